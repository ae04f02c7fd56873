/*
 * Stores one hotel's choice of which app sections to show as mapped columns, plus an in-memory
 * list of SettingItem entries that has no column. addItem builds that list on demand, and getItem
 * looks up an entry by its type.
 */
package de.zenvevan.data.customSettings;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomSettings extends BaseModel implements Serializable {

    /**
     * The six flags and the items list have no access modifier, so classes in this package can
     * read and set them directly as well as through the accessors.
     */
    @Column(name = "show_brands")
    boolean showBrands;

    @Column(name = "show_directory")
    boolean showDirectory;

    @Column(name = "show_activities")
    boolean showActivities;

    @Column(name = "show_map")
    boolean showMap;

    @Column(name = "show_approach")
    boolean showApproach;

    @Column(name = "show_navvis")
    boolean showNavvis;

    ArrayList<SettingItem> items;

    /**
     * Unique with REPLACE on conflict, so saving settings for a hotel id that already has a row
     * replaces that row.
     */
    @Column(name = "hotel_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private long hotelId;

    public boolean isShowBrands() {
        return showBrands;
    }

    public void setShowBrands(boolean showBrands) {
        this.showBrands = showBrands;
    }

    public boolean isShowDirectory() {
        return showDirectory;
    }

    public void setShowDirectory(boolean showDirectory) {
        this.showDirectory = showDirectory;
    }

    public boolean isShowActivities() {
        return showActivities;
    }

    public void setShowActivities(boolean showActivities) {
        this.showActivities = showActivities;
    }

    public boolean isShowMap() {
        return showMap;
    }

    public void setShowMap(boolean showMap) {
        this.showMap = showMap;
    }

    public boolean isShowApproach() {
        return showApproach;
    }

    public void setShowApproach(boolean showApproach) {
        this.showApproach = showApproach;
    }

    public boolean isShowNavvis() {
        return showNavvis;
    }

    public void setShowNavvis(boolean showNavvis) {
        this.showNavvis = showNavvis;
    }

    public ArrayList<SettingItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<SettingItem> items) {
        this.items = items;
    }

    public long getHotelId() {
        return hotelId;
    }

    public void setHotelId(long hotelId) {
        this.hotelId = hotelId;
    }

    /**
     * Creates the list on the first add, so getItems returns null until an item is added or
     * setItems runs.
     */
    public void addItem(SettingItem settingItem) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(settingItem);
    }

    /**
     * Returns the first item whose type matches, compared by enum identity, or null when none
     * matches. Items must have been added or set beforehand.
     */
    public SettingItem getItem(SettingItem.Type type) {
        SettingItem returnItem = null;
        for (SettingItem item : items) {
            if (item.getType() == type) {
                returnItem = item;
                break;
            }
        }

        return returnItem;
    }
}

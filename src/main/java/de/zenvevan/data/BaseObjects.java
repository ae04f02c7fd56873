/*
 * Common fields for content objects, mapped both to ActiveAndroid columns and to Gson JSON keys:
 * id, title, text, coordinates, distance, icon and deep link. Subclasses set mObjectType in their
 * constructors to mark their kind. clone copies the shared fields from another instance.
 */
package de.zenvevan.data;

import com.activeandroid.annotation.Column;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

/**
 * Base class for sectionable content objects. The different type of objects should be recognized via their object type.
 * <p>
 * Extended by {@link BaseContent},{@link DirectoryContent}
 */
public class BaseObjects extends BaseModel implements Serializable {

    /**
     * The column is unique with REPLACE on conflict, so saving an object whose id is already
     * stored overwrites that row; Gson reads the value from the JSON key "id".
     */
    @Column(name = "object_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @SerializedName("id")
    protected long objectId;

    @Column(name = "title")
    protected String title;

    @Column(name = "text")
    protected String text;

    @Column(name = "longitude")
    @SerializedName("lng")
    protected double longitude;

    @Column(name = "latitude")
    @SerializedName("lat")
    protected double latitude;

    @Column(name = "distance")
    protected double distance;

    @Column(name = "icon")
    protected ImageSet icon;

    @Column(name = "deeplink")
    protected String deeplink;

    protected OBJECT_TYPE mObjectType;

    public BaseObjects() {

    }

    public OBJECT_TYPE getObjectType() {
        return mObjectType;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long mId) {
        this.objectId = mId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String mTitle) {
        this.title = mTitle;
    }

    public String getText() {
        return text;
    }

    public void setText(String mText) {
        this.text = mText;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double mLong) {
        this.longitude = mLong;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double mLat) {
        this.latitude = mLat;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public ImageSet getIcon() {
        return icon;
    }

    public void setIcon(ImageSet icon) {
        this.icon = icon;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    /**
     * Returns the title unchanged here; DirectoryContent overrides it to put the parent folder
     * name in front.
     */
    public String formatTitleForSearch() {
        return title;
    }

    public enum OBJECT_TYPE {
        ACTIVITY, FOLDER, PAGE, RECIPE, PC_CADDIE_PAGE, WEBSITE, DOCUMENT, CONVENTION, OFFER, OFFER_FOLDER, HOTEL
    }

    /**
     * Copies every column-backed field except mObjectType, so the receiver keeps its own type; the
     * icon is copied by reference, so both objects share one ImageSet.
     */
    protected void clone(BaseObjects baseObjects) {
        this.objectId = baseObjects.getObjectId();
        this.title = baseObjects.getTitle();
        this.text = baseObjects.getText();
        this.icon = baseObjects.getIcon();
        this.latitude = baseObjects.getLatitude();
        this.longitude = baseObjects.getLongitude();
        this.distance = baseObjects.getDistance();
        this.deeplink = baseObjects.getDeeplink();
    }

    @Nullable
    public String getBaseId() {
        return null;
    }
}

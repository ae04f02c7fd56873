/*
 * Stores one set of custom settings per hotel, keyed by the hotel's object id. Each set has
 * SettingItem children linked through fk_custom_setting, and each item has one SettingContent per
 * language linked through fk_setting_item. Saving replaces the hotel's existing set; loading
 * rebuilds the items and their language maps from those foreign keys.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.zenvevan.data.Hotel;
import de.zenvevan.data.customSettings.CustomSettings;
import de.zenvevan.data.customSettings.SettingContent;
import de.zenvevan.data.customSettings.SettingItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBCustomSettings extends DBBaseManager {

    /**
     * Returns null when the hotel has no stored settings; otherwise fills in the items and their
     * per-language contents before returning.
     */
    public CustomSettings getCustomSettingsForHotel(Hotel hotel) {
        CustomSettings customSettings = new Select()
                .from(CustomSettings.class)
                .where("hotel_id" + Q_EQUAL + hotel.getObjectId())
                .executeSingle();
        if (customSettings == null) {
            return null;
        } else {
            customSettings.setItems(getSettingsItems(customSettings));
            return customSettings;
        }
    }

    public void saveCustomSettings(CustomSettings customSettings, Hotel hotel) {
        // The delete runs before the null check, so passing null settings simply clears the
        // hotel's stored settings.
        deleteCustomSettingsForHotel(hotel);
        if (customSettings != null) {
            customSettings.setHotelId(hotel.getObjectId());
            // The parent must be saved before the items so that each item's reference to it has a
            // row id to store.
            customSettings.save();
            for (SettingItem settingItem : customSettings.getItems()) {
                settingItem.setCustomSettings(customSettings);
                settingItem.save();
                saveSettingItemContents(settingItem);
            }
        }
    }

    private void saveSettingItemContents(SettingItem settingItem) {
        // The map holds at most one content per language; a null map means the item has no
        // contents to save.
        HashMap<SettingItem.LanguageType, SettingContent> contents = settingItem.getContentHashMap();
        if (contents != null) {
            for (SettingContent settingContent : contents.values()) {
                settingContent.setSettingItem(settingItem);
                settingContent.save();
            }
        }
    }

    private ArrayList<SettingItem> getSettingsItems(CustomSettings customSettings) {
        ArrayList<SettingItem> settingItems = customSettings.getManyFrom(SettingItem.class, "fk_custom_setting");
        for (SettingItem settingItem : settingItems) {
            List<SettingContent> contents = settingItem.getManyFrom(SettingContent.class, "fk_setting_item");
            for (SettingContent content : contents) {
                // Rebuilds the per-language map that saveSettingItemContents stored, keyed by each
                // content's language type.
                settingItem.addContent(content.getLanguageType(), content);
            }
        }
        return settingItems;
    }

    public void deleteCustomSettings() {
        // Removes the settings rows of every hotel, unlike deleteCustomSettingsForHotel.
        new Delete().from(CustomSettings.class).execute();
    }

    public void deleteCustomSettingsForHotel(Hotel hotel) {
        new Delete().from(CustomSettings.class).where("hotel_id" + Q_EQUAL + hotel.getObjectId()).execute();
    }
}

/*
 * Represents one configurable app section as mapped columns linked to its CustomSettings, with its
 * per-language SettingContent held in an in-memory map that has no column. getLocalizedContent
 * picks the map entry that fits the device language. The nested Type enum turns each section into
 * key strings and a navigation item type.
 */
package de.zenvevan.data.customSettings;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseModel;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

public class SettingItem extends BaseModel implements Serializable {

    @Column(name = "setting_item_type")
    Type type;

    /**
     * Not stored; null until addContent or setContentHashMap runs, and the content getters below
     * expect it to be set.
     */
    HashMap<LanguageType, SettingContent> contentHashMap;

    /**
     * Declared ON DELETE CASCADE, so deleting the owning CustomSettings row also deletes this item
     * row.
     */
    @Column(name = "fk_custom_setting", onDelete = Column.ForeignKeyAction.CASCADE)
    private CustomSettings customSettings;

    public SettingItem(Type type) {
        this.type = type;
    }

    public SettingItem() {

    }


    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public HashMap<LanguageType, SettingContent> getContentHashMap() {
        return contentHashMap;
    }

    public void setContentHashMap(HashMap<LanguageType, SettingContent> contentHashMap) {
        this.contentHashMap = contentHashMap;
    }

    public void setCustomSettings(CustomSettings customSettings) {
        this.customSettings = customSettings;
    }

    /**
     * Creates the map on first use; a second call with the same language replaces the earlier
     * content.
     */
    public void addContent(LanguageType key, SettingContent settingContent) {
        if (this.contentHashMap == null) {
            this.contentHashMap = new HashMap<>();
        }
        this.contentHashMap.put(key, settingContent);
    }

    /**
     * Chooses DEUTSCH when the default locale's language code contains de. A device set to German
     * gets the DEUTSCH entry and one set to English gets DEFAULT. A missing entry yields null,
     * with no fallback to DEFAULT.
     */
    public SettingContent getLocalizedContent() {
        boolean shouldUseGerman = Locale.getDefault().getLanguage().contains(Locale.GERMAN.getLanguage());
        return shouldUseGerman ? contentHashMap.get(LanguageType.DEUTSCH) : contentHashMap.get(LanguageType.DEFAULT);
    }

    public SettingContent getDefaultContent() {
        return contentHashMap.get(LanguageType.DEFAULT);
    }

    public enum Type {
        BRANDS,
        DIRECTORY,
        ACTIVITIES,
        MAP,
        NAVVIS,
        APPROACH;

        /**
         * Appends home to the key, so BRANDS gives brands_home.
         */
        public String getHomeIconName() {
            return this.getKey() + "home";
        }

        /**
         * Lower-cases the constant name and adds an underscore, so NAVVIS gives navvis_.
         */
        public String getKey() {
            return this.name().toLowerCase() + "_";
        }

        /**
         * Maps each constant to its navigation type, though the names differ, as DIRECTORY maps to
         * DIRECTORIES and MAP maps to MAPS.
         */
        public NavigationItemType getNavigationItemType() {
            NavigationItemType type;
            switch (this) {
                case BRANDS: {
                    type = NavigationItemType.BRANDS;
                    break;
                }
                case DIRECTORY: {
                    type = NavigationItemType.DIRECTORIES;
                    break;
                }
                case ACTIVITIES: {
                    type = NavigationItemType.ACTIVITIES;
                    break;
                }
                case MAP: {
                    type = NavigationItemType.MAPS;
                    break;
                }
                case NAVVIS: {
                    type = NavigationItemType.CUSTOM_SETTING_NAVVIS;
                    break;
                }
                case APPROACH: {
                    type = NavigationItemType.CUSTOM_SETTINGS_APPROACH;
                    break;
                }
                default: {
                    type = null;
                }
            }

            return type;
        }
    }

    public enum LanguageType {
        DEFAULT,
        DEUTSCH;

        /**
         * DEUTSCH adds the suffix _de, while DEFAULT adds nothing.
         */
        public String getKey () {
            String key = "";
            switch (this) {
                case DEUTSCH: {
                    key = "_de";
                    break;
                }
                default: {
                    break;
                }
            }
            return key;
        }
    }
}

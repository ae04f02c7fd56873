/*
 * Holds the title, subtitle and link for one setting item in one language as mapped columns. Each
 * row is tagged with the item's type, a type identifier string and the language, and is linked to
 * its owning SettingItem.
 */
package de.zenvevan.data.customSettings;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseModel;

import java.io.Serializable;

public class SettingContent extends BaseModel implements Serializable {

    @Column(name = "title")
    private String title;

    @Column(name = "subtitle")
    private String subtitle;

    @Column(name = "url")
    private String url;

    /**
     * Stored under the same column name that SettingItem uses for its own type.
     */
    @Column(name = "setting_item_type")
    private SettingItem.Type type;

    @Column(name = "type_identifier")
    private String typeIdentifier;

    @Column(name = "language_type")
    private SettingItem.LanguageType languageType;

    /**
     * Declared ON DELETE CASCADE, so deleting the owning SettingItem row also deletes this content
     * row.
     */
    @Column(name = "fk_setting_item", onDelete = Column.ForeignKeyAction.CASCADE)
    private SettingItem settingItem;

    /**
     * Sets only the type and language; title, subtitle, url, type identifier and owner stay null
     * until their setters run.
     */
    public SettingContent(SettingItem.Type type, SettingItem.LanguageType languageType) {
        this.type = type;
        this.languageType = languageType;
    }

    /**
     * Leaves every field unset, for instances that are filled in field by field afterwards.
     */
    public SettingContent() {

    }

    public String getTypeIdentifier() {
        return typeIdentifier;
    }

    public void setTypeIdentifier(String typeIdentifier) {
        this.typeIdentifier = typeIdentifier;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public SettingItem.LanguageType getLanguageType() {
        return languageType;
    }

    public void setLanguageType(SettingItem.LanguageType languageType) {
        this.languageType = languageType;
    }

    public SettingItem.Type getType() {
        return type;
    }

    public void setType(SettingItem.Type type) {
        this.type = type;
    }

    public SettingItem getSettingItem() {
        return settingItem;
    }

    public void setSettingItem(SettingItem settingItem) {
        this.settingItem = settingItem;
    }
}

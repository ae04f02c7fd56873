package de.zenvevan.data.tags;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseModel;

/**
 * The tags of one content object, built from the JSON string array by TagsTypeAdapter.
 */
public class Tags extends BaseModel {

    /**
     * Kind of content the tags belong to: "activities", "directory" or "directory_brands".
     */
    @Column(name = "type")
    private String type;

    /**
     * Null when the content is not tagged for the start page.
     */
    @Column(name = "show_on_startpage")
    private String showOnStartPageTag;

    /**
     * "about_start_page", "about_end_page" or null.
     */
    @Column(name = "about_page")
    private String aboutPageTag;

    /**
     * Set to null when the referenced tag is deleted: DBTags deletes the sub-tags before this row,
     * and a beacon tag may be shared by several rows.
     */
    @Column(name = "beacon_tag", onDelete = Column.ForeignKeyAction.SET_NULL)
    private BeaconTag beaconTag;

    /**
     * As with beaconTag, the link is cleared rather than cascaded when the proximity row is
     * deleted, so the Tags row survives.
     */
    @Column(name = "proximity_tag", onDelete = Column.ForeignKeyAction.SET_NULL)
    private ProximityTag proximityTag;

    public Tags() {
        super();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setShowOnStartPageTag(String showOnStartPageTag) {
        this.showOnStartPageTag = showOnStartPageTag;
    }

    public void setAboutPageTag(String aboutPageTag) {
        this.aboutPageTag = aboutPageTag;
    }

    /**
     * May be null: either the content has no beacon tag, or the beacon row was deleted and the
     * link was cleared.
     */
    public BeaconTag getBeaconTag() {
        return beaconTag;
    }

    public void setBeaconTag(BeaconTag beaconTag) {
        this.beaconTag = beaconTag;
    }

    /**
     * May be null for the same reasons as getBeaconTag.
     */
    public ProximityTag getProximityTag() {
        return proximityTag;
    }

    public void setProximityTag(ProximityTag proximityTag) {
        this.proximityTag = proximityTag;
    }
}

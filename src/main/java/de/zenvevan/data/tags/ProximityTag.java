package de.zenvevan.data.tags;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseModel;

/**
 * Proximity a content object is meant for: "far_proximity" or "close_proximity".
 */
public class ProximityTag extends BaseModel {

    @Column(name = "type")
    private String type;

    /**
     * Row id of the owning Tags, a plain value and not a foreign key; null until that row is saved.
     */
    @Column(name = "fk_tags")
    private Long tagsId;

    public ProximityTag() {
        super();
    }

    /**
     * tagsId stays null here. Set it once the owning Tags row has a row id.
     */
    public ProximityTag(String type) {
        super();
        this.type = type;
    }

    public void setTagsId(Long tagsId) {
        this.tagsId = tagsId;
    }
}

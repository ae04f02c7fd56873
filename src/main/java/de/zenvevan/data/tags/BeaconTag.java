package de.zenvevan.data.tags;

import com.activeandroid.annotation.Column;

import de.zenvevan.data.BaseModel;

/**
 * A beacon named by a tag string; stored once per uuid, major and minor.
 */
public class BeaconTag extends BaseModel {

    /**
     * "uuid:major:minor"; saving a tag with an existing id replaces that row.
     */
    @Column(name = "object_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String objectId;

    @Column(name = "uuid")
    private String uuid;

    @Column(name = "major")
    private int major;

    @Column(name = "minor")
    private int minor;

    /**
     * Used by the ORM when it loads rows.
     */
    public BeaconTag() {
        super();
    }

    /**
     * The object id is taken as given. The constructor neither builds nor checks it against uuid,
     * major and minor.
     */
    public BeaconTag(String uuid, int major, int minor, String objectId) {
        super();
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.objectId = objectId;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }
}

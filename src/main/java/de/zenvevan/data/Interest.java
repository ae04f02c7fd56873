package de.zenvevan.data;

import com.activeandroid.annotation.Column;

/**
 * An interest the user can select; checked marks the user's selection.
 */
public class Interest extends BaseModel {

    /**
     * Server id is unique; saving an interest with an existing id replaces that row.
     */
    @Column(name = "object_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private long objectId;

    @Column(name = "name")
    private String name;

    /**
     * REPLACE swaps in the whole row. A checked flag that is not set on the new copy is lost when
     * that copy is saved.
     */
    @Column(name = "checked")
    private boolean checked;

    /**
     * Deleting the group deletes its interests.
     */
    @Column(name = "fk_interests_group", onDelete = Column.ForeignKeyAction.CASCADE)
    private InterestsGroup interestsGroup;

    public Interest() {
        super();
    }

    /**
     * Builds an interest that carries only its server id. Name, checked and group keep their
     * defaults.
     */
    public Interest(long id) {
        super();
        this.objectId = id;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setInterestsGroup(InterestsGroup interestsGroup) {
        this.interestsGroup = interestsGroup;
    }
}

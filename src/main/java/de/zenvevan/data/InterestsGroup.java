package de.zenvevan.data;

import com.activeandroid.annotation.Column;

import java.util.ArrayList;

/**
 * A named group of interests. The object id is the group's position in the server list.
 */
public class InterestsGroup extends BaseModel {

    /**
     * Not unique, so saving a group again with the same id adds a second row instead of replacing
     * the first.
     */
    @Column(name = "object_id")
    private long objectId;

    @Column(name = "name")
    private String name;

    /**
     * Not a column; the interests point at their group through fk_interests_group.
     */
    private ArrayList<Interest> interests;

    public InterestsGroup() {
        super();
        interests = new ArrayList<>();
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

    public ArrayList<Interest> getInterests() {
        return interests;
    }

    /**
     * Replaces only the in-memory list. Stored interests are linked through setInterestsGroup on
     * each interest.
     */
    public void setInterests(ArrayList<Interest> interests) {
        this.interests = interests;
    }
}

/*
 * Holds a bookable item's availability in columns mapped by ActiveAndroid annotations, with the
 * errors and display texts stored and the fields and actions lists kept outside the table.
 */
package de.zenvevan.data.booking;

import com.activeandroid.annotation.Column;
import com.google.gson.annotations.SerializedName;

import de.zenvevan.data.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class Availability extends BaseModel implements Serializable{

    /**
     * Unique with REPLACE on conflict, so saving another row with the same object_id replaces the
     * stored row instead of failing.
     */
    @Column(name = "object_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    protected long virtualId;

    /**
     * Filled from the JSON key id and kept apart from virtualId.
     */
    @SerializedName("id")
    @Column(name = "availability_id")
    protected long availabilityId;

    @Column(name = "errors")
    protected ArrayList<String> errors;

    protected ArrayList<Field> fields;

    /**
     * Declared ON DELETE CASCADE, so deleting the referenced display-texts row also deletes this
     * availability row.
     */
    @Column(name = "texts_for_display", onDelete = Column.ForeignKeyAction.CASCADE)
    protected AvailabilityTextsForDisplay textsForDisplay;

    protected ArrayList<AvailabilityAction> actions;

    public long getVirtualId() {
        return virtualId;
    }

    public void setVirtualId(long virtualId) {
        this.virtualId = virtualId;
    }

    public long getAvailabilityId() {
        return availabilityId;
    }

    public void setAvailabilityId(long availabilityId) {
        this.availabilityId = availabilityId;
    }

    public ArrayList<String> getErrors() {
        return errors;
    }

    public void setErrors(ArrayList<String> errors) {
        this.errors = errors;
    }

    /**
     * Fetches the fields through getMany on the fk_availability key only while fields is null,
     * then returns the same cached list. Rows saved later are not seen until setFields replaces or
     * clears the cache.
     */
    public ArrayList<Field> getFields() {
        if (fields == null) {
            fields = new ArrayList<>(getMany(Field.class, "fk_availability"));
        }
        return fields;
    }

    public void setFields(ArrayList<Field> fields) {
        this.fields = fields;
    }

    public AvailabilityTextsForDisplay getTextsForDisplay() {
        return textsForDisplay;
    }

    public void setTextsForDisplay(AvailabilityTextsForDisplay textsForDisplay) {
        this.textsForDisplay = textsForDisplay;
    }

    public ArrayList<AvailabilityAction> getActions() {
        return actions;
    }

    public void setActions(ArrayList<AvailabilityAction> actions) {
        this.actions = actions;
    }
}

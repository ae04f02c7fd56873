package de.zenvevan.data.booking;

import com.activeandroid.annotation.Column;
import com.google.gson.annotations.SerializedName;

import de.zenvevan.data.BaseModel;

import java.util.ArrayList;

/**
 * One input of a booking form, with its current value, errors and suggested values.
 */
public class Field extends BaseModel {

    /**
     * Availability virtual id plus field id; saving a field with an existing id replaces that row.
     */
    @Column(name = "object_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    protected String uniqueVirtualId;

    /**
     * The JSON key is not settled by the code; "id" follows Availability.availabilityId.
     */
    @SerializedName("id")
    @Column(name = "field_id")
    protected long fieldId;

    @Column(name = "label")
    protected String label;

    @Column(name = "value")
    protected String value;

    /**
     * "string", "text", "integer", "date" or "datetime".
     */
    @Column(name = "type")
    protected String type;

    @Column(name = "placeholder")
    protected String placeholder;

    /**
     * A list-valued column: the ORM needs a type serializer for ArrayList to store it. The value
     * may be null.
     */
    @Column(name = "errors")
    protected ArrayList<String> errors;

    @Column(name = "suggestions")
    protected ArrayList<String> suggestions;

    /**
     * Lives only in memory, like Availability.actions.
     */
    protected ArrayList<FieldAlternative> alternatives;

    /**
     * Deleting the availability deletes its fields.
     */
    @Column(name = "fk_availability", onDelete = Column.ForeignKeyAction.CASCADE)
    protected Availability availability;

    public long getFieldId() {
        return fieldId;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    /**
     * Changes only the in-memory value; the row is written when the field is saved.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    /**
     * May return null. Use hasErrors to test for errors before iterating.
     */
    public ArrayList<String> getErrors() {
        return errors;
    }

    /**
     * Null and an empty list both count as no errors.
     */
    public boolean hasErrors() {
        return errors != null && !errors.isEmpty();
    }

    public ArrayList<String> getSuggestions() {
        return suggestions;
    }

    /**
     * Null unless it is filled from JSON; this class never creates the list.
     */
    public ArrayList<FieldAlternative> getAlternatives() {
        return alternatives;
    }

    public void setAvailability(Availability availability) {
        this.availability = availability;
    }

    public void setUniqueVirtualId(String uniqueVirtualId) {
        this.uniqueVirtualId = uniqueVirtualId;
    }
}

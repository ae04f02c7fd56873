/*
 * Remembers values the user entered in booking fields, keyed by field label, so later forms can
 * prefill them.
 */
package de.zenvevan.services.database.managers;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import de.zenvevan.data.booking.Field;
import de.zenvevan.data.booking.FieldDefaultValue;

public class DBFieldDefaultValue extends DBBaseManager {

    /**
     * Always inserts a new row, even if the label is already stored. After repeated saves, loadBy
     * returns one of the rows, but the query does not fix which one.
     */
    public void saveFieldDefaultValue(Field field) {
        FieldDefaultValue fieldDefaultValue = new FieldDefaultValue();
        fieldDefaultValue.setValue(field.getValue());
        fieldDefaultValue.setLabel(field.getLabel());
        fieldDefaultValue.save();
    }

    public FieldDefaultValue loadBy(String fieldLabel) {
        return new Select().from(FieldDefaultValue.class).where("label=" + quoteString(fieldLabel)).executeSingle();
    }

    /**
     * Returns null when no value has been stored for the field's label.
     */
    public String getDefaultValue(Field field) {

        String defaultValue = null;

        FieldDefaultValue fieldDefaultValue = loadBy(field.getLabel());

        if (fieldDefaultValue != null)
            defaultValue = fieldDefaultValue.getValue();

        return defaultValue;
    }

    public void deleteFieldsDefaultValues() {
        new Delete().from(FieldDefaultValue.class).execute();
    }
}

package de.zenvevan.presentation.components.views.bookings.editableFields.editTextConfigurator;

import android.widget.EditText;

/**
 * Sets the input type and lines of a field's edit text before its value is applied.
 */
public interface OnEditTextConfigurator {
    void setup(EditText editText);
}

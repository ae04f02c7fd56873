/*
 * Sets an EditText to plain single-line text input; only the input class differs from the integer
 * variant.
 */
package de.zenvevan.presentation.components.views.bookings.editableFields.editTextConfigurator;

import android.text.InputType;
import android.widget.EditText;

public class EditTextConfiguratorString implements OnEditTextConfigurator {

	@Override
	public void setup(EditText editText) {
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		editText.setSingleLine(true);
	}
}

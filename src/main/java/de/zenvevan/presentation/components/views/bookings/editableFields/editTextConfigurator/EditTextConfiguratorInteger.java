/*
 * Sets an EditText to accept only digits on a single line, with no sign or decimal point.
 */
package de.zenvevan.presentation.components.views.bookings.editableFields.editTextConfigurator;

import android.text.InputType;
import android.widget.EditText;

public class EditTextConfiguratorInteger implements OnEditTextConfigurator {

	@Override
	public void setup(EditText editText) {
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setSingleLine(true);

	}
}

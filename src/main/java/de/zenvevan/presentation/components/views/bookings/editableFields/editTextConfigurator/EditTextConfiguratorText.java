/*
 * Lets an EditText show up to three lines and scroll inside a scrolling parent, by blocking the
 * parent from intercepting touches while a touch lasts.
 */
package de.zenvevan.presentation.components.views.bookings.editableFields.editTextConfigurator;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditTextConfiguratorText implements OnEditTextConfigurator, View.OnTouchListener {

	@Override
	public void setup(EditText editText) {
		editText.setMaxLines(3);
		editText.setVerticalScrollBarEnabled(true);
		editText.setOnTouchListener(this);

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Disallow ScrollView to intercept touch events.
		v.getParent().requestDisallowInterceptTouchEvent(true);
		// ACTION_MASK strips the pointer index, and only ACTION_UP releases the parent. Returning
		// false leaves the EditText's own touch handling in place.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				// Allow ScrollView to intercept touch events.
				v.getParent().requestDisallowInterceptTouchEvent(false);
				break;
		}
		return false;
	}
}

/*
 * Fills and reads only the date part of a FieldDateTimeView, and turns the typed date into an ISO
 * year-month-day string, or null when no date is typed.
 */
package de.zenvevan.presentation.components.views.bookings.editableFields.dateTimeConfigurator;

import android.text.TextUtils;

import de.zenvevan.presentation.components.views.bookings.editableFields.FieldDateTimeView;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class DateConfigurator implements OnDateTimeConfigurator {

	public void setupHintDate(DateTime date, FieldDateTimeView dateTimeField) {
		dateTimeField.setHintDate(date);
	}

	public void setupDateValue(DateTime date, FieldDateTimeView dateTimeField) {
		dateTimeField.setDate(date);
	}

	public boolean isTypedValueEmpty(FieldDateTimeView dateTimeField) {
		return TextUtils.isEmpty(dateTimeField.getDateEditText().getText());
	}

	public String createTypedDate(FieldDateTimeView view) {
		DateTime typedDate = view.getTypedDate();
		// Only year, month and day are copied, so the time and zone are dropped;
		// LocalDate.toString gives the yyyy-MM-dd form.
		return typedDate == null ? null : new LocalDate(typedDate.getYear(), typedDate.getMonthOfYear(), typedDate.getDayOfMonth()).toString();
	}
}

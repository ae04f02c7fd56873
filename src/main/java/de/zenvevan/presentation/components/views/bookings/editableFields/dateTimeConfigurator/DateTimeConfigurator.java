/*
 * Fills and reads both the date and time parts of a FieldDateTimeView, so each setup call writes
 * the same DateTime into both parts.
 */
package de.zenvevan.presentation.components.views.bookings.editableFields.dateTimeConfigurator;

import android.text.Editable;
import android.text.TextUtils;

import de.zenvevan.presentation.components.views.bookings.editableFields.FieldDateTimeView;

import org.joda.time.DateTime;

public class DateTimeConfigurator implements OnDateTimeConfigurator {
	public void setupHintDate(DateTime date, FieldDateTimeView fieldDateTimeView) {
		fieldDateTimeView.setHintDate(date);
		fieldDateTimeView.setHintTime(date);
	}
	
	public void setupDateValue(DateTime date, FieldDateTimeView fieldDateTimeView) {
		fieldDateTimeView.setDate(date);
		fieldDateTimeView.setTime(date);
	}
	
	public boolean isTypedValueEmpty(FieldDateTimeView fieldDateTimeView) {
		Editable typedDate = fieldDateTimeView.getDateEditText().getText();
		Editable typedTime = fieldDateTimeView.getTimeEditText().getText();
        // The value counts as empty when either part is blank, so a date with no time is treated
        // as not entered.
        return TextUtils.isEmpty(typedDate) || TextUtils.isEmpty(typedTime);
	}
	
	public String createTypedDate(FieldDateTimeView view) {
		DateTime typedDate = view.getTypedDate();
		DateTime typedTime = view.getTypedTime();
		// Starts from the current instant in the default zone and overwrites its date, hour and
		// minute, with seconds and millis set to zero. toString then yields ISO-8601 with the zone
		// offset.
		return (typedDate == null || typedTime == null) ? null : new DateTime().withDate(typedDate.getYear(), typedDate.getMonthOfYear(), typedDate.getDayOfMonth()).withTime(typedTime.getHourOfDay(), typedTime.getMinuteOfHour(), 0, 0).toString();
	}
}

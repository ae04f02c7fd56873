package de.zenvevan.presentation.components.views.bookings.editableFields.dateTimeConfigurator;

import de.zenvevan.presentation.components.views.bookings.editableFields.FieldDateTimeView;

import org.joda.time.DateTime;

/**
 * Decides how a date field shows, reads and formats its value (date only or date and time).
 */
public interface OnDateTimeConfigurator {
    /**
     * Each field gets one configurator, which sets both its hint and its value.
     */
    void setupHintDate(DateTime date, FieldDateTimeView view);

    void setupDateValue(DateTime date, FieldDateTimeView view);

    boolean isTypedValueEmpty(FieldDateTimeView view);

    String createTypedDate(FieldDateTimeView view);
}

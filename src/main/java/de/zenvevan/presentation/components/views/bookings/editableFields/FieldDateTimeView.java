/*
 * Renders an editable date/time field as a label, a date box, a time box, an error line and a row
 * of preset options, with both boxes hidden until a hint setter reveals them. Tapping a box opens
 * a picker dialog, and the picked value is written back as text in the locale's short date or time
 * format; the same formatters later parse it. An injected OnDateTimeConfigurator decides which
 * boxes get hints and values and builds the final string, so it must be set before update runs.
 * Dismissing a picker re-evaluates the error line, and picking a date notifies the listener when
 * the field has alternatives.
 */
package de.zenvevan.presentation.components.views.bookings.editableFields;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import de.zenvevan.R;
import de.zenvevan.data.booking.Field;
import de.zenvevan.data.booking.FieldAlternative;
import de.zenvevan.presentation.components.views.bookings.editableFields.dateTimeConfigurator.OnDateTimeConfigurator;
import de.zenvevan.presentation.components.views.bookings.fieldOptions.FieldOptionsContainerView;
import de.zenvevan.presentation.components.views.bookings.fieldOptions.FieldOptionsGroupView;
import de.zenvevan.presentation.components.views.bookings.fieldOptions.viewModel.OptionItem;
import de.zenvevan.utils.UtilsDate;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class FieldDateTimeView
        extends LinearLayout
        implements FieldViewCreator.FieldView, DialogInterface.OnDismissListener, FieldOptionsGroupView.OnFieldOptionSelectedListener
{
    /**
     * Granularity in minutes passed to UtilsDate.roundDateToMinutesInterval for every "now"
     * default and for every time picked in the dialog.
     */
    public static final int MINUTES_INTERVAL = 5;

    private TextView mLabelTextView;
    private EditText mDateEditText;
    private EditText mTimeEditText;
    private TextView mErrorTextView;
    private FieldOptionsContainerView mOptionsContainerLayout;

    /**
     * Joda short-style formatters for the default locale; setDate and setTime write with them and
     * getDateTimeFrom parses with them, so text in the boxes has to stay in exactly these
     * patterns.
     */
    private DateTimeFormatter dateFormat = DateTimeFormat.shortDate();
    private DateTimeFormatter timeFormat = DateTimeFormat.shortTime();

    private Field mField;
    private OnDateTimeConfigurator mOnDateTimeConfigurator;
    private FieldValueUpdatedListener mListener;


    public FieldDateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FieldDateTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FieldDateTimeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    // ------------------------------------------------------------------------------------------ //
    // Constructor

    public FieldDateTimeView(Context context, Field field, FieldValueUpdatedListener listener,
                             OnDateTimeConfigurator onDateTimeConfigurator) {
        super(context);
        init();

        // The configurator and listener are assigned before update(field), because update calls
        // into mOnDateTimeConfigurator right away.
        mField = field;
        mOnDateTimeConfigurator = onDateTimeConfigurator;
        mListener = listener;
        update(field);
    }

    // ------------------------------------------------------------------------------------------ //
    // Initialization

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingUtil.inflate(inflater, R.layout.field_date_time_view, this, true);
        mLabelTextView = (TextView) findViewById(R.id.dateTextView);
        mDateEditText = (EditText) findViewById(R.id.dateEditText);
        mTimeEditText = (EditText) findViewById(R.id.timeEditText);
        mErrorTextView = (TextView) findViewById(R.id.dateTimeErrorTextView);
        mOptionsContainerLayout = (FieldOptionsContainerView) findViewById(R.id.optionsContainerLayout);

        mTimeEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                displayTimePickerDialog();
            }
        });
        mDateEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                displayDatePickerDialog();
            }
        });

        // Both boxes start hidden and only setHintDate or setHintTime show them again, so the
        // hints the configurator sets decide which boxes the user sees.
        mTimeEditText.setVisibility(GONE);
        mDateEditText.setVisibility(GONE);
        mErrorTextView.setVisibility(GONE);
    }

    // ------------------------------------------------------------------------------------------ //
    // Listeners

    private void displayDatePickerDialog() {
        // Opens on the date already in the box, or on the rounded current time when the box is
        // empty.
        DateTime dateTime = getEditTextDateTimeOrNowDateTime(mDateEditText, dateFormat);
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Joda months run 1-12 while the dialog uses 0-11: a box showing March
                        // passes 3 - 1 = 2 to the dialog, and picking March returns 2, stored as 2
                        // + 1 = 3. The time of day from new DateTime() is kept but not shown,
                        // since dateFormat renders only the date.
                        DateTime selectedDate = (new DateTime()).withDate(year, month + 1, day);
                        setDate(selectedDate);
                        // Only a date pick informs the listener, and only when the field offers
                        // alternatives; the manual pick then clears any selected preset option.
                        notifyDateUpdatesForNewAlternativesOptions();
                        mOptionsContainerLayout.clearSelections();
                    }
                },
                dateTime.getYear(),
                dateTime.getMonthOfYear() - 1,
                dateTime.getDayOfMonth());

        // Every dismissal, after a pick or a cancel, reaches resetErrorsIfDateTimeIsValid through
        // onDismiss.
        datePickerDialog.setOnDismissListener(this);
        datePickerDialog.show();
    }

    private void displayTimePickerDialog() {
        DateTime dateTime = getEditTextDateTimeOrNowDateTime(mTimeEditText, timeFormat);
        TimePickerDialog timePickerDialog = new TimePickerDialog(
                getContext(),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                        // Seconds and millis are zeroed before rounding; the date part of
                        // DateTime.now() is irrelevant because setTime formats only the time.
                        // Unlike the date path, no listener is notified here.
                        DateTime selectedTime = DateTime.now().withTime(hourOfDay, minuteOfHour, 0, 0);
                        setTime(UtilsDate.roundDateToMinutesInterval(selectedTime, MINUTES_INTERVAL));
                        mOptionsContainerLayout.clearSelections();
                    }
                },
                dateTime.getHourOfDay(),
                dateTime.getMinuteOfHour(),
                DateFormat.is24HourFormat(getContext()));

        timePickerDialog.setOnDismissListener(this);
        timePickerDialog.show();
    }

    private void notifyDateUpdatesForNewAlternativesOptions() {
        ArrayList<FieldAlternative> alternatives = mField.getAlternatives();
        if (alternatives != null && !alternatives.isEmpty()) {
            if (mListener != null) {
                mListener.onUpdatedFieldValue(mField, this);
            }
        }
    }

    @NonNull
    private DateTime getEditTextDateTimeOrNowDateTime(EditText editText, DateTimeFormatter dateTimeFormatter) {
        // Falls back to the rounded current time when the box is empty, so the pickers always open
        // on a concrete value.
        DateTime dateTime = getDateTimeFrom(editText.getText().toString(), dateTimeFormatter);
        if (dateTime == null) {
            dateTime = UtilsDate.roundDateToMinutesInterval(DateTime.now(), MINUTES_INTERVAL);
        }
        return dateTime;
    }

    @Nullable
    private DateTime getDateTimeFrom(String dateAsString, DateTimeFormatter dateTimeFormatter) {
        DateTime dateTime = null;
        // An empty string yields null without parsing; other text goes to Joda's parseDateTime,
        // which throws IllegalArgumentException when it does not match the formatter. With a
        // time-only formatter the missing date fields take Joda's defaults, so only hour and
        // minute carry meaning.
        if (dateAsString.length() > 0) {
            dateTime = dateTimeFormatter.parseDateTime(dateAsString);
        }
        return dateTime;
    }

    // ------------------------------------------------------------------------------------------ //
    // Getters

    public EditText getDateEditText() {
        return mDateEditText;
    }

    public EditText getTimeEditText() {
        return mTimeEditText;
    }

    // ------------------------------------------------------------------------------------------ //
    // Setters

    public void setHintDate(DateTime value) {
        // Setting a hint is what reveals the box hidden in init; the hint uses the same format as
        // real input.
        mDateEditText.setVisibility(VISIBLE);

        String date = value.toString(dateFormat);
        mDateEditText.setHint(date);
    }

    public void setHintTime(DateTime value) {
        mTimeEditText.setVisibility(VISIBLE);

        String time = value.toString(timeFormat);
        mTimeEditText.setHint(time);
    }

    public void setDate(DateTime value) {
        String date = value.toString(dateFormat);
        mDateEditText.setText(date);
    }

    public void setTime(DateTime value) {
        String time = value.toString(timeFormat);
        mTimeEditText.setText(time);
    }

    @Nullable
    public DateTime getTypedDate() {
        // Null when the box is empty, otherwise parsed with the same formatter setDate wrote with.
        return getDateTimeFrom(mDateEditText.getText().toString(), dateFormat);
    }

    @Nullable
    public DateTime getTypedTime() {
        return getDateTimeFrom(mTimeEditText.getText().toString(), timeFormat);
    }

    // Shows the joined errors below the fields, or hides the error view when there are none
    private void setErrors(@Nullable ArrayList<String> errors) {
        // Messages are joined with a bare comma, e.g. ["Required", "Invalid"] becomes
        // "Required,Invalid".
        if (errors == null || errors.isEmpty()) {
            mErrorTextView.setVisibility(GONE);
        } else {
            mErrorTextView.setVisibility(VISIBLE);
            mErrorTextView.setText(TextUtils.join(",", errors));
        }
    }

    // ------------------------------------------------------------------------------------------ //
    // Update

    private void resetErrorsIfDateTimeIsValid() {
        // Only emptiness is checked: an empty typed value brings back the field's own errors, and
        // any non-empty value hides the error line.
        if (mOnDateTimeConfigurator.isTypedValueEmpty(this)) {
            setErrors(mField.getErrors());
        } else {
            setErrors(null);
        }
    }

    @Override
    public void update(Field field) {
        mField = field;
        mLabelTextView.setText(field.getLabel());
        // The hint is always the rounded current time, whatever value the field stores.
        DateTime dateTime = UtilsDate.roundDateToMinutesInterval(DateTime.now(), MINUTES_INTERVAL);
        mOnDateTimeConfigurator.setupHintDate(dateTime, this);
        setErrors(field.getErrors());
        String value = field.getValue();

        // With a null value the boxes keep only their hints; a stored value is parsed by
        // UtilsDate.stringToDateTime and placed by the configurator.
        if (value != null) {
            dateTime = UtilsDate.stringToDateTime(value);
            mOnDateTimeConfigurator.setupDateValue(dateTime, this);
        }

        // Passes this view as the option listener, so a tap on a preset returns through
        // onSelectedFieldOption.
        mOptionsContainerLayout.update(field, this);
    }

    @Override
    @NonNull
    public String getTypedValue() {
        // The configurator decides how the date and time texts combine into the returned string.
        return mOnDateTimeConfigurator.createTypedDate(this);
    }

    // ------------------------------------------------------------------------------------------ //
    // Implemented listeners

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        resetErrorsIfDateTimeIsValid();
    }

    @Override
    public void onSelectedFieldOption(@Nullable OptionItem optionItem) {
        // A null item means the selection was cleared, so the boxes revert to the field's stored
        // value rather than an option's.
        String value = optionItem == null ? mField.getValue() : optionItem.getOption();

        DateTime dateTime = UtilsDate.stringToDateTime(value);
        mOnDateTimeConfigurator.setupDateValue(dateTime, this);
    }

    @Nullable
    @Override
    public FieldValueUpdatedListener getOnValueUpdatedListener() {
        return mListener;
    }

    @Override
    public void updateOnlyOptions(@NotNull Field field) {
        // Refreshes only the preset options; label, boxes and errors stay as they are.
        mOptionsContainerLayout.update(field, this);
    }

}

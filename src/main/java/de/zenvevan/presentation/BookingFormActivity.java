/*
 * Builds a booking form from what the server sends for a bookable item. The item's availability
 * carries the fields, actions, errors and button text. onCreate shows a loading dialog and
 * requests a new booking; the first reply builds the form and enables Book. Changing a field value
 * asks the server again, and that reply only refreshes the options of the existing field views.
 * Book sends the typed values keyed by field id. A reply with a booking code replaces the form
 * with a details fragment, while a reply without one rebuilds the form. Every reply goes through
 * one handler class that switches on the request type it was created with.
 */
package de.zenvevan.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.booking.Availability;
import de.zenvevan.data.booking.AvailabilityAction;
import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.booking.Booking;
import de.zenvevan.data.booking.Field;
import de.zenvevan.managers.BookingsManager;
import de.zenvevan.presentation.components.views.bookings.availabilityActions.ActionView;
import de.zenvevan.presentation.components.views.bookings.availabilityActions.AvailabilityActionFormatter;
import de.zenvevan.presentation.components.views.bookings.editableFields.FieldValueUpdatedListener;
import de.zenvevan.presentation.components.views.bookings.editableFields.FieldViewCreator;
import de.zenvevan.presentation.fragments.BookingDetailsFragment;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.BookingResponse;
import de.zenvevan.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Booking form for a bookable item: the server supplies the fields and hints of the item's
 * availability, a changed date reloads that field's options, and a created booking is shown with
 * its details.
 */
public class BookingFormActivity extends BaseActivity implements FieldValueUpdatedListener {

    /**
     * Intent extra keys shared by newIntent and onCreate; the title also serves as the fallback
     * Book button text.
     */
    private static final String EXTRA_BOOKABLE_CONTENT = "extra.bookable.content";
    private static final String EXTRA_TITLE = "extra.title";

    private BookableContent mBookableContent;
    /**
     * Null until the first successful availability reply; onRetryButtonTapped uses null to tell
     * that the initial load failed.
     */
    private Availability mAvailability;
    /**
     * Views of the current fields keyed by field id, rebuilt by displayAvailability and read by
     * createBooking and updateFieldsOptions.
     */
    private final HashMap<Long, FieldViewCreator.FieldView> mFieldViews = new HashMap<>();

    private ViewGroup mFormView;
    private TextView mErrorsTextView;
    private LinearLayout mFieldsLayout;
    private LinearLayout mActionsLayout;
    private Button mBookButton;

    /**
     * The content must be one of the serializable bookable objects (activity, offer, page).
     */
    public static Intent newIntent(Context context, BookableContent bookableContent, String title) {
        Intent intent = new Intent(context, BookingFormActivity.class);
        // The cast fails with ClassCastException for content that is not Serializable.
        intent.putExtra(EXTRA_BOOKABLE_CONTENT, (Serializable) bookableContent);
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            // Android requires this flag when an activity is started from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_frame_layout);
        shouldEnableUpNavigation();

        mBookableContent = (BookableContent) getIntent().getSerializableExtra(EXTRA_BOOKABLE_CONTENT);
        mActionBarConfigurator.setTitleOnLogoAppBar(getIntent().getStringExtra(EXTRA_TITLE));

        ViewGroup frameLayout = (ViewGroup) findViewById(R.id.frame_layout);
        // Attached to the frame layout, so displayBookingDetails can later remove this root from
        // it.
        mFormView = (ViewGroup) DataBindingUtil.inflate(getLayoutInflater(), R.layout.booking_editable_layout, frameLayout, true).getRoot();
        ((TextView) mFormView.findViewById(R.id.titleTextView)).setText(mBookableContent.getTitle());
        mErrorsTextView = (TextView) mFormView.findViewById(R.id.booking_errors_text_view);
        mFieldsLayout = (LinearLayout) mFormView.findViewById(R.id.booking_fields_layout);
        mActionsLayout = (LinearLayout) mFormView.findViewById(R.id.booking_actions_layout);
        mBookButton = (Button) mFormView.findViewById(R.id.booking_button);
        mBookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createBooking();
            }
        });
        // Stays disabled until displayAvailability sets mAvailability, which createBooking reads.
        mBookButton.setEnabled(false);

        loadNewBooking();
    }

    private void loadNewBooking() {
        Utils.showLoadingDialog(this);
        // A null field asks for the whole availability instead of updated options for one field.
        BookingsManager.instance().requestNewBooking(mBookableContent, null, new BookingFormResponseHandler(CallbackType.BOOKING_NEW));
    }

    private void createBooking() {
        // Fields are keyed by their id, as when a single field is sent for new options.
        HashMap<String, String> fieldsMap = new HashMap<>();
        for (Field field : mAvailability.getFields()) {
            // Each field of mAvailability has a view, since both were stored together in
            // displayAvailability.
            String typedValue = mFieldViews.get(field.getFieldId()).getTypedValue();
            // Empty entries are left out; for example, with fields 4 and 7 where only 4 has a
            // value, the map is {"4": value}.
            if (typedValue != null) {
                fieldsMap.put(String.valueOf(field.getFieldId()), typedValue);
            }
        }
        Utils.showLoadingDialog(this);
        BookingsManager.instance().requestCreateBooking(mAvailability.getAvailabilityId(), fieldsMap, new BookingFormResponseHandler(CallbackType.BOOKING_CREATE));
    }

    @Override
    public void onUpdatedFieldValue(Field field, FieldViewCreator.FieldView fieldView) {
        // The server answers with the options that fit the newly chosen value.
        field.setValue(fieldView.getTypedValue());
        // No loading dialog is shown here, and mAvailability and the field views stay; only
        // updateFieldsOptions touches them when the reply arrives.
        BookingsManager.instance().requestNewBooking(mBookableContent, field, new BookingFormResponseHandler(CallbackType.BOOKING_NEW_UPDATE_ONLY_FIELD_OPTIONS));
    }

    private void displayAvailability(Availability availability) {
        // Stored first so that Book always submits the fields now on screen.
        mAvailability = availability;

        ArrayList<String> errors = availability.getErrors();
        // A null or empty error list hides the text view.
        boolean hasErrors = errors != null && !errors.isEmpty();
        mErrorsTextView.setVisibility(hasErrors ? View.VISIBLE : View.GONE);
        // Errors are shown one per line; for example, ["A", "B"] becomes "A\nB".
        mErrorsTextView.setText(hasErrors ? TextUtils.join("\n", errors) : null);

        // The views and the map are cleared together so the map keeps matching the shown fields;
        // each new view reports changes back to this activity.
        mFieldsLayout.removeAllViews();
        mFieldViews.clear();
        for (Field field : availability.getFields()) {
            FieldViewCreator.FieldView fieldView = FieldViewCreator.Companion.with(this, field, this);
            mFieldViews.put(field.getFieldId(), fieldView);
            mFieldsLayout.addView(fieldView.getView());
        }

        mActionsLayout.removeAllViews();
        // Actions may be null, and then the section stays empty.
        if (availability.getActions() != null) {
            for (AvailabilityAction action : availability.getActions()) {
                mActionsLayout.addView(new ActionView(this, AvailabilityActionFormatter.INSTANCE.createViewModel(action)));
            }
        }

        // The Book button falls back to the title extra when the availability has no display texts
        // or an empty button text.
        String bookButtonText = availability.getTextsForDisplay() == null ? null : availability.getTextsForDisplay().getBookButton();
        mBookButton.setText(TextUtils.isEmpty(bookButtonText) ? getIntent().getStringExtra(EXTRA_TITLE) : bookButtonText);
        mBookButton.setEnabled(true);
    }

    private void updateFieldsOptions(Availability availability) {
        for (Field field : availability.getFields()) {
            // Fields in the reply with no shown view are skipped; field values and mAvailability
            // stay as they were.
            FieldViewCreator.FieldView fieldView = mFieldViews.get(field.getFieldId());
            if (fieldView != null) {
                fieldView.updateOnlyOptions(field);
            }
        }
    }

    private void displayBookingDetails(Booking<BookableContent> booking) {
        // The form gives way to the created booking; back then leaves the screen.
        ((ViewGroup) findViewById(R.id.frame_layout)).removeView(mFormView);
        BookingDetailsFragment bookingDetailsFragment = BookingDetailsFragment.newInstance(booking);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Tagged with the fragment's class name.
        fragmentTransaction.add(R.id.frame_layout, bookingDetailsFragment, bookingDetailsFragment.getClass().getName());
        fragmentTransaction.commit();
    }

    @Override
    protected void onRetryButtonTapped() {
        super.onRetryButtonTapped();
        // Reloads only when no form was ever shown; a failed update or creation is not resent by
        // this override.
        if (mAvailability == null) {
            loadNewBooking();
        }
    }

    private class BookingFormResponseHandler extends BaseResponseHandler<BookingResponse> {

        public BookingFormResponseHandler(CallbackType requestType) {
            super(requestType);
        }

        @Override
        public boolean handleSuccess(BookingResponse response) {
            Booking<BookableContent> booking = response.getBooking();
            // mCallbackType is the request type this handler was constructed with.
            switch (mCallbackType) {
                case BOOKING_NEW:
                    displayAvailability(booking.getBookable().getAvailability());
                    break;
                case BOOKING_NEW_UPDATE_ONLY_FIELD_OPTIONS:
                    updateFieldsOptions(booking.getBookable().getAvailability());
                    break;
                case BOOKING_CREATE:
                    // Without a booking code nothing was booked: the form shows the returned
                    // errors instead.
                    if (TextUtils.isEmpty(booking.getCode())) {
                        displayAvailability(booking.getBookable().getAvailability());
                    } else {
                        displayBookingDetails(booking);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }
}

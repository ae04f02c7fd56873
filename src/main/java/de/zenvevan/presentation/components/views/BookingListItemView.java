/*
 * List row for one booking: the bookable's title, a details line with the booking code and display
 * state, and a localized hour-minute time. update rewrites all three texts on each call, so a
 * recycled row never shows the previous booking's values, while the divider's visibility is set
 * separately by the caller.
 */
package de.zenvevan.presentation.components.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.booking.Booking;
import de.zenvevan.utils.UtilsDate;

import org.joda.time.DateTime;

public class BookingListItemView extends LinearLayout {

    private TextView mTitleTextView;
    private TextView mDetailsTextView;
    private TextView mTimeTextView;
    private View mDividerView;

    public BookingListItemView(Context context) {
        super(context);
        init();
    }

    public BookingListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BookingListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BookingListItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingUtil.inflate(inflater, R.layout.booking_list_item_view, this, true);
        mTitleTextView = (TextView) findViewById(R.id.titleBookingTextView);
        mDetailsTextView = (TextView) findViewById(R.id.detailsBookingTextView);
        mTimeTextView = (TextView) findViewById(R.id.timeTextView);
        mDividerView = findViewById(R.id.dividerView);
    }

    public void update(Booking<BookableContent> booking) {
        BookableContent bookable = booking.getBookable();
        mTitleTextView.setText(bookable.getTitle());
        // Code and state are joined by two spaces; for example, a code "AB12" and a state
        // "Confirmed" give "AB12  Confirmed".
        mDetailsTextView.setText(String.format("%s  %s", booking.getCode(), booking.getStateForDisplay()));
        setTimeText(mTimeTextView, booking.getTimeForDisplay());
    }

    private void setTimeText(TextView timeTextView, DateTime time) {
        // A null time clears the text instead of leaving the old one in a reused row.
        if (time == null) {
            timeTextView.setText("");
        } else {
            // The DateTime is reduced to epoch milliseconds and formatted by UtilsDate with the
            // FORMAT_FLAGS_HH_MM flags.
            String formattedDate = UtilsDate.parseDateMillisToLocalizedDateFormat(time.getMillis(), UtilsDate.FORMAT_FLAGS_HH_MM);
            timeTextView.setText(formattedDate);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and applies it to the
     * divider only.
     */
    public void setDividerViewVisibility(int visibility) {
        mDividerView.setVisibility(visibility);
    }
}

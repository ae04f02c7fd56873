/*
 * Shows one booking in a list: a header with the bookable's title, text and image gallery,
 * expandable detail rows built by BookingFormatter, and a footer cancel button. The booking
 * travels serialized in the fragment arguments from newInstance and is read back in onCreate, so
 * it is available when onCreateView builds the views. A cancel tap shows a loading dialog and asks
 * BookingsManager to cancel by booking code. On success the response handler swaps in the server's
 * booking, rebuilds the rows, sets the button's visibility and tells the registered listener.
 * Tapping a row flips its expanded state, and scrolling shifts the gallery for a parallax effect.
 */
package de.zenvevan.presentation.fragments;

import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import de.zenvevan.R;
import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.booking.Booking;
import de.zenvevan.managers.BookingsManager;
import de.zenvevan.presentation.components.adapters.ExpandableDetailsAdapter;
import de.zenvevan.presentation.components.model.ExpandableItemList;
import de.zenvevan.presentation.components.views.BookingDetailsHeaderView;
import de.zenvevan.presentation.components.views.ImagesGalleryView;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.BookingResponse;
import de.zenvevan.utils.BookingFormatter;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;

public class BookingDetailsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Multiplier on the header's top offset: a header scrolled to top -200 px puts the gallery at
     * y 100, so the gallery moves at half the list's speed.
     */
    public static final float PARALAX_FACTOR = -0.5f;
    /**
     * Bundle key that newInstance writes the booking under and onCreate reads it back from.
     */
    private static final String EXTRA_BOOKING = "extra.booking";
    /**
     * Optional; updateUI checks it for null before calling.
     */
    private OnBookingDetailsChangesListener mBookingDetailsChangesListener;
    private ListView mListView;
    private ExpandableDetailsAdapter mExpandableDetailsAdapter;
    /**
     * Set in onCreate and replaced by the server's copy after a successful cancel; onCreateView
     * dereferences it, so it must be set by then.
     */
    private Booking<BookableContent> mBooking;
    private AppCompatButton mCancelButton;

    public void setBookingDetailsChangesListener(OnBookingDetailsChangesListener bookingDetailsChangesListener) {
        this.mBookingDetailsChangesListener = bookingDetailsChangesListener;
    }

    /**
     * Passing the booking through setArguments lets the framework recreate the fragment with the
     * same booking, which requires the booking to be serializable.
     */
    public static BookingDetailsFragment newInstance(Booking<BookableContent> booking) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_BOOKING, booking);

        BookingDetailsFragment bookingDetailsFragment = new BookingDetailsFragment();
        bookingDetailsFragment.setArguments(args);

        return bookingDetailsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.createFragmentView(R.layout.bookings_details_fragment, inflater, container);

        mListView = (ListView) v.findViewById(R.id.bookingListView);

        BookingDetailsHeaderView bookingDetailsHeaderView = new BookingDetailsHeaderView(getActivity());
        // The header is not selectable, so tapping it does not reach onItemClick; header and
        // footer are both added before setAdapter, which older Android versions require.
        mListView.addHeaderView(bookingDetailsHeaderView, mListView, false);

        // Inflated against the list so its layout params resolve, but not attached, because
        // addFooterView adds it.
        View footerView = DataBindingUtil.inflate(inflater, R.layout.button_red, mListView, false).getRoot();
        mCancelButton = (AppCompatButton) footerView.findViewById(R.id.actionButton);
        mListView.addFooterView(footerView, null, false);

        // Relies on onCreate having already filled mBooking from the arguments.
        BookableContent bookable = mBooking.getBookable();
        bookingDetailsHeaderView.setup(bookable.getTitle(), bookable.getText(), bookable.getImages());

        // These rows become the adapter items; list positions passed to onItemClick include the
        // header row, and getItemAtPosition maps them back to the rows.
        ArrayList<ExpandableItemList> expandableItemLists = BookingFormatter.createDetails(getContext(), mBooking);

        mExpandableDetailsAdapter = new ExpandableDetailsAdapter(getContext(), expandableItemLists);
        mListView.setAdapter(mExpandableDetailsAdapter);
        mListView.setOnItemClickListener(this);

        // Must run after the header exists, since it moves the header's gallery view.
        setImageGalleryViewParallaxEffectOnListViewScrolling(mListView, bookingDetailsHeaderView.getImagesGallery());

        setupCancelButton(mBooking);
        defaultGoogleAnalyticsTracking(mBooking);

        return v;
    }

    /**
     * Sends two analytics events: a screen label built from the class names, e.g. "Booking Room"
     * for a bookable of class Room, and a "Detail screen opened" event labeled with mBooking's
     * code.
     */
    public void defaultGoogleAnalyticsTracking(Booking<BookableContent> booking) {

        BookableContent bookable = booking.getBookable();

        // Analytics for "Detail Screen"
        GAUtils.trackDetailsScreen(Booking.class.getSimpleName() + " " + bookable.getClass().getSimpleName(), bookable.getTitle());

        // Analytics for "List clicked"
        GAUtils.trackObjectEvent(bookable, "Bookings", "Detail screen opened", mBooking.getCode(), 0);

    }

    /**
     * Parallax effect for mImageGalleryView while list is scrolling, called onScroll
     */
    private void setImageGalleryViewParallaxEffectOnListViewScrolling(final ListView listView, final ImagesGalleryView imageGalleryView) {
        // Registers on mListView, the same list onCreateView passes in as listView.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Not needed or used but must be implemented
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only while position 0, the header, is the first visible row; once it scrolls
                // out, the gallery keeps its last offset.
                if (listView.getFirstVisiblePosition() == 0) {
                    View content = listView.getChildAt(0);
                    int contentTop = 0;
                    // With no child laid out yet the offset stays 0, so the gallery sits at y 0.
                    if (content != null) {
                        contentTop = content.getTop();
                    }

                    // Move at PARALAX_FACTOR...
                    imageGalleryView.setY(contentTop * PARALAX_FACTOR);
                }
            }
        });
    }

    private void setupCancelButton(final Booking<BookableContent> booking) {
        // A booking that cannot be cancelled gets no button and no click listener.
        if (!booking.isCancellable()) {
            mCancelButton.setVisibility(View.GONE);
        } else {
            mCancelButton.setSupportBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.red_light)));
            mCancelButton.setVisibility(View.VISIBLE);
            mCancelButton.setText(getString(R.string.cancelBooking));
            mCancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Utils.showLoadingDialog(getActivity(), R.style.ProgressDialogTransparentBackgroundTheme);
                    // The response comes back to a handler tagged BOOKING_CANCEL, which is the
                    // only case that handler acts on.
                    BookingsManager.instance().requestCancelBooking(booking.getCode(), new BookingDetailsResponseHandler(CallbackType.BOOKING_CANCEL));
                }
            });
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast; getArguments() holds this key only when the fragment was created through
        // newInstance.
        mBooking = (Booking<BookableContent>) getArguments().getSerializable(EXTRA_BOOKING);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExpandableItemList expandableItemList = (ExpandableItemList) parent.getItemAtPosition(position);
        // Flips the flag on the row object itself, then notifyDataSetChanged redraws the list so
        // the adapter shows the new state.
        expandableItemList.setIsExpanded(!expandableItemList.isExpanded());
        mExpandableDetailsAdapter.notifyDataSetChanged();
    }

    /**
     * Runs after a successful cancel: shows or hides the button, rebuilds the detail rows from the
     * new booking and lets the listener, e.g. the bookings list, reload its own data.
     */
    private void updateUI(Booking<BookableContent> booking) {
        mCancelButton.setVisibility(booking.isCancellable() ? View.VISIBLE : View.GONE);

        ArrayList<ExpandableItemList> expandableItemLists = BookingFormatter.createDetails(getContext(), booking);
        mExpandableDetailsAdapter.updateDataSet(expandableItemLists);
        if (mBookingDetailsChangesListener != null) {
            mBookingDetailsChangesListener.onBookingDetailsChanged();
        }
    }

    private class BookingDetailsResponseHandler extends BaseFragment.BaseResponseHandler<BookingResponse> {

        public <T> BookingDetailsResponseHandler(CallbackType requestType) {
            super(requestType);
        }

        @Override
        public boolean handleSuccess(BookingResponse response) {

            // mCallbackType is the type given to the constructor; types other than BOOKING_CANCEL
            // do nothing here.
            switch (mCallbackType) {
                case BOOKING_CANCEL: {
                    // Keeps the server's updated booking so mBooking reflects the cancelled state.
                    mBooking = response.getBooking();
                    updateUI(mBooking);
                    break;
                }
            }
            return false;
        }
    }

    public interface OnBookingDetailsChangesListener {
        void onBookingDetailsChanged();
    }
}

/*
 * Shows all bookings grouped in an expandable list and reloads them from BookingsManager on every
 * resume and whenever an opened details screen reports a change. The response handler stores the
 * groups, and updateUI either shows the empty-state text or fills the adapter, expands every group
 * and then runs deep linking. Deep linking searches the loaded groups for a booking code, selects
 * and scrolls to it, and opens its details. Tapping a child opens BookingDetailsFragment with this
 * fragment as its change listener, so cancelling a booking there refreshes this list.
 */
package de.zenvevan.presentation.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.booking.Booking;
import de.zenvevan.data.booking.BookingsGroup;
import de.zenvevan.managers.BookingsManager;
import de.zenvevan.presentation.BaseNavigationActivity;
import de.zenvevan.presentation.components.adapters.BookingsListAdapter;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.BookingsListResponse;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.UtilsGUI;

import java.util.ArrayList;

public class BookingsFragment extends DeepLinkingFragment<Booking<BookableContent>> implements ExpandableListView.OnChildClickListener, BookingDetailsFragment.OnBookingDetailsChangesListener {

    private BookingsListAdapter mBookingsListAdapter;

    //holds the booking groups with bookings
    ArrayList<BookingsGroup> mBookingsGroups;
    private TextView mEmptyBookingsTextView;
    private ExpandableListView mExpandableListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.createFragmentView(R.layout.bookings_fragment, inflater, container);

        mExpandableListView = (ExpandableListView) v.findViewById(R.id.bookingsExpandableListView);
        mEmptyBookingsTextView = (TextView) v.findViewById(R.id.emptyBookingsTextView);

        // Starts empty and is filled by updateUI once the request returns.
        mBookingsListAdapter = new BookingsListAdapter(getActivity());
        mExpandableListView.setAdapter(mBookingsListAdapter);
        mExpandableListView.setOnChildClickListener(this);

        AppBarLayout mAppBarLayout = (AppBarLayout) v.findViewById(R.id.appBar);
        UtilsGUI.adjustNestedScrollContentOnPreLollipopDevices(mExpandableListView, mAppBarLayout);

        mActionBarConfigurator.setActionBarTitle(R.string.tab_bookings);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading here rather than once in onCreateView refreshes the list every time the screen
        // comes back into view.
        loadBookings();

    }

    @Override
    public void onStart() {
        super.onStart();

        // Analytics for "Screen"
        GAUtils.trackScreenName("Bookings List Screen");

    }

    public void loadBookings() {
        showLoadingProgressBar();

        // The response is routed to BookingsResponseHandler, which acts only on BOOKINGS_GET_ALL.
        BookingsManager.instance().requestAllBookings(new BookingsResponseHandler(CallbackType.BOOKINGS_GET_ALL));

    }

    private void showEmptyBookingsInfoMessage(boolean show) {

        // The empty-state text and the list are never visible together.
        mEmptyBookingsTextView.setVisibility(show ? View.VISIBLE : View.GONE);
        mExpandableListView.setVisibility(!show ? View.VISIBLE : View.GONE);

    }

    private void updateUI(ArrayList<BookingsGroup> bookingsGroups) {

        // For null or no groups the method returns before touching the adapter or deep linking, so
        // the adapter keeps its previous data, hidden behind the message.
        if ((bookingsGroups == null) || bookingsGroups.isEmpty()) {
            showEmptyBookingsInfoMessage(true);
            return;
        }
        showEmptyBookingsInfoMessage(false);

        mBookingsListAdapter.updateDataSet(bookingsGroups);
        // Every group is expanded so all bookings are visible without tapping a group header.
        UtilsGUI.expandAllItemsOnExpendableListView(mExpandableListView, mBookingsListAdapter);
        // Deep linking runs only after non-empty data is in the adapter, because
        // searchDeepLinkedObject scans the adapter's groups.
        handleDeepLinking(CallbackType.BOOKINGS_GET_ALL);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Cast needed because the adapter returns children untyped.
        Booking<BookableContent> booking = (Booking<BookableContent>) mBookingsListAdapter.getChild(groupPosition, childPosition);

        showBookingDetails(booking);
        // Returning false reports the click as not consumed.
        return false;
    }

    private void showBookingDetails(Booking<BookableContent> booking) {
        BookingDetailsFragment bookingDetailsFragment = BookingDetailsFragment.newInstance(booking);
        // With this fragment as listener, a cancel on the details screen calls
        // onBookingDetailsChanged and reloads the list.
        bookingDetailsFragment.setBookingDetailsChangesListener(this);
        ((BaseNavigationActivity) getActivity()).changeRightContentIfExists(bookingDetailsFragment, true);
    }

    @Override
    public void onBookingDetailsChanged() {
        loadBookings();
    }

    @Override
    public void deepLinkingOnDetailsScreen(Booking<BookableContent> deepLinkObject) {
        showBookingDetails(deepLinkObject);
    }

    @Override
    public Booking<BookableContent> searchDeepLinkedObject(String objectId, String classObject) {
        // Stays null when no booking's code matches.
        Booking<BookableContent> deepLinkObject = null;

        ArrayList<BookingsGroup> bookingsGroups = mBookingsListAdapter.getBookingsGroups();

        // Starts at -1 and is incremented at the top of each pass, so the first group gets index
        // 0.
        int bookingGroupIndex = -1;
        int bookingIndex;
        for (BookingsGroup bookingsGroup : bookingsGroups) {
            bookingGroupIndex++;
            // child positions are counted within each group
            bookingIndex = -1;

            for (Booking<BookableContent> booking : bookingsGroup.getBookings()) {
                bookingIndex++;
                // Case-insensitive code match, first match wins: objectId "ab12" matches code
                // "AB12" as the first child of the second group, giving position (1, 0).
                if (booking.getCode().equalsIgnoreCase(objectId)) {
                    deepLinkObject = booking;
                    // The matching row is selected and scrolled into view before the booking is
                    // returned for opening.
                    UtilsGUI.selectAndScrollAtItemOnExpandableListView(mExpandableListView, bookingGroupIndex, bookingIndex, true);
                    return deepLinkObject;
                }
            }
        }
        return deepLinkObject;

    }

    protected class BookingsResponseHandler extends BaseFragment.BaseResponseHandler<BookingsListResponse> {

        public <T> BookingsResponseHandler(CallbackType requestType) {
            super(requestType);
        }

        @Override
        public boolean handleSuccess(BookingsListResponse response) {
            switch (mCallbackType) {
                case BOOKINGS_GET_ALL:

                    // Stored in the field as well as passed on, so the latest groups stay
                    // available on the fragment.
                    mBookingsGroups = response.getBookingsGroups();
                    updateUI(mBookingsGroups);

                    break;
            }
            return false;
        }
    }
}

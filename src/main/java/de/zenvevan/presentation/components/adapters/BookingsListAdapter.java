/*
 * Shows bookings in an expandable list grouped by BookingsGroup, with a dated title per group and
 * one BookingListItemView per booking. updateDataSet swaps in a new group list and notifies the
 * list, after which every count, lookup and view reads from it. Group titles come from
 * formatGroupTitle, which falls back to a fixed string when a group has no date. Dividers are
 * hidden at the edges: no top divider above the first group and no bottom divider under the last
 * booking of a group.
 */
package de.zenvevan.presentation.components.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.booking.BookableContent;
import de.zenvevan.data.booking.Booking;
import de.zenvevan.data.booking.BookingsGroup;
import de.zenvevan.presentation.components.views.BookingListItemView;
import de.zenvevan.utils.UtilsDate;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class BookingsListAdapter extends BaseExpandableListAdapter {

    /**
     * Starts empty, so all counts are zero until updateDataSet is called.
     */
    private ArrayList<BookingsGroup> bookingsGroups = new ArrayList<>();

    private LayoutInflater mInflater;
    private Context mContext;

    public BookingsListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getGroupCount() {
        return bookingsGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Rows per group equal the size of that group's booking list.
        return bookingsGroups.get(groupPosition).getBookings().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return bookingsGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return bookingsGroups.get(groupPosition).getBookings().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Turns the combined id from the base class, which carries the sign bit, into a
        // non-negative value.
        return Math.abs(super.getCombinedChildId(groupId, childId));
    }

    @Override
    public boolean hasStableIds() {
        // Ids here are plain positions, and returning false tells the list not to rely on them
        // across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolderGroup holder;

        if (convertView == null) {
            // Inflation goes through DataBindingUtil, but only the root view is kept; the title
            // and divider are then found by id.
            final ViewDataBinding binding = DataBindingUtil.inflate(mInflater, R.layout.bookings_group_view, parent, false);
            convertView = binding.getRoot();

            holder = new ViewHolderGroup();

            holder.mTitleTextView = (TextView) convertView.findViewById(R.id.groupViewTitle);
            holder.mTopDividerView = convertView.findViewById(R.id.topDividerView);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }

        BookingsGroup bookingsGroup = bookingsGroups.get(groupPosition);

        holder.mTitleTextView.setText(formatGroupTitle(bookingsGroup.getDate()));

        // The first group has nothing above it, so its top divider is removed from layout (GONE);
        // every other group shows one.
        holder.mTopDividerView.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * A null date yields the R.string.services text as the heading; otherwise the date's millis
     * are formatted through UtilsDate with the FORMAT_FLAGS_EEEE_D_MMMM_YYYY flags.
     */
    private String formatGroupTitle(DateTime dateTime) {

        if (dateTime == null) {
            return mContext.getString(R.string.services);
        } else {
            return UtilsDate.parseDateMillisToLocalizedDateFormat(dateTime.getMillis(), UtilsDate.FORMAT_FLAGS_EEEE_D_MMMM_YYYY);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        ViewHolderItem holder;
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.booking_list_item, parent, false);
            holder = new ViewHolderItem();
            holder.mBookingListItemView = (BookingListItemView) convertView.findViewById(R.id.bookingListItemView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolderItem) convertView.getTag();
        }
        // The raw Booking cast lets the stored booking be passed to the item view as
        // Booking<BookableContent>.
        final Booking<BookableContent> booking = (Booking) bookingsGroups.get(groupPosition).getBookings().get(childPosition);
        holder.mBookingListItemView.update(booking);

        //we don't need to draw the divider on the last object in the group
        holder.mBookingListItemView.setDividerViewVisibility(isLastChild ? View.GONE : View.VISIBLE);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void updateDataSet(ArrayList<BookingsGroup> bookingsGroups) {
        // Keeps the given list itself rather than a copy, then tells the list to redraw.
        this.bookingsGroups = bookingsGroups;
        notifyDataSetChanged();
    }

    private static class ViewHolderItem {
        BookingListItemView mBookingListItemView;

    }

    private static class ViewHolderGroup {
        TextView mTitleTextView;
        View mTopDividerView;
    }

    /**
     * Returns that same list instance to callers.
     */
    public ArrayList<BookingsGroup> getBookingsGroups() {
        return bookingsGroups;
    }
}

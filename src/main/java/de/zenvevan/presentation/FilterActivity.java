/*
 * Edits the shared list filter on a screen with four seek-bar-style controls (hours, days ahead,
 * distance) plus sections for places and interests. onCreate loads the current filter and sets
 * each control from it, treating an unset value as the control's full range. Done calls
 * applyFilters, which reads the controls back and marks each dimension as off when it sits at its
 * full range. It then stores the places, hands the filter to FilterManager and finishes with
 * RESULT_FILTERS_CHANGED. Done sits on the title bar when the layout has one, and in the options
 * menu otherwise.
 */
package de.zenvevan.presentation;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.zenvevan.R;
import de.zenvevan.data.Filter;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.Place;
import de.zenvevan.managers.FilterManager;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.managers.LocationProvider;
import de.zenvevan.presentation.components.adapters.FilterPlacesListAdapter;
import de.zenvevan.presentation.components.views.CustomSeekBar;
import de.zenvevan.services.database.managers.DBInterests;
import de.zenvevan.utils.Utils;

import java.util.ArrayList;

/**
 * Lets the user limit the lists by time of day, number of days ahead, distance, places and
 * interests. Done stores the filter and returns RESULT_FILTERS_CHANGED; leaving any other way
 * changes nothing.
 */
public class FilterActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * The lists opening this screen reload only on this result code.
     */
    public static final int RESULT_FILTERS_CHANGED = 222;
    /**
     * Passed to the hour range bar together with HOUR_RATIO; one entry ends in :00 and the other
     * in :30.
     */
    private static final String[] HOUR_FORMATS = new String[]{"%02d:00", "%02d:30"};

    /**
     * Taken from FilterManager, changed by applyFilters, then passed back to applyFiltering or
     * replaced by null.
     */
    private Filter mFilter;
    /**
     * Null when the checked hotel has no places; the adapter then receives null.
     */
    private ArrayList<Place> mPlaces;

    private CustomSeekBar mHoursSeekBar;
    private CustomSeekBar mDatesSeekBar;
    private CustomSeekBar mDistanceSeekBar;
    private View mDistanceLayout;
    private TextView mInterestsNumberTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.screen_filters);
        shouldEnableUpNavigation();

        // Layouts with a title bar carry the Done action there; the others use the options menu.
        if (mActionBarConfigurator.getTitleToolbar() != null) {
            mActionBarConfigurator.setActionBarTitle(R.string.filters_title);
            mActionBarConfigurator.addMenuOnTitleBar(R.menu.done, this);
        }

        mFilter = FilterManager.instance().getFilter();

        ListView listView = (ListView) findViewById(R.id.listView);
        // On large landscape screens the seek bars sit in a left pane of the screen and the header
        // holds only the places title, so each control is looked up in the header first, then in
        // the screen.
        View header = DataBindingUtil.inflate(getLayoutInflater(), R.layout.filters_list_header, listView, false).getRoot();
        // Added as a non-selectable header so the places list scrolls beneath the controls.
        listView.addHeaderView(header, null, false);

        mHoursSeekBar = (CustomSeekBar) findFilterView(header, R.id.hoursSeekBar);
        mDatesSeekBar = (CustomSeekBar) findFilterView(header, R.id.datesSeekBar);
        mDistanceSeekBar = (CustomSeekBar) findFilterView(header, R.id.distanceSeekBar);
        mDistanceLayout = findFilterView(header, R.id.distance_layout);
        mInterestsNumberTextView = (TextView) findFilterView(header, R.id.interestsNumberTextView);

        setupHoursFilter();
        setupDaysFilter();
        setupDistanceFilter((TextView) findFilterView(header, R.id.distance_filter_info));

        Hotel checkedHotel = HotelManager.instance().getCheckedHotel();
        boolean hasInterests = checkedHotel != null && checkedHotel.hasInterests();
        findFilterView(header, R.id.interests_layout).setVisibility(hasInterests ? View.VISIBLE : View.GONE);
        findFilterView(header, R.id.my_interests_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.startClassActivity(FilterActivity.this, MyInterests.class, false);
            }
        });

        boolean placesEnabled = checkedHotel != null && checkedHotel.isPlacesEnabled();
        mPlaces = placesEnabled ? HotelManager.instance().getPlaces() : null;
        findFilterView(header, R.id.places_layout).setVisibility(placesEnabled ? View.VISIBLE : View.GONE);
        listView.setAdapter(new FilterPlacesListAdapter(this, mPlaces));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed here because the interests screen opened from this one can change them.
        mInterestsNumberTextView.setText(String.valueOf(new DBInterests().getCheckedInterestIds().size()));
    }

    /**
     * Looks in the header first, then in the activity; the result is null when neither contains
     * the id.
     */
    private View findFilterView(View header, int viewId) {
        View view = header.findViewById(viewId);
        return view != null ? view : findViewById(viewId);
    }

    private void setupHoursFilter() {
        // A null start or end maps to the bar's extreme, so an unset filter shows the full range
        // that applyFilters reads as no hour limit.
        int startProgress = mFilter.getStartDate() == null ? CustomSeekBar.MIN_PROGRESS
                : mHoursSeekBar.parseLocalTimeToProgress(mFilter.getStartDate());
        int endProgress = mFilter.getEndDate() == null ? CustomSeekBar.HOUR_MAX_PROGRESS
                : mHoursSeekBar.parseLocalTimeToProgress(mFilter.getEndDate());
        mHoursSeekBar.displayRangeBarWithTextFormatingRatio(CustomSeekBar.HOUR_MAX_PROGRESS, startProgress, endProgress,
                CustomSeekBar.HOUR_RATIO, HOUR_FORMATS);
    }

    private void setupDaysFilter() {
        ArrayList<String> days = FilterManager.instance().createDaysArray();
        // The last entry means no limit, which is also what an unfiltered list shows.
        int lastDay = days.size() - 1;
        int dayProgress = mFilter.shouldFilterByDays() ? Math.min(mFilter.getDays(), lastDay) : lastDay;
        mDatesSeekBar.displaySeekBarWithValues(days.get(0), days, dayProgress);
    }

    private void setupDistanceFilter(TextView distanceFilterInfo) {
        // Distances are measured from the user, so the filter is offered only with a location.
        mDistanceLayout.setVisibility(LocationProvider.instance().haveCoordinates() ? View.VISIBLE : View.GONE);
        // Without a distance limit the bar starts at its maximum, which applyFilters reads as off.
        int distance = mFilter.shouldFilterByDistance() ? (int) mFilter.getDistance() : CustomSeekBar.DISTANCE_MAX_PROGRESS;
        String distanceInfoFormat = getString(R.string.filter_distance_info);
        mDistanceSeekBar.displaySeekBarAndUpdateTextView(distance, CustomSeekBar.MIN_PROGRESS, CustomSeekBar.DISTANCE_MAX_PROGRESS,
                getString(R.string.filter_distance_unit), distanceFilterInfo, distanceInfoFormat);
        // Sets the info text for the starting distance; for example, a distance of 5 fills 5 into
        // the format string.
        distanceFilterInfo.setText(String.format(distanceInfoFormat, distance));
    }

    private void applyFilters() {
        String[] hours = mHoursSeekBar.getRangeBarMinMaxStringValues();
        // Both ends become today's date at the chosen time.
        mFilter.setStartDate(mHoursSeekBar.parseFilterStringHour(hours[0]).toDateTimeToday());
        mFilter.setEndDate(mHoursSeekBar.parseFilterStringHour(hours[1]).toDateTimeToday());
        // The hours filter is off only when both thumbs sit at their extremes.
        mFilter.setShouldFilterByHours(!(mHoursSeekBar.getRangeBarMinProgress() == CustomSeekBar.MIN_PROGRESS
                && mHoursSeekBar.getRangeBarMaxProgress() == CustomSeekBar.HOUR_MAX_PROGRESS));

        int dayProgress = mDatesSeekBar.getSeekBarProgress();
        mFilter.setDay(dayProgress);
        // At the last position the days filter is off; for example, with a maximum of 7, progress
        // 7 is off and progress 5 keeps 5 days.
        mFilter.setShouldFilterByDays(dayProgress < mDatesSeekBar.getSeekBarMaxProgress());

        int distance = mDistanceSeekBar.getSeekBarProgress();
        mFilter.setDistance(distance);
        // While the section is hidden for lack of a location, the distance never filters, whatever
        // the bar shows.
        mFilter.setShouldFilterByDistance(mDistanceLayout.getVisibility() == View.VISIBLE
                && distance < CustomSeekBar.DISTANCE_MAX_PROGRESS);

        if (mPlaces != null) {
            // Places are stored only when the places section was offered.
            FilterManager.instance().savePlacesFilter(mPlaces);
        }
        // A filter that limits nothing is removed instead of stored.
        FilterManager.instance().applyFiltering(mFilter.shouldApplyAnyFilter() ? mFilter : null);

        // The result is set even when nothing changed, so the opening list reloads after every
        // Done.
        setResult(RESULT_FILTERS_CHANGED);
        finish();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_done) {
            applyFilters();
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Mirrors onCreate so that Done appears only once, either on the title bar or in this
        // menu.
        if (mActionBarConfigurator.getTitleToolbar() == null) {
            getMenuInflater().inflate(R.menu.done, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done is handled here; any other item, such as up navigation, goes to the base class.
        return onMenuItemClick(item) || super.onOptionsItemSelected(item);
    }
}

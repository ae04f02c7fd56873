/*
 * Lists participating hotels in groups, with search, a suggest-hotel action, and either check-in
 * or, in the details mode, hotel details in a right pane. onCreate reads the mode, builds the
 * screen from cached groups and requests fresh groups. On a real device without known coordinates,
 * it then asks for fine location permission. Once a location is found, pending list requests are
 * cancelled, the cached response is cleared and the list is loaded again. HotelResponseHandler
 * routes list and check-in responses by callback type, and on permission denial, rationale or
 * location failure the list is still loaded.
 */
package de.zenvevan.presentation;

import android.annotation.TargetApi;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import com.github.dalrono.android_permission_manager.PermissionManager;
import com.github.dalrono.android_permission_manager.PermissionRequest;
import com.github.dalrono.android_permission_manager.callbacks.OnPermissionCallback;
import com.github.dalrono.android_permission_manager.callbacks.OnPermissionGrantedCallback;

import de.zenvevan.R;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.HotelsGroup;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.managers.LocationProvider;
import de.zenvevan.presentation.components.adapters.CustomSectionedGridAdapter;
import de.zenvevan.presentation.components.adapters.HotelListAdapter;
import de.zenvevan.presentation.fragments.HotelDetailsFragment;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.webservice.response.HotelRestResponse;
import de.zenvevan.services.webservice.volley.VolleyManager;
import de.zenvevan.utils.GAUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsGUI;

import java.util.ArrayList;

public class ParticipatingHotels extends SlidingPaneActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * The two request codes differ so onActivityResult can tell the permission screen apart from
     * the location-services screen.
     */
    public static final int LOCATION_PERMISSIONS_REQUEST_CODE = 111;
    public static final int LOCATION_SERVICE_ENABLE_REQUEST_CODE = 222;

    public static final String SCREEN_TYPE_KEY = "screen.type.key";

    public enum SCREEN_TYPE {ALL_HOTELS, ALL_HOTELS_GO_DETAILS}

    /**
     * Holds the last full group list, from cache or from a response; search results are shown
     * without replacing it.
     */
    private ArrayList<HotelsGroup> mHotelsList;
    private HotelListAdapter mHotelsAdapter;
    private ExpandableListView mListViewHotels;
    private SearchView mSearchView;
    private final PermissionManager permissionManager = PermissionManager.create(this);

    private SCREEN_TYPE mScreenType = SCREEN_TYPE.ALL_HOTELS;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.suggest_hotel_action) {
            suggestHotelButtonClicked();
        }
        // Returning false reports every click as not consumed, including the suggest action.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra(SCREEN_TYPE_KEY)) {
            // Without the extra the mode stays ALL_HOTELS; a string that is not an exact constant
            // name throws IllegalArgumentException.
            mScreenType = SCREEN_TYPE.valueOf(getIntent().getStringExtra(SCREEN_TYPE_KEY));
        }

        // The screen must be built first, because loading ends in updateUI, which uses the adapter
        // and list view created there.
        setParticipatingHotelsScreen(savedInstanceState);

        loadHotelsGroupsAccordingToUserLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocationProvider.instance().resetLocationListener();
    }

    public void loadHotelsGroupsAccordingToUserLocation() {
        // The list loads at once without waiting for a location; a location found later triggers a
        // second, uncached load.
        loadHotels();

        // Emulators, and devices that already have coordinates, skip the permission request
        // entirely.
        if (!Utils.isEmulator() && !LocationProvider.instance().haveCoordinates()) {
            requestLocationUpdates();
        }
    }

    public void loadHotels() {
        // The dialog is hidden in updateUI, which only happens when a non-null group list arrives.
        Utils.showLoadingDialog(this);
        HotelManager.instance().getParticipatingHotelsList(new HotelResponseHandler(CallbackType.HOTELS_GROUP));
    }

    public void requestLocationUpdates() {
        // The result comes back through onRequestPermissionsResult, which hands it to this
        // manager; the callback then picks the branch.
        permissionManager
                .with("android.permission.ACCESS_FINE_LOCATION")
                .onCallback(createLocationPermissionCallback())
                .request();
    }

    public void locationPermissionWasGranted() {
        LocationProvider.instance().loadLocation(new LocationProvider.OnLocationFound() {
            @Override
            public void onLocationFound(Location location) {
                //we cancel all previous requests related to displaying participating hotels
                //and clear all cache related to hotels
                VolleyManager.instance().cancelPendingRequests(CallbackType.HOTELS_GROUP);
                VolleyManager.instance().clearRequestCacheForKey(CallbackType.HOTELS_GROUP);

                // Because the cache for this key was just cleared, this load is sent as a fresh
                // request.
                loadHotels();

            }

            @Override
            public void onLocationNotFoundError(String message) {
                //display alert dialog to enable your location service
                UtilsGUI.displayLocationServicesDisabledAlertDialog(
                        ParticipatingHotels.this, LOCATION_SERVICE_ENABLE_REQUEST_CODE
                );
                //load all locations if the user dismisses the dialog
                loadHotels();
            }
        });
    }

    public OnPermissionCallback createLocationPermissionCallback() {
        return new OnPermissionCallback() {
            @Override
            @TargetApi(23)
            public void onPermissionShowRationale(PermissionRequest permissionRequest) {
                // The rationale dialog and a location-free load start together, so the list
                // appears whatever the user chooses.
                UtilsGUI.displayLocationPermission(ParticipatingHotels.this, LOCATION_PERMISSIONS_REQUEST_CODE);
                //load all locations if the user dismisses the dialog
                loadHotels();
            }

            @Override
            public void onPermissionGranted() {
                locationPermissionWasGranted();
            }

            @Override
            public void onPermissionDenied() {
                //load all locations if the user dismisses the dialog
                loadHotels();
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();

        // The handler comes from the base class; it is told to notify only when the paused window
        // has also lost focus.
        if (mBaseResponseHandler != null && !hasWindowFocus()) {
            mBaseResponseHandler.setShouldNotify(true);
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //Check that all requested permissions have been granted
        boolean handled = permissionManager.handlePermissionResult(requestCode, grantResults);
        // If the manager does not recognise the request code, the permission is checked again with
        // a fresh callback, so a granted permission still leads to locationPermissionWasGranted.
        if (!handled)
            permissionManager.with("android.permission.ACCESS_FINE_LOCATION").onCallback(createLocationPermissionCallback()).check();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Returning from the screen opened by displayLocationPermission re-checks the
            // permission; only the granted path does anything, and any other outcome does nothing
            // here.
            case LOCATION_PERMISSIONS_REQUEST_CODE:
                permissionManager.with("android.permission.ACCESS_FINE_LOCATION")
                        .onPermissionGranted(new OnPermissionGrantedCallback() {
                            @Override
                            public void onPermissionGranted() {
                                locationPermissionWasGranted();
                            }
                        })
                        .check();
                break;
            default:
                break;
        }
    }

    private void setParticipatingHotelsScreen(Bundle savedInstanceState) {
        GAUtils.trackScreenName("Property List Screen");
        boolean shouldUseDenseGrid;
        // Details mode always uses the dual-pane layout with a dense grid. Otherwise a single pane
        // is used, with a dense grid unless is_tablet_landscape is true (a phone gives true), and
        // no up arrow.
        if (mScreenType == SCREEN_TYPE.ALL_HOTELS_GO_DETAILS) {
            DataBindingUtil.setContentView(this, R.layout.screen_participating_hotels_dual_pane_display);
            setupSlidingPaneLayout(R.id.sliding_pane_layout, savedInstanceState);
            shouldUseDenseGrid = true;
        } else {
            DataBindingUtil.setContentView(this, R.layout.screen_participating_hotels_single_pane_display);
            shouldUseDenseGrid = !getResources().getBoolean(R.bool.is_tablet_landscape);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        mActionBarConfigurator
                .setActionBarTitle(R.string.participating_hotels);

        mActionBarConfigurator.addMenuOnTitleBar(R.menu.participating_hotels_menu, this);
        Menu menu = mActionBarConfigurator.getTitleToolbar().getMenu();
        MenuItem searchMenuItem = menu.findItem(R.id.action_local_search);
        // The search view is the action view of a menu item, so the menu has to be inflated on the
        // title bar first.
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        configureSearchView(mSearchView);

        if (!getResources().getBoolean(R.bool.show_suggest_button)) {
            menu.findItem(R.id.suggest_hotel_action).setVisible(false);
        }

        mListViewHotels = (ExpandableListView) findViewById(R.id.hotels_list);
        mHotelsAdapter = new HotelListAdapter(this, shouldUseDenseGrid);
        mListViewHotels.setAdapter(mHotelsAdapter);
        UtilsGUI.adjustNestedScrollContentOnPreLollipopDevices(mListViewHotels,
                (AppBarLayout) findViewById(com.panorama_berlin.fashionfair.R.id.appBar));

        // Cached groups are shown straight away; if the cache returns null, updateUI leaves the
        // list untouched.
        mHotelsList = HotelManager.instance().getHotelsGroupsList();
        updateUI(mHotelsList);
    }

    /**
     * A null list skips every step, including hiding the loading dialog; otherwise the data,
     * expansion and click delegate are all set again on each call.
     */
    public void updateUI(ArrayList<HotelsGroup> hotelsGroups) {
        if (hotelsGroups != null) {
            mHotelsAdapter.updateDataSet(hotelsGroups);
            UtilsGUI.expandAllItemsOnExpendableListView(mListViewHotels, mHotelsAdapter);
            mHotelsAdapter.setItemDelegate(new CustomSectionedGridAdapter.ItemDelegate<Hotel>() {
                @Override
                public void onItemClicked(Hotel selectedHotel) {
                    // In details mode a tap selects the hotel and swaps the right pane to its
                    // details. Otherwise it marks the hotel as checked and then sends a check-in
                    // request with its object id as a string.
                    if (mScreenType == SCREEN_TYPE.ALL_HOTELS_GO_DETAILS) {
                        HotelManager.instance().setSelectedHotel(selectedHotel);

                        changeRightContent(new HotelDetailsFragment(), true);
                    } else {
                        Utils.showLoadingDialog(ParticipatingHotels.this);

                        HotelManager.instance().setCheckedHotel(selectedHotel);
                        HotelManager.instance().checkInUser(
                                String.valueOf(selectedHotel.getObjectId()),
                                new HotelResponseHandler(CallbackType.HOTEL_CHECK_IN)
                        );
                    }
                }
            });
            Utils.hideLoadingDialog();
        }
    }

    public void suggestHotelButtonClicked() {
        Utils.startClassActivity(this, SuggestHotelActivity.class, false);
    }

    public void successfulCheckInPerformed() {
        Utils.startClassActivity(this, BaseNavigationActivity.class, true);
        finish();
    }

    @Override
    protected void onRetryButtonTapped() {
        super.onRetryButtonTapped();
        // Retry repeats the whole start-up path, including the location request when coordinates
        // are still missing.
        loadHotelsGroupsAccordingToUserLocation();
    }

    private void configureSearchView(SearchView searchView) {
        // Both typing and submitting filter the list; returning false lets the search view run its
        // default handling too.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                updateHotelListWithFilteredResults(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                updateHotelListWithFilteredResults(newText);
                return false;
            }
        });
    }

    private void updateHotelListWithFilteredResults(String query) {
        // The filtered groups go to the adapter only; mHotelsList keeps the full list.
        ArrayList<HotelsGroup> hotelsGroups = HotelManager.instance().filterHotelList(query);
        updateUI(hotelsGroups);
    }

    /**
     * One handler type serves both list loading and check-in, and mCallbackType decides how each
     * response is handled.
     */
    private class HotelResponseHandler extends BaseResponseHandler<HotelRestResponse> {

        public <T> HotelResponseHandler(CallbackType callbackType) {
            super(callbackType);
        }

        @Override
        public boolean handleSuccess(HotelRestResponse response) {
            boolean handled;
            // HOTELS_GROUP stores the groups, refreshes the list and returns true. HOTEL_CHECK_IN
            // opens main navigation and then continues into default, so it returns false.
            switch (mCallbackType) {
                case HOTELS_GROUP:
                    mHotelsList = response.getHotelsGroups();
                    updateUI(mHotelsList);
                    handled = true;
                    break;

                case HOTEL_CHECK_IN:
                    successfulCheckInPerformed();
                default:
                    handled = false;
            }
            return handled;
        }

        @Override
        public void onFailure(String messageError) {
            // A failed list load shows a retry view whose button calls onRetryButtonTapped; any
            // other failure shows a plain error view.
            switch (mCallbackType) {
                case HOTELS_GROUP:
                    showNetworkErrorRetryView(messageError, mCallbackType);
                    break;
                default:
                    showNetworkErrorView(messageError);
                    break;
            }
        }
    }
}

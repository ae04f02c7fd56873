/*
 * Hosts the app's main screen: a navigation drawer plus a sliding pane that holds main content
 * and, where the layout allows, a right-side details pane. A fresh start either opens the tab
 * named in the launching intent's extras or opens the first item and asks for location permission.
 * Every location outcome, success or failure, refreshes the user and the checked-in hotel through
 * web requests whose responses return to the inner handler. A hotel response feeds the stored user
 * location to the proximity manager, may clear that hotel's cached objects and may preload brands.
 * Back-stack changes and pane sliding keep the action bar's up button in step.
 */
package de.zenvevan.presentation;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

import com.github.dalrono.android_permission_manager.PermissionRequest;
import com.github.dalrono.android_permission_manager.callbacks.OnPermissionCallback;

import de.zenvevan.R;
import de.zenvevan.data.Hotel;
import de.zenvevan.data.customSettings.CustomSettings;
import de.zenvevan.managers.DirectoryManager;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.managers.LocationProvider;
import de.zenvevan.managers.ObjectsManager;
import de.zenvevan.managers.PreferencesManager;
import de.zenvevan.managers.UserManager;
import de.zenvevan.managers.UserProximityManager;
import de.zenvevan.presentation.components.views.navigation.ApplicationNavigationImpl;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItem;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType;
import de.zenvevan.services.callbacks.CallbackType;
import de.zenvevan.services.notifications.GcmRegistrationIntentService;
import de.zenvevan.services.webservice.response.BaseRestResponse;
import de.zenvevan.services.webservice.response.HotelRestResponse;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.BaseApplicationStateListener;
import de.zenvevan.utils.BluetoothUtils;
import de.zenvevan.utils.NotificationUtils;
import de.zenvevan.utils.Utils;
import de.zenvevan.utils.UtilsGUI;
import de.zenvevan.utils.beacons.BeaconPermissions;

import org.jetbrains.annotations.NotNull;

public class BaseNavigationActivity extends SlidingPaneActivity implements
        FragmentManager.OnBackStackChangedListener, SlidingPaneActivity.OnDetailsSlidingListener,
        LocationProvider.OnLocationFound, ApplicationNavigationImpl.NavigationCallbacks {

    /**
     * Intent extra naming the navigation item to open. Its presence alone makes
     * hasCustomNavigation true, which replaces the default start-up path and holds back the hotel
     * follow-up work.
     */
    public static final String TAB_KEY = "tab.key";
    public static final String CHILD_BASE_ID_KEY = "child.base.id";
    public static final String CHILD_ID_KEY = "child.id";
    public static final String CHILD_NAME_KEY = "child.key";

    private DrawerLayout mDrawerLayout;
    /**
     * Created in onStart only when BLE is supported and the beacon notification flag is on;
     * otherwise it stays null, which is why onStop checks it.
     */
    private BeaconPermissions mBeaconPermissions;
    private BaseApplicationStateListener mApplicationStateListener;
    /**
     * Built at field initialisation, before onCreate, but usable only after setUp has run.
     */
    private ApplicationNavigationImpl mApplicationNavigation = new ApplicationNavigationImpl(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_navigation);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Runs after setContentView so the inflated layout and toolbar exist when the navigation
        // wires itself up.
        mApplicationNavigation.setUp(mActionBarConfigurator.getLogoToolbar(), this);

        setupSlidingPaneLayout(R.id.sliding_pane_layout, savedInstanceState);
        setOnDetailsSlidingListener(this);

        // Runs only on a fresh creation; a recreated activity gets its fragments back from the
        // saved state, and navigating again would stack a second main fragment.
        if (savedInstanceState == null) {
            defaultNavigationOnStartUp();
        }

        // open the drawer for the first application start
        if (PreferencesManager.instance().isFirstStart()) {
            mApplicationNavigation.openDrawer();
            // Stored at once, so the drawer opens by itself on the very first start only.
            PreferencesManager.instance().setFirstStart();
        }

        // register for fragment back stack changes, manage content in action bar
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // Starts the registration service on every creation, including recreation after a
        // rotation.
        registerOnGoogleCloudMessaging();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back stack and user data may have changed while the screen was hidden, so the up button
        // and drawer header are recomputed on each resume.
        updateFragmentActionBar();
        mApplicationNavigation.updateHeaderView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Registered once per screen; the field keeps it, as the handler holds listeners weakly.
        if (mApplicationStateListener == null) {
            mApplicationStateListener = new BaseApplicationStateListener() {
                @Override
                public void onApplicationWillEnterForeground() {
                    applicationBecomeActive();
                }
            };
            ApplicationProvider.addApplicationStateChangeListener(mApplicationStateListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed screen is no longer told that the app comes back.
        if (mApplicationStateListener != null) {
            ApplicationProvider.removeApplicationStateChangeListener(mApplicationStateListener);
        }
    }

    /**
     * Every path ends in a user and hotel refresh. The emulator, denial and rationale paths call
     * handleLocationCannotBeDetermined directly. The granted path starts a location search whose
     * callbacks, onLocationFound and onLocationNotFoundError, refresh as well.
     */
    private void applicationBecomeActive() {
        // Only request permission for real devices
        if (Utils.isEmulator()) {
            handleLocationCannotBeDetermined();
        } else {
            mPermissionsRequester.requestLocationPermission(new OnPermissionCallback() {
                @Override
                public void onPermissionDenied() {
                    UtilsGUI.displayLocationPermission(BaseNavigationActivity.this, -1);
                    handleLocationCannotBeDetermined();
                }

                @Override
                public void onPermissionGranted() {
                    // start searching for the current location
                    LocationProvider.instance().loadLocation(BaseNavigationActivity.this);
                }

                @Override
                public void onPermissionShowRationale(PermissionRequest permissionRequest) {
                    // The rationale case does not ask again; it is treated like a failed location
                    // lookup.
                    handleLocationCannotBeDetermined();
                }
            });
        }
    }

    /**
     * The refresh goes out whether or not a location exists, so the user and hotel data stay
     * current even without location access.
     */
    private void handleLocationCannotBeDetermined() {
        updateCurrentUserAndCheckedHotel();
        UserProximityManager.instance().onLocationUpdateFailed();
    }

    @Override
    public void onLocationFound(Location location) {
        // The refresh requests are sent before the proximity manager gets the new location.
        updateCurrentUserAndCheckedHotel();
        UserProximityManager.instance().onLocationUpdateSucceed(location);
    }

    @Override
    public void onLocationNotFoundError(String errorMessage) {
        // A failed lookup shows the location-services dialog and then follows the same path as a
        // denied permission.
        UtilsGUI.displayLocationServicesDisabledAlertDialog(this, -1);
        handleLocationCannotBeDetermined();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (BluetoothUtils.isBleSupported() && getResources().getBoolean(R.bool.beacons_notifications_enabled)) {
            mBeaconPermissions = new BeaconPermissions(this, mPermissionsRequester);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mBeaconPermissions != null) {
            mBeaconPermissions.stopPermissionsObservers();
        }
    }

    /**
     * Sends three independent requests, each with its own handler tagged by its CallbackType. Only
     * the HOTEL_CHECKED and USER_SHOW responses trigger any work in handleSuccess.
     */
    private void updateCurrentUserAndCheckedHotel() {
        UserManager.instance().showUser(new BaseNavigationResponseHandler(CallbackType.USER_SHOW));
        UserManager.instance().requestActivateUser(new BaseNavigationResponseHandler(CallbackType.USER_ACTIVATE));

        HotelManager.instance().loadCheckedHotelFromWebService(new BaseNavigationResponseHandler(CallbackType.HOTEL_CHECKED));
    }

    public void defaultNavigationOnStartUp() {
        if (hasCustomNavigation()) {
            // Non-null here, since hasCustomNavigation has just confirmed TAB_KEY is among the
            // extras.
            final Bundle bundleExtras = getIntent().getExtras();
            // Navigate to the requested item
            if (!mApplicationNavigation.navigateToItemByNavigationTypeNameIfPossible(bundleExtras.getString(TAB_KEY))) {
                // Display message
                Utils.showOkAlertDialog(this, getString(R.string.app_name_long), getString(R.string.not_found_error_message), null);
                // Clearing the extras turns hasCustomNavigation false, so later hotel updates run
                // their cache and brand work. Note that this branch never calls
                // applicationBecomeActive, so no location or user refresh starts from here.
                removeIntentExtras();
            }

            // Clear cached objects unless offline or started from a local beacon notification
            NotificationUtils.Category notificationCategory = Utils.getEnumFromString(NotificationUtils.Category.class, bundleExtras.getString("notification_category"));
            deleteLocalCacheForCustomNavigationWithCategoryIfNotOfflineMode(notificationCategory);
        } else {
            // start with the first fragment
            mApplicationNavigation.navigateToFirstItem();

            // request the location and refresh user and hotel data
            applicationBecomeActive();
        }
    }

    private void deleteLocalCacheForCustomNavigationWithCategoryIfNotOfflineMode(NotificationUtils.Category notificationCategory) {
        if (Utils.isNetworkConnected() &&
                (notificationCategory != NotificationUtils.Category.BEACON_LOCAL_NOTIFICATION)) {
            ObjectsManager.instance().clearVolleyCacheForObjectsWithCustomNavigationSupport();
        }
    }

    /**
     * True while the TAB_KEY extra is present; removeIntentExtras makes it false for the rest of
     * this activity's life.
     */
    public boolean hasCustomNavigation() {
        return getIntent().hasExtra(TAB_KEY);
    }

    public void registerOnGoogleCloudMessaging() {
        Intent intent = new Intent(this, GcmRegistrationIntentService.class);
        startService(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed by the navigation component; any other item first closes the
        // drawer and then gets the default handling.
        if (mApplicationNavigation.onHomeMenuSelected(item)) {
            return true;
        } else {
            mApplicationNavigation.closeDrawer();
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void changeRightContentIfExists(Fragment rightContentFragment, boolean addToBackStack) {
        // The right_frame view exists only in layouts that show details beside the main content.
        // When it is missing, the details fragment replaces the main content instead.
        final View rightFrame = findViewById(R.id.right_frame);

        if (rightFrame == null) {
            changeScreenContent(rightContentFragment, addToBackStack);
        } else {
            changeRightContent(rightContentFragment, addToBackStack);
        }
    }

    public void closeMenu() {
        mApplicationNavigation.closeDrawer();
    }

    public void updateFragmentActionBar() {
        // Are we running and showing fragments side by side (like on tablet in landscape)?
        final boolean runningInTablet = getResources().getBoolean(R.bool.is_tablet_landscape) && isRightFragmentAvailable();
        final int minimalCountForUpNavigation = runningInTablet ? 2 : 1;
        final boolean enableUp = getSupportFragmentManager().getBackStackEntryCount() >= minimalCountForUpNavigation;

        mApplicationNavigation.displayHomeUp(getSupportActionBar(), enableUp);
        // Re-enables the options menu of whatever fragment now sits in content_frame, so its menu
        // follows the current top fragment.
        enableFragmentOptionsMenu(getSupportFragmentManager().findFragmentById(R.id.content_frame), true);
    }

    @Override
    public void onBackStackChanged() {
        updateFragmentActionBar();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Pops one entry; the back-stack listener then runs updateFragmentActionBar again and
        // hides the up button once the count drops below the threshold.
        getSupportFragmentManager().popBackStack();
        return true;
    }

    public void removeIntentExtras() {
        getIntent().removeExtra(CHILD_ID_KEY);
        getIntent().removeExtra(TAB_KEY);
        getIntent().removeExtra(CHILD_NAME_KEY);
    }

    @Override
    public void onNavigationItemSelected(@NotNull final NavigationItem navigationItem) {
        // An item either opens a fragment or runs a custom action. An item with neither does
        // nothing and leaves the drawer as it is.
        if (navigationItem.getFragmentClass() != null) {
            removeVisibleFragments();

            final Fragment mainFragment = Fragment.instantiate(this, navigationItem.getFragmentClass().getName(), navigationItem.getArguments());
            // Passed false, so the new root fragment adds no back-stack entry and the up-button
            // counts reflect only later detail screens.
            changeScreenContent(mainFragment, false);
            mApplicationNavigation.closeDrawer();
            openSlidingPaneLayoutWithDelay(true);

            // Switches the split layout on or off for this item, so items flagged as without split
            // view fill the screen on tablets.
            adaptSlidingPaneFrames(navigationItem.isWithoutSplitViewOnTablet());
        } else if (navigationItem.getCustomAction() != null) {
            navigationItem.getCustomAction().invoke();
        }
    }

    public void hotelUpdatedSuccessfully(final Hotel hotel) {
        // Update the proximity manager with the stored user location
        UserProximityManager.instance().onLocationUpdateSucceed(PreferencesManager.instance().getPreferenceUserLocation());

        // While a requested tab is still pending, its extras block the cache clearing and brand
        // preloading.
        if (!hasCustomNavigation()) {
            // Clear the cache on the next main loop run if the navigation has to be invalidated for this hotel
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (mApplicationNavigation.shouldInvalidateNavigationForHotel(hotel)) {
                        ObjectsManager.instance().deleteCurrentCacheForHotel(hotel);
                    }
                }
            });

            // Preload brands (if needed)
            final CustomSettings customSettings = hotel.getCustomSettings();
            // Brands are preloaded only when custom settings exist and both brands and the map are
            // enabled.
            if (customSettings != null && customSettings.isShowBrands() && customSettings.isShowMap()) {
                DirectoryManager.instance().preloadBrands(new BaseNavigationResponseHandler(CallbackType.DIRECTORY_BRANDS_GET));
            }
        }
    }

    @Override
    public void onDetailsSlidingStateChanged(boolean detailsFragmentIsOpened) {
        // Are we running on a tablet in landscape mode?
        final boolean runningInTabletInLandscape = getResources().getBoolean(R.bool.is_tablet_landscape);

        // Side-by-side landscape tablets keep their up-button state from updateFragmentActionBar
        // alone.
        if (!runningInTabletInLandscape) {
            // Left and right fragment are shown side by side in this mode, so switching state is only
            // necessary on smaller screens.
            if (!detailsFragmentIsOpened && isRightFragmentAvailable()) {
                // Since this is only possible when right fragment was created but not when the user is technically
                // navigation back via onBackPressed() we need to check if there exists another Fragment besides the
                // main fragment
                final boolean enableUp = getSupportFragmentManager().getBackStackEntryCount() >= 2;
                mApplicationNavigation.displayHomeUp(getSupportActionBar(), enableUp);
            }
        }
    }

    public void navigateToItemByType(NavigationItemType type) {
        mApplicationNavigation.navigateToItemByType(type);
    }

    public void checkOutButtonClicked() {
        // Online, this activity is marked for later clearing before the check-out overlay opens;
        // offline, only an alert is shown.
        if (Utils.isNetworkConnected()) {
            Utils.setActivityToClearLatter(this);
            Utils.startClassActivity(this, CheckOutOverlayActivity.class, false);
        } else {
            Utils.showOkAlertDialog(this, null, getString(R.string.no_connectivity_error_message), null);
        }
    }

    /**
     * Custom response handler used to react when responses are received
     */
    private class BaseNavigationResponseHandler extends BaseResponseHandler<BaseRestResponse> {

        /**
         * Passes the request type to the base handler; handleSuccess switches on it as
         * mCallbackType.
         */
        public <BaseRestResponse> BaseNavigationResponseHandler(CallbackType requestType) {
            super(requestType);
        }

        @Override
        public boolean handleSuccess(BaseRestResponse response) {

            switch (mCallbackType) {
                case HOTEL_CHECKED: {
                    // The cast requires that HOTEL_CHECKED requests deliver a HotelRestResponse;
                    // any other response type would throw here.
                    final Hotel hotel = ((HotelRestResponse) response).getHotel();
                    hotelUpdatedSuccessfully(hotel);
                }
                break;
                case USER_SHOW:
                    // A successful user load refreshes the drawer header with the new user data.
                    mApplicationNavigation.updateHeaderView();
                    break;
                case USER_ACTIVATE:
                    break;
                default:
                    break;
            }

            // Returns false for every callback type; what that value means is decided by the base
            // handler.
            return false;
        }

        @Override
        public void onFailure(String message) {
            // ignore
        }
    }
}

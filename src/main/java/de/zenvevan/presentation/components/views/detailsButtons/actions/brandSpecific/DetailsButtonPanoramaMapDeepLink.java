package de.zenvevan.presentation.components.views.detailsButtons.actions.brandSpecific;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.zenvevan.R;
import de.zenvevan.data.customSettings.CustomSettings;
import de.zenvevan.managers.HotelManager;
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView;
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton;
import de.zenvevan.presentation.components.views.navigation.model.NavigationItemType;
import de.zenvevan.presentation.fragments.CustomWebBrowserFragment;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.Utils;

/**
 * This button is responsible for checking if it should try to open the Map Fragment and displaying the Map
 * given by the deep link stored on the object.
 */
public class DetailsButtonPanoramaMapDeepLink extends DetailsButton<String> {

    /**
     * Matched as a substring anywhere in the link, so any URL containing this host and path
     * qualifies, with or without scheme.
     */
    public static final String PANORAMA_MAP_LINK = "www.showcase-fair.example/map/";

    public DetailsButtonPanoramaMapDeepLink(String targetObject) {
        super(targetObject, ApplicationProvider.context().getString(R.string.map), R.drawable.icon_pin);
    }

    @Override
    public boolean isValid() {
        // Reads settings from the checked hotel on every validity check; a null settings object
        // hides the button rather than failing.
        CustomSettings customSettings = HotelManager.instance().getCheckedHotel().getCustomSettings();
        // Check if the targetObject is not null.
        // Indicates if the client showMap configuration is done.
        // Check if the deep link contains the supported string.
        return (targetObject != null && customSettings != null) ?
                customSettings.isShowMap() && targetObject.contains(PANORAMA_MAP_LINK)
                : false;
    }

    @Override
    public void performClickAction(DetailButtonView buttonView) {
        // Try to navigate to the url target
        navigateToMapFragment((Activity) buttonView.getContext(), targetObject);
    }

    /**
     * Opens the main navigation on the maps tab and hands it the deep link through the web browser
     * fragment bundle, so the map is shown as a web page inside that tab.
     */
    private void navigateToMapFragment(Activity activity, String targetObject) {
        // Create some bundle information
        Bundle mapsBundle = CustomWebBrowserFragment.createBundleCustomWebBrowserFragment(targetObject);
        // Create the Main Navigation View Activity
        Intent mapsIntent = Utils.createIntentToStartMainNavigationOnTab(NavigationItemType.MAPS, null, null);
        // Put the bundle information on the new Intent
        mapsIntent.putExtras(mapsBundle);
        // Launch the Maps Activity
        activity.startActivity(mapsIntent);
        // Zero animations make the switch to the maps tab appear instant.
        activity.overridePendingTransition(0, 0);
    }
}

/*
 * Offers a details-screen button that passes a map coordinate to UtilsGUI.openMoovitApp, and only
 * for the Games Week client type.
 */
package de.zenvevan.presentation.components.views.detailsButtons.actions.brandSpecific;

import android.app.Activity;

import com.google.android.gms.maps.model.LatLng;

import de.zenvevan.R;
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView;
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.BrandsConfig;
import de.zenvevan.utils.UtilsGUI;

/**
 * Games Week ONLY!!
 */
public class DetailsButtonGamesWeekMoovit extends DetailsButton<LatLng> {

    public DetailsButtonGamesWeekMoovit(LatLng targetObject) {
        super(targetObject, ApplicationProvider.context().getString(R.string.map_moovit), R.drawable.icon_map_moovit);
    }

    @Override
    public boolean isValid() {
        // Both coordinates must be non-zero, so a point lying exactly on the equator or prime
        // meridian, such as (48.1, 0.0), hides the button as well.
        return BrandsConfig.sClientType == BrandsConfig.ClientType.GAMES_WEEK
                && targetObject.latitude != 0 && targetObject.longitude != 0;
    }

    @Override
    public void performClickAction(DetailButtonView buttonView) {
        // The view's context is cast to Activity, so the button only works inside an
        // Activity-hosted view.
        UtilsGUI.openMoovitApp((Activity) buttonView.getContext(), targetObject.latitude, targetObject.longitude);
    }
}

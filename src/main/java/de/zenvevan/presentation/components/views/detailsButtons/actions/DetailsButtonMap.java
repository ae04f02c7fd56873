/*
 * Button that opens SimpleMapActivity for a LatLng, passing the coordinates as Bundle extras.
 */
package de.zenvevan.presentation.components.views.detailsButtons.actions;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

import de.zenvevan.R;
import de.zenvevan.presentation.SimpleMapActivity;
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView;
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.Utils;

public class DetailsButtonMap extends DetailsButton<LatLng> {

    public DetailsButtonMap(LatLng location) {
        super(location,
                ApplicationProvider.context().getString(R.string.map),
                R.drawable.icon_map);
    }

    @Override
    public boolean isValid() {
        // Both coordinates must be non-zero, so a location on latitude 0 or longitude 0, such as
        // (0, 8.4), counts as invalid. The target must not be null, since its fields are read
        // directly.
        return targetObject.latitude != 0 && targetObject.longitude != 0;
    }

    @Override
    public void performClickAction(DetailButtonView detailButtonView) {
        Bundle extras = new Bundle();
        extras.putDouble("simple.map.activity.latitude", targetObject.latitude);
        extras.putDouble("simple.map.activity.longitude", targetObject.longitude);
        // The cast requires the view to have been created with an Activity context, otherwise a
        // ClassCastException is thrown.
        Utils.startClassActivityWithExtra((Activity) detailButtonView.getContext(), SimpleMapActivity.class, extras, false);
    }

    @Override
    public String defaultGATracking() {
        return "Map button clicked";
    }
}

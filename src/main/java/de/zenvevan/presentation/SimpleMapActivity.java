/*
 * Shows a single azure marker at coordinates passed as intent extras, with the camera centred on
 * it at zoom 12. onCreate stores the coordinates and asks the layout's map fragment for its map
 * asynchronously. onMapReady then places the marker from the stored value.
 */
package de.zenvevan.presentation;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import de.zenvevan.R;

public class SimpleMapActivity extends BaseActivity implements OnMapReadyCallback {

	public static final String LATITUDE_KEY = "simple.map.activity.latitude";
	public static final String LONGITUDE_KEY = "simple.map.activity.longitude";

	private GoogleMap mMapView;
    private LatLng mLatLng;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_simple_map);
		super.shouldEnableUpNavigation();

		// Missing extras default to 0, so a missing latitude or longitude puts the marker on 0 for
		// that axis.
		mLatLng = new LatLng(getIntent().getDoubleExtra(LATITUDE_KEY, 0), getIntent().getDoubleExtra(LONGITUDE_KEY, 0));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The callback runs later, so mLatLng has to be set before this call; the cast assumes
        // R.id.map in the layout is a SupportMapFragment.
        mapFragment.getMapAsync(this);
	}

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMapView = googleMap;
        mMapView.addMarker(new MarkerOptions().position(mLatLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        // moveCamera jumps straight to the marker without animation; zoom 12 is fixed.
        mMapView.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 12));
    }
}

// Stand-in for Google Maps (not served for android.support): no tiles; records markers and the camera
// and lists them as text in the SupportMapFragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;
    private TextView view;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        render();
        return new Marker();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        render();
    }

    void setView(TextView view) {
        this.view = view;
        render();
    }

    private void render() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (MarkerOptions marker : markers) {
            text.append(marker).append('\n');
        }
        if (camera != null) {
            text.append("Camera ").append(camera.target).append(" zoom ").append(camera.zoom);
        }
        view.setText(text);
    }
}

// Stand-in for Google Maps (not served for android.support): a placed marker (the app keeps none).
package com.google.android.gms.maps.model;

public final class Marker {
}

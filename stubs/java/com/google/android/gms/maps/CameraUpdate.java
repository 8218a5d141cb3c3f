/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate of Play services maps (not served here):
 * a camera move to a point, with a zoom level or keeping the current one (NaN).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

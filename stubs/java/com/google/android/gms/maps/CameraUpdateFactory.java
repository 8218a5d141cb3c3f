/*
 * Stand-in for com.google.android.gms.maps.CameraUpdateFactory of Play services maps (not served
 * here): makes the camera moves that GoogleMap.moveCamera / animateCamera apply.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Centres on the point and keeps the zoom level. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, Float.NaN);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}

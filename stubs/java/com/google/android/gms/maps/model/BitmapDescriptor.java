/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of Play services maps (not served
 * here): a marker icon, here the drawable resource it was made from.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}

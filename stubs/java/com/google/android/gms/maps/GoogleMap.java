/*
 * Stand-in for com.google.android.gms.maps.GoogleMap of Play services maps (not served here). Not
 * a map renderer: it keeps the markers, the camera (centre and zoom) and the map type the code
 * sets, and SupportMapFragment shows them as text. A tap on that view is turned into the point
 * under the finger (Web Mercator around the camera centre at the current zoom) and reported to the
 * OnMapClickListener.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final List<Marker> markers = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float zoom = 2f;
    private int mapType = MAP_TYPE_NORMAL;
    private OnMapClickListener clickListener;
    private final Runnable onChange;

    /** onChange runs after every change, so the fragment can redraw. */
    GoogleMap(Runnable onChange) {
        this.onChange = onChange;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        onChange.run();
        return marker;
    }

    public void clear() {
        markers.clear();
        onChange.run();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        onChange.run();
    }

    /** Ends where moveCamera would; there is no animation to show in text. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        onChange.run();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    /** A tap dx, dy density-independent pixels from the view's centre. */
    void tap(double dx, double dy) {
        if (clickListener == null) {
            return;
        }
        double world = 256 * Math.pow(2, zoom);
        double sinLat = Math.sin(Math.toRadians(cameraTarget.latitude));
        double x = (cameraTarget.longitude + 180) / 360 * world + dx;
        double y = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * world + dy;
        double lng = x / world * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * y / world)));
        clickListener.onMapClick(new LatLng(lat, lng));
    }

    /** The map as text; iconName turns an icon's resource id into its name. */
    String describe(java.util.function.IntFunction<String> iconName) {
        StringBuilder text = new StringBuilder();
        text.append("Map type: ").append(mapType == MAP_TYPE_HYBRID ? "hybrid" : mapType == MAP_TYPE_NORMAL ? "normal" : String.valueOf(mapType)).append('\n');
        text.append("Camera: ").append(cameraTarget).append(" zoom ").append(zoom).append('\n');
        text.append("Markers: ").append(markers.size());
        for (Marker m : markers) {
            text.append('\n').append(m.getTitle()).append(" at ").append(m.getPosition());
            if (m.getIcon() != null) {
                text.append(" [").append(iconName.apply(m.getIcon().getResourceId())).append(']');
            }
        }
        return text.toString();
    }
}

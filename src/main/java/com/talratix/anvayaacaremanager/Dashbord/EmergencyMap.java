/*
 * Shows a map centred on coordinates saved in the app's private preferences. onCreate reads the
 * two stored strings, parses them into the lat/lng fields and then asks the map fragment for its
 * map. The map arrives later in onMapReady, which reads those same fields to place the marker and
 * camera. If either string is missing, both fields stay at 0.0 and the marker lands at latitude 0,
 * longitude 0.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.talratix.anvayaacaremanager.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;

/**
 * Shows one marker at the "Lat"/"Long" that LocationService keeps in the app preferences, zoomed in close.
 */
public class EmergencyMap extends FragmentActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    HashMap<String, Double> LAT = new HashMap<>();
    HashMap<String, Double> LNG = new HashMap<>();
    /**
     * Default to 0.0; onCreate may overwrite them, and onMapReady reads them once the map is
     * ready.
     */
    double lat, lng;
    String Lat, Lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_map);

        SharedPreferences mSharedPreferences = getSharedPreferences(com.talratix.anvayaacaremanager.Dashbord.Constants.Constants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Both keys fall back to "", so an empty string means nothing has been stored under that
        // key.
        Lat = mSharedPreferences.getString("Lat", "");
        Lng = mSharedPreferences.getString("Long", "");

        // Both values must be present before either is parsed; each must be a decimal string that
        // Double.parseDouble accepts, such as "12.97".
        if (Lat != null && Lng != null && !Lat.isEmpty() && !Lng.isEmpty()) {
            lat = Double.parseDouble(Lat);
            lng = Double.parseDouble(Lng);
        }

        // getMapAsync delivers the map later through onMapReady, after the coordinates above are
        // already parsed.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // When nothing was stored, this point is (0.0, 0.0).
        LatLng sydney = new LatLng(lat, lng);
        mMap.addMarker(new MarkerOptions().position(sydney).title("Care Manager ID : 007").icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pointer)));
        mMap.animateCamera(CameraUpdateFactory.newLatLng(sydney));
        // The immediate moveCamera jumps to this point at zoom level 18 and sets the final view,
        // right after the animateCamera call.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, (float) 18));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


        }

    }
}

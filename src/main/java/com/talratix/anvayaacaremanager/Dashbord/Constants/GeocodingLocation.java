package com.talratix.anvayaacaremanager.Dashbord.Constants;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Finds the coordinates of a written address with the framework's Geocoder.
 */
public class GeocodingLocation {
    private static final String TAG = "GeocodingLocation";

    /**
     * Looks the address up on a background thread, then sends the handler a message with what 1
     * and, under "address", either {"Latitude":..,"Longitude":..} as JSON text or the text "null"
     * when nothing was found.
     */
    public void getAddressFromLocation(final String locationAddress, final Context context, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                String result = "null";
                try {
                    List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocationName(locationAddress, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        JSONObject location = new JSONObject();
                        location.put("Latitude", addresses.get(0).getLatitude());
                        location.put("Longitude", addresses.get(0).getLongitude());
                        result = location.toString();
                    }
                } catch (IOException | JSONException e) {
                    Log.e(TAG, "Unable to geocode " + locationAddress, e);
                }
                Message message = Message.obtain(handler, 1);
                Bundle bundle = new Bundle();
                bundle.putString("address", result);
                message.setData(bundle);
                message.sendToTarget();
            }
        }.start();
    }
}

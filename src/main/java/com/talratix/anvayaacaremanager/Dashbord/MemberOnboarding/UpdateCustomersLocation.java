/*
 * Lets the user view a customer's map location and submit a new one. When the map is ready it
 * drops a marker at the coordinates stored in preferences under "Lat" and "Long", and when Type is
 * "Update" it replaces that marker with the customer's registered location from a Volley POST.
 * Tapping the map moves the marker, and the Update button, after a Yes on a confirmation, sends
 * the current lati and lngi strings through Retrofit. Depending on Type, success either opens the
 * sponsor details screen or first posts a "Location_Updated" status for the schedule.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.CompletedTaskList;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.ViewRequestHandling;
import com.talratix.anvayaacaremanager.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements OnMapReadyCallback so that the getMapAsync call at the end of onCreate hands the map
 * to onMapReady. All map work waits for that callback, because mMap stays null until then.
 */
public class UpdateCustomersLocation extends FragmentActivity implements OnMapReadyCallback {
    /**
     * Set to this in onCreate. Each connectivity check tests it for non-null before calling
     * Utils.isConnected, so the offline alerts only appear once onCreate has run.
     */
    Context context;
    /**
     * Written only by the map-tap handler. The requests send the string fields lati and lngi, not
     * these doubles.
     */
    protected double latitude, longitude;
    /**
     * lati and lngi are the coordinates that every location request sends as "Lat" and "Long".
     * They are written by onMapReady from preferences, by the registered-location response and by
     * each map tap, and the last writer wins. The other three strings come from the intent extras
     * and are copied into each forward navigation bundle.
     */
    String lati, lngi,CustRecID,ScheduleID,Navi;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    CommonAlertDialog commonAlertDialog;
    LoadingUtils loadingUtils;
    /**
     * Token is read once in onCreate and used by the Volley headers. The Retrofit methods read
     * userSession.getUserToken() again each time they build their headers.
     */
    String Token,Type,EmpID;
    Button MapType,cust_location_update,cust_location_Skip;
    /**
     * Holds the "Location" object taken from the registered-user response. Its "Lat" and "Long"
     * numbers are read to place the "User Location" marker.
     */
    JSONObject Location = new JSONObject();
    /**
     * Position of the marker most recently placed by onMapReady or by the registered-location
     * response. It starts at (0, 0) until onMapReady overwrites it.
     */
    LatLng varun = new LatLng(0, 0);
    /**
     * Null until onMapReady assigns it. The map-type button returns early while it is null, so
     * taps made before the map loads do nothing.
     */
    private GoogleMap mMap;
    /**
     * Keeps the queue created in onMapReady so that onDestroy can stop it. The queues made in
     * UpdateGeoLocation and updateStatus are not stored here.
     */
    private RequestQueue locationRequestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_customers_location);
        setTitle("Location");
        // The loader and the alert helper are built with this activity, and the network callbacks
        // below show and hide them.
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        context=this;
        // The session and preferences come from the application-wide instance. The token is read
        // here once, before any request is built.
        userSession=MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil=MyApplication.getMyApplicationInstance().getPreferencesUtil();
        Token=userSession.getUserToken();

        // If the intent has no extras, all five strings stay null. The code below calls
        // Type.equals(...) directly, so any launching intent is expected to supply Type.
        Bundle data=getIntent().getExtras();
        if (data!=null){
            CustRecID=data.getString("CustRecID");
            ScheduleID=data.getString("ScheduleID");
            Type=data.getString("Type");
            Navi=data.getString("Navi");
            EmpID=data.getString("EmpID");
        }
        MapType=findViewById(R.id.cust_MapType);
        cust_location_update=findViewById(R.id.cust_location_update);
        cust_location_Skip=findViewById(R.id.cust_location_Skip);
        // Skip starts hidden. onMapReady makes it visible only when Type is "Update" and the
        // registered-location fetch is started.
        cust_location_Skip.setVisibility(View.GONE);

        // Skip sends CustRecID, ScheduleID, Type and Navi on to CMIntroduction without saving any
        // location. EmpID is read from the extras but is not put in this bundle.
        cust_location_Skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle update = new Bundle();
                update.putString("CustRecID",CustRecID);
                update.putString("ScheduleID",ScheduleID);
                update.putString("Type",Type);
                update.putString("Navi",Navi);
                ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, CMIntroduction.class,true,update);
            }
        });

        cust_location_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled, so the user must answer. Only Yes calls
                // updateGeoLoationNew, which sends whatever lati and lngi hold at that moment. No
                // has an empty handler, so the dialog just closes.
                new AlertDialog.Builder(UpdateCustomersLocation.this)
                        .setTitle("Confirmation")
                        .setIcon(R.drawable.message)
                        .setCancelable(false)
                        .setMessage("To Update Customer Geo Location you should be at Customer Location.\n  - Are you at Customer Location?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateGeoLoationNew();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
            }
        });
        // Toggles the view. A NORMAL map becomes HYBRID, and any other type, HYBRID included,
        // becomes NORMAL. Because onMapReady starts the map in HYBRID, the first tap switches it
        // to NORMAL.
        MapType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMap == null) {
                    return;
                }
                if (mMap.getMapType()==GoogleMap.MAP_TYPE_NORMAL) {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }else
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
        });
        // The map fragment comes from the layout by id. getMapAsync later calls onMapReady with
        // the map, and that callback is where all marker and listener setup happens.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.cust_map);
        supportMapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Both default to 0.0. If either preference is missing, that coordinate stays 0.0 for the
        // marker and lati or lngi is left as it was. A stored value that is not numeric makes
        // parseDouble throw NumberFormatException.
        Double lat = 0.0;
        Double lng = 0.0;
        if (preferencesUtil.getPreferences("Lat") != null) {
            lat = Double.parseDouble( preferencesUtil.getPreferences("Lat") );
            // Round-tripping through Double normalizes the stored text, so "17.3850" is stored in
            // lati as "17.385".
            lati = String.valueOf(lat);
        }
        if (preferencesUtil.getPreferences("Long") != null) {
            lng = Double.parseDouble( preferencesUtil.getPreferences("Long") );
            lngi = String.valueOf(lng);
        }
        mMap = googleMap;
        // Clearing first ensures the map shows a single marker for the starting position.
        mMap.clear();
        varun = new LatLng(lat, lng);
        mMap.addMarker(new MarkerOptions().position(varun).title("Current Location").icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));
        // The animation is started and then replaced by an immediate move to the same point at
        // zoom level 20, so the camera ends at close street zoom.
        mMap.animateCamera(CameraUpdateFactory.newLatLng(varun));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(varun, 20));
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        // If neither fine nor coarse location permission is granted, the method returns here. The
        // registered-location fetch is then skipped and the tap listener below is never installed,
        // so map taps cannot change lati and lngi. Being offline returns early with the same
        // effect after the alert.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }else {
            if (context != null&&!Utils.isConnected(context)) {
                new Alert(context, getString(R.string.interent_not_available)).show();
                return;
            }
        }
        // Only the exact Type "Update" fetches the customer's registered location and reveals the
        // Skip button. Any other value, "Create" included, goes straight to installing the tap
        // listener.
        if (!Type.equals("null")&&Type.equals("Update")){
            cust_location_Skip.setVisibility(View.VISIBLE);
            loadingUtils.show();

            // A fresh queue is created for this request and kept in locationRequestQueue so that
            // onDestroy can stop it if the activity closes first.
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            locationRequestQueue = requestQueue;
            // POSTs {"CustRecID": ...} to the registered-user endpoint. The reply is read as JSON
            // with a "code" field, and on success "data" holds the user record.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.Url + Constants.ViewRegisteredUserUrl, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        String code=response.getString("code");
                        // On S001 the stored registered location replaces the preference-based
                        // marker, and lati and lngi are overwritten with it. If the user taps
                        // Update without touching the map, the registered location is sent back
                        // unchanged. For example, Location {"Lat":17.385,"Long":78.4867} sets lati
                        // to "17.385" and lngi to "78.4867".
                        if (code.equals("S001")) {
                            JSONObject userdata = new JSONObject();
                            userdata = response.getJSONObject("data");
                            Location=userdata.getJSONObject("Location");
                            mMap.clear();
                            lati = String.valueOf(Location.getDouble("Lat"));
                            lngi = String.valueOf(Location.getDouble("Long"));
                            varun = new LatLng(Location.getDouble("Lat"), Location.getDouble("Long"));
                            mMap.addMarker(new MarkerOptions().position(varun).title("User Location").icon(BitmapDescriptorFactory.fromResource(R.drawable.placeholder)));
                            mMap.animateCamera(CameraUpdateFactory.newLatLng(varun));
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(varun, 20));
                            mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            if (ActivityCompat.checkSelfPermission(UpdateCustomersLocation.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(UpdateCustomersLocation.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            loadingUtils.hide();
                        } else if (code.equals("V002")||code.equals("V001")){
                            commonAlertDialog.showSessionAlert();
                            loadingUtils.hide();
                        }else if(code.equals("FT01")) {
                            loadingUtils.hide();
                            AlertDialog.Builder alert = new AlertDialog.Builder(UpdateCustomersLocation.this);
                            alert.setIcon(R.drawable.message);
                            alert.setTitle("Message");
                            alert.setMessage("No Tasks Found.");
                            alert.setPositiveButton("Continue", null);
                            alert.setCancelable(false);
                            alert.show();
                        }else {
                            loadingUtils.hide();
                            String msg = response.getString("data");
                            Toast.makeText(UpdateCustomersLocation.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadingUtils.hide();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", error.toString());
                    if (error instanceof TimeoutError) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateCustomersLocation.this);
                        builder.setTitle("No Internet..!")
                                .setIcon(R.drawable.message)
                                .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, Home.class,true);
                                    }
                                })
                                .create()
                                .show();
                        loadingUtils.hide();
                    } else if (error instanceof NoConnectionError) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateCustomersLocation.this);
                        builder.setTitle("No Internet..!")
                                .setIcon(R.drawable.message)
                                .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, Home.class,true);
                                    }
                                })
                                .create()
                                .show();
                        loadingUtils.hide();
                    } else if (error instanceof AuthFailureError) {
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    } else if (error instanceof ServerError) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateCustomersLocation.this);
                        builder.setTitle("Message")
                                .setIcon(R.drawable.message)
                                .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                .setCancelable(false)
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, Home.class,true);
                                    }
                                })
                                .create()
                                .show();
                        loadingUtils.hide();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(UpdateCustomersLocation.this, "Network Error", Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    } else if (error instanceof ParseError) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(UpdateCustomersLocation.this);
                        alert.setTitle("Message");
                        alert.setIcon(R.drawable.message);
                        alert.setMessage(Constants.parsing_issue);
                        alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, Home.class,true);
                            }
                        });
                        // Cancel clears every stored preference, including the "Lat" and "Long"
                        // values that onMapReady reads, before going Home.
                        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                preferencesUtil.clearAllPreferences();
                                ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, Home.class,true);
                            }
                        });
                        alert.create().show();
                        loadingUtils.hide();
                    } else {
                        Toast.makeText(UpdateCustomersLocation.this, "Internal Server Error", Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    }
                }
            }) {
                @Override
                public byte[] getBody() {
                    JSONObject loginDetails = new JSONObject();
                    try {
                        loginDetails.put("CustRecID", CustRecID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.v("logindeatils", "" + loginDetails);
                    return loginDetails.toString().getBytes();
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    headers.put("x-fiftyaccess-token", Token);
                    return headers;
                }
            };
            // No retry policy is set here, so this request keeps Volley's default policy, unlike
            // the two later Volley requests, which allow no retries.
            requestQueue.add(jsonObjectRequest);
        }
        // Installed whether or not the fetch above ran, but only when the permission and
        // connectivity checks passed. Each tap changes only local state. The "Location Updated"
        // toast appears before anything is sent, and the server is only contacted through the
        // Update button.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Clears the previously touched position
                mMap.clear();
                Toast.makeText(getApplicationContext(), "Location Updated", Toast.LENGTH_SHORT).show();
                latitude = latLng.latitude;
                longitude = latLng.longitude;
                // These strings are what updateGeoLoationNew will send. A tap at (12.9716,
                // 77.5946) sets lati to "12.9716" and lngi to "77.5946".
                lati = String.valueOf(latLng.latitude);
                lngi = String.valueOf(latLng.longitude);
                // Placing a marker on the touched position
                mMap.addMarker(new MarkerOptions().position(latLng).title("Selected Location").icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));
                mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
            }
        });
    }

    /**
     * Sends the chosen coordinates through Retrofit and decides the next screen from the reply and
     * Type. It can be re-entered from its own Retry handlers, and each pass rebuilds the headers
     * and body from the current fields.
     */
    private void updateGeoLoationNew() {

        // When the device is offline, an alert is shown and nothing is sent. The loader has not
        // been shown yet, so there is nothing to hide.
        if (context != null && !Utils.isConnected(context)) {
            new Alert(context, getString(R.string.interent_not_available)).show();
            return;
        }

        //create header
        loadingUtils.show();
        // Version "2" is sent as a header, and the token is read from the session at call time
        // rather than from the Token field.
        HashMap<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("Version", "2");
        map.put("x-fiftyaccess-token", userSession.getUserToken());

        //create json paameeters
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("CustRecID", CustRecID);
            jsonParams.put("Lat", lati);
            jsonParams.put("Long", lngi);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //create json object
        try {
            // request body
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(jsonParams)).toString());
            // enqueue runs the call in the background, and Retrofit delivers onResponse or
            // onFailure on the main thread on Android, so the dialogs can be built there directly.
            Call<GeneralResponse> call = RestClient.getWebApi().updateCustomerLatLongValues(map, requestBody);
            call.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {


                    // Only HTTP 200 reaches the body-code checks. 440 is treated as an expired
                    // session, and every other status has its error body parsed for a message.
                    if (response.code() == 200) {
//            if api call is success
                        if (response.isSuccessful()) {
                            GeneralResponse generalResponse = response.body();
                            if (generalResponse != null) {
//                    check response code
                                if (generalResponse.getCode().equals("U001")) {
                                    // When Type is neither "null" nor "Create", for example
                                    // "Update", a success dialog leads to SponsorsDetails with the
                                    // original Type. For "null" or "Create", updateStatusNew
                                    // records the schedule status first, and the loader stays
                                    // shown until that call finishes.
                                    if (!Type.equals("null")&&!Type.equals("Create")) {
                                        AlertDialog.Builder alert = new AlertDialog.Builder(UpdateCustomersLocation.this);
                                        alert.setIcon(R.drawable.message);
                                        alert.setTitle("Message");
                                        alert.setMessage("Customer Geographical Location Updated Successfully.");
                                        alert.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Bundle CM = new Bundle();
                                                CM.putString("CustRecID",CustRecID);
                                                CM.putString("ScheduleID",ScheduleID);
                                                CM.putString("Type",Type);
                                                CM.putString("Navi",Navi);
                                                ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, SponsorsDetails.class,false,CM);

                                            }
                                        });
                                        alert.setCancelable(false);
                                        alert.show();
                                        loadingUtils.hide();
                                    }else {
                                        updateStatusNew();
                                    }
                                } else {
                                    // A non-U001 code shows the server's data text. Retry resends
                                    // the current lati and lngi, and Cancel goes Home.
                                    new AlertDialog.Builder(UpdateCustomersLocation.this)
                                            .setTitle("Message")
                                            .setIcon(R.drawable.logo)
                                            .setMessage("" + generalResponse.getData())
                                            .setCancelable(false)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    updateGeoLoationNew();
                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, Home.class, true);
                                                }
                                            })
                                            .create()
                                            .show();
                                    loadingUtils.hide();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(UpdateCustomersLocation.this, "Data Not Found.").show();
                            }

                        } else {
                            loadingUtils.hide();
                            new Alert(UpdateCustomersLocation.this, "Data Not Found.").show();
                        }
                    } else if (response.code() == 440) {

                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {

//                id response is not success
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            // onOk resends the update, and onCancel is empty, so the user stays on
                            // the map.
                            new Alert(UpdateCustomersLocation.this, "" + generalResponse.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    updateGeoLoationNew();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(UpdateCustomersLocation.this, "Something went wrong.").show();

                        } catch (NullPointerException e) {
                            new Alert(UpdateCustomersLocation.this, "Something went wrong. please try again.").show();
                        }

                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    if (t instanceof SocketTimeoutException) {
                        new Alert(UpdateCustomersLocation.this, getString(R.string.slow_internet), getString(R.string.retry), getString(R.string.settings), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateGeoLoationNew();
                            }

                            @Override
                            public void onCancel() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }
                        }).show();
                    } else if (t instanceof IOException) {
                        new Alert(UpdateCustomersLocation.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateGeoLoationNew();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        }).show();
                    } else {
                        new Alert(UpdateCustomersLocation.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateGeoLoationNew();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        }).show();
                    }
                }
            });
        } catch (Exception e) {
            new Alert(UpdateCustomersLocation.this, "" + e.getMessage());
            loadingUtils.hide();
            e.printStackTrace();
        }
    }

    /**
     * A Volley version of the location update that posts CustRecID, Lat and Long to
     * Constants.updateCustomerGeoLocation. Its Type test differs from updateGeoLoationNew: only
     * Type "null" runs updateStatusNew, and every other Type, "Create" included, shows the success
     * dialog leading to CMIntroduction.
     */
    public void UpdateGeoLocation(){
        if (context != null&&!Utils.isConnected(context)) {
            new Alert(context, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.updateCustomerGeoLocation, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String code=response.getString("code");
                    // U001 means the location was saved, and the Type string picks between
                    // recording the status and showing the success dialog.
                    if (code.equals("U001")) {
                        if (Type.equals("null")) {
                            updateStatusNew();
                        }else {
                            AlertDialog.Builder alert = new AlertDialog.Builder(UpdateCustomersLocation.this);
                            alert.setIcon(R.drawable.message);
                            alert.setTitle("Message");
                            alert.setMessage("Customer Geographical Location Updated Successfully.");
                            alert.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle Cricket = new Bundle();
                                    Cricket.putString("CustRecID",CustRecID);
                                    Cricket.putString("ScheduleID",ScheduleID);
                                    Cricket.putString("Type",Type);
                                    Cricket.putString("Navi",Navi);
                                    ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, CMIntroduction.class,false,Cricket);

                                }
                            });
                            alert.setCancelable(false);
                            alert.show();
                            loadingUtils.hide();
                        }
                    } else if (code.equals("V002")||code.equals("V001")){
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    }else {
                        // For an unknown code the server's "data" text is shown. Retry restarts
                        // this activity with the same four extras, so the map is set up again from
                        // scratch.
                        loadingUtils.hide();
                        AlertDialog.Builder alert = new AlertDialog.Builder(UpdateCustomersLocation.this);
                        alert.setIcon(R.drawable.cancel);
                        alert.setTitle("Alert");
                        alert.setMessage(response.getString("data"));
                        alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle Cricket = new Bundle();
                                Cricket.putString("CustRecID",CustRecID);
                                Cricket.putString("ScheduleID",ScheduleID);
                                Cricket.putString("Type",Type);
                                Cricket.putString("Navi",Navi);
                                ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, UpdateCustomersLocation.class,true,Cricket);
                            }
                        });
                        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, Home.class,true);
                            }
                        });
                        alert.setCancelable(false);
                        alert.show();
                    }
                    // Runs after every branch that did not throw, so the loader is hidden once the
                    // reply has been handled.
                    loadingUtils.hide();
                } catch (JSONException e) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(UpdateCustomersLocation.this);
                    alert.setTitle("Message");
                    alert.setIcon(R.drawable.message);
                    alert.setCancelable(false);
                    alert.setMessage(Constants.parsing_issue);
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle Cricket = new Bundle();
                            Cricket.putString("CustRecID",CustRecID);
                            Cricket.putString("ScheduleID",ScheduleID);
                            Cricket.putString("Type",Type);
                            Cricket.putString("Navi",Navi);
                            ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, UpdateCustomersLocation.class,true,Cricket);
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, Home.class,true);
                        }
                    });
                    alert.create().show();
                    loadingUtils.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                error.printStackTrace();
                // The same specific-to-general order as the earlier error listener is used. Here
                // the Retry buttons restart this activity with its extras instead of going Home,
                // and the timeout's Settings button also finishes this screen.
                if (error instanceof TimeoutError) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateCustomersLocation.this);
                    builder.setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle Cricket = new Bundle();
                                    Cricket.putString("CustRecID",CustRecID);
                                    Cricket.putString("ScheduleID",ScheduleID);
                                    Cricket.putString("Type",Type);
                                    Cricket.putString("Navi",Navi);
                                    ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, UpdateCustomersLocation.class,true,Cricket);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateCustomersLocation.this);
                    builder.setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle Cricket = new Bundle();
                                    Cricket.putString("CustRecID",CustRecID);
                                    Cricket.putString("ScheduleID",ScheduleID);
                                    Cricket.putString("Type",Type);
                                    Cricket.putString("Navi",Navi);
                                    ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, UpdateCustomersLocation.class,true,Cricket);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateCustomersLocation.this);
                    builder.setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle Cricket = new Bundle();
                                    Cricket.putString("CustRecID",CustRecID);
                                    Cricket.putString("ScheduleID",ScheduleID);
                                    Cricket.putString("Type",Type);
                                    Cricket.putString("Navi",Navi);
                                    ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, UpdateCustomersLocation.class,true,Cricket);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    // A NetworkError that is not a NoConnectionError only gets a long toast, and
                    // the user stays on the map.
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(UpdateCustomersLocation.this);
                    alert.setTitle("Message");
                    alert.setIcon(R.drawable.message);
                    alert.setCancelable(false);
                    alert.setMessage(Constants.parsing_issue);
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle Cricket = new Bundle();
                            Cricket.putString("CustRecID",CustRecID);
                            Cricket.putString("ScheduleID",ScheduleID);
                            Cricket.putString("Type",Type);
                            Cricket.putString("Navi",Navi);
                            ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, UpdateCustomersLocation.class,true,Cricket);
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, Home.class, true);
                        }
                    });
                    alert.create().show();
                    loadingUtils.hide();
                } else {
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                JSONObject Details = new JSONObject();
                try {
                    Details.put("CustRecID", CustRecID);
                    Details.put("Lat",lati);
                    Details.put("Long",lngi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("geoDetails", "" + Details);
                return Details.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }
        };
        // A 10,000 ms timeout with 0 retries means one attempt. A slow server produces a
        // TimeoutError after about 10 seconds instead of being retried.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        if (locationRequestQueue != null) {
            locationRequestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes a plain activity, and finish() is then called
        // again.
        super.onBackPressed();
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater= getMenuInflater();
        inflater.inflate(R.menu.menu_one,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if (id==R.id.Home){
            if (Type.equals("Update")){
                ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this,CompletedTaskList.class,true);
            }else {
                Bundle msg = new Bundle();
                msg.putString("Msg","Todays Tasks");
                ChangeActivityHelper.changeActivity(this,ViewRequestHandling.class,true,msg);
            }
        }
        if (id==R.id.Account) {
            ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, MyAccount.class,false);
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Records that the location step is done by sending ScheduleID with Status "Location_Updated"
     * and an empty Note through Retrofit. updateGeoLoationNew calls it when Type is "null" or
     * "Create", and its own Retry handlers call it again.
     */
    private void updateStatusNew(){


        // The offline check runs again here because this method can also be entered from a Retry
        // handler.
        if (context != null && !Utils.isConnected(context)) {
            new Alert(context, getString(R.string.interent_not_available)).show();
            return;
        }

        //create header
        loadingUtils.show();
        // The headers are built the same way as in updateGeoLoationNew: JSON content type, Version
        // "2" and the current session token.
        HashMap<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        map.put("Version", "2");
        map.put("x-fiftyaccess-token", userSession.getUserToken());

        //create json paameeters
        JSONObject jsonParams = new JSONObject();
        // The status is fixed and needs no location fields, so only ScheduleID varies. A null
        // ScheduleID is dropped from the body.
        try {
            jsonParams.put("ScheduleID", ScheduleID);
            jsonParams.put("Status", "Location_Updated");
            jsonParams.put("Note", "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        //create json object
        try {
            // request body
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(jsonParams)).toString());
            Call<GeneralResponse> call = RestClient.getWebApi().updateHealthProfileStatusTrack(map, requestBody);
            call.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {


                    if (response.code() == 200) {
//            if api call is success
                        if (response.isSuccessful()) {
                            GeneralResponse generalResponse = response.body();
                            if (generalResponse != null) {
//                    check response code
                                if (generalResponse.getCode().equals("S001")) {
                                    loadingUtils.hide();
                                    AlertDialog.Builder alert = new AlertDialog.Builder(UpdateCustomersLocation.this);
                                    alert.setIcon(R.drawable.message);
                                    alert.setTitle("Message");
                                    alert.setMessage("Customer Geographical Location Updated Successfully.");
                                    alert.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Type is forced to "Update" in the forwarded bundle
                                            // whatever the original Type was, so SponsorsDetails
                                            // receives "Update" even after a "Create" or "null"
                                            // launch.
                                            Bundle Diabetes = new Bundle();
                                            Diabetes.putString("CustRecID",CustRecID);
                                            Diabetes.putString("ScheduleID",ScheduleID);
                                            Diabetes.putString("Type","Update");
                                            Diabetes.putString("Navi",Navi);
                                            ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, SponsorsDetails.class,false,Diabetes);
                                        }
                                    });
                                    alert.setCancelable(false);
                                    alert.show();
                                } else {
                                    // A non-S001 code shows the server's data text. Retry reposts
                                    // the status only, without resending the location, and Cancel
                                    // goes Home.
                                    new AlertDialog.Builder(UpdateCustomersLocation.this)
                                            .setTitle("Message")
                                            .setIcon(R.drawable.logo)
                                            .setMessage("" + generalResponse.getData())
                                            .setCancelable(false)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    updateStatusNew();
                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, Home.class, true);
                                                }
                                            })
                                            .create()
                                            .show();
                                    loadingUtils.hide();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(UpdateCustomersLocation.this, "Data Not Found.").show();
                            }

                        } else {
                            loadingUtils.hide();
                            new Alert(UpdateCustomersLocation.this, "Data Not Found.").show();
                        }
                    } else if (response.code() == 440) {

                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {

//                id response is not success
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(UpdateCustomersLocation.this, "" + generalResponse.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    updateStatusNew();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(UpdateCustomersLocation.this, "Something went wrong.").show();

                        } catch (NullPointerException e) {
                            new Alert(UpdateCustomersLocation.this, "Something went wrong. please try again.").show();
                        }

                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    if (t instanceof SocketTimeoutException) {
                        new Alert(UpdateCustomersLocation.this, getString(R.string.slow_internet), getString(R.string.retry), getString(R.string.settings), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateStatusNew();
                            }

                            @Override
                            public void onCancel() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }
                        }).show();
                    } else if (t instanceof IOException) {
                        new Alert(UpdateCustomersLocation.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateStatusNew();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        }).show();
                    } else {
                        new Alert(UpdateCustomersLocation.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateStatusNew();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        }).show();
                    }
                }
            });
        } catch (Exception e) {
            new Alert(UpdateCustomersLocation.this, "" + e.getMessage());
            loadingUtils.hide();
            e.printStackTrace();
        }
    }
    /**
     * A Volley version of the status update that posts the same ScheduleID, Status and Note fields
     * to Constants.updateHealthProfile. On S001 it leads to CMIntroduction rather than
     * SponsorsDetails, again forcing Type to "Update". It never shows the loader itself but hides
     * it on most paths.
     */
    public void updateStatus() {
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.updateHealthProfile, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    String code=response.getString("code");
                    if (code.equals("S001")) {
                        loadingUtils.hide();
                        AlertDialog.Builder alert = new AlertDialog.Builder(UpdateCustomersLocation.this);
                        alert.setIcon(R.drawable.message);
                        alert.setTitle("Message");
                        alert.setMessage("Customer Geographical Location Updated Successfully.");
                        alert.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle Cricket = new Bundle();
                                Cricket.putString("CustRecID",CustRecID);
                                Cricket.putString("ScheduleID",ScheduleID);
                                Cricket.putString("Type","Update");
                                Cricket.putString("Navi",Navi);
                                ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, CMIntroduction.class,false,Cricket);

                            }
                        });
                        alert.setCancelable(false);
                        alert.show();

                    } else if (code.equals("V002")||code.equals("V001")){
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    }else {
                        loadingUtils.hide();
                        AlertDialog.Builder alert = new AlertDialog.Builder(UpdateCustomersLocation.this);
                        alert.setIcon(R.drawable.cancel);
                        alert.setTitle("Alert");
                        alert.setMessage(response.getString("data"));
                        alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle Cricket = new Bundle();
                                Cricket.putString("CustRecID",CustRecID);
                                Cricket.putString("ScheduleID",ScheduleID);
                                Cricket.putString("Type",Type);
                                Cricket.putString("Navi",Navi);
                                ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, UpdateCustomersLocation.class,true,Cricket);
                            }
                        });
                        alert.setCancelable(false);
                        alert.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                error.printStackTrace();
                if (error instanceof TimeoutError) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateCustomersLocation.this);
                    builder.setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle Cricket = new Bundle();
                                    Cricket.putString("CustRecID",CustRecID);
                                    Cricket.putString("ScheduleID",ScheduleID);
                                    Cricket.putString("Type",Type);
                                    Cricket.putString("Navi",Navi);
                                    ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, UpdateCustomersLocation.class,true,Cricket);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateCustomersLocation.this);
                    builder.setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle Cricket = new Bundle();
                                    Cricket.putString("CustRecID",CustRecID);
                                    Cricket.putString("ScheduleID",ScheduleID);
                                    Cricket.putString("Type",Type);
                                    Cricket.putString("Navi",Navi);
                                    ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, UpdateCustomersLocation.class,true,Cricket);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdateCustomersLocation.this);
                    builder.setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Bundle Cricket = new Bundle();
                                    Cricket.putString("CustRecID",CustRecID);
                                    Cricket.putString("ScheduleID",ScheduleID);
                                    Cricket.putString("Type",Type);
                                    Cricket.putString("Navi",Navi);
                                    ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, UpdateCustomersLocation.class,true,Cricket);
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(UpdateCustomersLocation.this);
                    alert.setTitle("Message");
                    alert.setIcon(R.drawable.message);
                    alert.setCancelable(false);
                    alert.setMessage(Constants.parsing_issue);
                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle Cricket = new Bundle();
                            Cricket.putString("CustRecID",CustRecID);
                            Cricket.putString("ScheduleID",ScheduleID);
                            Cricket.putString("Type",Type);
                            Cricket.putString("Navi",Navi);
                            ChangeActivityHelper.changeActivity(UpdateCustomersLocation.this, UpdateCustomersLocation.class,true,Cricket);
                        }
                    });
                    // Unlike the other parse-error dialogs, Cancel here finishes this activity
                    // instead of going Home.
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    alert.create().show();
                    loadingUtils.hide();
                } else {
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                JSONObject Details = new JSONObject();
                try {
                    Details.put("ScheduleID", ScheduleID);
                    Details.put("Status", "Location_Updated");
                    Details.put("Note","");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("geoDetails", "" + Details);
                return Details.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }
        };
        // The same single-attempt, 10-second policy as UpdateGeoLocation, so a timeout reaches the
        // TimeoutError branch without a retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }
}

/*
 * Shows employees' positions on a Google map, either every employee or one employee chosen by the
 * launch extras. With a usable EmployeeID the activity keeps a live Firebase Realtime Database
 * listener on that employee's child of "employeesgeo" and redraws a single marker on each change.
 * Otherwise it fetches employee names from the server with Volley, reads the whole "employeesgeo"
 * node once, and places a marker for each ID the server named. The map, the database reference,
 * the name map and the loading overlay are shared by these callbacks, and nothing is drawn before
 * onMapReady supplies the map. A call button dials the passed mobile number once CALL_PHONE is
 * granted, and onDestroy drops the pending refresh and the live listener.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A FragmentActivity so it can host the SupportMapFragment; OnMapReadyCallback lets onMapReady
 * receive the map once it has loaded.
 */
public class EmployeesGPSTrack extends FragmentActivity implements OnMapReadyCallback {

    Button MapType;
    ImageButton CallEmp;
    /**
     * Null until onMapReady runs, which is why the map-type button checks it before toggling.
     */
    private GoogleMap mMap;
    private Marker mPerth;
    static LatLng SECC;
    /**
     * Set once in onCreate, either to the whole "employeesgeo" node or to one employee's child;
     * the single read in Employees, the live listener and onDestroy all use this same reference.
     */
    private DatabaseReference ref;
    /**
     * Kept so onDestroy can detach it; it is only assigned in the single-employee branch of
     * onMapReady, so it stays null in the all-employees view.
     */
    private ValueEventListener empListener;

    /**
     * Taken from the launch extras; all three stay null when the activity starts without extras,
     * which selects the all-employees view.
     */
    String EmpID, MobileNumber, Name;
    private FirebaseDatabase mDatabase;

    /**
     * Last snapshot of the whole node, keyed by employee ID, with each value holding that
     * employee's "LatLong" object.
     */
    HashMap<String, Object> data = new HashMap<String, Object>();
    /**
     * Employee ID to display name, filled from the server response; entries are added or
     * overwritten but never removed, and getEmployees only draws IDs found here.
     */
    HashMap<String, String> empNames = new HashMap<String, String>();
    /**
     * Keys of the latest snapshot, cleared before each refill so stale IDs are not drawn again.
     */
    ArrayList<String> empIDs = new ArrayList<>();

    Handler handler = new Handler();
    /**
     * 60000 ms, so the one refresh posted from onMapReady runs a minute after the first draw.
     */
    int delay = 60000; //milliseconds

    LoadingUtils loadingUtils;
    UserSession userSession;
    String Token;
    Context context = this;

    /**
     * Request code sent with the CALL_PHONE permission request made by the call button.
     */
    public static int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eployees_gpstrack);
        loadingUtils = new LoadingUtils(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        mDatabase = FirebaseDatabase.getInstance("https://your-project-id-default-rtdb.firebaseio.com/");
        // Shown before any data arrives; every success, error and exception path in the callbacks
        // below hides it again.
        loadingUtils.show();

        Bundle bundle = getIntent().getExtras();
        // With no extras, or no usable EmployeeID, the reference is the whole "employeesgeo" node.
        // Otherwise it is the child named by EmployeeID, and onMapReady then takes the
        // single-employee branch.
        if(bundle == null){
            ref = mDatabase.getReference("employeesgeo");

        }else {
            EmpID = bundle.getString("EmployeeID");
            MobileNumber = bundle.getString("MobileNumber");
            Name = bundle.getString("Name");
            // The literal text "null" is treated like a missing ID, covering an ID that was put
            // into the extras as a string from a null value.
            if(EmpID == null || EmpID.equals("null") || EmpID.equals(""))
                ref = mDatabase.getReference("employeesgeo");
            else
                ref = mDatabase.getReference("employeesgeo").child(EmpID);

        }

        // Read once here and sent as a request header by both Volley requests.
        Token = userSession.getUserToken();

        MapType = findViewById(R.id.MapType);
        CallEmp = findViewById(R.id.CallEmp);
        MapType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mMap == null)
                    return;
                if(mMap.getMapType() == GoogleMap.MAP_TYPE_NORMAL)
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                else
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
        });
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Asynchronous: onMapReady is called later on the main thread, and only from then on is
        // mMap usable.
        mapFragment.getMapAsync(this);

        CallEmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Places the call only when CALL_PHONE is already granted; otherwise it asks for
                // the permission, and the user has to tap again after granting.
                if(context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                    // Rejects null, empty, "null" and "N/A", so an employee without a number gets
                    // a toast instead of an empty "tel:" dial.
                    if(MobileNumber != null && !MobileNumber.equals("N/A") && !MobileNumber.equals("null") && !MobileNumber.equals("")){
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + MobileNumber));
                        ActivityCompat.checkSelfPermission(context,
                                Manifest.permission.CALL_PHONE);
                        context.startActivity(callIntent);
                    }else{
                        Toast.makeText(context, "Mobile Number Not Found", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(context, "Accept Permission To Make Call", Toast.LENGTH_LONG).show();
                    // This handler only asks for the permission; the call itself is made by a
                    // later tap once it is granted.
                    ActivityCompat.requestPermissions((Activity) context,
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancels the pending refresh so it cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if(empListener != null)
            ref.removeEventListener(empListener);
        super.onDestroy();
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        // Uses the same emptiness test as onCreate, so this branch lines up with whether ref
        // points at the whole node or at one child.
        if(EmpID == null || EmpID.equals("null") || EmpID.equals("")) {
            CallEmp.setVisibility(View.GONE);
            // The first load passes Onload true, so getEmployees zooms the camera onto the
            // markers.
            Employees(mMap, true);
            handler.postDelayed(new Runnable(){
                public void run(){
                    // A single refresh posted after delay; Onload false keeps the user's current
                    // camera position while the markers are redrawn.
                    Employees(mMap, false);
                }
            }, delay);
        }else{
            ref.child("LatLong");
            // A persistent listener that fires once with the current value and again on every
            // change of this employee's child, redrawing the single marker each time.
            ref.addValueEventListener(empListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The child's value is a map holding "UpdatedDateTime" and a nested "LatLong"
                    // map; it is wrapped in a JSONObject below so org.json getters can read it.
                    HashMap<String, String> crntEmp = (HashMap<String, String>) dataSnapshot.getValue();
                    try {
                        String UpdatedDateTime = "NA";
                        JSONObject curEmpObj = new JSONObject(crntEmp);

                        // A missing key or a timestamp that is not a number throws and falls into
                        // the catch, which only hides the loader and leaves the map as it was.
                        String timeStamp = curEmpObj.getString("UpdatedDateTime");
                        if(timeStamp != null){
                                TimeZone timeZone = Calendar.getInstance().getTimeZone();
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");
                                simpleDateFormat.setTimeZone(timeZone);
                                // The stored value is in seconds and Date takes milliseconds, so
                                // "90" becomes 90000 ms and is then formatted in the device's time
                                // zone.
                                Date netDate = (new Date(Long.parseLong(timeStamp) * 1000));

                                UpdatedDateTime = simpleDateFormat.format(netDate);
                        }

                        JSONObject obj = new JSONObject();
                        // Expected as a nested object with numeric "Lat" and "Long" fields.
                        JSONObject geo = curEmpObj.getJSONObject("LatLong");

                        double Lat = geo.getDouble("Lat");
                        double Long = geo.getDouble("Long");
                        mMap = googleMap;
                        // Clears the previous marker so only the latest position is shown.
                        mMap.clear();

                        LatLng latLng = new LatLng(Lat, Long);
                        mMap.addMarker(new MarkerOptions().position(latLng)
                                .title("Name:"+ Name + "/ "+ UpdatedDateTime)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.placeholder)));
                        mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                        // Zoom 18 is close street level; this moveCamera sets the final view
                        // immediately.
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
                        // Resets on every update, so a hybrid view chosen with the MapType button
                        // reverts whenever the position changes.
                        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                        // The loading indicator is hidden with or without location permission
                        if (ActivityCompat.checkSelfPermission(EmployeesGPSTrack.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(EmployeesGPSTrack.this,
                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            loadingUtils.hide();
                            return;
                        }
                        loadingUtils.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingUtils.hide();
                    }

                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Called when the read is denied or fails; the map stays empty and only the
                    // loader is hidden.
                    loadingUtils.hide();
                }
            });
        }

    }

    /**
     * Two-step load: first fetch every employee's name from the server, then read the positions
     * from Firebase, so that names are known before markers are drawn.
     */
    public void Employees(GoogleMap mMaps, boolean Onload){
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Constants.GetAllEmployeesDetails, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray EmpInfo = new JSONArray();
                        try{
                            // "S001" is the success code; any other code shows a server-error
                            // toast and draws nothing.
                            if(response.getString("code").equals("S001")){
                                EmpInfo = response.getJSONArray("data");
                                for(int i = 0; i < EmpInfo.length(); i++){
                                    JSONObject EmpObj = new JSONObject();
                                    EmpObj = EmpInfo.getJSONObject(i);
                                    // Any element missing "EmployeeID" or "Name" throws a
                                    // JSONException, which stops the loop and skips the Firebase
                                    // read.
                                    empNames.put(EmpObj.getString("EmployeeID"), EmpObj.getString("Name"));
                                }
                                // Removes old markers before the read, so a refresh does not leave
                                // duplicates on the map.
                                mMaps.clear();
                                // A one-time read of the whole node, unlike the live listener used
                                // for a single employee.
                                ref.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                        HashMap<String, Object> curEmp = (HashMap<String, Object>) dataSnapshot.getValue();
                                        // Stored in fields so the snapshot and its key list
                                        // outlive this callback.
                                        data = curEmp;
                                        empIDs.clear();
                                        for(String key : curEmp.keySet()){
                                            empIDs.add(key);
                                        }
                                        Log.e("DATA", "CHANGING");
                                        // Onload is carried through from the caller to decide
                                        // whether the camera moves.
                                        getEmployees(mMaps, empIDs, data, Onload);

                                    }

                                    @Override
                                    public void onCancelled(DatabaseError error) {
                                        Log.e("DATA", error.toString());
                                    }
                                });
                                // Runs as soon as the read is registered, so the loader is hidden
                                // before the markers actually appear.
                                loadingUtils.hide();
                            }else{
                                Toast.makeText(getApplicationContext(),"Something Wrong In Server. Please try again.", Toast.LENGTH_SHORT).show();
                                loadingUtils.hide();

                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            loadingUtils.hide();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), "Please Check Your Internet connection. Couldn't Connect Server Right Now Please try again", Toast.LENGTH_SHORT).show();
                loadingUtils.hide();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("x-fiftyaccess-token", Token);
                return params;
            }
        };
        // 10000 ms timeout with zero retries, so one slow or failed attempt goes straight to the
        // error listener.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);

    }

    /**
     * Draws one marker for an employee value by round-tripping it through Gson to JSON so org.json
     * can read the nested "LatLong" object.
     */
    public void onChangeEmployees(GoogleMap mMap, String empIDs, Object emp){
        Gson gson = new Gson();
        String json = gson.toJson(emp);
        // Stay 0.0 when the JSON lacks "LatLong", so the marker then lands at latitude 0,
        // longitude 0.
        double Lat = 0.0;
        double Long = 0.0;
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject geo = obj.getJSONObject("LatLong");

                 Lat = geo.getDouble("Lat");
                 Long = geo.getDouble("Long");
            }catch (JSONException e) {
                e.printStackTrace();
        }

        LatLng latLng = new LatLng(Lat, Long);
        // Title is "name/ID"; an ID missing from empNames shows the text "null" as its name.
        mMap.addMarker(new MarkerOptions().position(latLng)
                .title(empNames.get(empIDs)+"/"+empIDs)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pointer)));
        mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        }
    }

    /**
     * Walks the snapshot keys in order and draws a marker for each employee whose ID has a known
     * name; because the camera follows each marker in turn, it ends on the last one drawn.
     */
    public void getEmployees(GoogleMap mMap, ArrayList<String> empIDs, HashMap<String, Object> data, boolean onload){
        for(int i =0; i < empIDs.size(); i++){
            Object Employees = data.get(empIDs.get(i));
            Gson gson = new Gson();
            // Gson turns the nested map back into JSON text, the same round-trip that
            // onChangeEmployees uses.
            String json = gson.toJson(Employees);
            // Left at 0.0 when parsing fails, so an entry without "LatLong" still gets a marker at
            // latitude 0, longitude 0 if its ID is named.
            double Lat = 0.0;
            double Long = 0.0;
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject geo = obj.getJSONObject("LatLong");

                Lat = geo.getDouble("Lat");
                Long = geo.getDouble("Long");
            }catch (JSONException e) {
                e.printStackTrace();
                Log.e("ERROR", e.toString());
            }
            LatLng latLng = new LatLng(Lat, Long);
            // Skips snapshot entries the server did not list; for example, IDs A and B in Firebase
            // with only A in the response give one marker.
            if(empNames.get(empIDs.get(i)) != null){
                mMap.addMarker(new MarkerOptions().position(latLng)
                        .title(empNames.get(empIDs.get(i))+"/"+empIDs.get(i))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.placeholder)));
                mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                // Only the first load zooms to level 10; the refresh leaves the camera where the
                // user put it.
                if(onload)
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                // Without any location permission the loop still goes on to the next employee
                if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    continue;
                }

            }
        }
    }
    /**
     * Draws field employees from a server geo-location list in a single POST request, using the
     * employee data embedded in each item instead of a Firebase read.
     */
    public void getEmployee(GoogleMap mMap){
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.GetAllEmployeesGeoLocations, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray LatLongAll = new JSONArray();
                        try{
                            if(response.getString("code").equals("S001")){
                                LatLongAll = response.getJSONArray("data");
                                for(int i = 0; i < LatLongAll.length(); i++){
                                    JSONObject latlong = new JSONObject();
                                    JSONObject emp = new JSONObject();
                                    JSONObject empInfo = new JSONObject();

                                    emp = LatLongAll.getJSONObject(i);
                                    empInfo = emp.getJSONObject("employee");
                                    // Only items whose employee has Role "FieldEmployee" are
                                    // drawn; an item without Role is skipped.
                                    if(empInfo.has("Role") && empInfo.getString("Role").equals("FieldEmployee")) {
                                        latlong = emp.getJSONObject("LatLong");
                                        double Lat = 0.0;
                                        double Long = 0.0;
                                        // Missing coordinates default to 0.0 individually, so an
                                        // item with only "Lat" is drawn at that latitude on
                                        // longitude 0.
                                        if (latlong.has("Lat"))
                                            Lat = latlong.getDouble("Lat");
                                        if (latlong.has("Long"))
                                            Long = latlong.getDouble("Long");


                                        LatLng latLng = new LatLng(Lat, Long);

                                        mMap.addMarker(new MarkerOptions().position(latLng)
                                                .title("Name: " +empInfo.getString("FirstName") + " " + empInfo.getString("LastName"))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pointer)));
                                        mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                                        // Each drawn marker moves the camera to itself at zoom 10,
                                        // so the view ends on the last field employee in the list.
                                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
                                        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                                        // Without any location permission no further markers are added
                                        if (ActivityCompat.checkSelfPermission(EmployeesGPSTrack.this,
                                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                                && ActivityCompat.checkSelfPermission(EmployeesGPSTrack.this,
                                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                            return;
                                        }
                                    }

                                }
                                loadingUtils.hide();
                            }else{
                                // Throws when "data" is absent, which jumps to the catch and skips
                                // the dialog.
                                response.getString("data");
                                // Cannot be dismissed by tapping outside; both buttons close the
                                // activity.
                                new AlertDialog.Builder(EmployeesGPSTrack.this)
                                        .setIcon(R.drawable.about)
                                        .setTitle("Attention")
                                        .setMessage("Presently Your Care Manager Not Working On This Request")
                                        .setIcon(R.drawable.message)
                                        .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                finish();
                                            }
                                        })
                                        .setNeutralButton("Home", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();

                                loadingUtils.hide();
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            loadingUtils.hide();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Toast.makeText(getApplicationContext(), "Please Check Your Internet connection. Couldn't Connect Server Right Now Please try again", Toast.LENGTH_SHORT).show();
                loadingUtils.hide();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("x-fiftyaccess-token", Token);
                return params;
            }
        };
        // Same single-attempt policy as in Employees: a 10 s timeout and no retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);

    }

}

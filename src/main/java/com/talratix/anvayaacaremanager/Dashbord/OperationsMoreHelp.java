/*
 * Lets the user pick a locality and shows the nearest ambulance services, police stations and fire
 * stations for it in a list. onCreate sends one GET for all localities with the session token in a
 * header. Its response fills LocalityNames for the spinner and LocalityDetails, which maps each
 * locality name to its EmergencyLocalityID. The spinner and the two help views each turn a name
 * into an ID through that map and call viewEmergencyPlan, which fetches that locality's details
 * and renders them through EmergencyDetailsAdapter. A lookup made before the locality response has
 * arrived finds no ID and ends in a toast.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.EmergencyDetailsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.EmergencyDetailsRow;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperationsMoreHelp extends AppCompatActivity {


    /**
     * Progress indicator that viewEmergencyPlan shows once its ID passes the null check; every
     * response, catch and error branch there hides it again.
     */
    LoadingUtils loadingUtils;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    /**
     * Backing list of the spinner: the placeholder "Select Location" at index 0, then each
     * LocalityName in response order. It is only ever appended to, once per successful locality
     * response.
     */
    final ArrayList<String> LocalityNames = new ArrayList<String>();
    /**
     * Maps locality name to EmergencyLocalityID and is filled by the same response. A name that
     * appears twice keeps the ID from its last occurrence, and names without an ID are absent, so
     * lookups for them return null.
     */
    final HashMap<String, String> LocalityDetails = new HashMap<String, String>();

    Spinner locality_spinner;

    /**
     * Token is read once in onCreate and sent in the x-fiftyaccess-token header of every request.
     * Locality and Locality_One hold the last name read by the matching help view's click.
     */
    public String Token,Locality,Locality_One;
    TextView Help_One,Help_Two;
    /**
     * CommonAlertDialog Object for Accessing Common Alerts
     */
    CommonAlertDialog commonAlertDialog;
    /**
     * Single queue reused by every viewEmergencyPlan call; stopped in onDestroy.
     */
    private RequestQueue planRequestQueue;

    /**
     * Order matters here: the layout must be set before the findViewById calls, and Token must be
     * assigned before any request is sent, because each request's getHeaders reads the field when
     * the request is performed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operations_more_help);
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        /*
         * Set The Toolbar Title
         * */
        setTitle("More Help");

        // getSupportActionBar returns null when the theme supplies no action bar. Enabling
        // home-as-up shows the arrow that onOptionsItemSelected handles as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }


        locality_spinner=findViewById(R.id.locality_spinner);
        Help_One = findViewById(R.id.Help_One);
        Help_Two = findViewById(R.id.Help_Two);
        Token = userSession.getUserToken();
        /*
         * Keep The Soft Keyboard Hidden
         * */

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The extras are captured as final so the click listeners can read them later. When the
        // activity starts without extras, the help views get no listeners at all, although the
        // locality list and spinner below still load.
        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            Toast.makeText(getApplicationContext(), "Something Went Wrong Please Try Again", Toast.LENGTH_LONG).show();
        } else {

            Help_One.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The extra is read on each click. If the key is absent, or the name is not
                    // yet in LocalityDetails because the locality list has not arrived, ID is
                    // null, and viewEmergencyPlan then only shows a toast.
                    Locality = extras.getString("Locality");
                    String ID = LocalityDetails.get(Locality);
                    viewEmergencyPlan(ID);
                }
            });


            // Same lookup as Help_One, but it reads the "Locality_One" extra, so the two views can
            // open plans for two different localities supplied in the intent.
            Help_Two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Locality_One= extras.getString("Locality_One");
                    String ID = LocalityDetails.get(Locality_One);

                    viewEmergencyPlan(ID);
                }
            });




        }
        // A new queue is created here; viewEmergencyPlan reuses a separate queue of its own.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());

        // The request has a null body, so it is a plain GET. Volley delivers the response on the
        // main thread after onCreate returns, so the spinner listener set below is already in
        // place when the adapter is attached.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Constants.all_localities, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                JSONArray jsonArray = new JSONArray();
                try {
                    // Only code S001 is treated as success. getString throws JSONException if code
                    // is missing; that lands in the catch below and leaves the spinner without an
                    // adapter.
                    String statusCode = response.getString("code");
                    if (statusCode.equals("S001")) {
                        jsonArray = response.getJSONArray("data");
                        // The placeholder is added before any real name so it sits at position 0,
                        // the spinner's default selection. The selection listener skips it by
                        // comparing text, so any entry with exactly this text is ignored as well.
                        LocalityNames.add("Select Location");
                    /*
                    looping Through The Response Data
                     * */

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);


                    /*
                     * Check That The Keys Are Present.
                     * */
                            if (jsonObject.has("LocalityName")) {
                                LocalityNames.add(jsonObject.getString("LocalityName"));

                            }

                            // An entry with a name but no EmergencyLocalityID still appears in the
                            // spinner, but picking it finds no ID, and viewEmergencyPlan only
                            // shows its toast. Example: {LocalityName: A, EmergencyLocalityID: 5}
                            // is listed and maps A to "5", while {LocalityName: B} is listed only.
                            if (jsonObject.has("LocalityName") && jsonObject.has("EmergencyLocalityID")) {
                                LocalityDetails.put(jsonObject.getString("LocalityName"), jsonObject.getString("EmergencyLocalityID"));

                            }
                        }

                        // Attaching the adapter makes the placeholder the selected item, so the
                        // first selection callback sees "Select Location" and requests nothing
                        // until the user picks a real name.
                        ArrayAdapter<String> locality = new ArrayAdapter<String>(OperationsMoreHelp.this, android.R.layout.simple_spinner_item, LocalityNames);
                        locality.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        locality_spinner.setAdapter(locality);

                        loadingUtils.hide();

                    } else {
                        // On any other code, the data field is shown as the toast text, and the
                        // spinner stays without an adapter.
                        String status = response.getString("data");
                        Toast.makeText(getApplicationContext(), status, Toast.LENGTH_SHORT).show();
                        loadingUtils.hide();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed locality request leaves the map empty, so any later lookup from the
                // help views returns null and ends in viewEmergencyPlan's toast.
                Toast.makeText(getApplicationContext(),"Something Went Wrong. Please Try again",Toast.LENGTH_SHORT).show();
                loadingUtils.hide();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The headers are rebuilt on each send and carry the session token read in
                // onCreate.
                HashMap<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("x-fiftyaccess-token", Token);
                return params;

            }
        };
        // A 10000 ms timeout with 0 retries means one attempt that fails with a TimeoutError after
        // about ten seconds; the backoff multiplier never comes into play.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);

        locality_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // getSelectedItem returns the String at the chosen position of LocalityNames, so
                // the name can be used directly as the map key.
                String locality_select = locality_spinner.getSelectedItem().toString();

                if (!locality_select.equals("Select Location")) {
                    String ID = LocalityDetails.get(locality_select);
                    // The looked-up ID is shown as a toast before the request is made; string
                    // concatenation turns a null ID into the text "null".
                    Toast.makeText(getApplicationContext(),"" + ID,Toast.LENGTH_SHORT).show();
                    viewEmergencyPlan(ID);



                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fetches the emergency details for one EmergencyLocalityID and replaces the list view's
     * adapter with a new one built from them. Callers pass the result of a LocalityDetails lookup,
     * so ID may be null.
     */
    public void viewEmergencyPlan(String ID) {

        // Null is rejected before the loader is shown, so no loader is left on screen and no
        // request is built with "null" in its URL.
        if (ID == null) {
            Toast.makeText(getApplicationContext(), "Location details are not available. Please Try Again", Toast.LENGTH_SHORT).show();
            return;
        }
        loadingUtils.show();
        // The queue is created on the first valid call and reused after that. Overlapping requests
        // each set their own adapter when they complete, so the response that arrives last is the
        // one left on screen.
        if (planRequestQueue == null) {
            planRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        RequestQueue requestQueue = planRequestQueue;

        // ID is appended to the base path as it is; for ID "5", the URL is
        // Constants.get_location_details followed by 5.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Constants.get_location_details + ID, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                /*
                 * Local Variable
                 * */

                JSONObject jsonObject = new JSONObject();

                JSONObject jArray = new JSONObject();

                // These empty arrays act as fallbacks: a category missing from data keeps its
                // empty JSONArray, so its loop runs zero times.
                JSONArray jsonArray = new JSONArray();

                JSONArray jsonArray1 = new JSONArray();
                JSONArray jsonArray2 = new JSONArray();
                JSONArray jsonArray3 = new JSONArray();
                JSONArray jsonArray4 = new JSONArray();
                JSONArray jsonArray5 = new JSONArray();
                JSONArray jsonArray6 = new JSONArray();
                JSONArray jsonArray7 = new JSONArray();
                JSONObject jsonObject1 = new JSONObject();
                JSONArray jsonArray8 = new JSONArray();


                HashMap<String, String> hospitalDetailsMap = new HashMap<String, String>();

                ArrayList<String> Specifications = new ArrayList<String>();
                ArrayList<String> Services = new ArrayList<String>();


                try {
                    ListView listView = (ListView) findViewById(R.id.operational_more_help_list_view);
                    /*
                     * Arraylist and Array Adapter To Fetch Server Response Into List View
                     * */

                    ArrayList<Object> details = new ArrayList<>();


                    // details mixes String section headers and EmergencyDetailsRow items in
                    // display order, so EmergencyDetailsAdapter receives both types in one list.
                    // It is only built and shown when the code is S001.
                    String statusCode = response.getString("code");
                    if (statusCode.equals("S001")) {


                        // getJSONObject throws if data is missing or is not an object; the catch
                        // below then shows the generic toast and leaves the previous list
                        // unchanged.
                        JSONObject data = response.getJSONObject("data");

                        // Each category array is optional. When its key is absent, the array stays
                        // empty, and its section header is still added with no rows under it.
                        if (data.has("Ambulances")) {
                            jsonArray = data.getJSONArray("Ambulances");

                        }

                        if (data.has("PoliceStations")) {
                            jsonArray1 = data.getJSONArray("PoliceStations");
                        }

                        if (data.has("FireStations")) {
                            jsonArray2 = data.getJSONArray("FireStations");
                        }

                        // The resulting order is the ambulance header and its rows, then the
                        // police header and rows, then the fire header and rows, each in the order
                        // the server sent that array.
                        details.add(new String("Nearest Ambulance Services"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = new JSONObject();
                            jsonObject = jsonArray.getJSONObject(i);

                            // Every row starts from defaults, so a missing field shows "N/A", and
                            // a missing coordinate ends up as 0.
                            String ambulanceName = "N/A";
                            String ambulanceNumber = "N/A";
                            String ambulanceAddress = "N/A";
                            String ambulanceLatitude = "0";
                            String ambulanceLongitude = "0";
                            jArray = new JSONObject();

                            double ambulanceLatitudeDouble;
                            double ambulanceLongitudeDouble;

                            if (jsonObject.has("Name")) {

                                ambulanceName = jsonObject.getString("Name");

                            }

                            if (jsonObject.has("ContactNumber")) {

                                ambulanceNumber = jsonObject.getString("ContactNumber");

                            }

                            if (jsonObject.has("Address")) {

                                ambulanceAddress = jsonObject.getString("Address");

                            }

                            // A missing Location object leaves both coordinates at the string "0";
                            // a Location that lacks only Lat or only Long defaults just that one.
                            jArray = new JSONObject();
                            if (jsonObject.has("Location")) {
                                jArray = jsonObject.getJSONObject("Location");

                                if (jArray.has("Lat")) {

                                    ambulanceLatitude = jArray.getString("Lat");

                                }

                                if (jArray.has("Long")) {

                                    ambulanceLongitude = jArray.getString("Long");

                                }

                            }
                            // Coordinates arrive as strings and are parsed here: "12.5" becomes
                            // 12.5 and the default "0" becomes 0.0. A non-numeric value throws
                            // NumberFormatException, which the catch at the end handles by hiding
                            // the loader and showing a toast, so the new list is not shown.
                            ambulanceLatitudeDouble = Double.parseDouble(ambulanceLatitude);
                            ambulanceLongitudeDouble = Double.parseDouble(ambulanceLongitude);

                            details.add(new EmergencyDetailsRow(ambulanceName, ambulanceNumber, ambulanceAddress, ambulanceLatitudeDouble, ambulanceLongitudeDouble, ""));
                        }

                        details.add(new String("Nearest Police Stations"));

                        // Police stations use the same defaults and parsing as ambulances.
                        // jsonObject1 is reused both by this loop and by the fire-station loop.
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            jsonObject1 = new JSONObject();
                            jsonObject1 = jsonArray1.getJSONObject(i);


                            String policeName = "N/A";
                            String policeNumber = "N/A";
                            String policeAddress = "N/A";
                            String policeLatitude = "0";
                            String policeLongitude = "0";
                            jArray = new JSONObject();

                            double policeLatitudeDouble;
                            double policeLongitudeDouble;
                            if (jsonObject1.has("Name")) {

                                policeName = jsonObject1.getString("Name");

                            }

                            if (jsonObject1.has("ContactNumber")) {

                                policeNumber = jsonObject1.getString("ContactNumber");

                            }

                            if (jsonObject1.has("Address")) {

                                policeAddress = jsonObject1.getString("Address");

                            }

                            jArray = new JSONObject();
                            if (jsonObject1.has("Location")) {
                                jArray = jsonObject1.getJSONObject("Location");

                                if (jArray.has("Lat")) {

                                    policeLatitude = jArray.getString("Lat");

                                }

                                if (jArray.has("Long")) {

                                    policeLongitude = jArray.getString("Long");

                                }

                            }
                            policeLatitudeDouble = Double.parseDouble(policeLatitude);
                            policeLongitudeDouble = Double.parseDouble(policeLongitude);

                            details.add(new EmergencyDetailsRow(policeName, policeNumber, policeAddress, policeLatitudeDouble, policeLongitudeDouble, ""));
                        }

                        details.add(new String("Nearest Fire Stations"));


                        // Fire stations follow the same pattern, reading from jsonArray2.
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            jsonObject1 = new JSONObject();
                            jsonObject1 = jsonArray2.getJSONObject(i);

                            String firestationName = "N/A";
                            String firestationNumber = "N/A";
                            String firestationAddress = "N/A";
                            String firestationLatitude = "0";
                            String firestationLongitude = "0";
                            jArray = new JSONObject();

                            double firstationLatitudeDouble;
                            double firstationLongitudeDouble;
                            if (jsonObject1.has("Name")) {

                                firestationName = jsonObject1.getString("Name");

                            }

                            if (jsonObject1.has("ContactNumber")) {

                                firestationNumber = jsonObject1.getString("ContactNumber");

                            }

                            if (jsonObject1.has("Address")) {

                                firestationAddress = jsonObject1.getString("Address");

                            }

                            jArray = new JSONObject();
                            if (jsonObject1.has("Location")) {
                                jArray = jsonObject1.getJSONObject("Location");

                                if (jArray.has("Lat")) {

                                    firestationLatitude = jArray.getString("Lat");

                                }

                                if (jArray.has("Long")) {

                                    firestationLongitude = jArray.getString("Long");

                                }

                            }
                            firstationLatitudeDouble = Double.parseDouble(firestationLatitude);
                            firstationLongitudeDouble = Double.parseDouble(firestationLongitude);

                            details.add(new EmergencyDetailsRow(firestationName, firestationNumber, firestationAddress, firstationLatitudeDouble, firstationLongitudeDouble, ""));
                        }

                        // A new adapter is built for every successful response and replaces
                        // whatever list was shown before.
                        EmergencyDetailsAdapter emergencyDetailsAdapter = new EmergencyDetailsAdapter(OperationsMoreHelp.this, details);
                        listView.setAdapter(emergencyDetailsAdapter);


                        loadingUtils.hide();
                    } else if (statusCode.equals("V001") || statusCode.equals("V002")) {
                        // Codes V001 and V002 go to the shared session alert instead of being
                        // shown as a message.
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    } else if (statusCode.equals("D001")) {

                        // D001 gets a non-cancelable dialog whose Okay button has no listener, so
                        // pressing it only dismisses the dialog and leaves the list as it was.
                        AlertDialog alertDialog = new AlertDialog.Builder(OperationsMoreHelp.this)

                                .setTitle("Message")
                                .setIcon(R.drawable.message)
                                .setCancelable(false)
                                .setMessage("Sorry...! No Details Found")
                                .setPositiveButton("Okay", null)
                                .create();
                        alertDialog.show();
                        loadingUtils.hide();
                    } else {
                        // For any other code, the data field is expected to hold a message string.
                        // If it is missing, getString throws, and the catch below shows the
                        // generic toast instead.
                        loadingUtils.hide();
                        String message = response.getString("data");
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException | NumberFormatException e) {
                    // Both JSON structure errors and coordinate parsing errors end up here.
                    e.printStackTrace();
                    loadingUtils.hide();
                    Log.e("Error", e.toString());
                    Toast.makeText(getApplicationContext(), "Something Went Wrong Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The instanceof checks run in order. In Volley, NoConnectionError is a subclass
                // of NetworkError, so it must be tested before the NetworkError branch, or it
                // would get the plain toast instead of its dialog.
                Log.e("Error", error.toString());
                if (error instanceof TimeoutError) {
                    // Non-cancelable timeout dialog: Settings opens the system wireless settings,
                    // and Retry does not resend the request but starts the Home activity.
                    AlertDialog alertDialog = new AlertDialog.Builder(OperationsMoreHelp.this)
                            .setTitle("No Internet..!")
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
                                    Intent intent = new Intent(getApplicationContext(), Home.class);
                                    startActivity(intent);
                                }
                            })
                            .create();
                    alertDialog.show();
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    // Same two choices as the timeout dialog, for a connection that could not be
                    // opened at all.
                    AlertDialog alertDialog = new AlertDialog.Builder(OperationsMoreHelp.this)
                            .setTitle("No Internet..!")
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
                                    Intent intent = new Intent(getApplicationContext(), Home.class);
                                    startActivity(intent);
                                }
                            })
                            .create();
                    alertDialog.show();
                    loadingUtils.hide();

                } else if (error instanceof AuthFailureError) {
                    // An AuthFailureError gets the same session alert as codes V001 and V002.
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    // Non-cancelable dialog whose only button starts Home.
                    AlertDialog alertDialog = new AlertDialog.Builder(OperationsMoreHelp.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(getApplicationContext(), Home.class);
                                    startActivity(intent);
                                }
                            })
                            .create();
                    alertDialog.show();
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    // show network error
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    // Unlike the other dialogs, this one is cancelable, and both of its buttons
                    // start Home.
                    AlertDialog alertDialog = new AlertDialog.Builder(OperationsMoreHelp.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(getApplicationContext(), Home.class);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(getApplicationContext(), Home.class);
                                    startActivity(intent);
                                }
                            })
                            .create();
                    alertDialog.show();
                    loadingUtils.hide();
                } else {

                    // Any other VolleyError type falls through to this toast.
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("x-fiftyaccess-token", Token);
                return params;
            }
        };
        // Same single ten-second attempt as the locality request.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // android.R.id.home is the up arrow enabled in onCreate. After finishing, the item is
        // still passed to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();

        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back finishes this activity directly, without calling the superclass.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The queue only exists after a first non-null ID, so it may still be null here.
        if (planRequestQueue != null) {
            planRequestQueue.stop();
        }
        super.onDestroy();
    }
}

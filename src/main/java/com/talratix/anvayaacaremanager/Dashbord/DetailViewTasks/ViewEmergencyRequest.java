/*
 * Shows one emergency request and lets the user act on it. onCreate reads the request, its status
 * history and the beneficiary list from intent extras. It builds index-aligned name and number
 * lists for a call dialog, wires the call, map and comment buttons, and calls viewEmergencyPlan
 * with the customer id. On server code S001 that call hands the response to
 * loadEmergencyPlanDetails, which arms the share button and fills the main list with status labels
 * and contact rows. updateEmergencyRequestComments posts the typed note. Name, MobileNumber, Lat
 * and Long are set in onCreate, may be overwritten by the plan response, and are read by click
 * handlers only when clicked.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.NewEmergencyDetailsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.PhoneNumbersAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.EmergencyDetailsRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PhoneNumbersRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.EmergencyMap;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewEmergencyRequest extends AppCompatActivity {
    /**
     * Main list on the screen, filled only by loadEmergencyPlanDetails. onCreate declares a local
     * ListView with the same name for the phone dialog, so code there does not touch this field.
     */
    ListView listView;
    String RequestID;
    String CustData;
    EditText emeAdditionalComments;
    ImageView sendEmeComments;
    /**
     * Fields for the share message. Those with a "Not Found" default keep it unless the plan
     * response has a matching beneficiary or a location. Cust_ID comes from the OBJ extra, with
     * the CustRecID extra as fallback. Nav is handed unchanged to the list adapter.
     */
    String Cust_ID, Name, AddressLink = "Not Found", MobileNumber, LandMark = "Not Found", Address = "Not Found", Age = "Not Found", Gender = "Not Found", BloodGroup = "Not Found", Nav;
    /**
     * Rows of the call dialog, one per entry of PhoneNumbersNames, built once in onCreate.
     */
    List<PhoneNumbersRow> rowDetails1;
    TextView EmeVictimName;
    ImageView EmrEmeVictim, CallEmeVictim, MapEmeVictim, cmshareEmeVictim;
    /**
     * CategoryID, SubCategoryID and RequestID come from the OBJ extra. They are sent with each
     * comment and handed to the list adapter.
     */
    String OBJ, CustRecID, CategoryID, SubCategoryID, Token, SelectedItem;
    LoadingUtils loadingUtils;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    CommonAlertDialog commonAlertDialog;
    JSONObject obj1 = null;
    /**
     * The activity itself, kept so that anonymous callbacks can build dialogs and start the share
     * chooser without writing ViewEmergencyRequest.this.
     */
    Context context = this;
    /**
     * PhoneNumbers and PhoneNumbersNames are read in parallel by index when the call dialog is
     * built, so entry i of one belongs to entry i of the other. Each place in onCreate that adds
     * to one list also adds to the other. "N/A" is used when the customer name or number is
     * absent.
     */
    ArrayList<String> PhoneNumbers = new ArrayList<String>();
    ArrayList<String> PhoneNumbersNames = new ArrayList<String>();
    /**
     * Customer name mapped to mobile number, written only when CustomerDetails has both keys.
     */
    Map<String, String> myMap = new HashMap<String, String>();
    /**
     * Mobile numbers from the CustData extra, in the same order as they are appended to
     * PhoneNumbers.
     */
    JSONArray MobileNum = new JSONArray();
    /**
     * Beneficiary array parsed from CustData. The StatusTrack parsing in onCreate uses a local
     * with the same name and leaves this field alone.
     */
    JSONArray jsonarray = null;
    JSONArray StatusTrack = new JSONArray();
    JSONObject obj = new JSONObject();
    ArrayList<String> Status = new ArrayList<>();
    String statusTrack;
    /**
     * The "Status" strings from the StatusTrack extra, in array order, skipping entries without a
     * Status key. Example: [{"Status":"A"},{"Note":"x"},{"Status":"B"}] gives ["A","B"]. The list
     * goes to the adapter.
     */
    ArrayList<String> StatusTrackStatus = new ArrayList<>();
    /**
     * CustomerData and Location hold the CustomerDetails object and its LatLong object from the
     * OBJ extra.
     */
    JSONObject CustomerData = new JSONObject();
    JSONObject Location = new JSONObject();
    /**
     * Customer coordinates. The map button treats the pair 0.0, 0.0 as no location. When onCreate
     * finds a Lat or Long key missing, it sets that coordinate to 0.0.
     */
    double Lat = 0.0, Long = 0.0;

    /**
     * The extras are parsed in a fixed order: status history, then the OBJ request (which starts
     * the plan request), then the CustData beneficiaries. The call dialog is built last, so it
     * sees names and numbers from both OBJ and CustData, with the customer first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_emergency_request);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        loadingUtils = new LoadingUtils(this);
        listView = findViewById(R.id.eme_list_view);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        emeAdditionalComments = findViewById(R.id.emeAdditionalComments);
        sendEmeComments = findViewById(R.id.sendEmeComments);
        EmeVictimName = findViewById(R.id.EmeVictimName);
        EmrEmeVictim = findViewById(R.id.EmrEmeVictim);
        CallEmeVictim = findViewById(R.id.CallEmeVictim);
        MapEmeVictim = findViewById(R.id.MapEmeVictim);
        cmshareEmeVictim = findViewById(R.id.cmshareEmeVictim);
        rowDetails1 = new ArrayList<>();
        // setStatusBarColor exists only from API 21. The colour is painted only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and FLAG_TRANSLUCENT_STATUS is cleared, so both
        // flag calls come before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorAccent));
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Stored here, but both network methods read the token from the session again when they
        // build their headers.
        Token = userSession.getUserToken();
        // Keeps the soft keyboard closed when the screen opens, even though the comment box is an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Bundle extras = getIntent().getExtras();
        // Without extras only a toast appears. No fields are parsed, no request is made and no
        // button listener is set, so the buttons do nothing.
        if (extras == null) {
            Toast.makeText(getApplicationContext(), "Something Went Wrong Please Try Again", Toast.LENGTH_LONG).show();
        } else {
            // The RequestID and CustRecID read here are replaced by the values inside OBJ once OBJ
            // parses that far.
            RequestID = extras.getString("RequestID");
            CustRecID = extras.getString("CustRecID");
            CustData = extras.getString("CustData");
            OBJ = extras.getString("OBJ");
            CustData = extras.getString("CustData");
            statusTrack = extras.getString("StatusTrack");
            Nav = extras.getString("Nav");
            // Malformed StatusTrack JSON is logged, and StatusTrackStatus keeps whatever was added
            // before the failure.
            if (statusTrack != null && !(statusTrack.equals(""))) {
                try {
                    JSONArray jsonarray = new JSONArray(statusTrack);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject c = new JSONObject();
                        c = jsonarray.getJSONObject(i);
                        if (c.has("Status")) {
                            StatusTrackStatus.add(c.getString("Status"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (OBJ != null && !(OBJ.equals(""))) {
                try {
                    obj = new JSONObject(OBJ);
                    // An empty CustID, or the text "null", falls back to the CustRecID extra. When
                    // OBJ has no CustID key at all, Cust_ID stays null and null is sent as the id.
                    if (obj.has("CustID")) {
                        Cust_ID = obj.getString("CustID");
                        if (Cust_ID.equals("") || Cust_ID.equals("null") || Cust_ID.equals(null)) {
                            Cust_ID = extras.getString("CustRecID");
                        }
                    }
                    // Name, CategoryID, SubCategoryID, CustRecID and RequestID are required.
                    // getString throws JSONException for a missing key, and the catch skips
                    // everything after it in this block, including the viewEmergencyPlan call, so
                    // the main list stays empty.
                    Name = obj.getString("Name");
                    EmeVictimName.setText(Name + " Details : ");
                    setTitle(Name + " Emergency");
                    CategoryID = obj.getString("CategoryID");
                    SubCategoryID = obj.getString("SubCategoryID");
                    CustRecID = obj.getString("CustRecID");
                    RequestID = obj.getString("RequestID");
                    // The customer from CustomerDetails is added to the phone lists before the
                    // CustData beneficiaries, so it comes first in the call dialog. Each if/else
                    // pair adds exactly one name and one number, which keeps the two lists
                    // aligned.
                    if (obj.has("CustomerDetails")) {
                        CustomerData = obj.getJSONObject("CustomerDetails");
                        if (CustomerData.has("Name") && CustomerData.has("MobileNumber")) {
                            String Names = CustomerData.getString("Name");
                            String MobileNumbers = CustomerData.getString("MobileNumber");
                            myMap.put(Names, MobileNumbers);
                        }
                        if (CustomerData.has("Name")) {
                            Name = CustomerData.getString("Name");
                            PhoneNumbersNames.add(Name);
                        } else {
                            Name = "N/A";
                            PhoneNumbersNames.add("N/A");
                        }
                        if (CustomerData.has("MobileNumber")) {
                            MobileNumber = CustomerData.getString("MobileNumber");
                            PhoneNumbers.add(MobileNumber);
                        } else {
                            PhoneNumbers.add("N/A");
                            MobileNumber = "N/A";
                        }
                        // org.json getDouble also accepts numeric strings, so "12.5" and 12.5 both
                        // work. A missing Lat or Long becomes 0.0 on its own while the other keeps
                        // its value. Example: {"Lat":12.5} gives Lat 12.5, Long 0.0.
                        if (CustomerData.has("LatLong")) {
                            Location = CustomerData.getJSONObject("LatLong");
                            if (Location.has("Lat")) {
                                Lat = Location.getDouble("Lat");
                            } else {
                                Lat = 0.0;
                            }
                            if (Location.has("Long")) {
                                Long = Location.getDouble("Long");
                            } else {
                                Long = 0.0;
                            }
                        } else {
                            Lat = 0.0;
                            Long = 0.0;
                        }
                    } else {
                        Lat = 0.0;
                        Long = 0.0;
                        MobileNumber = "N/A";
                        Name = "N/A";
                    }
                    // Reached only when every read above succeeded. The request is asynchronous:
                    // onCreate carries on, and the main list is filled later by the callback.
                    viewEmergencyPlan(Cust_ID);
                } catch (JSONException e) {

                    e.printStackTrace();

                    Log.e("Error", e.toString());

                }

            }

            // An empty CustData, or the text "null", shows a non-cancelable dialog whose only
            // button opens Home. The rest of onCreate still runs and builds the call dialog and
            // listeners.
            if ((CustData.equals("")) || (CustData.equals("null"))) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.about)
                        .setTitle("Attention")
                        .setMessage("Beneficiaries not found. Please add beneficiaries.")
                        .setIcon(R.drawable.attention)
                        .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ChangeActivityHelper.changeActivity(ViewEmergencyRequest.this, Home.class, true);

                            }
                        })
                        .setCancelable(false)
                        .show();


                // Hides the indicator that viewEmergencyPlan may have shown above, so it does not
                // stay over the dialog.
                loadingUtils.hide();

            } else {
                // Each beneficiary needs both Name and MobileNumber. The first entry missing one
                // ends the loop through the catch, and the entries before it are kept. Name is
                // read before the number is added, so each pair is added whole or not at all.
                Log.e("CustData", CustData.toString());
                List<String> Names_With_Numbers = new ArrayList<String>();
                try {
                    jsonarray = new JSONArray(CustData);
                    Log.e("Extras", jsonarray.toString());
                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        String name = jsonobject.getString("Name");
                        MobileNum.put(jsonobject.getString("MobileNumber"));
                        PhoneNumbers.add(jsonobject.getString("MobileNumber"));
                        PhoneNumbersNames.add(jsonobject.getString("Name"));
                        Names_With_Numbers.add(name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("Error", e.toString());
                }


            }

            // The call dialog is inflated from its own layout and created once. The call button
            // shows that same instance on every tap.
            AlertDialog.Builder alert = new AlertDialog.Builder(ViewEmergencyRequest.this);
            LayoutInflater layoutInflater = LayoutInflater.from(ViewEmergencyRequest.this);
            View view = layoutInflater.inflate(R.layout.phone_numbers_list, null);
            alert.setView(view);

            ListView listView = (ListView) view.findViewById(R.id.eme_phonelist_view);

            // Loops over the names list and takes the number at the same index, relying on the
            // alignment kept above. Example: names [A, B] and numbers [1, 2] give rows (1, A) and
            // (2, B), since PhoneNumbersRow takes the number first.
            for (int t = 0; t < PhoneNumbersNames.size(); t++) {
                PhoneNumbersRow phonebeans = new PhoneNumbersRow(PhoneNumbers.get(t), PhoneNumbersNames.get(t));
                rowDetails1.add(phonebeans);
            }
            PhoneNumbersAdapter adapter = new PhoneNumbersAdapter(ViewEmergencyRequest.this, R.layout.phone_numbers, rowDetails1);
            listView.setAdapter(adapter);

            final AlertDialog alertDialog = alert.create();

            CallEmeVictim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.show();

                }
            });
            MapEmeVictim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Lat and Long are read at click time, so once the plan response has arrived,
                    // a location from it replaces the one from OBJ. Example: Lat 0.0 with Long 0.0
                    // shows the toast; Lat 0.0 with Long 3.5 opens the map.
                    if (Lat == 0.0 && Long == 0.0) {
                        Toast.makeText(getApplicationContext(), "Location Not Found", Toast.LENGTH_LONG).show();
                    } else
                        {
                        // The query is built from the default string form of the two doubles, for
                        // example q=loc:12.5,77.25. setClassName sends the intent straight to the
                        // Google Maps app activity instead of letting the system pick a handler.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=loc:"+ Lat +"," + Long));
                        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        startActivity(intent);
                    }
                }
            });
            sendEmeComments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The emptiness test uses the raw text, while the request body trims it. So
                    // whitespace-only input passes here and is sent as an empty Note.
                    if (emeAdditionalComments.getText().toString().isEmpty()) {
                        emeAdditionalComments.setError("Enter Additional Comments");
                        emeAdditionalComments.requestFocus();
                    } else {
                        updateEmergencyRequestComments();
                    }
                }
            });


        }
    }


    /**
     * Posts the typed note for this request with the fixed Status "CareManagerComments" and Flag
     * "Active", plus the ids set in onCreate. On success it shows a dialog and clears the box only
     * when Continue is pressed. Each retry path calls this method again, which reads the box as it
     * stands at that moment.
     */
    private void updateEmergencyRequestComments() {
        // When offline, the method stops here before the loading indicator is shown, so nothing
        // needs hiding.
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        // The token header is read from the session at call time rather than from the Token field.
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("Version", "2");
        headerMap.put("x-fiftyaccess-token", userSession.getUserToken());

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("CategoryID",CategoryID);
            jsonBody.put("CustID", Cust_ID);
            jsonBody.put("Note", emeAdditionalComments.getText().toString().trim());
            jsonBody.put("RequestID",RequestID);
            jsonBody.put("Status","CareManagerComments");
            jsonBody.put("SubCategoryID", SubCategoryID);
            jsonBody.put("Flag", "Active");

            // The body is serialised, parsed again and serialised again, which gives the same JSON
            // text as jsonBody. The media type string sets JSON with UTF-8.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject(String.valueOf(jsonBody)).toString());
            // enqueue runs the request off the main thread. Retrofit on Android delivers
            // onResponse and onFailure on the main thread, so the callbacks can touch views.
            Call<GeneralResponse> call = RestClient.getWebApi().updateEmergencyRequestStatus(headerMap, body);
            call.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    // Success needs both HTTP 200 and body code HR002. A 200 with any other code
                    // shows the body's data as a toast.
                    if (response.code() == 200) {
                        GeneralResponse callResponse = response.body();
                        if (callResponse != null) {
                            if (callResponse.getCode().equals("HR002")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setIcon(R.drawable.logo)
                                        .setTitle("Success")
                                        .setMessage("Emergency Request Status is Updated")
                                        .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The box is cleared only after the user confirms,
                                                // so the note stays visible while the dialog is up.
                                                emeAdditionalComments.setText(null);
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();

                                loadingUtils.hide();
                            } else {
                                loadingUtils.hide();
                                String errormsg = callResponse.getData().toString();
                                Toast.makeText(ViewEmergencyRequest.this, errormsg, Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(ViewEmergencyRequest.this, "Something went wrong.").show();
                        }
                    } else {
                        // Every non-200 status, 440 included, lands here. The error body is parsed
                        // with the application's Gson, and Retry sends the request again.
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse errorResponse = new GeneralResponse();
                        try {
                            errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(ViewEmergencyRequest.this, errorResponse.getData() + "", getString(R.string.retry),
                                    getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    updateEmergencyRequestComments();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } catch (IOException e) {

                            new Alert(ViewEmergencyRequest.this, "Something went wrong.").show();

                        } catch (NullPointerException e) {
                            new Alert(ViewEmergencyRequest.this, "Something went wrong. Please try again.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    // The timeout test must come before the IOException test because
                    // SocketTimeoutException is a subclass of IOException; in the other order,
                    // timeouts would get the generic retry alert. Here onOk opens wireless
                    // settings and closes this screen, and onCancel retries.
                    if (t instanceof SocketTimeoutException) {
                        new Alert(ViewEmergencyRequest.this, getString(R.string.slow_internet),
                                getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                updateEmergencyRequestComments();
                            }
                        }).show();
                    } else if (t instanceof IOException) {
                        new Alert(ViewEmergencyRequest.this, t.getLocalizedMessage(), getString(R.string.retry),
                                getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateEmergencyRequestComments();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else {
                        new Alert(ViewEmergencyRequest.this, t.getLocalizedMessage() + "", getString(R.string.retry),
                                getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateEmergencyRequestComments();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building the body or the call only prints a stack trace; no
            // alert is shown.
            e.printStackTrace();
        }

    }


    /**
     * Fetches the emergency plan for one customer, sending the same Id as both CustRecID and
     * CustID with PlanType "Emergency". Retry paths call it again with the same Id. Only code S001
     * reaches loadEmergencyPlanDetails, which then hides the indicator itself.
     */
    private void viewEmergencyPlan(final String Id) {
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        final HashMap<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("Version", "2");
        headerMap.put("x-fiftyaccess-token", userSession.getUserToken());

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("CustRecID", Id);
            jsonBody.put("CustID", Id);
            jsonBody.put("PlanType", "Emergency");


            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject(String.valueOf(jsonBody)).toString());
            Call<EmergencyRequest> call = RestClient.getWebApi().viewEmergencyHealthPlans(headerMap, body);
            call.enqueue(new Callback<EmergencyRequest>() {
                @Override
                public void onResponse(Call<EmergencyRequest> call, Response<EmergencyRequest> response) {
                    // For a 200 response both checks pass together. A null body, or any code other
                    // than S001, ends in the same "Customers Data Not Found." alert.
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            EmergencyRequest categoriesResponse = response.body();
                            if (categoriesResponse != null) {
                                if (categoriesResponse.getCode().equals("S001")) {
                                    loadEmergencyPlanDetails(categoriesResponse);

                                } else {
                                    loadingUtils.hide();
                                    new Alert(ViewEmergencyRequest.this, "Customers Data Not Found.").show();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(ViewEmergencyRequest.this, "Customers Data Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(ViewEmergencyRequest.this, "Customers Data Not Found.").show();
                        }
                    } else if (response.code() == 440) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {
                        // Other statuses parse the error body the same way
                        // updateEmergencyRequestComments does, and Retry calls this method with
                        // the same Id.
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse errorResponse = new GeneralResponse();
                        try {

                            errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(ViewEmergencyRequest.this, errorResponse.getData() + "", getString(R.string.retry),
                                    getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewEmergencyPlan(Id);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(ViewEmergencyRequest.this, "Something went wrong.").show();
                        } catch (NullPointerException e) {
                            new Alert(ViewEmergencyRequest.this, "Something went wrong. please try again.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<EmergencyRequest> call, Throwable t) {
                    loadingUtils.hide();
                    if (t instanceof SocketTimeoutException) {
                        new Alert(ViewEmergencyRequest.this, getString(R.string.slow_internet),
                                getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                viewEmergencyPlan(Id);
                            }
                        }).show();
                    } else if (t instanceof IOException) {
                        // Unlike the comment request, a plain IOException here also offers
                        // settings (onOk, which closes this screen) or retry (onCancel).
                        new Alert(ViewEmergencyRequest.this, t.getLocalizedMessage(), getString(R.string.settings),
                                getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                viewEmergencyPlan(Id);
                            }
                        }).show();
                    } else {
                        // Any other failure offers retry, and onCancel closes the screen rather
                        // than leaving it without plan data.
                        new Alert(ViewEmergencyRequest.this, t.getLocalizedMessage() + "", getString(R.string.retry),
                                getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                viewEmergencyPlan(Id);
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        }).show();
                    }
                }
            });
        } catch (Exception ex) {
            // A failure while building the body shows a generic alert instead of sending anything.
            new Alert(this, "Something went wrong. please try again.").show();
        }
    }

    /**
     * Turns the plan response into the main list. The Gson models are serialised with toJson and
     * read back as org.json objects, so keys can be tested with has. Only the first data entry is
     * read. Details is filled in a fixed order, each status label followed by the contacts it
     * concerns: member, ambulances, hospitals, emergency contacts, sponsors, neighbours, police,
     * fire, then the closing steps. Any exception hides the indicator, shows one alert and leaves
     * the list unfilled.
     */
    private void loadEmergencyPlanDetails(EmergencyRequest categoriesResponse) {
        try {
            // Empty defaults let the length checks below skip any array that the response lacks or
            // sends empty.
            JSONArray Neighbours = new JSONArray();
            JSONArray PoliceStations = new JSONArray();
            JSONArray FireStations = new JSONArray();
            JSONArray NearestAmbulanceServices = new JSONArray();
            JSONArray SponsorContactDetails = new JSONArray();
            JSONArray PreferredEmergencyHospitals = new JSONArray();
            JSONArray NearestSuperSpecialityHospitals = new JSONArray();
            JSONArray EmergencyLocalContactDetails = new JSONArray();
            JSONObject EmergencyStatusObject = new JSONObject();
            JSONObject EmergencyObject = new JSONObject();
            JSONObject CustomerDet = new JSONObject();
            // Holds both String labels and EmergencyDetailsRow entries in display order. The
            // adapter receives this mixed list.
            ArrayList<Object> Details = new ArrayList<>();

            Gson gson = new Gson();

            // A null status object serialises to the text "null". new JSONObject rejects that with
            // JSONException, so the method falls to the catch and no list is shown.
            String EmergencyStatus = gson.toJson(categoriesResponse.getEmergencystatus());
            EmergencyStatusObject = new JSONObject(EmergencyStatus);
            // A null data list throws NullPointerException into the catch. An empty one skips all
            // the contact arrays and leaves only the status labels.
            ArrayList<EmergencyRequest.Data> data1 = categoriesResponse.getData();
            if (data1.size() > 0) {
                String EmergencyObjectList = gson.toJson(data1.get(0));

                EmergencyObject = new JSONObject(EmergencyObjectList);

                // The returned value is not kept. The call throws when CustID is absent, which
                // sends the whole method to the catch.
                EmergencyObject.getString("CustID");
                // An absent BloodGroup keeps the value the field already holds.
                BloodGroup = EmergencyObject.optString("BloodGroup", BloodGroup);
                // getJSONArray throws when the key exists but holds something other than an array,
                // such as JSON null, and that aborts the method. In this block and the ones after
                // it, a present but empty array leaves the default empty array in place.
                if (EmergencyObject.has("NearestAmbulanceServices")) {
                    if (EmergencyObject.getJSONArray("NearestAmbulanceServices").length() > 0) {
                        NearestAmbulanceServices = EmergencyObject.getJSONArray("NearestAmbulanceServices");
                    }
                }
                if (EmergencyObject.has("EmergencyLocalContactDetails")) {
                    if (EmergencyObject.getJSONArray("EmergencyLocalContactDetails").length() > 0) {
                        EmergencyLocalContactDetails = EmergencyObject.getJSONArray("EmergencyLocalContactDetails");
                    }
                }
                if (EmergencyObject.has("SponsorContactDetails")) {
                    if (EmergencyObject.getJSONArray("SponsorContactDetails").length() > 0) {
                        SponsorContactDetails = EmergencyObject.getJSONArray("SponsorContactDetails");
                    }
                }
                if (EmergencyObject.has("PreferredEmergencyHospitals")) {
                    if (EmergencyObject.getJSONArray("PreferredEmergencyHospitals").length() > 0) {
                        PreferredEmergencyHospitals = EmergencyObject.getJSONArray("PreferredEmergencyHospitals");
                    }
                }
                if (EmergencyObject.has("NearestSuperSpecialityHospitals")) {
                    if (EmergencyObject.getJSONArray("NearestSuperSpecialityHospitals").length() > 0) {
                        NearestSuperSpecialityHospitals = EmergencyObject.getJSONArray("NearestSuperSpecialityHospitals");
                    }
                }
                if (EmergencyObject.has("PoliceStations")) {
                    if (EmergencyObject.getJSONArray("PoliceStations").length() > 0) {
                        PoliceStations = EmergencyObject.getJSONArray("PoliceStations");
                    }
                }
                if (EmergencyObject.has("FireStations")) {
                    if (EmergencyObject.getJSONArray("FireStations").length() > 0) {
                        FireStations = EmergencyObject.getJSONArray("FireStations");
                    }
                }
                if (EmergencyObject.has("Neighbours")) {
                    if (EmergencyObject.getJSONArray("Neighbours").length() > 0) {
                        Neighbours = EmergencyObject.getJSONArray("Neighbours");
                    }
                }
                // getString turns a JSON null into the text "null". That value, an empty string
                // and a missing key all skip the beneficiary lookup, and the share button is left
                // without a listener.
                if (EmergencyObject.has("CustomerDetails")) {
                    String custd = EmergencyObject.getString("CustomerDetails");
                    if ((custd != null) && (!custd.equals("null")) && !(custd.isEmpty())) {


                        CustomerDet = EmergencyObject.getJSONObject("CustomerDetails");

                        JSONArray jSONArray = new JSONArray();
                        // Beneficiaries is required here, and every entry must have CustID. Each
                        // entry whose CustID equals Cust_ID overwrites the six share fields, so
                        // the last match wins. If nothing matches, the values from onCreate stay.
                        // A matching entry that lacks any of the six keys throws.
                        jSONArray = CustomerDet.getJSONArray("Beneficiaries");
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                            if (jSONObject2.getString("CustID").equals(Cust_ID)) {
                                MobileNumber = jSONObject2.getString("MobileNumber");
                                LandMark = jSONObject2.getString("LandMark");
                                Address = jSONObject2.getString("Address");
                                Name = jSONObject2.getString("Name");
                                Age = jSONObject2.getString("Age");
                                Gender = jSONObject2.getString("Gender");
                            }
                        }
                        // This object uses the key Location, not the LatLong key that onCreate
                        // reads. Each coordinate present here replaces the onCreate value, and
                        // AddressLink is built from the resulting pair. Example: Lat 12.5 and Long
                        // 77.25 give a link ending q=loc:12.5,77.25.
                        if (CustomerDet.has("Location")) {
                            JSONObject jSONData = CustomerDet.getJSONObject("Location");
                            if (jSONData.has("Long")) {
                                Long = jSONData.getDouble("Long");
                            }
                            if (jSONData.has("Lat")) {
                                Lat = jSONData.getDouble("Lat");
                            }
                            AddressLink = "http://maps.google.com/maps?q=loc:" + Lat + "," + Long;
                        }
                        // Armed only on this path, so the share button stays inert when
                        // CustomerDetails is missing or null. The text is assembled at click time
                        // from the fields as they are then.
                        cmshareEmeVictim.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, " Name : " + Name + "\n Blood Group : " + BloodGroup + "\n Age : " + Age + "\n Gender : " + Gender +
                                        "\n Contact Number : " + MobileNumber + "\n Address : " + Address + "\n Land Mark : " + LandMark
                                        + "\n Location Link: " + AddressLink);
                                context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                            }
                        });
                    }

                }
            }

            // Status labels: digits are dropped and CamelCase is split into words.
            if (EmergencyStatusObject.has("ContactedMember")) {
                // Only the value is shown, not the key. Example: "ContactedMember2" loses its
                // digits to become "ContactedMember", then a space goes in before each capital
                // that follows another character, giving "Contacted Member". A run of capitals
                // splits once per match, so "ABC" becomes "A BC".
                Details.add(new String(EmergencyStatusObject.getString("ContactedMember").replaceAll("\\d+", "").replaceAll("(.)([A-Z])", "$1 $2")));
            }
            if (EmergencyStatusObject.has("ContactedAmbulance")) {
                Details.add(new String(EmergencyStatusObject.getString("ContactedAmbulance").replaceAll("\\d+", "").replaceAll("(.)([A-Z])", "$1 $2")));
            }
            // These rows follow the ContactedAmbulance label. A missing Name, ContactNumber or
            // Address stays "N/A". Coordinates are read as strings so that numbers and numeric
            // strings both parse, and a missing one stays "0". Notes carries the raw
            // ContactedAmbulance value, digits included, or null when that status is absent.
            if (NearestAmbulanceServices.length() > 0) {
                for (int i = 0; i < NearestAmbulanceServices.length(); i++) {
                    // JSON null entries are skipped
                    if (!NearestAmbulanceServices.isNull(i)) {
                        String name = "N/A", Contact = "N/A", Address = "N/A", laturl = "0", longurl = "0";
                        Double latitude = 0.0, longitude = 0.0;
                        String Notes = null;
                        // getJSONObject throws when an entry is not an object, which aborts the
                        // whole method.
                        JSONObject jsonData = NearestAmbulanceServices.getJSONObject(i);
                        if (jsonData.has("Name")) {
                            name = jsonData.getString("Name");
                        }
                        if (jsonData.has("ContactNumber")) {
                            Contact = jsonData.getString("ContactNumber");

                        }
                        if (jsonData.has("Address")) {
                            Address = jsonData.getString("Address");

                        }
                        if (jsonData.has("LatLong")) {
                            JSONObject LatLong = jsonData.getJSONObject("LatLong");

                            if (LatLong.has("Lat")) {
                                laturl = LatLong.getString("Lat");
                            } else {
                                laturl = "0";
                            }
                            if (LatLong.has("Long")) {
                                longurl = LatLong.getString("Long");
                            } else {
                                longurl = "0";
                            }
                        }


                        // Latitude parses first, so a bad latitude leaves both at 0.0, while a bad
                        // longitude keeps the parsed latitude. Example: Lat "12.5" with Long
                        // "null" gives (12.5, 0.0); a JSON null coordinate reads as the text
                        // "null".
                        try {
                            latitude = Double.parseDouble(laturl);
                            longitude = Double.parseDouble(longurl);
                        } catch (NumberFormatException | NullPointerException e) {
                            // unreadable coordinates stay at 0
                        }

                        if (EmergencyStatusObject.has("ContactedAmbulance")) {
                            Notes = EmergencyStatusObject.getString("ContactedAmbulance");
                        }
                        Details.add(new EmergencyDetailsRow(name, Contact, Address, latitude, longitude, Notes));
                    }
                }
            }
            // Labels are added only when their key is present. Contact rows are added whenever
            // their array has entries, even when the matching label is missing.
            if (EmergencyStatusObject.has("AmbulanceReached")) {
                Details.add(new String(EmergencyStatusObject.getString("AmbulanceReached").replaceAll("\\d+", "").replaceAll("(.)([A-Z])", "$1 $2")));
            }
            if (EmergencyStatusObject.has("ContactedNearestHospital")) {
                Details.add(new String(EmergencyStatusObject.getString("ContactedNearestHospital").replaceAll("\\d+", "").replaceAll("(.)([A-Z])", "$1 $2")));
            }
            // Super-speciality hospital rows follow the ContactedNearestHospital label and carry
            // its raw value as Notes. Each row is built the same way as in the ambulance block.
            if (NearestSuperSpecialityHospitals.length() > 0) {
                for (int j = 0; j < NearestSuperSpecialityHospitals.length(); j++) {
                    if (!NearestSuperSpecialityHospitals.isNull(j)) {
                        String name = "N/A", Contact = "N/A", Address = "N/A", laturl = "0", longurl = "0";
                        Double latitude = 0.0, longitude = 0.0;
                        String Notes = null;
                        JSONObject jsonData = NearestSuperSpecialityHospitals.getJSONObject(j);
                        if (jsonData.has("Name")) {
                            name = jsonData.getString("Name");
                        }
                        if (jsonData.has("ContactNumber")) {
                            Contact = jsonData.getString("ContactNumber");
                        }
                        if (jsonData.has("Address")) {
                            Address = jsonData.getString("Address");
                        }
                        if (jsonData.has("LatLong")) {
                            JSONObject LatLong = jsonData.getJSONObject("LatLong");

                            if (LatLong.has("Lat")) {
                                laturl = LatLong.getString("Lat");
                            } else {
                                laturl = "0";
                            }
                            if (LatLong.has("Long")) {
                                longurl = LatLong.getString("Long");
                            } else {
                                longurl = "0";
                            }
                        }
                        try {
                            latitude = Double.parseDouble(laturl);
                            longitude = Double.parseDouble(longurl);
                        } catch (NumberFormatException | NullPointerException e) {
                            // unreadable coordinates stay at 0
                        }
                        if (EmergencyStatusObject.has("ContactedNearestHospital")) {
                            Notes = EmergencyStatusObject.getString("ContactedNearestHospital");
                        }
                        Details.add(new EmergencyDetailsRow(name, Contact, Address, latitude, longitude, Notes));

                    }
                }
            }

            // Preferred hospitals come after the nearest-hospital rows, and their Notes come from
            // ContactedPreferredHospital.
            if (EmergencyStatusObject.has("ContactedPreferredHospital")) {
                Details.add(new String(EmergencyStatusObject.getString("ContactedPreferredHospital").replaceAll("\\d+", "").replaceAll("(.)([A-Z])", "$1 $2")));
            }
            if (PreferredEmergencyHospitals.length() > 0) {
                for (int j = 0; j < PreferredEmergencyHospitals.length(); j++) {
                    if (!PreferredEmergencyHospitals.isNull(j)) {
                        String name = "N/A", Contact = "N/A", Address = "N/A", laturl = "0", longurl = "0";
                        Double latitude = 0.0, longitude = 0.0;
                        String Notes = null;
                        JSONObject jsonData = PreferredEmergencyHospitals.getJSONObject(j);
                        if (jsonData.has("Name")) {
                            name = jsonData.getString("Name");
                        }
                        if (jsonData.has("ContactNumber")) {
                            Contact = jsonData.getString("ContactNumber");

                        }
                        if (jsonData.has("Address")) {
                            Address = jsonData.getString("Address");

                        }
                        if (jsonData.has("LatLong")) {
                            JSONObject LatLong = jsonData.getJSONObject("LatLong");

                            if (LatLong.has("Lat")) {
                                laturl = LatLong.getString("Lat");
                            } else {
                                laturl = "0";
                            }
                            if (LatLong.has("Long")) {
                                longurl = LatLong.getString("Long");
                            } else {
                                longurl = "0";
                            }
                        }
                        try {
                            latitude = Double.parseDouble(laturl);
                            longitude = Double.parseDouble(longurl);
                        } catch (NumberFormatException | NullPointerException e) {
                            // unreadable coordinates stay at 0
                        }
                        if (EmergencyStatusObject.has("ContactedPreferredHospital")) {
                            Notes = EmergencyStatusObject.getString("ContactedPreferredHospital");
                        }
                        Details.add(new EmergencyDetailsRow(name, Contact, Address, latitude, longitude, Notes));
                    }
                }
            }
            // ReachedHospital closes the hospital steps before the emergency-contact label and its
            // rows.
            if (EmergencyStatusObject.has("ReachedHospital")) {
                Details.add(new String(EmergencyStatusObject.getString("ReachedHospital").replaceAll("\\d+", "").replaceAll("(.)([A-Z])", "$1 $2")));
            }
            if (EmergencyStatusObject.has("ContactedEmergencyPointofContacts")) {
                Details.add(new String(EmergencyStatusObject.getString("ContactedEmergencyPointofContacts").replaceAll("\\d+", "").replaceAll("(.)([A-Z])", "$1 $2")));
            }
            // Local emergency contacts carry ContactedEmergencyPointofContacts as Notes. has is
            // case-sensitive, so that key must match the response's spelling exactly.
            if (EmergencyLocalContactDetails.length() > 0) {
                for (int i = 0; i < EmergencyLocalContactDetails.length(); i++) {
                    if (!EmergencyLocalContactDetails.isNull(i)) {
                        String name = "N/A", Contact = "N/A", Address = "N/A", laturl = "0", longurl = "0";
                        Double latitude = 0.0, longitude = 0.0;
                        String Notes = null;
                        JSONObject jsonData = EmergencyLocalContactDetails.getJSONObject(i);
                        if (jsonData.has("Name")) {
                            name = jsonData.getString("Name");
                        }
                        if (jsonData.has("ContactNumber")) {
                            Contact = jsonData.getString("ContactNumber");

                        }
                        if (jsonData.has("Address")) {
                            Address = jsonData.getString("Address");

                        }
                        if (jsonData.has("LatLong")) {
                            JSONObject LatLong = jsonData.getJSONObject("LatLong");

                            if (LatLong.has("Lat")) {
                                laturl = LatLong.getString("Lat");
                            } else {
                                laturl = "0";
                            }
                            if (LatLong.has("Long")) {
                                longurl = LatLong.getString("Long");
                            } else {
                                longurl = "0";
                            }
                        }


                        try {
                            latitude = Double.parseDouble(laturl);
                            longitude = Double.parseDouble(longurl);
                        } catch (NumberFormatException | NullPointerException e) {
                            // unreadable coordinates stay at 0
                        }
                        if (EmergencyStatusObject.has("ContactedEmergencyPointofContacts")) {
                            Notes = EmergencyStatusObject.getString("ContactedEmergencyPointofContacts");
                        }
                        Details.add(new EmergencyDetailsRow(name, Contact, Address, latitude, longitude, Notes));
                    }
                }
            }
            // Sponsor rows follow the ContactedSponsor label and take its raw value as Notes.
            if (EmergencyStatusObject.has("ContactedSponsor")) {
                Details.add(new String(EmergencyStatusObject.getString("ContactedSponsor").replaceAll("\\d+", "").replaceAll("(.)([A-Z])", "$1 $2")));
            }
            if (SponsorContactDetails.length() > 0) {
                for (int i = 0; i < SponsorContactDetails.length(); i++) {
                    if (!SponsorContactDetails.isNull(i)) {
                        String name = "N/A", Contact = "N/A", Address = "N/A", laturl = "0", longurl = "0";
                        Double latitude = 0.0, longitude = 0.0;
                        String Notes = null;
                        JSONObject jsonData = SponsorContactDetails.getJSONObject(i);
                        if (jsonData.has("Name")) {
                            name = jsonData.getString("Name");
                        }
                        if (jsonData.has("ContactNumber")) {
                            Contact = jsonData.getString("ContactNumber");

                        }
                        if (jsonData.has("Address")) {
                            Address = jsonData.getString("Address");

                        }
                        if (jsonData.has("LatLong")) {
                            JSONObject LatLong = jsonData.getJSONObject("LatLong");

                            if (LatLong.has("Lat")) {
                                laturl = LatLong.getString("Lat");
                            } else {
                                laturl = "0";
                            }
                            if (LatLong.has("Long")) {
                                longurl = LatLong.getString("Long");
                            } else {
                                longurl = "0";
                            }
                        }


                        try {
                            latitude = Double.parseDouble(laturl);
                            longitude = Double.parseDouble(longurl);
                        } catch (NumberFormatException | NullPointerException e) {
                            // unreadable coordinates stay at 0
                        }
                        if (EmergencyStatusObject.has("ContactedSponsor")) {
                            Notes = EmergencyStatusObject.getString("ContactedSponsor");
                        }
                        Details.add(new EmergencyDetailsRow(name, Contact, Address, latitude, longitude, Notes));

                    }
                }

            }
            // Neighbour rows follow the ContactedNeighbours label and take its raw value as Notes.
            if (EmergencyStatusObject.has("ContactedNeighbours")) {
                Details.add(new String(EmergencyStatusObject.getString("ContactedNeighbours").replaceAll("\\d+", "").replaceAll("(.)([A-Z])", "$1 $2")));
            }
            if (Neighbours.length() > 0) {
                for (int i = 0; i < Neighbours.length(); i++) {
                    if (!Neighbours.isNull(i)) {
                        String name = "N/A", Contact = "N/A", Address = "N/A", laturl = "0", longurl = "0";
                        Double latitude = 0.0, longitude = 0.0;
                        String Notes = null;
                        JSONObject jsonData = Neighbours.getJSONObject(i);
                        if (jsonData.has("Name")) {
                            name = jsonData.getString("Name");
                        }
                        if (jsonData.has("ContactNumber")) {
                            Contact = jsonData.getString("ContactNumber");
                        }
                        if (jsonData.has("Address")) {
                            Address = jsonData.getString("Address");
                        }
                        if (jsonData.has("LatLong")) {
                            JSONObject LatLong = jsonData.getJSONObject("LatLong");
                            if (LatLong.has("Lat")) {
                                laturl = LatLong.getString("Lat");
                            } else {
                                laturl = "0";
                            }
                            if (LatLong.has("Long")) {
                                longurl = LatLong.getString("Long");
                            } else {
                                longurl = "0";
                            }
                        }
                        try {
                            latitude = Double.parseDouble(laturl);
                            longitude = Double.parseDouble(longurl);
                        } catch (NumberFormatException | NullPointerException e) {
                            // unreadable coordinates stay at 0
                        }
                        if (EmergencyStatusObject.has("ContactedNeighbours")) {
                            Notes = EmergencyStatusObject.getString("ContactedNeighbours");
                        }
                        Details.add(new EmergencyDetailsRow(name, Contact, Address, latitude, longitude, Notes));

                    }
                }


            }
            // Police rows follow this label, and the PoliceReached label comes after them.
            if (EmergencyStatusObject.has("ContactedPoliceStation")) {
                Details.add(new String(EmergencyStatusObject.getString("ContactedPoliceStation").replaceAll("\\d+", "").replaceAll("(.)([A-Z])", "$1 $2")));
            }
            if (PoliceStations.length() > 0) {
                for (int i = 0; i < PoliceStations.length(); i++) {
                    if (!PoliceStations.isNull(i)) {
                        String name = "N/A", Contact = "N/A", Address = "N/A", laturl = "0", longurl = "0";
                        Double latitude = 0.0, longitude = 0.0;
                        String Notes = null;
                        JSONObject jsonData = PoliceStations.getJSONObject(i);
                        if (jsonData.has("Name")) {
                            name = jsonData.getString("Name");
                        }
                        if (jsonData.has("ContactNumber")) {
                            Contact = jsonData.getString("ContactNumber");
                        }
                        if (jsonData.has("Address")) {
                            Address = jsonData.getString("Address");
                        }
                        if (jsonData.has("LatLong")) {
                            JSONObject LatLong = jsonData.getJSONObject("LatLong");
                            if (LatLong.has("Lat")) {
                                laturl = LatLong.getString("Lat");
                            } else {
                                laturl = "0";
                            }
                            if (LatLong.has("Long")) {
                                longurl = LatLong.getString("Long");
                            } else {
                                longurl = "0";
                            }
                        }

                        try {
                            latitude = Double.parseDouble(laturl);
                            longitude = Double.parseDouble(longurl);
                        } catch (NumberFormatException | NullPointerException e) {
                            // unreadable coordinates stay at 0
                        }
                        if (EmergencyStatusObject.has("ContactedPoliceStation")) {
                            Notes = EmergencyStatusObject.getString("ContactedPoliceStation");
                        }
                        Details.add(new EmergencyDetailsRow(name, Contact, Address, latitude, longitude, Notes));

                    }
                }

            }


            if (EmergencyStatusObject.has("PoliceReached")) {
                Details.add(new String(EmergencyStatusObject.getString("PoliceReached").replaceAll("\\d+", "").replaceAll("(.)([A-Z])", "$1 $2")));
            }
            // Fire station rows follow this label, and FireEngineReached comes after them.
            if (EmergencyStatusObject.has("ContactedFireStation")) {
                Details.add(new String(EmergencyStatusObject.getString("ContactedFireStation").replaceAll("\\d+", "").replaceAll("(.)([A-Z])", "$1 $2")));
            }
            if (FireStations.length() > 0) {
                for (int i = 0; i < FireStations.length(); i++) {
                    if (!FireStations.isNull(i)) {
                        String name = "N/A", Contact = "N/A", Address = "N/A", laturl = "0", longurl = "0";
                        Double latitude = 0.0, longitude = 0.0;
                        String Notes = null;
                        JSONObject jsonData = FireStations.getJSONObject(i);
                        if (jsonData.has("Name")) {
                            name = jsonData.getString("Name");
                        }
                        if (jsonData.has("ContactNumber")) {
                            Contact = jsonData.getString("ContactNumber");
                        }
                        if (jsonData.has("Address")) {
                            Address = jsonData.getString("Address");
                        }
                        if (jsonData.has("LatLong")) {
                            JSONObject LatLong = jsonData.getJSONObject("LatLong");
                            if (LatLong.has("Lat")) {
                                laturl = LatLong.getString("Lat");
                            } else {
                                laturl = "0";
                            }
                            if (LatLong.has("Long")) {
                                longurl = LatLong.getString("Long");
                            } else {
                                longurl = "0";
                            }
                        }

                        try {
                            latitude = Double.parseDouble(laturl);
                            longitude = Double.parseDouble(longurl);
                        } catch (NumberFormatException | NullPointerException e) {
                            // unreadable coordinates stay at 0
                        }
                        if (EmergencyStatusObject.has("ContactedFireStation")) {
                            Notes = EmergencyStatusObject.getString("ContactedFireStation");
                        }
                        Details.add(new EmergencyDetailsRow(name, Contact, Address, latitude, longitude, Notes));
                    }
                }
            }

            if (EmergencyStatusObject.has("FireEngineReached")) {
                Details.add(new String(EmergencyStatusObject.getString("FireEngineReached").replaceAll("\\d+", "").replaceAll("(.)([A-Z])", "$1 $2")));
            }
            // The last two labels have no contact rows; they end the list.
            if (EmergencyStatusObject.has("HospitalizationCompleted")) {
                Details.add(new String(EmergencyStatusObject.getString("HospitalizationCompleted").replaceAll("\\d+", "").replaceAll("(.)([A-Z])", "$1 $2")));
            }
            if (EmergencyStatusObject.has("EmergencyClosed")) {
                Details.add(new String(EmergencyStatusObject.getString("EmergencyClosed").replaceAll("\\d+", "").replaceAll("(.)([A-Z])", "$1 $2")));
            }
            // The adapter gets the list plus the ids, the customer's number, the status history,
            // the raw status object and Nav, all as they stand when the plan arrives.
            NewEmergencyDetailsAdapter listBeanAdapter = new NewEmergencyDetailsAdapter(ViewEmergencyRequest.this, Details, MobileNumber, CategoryID, SubCategoryID, RequestID, Cust_ID, StatusTrackStatus, EmergencyStatusObject, Nav);
            listView.setAdapter(listBeanAdapter);
            // The indicator shown by viewEmergencyPlan is hidden here on success rather than in
            // the callback.
            loadingUtils.hide();
        } catch (Exception ex) {
            // Any parsing failure in this method, including the aborts noted above, ends here with
            // one generic alert and no list.
            loadingUtils.hide();
            new Alert(this, "Something went wrong. Please try again.").show();
        }
    }

    //Menu Option

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu comes from menu_one, plus one item added in code with id Menu.FIRST.
        // onOptionsItemSelected matches that id to open EmergencyMap.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        // The care manager's own position, as the location tracker last stored it.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "My Location");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The checks are separate ifs rather than else-ifs. The home arrow finishes this screen,
        // and the method returns the superclass result on every path.
        final int id = item.getItemId();
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (id == R.id.Home) {
            ChangeActivityHelper.changeActivity(this, Home.class, true);
        }
        if (id == R.id.MyOrders) {
            // MyOrders shows only a toast; no screen opens.
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(this, MyAccount.class, false);
        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(this, Settings.class, false);

        }
        // Matches the item added in code in onCreateOptionsMenu.
        if (id == Menu.FIRST) {
            ChangeActivityHelper.changeActivity(this, EmergencyMap.class, false);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Closes this screen directly instead of calling the superclass.
        finish();
    }

    /**
     * Hides the soft keyboard for whichever view holds focus. With no focused view there is no
     * window token to pass, so nothing happens. HIDE_NOT_ALWAYS leaves open a keyboard that the
     * user opened explicitly.
     */
    @SuppressLint("NewApi")
    public void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }


}

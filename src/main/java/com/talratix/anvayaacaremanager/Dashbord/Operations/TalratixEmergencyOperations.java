/*
 * Lets an operations user find a beneficiary by sponsor name, beneficiary name or sponsor mobile
 * number, view that beneficiary's emergency plan, raise an emergency request and assign a field
 * care manager to it. onCreate wires the views, then getAllCustomers fills name-keyed lookup maps
 * over Volley and chains a care manager fetch. Every selection path sets CustRecID and CustID and
 * calls viewEmergencyPlan, whose Retrofit response goes to loadEmergencyPlanDetails to build a
 * sectioned contact list and the call, map and share actions. createEmergencyRequest and
 * updateEmergencyRequest send those ids; the update also needs RequestID from a loaded plan or the
 * intent, and EmployeeID from a care manager pick.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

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
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.OperationsBene;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.EmergencyDetailsRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.EmergencyRequest;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.OperationsMoreHelp;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Screen state lives in instance fields shared by the listeners and the network callbacks. The ids
 * chosen through the dropdowns and grids are read later by the request methods, so the working
 * order is: pick a beneficiary, let its plan load, then create the emergency or assign a care
 * manager.
 */
public class TalratixEmergencyOperations extends AppCompatActivity {
    /**
     * Sponsor, beneficiary and care manager entry fields. Picks from their dropdowns, not typed
     * text, are what set the id fields used in requests; typing a name by hand changes only the
     * visible text.
     */
    AutoCompleteTextView EmeSponserName, EmeBeneName, EmeCareManager;
    EditText EmeMobileNum;
    ImageView search_mobile,OprationsEmergencyButton, callEmeVictim,mapEmeVictim,shareEmeVictim;
    LinearLayout oprations_emergency_layout,oprations_assignCm_layout,eme_plan_head,contactDetailsLayout;
    Button assignCareManager;
    Context context = this;
    ListView listView;
    Spinner emergencyVictimStatus;
    /**
     * Contact details of the selected beneficiary, read by the share action at click time. They
     * start as "Not Found" and are overwritten only when a loaded plan has a matching beneficiary
     * entry, so values from a previous selection can remain after a later plan lacks that entry.
     */
    String AddressLink="Not Found";
    String MobileNumber="Not Found";
    String LandMark="Not Found";
    String Address="Not Found";
    /**
     * Set from the intent's "Name" extra and later overwritten with the beneficiary name from a
     * loaded plan. The care manager response uses it to prefill the beneficiary, sponsor and
     * mobile fields through the name-keyed maps.
     */
    String Name;
    String Age="Not Found";
    String Gender="Not Found";
    String BloodGroup="Not Found";
    /**
     * CustID of the plan record that matched CustRecID, used to find the same beneficiary inside
     * the record's CustomerDetails.Beneficiaries array.
     */
    String Cust_ID;
    String Token;
    String Employee_ID;
    String custID;
    /**
     * CustRecID holds the beneficiary's CustID (from BeneficiaryDetails or the mobile search
     * results), while CustID holds the sponsor's CustRecID (from CustomerDetails or
     * CustBeneDetails). createEmergencyRequest puts them back under the server's key names, so the
     * field names and JSON keys cross over. RequestID comes from the intent or from the last
     * request in a loaded plan; EmployeeID comes from a care manager pick.
     */
    String CustID,CustRecID,EmployeeID,AreaOfOperations,RequestID;
    /**
     * Beneficiary coordinates taken from the plan's CustomerDetails.Location. Both being 0.0 is
     * read by the map action as no location loaded.
     */
    double Long = 0.0;
    double Lat = 0.0;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Request code passed when the call action asks for CALL_PHONE permission.
     */
    public static int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    /**
     * Dropdown sources for the three AutoCompleteTextViews. The adapters are created over these
     * same list objects, in onCreate and in the care manager response, and the lists are filled
     * afterwards as the network responses arrive.
     */
    final ArrayList<String> CustNames = new ArrayList<String>();
    final ArrayList<String> BeneNames = new ArrayList<String>();
    final ArrayList<String> CmNames = new ArrayList<String>();
    /**
     * Lookups filled by getAllCustomers, all keyed by display text: beneficiary name to sponsor
     * mobile (AllMobileNumbers) and to sponsor name (AllCustNames); sponsor name to sponsor mobile
     * (AllCustMobiles); and sponsor mobile back to sponsor name (AllMobiles). Because keys are
     * names, two people with the same name share one entry and the later one in the response wins.
     */
    final HashMap<String,String> AllMobileNumbers = new HashMap<String, String>();
    final HashMap<String,String> AllCustNames = new HashMap<String, String>();
    final HashMap<String,String> AllCustMobiles = new HashMap<String, String>();
    final HashMap<String,String> AllMobiles = new HashMap<String, String>();
    /**
     * CustomerDetails maps sponsor name to sponsor CustRecID, SponBenDetails sponsor name to its
     * beneficiary names, CmDetails "FirstName LastName" to EmployeeID, BeneficiaryDetails
     * beneficiary name to beneficiary CustID, and CustBeneDetails beneficiary name to the
     * sponsor's CustRecID.
     */
    final HashMap<String,String> CustomerDetails = new HashMap<String, String>();
    final HashMap<String,ArrayList<String>> SponBenDetails = new HashMap<String,ArrayList<String>>();
    final HashMap<String,String> CmDetails = new HashMap<String, String>();
    final HashMap<String,String> BeneficiaryDetails = new HashMap<String, String>();
    final HashMap<String,String> CustBeneDetails = new HashMap<String, String>();
    /**
     * Beneficiary name to default locality, with an empty value stored as "N/A". A beneficiary
     * without the key has no entry here, so the more-help screen then receives null for that
     * locality.
     */
    final HashMap<String,String> PrimaryDefaultLocality = new HashMap<String, String>();
    final HashMap<String,String> SecondaryDefaultLocality = new HashMap<String, String>();
    UserSession userSession;
    /**
     * Created lazily by getRequestQueue and shared by every Volley request on this screen; stopped
     * in onDestroy.
     */
    RequestQueue requestQueue;

    LoadingUtils loadingUtils;
    GridView sponser_ben,eme_by_operations,sponser_mobile_ben;
    TextView track_emergency,recent_request_head,operational_eme_name,operational_eme_moreHelp;
    /**
     * JSON copies of the emergency requests from the most recent plan load. It is cleared at the
     * start of each load, and a non-empty list is what lets track_emergency open the status
     * screen.
     */
    final ArrayList<JSONObject> emergencyrequests = new ArrayList<JSONObject>();
    CommonAlertDialog commonAlertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talratix_emergency_operations);
        setTitle("Emergency");

        // The loader, session helper and dialog helper are created before any listener or request
        // is set up, because the callbacks below show and hide the loader and open the session
        // alert.
        loadingUtils=new LoadingUtils(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        commonAlertDialog=new CommonAlertDialog(this);

        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);}

        listView=findViewById(R.id.operational_eme_list_view);
        EmeMobileNum = findViewById(R.id.EmeMobileNum);
        EmeSponserName = findViewById(R.id.EmeSponserName);
        EmeBeneName = findViewById(R.id.EmeBeneName);

        operational_eme_name=(TextView)findViewById(R.id.operational_eme_name);
        // Plan heading, assignment section, grids, tracking link and contact actions all start
        // hidden; later selections, searches and plan loads reveal the parts that have data.
        oprations_emergency_layout = (LinearLayout) findViewById(R.id.oprations_emergency_layout);oprations_emergency_layout.setVisibility(View.GONE);
        oprations_assignCm_layout=(LinearLayout)findViewById(R.id.oprations_assignCm_layout);oprations_assignCm_layout.setVisibility(View.GONE);
        operational_eme_moreHelp=(TextView)findViewById(R.id.operational_eme_moreHelp);
        eme_plan_head=(LinearLayout)findViewById(R.id.eme_plan_head);eme_plan_head.setVisibility(View.GONE);
        search_mobile = (ImageView) findViewById(R.id.search_mobile);
        EmeCareManager=(AutoCompleteTextView)findViewById(R.id.EmeCareManager);
        assignCareManager=(Button)findViewById(R.id.assignCareManager);
        emergencyVictimStatus=(Spinner)findViewById(R.id.emergencyVictimStatus);
        sponser_ben = (GridView)findViewById(R.id.sponser_ben);sponser_ben.setVisibility(View.GONE);
        track_emergency=(TextView)findViewById(R.id.track_emergency);track_emergency.setVisibility(View.GONE);
        eme_by_operations = (GridView) findViewById(R.id.eme_by_operations);eme_by_operations.setVisibility(View.GONE);
        sponser_mobile_ben = (GridView) findViewById(R.id.sponser_mobile_ben);sponser_mobile_ben.setVisibility(View.GONE);
        recent_request_head=(TextView)findViewById(R.id.recent_request_head);recent_request_head.setVisibility(View.GONE);

        OprationsEmergencyButton = (ImageView) findViewById(R.id.OprationsEmergencyButton);
        callEmeVictim = (ImageView) findViewById(R.id.callEmeVictim);
        mapEmeVictim = (ImageView) findViewById(R.id.mapEmeVictim);
        shareEmeVictim = (ImageView) findViewById(R.id.shareEmeVictim);
        contactDetailsLayout=(LinearLayout)findViewById(R.id.contactDetailsLayout);contactDetailsLayout.setVisibility(View.GONE);



        // Glide animates the emergency gif inside the emergency button image.
        Glide.with(getApplicationContext()).load(R.drawable.emergency_gif).into(OprationsEmergencyButton);
        Token = userSession.getUserToken();
        Employee_ID=userSession.getUserID();
        // The logged-in user's area of operations is serialised to JSON text with Gson when
        // present; otherwise AreaOfOperations stays null.
        if (userSession.getLoggedUserData().getData().getAreaOfOperations() != null) {
            AreaOfOperations = new Gson().toJson(userSession.getLoggedUserData().getData().getAreaOfOperations());
        }
        // This loader is hidden by the callbacks of the customer request started by
        // getAllCustomers below, on both success and error paths.
        loadingUtils.show();

        operational_eme_moreHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The localities are looked up by whatever text is currently in the beneficiary
                // field, so a typed name that does not match a loaded beneficiary sends null under
                // "Locality" and "Locality_One".
                String LocalityOne = PrimaryDefaultLocality.get(EmeBeneName.getText().toString().trim());
                String LocalityTwo = SecondaryDefaultLocality.get(EmeBeneName.getText().toString().trim());
                android.os.Bundle bundle = new android.os.Bundle();
                bundle.putString("Locality",LocalityOne );
                bundle.putString("Locality_One", LocalityTwo);
                ChangeActivityHelper.changeActivity(TalratixEmergencyOperations.this, OperationsMoreHelp.class, false, bundle);
            }
        });

        oprations_emergency_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-cancelable confirmation guards the request: only Proceed calls
                // createEmergencyRequest, while Cancel simply closes the dialog.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(TalratixEmergencyOperations.this);
                alertDialog.setIcon(R.drawable.message);
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("It Seems EMERGENCY is triggered, Do you wish to confirm ?");
                alertDialog.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        createEmergencyRequest();
                    }
                });
                alertDialog.setNegativeButton("Cancel",null);
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        });

        // Threshold 1 makes the sponsor field start suggesting after one typed character.
        final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, CustNames);
        EmeSponserName.setAdapter(adapter);
        EmeSponserName.setThreshold(1);
        EmeSponserName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedFromList = parent.getItemAtPosition(position).toString();
                // Picking a sponsor sets CustID to the sponsor's CustRecID and fills the mobile
                // field, but leaves CustRecID as it was; the beneficiary grid pick that follows
                // decides which plan is loaded.
                CustID = CustomerDetails.get(selectedFromList);
                EmeMobileNum.setText(AllCustMobiles.get(selectedFromList));
                ArrayList<String> beneNames = new ArrayList<String>();
                hideKeyboard();
                ArrayList<String> CurrentBeneNames = new ArrayList<String>();
                // A sponsor with no beneficiaries has no SponBenDetails entry, so an empty list is
                // used and the grid appears with nothing in it.
                CurrentBeneNames = SponBenDetails.get(selectedFromList);
                if(CurrentBeneNames == null){
                    CurrentBeneNames = new ArrayList<String>();
                }
                // Drops repeated names while keeping first-seen order, e.g. [X, Y, X] becomes [X,
                // Y].
                for(int i=0;i<CurrentBeneNames.size();i++){
                    if(!beneNames.contains(CurrentBeneNames.get(i))){
                        beneNames.add(String.valueOf(CurrentBeneNames.get(i)));
                    }}
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(TalratixEmergencyOperations.this, android.R.layout.simple_spinner_item, beneNames);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sponser_ben.setVisibility(View.VISIBLE);
                Context context=getApplicationContext();
                OperationsBene emergencyCareGrid = new OperationsBene(context, beneNames);
                sponser_ben.setAdapter(emergencyCareGrid);

            }
        });

        sponser_ben.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A grid pick resolves both ids by the beneficiary's name, fills the sponsor name
                // and mobile from the name maps, and loads the plan. Since the lookups are by
                // name, duplicate beneficiary names resolve to whichever was loaded last.
                String selectedFromList = parent.getItemAtPosition(position).toString();
                CustRecID=BeneficiaryDetails.get(selectedFromList);
                CustID=CustBeneDetails.get(selectedFromList);
                sponser_ben.setVisibility(View.GONE);
                // Showing the picked name in the beneficiary field is also what lets the more-help
                // button find this beneficiary's localities.
                EmeBeneName.setText(selectedFromList);
                listView.setVisibility(View.VISIBLE);
                contactDetailsLayout.setVisibility(View.VISIBLE);
                sponser_ben.setVisibility(View.GONE);
                sponser_mobile_ben.setVisibility(View.GONE);
                EmeSponserName.setText(AllCustNames.get(selectedFromList));
                EmeMobileNum.setText(AllMobileNumbers.get(selectedFromList));
                viewEmergencyPlan(CustRecID);
            }
        });

        // Clearing the sponsor field hides the beneficiary grid; the same check runs in
        // onTextChanged and afterTextChanged, so either callback alone would hide it.
        EmeSponserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(EmeSponserName.getText().toString().trim().equals(""))
                {
                    sponser_ben.setVisibility(View.GONE);
                }}

            @Override
            public void afterTextChanged(Editable s) {
                if(EmeSponserName.getText().toString().trim().equals(""))
                {
                    sponser_ben.setVisibility(View.GONE);
                }

            }
        });

        // When opened with extras, "CustID" is taken as the beneficiary id and its plan loads at
        // once, before the customer lists below have arrived; "Name" is kept for the field prefill
        // done in the care manager response, and "RequestID" seeds the update request.
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            Name=extras.getString("Name");
            CustRecID = extras.getString("CustID");
            RequestID= extras.getString("RequestID");
            if (CustRecID != null){
                viewEmergencyPlan(CustRecID);
            }

        }
        // Starts the chained customer then care manager fetch that fills every lookup map and list
        // the listeners rely on.
        getAllCustomers();

        final ArrayAdapter adapter1 = new ArrayAdapter(this, android.R.layout.select_dialog_item,BeneNames);
        EmeBeneName.setAdapter(adapter1);
        EmeBeneName.setThreshold(1);
        EmeBeneName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard();
                String selectedFromList = parent.getItemAtPosition(position).toString();
                // Same resolution as the grid pick, but from the beneficiary autocomplete; the
                // plan request is queued first and the sponsor fields are filled right after.
                CustRecID= BeneficiaryDetails.get(selectedFromList);
                CustID=CustBeneDetails.get(selectedFromList);
                sponser_ben.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                contactDetailsLayout.setVisibility(View.VISIBLE);
                sponser_mobile_ben.setVisibility(View.GONE);
                viewEmergencyPlan(CustRecID);
                EmeSponserName.setText(AllCustNames.get(selectedFromList));
                EmeMobileNum.setText(AllMobileNumbers.get(selectedFromList));

            }
        });

        search_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty number only shows an inline error; the mobile text watcher clears that
                // error as soon as text is entered again.
                if(EmeMobileNum.getText().toString().trim().equals(""))
                {
                    EmeMobileNum.setError("Enter Mobile Number");

                }

                else {
                    hideKeyboard();
                    loadingUtils.show();
                    // all_beneficiary and cust_ID are filled in the same order, so a grid position
                    // indexes both: grid entry k is the beneficiary name whose CustID sits at
                    // index k of cust_ID.
                    final JSONArray cust_ID=new JSONArray();
                    final ArrayList<String> all_beneficiary = new ArrayList<String>();
                    final ArrayList<String> beneNames = new ArrayList<String>();
                    RequestQueue queue = getRequestQueue();
                    JsonObjectRequest jsonLoginRequest = new JsonObjectRequest(Request.Method.POST, Constants.mobile_search_customer,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {

                                    JSONArray beneficiary_array = new JSONArray();

                                    try {
                                        // S001 means a match. Beneficiaries of every returned
                                        // sponsor are flattened into one grid, e.g. sponsors with
                                        // 2 and 1 beneficiaries give grid positions 0, 1 and 2 in
                                        // response order.
                                        if (response.getString("code").equals("S001")) {
                                            JSONArray beneficiarydata = response.getJSONArray("data");
                                            for (int i = 0; i < beneficiarydata.length(); i++) {
                                                JSONObject beneficiaryobject = beneficiarydata.getJSONObject(i);
                                                // Sponsors without a Beneficiaries array, or with an
                                                // empty one, add nothing to the grid.
                                                if (beneficiaryobject.has("Beneficiaries") && beneficiaryobject.getJSONArray("Beneficiaries").length() > 0) {
                                                    JSONArray Bene = beneficiaryobject.getJSONArray("Beneficiaries");
                                                    for (int k = 0; k < Bene.length(); k++) {
                                                        JSONObject Beneobj = Bene.getJSONObject(k);
                                                        all_beneficiary.add(Beneobj.getString("Name"));
                                                        cust_ID.put(Beneobj.getString("CustID"));
                                                    }

                                                }

                                            }

                                            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(TalratixEmergencyOperations.this, android.R.layout.simple_spinner_item, all_beneficiary);
                                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            Context context=getApplicationContext();
                                            OperationsBene emergencyCareGrid = new OperationsBene(context, all_beneficiary);
                                            sponser_mobile_ben.setAdapter(emergencyCareGrid);

                                            sponser_mobile_ben.setVisibility(View.VISIBLE);
                                            // The sponsor name comes from the customer list loaded
                                            // earlier, keyed by the typed number, so the field
                                            // ends up empty if that list has not arrived or the
                                            // number is not a key in AllMobiles.
                                            EmeSponserName.setText(AllMobiles.get(EmeMobileNum.getText().toString().trim()));
                                            loadingUtils.hide();

                                            // Registered anew on every successful search,
                                            // replacing the previous listener, so the captured
                                            // cust_ID belongs to the same search as the grid's
                                            // current adapter.
                                            sponser_mobile_ben.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    String selectedFromList = parent.getItemAtPosition(position).toString();
                                                    try {
                                                        // CustRecID comes from the search result by
                                                        // position, while CustID still needs the name lookup
                                                        // in CustBeneDetails from the customer list. An
                                                        // out-of-range position makes getString throw before
                                                        // anything else runs, and the catch leaves the
                                                        // screen as it was.
                                                        CustRecID=cust_ID.getString(position);
                                                        CustID=CustBeneDetails.get(selectedFromList);
                                                        sponser_mobile_ben.setVisibility(View.GONE);
                                                        EmeBeneName.setText(selectedFromList);
                                                        listView.setVisibility(View.VISIBLE);
                                                        contactDetailsLayout.setVisibility(View.VISIBLE);
                                                        sponser_ben.setVisibility(View.GONE);
                                                        sponser_mobile_ben.setVisibility(View.GONE);
                                                        EmeSponserName.setText(AllCustNames.get(selectedFromList));
                                                        viewEmergencyPlan(CustRecID);

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });


                                        }else{
                                            // Any code other than S001 hides the search results
                                            // and every plan section, clears both name fields and
                                            // shows the response's data text as a toast.
                                            sponser_ben.setVisibility(View.GONE);
                                            sponser_mobile_ben.setVisibility(View.GONE);
                                            listView.setVisibility(View.GONE);
                                            contactDetailsLayout.setVisibility(View.GONE);
                                            eme_plan_head.setVisibility(View.GONE);
                                            EmeBeneName.setText("");
                                            EmeSponserName.setText("");
                                            oprations_emergency_layout.setVisibility(View.GONE);
                                            track_emergency.setVisibility(View.GONE);
                                            oprations_assignCm_layout.setVisibility(View.GONE);
                                            Toast.makeText(getApplicationContext(), response.getString("data"), Toast.LENGTH_SHORT).show();
                                            loadingUtils.hide();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        loadingUtils.hide();
                                    }

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Branches on the VolleyError subclass. NoConnectionError is tested
                            // before NetworkError because Volley's NoConnectionError extends
                            // NetworkError; reversing them would send no-connection failures to
                            // the generic toast.
                            Log.e("Error", error.toString());
                            if(error instanceof TimeoutError){
                                // The timeout and no-connection dialogs offer Settings, which
                                // opens wireless settings; their Retry handlers are empty, so the
                                // user searches again by tapping the search icon.
                                new AlertDialog.Builder(TalratixEmergencyOperations.this)
                                        .setTitle("No Internet..!")
                                        .setIcon(R.drawable.message)
                                        .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                        .setCancelable(false)
                                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));


                                            }
                                        })
                                        .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .create()
                                        .show();
                                loadingUtils.hide();}
                            else if(error instanceof NoConnectionError){
                                new AlertDialog.Builder(TalratixEmergencyOperations.this)
                                        .setTitle("No Internet..!")
                                        .setIcon(R.drawable.message)
                                        .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                        .setCancelable(false)
                                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));


                                            }
                                        })
                                        .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .create()
                                        .show();
                                loadingUtils.hide();
                            }
                            else if(error instanceof AuthFailureError){
                                // Authentication failures hand off to the shared session alert.
                                commonAlertDialog.showSessionAlert();
                                loadingUtils.hide();}
                            else if(error instanceof ServerError){
                                new AlertDialog.Builder(TalratixEmergencyOperations.this)
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                        .setCancelable(false)
                                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .create()
                                        .show();
                                loadingUtils.hide();}
                            else if(error instanceof NetworkError){
                                Toast.makeText(getApplicationContext(),"Network Error",Toast.LENGTH_LONG).show();
                                loadingUtils.hide();
                            }
                            else if(error instanceof ParseError){
                                new AlertDialog.Builder(TalratixEmergencyOperations.this)
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setMessage(Constants.parsing_issue)
                                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Cancel on a parse failure calls finishAffinity,
                                                // closing this activity and those below it in the
                                                // same task.
                                                finishAffinity();
                                            }
                                        })
                                        .create()
                                        .show();
                                loadingUtils.hide();
                            }
                            else{
                                Toast.makeText(getApplicationContext(),"Internal Server Error",Toast.LENGTH_LONG).show();
                                loadingUtils.hide();
                            }}
                    }) {
                        // The body is built when Volley sends the request, so it carries the
                        // mobile field's text at that moment as a single MobileNumber JSON field;
                        // getBytes uses the platform default charset.
                        @Override
                        public byte[] getBody() {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("MobileNumber",EmeMobileNum.getText().toString().trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                                loadingUtils.hide();
                            }

                            Log.v("logindeatils", "" + jsonObject);
                            return jsonObject.toString().getBytes();

                        }

                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            HashMap<String, String> headers = new HashMap<>();
                            headers.put("Content-Type", "application/json");
                            headers.put("x-fiftyaccess-token", Token);
                            return headers;
                        }
                    };
                    // 10000 ms timeout, 0 retries and backoff multiplier 1, so a slow server
                    // yields a TimeoutError after a single 10-second attempt.
                    jsonLoginRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
                    queue.add(jsonLoginRequest);

                }

            }


            });
        // Emptying the mobile field hides the mobile search grid; any text clears the error set by
        // the search button.
        EmeMobileNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (EmeMobileNum.getText().toString().trim().equals("")){
                    sponser_mobile_ben.setVisibility(View.GONE);
                }else{
                    EmeMobileNum.setError(null);}

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (EmeMobileNum.getText().toString().trim().equals("")){
                    sponser_mobile_ben.setVisibility(View.GONE);
                }else{
                    EmeMobileNum.setError(null);}

            }
        });

        assignCareManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: empty text, no care manager picked (EmployeeID is set only
                // by the care manager dropdown's item click), then the status spinner still on its
                // "Select Reason" placeholder. Only when all three pass is the update sent.
                if (EmeCareManager.getText().toString().trim().equals(""))
                {
                    EmeCareManager.setError("Select Care Manager");
                    EmeCareManager.requestFocus();
                }else if(EmployeeID == null){
                    EmeCareManager.setError("Invalid Care Manager");
                    EmeCareManager.requestFocus();

                }else if (emergencyVictimStatus.getSelectedItem().toString().equals("Select Reason")){
                    // A Spinner has no setError of its own, so the selected row's view is cast to
                    // TextView and marked red with an error icon and replacement text.
                    TextView errorText = (TextView)emergencyVictimStatus.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);
                    errorText.setText("Select Frequency");
                    emergencyVictimStatus.requestFocus();
                }else{
                    updateEmergencyRequest();
                }

            }
        });

        track_emergency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status screen opens with CustRecID under "ID" only after a plan load has
                // returned at least one emergency request; otherwise a toast reports none found.
                loadingUtils.show();
                if(emergencyrequests.size() > 0){
                    Intent intent = new Intent(TalratixEmergencyOperations.this,OperationsEmeStatus.class);
                    intent.putExtra("ID",CustRecID);
                    startActivity(intent);
                    loadingUtils.hide();
                }else{
                    loadingUtils.hide();
                    Toast.makeText(getApplicationContext(), "No Emeregency Request Found", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void updateEmergencyRequest() {
        // Returns before the loader is shown when Utils reports no connection, so nothing needs
        // hiding on that path.
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }


        loadingUtils.show();
        // The Version header with value 2 is sent by this update and by viewEmergencyPlan;
        // createEmergencyRequest sends only the content type and token.
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("Version", "2");
        headerMap.put("x-fiftyaccess-token", userSession.getUserToken());

        JSONObject object = new JSONObject();
        try {
            // FieldEmployeeID comes from the care manager pick, Note is the spinner's visible
            // text, and RequestID is the last request seen in the loaded plan or the intent's
            // value.
            object.put("FieldEmployeeID", EmployeeID);
            object.put("Note",emergencyVictimStatus.getSelectedItem().toString());
            object.put("RequestID", RequestID);


            // Round-tripping through new JSONObject(String) yields the same JSON text, which is
            // then wrapped as a UTF-8 JSON request body.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(object)).toString());
            Call<GeneralResponse> call = RestClient.getWebApi().updateEmergencyRequestStatus(headerMap, requestBody);
            call.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                    // On HTTP 200, code HR002 is success; any other code shows the body's data as
                    // a toast, and a null body shows a generic alert.
                    if (response.code() == 200) {
                        GeneralResponse generalResponse = response.body();
                        if(generalResponse != null){
                            String code = generalResponse.getCode();
                            if(code.equals("HR002")){
                                new AlertDialog.Builder(TalratixEmergencyOperations.this)
                                        .setTitle("Success")
                                        .setIcon(R.drawable.message)
                                        .setMessage("Care Manager Updated Successfully.")
                                        .setCancelable(false)
                                        .setPositiveButton("Track Status", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Track Status opens the status screen for
                                                // CustRecID; Cancel reloads the plan so the request
                                                // list refreshes and the newly assigned care manager
                                                // is removed from the dropdown source.
                                                Intent intent = new Intent(TalratixEmergencyOperations.this,OperationsEmeStatus.class);
                                                intent.putExtra("ID",CustRecID);
                                                startActivity(intent);


                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                               viewEmergencyPlan(CustRecID);
                                            }
                                        })
                                        .create()
                                        .show();
                                loadingUtils.hide();
                            }
                            else{
                                loadingUtils.hide();
                                String msg=generalResponse.getData().toString();
                                Toast.makeText(TalratixEmergencyOperations.this, msg, Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            loadingUtils.hide();
                            new Alert(TalratixEmergencyOperations.this, "Something went wrong.").show();
                        }
                    } else {
                        // Non-200 replies are parsed from errorBody with the app's Gson, and the
                        // alert's retry re-sends the same update. A missing error body surfaces as
                        // NullPointerException and gets a generic alert instead.
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(TalratixEmergencyOperations.this, generalResponse.getData() + "", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    updateEmergencyRequest();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(TalratixEmergencyOperations.this, "Something went wrong.").show();
                        } catch (java.lang.NullPointerException ne) {
                            new Alert(TalratixEmergencyOperations.this, "Something went wrong. Please try again.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    // SocketTimeoutException is tested first because it is a subclass of
                    // IOException. Its alert either opens wireless settings and finishes this
                    // screen, or retries the update.
                    if (t instanceof SocketTimeoutException) {
                        new Alert(TalratixEmergencyOperations.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                updateEmergencyRequest();
                            }
                        }).show();
                    } else if (t instanceof IOException) {
                        // Other I/O failures, like any remaining throwable below, show their
                        // message with a retry that calls this method again.
                        new Alert(TalratixEmergencyOperations.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateEmergencyRequest();
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
                    } else {
                        new Alert(TalratixEmergencyOperations.this, t.getLocalizedMessage() + "", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateEmergencyRequest();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    }

                }
            });

        } catch (Exception e) {
            // A failure while building the JSON body or the call is only logged here.
            e.printStackTrace();
        }

    }

    /**
     * Fetches every customer with a GET and fills the name lists and lookup maps; only when the
     * reply code is S001 and parsing finishes does it POST for field care managers, so the care
     * manager dropdown stays empty until the customer list has loaded. Error dialogs offer retries
     * that call this method again.
     */
    public void getAllCustomers(){

        RequestQueue queue = getRequestQueue();
        JsonObjectRequest jsonLoginRequest = new JsonObjectRequest(Request.Method.GET, Constants.all_cutomers,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray data = new JSONArray();

                        try {
                            if (response.getString("code").equals("S001")) {
                                // optJSONArray gives the data array, where each element is a
                                // sponsor with an optional Beneficiaries array.
                                data = response.optJSONArray("data");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jresObj = data.getJSONObject(i);
                                    // Sponsors are recorded by name; those with CustRecID also
                                    // need MobileNumber, since getString throws on a missing key
                                    // and the catch below then abandons the rest of the list and
                                    // the care manager request.
                                    if(jresObj.has("Name")){
                                        CustNames.add(jresObj.getString("Name"));}
                                    if(jresObj.has("Name") && jresObj.has("CustRecID") ){
                                        CustomerDetails.put(jresObj.getString("Name"), jresObj.getString("CustRecID"));
                                        AllCustMobiles.put(jresObj.getString("Name"), jresObj.getString("MobileNumber"));
                                        AllMobiles.put(jresObj.getString("MobileNumber"), jresObj.getString("Name"));
                                        if(jresObj.has("Beneficiaries") && jresObj.getJSONArray("Beneficiaries").length() > 0){
                                            JSONArray beneArr = jresObj.getJSONArray("Beneficiaries");
                                            ArrayList<String> beneNames = new ArrayList<String>();
                                            for(int j = 0; j < beneArr.length(); j++){
                                                beneNames.add(beneArr.getJSONObject(j).getString("Name"));
                                                // The same beneNames list is put again on every
                                                // pass, so after the loop the sponsor's entry holds
                                                // all of its beneficiary names; a later sponsor with
                                                // the same name replaces it.
                                                SponBenDetails.put(jresObj.getString("Name"), beneNames);

                                            }
                                        }
                                    }
                                    // Second pass over the same beneficiaries fills the
                                    // beneficiary-keyed maps. BeneNames is a list, not a set, so a
                                    // name appearing under two sponsors is suggested twice.
                                    if(jresObj.has("Beneficiaries") && jresObj.getJSONArray("Beneficiaries").length() > 0){
                                        JSONArray beneArr = jresObj.getJSONArray("Beneficiaries");
                                        for(int j = 0; j < beneArr.length(); j++){
                                            JSONObject beneObj = beneArr.getJSONObject(j);
                                            if(beneObj.has("Name")){
                                                BeneNames.add(beneObj.getString("Name"));
                                                // This reads the sponsor's CustRecID with getString.
                                                // A sponsor without CustRecID adds no entry here.
                                                if(jresObj.has("CustRecID")){
                                                    CustBeneDetails.put(beneObj.getString("Name"), jresObj.getString("CustRecID"));
                                                }
                                            }
                                            // Only beneficiaries with both Name and CustID get ids
                                            // and sponsor data; the sponsor's mobile and name are
                                            // copied so picking the beneficiary later can fill the
                                            // sponsor fields. The sponsor's MobileNumber is
                                            // required here as well, or getString throws.
                                            if(beneObj.has("Name") && beneObj.has("CustID")){
                                                BeneficiaryDetails.put(beneObj.getString("Name"),beneObj.getString("CustID"));
                                                AllMobileNumbers.put(beneObj.getString("Name"),jresObj.getString("MobileNumber"));
                                                AllCustNames.put(beneObj.getString("Name"), jresObj.getString("Name"));
                                                if(beneObj.has("PrimaryDefaultLocality")){
                                                    // An empty locality becomes "N/A", e.g. "" is stored
                                                    // as "N/A" while "Sector 5" is stored as is.
                                                    if(beneObj.getString("PrimaryDefaultLocality").equals("")){
                                                        PrimaryDefaultLocality.put(beneObj.getString("Name"), "N/A");
                                                    }else{
                                                        PrimaryDefaultLocality.put(beneObj.getString("Name"), beneObj.getString("PrimaryDefaultLocality"));
                                                    }
                                                }
                                                if(beneObj.has("SecondaryDefaultLocality")){
                                                    if(beneObj.getString("SecondaryDefaultLocality").equals("")){
                                                        SecondaryDefaultLocality.put(beneObj.getString("Name"), "N/A");
                                                    }else{
                                                        SecondaryDefaultLocality.put(beneObj.getString("Name"), beneObj.getString("SecondaryDefaultLocality"));
                                                    }
                                                }
                                            }}}
                                }



                                // The care manager request is queued only after the customer
                                // response parsed cleanly, and the loader is hidden right after
                                // queueing rather than when the care managers arrive.
                                RequestQueue Mqueue = getRequestQueue();
                                JsonObjectRequest caremanagerJsonLoginRequest = new JsonObjectRequest(Request.Method.POST, Constants.all_caremanagers,
                                        new Response.Listener<JSONObject>() {
                                            @Override
                                            public void onResponse(JSONObject response) {
                                                JSONArray data = new JSONArray();

                                                try {
                                                    if (response.getString("code").equals("S001")) {
                                                        data = response.getJSONArray("data");

                                                        for (int i = 0; i < data.length(); i++) {
                                                            JSONObject jresObj = data.getJSONObject(i);
                                                            // Each field employee with FirstName is listed as
                                                            // "FirstName LastName" and mapped to its EmployeeID;
                                                            // LastName and EmployeeID must exist too, or
                                                            // getString throws and the catch skips the rest of
                                                            // the list.
                                                            if(jresObj.has("FirstName")){
                                                                CmNames.add(jresObj.getString("FirstName")+" "+jresObj.getString("LastName"));
                                                                CmDetails.put(jresObj.getString("FirstName")+" "+jresObj.getString("LastName"), jresObj.getString("EmployeeID"));}

                                                            // Prefills the search fields from the intent's Name
                                                            // using the customer maps. It sits inside the loop,
                                                            // so it repeats once per care manager with the same
                                                            // values and does not run at all when the list is
                                                            // empty.
                                                            if(Name != null){
                                                                CustID = CustBeneDetails.get(Name);
                                                                EmeBeneName.setText(Name);
                                                                EmeSponserName.setText(AllCustNames.get(Name));
                                                                EmeMobileNum.setText(AllMobileNumbers.get(Name));

                                                            }
                                                        }


                                                        // The care manager adapter is built over CmNames,
                                                        // the same list a plan load prunes of already
                                                        // assigned care managers.
                                                        final ArrayAdapter adapter2 = new ArrayAdapter(TalratixEmergencyOperations.this, android.R.layout.select_dialog_item,CmNames);
                                                        EmeCareManager.setAdapter(adapter2);
                                                        EmeCareManager.setThreshold(1);
                                                        EmeCareManager.setOnItemClickListener(new AdapterView.OnItemClickListener()  {
                                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                hideKeyboard();
                                                                EmeCareManager.setError(null);
                                                                String selectedFromList = parent.getItemAtPosition(position).toString();
                                                                // EmployeeID is taken from CmDetails by the picked
                                                                // label, and the toast shows the resolved id.
                                                                EmployeeID =CmDetails.get(selectedFromList);
                                                                Toast.makeText(getApplicationContext(), EmployeeID, Toast.LENGTH_SHORT).show();

                                                            }
                                                        });loadingUtils.hide();

                                                    } else {
                                                        Toast.makeText(getApplicationContext(), response.getString("data"), Toast.LENGTH_SHORT).show();
                                                        loadingUtils.hide();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Any care manager error, whatever its type, shows this
                                        // one toast and hides the loader.
                                        Toast.makeText(getApplicationContext(), "Please Check YOur Internet Connection. Please Try Aagain", Toast.LENGTH_SHORT).show();
                                        loadingUtils.hide();
                                    }
                                }) {
                                    @Override
                                    public byte[] getBody() {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            // The POST body asks only for employees of Type
                                            // FieldEmployee.
                                            jsonObject.put("Type","FieldEmployee");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            loadingUtils.hide();
                                        }

                                        Log.v("logindeatils", "" + jsonObject);
                                        return jsonObject.toString().getBytes();

                                    }

                                    @Override
                                    public Map<String, String> getHeaders() throws AuthFailureError {
                                        HashMap<String, String> headers = new HashMap<>();
                                        headers.put("Content-Type", "application/json");
                                        headers.put("x-fiftyaccess-token",Token);
                                        return headers;
                                    }
                                };
                                caremanagerJsonLoginRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
                                Mqueue.add(caremanagerJsonLoginRequest);
                                loadingUtils.hide();

                            }

                            else {
                                Toast.makeText(getApplicationContext(),"Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
                                loadingUtils.hide();

                            }} catch (JSONException e) {
                            e.printStackTrace();
                            loadingUtils.hide();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                // Same VolleyError dispatch as the mobile search, except that each Retry here
                // calls getAllCustomers again to repeat the whole chained load.
                if(error instanceof TimeoutError){
                    new AlertDialog.Builder(TalratixEmergencyOperations.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));


                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    getAllCustomers();
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();}
                else if(error instanceof NoConnectionError){
                    new AlertDialog.Builder(TalratixEmergencyOperations.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));


                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    getAllCustomers();
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();                    }
                else if(error instanceof AuthFailureError){
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();                    }
                else if(error instanceof ServerError){
                    new AlertDialog.Builder(TalratixEmergencyOperations.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    getAllCustomers();
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();                    }
                else if(error instanceof NetworkError){
                    Toast.makeText(getApplicationContext(),"Network Error",Toast.LENGTH_LONG).show();
                    loadingUtils.hide();                    }
                else if(error instanceof ParseError){
                    new AlertDialog.Builder(TalratixEmergencyOperations.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    getAllCustomers();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finishAffinity();
                                }
                            })
                            .create()
                            .show();
                    loadingUtils.hide();                    }
                else{
                    Toast.makeText(getApplicationContext(),"Internal Server Error",Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        })
        {
            // The GET sends no body; only the headers are overridden, adding the content type and
            // session token.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token",Token);
                return headers;
            }
        };
        jsonLoginRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        queue.add(jsonLoginRequest);
    }

    /**
     * Loads the emergency plan for one beneficiary id via Retrofit, sending custRecId as CustRecID
     * with PlanType Emergency. Every retry path calls this method again with the same id rather
     * than the current field.
     */
    private void viewEmergencyPlan(String custRecId) {
        if(!Utils.isConnected(this)){
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }

        loadingUtils.show();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("Version", "2");
        headerMap.put("x-fiftyaccess-token", userSession.getUserToken());
        try{
            JSONObject object = new JSONObject();
            object.put("CustRecID", custRecId);
            object.put("PlanType","Emergency");
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(object)).toString());
            Call<EmergencyRequest> call = RestClient.getWebApi().viewEmergencyHealthPlans(headerMap,requestBody);
            call.enqueue(new Callback<EmergencyRequest>() {
                @Override
                public void onResponse(Call<EmergencyRequest> call, retrofit2.Response<EmergencyRequest> response) {
                    // HTTP 200 with a body goes on to the code check; a missing body shows
                    // "Customers Data Not Found.".
                    if(response.code()==200){
                        if (response.isSuccessful()) {
                            EmergencyRequest emergencyRequest = response.body();
                            if (emergencyRequest != null) {
                                String code = emergencyRequest.getCode();
                                // A response for an earlier selection is dropped, since the
                                // current selection's own response renders.
                                if(!TextUtils.equals(custRecId, CustRecID)){
                                    return;
                                }
                                // Only code S001 goes on to render. Any other code in a 200 body
                                // only hides the loader.
                                if(code.equals("S001")){
                                loadEmergencyPlanDetails(emergencyRequest,custRecId);
                                }else{
                                    loadingUtils.hide();
                                }

                            } else {
                                loadingUtils.hide();
                                new Alert(TalratixEmergencyOperations.this, "Customers Data Not Found.").show();
                            }

                        }  else{loadingUtils.hide();new Alert(TalratixEmergencyOperations.this, "Customers Data Not Found.").show();}
                    }
                    else if (response.code() == 440) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    }
                    else {
                        // Other status codes show the server's error text with a retry for the
                        // same id; a missing error body gives the NullPointerException alert.
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(TalratixEmergencyOperations.this, generalResponse.getData() + "", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewEmergencyPlan(custRecId);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(TalratixEmergencyOperations.this, "Something went wrong.").show();
                        } catch (java.lang.NullPointerException ne) {
                            new Alert(TalratixEmergencyOperations.this, "Something went wrong. please try again.").show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<EmergencyRequest> call, Throwable t) {
                    loadingUtils.hide();
                    // Each failure alert offers wireless settings, which also finishes this
                    // screen, or a retry for the same id. The timeout case comes first because
                    // SocketTimeoutException is an IOException.
                    if (t instanceof SocketTimeoutException) {
                        new Alert(TalratixEmergencyOperations.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                viewEmergencyPlan(custRecId);
                            }
                        }).show();
                    } else if (t instanceof IOException) {
                        new Alert(TalratixEmergencyOperations.this, t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                viewEmergencyPlan(custRecId);
                            }
                        }).show();
                    } else {
                        new Alert(TalratixEmergencyOperations.this, t.getLocalizedMessage() + "", getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {

                                viewEmergencyPlan(custRecId);
                            }
                        }).show();
                    }
                }
            });


        }catch (Exception e){
            // Any exception while building the request shows a generic alert.
            new Alert(this, "Something went wrong. please try again.").show();

        }


    }

    /**
     * Turns a successful plan response into screen state: it records the plan's emergency
     * requests, finds the plan record for CustRecID, copies the beneficiary's contact and location
     * into fields, rewires call, map and share, and builds the sectioned contact list.
     */
    private void loadEmergencyPlanDetails(EmergencyRequest emergencyRequest, String custRecId) {
        try{

            Gson gson = new Gson();
            // Each section array starts empty, so a plan without that key still gets a heading
            // with no rows.
            JSONArray ambulance_array = new JSONArray();
            JSONArray sponser_contact_array = new JSONArray();
            JSONArray local_contact_array = new JSONArray();
            JSONArray preffered_hospital_array = new JSONArray();
            JSONArray super_hospital_array = new JSONArray();
            JSONArray police_array = new JSONArray();
            JSONArray fire_array = new JSONArray();
            JSONArray neighbours_array = new JSONArray();
            JSONObject jsonResObj = new JSONObject();
            // Cleared first so requests from a previous beneficiary do not count toward
            // track_emergency.
            emergencyrequests.clear();
            // Asks the parent not to intercept touches so a scrolling parent does not take the
            // list's scroll gestures; returning false lets the list handle the event normally.
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            // Mixed list handed to EmergencyDetailsAdapter: a heading String followed by that
            // section's EmergencyDetailsRow entries, for eight sections in fixed order.
            final ArrayList<Object> atHomesArrList = new ArrayList<Object>();

            String emergency_status_string = gson.toJson(emergencyRequest.getEmergencystatus());
            ArrayList<EmergencyRequest.Data> customer_data = new ArrayList<EmergencyRequest.Data>();
            customer_data = emergencyRequest.getData();
            // This local list shadows the field of the same name; this.emergencyrequests below
            // refers to the field.
            ArrayList<EmergencyRequest.Emergencyrequests> emergencyrequests = emergencyRequest.getEmergencyrequests();
            if(emergencyrequests.size() != 0){
                for(int j = 0; j <emergencyrequests.size(); j++ ){
                    String request_string = gson.toJson(emergencyrequests.get(j));
                    // Each request object is serialised with Gson and reparsed with org.json, so
                    // it can be stored in the field list and read by key.
                    JSONObject jsonRequestObj = new JSONObject(request_string);
                    this.emergencyrequests.add(jsonRequestObj);
                    // RequestID is overwritten per request, so the last request in the response is
                    // the one updateEmergencyRequest targets.
                    RequestID = jsonRequestObj.getString("RequestID");
                    if(jsonRequestObj.has("CareManagerDetails")){
                        JSONObject CareManagerDetails = jsonRequestObj.getJSONObject("CareManagerDetails");
                        String CmFirstName = CareManagerDetails.getString("FirstName");
                        String CmLastName = CareManagerDetails.getString("LastName");
                        String CMRegDetails = CmFirstName+" "+CmLastName;
                        // Removes the assigned care manager's "FirstName LastName" from the
                        // dropdown source; List.remove drops the first matching entry.
                        CmNames.remove(CMRegDetails);
                    }
                }
                // Any request on the plan reveals the assignment section; none hides both the
                // assignment section and the tracking link.
                oprations_assignCm_layout.setVisibility(View.VISIBLE);
            }else{
                oprations_assignCm_layout.setVisibility(View.GONE);
                track_emergency.setVisibility(View.GONE);

            }
            for(int i = 0; i < customer_data.size(); i++){
                String customer_string = gson.toJson(customer_data.get(i));
                // Each plan record is also serialised through Gson and reparsed, since its fields
                // are read by key name below.
                JSONObject baseData = new JSONObject(customer_string);
                baseData.getString("CustID");
                // The record whose CustID equals CustRecID is the selected beneficiary; the loop
                // breaks after it, so later records are ignored. With no match, the heading keeps
                // its previous state and every section renders empty.
                if(baseData.getString("CustID").equals(CustRecID)){
                    eme_plan_head.setVisibility(View.VISIBLE);
                    operational_eme_name.setText(baseData.getString("Name")+" Plan");
                    Cust_ID = baseData.getString("CustID");
                    // BloodGroup is read from the plan record itself, not from the beneficiary
                    // entry, and feeds the share text.
                    BloodGroup = baseData.getString("BloodGroup");
                    if(baseData.has("NearestAmbulanceServices")){
                        ambulance_array = baseData.getJSONArray("NearestAmbulanceServices");
                    }
                    if(baseData.has("EmergencyLocalContactDetails")){
                        local_contact_array = baseData.getJSONArray("EmergencyLocalContactDetails");
                    }
                    if(baseData.has("SponsorContactDetails")){
                        sponser_contact_array = baseData.getJSONArray("SponsorContactDetails");
                    }
                    if(baseData.has("PreferredEmergencyHospitals")){
                        preffered_hospital_array = baseData.getJSONArray("PreferredEmergencyHospitals");
                    }
                    if(baseData.has("NearestSuperSpecialityHospitals")){
                        super_hospital_array = baseData.getJSONArray("NearestSuperSpecialityHospitals");
                    }
                    if(baseData.has("PoliceStations")){
                        police_array = baseData.getJSONArray("PoliceStations");
                    }
                    if(baseData.has("FireStations")){
                        fire_array = baseData.getJSONArray("FireStations");
                    }
                    if(baseData.has("Neighbours")){
                        neighbours_array = baseData.getJSONArray("Neighbours");
                    }
                    if(baseData.has("CustomerDetails")){
                        // The local String shadows the CustomerDetails map. getString returns the
                        // text "null" for a JSON null, which is why that literal is tested before
                        // the object is read.
                        String CustomerDetails = baseData.getString("CustomerDetails");
                        if(CustomerDetails != null && !CustomerDetails.equals("null") && !CustomerDetails.isEmpty()) {
                            JSONObject jsonLocationObj = baseData.getJSONObject("CustomerDetails");
                            JSONObject jsonusageArray = new JSONObject();
                            JSONArray jsonBenArray = jsonLocationObj.getJSONArray("Beneficiaries");
                            // Contact fields are copied from the beneficiary entry whose CustID
                            // matches; if none matches, the values from a previous selection or
                            // the "Not Found" defaults stay.
                            for (int j = 0; j < jsonBenArray.length(); j++) {
                                JSONObject jsonObject = jsonBenArray.getJSONObject(j);
                                if (jsonObject.getString("CustID").equals(Cust_ID)) {
                                    MobileNumber = jsonObject.getString("MobileNumber");
                                    LandMark = jsonObject.getString("LandMark");
                                    Address = jsonObject.getString("Address");
                                    Name = jsonObject.getString("Name");
                                    Age = jsonObject.getString("Age");
                                    Gender = jsonObject.getString("Gender");
                                }
                            }
                            if (jsonLocationObj.has("Location")) {
                                JSONObject Location = jsonLocationObj.getJSONObject("Location");
                                // Lat and Long are updated only when present, e.g. Lat 12.5 with
                                // no Long keeps the previous Long. AddressLink ends with the pair
                                // written as Lat then Long, e.g. 12.5,77.25.
                                if (Location.has("Long")) {
                                    Long = Location.getDouble("Long");
                                }
                                if (Location.has("Lat")) {
                                    Lat = Location.getDouble("Lat");
                                }
                                AddressLink ="http://maps.google.com/maps?q=loc:"+Lat+","+Long;
                            }

                            // These listeners are set only when the plan has CustomerDetails. They
                            // read the fields at click time, so they use the latest loaded values.
                            callEmeVictim.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Without CALL_PHONE the user is asked for it and has to tap
                                    // again; with it, "N/A", "null" or an empty number is rejected
                                    // before ACTION_CALL dials directly.
                                    if (context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                        if (MobileNumber.equals("N/A") || MobileNumber.equals("null") || MobileNumber.equals("")) {
                                            Toast.makeText(context, "Mobile Number Not Found", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Intent intent = new Intent(Intent.ACTION_CALL);
                                            intent.setData(Uri.parse("tel:" + MobileNumber));
                                            ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
                                            context.startActivity(intent);
                                        }
                                    } else {
                                        Toast.makeText(context, "No Permission", Toast.LENGTH_LONG).show();
                                        // context is this activity, so the cast to Activity holds.
                                        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE},
                                                MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                                    }

                                }
                            });


                            mapEmeVictim.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 0.0 for both coordinates means no location was loaded.
                                    // Otherwise the view intent names the maps package and
                                    // activity explicitly, so no app chooser is shown.
                                    if (Lat == 0.0 && Long == 0.0) {
                                        Toast.makeText(context, "Location Not Found", Toast.LENGTH_LONG).show();
                                    } else {
                                        Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?q=loc:" + Lat + "," + Long);
                                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                        mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                                        context.startActivity(mapIntent);
                                    }
                                }
                            });

                            shareEmeVictim.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                                    // The shared text lists the beneficiary's details line by
                                    // line; fields never filled by a plan show "Not Found", and
                                    // the location link is appended even when both coordinates are
                                    // 0.0.
                                    String shareBody = " Name : "+Name+"\n Blood Group : "+BloodGroup+"\n Age : "+Age+"\n Gender : "+Gender+"\n Contact Number : "+MobileNumber+"\n Address : "+Address+"\n Land Mark : "+LandMark+"\n Location Link: "+"http://maps.google.com/maps?q=loc:" + Lat + "," + Long;
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                    context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                                }
                            });

                        }}
                    break;}
            }

            // Ambulance rows come from NearestAmbulanceServices. A missing Name, ContactNumber or
            // Address becomes "N/A", and LatLong values are read as strings.
            atHomesArrList.add(new String("Nearest Ambulance Services"));
            for(int j = 0; j < ambulance_array.length(); j++){
                JSONObject jsonResObj1 = new JSONObject();
                jsonResObj1 = ambulance_array.getJSONObject(j);
                // Coordinate strings default to "0", so a row without LatLong parses to 0.0
                // without an exception.
                String AmbulanceName = null ,AmbulanceContact = null,AddressOfHospital = null,Amb_Latitude = "0",Amb_Langitude = "0";
                if(jsonResObj1.has("Name")){
                    AmbulanceName= jsonResObj1.getString("Name");
                }else{
                    AmbulanceName= "N/A";}
                if(jsonResObj1.has("ContactNumber")){
                    AmbulanceContact= jsonResObj1.getString("ContactNumber");
                }else{
                    AmbulanceContact= "N/A";}
                if(jsonResObj1.has("Address")){
                    AddressOfHospital= jsonResObj1.getString("Address");
                } else{
                    AddressOfHospital= "N/A";}
                JSONObject latlong1 = new JSONObject();
                if(jsonResObj1.has("LatLong")){
                    JSONObject Location = jsonResObj1.getJSONObject("LatLong");
                    if(Location.has("Lat")){
                        Amb_Latitude = Location.getString("Lat");
                    }
                    if(Location.has("Long")){
                        Amb_Langitude = Location.getString("Long");
                    }
                }
                double ambu_lat = 0.0, ambu_lang = 0.0;
                try {

                    // Parsing failures fall back to 0.0. Lat is parsed first, so if it fails Long
                    // is skipped and both stay 0.0; if only Long fails, Lat is kept. A JSON null
                    // reads as "null" and fails to parse, while a number such as 12.97 reads as
                    // "12.97".
                    ambu_lat=Double.parseDouble(Amb_Latitude);
                    ambu_lang=Double.parseDouble(Amb_Langitude);


                }catch (NumberFormatException e){
                }catch (NullPointerException e){
                }atHomesArrList.add(
                        new EmergencyDetailsRow(
                                AmbulanceName,
                                AmbulanceContact,
                                AddressOfHospital,
                                ambu_lat,
                                ambu_lang,
                                ""));



            }
            // Super speciality hospitals come from NearestSuperSpecialityHospitals and are built
            // the same way. This loop's local Address shadows the Address field only inside the
            // loop, so the share text keeps the beneficiary's address.
            atHomesArrList.add(new String("Nearest Super Speciality Hospitals"));
            for(int j = 0; j < super_hospital_array.length(); j++){
                JSONObject jsonResObj2 = new JSONObject();
                jsonResObj2 = super_hospital_array.getJSONObject(j);
                String SuperSpecialityHospitalName = null,SuperSpecialityHospitalContact = null,Address = null,SuperSpecialityHospital_Latitude = "0",SuperSpecialityHospital_Langitude = "0";
                if(jsonResObj2.has("Name")){
                    SuperSpecialityHospitalName= jsonResObj2.getString("Name");
                }else{
                    SuperSpecialityHospitalName= "N/A";}
                if(jsonResObj2.has("ContactNumber")){
                    SuperSpecialityHospitalContact= jsonResObj2.getString("ContactNumber");
                }else{
                    SuperSpecialityHospitalContact= "N/A";}
                if(jsonResObj2.has("Address")){
                    Address= jsonResObj2.getString("Address");
                }else{
                    Address= "N/A";}

                JSONObject latlong2 = new JSONObject();
                if(jsonResObj2.has("LatLong")){
                    JSONObject Location2 = jsonResObj2.getJSONObject("LatLong");
                    if(Location2.has("Lat")){
                        SuperSpecialityHospital_Latitude = Location2.getString("Lat");
                    }
                    if(Location2.has("Long")){
                        SuperSpecialityHospital_Langitude = Location2.getString("Long");
                    }
                }
                double ss_lat = 0.0, ss_lang = 0.0;
                try {

                    ss_lat=Double.parseDouble(SuperSpecialityHospital_Latitude);
                    ss_lang=Double.parseDouble(SuperSpecialityHospital_Langitude);


                }catch (NumberFormatException e){
                }catch (NullPointerException e){
                }atHomesArrList.add(
                        new EmergencyDetailsRow(
                                SuperSpecialityHospitalName,
                                SuperSpecialityHospitalContact,
                                Address,
                                ss_lat,
                                ss_lang,
                                ""));

            }

            // Preferred hospitals come from PreferredEmergencyHospitals and form the third
            // section, after the nearest super speciality hospitals.
            atHomesArrList.add(new String("Preferred Emergency Hospitals"));
            for(int j = 0; j < preffered_hospital_array.length(); j++){
                JSONObject jsonResObj3 = new JSONObject();
                jsonResObj3 = preffered_hospital_array.getJSONObject(j);
                String PreferredHospitalName = null,PreferredHospitalContact = null,PreferredHospitalAddress = null,Preferred_Hospital_Latitude = "0",Preferred_Hospital_Langitude = "0";
                if(jsonResObj3.has("Name")){
                    PreferredHospitalName= jsonResObj3.getString("Name");
                }else{
                    PreferredHospitalName= "N/A";}
                if(jsonResObj3.has("ContactNumber")){
                    PreferredHospitalContact= jsonResObj3.getString("ContactNumber");
                }else{
                    PreferredHospitalContact= "N/A";}
                if(jsonResObj3.has("Address")){
                    PreferredHospitalAddress= jsonResObj3.getString("Address");
                }else{
                    PreferredHospitalAddress= "N/A";}

                JSONObject latlong3 = new JSONObject();
                if(jsonResObj3.has("LatLong")){
                    JSONObject Location3 = jsonResObj3.getJSONObject("LatLong");
                    if(Location3.has("Lat")){
                        Preferred_Hospital_Latitude = Location3.getString("Lat");
                    }
                    if(Location3.has("Long")){
                        Preferred_Hospital_Langitude = Location3.getString("Long");
                    }
                }
                double ph_lat = 0.0, ph_lang = 0.0;
                try {
                    ph_lat=Double.parseDouble(Preferred_Hospital_Latitude);
                    ph_lang=Double.parseDouble(Preferred_Hospital_Langitude);

                }catch (NumberFormatException e){
                }catch (NullPointerException e){
                }atHomesArrList.add(
                        new EmergencyDetailsRow(
                                PreferredHospitalName,
                                PreferredHospitalContact,
                                PreferredHospitalAddress,
                                ph_lat,
                                ph_lang,
                                ""));



            }

            // Police stations come from PoliceStations; a station without LatLong gets 0.0 for
            // both coordinates.
            atHomesArrList.add(new String("Nearest Police Stations"));
            for(int j = 0; j < police_array.length(); j++){
                JSONObject jsonResObj4 = new JSONObject();
                jsonResObj4 = police_array.getJSONObject(j);
                String PoliceStationName = null,PoliceStationContact = null,PoliceStationAddress = null,Police_Station_Latitude = "0",Police_Station_Langitude = "0";
                if(jsonResObj4.has("Name")){
                    PoliceStationName= jsonResObj4.getString("Name");
                }else{
                    PoliceStationName= "N/A";}
                if(jsonResObj4.has("ContactNumber")){
                    PoliceStationContact= jsonResObj4.getString("ContactNumber");
                }else{
                    PoliceStationContact= "N/A";}
                if(jsonResObj4.has("Address")){
                    PoliceStationAddress= jsonResObj4.getString("Address");
                }else{
                    PoliceStationAddress= "N/A";}

                JSONObject latlong4 = new JSONObject();
                if(jsonResObj4.has("LatLong")){
                    JSONObject Location4 = jsonResObj4.getJSONObject("LatLong");
                    if(Location4.has("Lat")){
                        Police_Station_Latitude = Location4.getString("Lat");
                    }
                    if(Location4.has("Long")){
                        Police_Station_Langitude = Location4.getString("Long");
                    }
                }
                double ps_lat = 0.0, ps_lang = 0.0;
                try {

                    ps_lat=Double.parseDouble(Police_Station_Latitude);
                    ps_lang=Double.parseDouble(Police_Station_Langitude);


                }catch (NumberFormatException e){
                }catch (NullPointerException e){
                }atHomesArrList.add(
                        new EmergencyDetailsRow(
                                PoliceStationName,
                                PoliceStationContact,
                                PoliceStationAddress,
                                ps_lat,
                                ps_lang,
                                ""));



            }
            // Fire stations come from FireStations, with the same "N/A" and 0.0 defaults.
            atHomesArrList.add(new String("Nearest Fire Stations"));
            for(int j = 0; j < fire_array.length(); j++){
                JSONObject jsonResObj5 = new JSONObject();
                jsonResObj5 = fire_array.getJSONObject(j);
                String FireStationName = null,FireStationContact = null,FireStationAddress = null,Fire_Station_Latitude = "0",Fire_Station_Langitude = "0";
                if(jsonResObj5.has("Name")){
                    FireStationName= jsonResObj5.getString("Name");
                }else{
                    FireStationName= "N/A";}
                if(jsonResObj5.has("ContactNumber")){
                    FireStationContact= jsonResObj5.getString("ContactNumber");
                }else{
                    FireStationContact= "N/A";}
                if(jsonResObj5.has("Address")){
                    FireStationAddress= jsonResObj5.getString("Address");
                }else{
                    FireStationAddress= "N/A";}
                JSONObject latlong5 = new JSONObject();
                if(jsonResObj5.has("LatLong")){
                    JSONObject Location5 = jsonResObj5.getJSONObject("LatLong");
                    if(Location5.has("Lat")){
                        Fire_Station_Latitude = Location5.getString("Lat");
                    }
                    if(Location5.has("Long")){
                        Fire_Station_Langitude = Location5.getString("Long");
                    }
                }
                double fs_lat = 0.0, fs_lang = 0.0;
                try {

                    fs_lat=Double.parseDouble(Fire_Station_Latitude);
                    fs_lang=Double.parseDouble(Fire_Station_Langitude);


                }catch (NumberFormatException e){
                }catch (NullPointerException e){
                }atHomesArrList.add(
                        new EmergencyDetailsRow(
                                FireStationName,
                                FireStationContact,
                                FireStationAddress,
                                fs_lat,
                                fs_lang,
                                ""));




            }
            // Local emergency contacts come from EmergencyLocalContactDetails.
            atHomesArrList.add(new String("Emergency Local Contact Details"));
            for(int j = 0; j < local_contact_array.length(); j++){
                JSONObject jsonResObj6 = new JSONObject();
                jsonResObj6 = local_contact_array.getJSONObject(j);
                String ContactName = null,ContactNumber = null,LocalContactAddress = null,Local_Contact_Latitude = "0",Local_Contact_Langitude = "0";
                if(jsonResObj6.has("Name")){
                    ContactName= jsonResObj6.getString("Name");
                }else{
                    ContactName= "N/A";}
                if(jsonResObj6.has("ContactNumber")){
                    ContactNumber= jsonResObj6.getString("ContactNumber");
                }else{
                    ContactNumber= "N/A";}
                if(jsonResObj6.has("Address")){
                    LocalContactAddress= jsonResObj6.getString("Address");
                }else{
                    LocalContactAddress= "N/A";}
                JSONObject latlong6 = new JSONObject();
                if(jsonResObj6.has("LatLong")){
                    JSONObject Location6 = jsonResObj6.getJSONObject("LatLong");
                    if(Location6.has("Lat")){
                        Local_Contact_Latitude = Location6.getString("Lat");
                    }
                    if(Location6.has("Long")){
                        Local_Contact_Langitude = Location6.getString("Long");
                    }
                }double lc_lat = 0.0, lc_lang = 0.0;
                try {

                    lc_lat=Double.parseDouble(Local_Contact_Latitude);
                    lc_lang=Double.parseDouble(Local_Contact_Langitude);


                }catch (NumberFormatException e){
                }catch (NullPointerException e){
                }atHomesArrList.add(
                        new EmergencyDetailsRow(
                                ContactName,
                                ContactNumber,
                                LocalContactAddress,
                                lc_lat,
                                lc_lang,
                                ""));

            }

            // Sponsor contacts come from SponsorContactDetails, with coordinates defaulting the
            // same way.
            atHomesArrList.add(new String("Sponsor Contact Details"));
            for(int j = 0; j < sponser_contact_array.length(); j++){
                JSONObject jsonResObj7 = new JSONObject();
                jsonResObj7 = sponser_contact_array.getJSONObject(j);
                String SponserName = null,sponserNumber = null,sponserAddress = null,sponserLatitude = "0",sponserLongitude = "0";
                if(jsonResObj7.has("Name")){
                    SponserName= jsonResObj7.getString("Name");
                }else{
                    SponserName= "N/A";}
                if(jsonResObj7.has("ContactNumber")){
                    sponserNumber= jsonResObj7.getString("ContactNumber");
                }else{
                    sponserNumber= "N/A";}
                if(jsonResObj7.has("Address")){
                    sponserAddress= jsonResObj7.getString("Address");
                }else{
                    sponserAddress= "N/A";}
                JSONObject latlong7 = new JSONObject();
                if(jsonResObj7.has("LatLong")){
                    JSONObject Location7 = jsonResObj7.getJSONObject("LatLong");
                    if(Location7.has("Lat")){
                        sponserLatitude = Location7.getString("Lat");
                    }
                    if(Location7.has("Long")){
                        sponserLongitude = Location7.getString("Long");
                    }
                }double sp_lat = 0.0, sp_lang = 0.0;
                try {

                    sp_lat=Double.parseDouble(sponserLatitude);
                    sp_lang=Double.parseDouble(sponserLongitude);


                }catch (NumberFormatException e){
                }catch (NullPointerException e){
                }atHomesArrList.add(
                        new EmergencyDetailsRow(
                                SponserName,
                                sponserNumber,
                                sponserAddress,
                                sp_lat,
                                sp_lang,
                                ""));




            }
            // Neighbours, from the Neighbours key, form the last section.
            atHomesArrList.add(new String("Nearest Neighbours"));
            for(int j = 0; j < neighbours_array.length(); j++){
                JSONObject jsonResObj8 = new JSONObject();
                jsonResObj8 = neighbours_array.getJSONObject(j);
                String NeighbourName = null,NeighbourContact = null,NeighbourAddress = null,NeighbourLatitude = "0",NeighbourLongitude = "0";
                if(jsonResObj8.has("Name")){
                    NeighbourName= jsonResObj8.getString("Name");
                }else{
                    NeighbourName= "N/A";}
                if(jsonResObj8.has("ContactNumber")){
                    NeighbourContact= jsonResObj8.getString("ContactNumber");
                }else{
                    NeighbourContact= "N/A";}
                if(jsonResObj8.has("Address")){
                    NeighbourAddress= jsonResObj8.getString("Address");
                }else{
                    NeighbourAddress= "N/A";}
                JSONObject latlong8 = new JSONObject();
                if(jsonResObj8.has("LatLong")){
                    JSONObject Location8 = jsonResObj8.getJSONObject("LatLong");
                    if(Location8.has("Lat")){
                        NeighbourLatitude = Location8.getString("Lat");
                    }
                    if(Location8.has("Long")){
                        NeighbourLongitude = Location8.getString("Long");
                    }
                }double n_lat = 0.0, n_lang = 0.0;
                try {
                    n_lat=Double.parseDouble(NeighbourLatitude);
                    n_lang=Double.parseDouble(NeighbourLongitude);

                }catch (NumberFormatException e){
                }catch (NullPointerException e){
                }atHomesArrList.add(
                        new EmergencyDetailsRow(
                                NeighbourName,
                                NeighbourContact,
                                NeighbourAddress,
                                n_lat,
                                n_lang,
                                ""));



            }

            // Attaching a new adapter replaces the previous beneficiary's list; the emergency
            // layout becomes visible and tappable, and on the success path the loader is hidden
            // here.
            EmergencyDetailsAdapter emergencyDetailsAdapter = new EmergencyDetailsAdapter(this,atHomesArrList);
            listView.setAdapter(emergencyDetailsAdapter);
            oprations_emergency_layout.setVisibility(View.VISIBLE);
            loadingUtils.hide();
        }catch (Exception e){
            // Any JSON or data error anywhere in this method ends in this one generic alert.
            new Alert(this, "Something went wrong. please try again.").show();
        }
    }

    /**
     * Raises an emergency for the selected beneficiary after a fast-connection check. The body
     * puts the field CustID (the sponsor's CustRecID) under "CustRecID" and the field CustRecID
     * (the beneficiary's CustID) under "CustID", matching the lookups that filled them.
     */
    private void createEmergencyRequest() {
        if(!Utils.isConnectedFast(this)){
            new Alert(this, getString(R.string.interent_too_slow)).show();
            return;
        }

        loadingUtils.show();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("x-fiftyaccess-token", userSession.getUserToken());

        JSONObject object = new JSONObject();

        try {
            object.put("CustRecID",CustID);
            object.put("CustID",CustRecID);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(object)).toString());
            Call<GeneralResponse> call = RestClient.getWebApi().createEmergencyServiceRequest(headerMap, requestBody);
            call.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                    if (response.code() == 200) {
                        GeneralResponse generalResponse = response.body();
                        if(generalResponse != null){
                            String code = generalResponse.getCode();
                            // S001 and EM01 both mean a new emergency was raised, and EA01 below
                            // means one is already active. Both paths show the assignment section
                            // and let the user open the status screen or reload the plan.
                            if(code.equals("S001") || code.equals("EM01")){
                                oprations_assignCm_layout.setVisibility(View.VISIBLE);
                                new AlertDialog.Builder(TalratixEmergencyOperations.this)
                                        .setIcon(R.drawable.message)
                                        .setTitle("Attention")
                                        .setMessage("Your emergency plan is activated Carewell will contact you very soon.")
                                        .setPositiveButton("Track Status", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                               // The plan is reloaded before the status screen
                                               // opens, so RequestID and the request list pick up
                                               // the new emergency.
                                               viewEmergencyPlan(CustRecID);
                                                android.os.Bundle bundle = new android.os.Bundle();
                                                bundle.putString("ID", CustRecID);
                                                ChangeActivityHelper.changeActivity(TalratixEmergencyOperations.this, OperationsEmeStatus.class, false, bundle);
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                               viewEmergencyPlan(CustRecID);
                                            }
                                        }).setCancelable(false)
                                        .show();
                                loadingUtils.hide();



                            }

                            else if(code.equals("EA01")){
                                loadingUtils.hide();
                                oprations_assignCm_layout.setVisibility(View.VISIBLE);
                                new AlertDialog.Builder(TalratixEmergencyOperations.this)
                                        .setIcon(R.drawable.message)
                                        .setTitle("Attention")
                                        .setMessage("Emergency plan is activated already. Click to Track Status.")
                                        .setPositiveButton("Track Status", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Same choices as the new-emergency dialog: both
                                                // buttons reload the plan, and Track Status also
                                                // opens the status screen for CustRecID.
                                                viewEmergencyPlan(CustRecID);
                                                android.os.Bundle bundle = new android.os.Bundle();
                                                bundle.putString("ID",CustRecID );
                                                ChangeActivityHelper.changeActivity(TalratixEmergencyOperations.this, OperationsEmeStatus.class, false, bundle);
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                viewEmergencyPlan(CustRecID);
                                            }
                                        }).setCancelable(false)
                                        .show();
                                loadingUtils.hide();

                            }
                            else{
                                loadingUtils.hide();
                                // Other codes show the response data as text; prefixing "" turns a
                                // null data value into the text "null".
                                String msg="" + generalResponse.getData();
                                new Alert(TalratixEmergencyOperations.this, msg).show();
                            }

                        }else{
                            loadingUtils.hide();
                            new Alert(TalratixEmergencyOperations.this, "Services Not Found. Something went wrong.").show();
                        }
                    } else {
                        // 401 and 440 both go to the session alert.
                        if (response.code() == 440 || response.code() == 401) {
                            commonAlertDialog.showSessionAlert();
                        } else {
                            loadingUtils.hide();
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse generalResponse = new GeneralResponse();
                            try {
                                generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                // Retry has an empty handler; Cancel opens Home through
                                // ChangeActivityHelper with its flag set.
                                new Alert(TalratixEmergencyOperations.this, generalResponse.getData() + "", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {

                                    }

                                    @Override
                                    public void onCancel() {
                                        if (TalratixEmergencyOperations.this != null) {
                                            ChangeActivityHelper.changeActivity(TalratixEmergencyOperations.this, com.talratix.anvayaacaremanager.Dashbord.Home.class, true);
                                        }
                                    }
                                }).show();
                            } catch (IOException e) {
                                new Alert(TalratixEmergencyOperations.this, "Something went wrong.").show();
                            } catch (java.lang.NullPointerException ne) {
                                new Alert(TalratixEmergencyOperations.this, "Response Details Not Found. Something went wrong.").show();
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    // The timeout alert's Settings opens wireless settings without finishing this
                    // screen. Gson conversion failures reach onFailure as JsonSyntaxException or
                    // IllegalStateException and get the parsing message.
                    if (t instanceof SocketTimeoutException) {
                        new Alert(TalratixEmergencyOperations.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } else if (t instanceof JsonSyntaxException || t instanceof IllegalStateException) {
                        new Alert(TalratixEmergencyOperations.this, Constants.parsing_issue, getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {

                            }

                            @Override
                            public void onCancel() {
                                if (TalratixEmergencyOperations.this != null) {
                                    ChangeActivityHelper.changeActivity(TalratixEmergencyOperations.this, com.talratix.anvayaacaremanager.Dashbord.Home.class, true);
                                }
                            }
                        }).show();
                    } else {
                        new Alert(TalratixEmergencyOperations.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {

                            }

                            @Override
                            public void onCancel() {
                                if (TalratixEmergencyOperations.this != null) {
                                    ChangeActivityHelper.changeActivity(TalratixEmergencyOperations.this, com.talratix.anvayaacaremanager.Dashbord.Home.class, true);
                                }
                            }
                        }).show();
                    }

                }
            });

        } catch (JSONException e) {
            // A JSONException from building the body is shown to the user and the loader hidden.
            e.printStackTrace();
            new Alert(this, e.getLocalizedMessage()+"").show();
            loadingUtils.hide();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.operations_menu,menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up goes to Operations through ChangeActivityHelper; the method then still falls through
        // to super.
        if (item.getItemId() == android.R.id.home)
            ChangeActivityHelper.changeActivity(this, Operations.class, true);

        // Refresh starts this screen again through ChangeActivityHelper, so the new instance runs
        // onCreate and reloads the customer and care manager lists.
        if (item.getItemId() == R.id.refresh_layout) {
            ChangeActivityHelper.changeActivity(this, TalratixEmergencyOperations.class, true);
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * One queue per activity, created on first use from the application context.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the screen is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; it navigates to Operations the same way as the Up button.
        ChangeActivityHelper.changeActivity(this, Operations.class, true);
    }
    public void hideKeyboard() {
        // Uses the focused view's window token; when nothing has focus the keyboard is left as it
        // is.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}

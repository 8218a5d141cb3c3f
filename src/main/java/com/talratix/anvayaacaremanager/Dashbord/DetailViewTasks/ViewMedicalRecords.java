/*
 * Shows one customer's beneficiaries and their electronic medical records, filters those records
 * by date range, report type and report name, and posts an uploaded-or-skipped status for a
 * scheduled health-profile step. Control runs as a chain. onCreate reads the launch extras and
 * calls viewBeneficiary, whose success fills the grid, picks the first beneficiary and requests
 * the report types. Only that second response fills the type spinner, makes the first
 * ViewHealthRecords call and installs the spinner listeners. The active CustID, ReportTypeID and
 * ReportNameID live in fields shared by the grid, spinner and search listeners, and each change
 * posts the records query again with them.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.BeneficiariesAdapter;
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.ViewHealthRecordsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.BeneficiariesTaskRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.ViewHealthRecordsRow;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Reminders;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.Dashbord.UploadEmr;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every listener and Volley callback below runs on the main thread and shares state only through
 * these fields. The current beneficiary and filters are whatever the last grid tap or spinner
 * selection stored, and each records fetch reads them at the moment it is built.
 */
public class ViewMedicalRecords extends AppCompatActivity {

    /**
     * records_list_head is shown and hidden together with the records list.
     * AddElectronicHealthRecords acts as the button that opens the upload screen.
     */
    TextView AddElectronicHealthRecords,sel_ben1,records_list_head;
    /**
     * Beneficiary grid. A tapped position indexes the CustID array built in the same loop as the
     * grid rows, so the two must stay in the same order.
     */
    GridView listView1;

    /**
     * Records list. It starts hidden and is sized to its full content after each successful fetch
     * by setListViewHeightBasedOnChildren.
     */
    ListView listView;

    CommonAlertDialog commonAlertDialog;
    LoadingUtils loadingUtils;

    /**
     * CustRecID comes from the extra named "CustReqID" and is the only value the beneficiary
     * lookup sends. CustID starts as the extra, is replaced by the first beneficiary's ID when the
     * beneficiary list loads, and after that by each grid tap. Token is read again from the
     * session before every records fetch. The records URL is built once, when the activity object
     * is constructed.
     */
    String CustRecID,CustID,Token = null,viewCustomerMedicalRecords = Constants.Url+Constants.ViewCustomerMedicalRecords;

    /**
     * Grid rows. viewBeneficiary builds a fresh list on every call, so a reload does not add to
     * the rows of the previous load.
     */
    List<BeneficiariesTaskRow> rowDetails1;

    BeneficiariesAdapter adapter;

    UserSession userSession;
    PreferencesUtil preferencesUtil;

    /**
     * Number of beneficiaries in the last successful lookup. Zero selects the create-beneficiary
     * dialog instead of the grid.
     */
    int beneficiariesLen,beBeneficiariesLen;

    /**
     * The three subscription flags and Data hold the server values as text and are compared with
     * the literal strings "false" and "null". ReportTypeID and ReportNameID are the active
     * filters: they are null until a spinner selection and null again when a placeholder is
     * chosen. Status starts as "" but is replaced by the launch extra, which can be null.
     */
    String subscribed,packagesubscribed,Data,reportType,ReportTypeID,reportName,ReportNameID,type,piriorpaymentflag,Status = "";

    /**
     * Entries for the type spinner. Index 0 is always the placeholder "Report Type", which has no
     * ID in Report_Type_ID.
     */
    ArrayList<String> Report_Type = new ArrayList<>();

    /**
     * Maps a type's AliasName to its ReportTypeID. It is filled from the report-types response and
     * never cleared, so a reload only overwrites entries for aliases that come back again.
     */
    final HashMap<String, String> Report_Type_ID = new HashMap<>();

    /**
     * Maps a type's AliasName to the list of its report-name aliases. A type whose
     * ReportNameDetails is absent or empty gets no entry, and the name spinner then offers only
     * its placeholder for that type.
     */
    final HashMap<String, ArrayList<String>> Report_Type_NameDetails = new HashMap<>();

    Spinner ReportName,ReportType;

    final HashMap<String, String> Report_Name_IDDetails = new HashMap<>();

    /**
     * Maps a report-name AliasName to its ReportNameID across all types at once. When two types
     * share a name alias, the pair read last keeps its ID.
     */
    final HashMap<String, String> Report_Name_ID = new HashMap<>();

    /**
     * mYear, mMonth and mDay hold today's date and are the opening date of both pickers. mMonth is
     * zero-based, as Calendar gives it.
     */
    private int mYear, mMonth, mDay,mHour,mMinute;

    /**
     * Both date fields hold text built as day, month and year joined by "-". That text is sent
     * unchanged as StartDate and EndDate, and a field that was never set sends an empty string.
     */
    EditText EmrStartDate,EmrEndDate;
    ImageView  Emr_Date_Search;

    /**
     * Time in milliseconds when the screen was created. It is the latest date either picker
     * allows.
     */
    Long current_date;

    /**
     * Schedule ID from the launch extras. Both status buttons send it, and it does not change
     * after onCreate.
     */
    String ScheduleID;

    /**
     * Skip and complete buttons for the health-profile EMR step. They sit inside hpemrbtnLayout
     * and post EMR_Skipped or EMR_Uploaded.
     */
    Button CompletedEMR,SkipEMR;

    String Type;

    String SelectedItem;

    String ViewUserData;

    // One queue, built on the application context, serves every request from this screen; it is
    // stopped when the screen is destroyed.
    private RequestQueue requestQueue;

    /**
     * Creates the queue on first use, so whichever request runs first builds it. Because it can
     * still be null at teardown, onDestroy checks for null before stopping it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * The order of setup steps matters. The session token is read before viewBeneficiary runs,
     * because request headers read the Token field when Volley sends the request. The loader is
     * shown only when extras exist, because only then does a request start that will hide it
     * again. Without extras no request is made and the screen stays empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_medical_records);
        setTitle("Medical Records");

        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        // The session and preferences helpers come from the application object, so this screen
        // reads the same session as the rest of the app.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        // The up arrow is handled in onOptionsItemSelected, where android.R.id.home finishes the
        // screen.
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Read once here, so the pickers' upper limit does not move while the screen stays open.
        current_date = System.currentTimeMillis();

        SkipEMR = (Button)findViewById(R.id.SkipEMR);
        CompletedEMR = (Button)findViewById(R.id.CompletedEMR);
        hpemrbtnLayout = (LinearLayout)findViewById(R.id.hpemrbtnLayout);

        AddElectronicHealthRecords = (TextView)findViewById(R.id.AddElectronicHealthRecords);
        sel_ben1 = (TextView)findViewById(R.id.sel_ben1);

        listView1=(GridView) findViewById(R.id.listView1);

        ReportName = (Spinner)findViewById(R.id.Report_Name);


        // Hidden until a type other than the placeholder is picked in the type spinner.
        ReportName.setVisibility(View.GONE);

        ReportType = (Spinner)findViewById(R.id.Report_Type);

        EmrStartDate = (EditText)findViewById(R.id.EmrStartDate);
        EmrEndDate = (EditText)findViewById(R.id.EmrEndDate);
        Emr_Date_Search = (ImageView)findViewById(R.id.Emr_Date_Search);

        listView = (ListView)findViewById(R.id.HealthRecordsList);
        // Hidden until a records response contains at least one entry.
        listView.setVisibility(View.GONE);

        records_list_head = (TextView)findViewById(R.id.records_list_head);

        records_list_head.setVisibility(View.GONE);

        // The step buttons stay hidden unless the Status extra equals "Health_Profiling_Completed"
        // below.
        hpemrbtnLayout.setVisibility(View.GONE);

        // Today's date as the pickers' first selection.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        Token = userSession.getUserToken();

        // Picker for the start field. monthOfYear is zero-based, so one is added before
        // formatting: a picker month of 0 is written as month 1. Each part goes through
        // Constants.checkDigit before the parts are joined with "-".
        final DatePickerDialog datePickerDialog_start = new DatePickerDialog (this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                String  mnth =  Constants.checkDigit(dayOfMonth)+"-"+Constants.checkDigit((monthOfYear+1))+"-"+Constants.checkDigit(year);

                EmrStartDate.setText(mnth);
                // Clears any error indicator on the field once a date has been chosen from the
                // picker.
                EmrStartDate.setError(null);

            }
        }, mYear, mMonth, mDay);

        // Same formatting as the start picker, written to the end field. The two dialogs are
        // separate objects, so each reopens on its own last selection.
        final DatePickerDialog datePickerDialog_end = new DatePickerDialog (this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                String mnth =  Constants.checkDigit(dayOfMonth)+"-"+Constants.checkDigit((monthOfYear+1))+"-"+Constants.checkDigit(year);

                EmrEndDate.setText(mnth);
                EmrEndDate.setError(null);

            }
        }, mYear, mMonth, mDay);

        // Returning true consumes the touch, so the field never takes focus or opens the keyboard
        // and dates can only come from the picker. The maximum is set to current_date before every
        // show, so no day after the screen was opened can be chosen.
        EmrStartDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                datePickerDialog_start.getDatePicker().setMaxDate(current_date);
                datePickerDialog_start.show();
                return true;
            }
        });

        // The end field works like the start field but opens its own picker with the same limit.
        EmrEndDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                datePickerDialog_end.getDatePicker().setMaxDate(current_date);
                datePickerDialog_end.show();
                return true;
            }
        });


        // Posts EMR_Skipped for the schedule from the launch extras. The response decides whether
        // the user moves on to Home or is offered a retry.
        SkipEMR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateHealthProfileStatus(ScheduleID, "EMR_Skipped");

            }
        });

        // Same request as Skip, with EMR_Uploaded as the status.
        CompletedEMR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateHealthProfileStatus(ScheduleID, "EMR_Uploaded");

            }
        });

        // Extras are read only here. A refresh or a retry dialog relaunches this screen and puts
        // the same keys back, so the new instance starts from the same request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Get the string value from bundle
            loadingUtils.show();
            // The extra key is "CustReqID", while the bundle sent to UploadEmr uses "CustRecID".
            // Every relaunch of this screen writes the value back under "CustReqID", so it carries
            // over.
            CustRecID = bundle.getString("CustReqID");
            CustID = bundle.getString("CustID");
            Status= bundle.getString("Status");

            ScheduleID= bundle.getString("ScheduleID");

            // A null Status keeps the buttons hidden. Any value other than
            // "Health_Profiling_Completed" also leaves them hidden, through the earlier
            // setVisibility call.
            if(Status == null){
                hpemrbtnLayout.setVisibility(View.GONE);
            }else if(Status.equals("Health_Profiling_Completed")){
                hpemrbtnLayout.setVisibility(View.VISIBLE);
            }

            // Starts the chain of beneficiaries, then report types, then records. The loader shown
            // above is hidden by whichever branch of that chain ends the flow.
            viewBeneficiary();
        }

        // Opens the upload screen with CustID as it stands at tap time, so a beneficiary chosen in
        // the grid is the one passed on. Here the customer request ID goes under the key
        // "CustRecID".
        AddElectronicHealthRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("CustRecID", CustRecID);
                bundle.putString("CustID", CustID);
                bundle.putString("Status", Status);
                bundle.putString("ScheduleID", ScheduleID);
                ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, UploadEmr.class, false, bundle);
            }
        });

        // Manual search with the current text of both date fields and the current type and name
        // IDs. The loader is shown here and hidden by the records response.
        Emr_Date_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadingUtils.show();

                ViewHealthRecords (EmrStartDate.getText().toString().trim(), EmrEndDate.getText().toString().trim(), CustID, ReportTypeID, ReportNameID);


            }
        });
    }

    /**
     * Runs when the user comes back from another screen, such as the upload screen. It reloads the
     * beneficiary list, the report types and the records, and that reload also resets CustID to
     * the first beneficiary.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        viewBeneficiary();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still waiting are not processed
        // for a destroyed screen. The null check is needed because the queue exists only after the
        // first request.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Posts CustRecID to the user-details endpoint. On success it checks the subscription flags,
     * then either shows a dialog that ends the flow or fills the grid, picks the first beneficiary
     * and requests the report types. The report-types response fills the type spinner, fetches the
     * records and installs the spinner listeners. Network errors end in dialogs whose retry
     * relaunches this screen with its extras.
     */
    private void viewBeneficiary() {

        // A new list on every call, so a reload from onRestart does not append to the previous
        // rows.
        rowDetails1 = new ArrayList<>();

        RequestQueue queue = getRequestQueue();

        // Ten seconds for the single attempt. The retry policy below allows no further attempts.
        final int socketTimeout = 10000;

        JsonObjectRequest jsonObjectRequestdd = new JsonObjectRequest(Request.Method.POST,
            Constants.viewUserDetails,

            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    // custID collects each beneficiary's CustID in grid order. The grid listener
                    // captures it, so a tapped position reads the ID from this call's list.
                    JSONArray jdata2 = new JSONArray();
                    JSONObject subscription;
                    JSONArray custID = new JSONArray();
                    try {
                        // A missing "code", or any other required key read with getString or
                        // getJSONObject, throws JSONException. That sends control to the catch at
                        // the end, which shows the parsing dialog.
                        String resultCode = response.getString("code");

                        if (resultCode.equals("S001")) {

                            JSONObject obj = response.getJSONObject("data");
                            JSONObject cust = obj.getJSONObject("customer");
                            jdata2 = cust.getJSONArray("Beneficiaries");
                            subscription = obj.getJSONObject("subscription");

                            // The flags are read as text. getString turns a JSON boolean into
                            // "true" or "false" and a JSON null into "null", which is what the
                            // string comparisons below expect.
                            packagesubscribed = subscription.getString("packagesubscribed");
                            subscribed = subscription.getString("subscribed");
                            piriorpaymentflag = subscription.getString("piriorpaymentflag");


                            // type is optional and keeps its previous value when absent. The other
                            // subscription keys are required.
                            if (subscription.has("type")){
                                type = subscription.getString("type");
                            }

                            Data = subscription.getString("data");
                            beneficiariesLen = jdata2.length();

                            // The branches are tested in order. When all three flags are "false",
                            // Data decides between the purchase message (Data is "null") and the
                            // inactive-plan message (any other text). Both stop the flow with the
                            // loader hidden and no records loaded. An account with no
                            // beneficiaries gets the create-beneficiary dialog, and otherwise the
                            // grid is filled.
                            if (piriorpaymentflag.equals("false") && packagesubscribed.equals("false") && subscribed.equals("false") && Data.equals("null")){

                                // This dialog keeps the default cancelable setting, unlike the
                                // later ones, so back can dismiss it. Its button only closes it.
                                final AlertDialog.Builder alert = new AlertDialog.Builder(ViewMedicalRecords.this, R.style.MyAlertDialogStyle);
                                alert.setIcon(R.drawable.message);
                                alert.setTitle("Talratix Message");
                                alert.setMessage("Welcome to Talratix family. Kindly purchase plan for your membership with us.");
                                alert.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alert.show();

                                loadingUtils.hide();

                            } else if (piriorpaymentflag.equals("false") && packagesubscribed.equals("false") && subscribed.equals("false") && !Data.equals("null")){

                                final AlertDialog.Builder alert = new AlertDialog.Builder(ViewMedicalRecords.this, R.style.MyAlertDialogStyle);
                                alert.setIcon(R.drawable.message);
                                alert.setTitle("Talratix Message");
                                alert.setMessage("Currently your plan is inactive.Please contact Talratix.");
                                alert.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alert.setNegativeButton("Cancel", null);
                                alert.setCancelable(false);
                                alert.show();
                                loadingUtils.hide();

                            } else if (piriorpaymentflag.equals("false") && packagesubscribed.equals("false") && subscribed.equals("false")) {

                                final AlertDialog.Builder alert = new AlertDialog.Builder(ViewMedicalRecords.this, R.style.MyAlertDialogStyle);
                                alert.setIcon(R.drawable.message);
                                alert.setTitle("Talratix Message");
                                alert.setMessage("This Customer Plan Is Expired. Please Renewal The Plan.");
                                alert.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alert.setNegativeButton("Cancel", null);
                                alert.setCancelable(false);
                                alert.show();
                                loadingUtils.hide();

                            }  else if (beneficiariesLen == 0){
                                // Not cancelable, so the user must choose. One button creates a
                                // beneficiary for this customer request, and the other goes back
                                // to Home.
                                new AlertDialog.Builder(ViewMedicalRecords.this)
                                    .setIcon(R.drawable.message)
                                    .setTitle("Attention")
                                    .setMessage("Beneficiary details not found.")
                                    .setPositiveButton("Create Beneficiary", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Bundle bundle = new Bundle();
                                            bundle.putString("CustRecID", CustRecID);
                                            bundle.putString("Navi", "Home");
                                            ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, CreateBeneficiary.class, false, bundle);

                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, Home.class, true);

                                        }
                                    }).setCancelable(false).show();
                                loadingUtils.hide();

                            } else {

                                // Each beneficiary adds its CustID to custID and a row of image
                                // URL and name to rowDetails1, in the same order. This is what
                                // lets a grid position pick the right ID.
                                for (int i = 0; i < jdata2.length(); i++) {
                                    JSONObject jsonObject = jdata2.getJSONObject(i);
                                    custID.put(jsonObject.getString("CustID"));

                                    BeneficiariesTaskRow rowItems = new BeneficiariesTaskRow(jsonObject.getString("BeneficiaryProfileImageURL"),
                                        jsonObject.getString("Name"),"");

                                    rowDetails1.add(rowItems);
                                }

                                // jdata2 has at least one entry here, because an empty array was
                                // caught by the beneficiariesLen check above, so index 0 exists.
                                // The first beneficiary becomes the default selection.
                                JSONObject jsonObject1 = jdata2.getJSONObject(0);
                                CustID = jsonObject1.getString("CustID");

                                adapter = new BeneficiariesAdapter(getApplicationContext(), R.layout.beneficiaries_details, rowDetails1);

                                listView1.setAdapter(adapter);

                                RequestQueue progressqueue = getRequestQueue();


                                // Report types are requested only after the beneficiary list
                                // succeeds, so CustID already names a beneficiary when this
                                // response makes the first records fetch. It is a GET with no body
                                // and carries only the headers.
                                JsonObjectRequest VerifyMeds = new JsonObjectRequest(Request.Method.GET,
                                    Constants.ViewReportTypesDetails,

                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {

                                            JSONArray Array = new JSONArray();
                                            String result_Code;

                                            try {

                                                result_Code = response.getString("code");

                                                if (result_Code.equals("S001")) {

                                                    Array = response.getJSONArray("data");

                                                    // Only the list is cleared and refilled, with the
                                                    // placeholder first. The three maps keep entries
                                                    // from earlier loads, and put replaces the value for
                                                    // an alias that arrives again.
                                                    Report_Type.clear();
                                                    Report_Type.add("Report Type");

                                                    for (int i = 0; i < Array.length(); i++) {

                                                        JSONObject jsonObject = Array.getJSONObject(i);

                                                        // A type without AliasName gets no spinner entry and
                                                        // no ID mapping.
                                                        if (jsonObject.has("AliasName")) {
                                                            Report_Type.add(jsonObject.getString("AliasName"));
                                                            Report_Type_ID.put(jsonObject.getString("AliasName"), jsonObject.getString("ReportTypeID"));
                                                        }

                                                        if(jsonObject.has("ReportNameDetails")) {
                                                            JSONArray Array1 = new JSONArray();

                                                            // An empty ReportNameDetails array leaves this type
                                                            // without an entry in Report_Type_NameDetails.
                                                            if(jsonObject.getJSONArray("ReportNameDetails").length() != 0) {
                                                                Array1 = jsonObject.getJSONArray("ReportNameDetails");
                                                                ArrayList<String> Array_List = new ArrayList();

                                                                for (int j = 0; j < Array1.length(); j++) {
                                                                    JSONObject jsonObject1 = Array1.getJSONObject(j);
                                                                    if (jsonObject1.has("AliasName")) {
                                                                        Array_List.add(jsonObject1.getString("AliasName"));
                                                                        Report_Name_ID.put(jsonObject1.getString("AliasName"),jsonObject1.getString("ReportNameID"));
                                                                    }
                                                                }
                                                                // Keyed by the type alias, which is the same text
                                                                // the spinner shows, so the selection listener can
                                                                // find the names from the selected label. Example: a
                                                                // type "X" whose details hold names "A" and "B"
                                                                // stores X → [A, B].
                                                                Report_Type_NameDetails.put(jsonObject.getString("AliasName"), Array_List);

                                                            }
                                                        }
                                                    }

                                                    // Setting the adapter selects position 0. Spinner
                                                    // reports that first selection to its listener too,
                                                    // so the placeholder branch below can run without
                                                    // any user action.
                                                    ArrayAdapter<String> aa = new ArrayAdapter<String>(ViewMedicalRecords.this, android.R.layout.simple_spinner_item, Report_Type);
                                                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                    //Setting the ArrayAdapter data on the Spinner
                                                    ReportType.setAdapter(aa);

                                                    // First records fetch for the default beneficiary.
                                                    // At start-up both date fields are empty, and unless
                                                    // a selection has already been made both IDs are
                                                    // null, which leaves those keys out of the request
                                                    // body.
                                                    ViewHealthRecords (EmrStartDate.getText().toString().trim(),
                                                        EmrEndDate.getText().toString().trim(),
                                                        CustID,
                                                        ReportTypeID,
                                                        ReportNameID);

                                                    ReportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                        @Override
                                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                                            // The label is looked up in Report_Type_ID. The
                                                            // placeholder has no entry, so its ID is null.
                                                            // ReportNameID is reset so that a name chosen under
                                                            // the previous type is not sent with the new one.
                                                            reportType = ReportType.getSelectedItem().toString().trim();
                                                            ReportTypeID = Report_Type_ID.get(reportType);
                                                            ReportNameID = null;
                                                            Log.e("Report", " Type : " + reportType + " ID : " + ReportTypeID);

                                                            ArrayList<String> Report_Name = new ArrayList();

                                                            // Choosing the placeholder sends empty dates and
                                                            // empty IDs, so records come back unfiltered for the
                                                            // current beneficiary while the date fields keep
                                                            // their text. The name spinner is hidden again, and
                                                            // no loader is shown for this fetch.
                                                            if (reportType.equals("Report Type")) {

                                                                ViewHealthRecords ("", "", CustID, "", "");
                                                                ReportName.setVisibility(View.GONE);
                                                                Report_Name.clear();

                                                            } else {
                                                                // The name list always starts with the placeholder
                                                                // "Report Name". That label is not a key in
                                                                // Report_Name_ID, so it maps to a null ID.
                                                                Report_Name.add("Report Name");

                                                                loadingUtils.show();

                                                                // Fetches records for the new type with no name
                                                                // filter, keeping the dates currently in the fields.
                                                                ViewHealthRecords ( EmrStartDate.getText().toString().trim(), EmrEndDate.getText().toString().trim(), CustID, ReportTypeID, ReportNameID);

                                                                ReportName.setVisibility(View.VISIBLE);

                                                                // No names are stored for this type, so the name
                                                                // spinner gets only its placeholder.
                                                                if (Report_Type_NameDetails.get(reportType) == null) {
                                                                    ArrayAdapter<String> aa = new ArrayAdapter<String>(ViewMedicalRecords.this, android.R.layout.simple_spinner_item, Report_Name);
                                                                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                    //Setting the ArrayAdapter data on the Spinner
                                                                    ReportName.setAdapter(aa);

                                                                } else {

                                                                    // Names are copied after the placeholder. A stored
                                                                    // [A, B] gives the list [Report Name, A, B], where
                                                                    // position 0 filters by type only.
                                                                    for (int j = 0; j < Report_Type_NameDetails.get(reportType).size(); j++) {
                                                                        Report_Name.add(Report_Type_NameDetails.get(reportType).get(j));
                                                                    }

                                                                    ArrayAdapter<String> aa = new ArrayAdapter<String>(ViewMedicalRecords.this, android.R.layout.simple_spinner_item, Report_Name);
                                                                    aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                                    //Setting the ArrayAdapter data on the Spinner
                                                                    ReportName.setAdapter(aa);
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                                        }
                                                    });

                                                    ReportName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                        @Override
                                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                                            // The label maps to an ID through the shared
                                                            // Report_Name_ID, and the placeholder yields null,
                                                            // which leaves RecordNameID out of the body.
                                                            // ReportTypeID stays as the type spinner set it.
                                                            reportName = ReportName.getSelectedItem().toString().trim();
                                                            ReportNameID = Report_Name_ID.get(reportName);
                                                            Log.e("Report", " Name : " + reportName + " ID : " + ReportNameID);

                                                            loadingUtils.show();

                                                            ViewHealthRecords (EmrStartDate.getText().toString().trim(), EmrEndDate.getText().toString().trim(), CustID, ReportTypeID, ReportNameID);

                                                        }

                                                        @Override
                                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                                        }
                                                    });


                                                    // Ends the loader for the report-types step. The
                                                    // records fetch started above hides it again when it
                                                    // answers.
                                                    loadingUtils.hide();
                                                } else {
                                                    // Any other code shows a toast, and this response
                                                    // sets up neither spinner.
                                                    loadingUtils.hide();
                                                    Toast.makeText(getApplicationContext(), "Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                loadingUtils.hide();
                                            }
                                        }

                                    },

                                    new Response.ErrorListener() {
                                        // Report-type failures are handled much like beneficiary
                                        // failures. The difference is that on Timeout and
                                        // NoConnection, Retry only closes the dialog and sends
                                        // nothing again. Settings opens the wireless settings
                                        // screen.
                                        @Override
                                        public void onErrorResponse(VolleyError error) {



                                            if (error instanceof TimeoutError) {
                                                new AlertDialog.Builder(ViewMedicalRecords.this)
                                                    .setTitle("No Internet..!")
                                                    .setIcon(R.drawable.message)
                                                    .setMessage("Please Check Your Internet Connection. It Seems Too slow. " +
                                                        "Server Couldn't Connect Right Now Please Try Again.")
                                                    .setCancelable(false)
                                                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                                        }
                                                    })
                                                    .setNegativeButton("Retry", null)
                                                    .create()
                                                    .show();
                                                loadingUtils.hide();
                                            } else if (error instanceof NoConnectionError) {
                                                new AlertDialog.Builder(ViewMedicalRecords.this)
                                                    .setTitle("No Internet..!")
                                                    .setIcon(R.drawable.message)
                                                    .setMessage("Please check your internet connection." +
                                                        " Network is unreachable. Please Try Again.")
                                                    .setCancelable(false)
                                                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                                        }
                                                    })
                                                    .setNegativeButton("Retry", null)
                                                    .create()
                                                    .show();
                                                loadingUtils.hide();
                                            } else if (error instanceof AuthFailureError) {
                                                // An authentication failure shows the shared session
                                                // alert from CommonAlertDialog.
                                                commonAlertDialog.showSessionAlert();
                                                loadingUtils.hide();
                                            } else if (error instanceof ServerError) {
                                                new AlertDialog.Builder(ViewMedicalRecords.this)
                                                    .setTitle("Message")
                                                    .setIcon(R.drawable.message)
                                                    .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                                    .setCancelable(false)
                                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            // Retry relaunches this screen with the original
                                                            // extras and the current CustID. That starts the
                                                            // whole chain again from the beneficiary lookup,
                                                            // which then resets CustID to the first beneficiary.
                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("CustReqID", CustRecID);
                                                            bundle.putString("CustID", CustID);
                                                            bundle.putString("Status", Status);
                                                            bundle.putString("ScheduleID", ScheduleID);
                                                            ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, ViewMedicalRecords.class, true, bundle);                                                   }
                                                    })
                                                    .create()
                                                    .show();
                                                loadingUtils.hide();
                                            } else if (error instanceof NetworkError) {
                                                Toast.makeText(getApplicationContext(),
                                                    "Network Error. PLease Try Again Later.",
                                                    Toast.LENGTH_LONG).show();
                                                loadingUtils.hide();
                                            } else if (error instanceof ParseError) {
                                                new AlertDialog.Builder(ViewMedicalRecords.this)
                                                    .setTitle("Message")
                                                    .setIcon(R.drawable.message)
                                                    .setCancelable(false)
                                                    .setMessage(Constants.parsing_issue)
                                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            Bundle bundle = new Bundle();
                                                            bundle.putString("CustReqID", CustRecID);
                                                            bundle.putString("CustID", CustID);
                                                            bundle.putString("Status", Status);
                                                            bundle.putString("ScheduleID", ScheduleID);
                                                            ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, ViewMedicalRecords.class, true, bundle);                                                   }
                                                    })
                                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, Home.class, true);
                                                        }
                                                    })
                                                    .create()
                                                    .show();
                                                loadingUtils.hide();
                                            } else {
                                                Toast.makeText(getApplicationContext(),
                                                    "Internal Server Error",
                                                    Toast.LENGTH_LONG).show();
                                                loadingUtils.hide();
                                            }
                                        }
                                    }
                                ) {
                                    // Volley reads the token from the field when it asks for
                                    // headers, so the field must be set before the request is
                                    // sent.
                                    @Override
                                    public Map<String, String> getHeaders() throws AuthFailureError {
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("Content-Type", "application/json");
                                        params.put("x-fiftyaccess-token", Token);
                                        return params;
                                    }
                                };

                                // Ten-second timeout with zero retries, so a slow answer fails
                                // once into the error listener instead of being sent again.
                                VerifyMeds.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                progressqueue.add(VerifyMeds);

                            }

                            // Installed on every successful lookup, including the dialog branches.
                            // It captures this call's custID array, and an index past its end
                            // throws JSONException, which is only printed.
                            listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                    view.setSelected(true);
                                    loadingUtils.show();
                                    try {
                                        // Both the field and SelectedItem take the tapped ID. The
                                        // type and name filters and the dates stay as they are.
                                        CustID = custID.getString(position);
                                        SelectedItem = custID.getString(position);

                                        loadingUtils.show();

                                        ViewHealthRecords (EmrStartDate.getText().toString().trim(), EmrEndDate.getText().toString().trim(), CustID, ReportTypeID, ReportNameID);


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else if (resultCode.equals("V002") || resultCode.equals("V001")){
                            // Either of these two codes is handled as an expired session through
                            // the shared alert.
                            commonAlertDialog.showSessionAlert();
                            loadingUtils.hide();
                        } else {
                            loadingUtils.hide();
                            Toast.makeText(getApplicationContext(), "Something Went Wrong. Please Try Again", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        // Any missing key in the lookup response ends here. Both buttons of this
                        // dialog replace this screen with Home.
                        e.printStackTrace();

                        loadingUtils.hide();

                        new AlertDialog.Builder(ViewMedicalRecords.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, Home.class, true);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, Home.class, true);
                                }
                            })
                            .create()
                            .show();

                    }
                }
            },

            new Response.ErrorListener() {
                // On Timeout and NoConnection the user can open Settings or relaunch this screen.
                // ServerError and ParseError also relaunch it, ParseError's Cancel goes to Home,
                // and any other error only shows a toast.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", error.toString());
                    error.printStackTrace();

                    if (error instanceof TimeoutError) {
                        new AlertDialog.Builder(ViewMedicalRecords.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. " +
                                "Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    // After settings are opened on timeout, this screen is
                                    // finished, so it is not there when the user comes back.
                                    finish();
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("CustReqID", CustRecID);
                                    bundle.putString("CustID", CustID);
                                    bundle.putString("Status", Status);
                                    bundle.putString("ScheduleID", ScheduleID);
                                    ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, ViewMedicalRecords.class, true, bundle);                                                   }
                            })
                            .create()
                            .show();
                        loadingUtils.hide();
                    } else if (error instanceof NoConnectionError) {
                        new AlertDialog.Builder(ViewMedicalRecords.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection." +
                                " Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("CustReqID", CustRecID);
                                    bundle.putString("CustID", CustID);
                                    bundle.putString("Status", Status);
                                    bundle.putString("ScheduleID", ScheduleID);
                                    ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, ViewMedicalRecords.class, true, bundle);                                                   }
                            })
                            .create()
                            .show();
                        loadingUtils.hide();
                    } else if (error instanceof AuthFailureError) {
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    } else if (error instanceof ServerError) {
                        new AlertDialog.Builder(ViewMedicalRecords.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("CustReqID", CustRecID);
                                    bundle.putString("CustID", CustID);
                                    bundle.putString("Status", Status);
                                    bundle.putString("ScheduleID", ScheduleID);
                                    ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, ViewMedicalRecords.class, true, bundle);                                                   }
                            }).create().show();
                        loadingUtils.hide();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    } else if (error instanceof ParseError) {

                        new AlertDialog.Builder(ViewMedicalRecords.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("CustReqID", CustRecID);
                                    bundle.putString("CustID", CustID);
                                    bundle.putString("Status", Status);
                                    bundle.putString("ScheduleID", ScheduleID);
                                    ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, ViewMedicalRecords.class, true, bundle);                                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, Home.class, true);
                                }
                            })
                            .create()
                            .show();
                        loadingUtils.hide();
                    } else {
                        Toast.makeText(getApplicationContext(),
                            "Internal Server Error",
                            Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    }
                }
            }
        ) {
            @Override
            public byte[] getBody() {
                // The body is {"CustRecID": value}. If CustRecID is null, JSONObject.put removes
                // the key, so the body is an empty object.
                JSONObject params = new JSONObject();
                try {

                    params.put("CustRecID", CustRecID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.v("logindeatils", "" + params);
                // Encoded with the platform default charset, which is UTF-8 on Android.
                return params.toString().getBytes();
            }

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("x-fiftyaccess-token", Token);
                return params;
            }
        };

        jsonObjectRequestdd.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjectRequestdd);

    }

    /**
     * Posts one filtered records query and replaces the records list with the answer. The CustID
     * parameter hides the field of the same name, so the body carries the value passed in, while
     * CustRecID and Token come from the fields. Callers show the loader, and each response branch
     * hides it.
     */
    public void ViewHealthRecords (String StartDate, String EndDate, String CustID, String TypeId, String NameId) {

        // Read again on each call, so a token stored in the session since onCreate is the one
        // sent.
        Token = userSession.getUserToken();

        // A new list per call, so the adapter built in the response shows only this answer's rows.
        List<ViewHealthRecordsRow> rowDetails = new ArrayList<>();

        RequestQueue queue = getRequestQueue();

        final int socketTimeout = 10000;

        JsonObjectRequest jsonObjectRequestdd = new JsonObjectRequest(Request.Method.POST,
            viewCustomerMedicalRecords,

            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    JSONArray jdata2;
                    JSONArray imagesUrl = new JSONArray();
                    try {
                        // S001 fills the list. V002 shows the session alert, D001 sends the user
                        // to Home, and HR02 clears the list for an empty result. Any other code
                        // shows the server's data text in a toast.
                        String resultCode = response.getString("code");
                        Log.e("Response", response.toString());
                        if (resultCode.equals("S001")) {

                            JSONObject obj = response.getJSONObject("data");
                            jdata2 = obj.getJSONArray("recordsdata");

                            for (int i = 0; i < jdata2.length(); i++) {
                                JSONObject jsonObject = jdata2.getJSONObject(i);

                                // The values are not kept, but getString throws when a key is
                                // missing. One record without RecordName, RecordType or
                                // ReportGeneratedDate therefore sends the whole response to the
                                // catch, and no list is shown.
                                jsonObject.getString("RecordName");
                                jsonObject.getString("RecordType");
                                jsonObject.getString("ReportGeneratedDate");
                                // Read first as text, so a JSON null becomes "null" and that
                                // record is left out of the list. A real array is read again below
                                // as an array.
                                String EmrReportImage=jsonObject.getString("HealthRecordImageURLS");

                                if (EmrReportImage == null || EmrReportImage.equals("null")){
                                } else {
                                    imagesUrl.put(jsonObject.getJSONArray("HealthRecordImageURLS"));
                                }

                                if (EmrReportImage == null || EmrReportImage.equals("null")){
                                } else{

                                    // Each row takes CustomerName, RecordName, RecordType,
                                    // ReportGeneratedDate as a long, and the image URL array
                                    // passed on as its JSON text.
                                    ViewHealthRecordsRow rowItems = new ViewHealthRecordsRow(jsonObject.getString("CustomerName"),
                                        jsonObject.getString("RecordName"),
                                        jsonObject.getString("RecordType"),
                                        jsonObject.getLong("ReportGeneratedDate"),
                                        jsonObject.getJSONArray("HealthRecordImageURLS").toString());

                                    rowDetails.add(rowItems);
                                }

                                // These calls run inside the loop, so the list and header become
                                // visible as soon as recordsdata has one entry, whether or not
                                // that entry became a row. An empty array leaves their visibility
                                // as it was.
                                listView.setVisibility(View.VISIBLE);
                                records_list_head.setVisibility(View.VISIBLE);

                                loadingUtils.hide();

                            }


                            // Replaces any earlier adapter, so switching beneficiary or filter
                            // never mixes old rows with new ones.
                            ViewHealthRecordsAdapter adapter = new ViewHealthRecordsAdapter(getApplicationContext(), R.layout.electronic_reports, rowDetails);

                            listView.setAdapter(adapter);

                            // Must run after setAdapter, because it measures rows from the adapter
                            // just set. It returns without change when the list has no adapter.
                            setListViewHeightBasedOnChildren(listView);

                            // The list is sized to show every row, so while it is touched the
                            // enclosing view is told not to intercept the gesture. Returning false
                            // still lets the list handle the touch itself.
                            listView.setOnTouchListener(new View.OnTouchListener()
                            {
                                @Override
                                public boolean onTouch(View v, MotionEvent event)
                                {
                                    // Disallow the touch request for parent scroll on touch of child view
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                    return false;
                                }
                            });

                            loadingUtils.hide();

                        } else if (resultCode.equals("V002")){
                            loadingUtils.hide();
                            commonAlertDialog.showSessionAlert();
                        } else if (resultCode.equals("D001")){
                            // Not cancelable. Its only button replaces this screen with Home.
                            new AlertDialog.Builder(ViewMedicalRecords.this)
                                .setTitle("Attenction")
                                .setMessage("Beneficiaries Not Found")
                                .setIcon(R.drawable.message)
                                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, Home.class, true);
                                    }
                                })
                                .setCancelable(false).show();
                            loadingUtils.hide();

                        } else if (resultCode.equals("HR02")){
                            // An empty result hides the list and its header, so the previous
                            // filter's rows are not left in view.
                            loadingUtils.hide();
                            listView.setVisibility(View.GONE);
                            records_list_head.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "No Reocrds Found", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            loadingUtils.hide();

                            // Uses the response's data value as the message. If data is missing,
                            // getString throws and the catch below shows its own toast.
                            String msg = response.getString("data");
                            Toast.makeText(getApplicationContext(), msg + " Somthing went wrong Please try again", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadingUtils.hide();
                        Toast.makeText(getApplicationContext(), "Somthing went wrong Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            },

            new Response.ErrorListener() {
                // Unlike the beneficiary lookup, Retry in these dialogs goes to Home instead of
                // sending the query again. Timeout's Settings button also finishes this screen.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", error.toString());
                    error.printStackTrace();

                    if (error instanceof TimeoutError) {
                        new AlertDialog.Builder(ViewMedicalRecords.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, Home.class, true);
                                }
                            })
                            .create()
                            .show();
                        loadingUtils.hide();
                    } else if (error instanceof NoConnectionError) {
                        new AlertDialog.Builder(ViewMedicalRecords.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, Home.class, true);
                                }
                            })
                            .create()
                            .show();
                        loadingUtils.hide();
                    } else if (error instanceof AuthFailureError) {
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    } else if (error instanceof ServerError) {
                        new AlertDialog.Builder(ViewMedicalRecords.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, Home.class, true);
                                }
                            }).create().show();
                        loadingUtils.hide();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    } else if (error instanceof ParseError) {

                        new AlertDialog.Builder(ViewMedicalRecords.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, Home.class, true);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, Home.class, true);
                                }
                            })
                            .create()
                            .show();
                        loadingUtils.hide();
                    } else {
                        Toast.makeText(getApplicationContext(),
                            "Internal Server Error",
                            Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    }
                }
            }
        ) {
            @Override

            public byte[] getBody() {
                // Example: choosing the type placeholder sends CustID, CustRecID and four empty
                // strings. On the first load ReportTypeID and ReportNameID are null, and
                // JSONObject.put removes a key given a null value, so RecordTypeID and
                // RecordNameID are left out entirely.
                JSONObject params = new JSONObject();
                try {

                    params.put("CustID", CustID);
                    params.put("CustRecID", CustRecID);
                    params.put("StartDate", StartDate);
                    params.put("EndDate", EndDate);
                    params.put("RecordNameID", NameId);
                    params.put("RecordTypeID", TypeId);

                } catch (Exception e) {
                    e.printStackTrace();
                    // The loader is hidden if building the body fails. The request is still sent
                    // with whatever keys were put before the failure.
                    loadingUtils.hide();
                }
                Log.v("logindeatils", "" + params);
                return params.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("x-fiftyaccess-token", Token);
                return params;
            }
        };

        // Ten-second timeout and no retries, so a failure goes straight to the error listener.
        jsonObjectRequestdd.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Every records fetch posts to the same URL with other filters; without this, the queue holds
        // a fetch until the one before it is delivered, and an older fetch can then answer last.
        jsonObjectRequestdd.setShouldCache(false);

        queue.add(jsonObjectRequestdd);
    }



    /**
     * Both menu resources are inflated into the same menu, so the action bar carries the items of
     * both.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        getMenuInflater().inflate(R.menu.refresh_menu, menu);
        return true;
    }

    /**
     * The checks are separate ifs, not else-ifs. Only one ID matches per tap, and every case still
     * ends with the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id =item.getItemId();
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        if(id== R.id.refresh_app) {
            // Refresh relaunches this screen with the same extras keys that onCreate reads,
            // including the current CustID.
            Bundle bundle = new Bundle();
            bundle.putString("CustReqID", CustRecID);
            bundle.putString("CustID", CustID);
            bundle.putString("Status", Status);
            bundle.putString("ScheduleID", ScheduleID);
            ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, ViewMedicalRecords.class, true, bundle);

        }
        if(id==R.id.Home) {
            ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, Home.class, true);
        }

        if(id==R.id.MyOrders){
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }

        if(id==R.id.Account){
            ChangeActivityHelper.changeActivity(ViewMedicalRecords.this,MyAccount.class,false);
        }

        if(id==R.id.action_settings){
            ChangeActivityHelper.changeActivity(ViewMedicalRecords.this,Settings.class,false);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the screen directly without calling the superclass.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Sets the list's height to the sum of its rows' measured heights plus one divider between
     * each pair of rows, so the list shows every row instead of scrolling. Example: rows measuring
     * 100, 120 and 80 pixels with a 2-pixel divider give 300 + 2 × 2 = 304.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // The spec uses UNSPECIFIED mode, so rows are measured without a width limit, and
        // listView.getWidth() supplies only the size part.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as the convert view, so the adapter may reuse
            // one view for measuring every row.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit between rows, so there is one fewer divider than the row count.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
    }

    // Health profile status: EMR_Uploaded / EMR_Skipped

    LinearLayout hpemrbtnLayout;

    /**
     * Posts the schedule's health-profile status and shows the loader itself. On success it shows
     * the server's message with a Continue button to Home. On a failure code, an unreadable
     * response or a network error it offers Retry, which calls this method again with the same
     * arguments, or Cancel, which opens Reminders with Type "EMR". The ScheduleID parameter hides
     * the field.
     */
    public void updateHealthProfileStatus(String ScheduleID, String HPStatus) {

        loadingUtils.show();
        RequestQueue queue = getRequestQueue();

        final int socketTimeout = 10000;

        JsonObjectRequest jsonObjectRequestdd = new JsonObjectRequest(Request.Method.POST,
            Constants.updateHealthProfile,

            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    try {
                        String resultCode = response.getString("code");
                        if (resultCode.equals("S001")) {

                            loadingUtils.hide();

                            // Not cancelable, so the user has to press Continue, which replaces
                            // this screen with Home.
                            new androidx.appcompat.app.AlertDialog.Builder(ViewMedicalRecords.this)
                                .setIcon(R.drawable.message)
                                .setTitle("Message")
                                .setMessage(response.getString("data"))

                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, Home.class, true);
                                    }
                                })
                                .setCancelable(false).show();

                        } else if (resultCode.equals("V002") || resultCode.equals("V001")) {
                            // Either of these two codes is treated as an expired session.
                            commonAlertDialog.showSessionAlert();
                            loadingUtils.hide();
                        } else{

                            loadingUtils.hide();

                            // Non-success codes show the server's data text. If data is missing,
                            // getString throws and the parse dialog in the catch is shown instead.
                            new androidx.appcompat.app.AlertDialog.Builder(ViewMedicalRecords.this)
                                .setIcon(R.drawable.cancel)
                                .setTitle("Alert")
                                .setMessage(response.getString("data"))

                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Retry sends the same schedule and status again through a
                                        // fresh request.
                                        updateHealthProfileStatus(ScheduleID, HPStatus);
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Bundle bundle = new Bundle();
                                        bundle.putString("Type", "EMR");
                                        // Cancel opens Reminders with Type set to "EMR".
                                        ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, Reminders.class, false, bundle);

                                    }
                                })
                                .setCancelable(false).show();

                        }

                    } catch (JSONException e) {

                        new androidx.appcompat.app.AlertDialog.Builder(ViewMedicalRecords.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    updateHealthProfileStatus(ScheduleID, HPStatus);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("Type", "EMR");
                                    ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, Reminders.class, false, bundle);

                                }
                            })
                            .create()
                            .show();
                        loadingUtils.hide();

                    }
                }
            },

            new Response.ErrorListener() {
                // On Timeout and NoConnection, Retry sends the update again, and Timeout's
                // Settings also finishes this screen. ServerError retries, ParseError offers Retry
                // or Reminders, and any other error shows a toast.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", error.toString());
                    error.printStackTrace();

                    if (error instanceof TimeoutError) {
                        new androidx.appcompat.app.AlertDialog.Builder(ViewMedicalRecords.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateHealthProfileStatus(ScheduleID, HPStatus);
                                }
                            })
                            .create()
                            .show();
                        loadingUtils.hide();
                    } else if (error instanceof NoConnectionError) {
                        new androidx.appcompat.app.AlertDialog.Builder(ViewMedicalRecords.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateHealthProfileStatus(ScheduleID, HPStatus);
                                }
                            })
                            .create()
                            .show();
                        loadingUtils.hide();
                    } else if (error instanceof AuthFailureError) {
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    } else if (error instanceof ServerError) {
                        new androidx.appcompat.app.AlertDialog.Builder(ViewMedicalRecords.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateHealthProfileStatus(ScheduleID, HPStatus);
                                }
                            }).create().show();
                        loadingUtils.hide();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    } else if (error instanceof ParseError) {

                        new androidx.appcompat.app.AlertDialog.Builder(ViewMedicalRecords.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    updateHealthProfileStatus(ScheduleID, HPStatus);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Bundle bundle = new Bundle();
                                    bundle.putString("Type", "EMR");
                                    ChangeActivityHelper.changeActivity(ViewMedicalRecords.this, Reminders.class, false, bundle);

                                }
                            })
                            .create()
                            .show();
                        loadingUtils.hide();
                    } else {
                        Toast.makeText(getApplicationContext(),
                            "Internal Server Error",
                            Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    }
                }
            }
        ) {
            @Override

            public byte[] getBody() {
                // The body carries ScheduleID, the status and an empty Note. A null ScheduleID is
                // dropped from the object by put.
                JSONObject params = new JSONObject();
                try {

                    params.put("ScheduleID", ScheduleID);
                    params.put("Status", HPStatus);
                    params.put("Note", "");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("geoDetails", "" + params);
                return params.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("x-fiftyaccess-token", Token);
                return params;
            }
        };

        // Ten-second timeout and no retries. A failure reaches the error listener once, and only
        // the user's Retry sends the update again.
        jsonObjectRequestdd.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsonObjectRequestdd);
    }

}

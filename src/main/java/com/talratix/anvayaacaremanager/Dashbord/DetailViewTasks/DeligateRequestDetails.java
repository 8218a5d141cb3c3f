/*
 * Shows one service request and lets the signed-in user hand it on in one of three ways: assign it
 * to a care manager in their own team, delegate it to a care manager in another team, or delegate
 * it to the team lead. onCreate binds the views, reads the request from the intent extras and sets
 * up the click handlers, then calls viewRequest. On success, viewRequest fills the care manager
 * card and chains into NewManagersListData, which loads both manager lists into two autocomplete
 * fields through Volley. Picking a name stores that manager's employee ID in a field, and the
 * assign or delegate button later sends it through assignRequest; the team lead button calls
 * delegateRequest instead. Both send to the same status-update endpoint and, on success, return to
 * Operations or Home according to the Navi extra.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity state is held in package-private fields shared by onCreate, the Retrofit and Volley
 * callbacks, and the click listeners. Those callbacks run on the main thread, so they read and
 * write these fields without any locking.
 */
public class DeligateRequestDetails extends AppCompatActivity {

    /**
     * Navi, RequestId and Service are filled from the intent extras in onCreate. Navi decides
     * whether the Home menu item and the success dialogs go to Operations or to Home. RequestId is
     * placed in both status-update payloads.
     */
    String Navi,RequestId,Service,Status;
    /**
     * Seconds since the epoch, read with getLong from the "CreatedDate" extra, so a missing extra
     * gives 0.
     */
    Long createddate;
    TextView RequestedName,paymentType,RequestedDate,paymentStatus,requestedID,referenceID,paymentMode;
    Button assign_care_manager;
    /**
     * Used only as the request code passed to requestPermissions when the CALL_PHONE permission is
     * missing.
     */
    public static int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    /**
     * Mail and call icons for the care manager card, and the track icon that viewRequest hides for
     * emergency or closed requests.
     */
    ImageView request_mail_talratix, request_call_caremanager, OtherRequestTrack;
    /**
     * Care manager card fields; viewRequest writes the name, email and phone into them once the
     * request details arrive.
     */
    TextView request_care_manager_name,request_care_manager_email,request_care_manager_phone,cm_deatails_tag;
    /**
     * The three delegate panels start hidden, and the spinner shows at most one of them at a time.
     */
    LinearLayout cm_deatails_layout,delegate_my_team_layout,activity_my_request_details,my_lead_layout,delegate_other_team_layout;
    /**
     * Note fields that the own-team and other-team buttons require to be non-blank after trimming
     * before they send anything.
     */
    EditText AssignedNotes,otherAssignedNotes;

    Button delegate_other_team,delegate_team_head;

    String Token = null;
    /**
     * "Not Found" serves as the missing-value marker: the dialer and mailer compare
     * PrimaryMobileNumber and EmailID against it. viewRequest overwrites these fields from
     * CareManagerDetails, and the list loops in NewManagersListData also overwrite EmployeeID and
     * MyLevelEmployeeID.
     */
    String MyLevelEmployeeID = "Not Found",EmployeeID = "Not Found", FirstName = "Not Found", PrimaryMobileNumber = "Not Found",EmailID = "Not Found";
    Context context;
    /**
     * Autocomplete fields for own-team and other-team managers. Their adapters are set only after
     * NewManagersListData gets a non-empty list for each.
     */
    AutoCompleteTextView myCareManagers,otherCareManagers;
    /**
     * AssignedEmployeeID and DelegatedEmployeeID stay null until a suggestion is picked from the
     * matching autocomplete list. Lat and Lng come from the "Lat" and "Long" preferences as
     * strings and go into both status-update payloads.
     */
    String MyEmpID,Firstname,Lastname,AssignedEmployeeID,Lat,Lng,DelegatedEmployeeID;
    /**
     * Keeps the "Not Found" text unless onCreate gets a non-zero CreatedDate to format.
     */
    String formattedDate = "Not Found";
    ArrayAdapter<String> dataAdapter1;
    Spinner delegate_type_spinner;
    /**
     * Index 0 is a hint that the adapter disables. The selection listener compares the item text,
     * so renaming an entry here needs the same change in onItemSelected, or that panel will never
     * open.
     */
    final String[] deligate_types = new String[]{ "Select Delegate Type", "My Team", "Other Team","Delegate" };
    /**
     * Shared loading overlay: each network method shows it on start and hides it on its own end
     * paths.
     */
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    /**
     * Created lazily by NewManagersListData so retries reuse one queue, and stopped in onDestroy
     * only if it was created.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before any findViewById call below, because each lookup searches
        // this content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deligate_request_details);
        setTitle("Request Status");
        // Stored so the dialer and NewManagersListData can use the activity as a context from
        // inside anonymous listeners.
        context = DeligateRequestDetails.this;
        loadingUtils=new LoadingUtils(DeligateRequestDetails.this);
        commonAlertDialog=new CommonAlertDialog(DeligateRequestDetails.this);
        // Session and preferences come from the application singleton, so the token and user ID
        // read below match what the rest of the app uses.
        userSession=MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil=MyApplication.getMyApplicationInstance().getPreferencesUtil();

        /*Declaration for ActionBar*/
        if (getSupportActionBar() != null)
        {
            // Enables the up arrow; a tap on it arrives in onOptionsItemSelected as
            // android.R.id.home and finishes the activity.
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        /*Layout Declarations*/

        delegate_my_team_layout = findViewById(R.id.delegate_my_team_layout);
        // All three delegate panels are hidden here and stay hidden until the spinner selects "My
        // Team", "Other Team" or "Delegate".
        delegate_my_team_layout.setVisibility(View.GONE);
        delegate_other_team_layout = findViewById(R.id.delegate_other_team_layout);
        delegate_other_team_layout.setVisibility(View.GONE);
        my_lead_layout = findViewById(R.id.my_lead_layout);
        my_lead_layout.setVisibility(View.GONE);

        request_mail_talratix = findViewById(R.id.request_mail_talratix);
        request_call_caremanager = findViewById(R.id.request_call_caremanager);
        requestedID = findViewById(R.id.requestedID);
        RequestedDate = findViewById(R.id.RequestedDate);
        OtherRequestTrack = findViewById(R.id.request_track_caremanager);
        delegate_type_spinner = findViewById(R.id.delegate_type_spinner);

        /*Layout Declarations*/
        cm_deatails_tag = findViewById(R.id.cm_deatails_tag);
        cm_deatails_layout = findViewById(R.id.cm_deatails_layout);
        RequestedName = findViewById(R.id.RequestedName);
        request_care_manager_name = findViewById(R.id.request_care_manager_name);
        request_care_manager_email = findViewById(R.id.request_care_manager_email);
        request_care_manager_phone = findViewById(R.id.request_care_manager_phone);
        AssignedNotes = findViewById(R.id.AssignedNotes);
        otherAssignedNotes = findViewById(R.id.otherAssignedNotes);
        activity_my_request_details = findViewById(R.id.activity_my_request_details);
        // Token is read again in NewManagersListData before each list request, because that
        // request's headers use this field.
        Token = userSession.getUserToken();
        // MyEmpID is the signed-in user's ID. viewRequest sends it as the EmployeeID when it asks
        // for the manager lists.
        MyEmpID = userSession.getUserID();
        Firstname = userSession.getUserName();
        // Both values are read once here as strings; later changes to these preferences are not
        // seen until the activity is recreated.
        Lat = preferencesUtil.getPreferences("Lat");
        Lng = preferencesUtil.getPreferences("Long");
        myCareManagers = findViewById(R.id.myCareManagers);
        otherCareManagers = findViewById(R.id.otherCareManagers);
        assign_care_manager = findViewById(R.id.assign_care_manager);
        delegate_other_team = findViewById(R.id.delegate_other_team);
        delegate_team_head = findViewById(R.id.delegate_team_head);

        // Subclasses ArrayAdapter so the first entry acts as a grey, unselectable hint in the
        // dropdown while the rest behave normally.
        dataAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, deligate_types) {

            @Override
            public boolean isEnabled(int position) {
                // Returning false for position 0 makes that dropdown row non-clickable, so the
                // user cannot pick the hint text again.
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be used for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                // Rows can be recycled between positions, so both branches set the text colour;
                // otherwise a reused hint row could stay grey under a real option.
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setEnabled(false);
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        // Uses the same built-in dropdown row layout as the constructor, so the overridden
        // getDropDownView styles rows of that layout.
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        delegate_type_spinner.setAdapter(dataAdapter1);
        // The spinner reports its initial selection, position 0. No branch below matches the hint
        // text, so all three panels stay hidden until the user chooses a real type.
        delegate_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
                // The decision is made on the item text rather than the position, so it depends on
                // the strings in deligate_types.
                String selectedItemText = delegate_type_spinner.getSelectedItem().toString();

                if(selectedItemText.equals("My Team")){
                    delegate_my_team_layout.setVisibility(View.VISIBLE);
                    delegate_other_team_layout.setVisibility(View.GONE);
                    my_lead_layout.setVisibility(View.GONE);
                } else if(selectedItemText.equals("Other Team")){
                    delegate_my_team_layout.setVisibility(View.GONE);
                    delegate_other_team_layout.setVisibility(View.VISIBLE);
                    my_lead_layout.setVisibility(View.GONE);
                } else if(selectedItemText.equals("Delegate")){
                    delegate_my_team_layout.setVisibility(View.GONE);
                    delegate_other_team_layout.setVisibility(View.GONE);
                    my_lead_layout.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /*Intent Declarations*/
        Bundle extras = getIntent().getExtras();
        // Without extras none of the code below runs: the title, the date, the button listeners
        // and viewRequest are all skipped, and the buttons do nothing when tapped.
        if(extras!= null){
            Navi = extras.getString("Navi");
            RequestId = extras.getString("RequestID");
            Service = extras.getString("Service");
            // getLong returns 0 when the key is absent, which the check below treats as no date.
            createddate = extras.getLong("CreatedDate");
            String CustRecID = extras.getString("CustRecID");
            // Flag is final so the button listeners can capture it. It is handed to assignRequest,
            // which carries it into its retry calls.
            final String Flag = extras.getString("Flag");
            setTitle(Service);
            RequestedName.setText(Service);
            requestedID.setText(RequestId);

            if (createddate != 0){
                // Uses the device's current zone, so the same timestamp can show a different clock
                // time on devices set to different zones.
                TimeZone tz = Calendar.getInstance().getTimeZone();
                // No Locale is given, so month names and the AM/PM marker follow the device's
                // default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a");
                sdf.setTimeZone(tz);
                // CreatedDate is read as seconds and multiplied by 1000 to get milliseconds, e.g.
                // 90 s becomes 90 000 ms. A missing extra reads as 0 and shows "Not Found". The
                // "hh:mm a" pattern gives a 12-hour clock with an AM/PM marker in the
                // device time zone.
                formattedDate = sdf.format(new Date(createddate * 1000));
            }
            // Shows either the formatted time or the "Not Found" default when CreatedDate was 0.
            RequestedDate.setText(formattedDate);
            // The team lead path needs no chosen manager or typed note; it first asks for
            // confirmation, and "No" just closes the dialog.
            delegate_team_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(DeligateRequestDetails.this)
                            .setIcon(R.drawable.logo)
                            .setTitle("Alert")
                            .setMessage("Delegate To Team Lead Only In Case of Care Managers Unavailable In Other Teams")
                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The literal "Delegate" becomes the Note field of the
                                    // request; the typed note fields are not used on this path.
                                    delegateRequest(RequestId,"Delegate");
                                }
                            })
                            .setNegativeButton("No", null).show();
                }
            });
            // Validation runs in order: first a manager must have been picked, then a note must be
            // given. So a missing pick is reported before a missing note.
            delegate_other_team.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // DelegatedEmployeeID is set only by tapping a suggestion. Typing a name
                    // without choosing it from the dropdown leaves the field null, and this check
                    // then rejects it.
                    if(DelegatedEmployeeID!= null
                            && !DelegatedEmployeeID.equals("")
                            && !DelegatedEmployeeID.equals("null")){
                        if (otherAssignedNotes.getText().toString().trim().isEmpty()) {
                            otherAssignedNotes.setError("Note Required");
                            otherAssignedNotes.requestFocus();
                        } else {
                            // Sends status "Delegated" with the chosen other-team manager's ID and
                            // the trimmed note.
                            assignRequest("Delegated", Flag, DelegatedEmployeeID, otherAssignedNotes.getText().toString().trim());
                        }
                    }else{
                        otherCareManagers.setError("Not A Valid Care Manager");
                        otherCareManagers.requestFocus();
                    }
                }
            });
            // The own-team path mirrors the other-team one but reads AssignedEmployeeID and
            // AssignedNotes and sends status "Assigned".
            assign_care_manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AssignedEmployeeID!= null
                            && !AssignedEmployeeID.equals("")
                            && !AssignedEmployeeID.equals("null")){
                        if (AssignedNotes.getText().toString().trim().isEmpty()) {
                            AssignedNotes.setError("Note Required");
                            AssignedNotes.requestFocus();
                        } else {
                            assignRequest("Assigned", Flag, AssignedEmployeeID, AssignedNotes.getText().toString().trim());
                        }
                    }else{
                        myCareManagers.setError("Not A Valid Care Manager");
                        myCareManagers.requestFocus();
                    }
                }
            });
            // Starts the detail fetch only after every listener is in place. The manager lists are
            // loaded only from this call's success path, not from here.
            viewRequest(CustRecID,RequestId);

            /*Dialer*/
            request_call_caremanager.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // The call is placed only when CALL_PHONE is granted; otherwise the else
                    // branch asks for it.
                    if (getApplicationContext().checkCallingOrSelfPermission(android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                    {
                        // Four texts count as no number: "Not Found" is the field's default,
                        // "null" is what org.json getString returns for a JSON null, and "N/A" and
                        // the empty string are also rejected.
                        if (PrimaryMobileNumber.equals("Not Found") || PrimaryMobileNumber.equals("N/A") || PrimaryMobileNumber.equals("null") || PrimaryMobileNumber.equals(""))
                        {
                            Toast.makeText(getApplicationContext(), "Mobile Number Not Found", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // ACTION_CALL dials right away without showing the dialer, which is
                            // why the permission check above is needed.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + PrimaryMobileNumber));
                            ActivityCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CALL_PHONE);
                            context.startActivity(intent);
                        }
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "No Permission", Toast.LENGTH_LONG).show();
                        // This branch only shows a toast and asks for the permission; once it is
                        // granted, the user taps again to place the call.
                        ActivityCompat.requestPermissions(DeligateRequestDetails.this, new String[]{android.Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                    }
                }
            });
        /*Mailer*/
            request_mail_talratix.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    String RecieverID;
                    // "Not Found" is the default when no care manager details arrived, and "null"
                    // comes from a JSON null read through getString.
                    if (EmailID.equals("Not Found") || EmailID == null || EmailID.equals("null"))
                    {
                        // With no care manager email, mail goes to the general address in
                        // Constants.TalratixEmail.
                        RecieverID = Constants.TalratixEmail;
                    }
                    else
                    {
                        RecieverID = EmailID;
                    }
                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email
                    // addresses.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", RecieverID, null));
                    // The subject carries the service name and the request ID, so the reply can be
                    // matched to this request.
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Query From Customer For Request : " + Service + " and Request ID : " + RequestId);
                    intent.putExtra(Intent.EXTRA_TEXT, "Type Your Message Here. Evergreen Care will contact you shortly.");
                    startActivity(Intent.createChooser(intent, "Choose an Email client :"));
                }
            });
        }

    }

    /*Get Care Manager Details*/
    private void viewRequest(final String CustRecID, final String RequestID){
        // Fetches the request details with Retrofit and fills the card. On success it chains into
        // NewManagersListData. Every retry path calls this method again with the same two IDs. The
        // offline check returns before the loading overlay is shown, so nothing needs hiding on
        // that path.
        if(!Utils.isConnected(DeligateRequestDetails.this)){
            new Alert(DeligateRequestDetails.this,getString(R.string.interent_not_available)).show();
            return;
        }
        // On the success path this overlay is hidden by NewManagersListData, not here, so it stays
        // up while both requests run.
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // Sends "Version" 2 and the session token in the x-fiftyaccess-token header, read fresh
        // from the session on each call.
        headers.put("Version", "2");
        headers.put("x-fiftyaccess-token",userSession.getUserToken());

        // The body holds only CustRecID and RequestID, both taken from the intent extras.
        final JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("CustRecID",CustRecID);
            jsonObject.put("RequestID",RequestID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The JSON is serialized and parsed once more before becoming a UTF-8 JSON body. A
            // JSONException from that parse falls to the catch at the end of the method.
            RequestBody requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(String.valueOf(jsonObject)).toString()));
            Call<GeneralResponse> call = RestClient.getWebApi().viewServiceRequest(headers, requestBody);
            // Retrofit on Android delivers enqueue callbacks on the main thread, which is why
            // these handlers can update views directly.
            call.enqueue(new retrofit2.Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response)
                {
                    if (response.code() == 200)
                    {
                        if (response.isSuccessful())
                        {
                            final GeneralResponse employeePayload = response.body();
                            if(employeePayload!=null) {
                                final String code = employeePayload.getCode();
                                // Only "S001" counts as success; any other code shows the server's
                                // data text with Retry and Cancel.
                                if (code.equals("S001")) {
                                    // getData is a generic object, so Gson writes it back to JSON
                                    // text and org.json parses that text for field access.
                                    String data = new Gson().toJson(employeePayload.getData());
                                    try {
                                        final JSONObject jsonObject = new JSONObject(data);
                                        JSONObject item = new JSONObject();
                                        JSONArray item1 = new JSONArray();
                                        if (jsonObject.has("SubCategoryName")) {
                                            String category = jsonObject.getString("SubCategoryName");
                                            // An EMERGENCY sub-category hides the track icon,
                                            // whatever the request status.
                                            if (category.equals("EMERGENCY")) {
                                                OtherRequestTrack.setVisibility(View.GONE);
                                            }
                                        }
                                        if (jsonObject.has("CareManagerDetails")) {

                                            // A JSON null for CareManagerDetails reads as the text
                                            // "null" and hides the card. The name, email and phone
                                            // then keep their earlier values, "Not Found" on a
                                            // first load.
                                            if (jsonObject.getString("CareManagerDetails").equals("null")) {
                                                cm_deatails_layout.setVisibility(View.GONE);
                                                cm_deatails_tag.setVisibility(View.GONE);
                                            } else {
                                                // Each key is copied only if present, so an absent
                                                // key keeps the field's earlier value. These fields
                                                // also feed the dialer and mailer.
                                                item = jsonObject.getJSONObject("CareManagerDetails");
                                                if (item.has("EmployeeID")) {
                                                    EmployeeID = item.getString("EmployeeID");
                                                }
                                                if (item.has("FirstName")) {
                                                    FirstName = item.getString("FirstName");
                                                }
                                                if (item.has("PrimaryMobileNumber")) {
                                                    PrimaryMobileNumber = item.getString("PrimaryMobileNumber");
                                                }
                                                if (item.has("EmailID")) {
                                                    EmailID = item.getString("EmailID");
                                                }
                                            }
                                            // Runs for both branches above, so hidden fields still
                                            // get the default text when there is no manager.
                                            request_care_manager_name.setText(FirstName);
                                            request_care_manager_email.setText(EmailID);
                                            request_care_manager_phone.setText(PrimaryMobileNumber);
                                        }
                                        if (jsonObject.has("Status")) {
                                            String RequestStatus = jsonObject.getString("Status");
                                            // Any of these five statuses hides the track icon. A
                                            // status outside this list leaves it as the EMERGENCY
                                            // check left it.
                                            if (RequestStatus.equals("Canceled") ||
                                                    RequestStatus.equals("Completed")||
                                                    RequestStatus.equals("EmergencyTicketClosed")||
                                                    RequestStatus.equals("EmergencyCompleted")||
                                                    RequestStatus.equals("EmergencyClosed")) {
                                                OtherRequestTrack.setVisibility(View.GONE);
                                            }
                                        }
                                        // The manager lists load only after the details succeed.
                                        // The loading overlay from this method stays up until
                                        // NewManagersListData hides it.
                                        NewManagersListData(MyEmpID);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A parse failure stops the chain before the lists load,
                                        // so the overlay is hidden here and the message is shown.
                                        loadingUtils.hide();
                                        new Alert(DeligateRequestDetails.this, "" + e.getMessage()).show();
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                        loadingUtils.hide();
                                    }
                                } else {
                                    // The dialog cannot be dismissed, so the user must choose
                                    // Retry, which repeats the same fetch, or Cancel.
                                    final AlertDialog.Builder alertDialog=new AlertDialog.Builder(DeligateRequestDetails.this)
                                            .setTitle("Message")
                                            .setIcon(R.drawable.logo)
                                            .setMessage("" + employeePayload.getData())
                                            .setCancelable(false)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener()
                                            {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    viewRequest(CustRecID,RequestID);
                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                                            {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which)
                                                {
                                                    // Cancel goes to Operations whatever Navi holds,
                                                    // unlike the menu and the success dialogs, which
                                                    // check Navi.
                                                    ChangeActivityHelper.changeActivity(DeligateRequestDetails.this, Operations.class,true);

                                                }
                                            });
                                    AlertDialog alert = alertDialog.create();
                                    alert.show();
                                    loadingUtils.hide();
                                }
                            }else{
                                // A 200 reply with no parsed body is reported as missing data.
                                loadingUtils.hide();
                                new Alert(DeligateRequestDetails.this,"Data Not Found.").show();
                            }
                        }
                        else
                        {
                            loadingUtils.hide();
                            new Alert(DeligateRequestDetails.this,"Data Not Found.").show();

                        }
                    }
                    else if (response.code() == 440)
                    {
                        loadingUtils.hide();
                        // HTTP 440 is routed to the shared session alert instead of the generic
                        // error dialog.
                        commonAlertDialog.showSessionAlert();
                    }else{
                        loadingUtils.hide();
                        // Other status codes parse the error body as a GeneralResponse with the
                        // app's shared Gson and show its data with a Retry option.
                        final Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse response1=new GeneralResponse();
                        try {
                            response1 = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(DeligateRequestDetails.this, "" + response1.getData(), getString(R.string.retry),getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewRequest(CustRecID,RequestID);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(DeligateRequestDetails.this,"Something went wrong.").show();
                        }catch (NullPointerException e){
                            new Alert(DeligateRequestDetails.this,"Something went wrong. please try again.").show();
                        }
                    }
                }
                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    // SocketTimeoutException is a subclass of IOException, so it must be tested
                    // first; otherwise timeouts would take the generic IOException branch.
                    if(t instanceof SocketTimeoutException){
                        new Alert(DeligateRequestDetails.this,getString(R.string.slow_internet),getString(R.string.retry), getString(R.string.settings), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                viewRequest(CustRecID,RequestID);
                            }

                            @Override
                            public void onCancel() {
                                // The second button opens wireless settings and finishes this
                                // activity, so coming back needs a fresh launch.
                                startActivity(new Intent(
                                        android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }
                        }).show();
                    }
                    else if(t instanceof IOException)
                    {
                        // Other I/O failures show the exception's message; Cancel finishes the
                        // activity.
                        new Alert(DeligateRequestDetails.this,t.getLocalizedMessage(),getString(R.string.retry),getString(R.string.cancel),new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                viewRequest(CustRecID,RequestID);
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        }).show();
                    }
                    else
                    {
                        // Any other Throwable gets the same Retry or finish choice. Its message is
                        // prefixed with an empty string so a null message shows as "null" text.
                        new Alert(DeligateRequestDetails.this,""+t.getLocalizedMessage(),getString(R.string.retry),getString(R.string.cancel),new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                viewRequest(CustRecID,RequestID);
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        }).show();
                    }
                }
            });
        }
        catch (Exception e){
            // Catches failures thrown while building or enqueueing the call, such as the JSON
            // parse above, and hides the overlay.
            new Alert(DeligateRequestDetails.this,""+e.getMessage()).show();
            loadingUtils.hide();
            e.printStackTrace();
        }
    }

    /*Menu Details*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates menu_one, whose Home, MyOrders, Account and action_settings items are handled
        // below.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        int id = item.getItemId();
        // There are no early returns, so after the up arrow finishes the activity the later checks
        // still run, though none match this ID.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        if (id == R.id.Home)
        {
            // Navi comes from the intent extra and picks the screen to return to: "Operations"
            // goes there, and any other value goes to Home.
            if (Navi.equals("Operations"))
            {
                ChangeActivityHelper.changeActivity(DeligateRequestDetails.this, Operations.class,true);
            }
            else
            {
                ChangeActivityHelper.changeActivity(DeligateRequestDetails.this, Home.class,true);
            }
        }
        if (id == R.id.MyOrders)
        {
            // The MyOrders item only shows a toast.
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account)
        {
            // Account and Settings pass false where the Home item passes true to
            // ChangeActivityHelper.
            ChangeActivityHelper.changeActivity(DeligateRequestDetails.this, MyAccount.class,false);
        }
        if (id == R.id.action_settings)
        {
            ChangeActivityHelper.changeActivity(DeligateRequestDetails.this, Settings.class,false);
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed()
    {
        // Back finishes the activity directly and does not call the superclass.
        finish();
    }
    @Override
    protected void onDestroy()
    {
        // The queue exists only if NewManagersListData has run. Stopping it halts its dispatcher
        // threads when the activity is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
    public void NewManagersListData(final String EmpID) {
        // Loads own-team and other-team managers for EmpID with a Volley POST. Successful results
        // go into the two autocomplete adapters and hide the overlay that viewRequest showed. This
        // check uses isConnectedFast, unlike the isConnected check in the Retrofit methods.
        // context is set in onCreate, so it is non-null once the activity is created.
        if ((context != null)) {
            if (!Utils.isConnectedFast(context)) {
                new Alert(context,getString(R.string.interent_not_available)).show();
                return;
            }
        }
        // getHeaders below reads the Token field, so the token is refreshed here before every
        // request, including retries.
        Token = userSession.getUserToken();

        // One queue serves every call, including retries from the error dialogs, so repeated loads
        // do not create extra queues.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // POST request for the care managers list.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, Constants.getCareManagersList, new com.android.volley.Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                JSONArray calid = new JSONArray();
                JSONArray array = new JSONArray();
                JSONObject employeedata = new JSONObject();
                final JSONArray employeemybrach = new JSONArray();

                // The _l lists hold the display names in server order. The _m maps turn a chosen
                // display name back into its EmployeeID.
                Map<String, String> employees_m = new HashMap<>();
                ArrayList<String> employees_l = new ArrayList<String>();
                Map<String, String> employees_m2 = new HashMap<>();
                ArrayList<String> employees_l2 = new ArrayList<String>();

                JSONObject obj = new JSONObject();
                try
                {
                    // "S001" fills the lists; "V001" and "V002" go to the session alert; any other
                    // code shows the data text and then closes the activity.
                    String code = response.getString("code");
                    if (code.equals("S001"))
                    {
                        JSONObject jsonObject1 = response.getJSONObject("data");
                        // The key must be present, must not be a JSON null, and must hold a
                        // non-empty array. Otherwise the own-team field keeps no adapter and gives
                        // no suggestions.
                        if (jsonObject1.has("MyTeamMembers") && !jsonObject1.getString("MyTeamMembers").equals("null")) {
                            if (jsonObject1.getJSONArray("MyTeamMembers").length() > 0) {
                                array = jsonObject1.getJSONArray("MyTeamMembers");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj2 = array.getJSONObject(i);
                                    // A display name is FirstName, a space, then LastName; for
                                    // example FirstName "F" and LastName "L" give "F L". A member
                                    // without LastName makes getString throw, which sends the
                                    // whole response to the JSONException handler.
                                    if (obj2.has("FirstName")) {
                                        employees_l.add(obj2.getString("FirstName") + " " + obj2.getString("LastName"));
                                    }
                                    if (obj2.has("EmployeeID")) {
                                        // Each member overwrites the EmployeeID field, so after
                                        // the loop it holds the last member's ID rather than the
                                        // one from CareManagerDetails.
                                        EmployeeID = obj2.getString("EmployeeID");
                                        // Names are map keys. Two members with the same full name
                                        // both appear in the list, but both map to the later
                                        // member's ID.
                                        employees_m.put(obj2.getString("FirstName") + " " + obj2.getString("LastName"), obj2.getString("EmployeeID"));
                                    }
                                }
                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(DeligateRequestDetails.this, android.R.layout.select_dialog_item, employees_l);
                                myCareManagers.setAdapter(adapter);
                                // A threshold of 1 shows suggestions after the first typed
                                // character.
                                myCareManagers.setThreshold(1);
                                myCareManagers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                                            int arg2, long arg3) {
                                        // Picking a name hides the keyboard, clears the "Not A
                                        // Valid Care Manager" error set by the button, and stores
                                        // the ID that the assign button reads.
                                        hideKeyboard();
                                        myCareManagers.setError(null);
                                        String selection = arg0.getItemAtPosition(arg2).toString();
                                        // The lookup uses the displayed text, so it relies on the
                                        // name-to-ID map built from this same response.
                                        AssignedEmployeeID = employees_m.get(selection);
                                        Toast.makeText(getApplicationContext(), AssignedEmployeeID, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                        // The other-team list is built in the same way into separate collections,
                        // so the two fields never share names or IDs.
                        if (jsonObject1.has("OtherTeamManagers") && !jsonObject1.getString("OtherTeamManagers").equals("null")) {
                            if (jsonObject1.getJSONArray("OtherTeamManagers").length() > 0) {
                                array = jsonObject1.getJSONArray("OtherTeamManagers");
                                obj = new JSONObject();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj2 = array.getJSONObject(i);
                                    if (obj2.has("FirstName")) {
                                        employees_l2.add(obj2.getString("FirstName") + " " + obj2.getString("LastName"));
                                    }
                                    if (obj2.has("EmployeeID")) {
                                        // As with EmployeeID above, MyLevelEmployeeID ends up
                                        // holding the last listed manager's ID.
                                        MyLevelEmployeeID = obj2.getString("EmployeeID");
                                        employees_m2.put(obj2.getString("FirstName") + " " + obj2.getString("LastName"), obj2.getString("EmployeeID"));
                                    }
                                }
                                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(DeligateRequestDetails.this, android.R.layout.select_dialog_item, employees_l2);
                                otherCareManagers.setAdapter(adapter2);
                                otherCareManagers.setThreshold(1);
                                otherCareManagers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                                            int arg2, long arg3) {
                                        hideKeyboard();
                                        otherCareManagers.setError(null);
                                        String selection = arg0.getItemAtPosition(arg2).toString();
                                        // Stores the ID that the other-team delegate button checks
                                        // and sends.
                                        DelegatedEmployeeID = employees_m2.get(selection);
                                        Toast.makeText(getApplicationContext(), DelegatedEmployeeID, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                        // The overlay is hidden only after both lists are handled, ending the wait
                        // that viewRequest began.
                        loadingUtils.hide();
                    }
                    else if (code.equals("V001") || code.equals("V002"))
                    {
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    }
                    else
                    {
                        // The reply's data text is shown with a period added, and the only button
                        // finishes this activity.
                        AlertDialog.Builder alert8 = new AlertDialog.Builder(DeligateRequestDetails.this).setTitle("Message").setIcon(R.drawable.logo).setCancelable(false).setMessage(response.getString("data") + ".").setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();

                            }
                        });
                        AlertDialog alert9 = alert8.create();
                        alert9.show();
                        loadingUtils.hide();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("Error", e.toString());
                    // A malformed reply shows the parsing message. Retry starts Home instead of
                    // repeating the request, and Cancel finishes the activity.
                    AlertDialog.Builder alert6 = new AlertDialog.Builder(DeligateRequestDetails.this).setTitle("Message").setIcon(R.drawable.logo).setCancelable(false).setMessage(Constants.parsing_issue).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent re = new Intent(DeligateRequestDetails.this, Home.class);
                            startActivity(re);
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();

                        }
                    });
                    AlertDialog alert7 = alert6.create();
                    alert7.show();
                    loadingUtils.hide();
                }
            }
        }, new com.android.volley.Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Volley's NoConnectionError is a subclass of NetworkError, so it must be tested
                // before NetworkError or it would fall into the plain toast branch.
                Log.e("Error", error.toString());
                error.printStackTrace();
                if (error instanceof TimeoutError)
                {
                    // With no retries set, a TimeoutError means the single 10-second attempt ran
                    // out. Settings opens wireless settings and finishes the activity; Retry calls
                    // this method again with the same EmpID.
                    AlertDialog.Builder alert6 = new AlertDialog.Builder(DeligateRequestDetails.this).setTitle("No Internet..!").setIcon(R.drawable.logo).setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.").setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            finish();
                        }
                    }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NewManagersListData(EmpID);

                        }
                    });
                    AlertDialog alert7 = alert6.create();
                    alert7.show();
                    loadingUtils.hide();
                }
                else if (error instanceof NoConnectionError)
                {
                    // The unreachable-network case offers the same buttons, but Settings here
                    // leaves the activity open.
                    AlertDialog.Builder alert = new AlertDialog.Builder(DeligateRequestDetails.this).setTitle("No Internet..!").setIcon(R.drawable.logo).setMessage("Please check your internet connection. Network is unreachable. Please Try Again.").setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NewManagersListData(EmpID);
                        }
                    });
                    AlertDialog alert1 = alert.create();
                    alert1.show();
                    loadingUtils.hide();
                }
                else if (error instanceof AuthFailureError)
                {
                    // Volley raises AuthFailureError for HTTP 401 and 403 replies, which are sent
                    // to the shared session alert.
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();
                }
                else if (error instanceof ServerError)
                {
                    // ServerError covers error status replies that are not authorization failures.
                    // Its only button starts Home instead of retrying.
                    AlertDialog.Builder alert4 = new AlertDialog.Builder(DeligateRequestDetails.this).setTitle("Message").setIcon(R.drawable.logo).setMessage("Server Couldn't Connect Right Now. Please Try Again Later.").setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent re = new Intent(DeligateRequestDetails.this, Home.class);
                            startActivity(re);
                        }
                    });
                    AlertDialog alert5 = alert4.create();
                    alert5.show();
                    loadingUtils.hide();
                }
                else if (error instanceof NetworkError)
                {
                    // Other network errors get only a toast; the field keeps any adapter it had
                    // before.
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
                else if (error instanceof ParseError)
                {
                    // A reply that is not valid JSON gets the same parsing dialog as a
                    // JSONException in the success listener.
                    AlertDialog.Builder alert3 = new AlertDialog.Builder(DeligateRequestDetails.this).setTitle("Message").setIcon(R.drawable.logo).setCancelable(false).setMessage(Constants.parsing_issue).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent re = new Intent(DeligateRequestDetails.this, Home.class);
                            startActivity(re);
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    AlertDialog alert6 = alert3.create();
                    alert6.show();
                    loadingUtils.hide();
                }
                else
                {
                    // Any other VolleyError ends here with a toast.
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        })
        {
            @Override
            public byte[] getBody()
            {
                // getBody is overridden, so the POST body is exactly {"EmployeeID": EmpID}, built
                // each time Volley asks for it.
                JSONObject postData = new JSONObject();
                try {
                    postData.put("EmployeeID", EmpID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("PostDetails",postData.toString());
                // getBytes uses the platform default charset, which is UTF-8 on Android, matching
                // the JSON content type.
                return postData.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                // The Content-Type and token headers are returned here; the token is taken from
                // the Token field when Volley reads the headers.
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }
        };
        // 10000 ms timeout, 0 retries and a 1.0 backoff multiplier mean exactly one 10-second
        // attempt before the TimeoutError branch runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        requestQueue.add(stringRequest);
    }
    public void hideKeyboard() {
        // Only hide the keyboard when a view has focus
        View view = this.getCurrentFocus();
        // getCurrentFocus is null when no view has focus, and the token needed to hide the
        // keyboard comes from that view.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    private void delegateRequest( final String RequestId, final String note){
        // Sends the request to the team lead: the body carries the request ID, the given note, the
        // stored coordinates and status "Delegated", with no EmployeeID. The RequestId parameter
        // shadows the field of the same name. The offline check returns before the overlay is
        // shown.
        if(!Utils.isConnected(DeligateRequestDetails.this)){
            new Alert(DeligateRequestDetails.this,getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Version", "2");
        headers.put("x-fiftyaccess-token",userSession.getUserToken());

        final JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("RequestID",RequestId);
            jsonObject.put("Note",note);
            jsonObject.put("Latitude",Lat);
            jsonObject.put("Longitude",Lng);
            // The status is the same "Delegated" the other-team path sends; what differs is that
            // no EmployeeID is included.
            jsonObject.put("Status","Delegated");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The same serialize and parse step as in viewRequest. A JSONException here is the
            // only exception the closing catch handles.
            RequestBody requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(String.valueOf(jsonObject)).toString()));
            Call<GeneralResponse> call = RestClient.getWebApi().updateRequestStatus(headers, requestBody);
            call.enqueue(new retrofit2.Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    // Unlike viewRequest, there is no separate 440 branch; every non-200 reply
                    // goes to the error-body handling below.
                    if (response.code() == 200) {
                        final GeneralResponse employeePayload = response.body();
                        if (employeePayload != null) {
                            String code = employeePayload.getCode();
                            // Either "S001" or "U001" counts as success.
                            if(code.equals("S001")|| code.equals("U001")){
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(DeligateRequestDetails.this);
                                // The success dialog cannot be cancelled. Continue routes by Navi,
                                // the same way as the Home menu item.
                                alertDialog.setIcon(R.drawable.confirmation)
                                        .setTitle("Success")
                                        .setMessage("Task Moved to Delegates.")
                                        .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (Navi.equals("Operations")) {
                                                    ChangeActivityHelper.changeActivity(DeligateRequestDetails.this, Operations.class,true);
                                                } else {
                                                    ChangeActivityHelper.changeActivity(DeligateRequestDetails.this, Home.class, true);
                                                }
                                            }

                                        }).setCancelable(false).show();
                                loadingUtils.hide();
                            }else {
                                loadingUtils.hide();
                                // Any other code shows the reply's data text as a short toast and
                                // stays on this screen.
                                String msg = employeePayload.getData().toString();
                                Toast.makeText(DeligateRequestDetails.this, "" + msg, Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            loadingUtils.hide();
                            new Alert(DeligateRequestDetails.this,"Something went wrong.").show();
                        }
                    }
                    else
                    {
                        loadingUtils.hide();
                        final Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse response1=new GeneralResponse();
                        try {
                            // The error body is parsed with the shared Gson, and its data is shown
                            // with Retry, which calls this method again with the same ID and note.
                            response1 = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(DeligateRequestDetails.this, "" + response1.getData(), getString(R.string.retry),getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    delegateRequest(RequestId,note);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(DeligateRequestDetails.this,"Something went wrong.").show();
                        }catch (NullPointerException e){
                            new Alert(DeligateRequestDetails.this,"Something went wrong. Please try again.").show();
                        }
                    }
                }
                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    if(t instanceof SocketTimeoutException){
                        // The buttons are passed in the opposite order to viewRequest: the first
                        // (onOk) opens settings and finishes, and the second (onCancel) retries.
                        new Alert(DeligateRequestDetails.this,getString(R.string.slow_internet),getString(R.string.settings),getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(
                                        android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                delegateRequest(RequestId,note);
                            }
                        }).show();
                    }
                    else if(t instanceof IOException)
                    {
                        // For other I/O failures Cancel does nothing, so the user stays on this
                        // screen, unlike viewRequest, which finishes here.
                        new Alert(DeligateRequestDetails.this,t.getLocalizedMessage(),getString(R.string.retry),getString(R.string.cancel),new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                delegateRequest(RequestId,note);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    }
                    else
                    {
                        new Alert(DeligateRequestDetails.this,""+t.getLocalizedMessage(),getString(R.string.retry),getString(R.string.cancel),new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                delegateRequest(RequestId,note);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    }
                }
            });
        }
        catch (JSONException e){
            // Only a JSONException from building the body is caught here; it shows a toast and
            // hides the overlay.
            Toast.makeText(getApplicationContext(),"Something went wrong. Please try again",Toast.LENGTH_SHORT).show();
            loadingUtils.hide();
            e.printStackTrace();
        }
    }
    private void assignRequest(final String status, final String Flag, final String EmployeeID, final String Note){
        // Sends an assignment or other-team delegation. The body carries the given status, the
        // stored coordinates, the chosen manager's ID, the RequestId field from the extras and the
        // note. Flag is not placed in the body; it is only passed along on retries. The offline
        // check returns before the overlay is shown.
        if(!Utils.isConnected(DeligateRequestDetails.this)){
            new Alert(DeligateRequestDetails.this,getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Version", "2");
        headers.put("x-fiftyaccess-token",userSession.getUserToken());

        final JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("Status",status);
            jsonObject.put("Latitude",Lat);
            jsonObject.put("Longitude",Lng);
            // EmployeeID here is the parameter, the ID picked from an autocomplete list. It
            // shadows the field of the same name that viewRequest fills.
            jsonObject.put("EmployeeID",EmployeeID);
            // RequestId is the activity field, since this method has no request ID parameter.
            jsonObject.put("RequestID",RequestId);
            jsonObject.put("Note",Note);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            RequestBody requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(String.valueOf(jsonObject)).toString()));
            Call<GeneralResponse> call = RestClient.getWebApi().updateRequestStatus(headers, requestBody);
            call.enqueue(new retrofit2.Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    if (response.code() == 200) {
                        final GeneralResponse employeePayload = response.body();
                        if (employeePayload != null) {
                            String code = employeePayload.getCode();
                            // The same "S001" or "U001" success rule as delegateRequest. Here the
                            // dialog shows the server's data text instead of a fixed message.
                            if(code.equals("S001")|| code.equals("U001")){
                                AlertDialog.Builder alertDialog=new AlertDialog.Builder(DeligateRequestDetails.this)
                                        .setTitle("Message")
                                        .setIcon(R.drawable.logo)
                                        .setMessage(employeePayload.getData().toString())
                                        .setCancelable(false)
                                        .setPositiveButton("Continue", new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Continue returns to Operations when Navi is
                                                // "Operations" and to Home otherwise. Changing Navi
                                                // handling here without delegateRequest would make
                                                // the two paths return to different places.
                                                if (Navi.equals("Operations")) {
                                                    ChangeActivityHelper.changeActivity(DeligateRequestDetails.this, Operations.class,true);
                                                } else {
                                                    ChangeActivityHelper.changeActivity(DeligateRequestDetails.this, Home.class, true);
                                                }
                                            }

                                        });
                                AlertDialog alert=alertDialog.create();
                                alert.show();
                                loadingUtils.hide();
                            }else {
                                loadingUtils.hide();
                                // Any other code shows the data text as a toast and keeps the
                                // chosen manager and note, so the user can correct them and press
                                // the button again.
                                String msg = employeePayload.getData().toString();
                                Toast.makeText(DeligateRequestDetails.this, "" + msg, Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            loadingUtils.hide();
                            new Alert(DeligateRequestDetails.this,"Something went wrong.").show();
                        }
                    }
                    else
                    {
                        loadingUtils.hide();
                        final Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse response1=new GeneralResponse();
                        try {
                            // The error body is parsed and shown with Retry, which repeats the
                            // call with the same status, Flag, manager ID and note.
                            response1 = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(DeligateRequestDetails.this, "" + response1.getData(), getString(R.string.retry),getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    assignRequest(status,Flag,EmployeeID,Note);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(DeligateRequestDetails.this,"Something went wrong.").show();
                        }catch (NullPointerException e){
                            new Alert(DeligateRequestDetails.this,"Something went wrong. Please try again.").show();
                        }
                    }
                }
                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    if(t instanceof SocketTimeoutException){
                        // As in delegateRequest, the first button opens settings and finishes, and
                        // the second retries; this is the reverse of viewRequest's order.
                        new Alert(DeligateRequestDetails.this,getString(R.string.slow_internet),getString(R.string.settings),getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(
                                        android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                assignRequest(status,Flag,EmployeeID,Note);
                            }
                        }).show();
                    }
                    else if(t instanceof IOException)
                    {
                        // Other I/O failures offer Retry, while Cancel leaves the user on this
                        // screen with their inputs intact.
                        new Alert(DeligateRequestDetails.this,t.getLocalizedMessage(),getString(R.string.retry),getString(R.string.cancel),new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                assignRequest(status,Flag,EmployeeID,Note);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    }
                    else
                    {
                        new Alert(DeligateRequestDetails.this,""+t.getLocalizedMessage(),getString(R.string.retry),getString(R.string.cancel),new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                assignRequest(status,Flag,EmployeeID,Note);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    }
                }
            });
        }
        catch (JSONException e){
            // Only a JSONException from building the body reaches this catch; it shows a toast and
            // hides the overlay shown above.
            Toast.makeText(getApplicationContext(),"Something went wrong. Please try again",Toast.LENGTH_SHORT).show();
            loadingUtils.hide();
            e.printStackTrace();
        }
    }
}

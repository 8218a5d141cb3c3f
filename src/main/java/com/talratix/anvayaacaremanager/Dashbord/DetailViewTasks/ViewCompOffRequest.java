/*
 * Shows one comp-off request fetched from the server by its ID. The screen works in one of two
 * modes, chosen by the "Nav" extra. A team screen ("TeamCompOffs") loads the allowed statuses into
 * a spinner so the request can be approved or rejected. Any other caller gets an edit form for its
 * own request. onCreate sets the mode and starts the detail fetch, whose callback hands the record
 * to loadCompOffDetails to fill the labels and prefill the edit fields. Edit, status update and
 * cancel all go through updateCompOffRequest, which posts a JSON body and returns to the CompOffs
 * list on success. Shared fields such as CompOffID, WorkedHours, Contact and selItem connect the
 * fetch results to the button handlers and the Call menu item.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.CompOffData;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.CompOffStatus;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity state is kept in package-private fields that are written by the network callbacks and
 * read later by the click handlers, so the order in which they are filled matters.
 */
public class ViewCompOffRequest extends AppCompatActivity {

    /**
     * Read-only labels filled by loadCompOffDetails once the detail response arrives.
     */
    TextView empName,contactNumber,compOffForService,requestedHours,approvedHours,compOffReason,compOffStatus,serviceDate;
    LinearLayout compOffUpdateLayout,compOffEditLayout;
    Button UpdateCompOffButton,CancelCompOff,EditCompOffButton;
    /**
     * These string fields start as "Not Found", and that text is what the screen shows for any key
     * missing from the server's data object. CompOffID comes from the launching intent and is
     * reused by every update call.
     */
    String CompOffID,CreatedPersonName="Not Found",ContactNumber="Not Found",AliasName="Not Found",WorkedHours="Not Found";
    /**
     * selItem holds the chosen status label with spaces turned into underscores. It stays null
     * until the spinner reports a selection. Token is copied from the session, but the requests
     * read the token from the session directly.
     */
    String ApprovedWorkedHours="Not Found",Note="Not Found",Status="Not Found",ServiceDate="Not Found",selItem,Token;
    Spinner status_compoffs_spinner;
    /**
     * Nav is the caller's mode string and is passed back when navigating to CompOffs. Contact
     * holds the raw phone number and stays null unless the record has ContactNumber, which the
     * Call menu item checks.
     */
    String Nav,Contact;
    /**
     * approvedWorkedHours and approvedWorkedReason belong to the team update form. editWorkedHours
     * and editReason belong to the own-request edit form and are prefilled from the loaded record.
     */
    EditText approvedWorkedHours,approvedWorkedReason,editWorkedHours,editReason;
    /**
     * Built in compOffStatusDetails only after a successful status response, so it stays null in
     * edit mode.
     */
    ArrayAdapter<String> DataAdapter = null;

    /**
     * Backing list for the status spinner. Position 0 is the "Select Status" hint, and the server
     * options follow it. The list is appended to and never cleared.
     */
    final List<String> list=new ArrayList<String>();
    CommonAlertDialog commonAlertDialog;
    UserSession userSession;
    LoadingUtils loadingUtils;
    PreferencesUtil preferencesUtil;

    /**
     * Matched in onRequestPermissionsResult to recognise the CALL_PHONE permission request.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private static final boolean TODO = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_comp_off_request);

        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        // Enables the up arrow, which onOptionsItemSelected handles through android.R.id.home by
        // finishing.
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        empName=(TextView) findViewById(R.id.empName);
        contactNumber=(TextView) findViewById(R.id.contactNumber);
        compOffForService=(TextView) findViewById(R.id.compOffForService);
        requestedHours=(TextView) findViewById(R.id.requestedHours);
        approvedHours=(TextView) findViewById(R.id.approvedHours);
        compOffReason=(TextView) findViewById(R.id.compOffReason);
        compOffStatus=(TextView) findViewById(R.id.compOffStatus);
        serviceDate=(TextView) findViewById(R.id.serviceDate);

        compOffUpdateLayout=(LinearLayout) findViewById(R.id.compOffUpdateLayout);
        // Both forms start hidden. The update form is shown only after the status options load,
        // and the edit form is shown only for non-team callers.
        compOffUpdateLayout.setVisibility(View.GONE);
        compOffEditLayout=(LinearLayout) findViewById(R.id.compOffEditLayout);
        compOffEditLayout.setVisibility(View.GONE);

        CancelCompOff=(Button) findViewById(R.id.CancelCompOff);
        // INVISIBLE rather than GONE keeps the button's layout space. Cancel and Edit are shown
        // only when the loaded record's status is "Requested".
        CancelCompOff.setVisibility(View.INVISIBLE);

        status_compoffs_spinner=(Spinner) findViewById(R.id.status_compoffs_spinner);
        approvedWorkedHours=(EditText) findViewById(R.id.approvedWorkedHours);
        approvedWorkedReason=(EditText) findViewById(R.id.approvedWorkedReason);
        editWorkedHours=(EditText) findViewById(R.id.editWorkedHours);
        editReason=(EditText) findViewById(R.id.editReason);

        UpdateCompOffButton=(Button) findViewById(R.id.UpdateCompOffButton);
        EditCompOffButton=(Button) findViewById(R.id.EditCompOffButton);
        EditCompOffButton.setVisibility(View.INVISIBLE);

        // With no extras, Nav falls back to "Home" and CompOffID stays null, yet
        // viewCompoffDetails below still runs with that null ID.
        Bundle b = getIntent().getExtras();
        if(b==null)
        {
            Nav="Home";
        }
        else
        {
            Nav = b.getString("Nav");
            CompOffID = b.getString("CompOffID");

            Token = userSession.getUserToken();

            // Team mode starts two requests: the status list here and the detail fetch below. Both
            // share the one loadingUtils indicator, and each hides it when it finishes.
            if(Nav.equals("TeamCompOffs"))
            {
                compOffStatusDetails();

                status_compoffs_spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Reverses the space substitution made when the options were loaded. For
                        // example, the hint "Select Status" becomes "Select_Status", which the
                        // update handler treats as no choice. Only underscores are restored, so a
                        // server value "A-B" shown as "A B" comes back as "A_B".
                        selItem = status_compoffs_spinner.getSelectedItem().toString().replaceAll(" ","_");

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
            else {
                // For own requests only the edit form is shown. The status spinner has no
                // listener, so selItem stays null.
                compOffEditLayout.setVisibility(View.VISIBLE);
            }
        }
        // Runs in both modes. Its result fills the labels and decides whether Cancel and Edit
        // become visible.
        viewCompoffDetails();

        EditCompOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hours must be non-blank and parse to an integer above zero. For example, "3"
                // passes while "0" and "" are rejected. The reason must then be non-blank.
                if(editWorkedHours.getText().toString().trim().isEmpty()|| Integer.parseInt(editWorkedHours.getText().toString().trim())<=0){
                    editWorkedHours.setError("Required Worked Hours");
                    editWorkedHours.requestFocus();
                } else if (editReason.getText().toString().trim().isEmpty()) {
                    editReason.setError("Required Reason For Comp OFf");
                    editReason.requestFocus();
                } else {
                    // An edit resubmits the request with status "Requested" and type "Edit",
                    // sending the edited hours in the ApprovedWorkedHours slot of the body.
                    updateCompOffRequest(editReason.getText().toString().trim(),"Requested",editWorkedHours.getText().toString().trim(),CompOffID,"Edit");
                }
            }
        });

        UpdateCompOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // selItem is null before any spinner callback, and "Select_Status" is the disabled
                // hint row. Both count as no status chosen.
                if (selItem == null || selItem.equals("null") || selItem.equals("") || selItem.equals("Select_Status")) {
                    setSpinnerError(status_compoffs_spinner,"Required Status");
                }
                else
                {
                    // "Approved" requires both hours and a note, and the early returns stop the
                    // update. Any other status needs only the note, so the hours may be sent as an
                    // empty string.
                    if(selItem.equals("Approved")){
                        if (approvedWorkedHours.getText().toString().trim().isEmpty()){
                            approvedWorkedHours.setError("Required Hours");
                            approvedWorkedHours.requestFocus();
                            return;
                        }
                        else if (approvedWorkedReason.getText().toString().trim().isEmpty()){
                            approvedWorkedReason.setError("Required Note");
                            approvedWorkedReason.requestFocus();
                            return;
                        }
                    }

                    // The note check is repeated for non-approved statuses. An approved choice has
                    // already passed its own note check above.
                    if (!selItem.equals("Approved")&&approvedWorkedReason.getText().toString().trim().isEmpty()){
                        approvedWorkedReason.setError("Required Note");
                        approvedWorkedReason.requestFocus();
                    }
                    else {
                        // Team updates use type "Update" and send the underscore form of the
                        // chosen label as the status.
                        updateCompOffRequest(approvedWorkedReason.getText().toString().trim(),selItem,approvedWorkedHours.getText().toString().trim(),CompOffID,"Update");
                    }
                }
            }
        });

        // Asks for confirmation before cancelling. The dialog cannot be dismissed by tapping
        // outside, so the user must answer Yes or No.
        CancelCompOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new AlertDialog.Builder(ViewCompOffRequest.this)
                        .setTitle("Alert..!")
                        .setIcon(R.drawable.message)
                        .setMessage("Are You Sure Want to Cancel the Comp Off.")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A cancel sends "Cancelled" as both the note and the status. It
                                // resends the loaded WorkedHours, which is still "Not Found" if
                                // the record lacked that key.
                                updateCompOffRequest("Cancelled",
                                        "Cancelled", WorkedHours, CompOffID,"Update");
                            }
                        })
                        .setNegativeButton("No", null)
                        .create()
                        .show();
            }
        });

    }

    /**
     * Fetches the statuses this user may set and builds the status spinner from them. Success
     * reveals the update form, and failures offer a retry that calls this method again.
     */
    private void compOffStatusDetails() {

        // When offline it shows an alert and returns before the loader is shown, so nothing is
        // left to hide.
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        // Content-Type, version "2" and the session token are passed to the web API call as a
        // string map. The same three entries are built by each request in this class.
        Map<String, String> searchParams = new HashMap<>();
        searchParams.put("Content-Type", "application/json");
        searchParams.put("Version","2");
        searchParams.put("x-fiftyaccess-token",userSession.getUserToken());
        try {

            // enqueue runs the call asynchronously, and Retrofit on Android delivers the callbacks
            // on the main thread, which allows the direct view updates inside them.
            RestClient.getWebApi().viewCompOffStatusDetails(searchParams).enqueue(new Callback<CompOffStatus>() {
                @Override
                public void onResponse(Call<CompOffStatus> call, Response<CompOffStatus> response)
                {
                    // HTTP 200 is the only path that reads the body. 440 is handled as an expired
                    // session, and every other code is parsed as an error body.
                    if(response.code() == HttpURLConnection.HTTP_OK)
                    {
                        if (response.isSuccessful())
                        {
                            CompOffStatus status = response.body();

                            if(status != null)
                            {
                                // "S001" in the body's code field marks success. Any other code,
                                // even with HTTP 200, shows "Data Not Found.".
                                if(status.getCode().equals("S001"))
                                {

                                    // The hint goes in first so it sits at position 0, which the
                                    // adapter below disables and greys out.
                                    list.add("Select Status");

                                    ArrayList<String> AvailableCompoffs = new ArrayList<String>();
                                    AvailableCompoffs = status.getUpdateCompOffs();
                                    for (int i=0;i<AvailableCompoffs.size();i++)
                                    {
                                        // Each of the characters - + . ^ : , and _ is replaced
                                        // with a space for display. For example, "Not_Approved" is
                                        // shown as "Not Approved".
                                        list.add(AvailableCompoffs.get(i).replaceAll("[-+.^:,_]"," "));
                                    }

                                    // isEnabled returning false at position 0 makes the hint row
                                    // unselectable in the dropdown, while every server option
                                    // stays enabled.
                                    DataAdapter = new ArrayAdapter<String>(ViewCompOffRequest.this, android.R.layout.simple_spinner_item, list) {
                                        @Override
                                        public boolean isEnabled(int position) {
                                            if (position == 0) {
                                                return false;
                                            } else {
                                                return true;
                                            }
                                        }
                                        @Override
                                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                            View view = super.getDropDownView(position, convertView, parent);
                                            TextView tv = (TextView) view;
                                            if (position == 0) {
                                                // Set the hint text color gray
                                                tv.setTextColor(Color.GRAY);
                                            } else {
                                                tv.setTextColor(Color.BLACK);
                                            }
                                            return view;
                                        }
                                    };
                                    DataAdapter.setDropDownViewResource
                                            (android.R.layout.simple_spinner_dropdown_item);

                                    status_compoffs_spinner.setAdapter(DataAdapter);

                                    // The update form becomes visible only here, so team users
                                    // cannot submit before the status options exist.
                                    compOffUpdateLayout.setVisibility(View.VISIBLE);

                                    loadingUtils.hide();
                                }
                                else {
                                    loadingUtils.hide();
                                    new Alert(ViewCompOffRequest.this, "Data Not Found.").show();
                                }
                            }
                            else {
                                loadingUtils.hide();
                                new Alert(ViewCompOffRequest.this, "Data Not Found.").show();
                            }
                        }
                        else {
                            loadingUtils.hide();
                            new Alert(ViewCompOffRequest.this, "Data Not Found.").show();
                        }
                    }
                    else if (response.code() == 440) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    }
                    else
                    {
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            // The error body is parsed as GeneralResponse and its data is shown
                            // with Retry and Cancel. A null error body or parse result ends in the
                            // NullPointerException branch.
                            generalResponse = gson.fromJson(response.errorBody().string(), generalResponse.getClass());

                            new Alert(ViewCompOffRequest.this, generalResponse.getData()+"",
                                    getString(R.string.retry),getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    compOffStatusDetails();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(ViewCompOffRequest.this, "Something went wrong.").show();
                        }
                        catch (NullPointerException n){
                            new Alert(ViewCompOffRequest.this, "Something went wrong. please try again.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CompOffStatus> call, Throwable t)
                {
                    loadingUtils.hide();

                    // On the Alert, the first button label maps to onOk and the second to
                    // onCancel. Here Settings opens the wireless settings screen and Retry re-runs
                    // the request.
                    if (t instanceof SocketTimeoutException) {
                        new Alert(ViewCompOffRequest.this, getString(R.string.slow_internet),
                                getString(R.string.settings), getString(R.string.retry),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    }

                                    @Override
                                    public void onCancel() {

                                        compOffStatusDetails();
                                    }
                                }).show();

                    }
                    else if (t instanceof IOException) {
                        new Alert(ViewCompOffRequest.this, t.getLocalizedMessage() ,
                                getString(R.string.settings), getString(R.string.retry),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    }

                                    @Override
                                    public void onCancel() {

                                        compOffStatusDetails();
                                    }
                                }).show();
                    }
                    else{
                        // For any other failure, Retry re-runs the request and Cancel closes the
                        // screen, because without status options the update form cannot work.
                        new Alert(ViewCompOffRequest.this, ""+t.getLocalizedMessage() ,
                                getString(R.string.retry),getString(R.string.cancel),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        compOffStatusDetails();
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
        catch (Exception e)
        {
            Toast.makeText(this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            loadingUtils.hide();
            e.printStackTrace();
        }

    }

    /**
     * Fetches the request identified by CompOffID. On success it passes the record to
     * loadCompOffDetails, which then hides the loader. Its error handling matches
     * compOffStatusDetails, except that cancelling an unknown failure leaves the screen open.
     */
    private void viewCompoffDetails() {

        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        Map<String, String> searchParams = new HashMap<>();
        searchParams.put("Content-Type", "application/json");
        searchParams.put("Version","2");
        searchParams.put("x-fiftyaccess-token",userSession.getUserToken());
        try {

            RestClient.getWebApi().viewCompOffRequest(searchParams, CompOffID).enqueue(new Callback<CompOffData>() {
                @Override
                public void onResponse(Call<CompOffData> call, Response<CompOffData> response)
                {
                    if(response.code() == HttpURLConnection.HTTP_OK)
                    {
                        if (response.isSuccessful())
                        {
                            CompOffData compOffData = response.body();

                            if(compOffData != null)
                            {
                                // The loader is not hidden on this branch because
                                // loadCompOffDetails hides it after filling the views.
                                if(compOffData.getCode().equals("S001"))
                                {
                                    loadCompOffDetails(compOffData);
                                }
                                else {
                                    loadingUtils.hide();
                                    new Alert(ViewCompOffRequest.this, "Data Not Found.").show();
                                }
                            }
                            else {
                                loadingUtils.hide();
                                new Alert(ViewCompOffRequest.this, "Data Not Found.").show();
                            }
                        }
                        else {
                            loadingUtils.hide();
                            new Alert(ViewCompOffRequest.this, "Data Not Found.").show();
                        }
                    }
                    else if (response.code() == 440) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    }
                    else
                    {
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            generalResponse = gson.fromJson(response.errorBody().string(), generalResponse.getClass());

                            new Alert(ViewCompOffRequest.this, generalResponse.getData()+"",
                                    getString(R.string.retry),getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewCompoffDetails();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(ViewCompOffRequest.this, "Something went wrong.").show();
                        }
                        catch (NullPointerException n){
                            new Alert(ViewCompOffRequest.this, "Something went wrong. please try again.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CompOffData> call, Throwable t)
                {
                    loadingUtils.hide();

                    if (t instanceof SocketTimeoutException) {
                        new Alert(ViewCompOffRequest.this, getString(R.string.slow_internet),
                                getString(R.string.settings), getString(R.string.retry),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    }

                                    @Override
                                    public void onCancel() {

                                        viewCompoffDetails();
                                    }
                                }).show();

                    }
                    else if (t instanceof IOException) {
                        new Alert(ViewCompOffRequest.this, t.getLocalizedMessage() ,
                                getString(R.string.settings), getString(R.string.retry),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    }

                                    @Override
                                    public void onCancel() {

                                        viewCompoffDetails();
                                    }
                                }).show();
                    }
                    else{
                        // Cancel here only dismisses the alert, so the screen stays open with its
                        // default "Not Found" values.
                        new Alert(ViewCompOffRequest.this, ""+t.getLocalizedMessage() ,
                                getString(R.string.retry),getString(R.string.cancel),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        viewCompoffDetails();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).show();
                    }
                }
            });
        }
        catch (Exception e)
        {
            Toast.makeText(this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            loadingUtils.hide();
            e.printStackTrace();
        }

    }

    /**
     * Copies known keys from the response data into the display fields and then writes them to the
     * views. A missing key keeps the field's previous value, and any exception shows a toast and
     * hides the loader.
     */
    private void loadCompOffDetails(CompOffData ViewCompOffData)
    {
        try {
            // Re-serialising the data with Gson and parsing it as a JSONObject allows each key to
            // be checked with has() without knowing the data's declared type.
            String data = new Gson().toJson(ViewCompOffData.getData());

            JSONObject jsonObj = new JSONObject(data);

            if(jsonObj.has("CreatedPersonName"))
            {
                CreatedPersonName = jsonObj.getString("CreatedPersonName");
            }
            if(jsonObj.has("ContactNumber"))
            {
                ContactNumber = jsonObj.getString("ContactNumber");
                // Contact is set only here, so the Call menu item stays disabled ("Mobile Number
                // Not Found") until the record includes a number.
                Contact = jsonObj.getString("ContactNumber");
            }
            if(jsonObj.has("AliasName"))
            {
                AliasName = jsonObj.getString("AliasName");
            }
            if(jsonObj.has("Note"))
            {
                Note = jsonObj.getString("Note");
                // The edit form is prefilled with the stored note and hours, so an unchanged form
                // resubmits the same values.
                editReason.setText(Note);
            }
            if(jsonObj.has("WorkedHours"))
            {
                WorkedHours = jsonObj.getString("WorkedHours");
                editWorkedHours.setText(jsonObj.getString("WorkedHours"));
            }
            if(jsonObj.has("ApprovedWorkedHours"))
            {
                // A non-empty value gets a unit suffix, so "4" becomes "4 Hours". An empty string
                // resets the field to "Not Found".
                if(!jsonObj.getString("ApprovedWorkedHours").equals("")&&jsonObj.getString("ApprovedWorkedHours")!=null)
                {
                    ApprovedWorkedHours = jsonObj.getString("ApprovedWorkedHours")+" Hours";
                }
                else
                {
                    ApprovedWorkedHours="Not Found";
                }
            }
            if(jsonObj.has("ServiceDate"))
            {
                // The calendar's zone is the device's default, so the date is shown in local time.
                Calendar cal = Calendar.getInstance();
                TimeZone tz = cal.getTimeZone();

                /* date formatter in local timezone */
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a");
                sdf.setTimeZone(tz);

                long startTime = jsonObj.getLong("ServiceDate");

                // ServiceDate arrives in seconds, and Date expects milliseconds. For example,
                // 86400 becomes 86400000, which formats as "02 Jan 1970 12:00 AM" with a UTC zone
                // and English locale.
                startTime = startTime * 1000L;

                ServiceDate = sdf.format(new Date(startTime));
            }
            if(jsonObj.has("Status"))
            {
                Status = jsonObj.getString("Status");
            }

            empName.setText(CreatedPersonName);
            contactNumber.setText(ContactNumber);
            compOffForService.setText(AliasName);
            serviceDate.setText(ServiceDate);
            // The " Hours" suffix is added here for every value, while ApprovedWorkedHours already
            // carries its suffix from above.
            requestedHours.setText(WorkedHours+" Hours");
            approvedHours.setText(ApprovedWorkedHours);
            compOffReason.setText(Note);
            compOffStatus.setText(Status);

            // Only a request still in "Requested" can be cancelled or edited, so only then are
            // both buttons shown. Any other status leaves them invisible.
            if (Status.equals("Requested")){
                CancelCompOff.setVisibility(View.VISIBLE);
                EditCompOffButton.setVisibility(View.VISIBLE);
            }
            loadingUtils.hide();
        }
        catch (Exception e)
        {
            Toast.makeText(this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            loadingUtils.hide();
            e.printStackTrace();
        }
    }

    /**
     * Marks a spinner as invalid by putting an error and red text on its currently shown row, then
     * opens the dropdown. Nothing happens if no row view exists or the row is not a TextView.
     */
    private void setSpinnerError(Spinner spinner, String error){
        View selectedView = spinner.getSelectedView();
        if (selectedView != null && selectedView instanceof TextView) {
            spinner.requestFocus();
            TextView selectedTextView = (TextView) selectedView;
            // The error text passed to setError here does not matter. It only puts the error icon
            // on the row.
            selectedTextView.setError("error"); // any name of the error will do
            selectedTextView.setTextColor(Color.RED); //text color in which you want your error message to be displayed
            // Only the shown text changes, not the adapter data, so selecting an item afterwards
            // restores a normal label.
            selectedTextView.setText(error); // actual error message
            spinner.performClick(); // to open the spinner list if error is found.
        }
    }

    /**
     * Posts a change to one comp-off. reason becomes Note, status becomes Status, approvedHour
     * becomes ApprovedWorkedHours and type becomes Type. The parameters are final so the retry
     * callbacks can resend exactly the same request.
     */
    private void updateCompOffRequest(final String reason, final String status, final String approvedHour, final String id, final String type) {

        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        Map<String, String> searchParams = new HashMap<>();
        searchParams.put("Content-Type", "application/json");
        searchParams.put("Version","2");
        searchParams.put("x-fiftyaccess-token",userSession.getUserToken());
        // A failure while putting a value only prints the stack trace, and the body is still sent
        // with whichever keys were set.
        JSONObject jsonobject = new JSONObject();
        try {

            jsonobject.put("Note",reason);
            jsonobject.put("CompOffID",id);
            jsonobject.put("Status",status);
            jsonobject.put("ApprovedWorkedHours",approvedHour);
            jsonobject.put("Type",type);

        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The JSONObject is turned into a string and then into a UTF-8 JSON request body for
            // the POST.
            RequestBody JSON_OBJECT = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(jsonobject)).toString());

            RestClient.getWebApi().updateCompoffRequest(searchParams,JSON_OBJECT).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response)
                {
                    if(response.code() == HttpURLConnection.HTTP_OK)
                    {
                        if (response.isSuccessful())
                        {
                            GeneralResponse viewTask = response.body();

                            if(viewTask != null)
                            {
                                // On "S001" a non-cancellable dialog shows the server message. Its
                                // Continue button is the only way forward and opens CompOffs,
                                // passing Nav under both "NavEs" and "Nav".
                                if(viewTask.getCode().equals("S001"))
                                {
                                    new AlertDialog.Builder(ViewCompOffRequest.this)
                                            .setTitle("Success")
                                            .setIcon(R.drawable.message)
                                            .setMessage(""+viewTask.getData())
                                            .setCancelable(false)
                                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("NavEs", Nav);
                                                    bundle.putString("Nav", Nav);
                                                    ChangeActivityHelper.changeActivity(ViewCompOffRequest.this, CompOffs.class, true, bundle);
                                                }
                                            })
                                            .create()
                                            .show();

                                    // Navigation happens later, from the dialog button.
                                    loadingUtils.hide();
                                }
                                else {
                                    loadingUtils.hide();
                                    new Alert(ViewCompOffRequest.this, ""+viewTask.getData()).show();
                                }
                            }
                            else {
                                loadingUtils.hide();
                                new Alert(ViewCompOffRequest.this, "Data Not Found.").show();
                            }
                        }
                        else {
                            loadingUtils.hide();
                            new Alert(ViewCompOffRequest.this, "Data Not Found.").show();
                        }
                    }
                    else if (response.code() == 440) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    }
                    else
                    {
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            generalResponse = gson.fromJson(response.errorBody().string(), generalResponse.getClass());

                            new Alert(ViewCompOffRequest.this, generalResponse.getData()+"",
                                    getString(R.string.retry),getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    // Retry reuses the captured arguments, so the same note,
                                    // status, hours, ID and type are sent again.
                                    updateCompOffRequest(reason,status,approvedHour,id,type);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(ViewCompOffRequest.this, "Something went wrong.").show();
                        }
                        catch (NullPointerException n){
                            new Alert(ViewCompOffRequest.this, "Something went wrong. please try again.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t)
                {
                    loadingUtils.hide();

                    if (t instanceof SocketTimeoutException) {
                        new Alert(ViewCompOffRequest.this, getString(R.string.slow_internet),
                                getString(R.string.settings), getString(R.string.retry),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        // Unlike the two fetch methods, opening the settings
                                        // screen here also closes this screen.
                                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {

                                        updateCompOffRequest(reason,status,approvedHour,id,type);
                                    }
                                }).show();

                    }
                    else if (t instanceof IOException) {
                        new Alert(ViewCompOffRequest.this, t.getLocalizedMessage() ,
                                getString(R.string.settings), getString(R.string.retry),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {

                                        updateCompOffRequest(reason,status,approvedHour,id,type);
                                    }
                                }).show();
                    }
                    else{
                        new Alert(ViewCompOffRequest.this, ""+t.getLocalizedMessage() ,
                                getString(R.string.retry),getString(R.string.cancel),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        updateCompOffRequest(reason,status,approvedHour,id,type);
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Cancelling an unknown failure closes the screen without
                                        // sending the change.
                                        finish();
                                    }
                                }).show();
                    }
                }
            });
        }
        catch (Exception e)
        {
            Toast.makeText(this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            loadingUtils.hide();
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared app menu, which includes the Call, Home, MyOrders, Account and
        // Settings items handled below.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // There is no return after finish(), so the remaining id checks still run before the call
        // reaches super.
        if(item.getItemId() == android.R.id.home)finish();

        if(item.getItemId() == R.id.Call)
        {
            // Without CALL_PHONE permission, a tap only triggers the permission request. The user
            // must tap Call again after granting it.
            if (getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                insertDummyContactWrapper();
            } else {
                // Contact is null until loadCompOffDetails has seen a ContactNumber key.
                if(Contact == null)
                {
                    Toast.makeText(getApplicationContext(),"Mobile Number Not Found" ,Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // ACTION_CALL dials at once instead of opening the dialer, which is why
                    // CALL_PHONE is required.
                    intent.setData(Uri.parse("tel:" + Contact));

                    // A second permission check just before startActivity. If the permission was
                    // revoked in between, the call is skipped and the item still counts as
                    // handled.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return true;
                    }
                    startActivity(intent);
                }
            }
        }

        if(id == R.id.Home)
        {
            // Home is opened with the helper's flag set to true, while Account and Settings below
            // pass false.
            ChangeActivityHelper.changeActivity(this, Home.class, true);
        }
        if(id == R.id.MyOrders)
        {
            Toast.makeText(getApplicationContext(),"Comming Soon" ,Toast.LENGTH_SHORT).show();
        }

        if(id == R.id.Account)
        {
            ChangeActivityHelper.changeActivity(this, MyAccount.class, false);
        }

        if(id == R.id.action_settings)
        {
            ChangeActivityHelper.changeActivity(this, Settings.class, false);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Hides the loading indicator so it does not outlive the activity when a request is still
        // pending at destroy time.
        loadingUtils.hide();
    }

    @Override
    public void onBackPressed(){
        // Back closes this screen without the navigation to CompOffs that follows a successful
        // update.
        finish();
    }

    /**
     * Builds two insert operations. The first creates a raw contact with null account type and
     * name. The second adds a display-name data row whose RAW_CONTACT_ID back-references the
     * result at index 0.
     */
    private void insertDummyContact() {
        // Builds the operations for a placeholder contact; they are not applied.
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(2);
        // First, set up a new raw contact.
        ContentProviderOperation.Builder op =
                ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
        operations.add(op.build());

        // Next, set the name for the contact.
        op = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        "__DUMMY CONTACT from runtime permissions sample");
        operations.add(op.build());
    }

    /**
     * Requests CALL_PHONE and returns when it is missing. Only when the permission is already held
     * does it go on to build the contact operations.
     */
    private void insertDummyContactWrapper() {
        if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_CODE_ASK_PERMISSIONS);
            return;
        }
        insertDummyContact();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        // A grant result for request code 123 builds the contact operations, and a denial shows a
        // toast. Neither branch places the call, so the user taps Call again. Other request codes
        // go to the superclass.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    insertDummyContact();
                } else
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT)
                            .show();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
    }
}

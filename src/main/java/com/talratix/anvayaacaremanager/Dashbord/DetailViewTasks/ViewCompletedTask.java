/*
 * Shows one completed service request: its ID, sub-category, requested time, customer name,
 * payment status, phone, address, note and a status history list. onCreate fills the shared fields
 * in one of two ways. When a RequestID extra is present it calls viewRequest, which posts to the
 * server and fills the labels and history in its callback. Otherwise it parses the Request JSON
 * extra in place. The same fields then feed the buttons that open the payment, comp-off and report
 * screens, the share action that sends name, phone, address and a map link, and the Call menu
 * item, whose phone permission is requested through insertDummyContactWrapper and answered in
 * onRequestPermissionsResult.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.Context;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.MyRequestStatusTrackAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.MyRequestStatusTrackRow;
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
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.Dashbord.ViewAllReports;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the request data in plain fields shared by onCreate, the network callback and the click
 * and menu handlers. The strings and the boxed Date start null and the coordinates start at 0.0.
 * Any label whose value stays null or empty shows N/A.
 */
public class ViewCompletedTask extends AppCompatActivity {
    private static final boolean TODO = true;
    TextView completedTaskRequestId, completedTaskSubCategory, completedTaskRequestedDateTime, completedTaskCustName, completedTaskPaymentStatus, completedTaskParentMobile, completedTaskCustAddress, completedTaskCustNote;
    Button viewComReportsButton;
    PreferencesUtil preferencesUtil;
    LoadingUtils loadingUtils;
    UserSession userSession;
    CommonAlertDialog commonAlertDialog;
    String Name, AliasName;
    String Contact;
    String Address;
    String Gender;
    /**
     * Customer coordinates taken from CustomerDetails.Location. A value of 0.0 in either one
     * counts as no location, and the share action then leaves out the map link.
     */
    double Lat = 0.0;
    double Long = 0.0;
    /**
     * Requested time in seconds since the epoch, as read from RequestedDate. It is multiplied by
     * 1000 before formatting because java.util.Date takes milliseconds. A null value makes the
     * label show N/A.
     */
    Long Date;
    /**
     * These three hold the values of the last status-history entry processed by viewRequest. Each
     * entry overwrites them.
     */
    Long StatusTrackDate;
    String StatusTrackStatus;
    String StatusTrackDescription;
    String SubCategory;
    String PaymentStatus;
    String Note;
    /**
     * Raw text of the Request extra. It is parsed only when no RequestID extra was given.
     */
    String JsonObj;
    String CustRecID;
    String RequestID;
    String HideFlag;
    String custID;
    /**
     * Starts as an empty array. viewRequest replaces it only with a server PrescriptionImageURLS
     * array that has at least one entry, and the reports button passes it on as text.
     */
    JSONArray PrescriptionImageURLS = new JSONArray();
    /**
     * Backing list for the status history ListView. viewRequest appends one row per StatusTrack
     * entry.
     */
    List<MyRequestStatusTrackRow> rowDetails;
    ListView listView;
    Button pmsRequestButton;
    Button compOffRequestButton;
    /**
     * Origin tag from the intent extras. The Home menu item uses it to choose which screen to
     * return to.
     */
    String Navi;
    String Token;
    ImageView shareComAddress;
    /**
     * The beneficiary object last examined by any of the lookup loops. Every loop overwrites it in
     * turn.
     */
    JSONObject obj1 = null;

    /**
     * Binds the views and sets the button handlers before loading any data, so taps always find
     * their listeners. It then reads the intent extras. The label-filling block at the end runs
     * right away. When viewRequest was started, its server call has not returned yet, so only the
     * request ID shows and the other labels read N/A until the callback fills them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_completed_task);
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        viewComReportsButton = (Button) findViewById(R.id.viewComReportsButton);
        // Stays hidden unless viewRequest finds a non-empty PrescriptionImageURLS array. The
        // JSON-extra path never shows it.
        viewComReportsButton.setVisibility(View.GONE);
        rowDetails = new ArrayList<MyRequestStatusTrackRow>();
        listView = (ListView) findViewById(R.id.myTeamRequestsStatusList);
        pmsRequestButton = (Button) findViewById(R.id.pmsRequestButton);
        compOffRequestButton = (Button) findViewById(R.id.compOffRequestButton);
        shareComAddress = (ImageView)findViewById(R.id.shareComAddress);
        completedTaskRequestId = (TextView) findViewById(R.id.completedTaskRequestId);
        completedTaskSubCategory = (TextView) findViewById(R.id.completedTaskSubCategory);
        completedTaskRequestedDateTime = (TextView) findViewById(R.id.completedTaskRequestedDateTime);
        completedTaskCustName = (TextView) findViewById(R.id.completedTaskCustName);
        completedTaskPaymentStatus = (TextView) findViewById(R.id.completedTaskPaymentStatus);
        completedTaskParentMobile = (TextView) findViewById(R.id.completedTaskParentMobile);
        completedTaskCustAddress = (TextView) findViewById(R.id.completedTaskCustAddress);
        completedTaskCustNote = (TextView) findViewById(R.id.completedTaskCustNote);
        // The token is cached here. viewRequest reads the token from userSession again instead of
        // using this field.
        Token = userSession.getUserToken();
        // Keeps the soft keyboard closed when the screen opens, since it only displays data.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        pmsRequestButton.setVisibility(View.GONE);
        pmsRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read at tap time, so the next screen gets whatever onCreate or
                // the network callback has stored by then, including null. The sub-category is
                // passed raw, without the character clean-up used for the label.
                Bundle bundle = new Bundle();
                bundle.putString("CustRecID", CustRecID);
                bundle.putString("RequestID", RequestID);
                bundle.putString("SubCategoryName", SubCategory);
                bundle.putString("NavFlag", "No");
                ChangeActivityHelper.changeActivity(ViewCompletedTask.this, ViewServicePaymentManagementTransactions.class, false, bundle);

            }
        });
        viewComReportsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The array travels as its JSON text form. An empty array arrives as [].
                bundle.putString("HealthRecordImageURLS", PrescriptionImageURLS.toString());
                ChangeActivityHelper.changeActivity(ViewCompletedTask.this, ViewAllReports.class, false, bundle);
            }
        });
        compOffRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("RequestID", RequestID);
                // Same character clean-up as the sub-category label, so the next screen shows the
                // same text. A SubCategory that is not set yet is passed as empty text.
                bundle.putString("AliasName", SubCategory != null ? SubCategory.replaceAll("[-+.^:,_]", " ") : "");
                ChangeActivityHelper.changeActivity(ViewCompletedTask.this, CompOffRequest.class, false, bundle);
            }
        });

        // Without extras nothing below runs. The fields stay unset, the labels keep their layout
        // text and the share icon gets no listener.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            JsonObj = bundle.getString("Request");
            CustRecID = bundle.getString("CustRecID");
            RequestID = bundle.getString("RequestID");
            HideFlag = bundle.getString("HideFlag");
            Navi = bundle.getString("Navi");
            // "Yes" hides both action buttons; any other value, or none, leaves the comp-off
            // button as it is.
            if ("Yes".equals(HideFlag)) {
                pmsRequestButton.setVisibility(View.GONE);
                compOffRequestButton.setVisibility(View.GONE);
            }
            // A RequestID extra selects the server fetch. Without one, the Request extra JSON is
            // parsed here. That path reads neither PrescriptionImageURLS nor StatusTrack, so the
            // reports button stays hidden and the history list stays empty.
            if (RequestID != null) {
                viewRequest(CustRecID, RequestID);
            } else {


                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    JSONObject HealthRecordObject = new JSONObject();
                    // A JSONException at any step ends this parse early. Fields after that point
                    // stay unset, and the error is only printed.
                    jsonObject = new JSONObject(JsonObj);
                    // Fills RequestID from the JSON, which lets the request-ID label show a value
                    // on this path too.
                    if (jsonObject.has("RequestID")) {
                        RequestID = jsonObject.getString("RequestID");
                    }
                    if (jsonObject.has("CustID")) {
                        custID = jsonObject.getString("CustID");
                    }
                    if (jsonObject.has("SubCategoryName")) {
                        SubCategory = jsonObject.getString("SubCategoryName");
                    }
                    if (jsonObject.has("PaymentStatus")) {
                        PaymentStatus = jsonObject.getString("PaymentStatus");
                    }
                    if (jsonObject.has("RequestedDate")) {
                        Date = jsonObject.getLong("RequestedDate");
                    }
                    if (jsonObject.has("Note")) {
                        Note = jsonObject.getString("Note");
                    }
                    // The server status becomes the screen title. For example, a Status of
                    // Completed gives the title "Completed Task".
                    if (jsonObject.has("Status")) {
                        String requestStatus = jsonObject.getString("Status");
                        setTitle(requestStatus + " Task");
                    }
                    // OthersName wins whenever the key exists, even if its value is empty.
                    // Otherwise the name comes from the beneficiary lookup.
                    if (jsonObject.has("OthersName")) {
                        Name = jsonObject.getString("OthersName");
                    } else {
                        // Android's getString returns the text null for a JSON null, so this skips
                        // a null CustomerDetails. The loop looks for the beneficiary whose CustID
                        // matches custID. Every non-matching entry before it sets the customer's
                        // own name. With beneficiaries [A, B] and custID equal to B's, A's pass
                        // sets the customer name and B's pass replaces it and stops. With no match
                        // the customer name stays, and with an empty array Name stays unset.
                        if (jsonObject.has("CustomerDetails") && !jsonObject.getString("CustomerDetails").equals("null")) {
                            JSONObject customerObject = jsonObject.getJSONObject("CustomerDetails");
                            JSONArray beneficiaries = customerObject.getJSONArray("Beneficiaries");
                            for (int i = 0; i < beneficiaries.length(); i++) {
                                obj1 = beneficiaries.getJSONObject(i);
                                if (obj1.getString("CustID").equals(custID)) {
                                    Name = obj1.getString("Name");
                                    break;
                                } else {
                                    Name = customerObject.getString("Name");
                                }
                            }
                        }
                    }
                    // OthersMobileNumber is used unless it is missing or empty. Both of those
                    // cases fall back to the same match-or-customer lookup used for the name, this
                    // time reading MobileNumber.
                    if (jsonObject.has("OthersMobileNumber")) {
                        Contact = jsonObject.getString("OthersMobileNumber");
                        if (Contact.equals("")) {
                            if (jsonObject.has("CustomerDetails") && !jsonObject.getString("CustomerDetails").equals("null")) {
                                JSONObject customerObject = jsonObject.getJSONObject("CustomerDetails");
                                JSONArray beneficiaries = customerObject.getJSONArray("Beneficiaries");
                                for (int i = 0; i < beneficiaries.length(); i++) {
                                    obj1 = beneficiaries.getJSONObject(i);
                                    if (obj1.getString("CustID").equals(custID)) {
                                        Contact = obj1.getString("MobileNumber");
                                        break;
                                    } else {
                                        Contact = customerObject.getString("MobileNumber");
                                    }
                                }
                            }
                        }
                    } else {
                        if (jsonObject.has("CustomerDetails") && !jsonObject.getString("CustomerDetails").equals("null")) {
                            JSONObject customerObject = jsonObject.getJSONObject("CustomerDetails");
                            JSONArray beneficiaries = customerObject.getJSONArray("Beneficiaries");
                            for (int i = 0; i < beneficiaries.length(); i++) {
                                obj1 = beneficiaries.getJSONObject(i);
                                if (obj1.getString("CustID").equals(custID)) {
                                    Contact = obj1.getString("MobileNumber");
                                    break;
                                } else {
                                    Contact = customerObject.getString("MobileNumber");
                                }
                            }
                        }
                    }
                    // The address follows the same match-or-customer rule. The coordinates always
                    // come from the customer's Location, never from a beneficiary. Each coordinate
                    // that is absent is reset to 0.0, so a partial Location counts as no location.
                    if (jsonObject.has("CustomerDetails") && !jsonObject.getString("CustomerDetails").equals("null")) {
                        if (jsonObject.has("CustomerDetails") && !jsonObject.getString("CustomerDetails").equals(null)) {
                            JSONObject customerObject = jsonObject.getJSONObject("CustomerDetails");
                            JSONArray beneficiaries = customerObject.getJSONArray("Beneficiaries");
                            for (int i = 0; i < beneficiaries.length(); i++) {
                                obj1 = beneficiaries.getJSONObject(i);
                                if (obj1.getString("CustID").equals(custID)) {
                                    Address = obj1.getString("Address");
                                    break;
                                } else {
                                    Address = customerObject.getString("Address");
                                }
                            }
                            if (customerObject.has("Location")) {
                                JSONObject coordinateObject = customerObject.getJSONObject("Location");
                                if (coordinateObject.has("Lat")) {
                                    Lat = coordinateObject.getDouble("Lat");
                                } else {
                                    Lat = 0.0;
                                }
                                if (coordinateObject.has("Long")) {
                                    Long = coordinateObject.getDouble("Long");
                                } else {
                                    Long = 0.0;
                                }
                            } else {
                                Lat = 0.0;
                                Long = 0.0;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Both coordinates must be non-zero to add a map link. A location with either one at
            // exactly 0.0 is shared without it. Fields that are still null appear as the text
            // null, because Java string concatenation renders null that way.
            shareComAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Lat != 0.0 && Long != 0.0) {
                        Intent myIntent = new Intent(Intent.ACTION_SEND);
                        myIntent.setType("text/plain");
                        myIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                        // The link is built from the raw doubles. For example, Lat 12.5 and Long
                        // 77.25 give q=loc:12.5,77.25.
                        myIntent.putExtra(Intent.EXTRA_TEXT, "Name : " + Name + "\n Contact Number : " + Contact + "\n Address In Text: " + Address + "\n Address In Maps: " + "http://maps.google.com/maps?q=loc:" + Lat + "," + Long + "");
                        startActivity(Intent.createChooser(myIntent, "Share via"));//share dialog
                    } else {
                        Intent myIntent = new Intent(Intent.ACTION_SEND);
                        myIntent.setType("text/plain");
                        myIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                        myIntent.putExtra(Intent.EXTRA_TEXT, "Name : " + Name + "\n Contact Number : " + Contact + "\n Address In Text: " + Address + "\n Address In Maps: Location Link Not Available");
                        startActivity(Intent.createChooser(myIntent, "Share via"));//share dialog
                    }
                }
            });


            // Each label shows its value, or N/A when the value is null or empty. Any label
            // viewRequest fills later replaces what is set here.
            if (RequestID != null && !RequestID.equals("")) {
                completedTaskRequestId.setText(RequestID);
            } else {
                completedTaskRequestId.setText("N/A");
            }
            if (SubCategory != null && !SubCategory.equals("")) {
                // Each of the characters - + . ^ : , and _ becomes a space. For example,
                // Home_Care-Visit is shown as Home Care Visit.
                completedTaskSubCategory.setText(SubCategory.replaceAll("[-+.^:,_]", " "));
            } else {
                completedTaskSubCategory.setText("N/A");
            }
            // Only a null Date leads to N/A here.
            if (Date != null && !Date.equals("")) {
                TimeZone tz = Calendar.getInstance().getTimeZone();
                // The pattern gives a two-digit day, the full month name in the default locale, a
                // four-digit year, and 12-hour time with an AM/PM marker, in the device's time
                // zone.
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy hh:mm a");
                formatter.setTimeZone(tz);
                // Seconds are converted to milliseconds in long arithmetic. For example, 90
                // seconds becomes 90000 ms.
                String date = formatter.format(new java.util.Date(Date * 1000L));
                completedTaskRequestedDateTime.setText(date);
            } else {
                completedTaskRequestedDateTime.setText("N/A");
            }
            if (Name != null && !Name.equals("")) {
                completedTaskCustName.setText(Name);
            } else {
                completedTaskCustName.setText("N/A");
            }
            if (PaymentStatus != null && !PaymentStatus.equals("")) {
                // Only the exact text Approved gets the first colour. Every other non-empty
                // status, whatever its case, gets the second.
                if (PaymentStatus.equals("Approved")) {
                    completedTaskPaymentStatus.setTextColor(Color.parseColor("#00a553"));

                } else {
                    completedTaskPaymentStatus.setTextColor(Color.parseColor("#d94141"));

                }
                completedTaskPaymentStatus.setText(PaymentStatus);
            } else {
                completedTaskPaymentStatus.setText("N/A");
            }
            if (Contact != null && !Contact.equals("")) {
                completedTaskParentMobile.setText(Contact);
            } else {
                completedTaskParentMobile.setText("N/A");
            }
            if (Address != null && !Address.equals("")) {
                completedTaskCustAddress.setText(Address);
            } else {
                completedTaskCustAddress.setText("N/A");
            }
            if (Note != null && !Note.equals("")) {
                completedTaskCustNote.setText(Note);
            } else {
                completedTaskCustNote.setText("N/A");
            }
        }

    }

    /**
     * Fetches one request by CustRecID and RequestID. On success it fills the same fields and
     * labels as the JSON-extra path, plus the report URLs and the status history. When offline it
     * shows an alert and returns before the loader appears. Otherwise the loader is shown, and
     * every response and failure branch hides it. Retry actions call this method again with the
     * same IDs.
     */
    private void viewRequest(final String CustRecID, final String RequestID) {
        if (!Utils.isConnected(ViewCompletedTask.this)) {
            new Alert(ViewCompletedTask.this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        // These entries go out as request headers through the web API call: a JSON content type,
        // version 2 and the current session token.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Content-Type", "application/json");
        params.put("Version", "2");
        params.put("x-fiftyaccess-token", userSession.getUserToken());

        JSONObject loginObject = new JSONObject();
        try {
            loginObject.put("CustRecID", CustRecID);
            loginObject.put("RequestID", RequestID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The JSON object is rebuilt from its own text before becoming a UTF-8 JSON body. A
            // parse failure here, or any exception while building or enqueuing the call, lands in
            // the outer catch, which shows the message and hides the loader.
            RequestBody body = RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), (new JSONObject(String.valueOf(loginObject)).toString()));
            Call<GeneralResponse> mService = RestClient.getWebApi().viewServiceRequest(params, body);
            // enqueue runs the call asynchronously. Retrofit on Android delivers these callbacks
            // on the main thread, so they update views directly.
            mService.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    // Status 200 goes on to the body checks, 440 shows the session alert, and
                    // every other code is treated as an error response with a body to read.
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            GeneralResponse generalResponse = response.body();
                            if (generalResponse != null) {
                                // Only the code S001 leads to parsing. Any other code shows the
                                // response Data as a message with Retry and Cancel.
                                if (generalResponse.getCode().equals("S001")) {
                                    // Data arrives as an untyped Gson object. Turning it back into
                                    // JSON text lets org.json read it with the same key lookups as
                                    // the onCreate path.
                                    String json = new Gson().toJson(generalResponse.getData());
                                    try {

                                        JSONObject jsonObject = new JSONObject();
                                        JSONArray jsonArray = new JSONArray();
                                        JSONObject HealthRecordObject = new JSONObject();

                                        // The first three locals are replaced or left unused. Only
                                        // this parsed object and the fields set from it matter
                                        // below.
                                        jsonObject = new JSONObject(json);
                                        jsonArray = new JSONArray();
                                        if (jsonObject.has("AliasName")) {
                                            AliasName = jsonObject.getString("AliasName");
                                        }
                                        if (jsonObject.has("CustID")) {
                                            custID = jsonObject.getString("CustID");
                                        }
                                        if (jsonObject.has("SubCategoryName")) {
                                            SubCategory = jsonObject.getString("SubCategoryName");
                                        }
                                        if (jsonObject.has("PaymentStatus")) {
                                            PaymentStatus = jsonObject.getString("PaymentStatus");
                                        }
                                        if (jsonObject.has("RequestedDate")) {
                                            Date = jsonObject.getLong("RequestedDate");
                                        }
                                        if (jsonObject.has("Note")) {
                                            Note = jsonObject.getString("Note");
                                        }
                                        if (jsonObject.has("Status")) {
                                            String requestStatus = jsonObject.getString("Status");
                                            setTitle(requestStatus + " Task");
                                        }
                                        if (jsonObject.has("PrescriptionImageURLS")) {
                                            // The button is shown, and the array kept, only when
                                            // the key holds an array with at least one entry. A
                                            // JSON null is skipped by the text check. A value that
                                            // is not an array makes getJSONArray throw into the
                                            // JSONException handler, which shows its message.
                                            if (!jsonObject.getString("PrescriptionImageURLS").equals("null") && jsonObject.getString("PrescriptionImageURLS") != null && jsonObject.getJSONArray("PrescriptionImageURLS").length() > 0) {
                                                viewComReportsButton.setVisibility(View.VISIBLE);
                                                PrescriptionImageURLS = jsonObject.getJSONArray("PrescriptionImageURLS");
                                            }
                                        }
                                        // For this one custID value, the name and number come
                                        // straight from the Others fields, and a missing one
                                        // throws into the JSONException handler. Any other
                                        // non-empty custID uses the beneficiary lookup for both. A
                                        // null or empty custID takes the customer's own name and
                                        // number.
                                        if (custID != null && custID.equals("AKCOT01")) {
                                            Name = jsonObject.getString("OthersName");
                                            Contact = jsonObject.getString("OthersMobileNumber");
                                        } else {
                                            if (custID != null && !custID.equals("")) {
                                                if (jsonObject.has("CustomerDetails") && !jsonObject.getString("CustomerDetails").equals("null")) {
                                                    JSONObject customerObject = jsonObject.getJSONObject("CustomerDetails");
                                                    JSONArray beneficiaries = customerObject.getJSONArray("Beneficiaries");
                                                    // Same match-or-customer rule as in onCreate, but
                                                    // here the name and contact are set together from
                                                    // the same entry.
                                                    for (int i = 0; i < beneficiaries.length(); i++) {
                                                        obj1 = beneficiaries.getJSONObject(i);
                                                        if (obj1.getString("CustID").equals(custID)) {
                                                            Contact = obj1.getString("MobileNumber");
                                                            Name = obj1.getString("Name");
                                                            break;
                                                        } else {
                                                            Name = customerObject.getString("Name");
                                                            Contact = customerObject.getString("MobileNumber");
                                                        }
                                                    }
                                                }

                                            } else {
                                                if (jsonObject.has("CustomerDetails") && !jsonObject.getString("CustomerDetails").equals("null")) {
                                                    JSONObject customerObject = jsonObject.getJSONObject("CustomerDetails");
                                                    Name = customerObject.getString("Name");
                                                    Contact = customerObject.getString("MobileNumber");
                                                }
                                            }
                                        }
                                        // The address and coordinates follow exactly the onCreate
                                        // rules. The coordinates come from the customer's Location
                                        // and reset to 0.0 when absent.
                                        if (jsonObject.has("CustomerDetails") && !jsonObject.getString("CustomerDetails").equals("null")) {
                                            if (jsonObject.has("CustomerDetails") && !jsonObject.getString("CustomerDetails").equals(null)) {
                                                JSONObject customerObject = jsonObject.getJSONObject("CustomerDetails");
                                                JSONArray beneficiaries = customerObject.getJSONArray("Beneficiaries");
                                                for (int i = 0; i < beneficiaries.length(); i++) {
                                                    obj1 = beneficiaries.getJSONObject(i);
                                                    if (obj1.getString("CustID").equals(custID)) {
                                                        Address = obj1.getString("Address");
                                                        break;
                                                    } else {
                                                        Address = customerObject.getString("Address");
                                                    }
                                                }
                                                if (customerObject.has("Location")) {
                                                    JSONObject coordinateObject = customerObject.getJSONObject("Location");
                                                    if (coordinateObject.has("Lat")) {
                                                        Lat = coordinateObject.getDouble("Lat");
                                                    } else {
                                                        Lat = 0.0;
                                                    }
                                                    if (coordinateObject.has("Long")) {
                                                        Long = coordinateObject.getDouble("Long");
                                                    }else {
                                                        Long = 0.0;
                                                    }
                                                } else {
                                                    Lat = 0.0;
                                                    Long = 0.0;
                                                }
                                            }
                                        }
                                        // Same display rules as in onCreate. They rerun now that
                                        // the callback has data, replacing the N/A labels shown
                                        // when the screen opened.
                                        if (RequestID != null && !RequestID.equals("")) {
                                            completedTaskRequestId.setText(RequestID);
                                        } else {
                                            completedTaskRequestId.setText("N/A");
                                        }
                                        if (SubCategory != null && !SubCategory.equals("")) {
                                            completedTaskSubCategory.setText(SubCategory.replaceAll("[-+.^:,_]", " "));
                                        } else {
                                            completedTaskSubCategory.setText("N/A");
                                        }
                                        if (Date != null && !Date.equals("")) {
                                            TimeZone tz = Calendar.getInstance().getTimeZone();
                                            SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy hh:mm a");
                                            formatter.setTimeZone(tz);
                                            // Date is a Long, so it is unboxed and the
                                            // multiplication is done in long. The int literal 1000
                                            // does not make it overflow.
                                            String date = formatter.format(new java.util.Date(Date * 1000));
                                            completedTaskRequestedDateTime.setText(date);
                                        } else {
                                            completedTaskRequestedDateTime.setText("N/A");
                                        }
                                        if (Name != null && !Name.equals("")) {
                                            completedTaskCustName.setText(Name);
                                        } else {
                                            completedTaskCustName.setText("N/A");
                                        }
                                        if (PaymentStatus != null && !PaymentStatus.equals("")) {
                                            if (PaymentStatus.equals("Approved")) {
                                                completedTaskPaymentStatus.setTextColor(Color.parseColor("#00a553"));

                                            } else {
                                                completedTaskPaymentStatus.setTextColor(Color.parseColor("#d94141"));

                                            }
                                            completedTaskPaymentStatus.setText(PaymentStatus);
                                        } else {
                                            completedTaskPaymentStatus.setText("N/A");
                                        }
                                        if (Contact != null && !Contact.equals("")) {
                                            completedTaskParentMobile.setText(Contact);
                                        } else {
                                            completedTaskParentMobile.setText("N/A");
                                        }
                                        if (Address != null && !Address.equals("")) {
                                            completedTaskCustAddress.setText(Address);
                                        } else {
                                            completedTaskCustAddress.setText("N/A");
                                        }
                                        if (Note != null && !Note.equals("")) {
                                            completedTaskCustNote.setText(Note);
                                        } else {
                                            completedTaskCustNote.setText("N/A");
                                        }

                                        // Each entry must have Status and Time. A missing one
                                        // aborts into the JSONException handler, after earlier
                                        // rows were already added. Note is optional and falls back
                                        // to a fixed text.
                                        if (jsonObject.has("StatusTrack")) {
                                            JSONArray jsonStatusArray = jsonObject.getJSONArray("StatusTrack");
                                            JSONObject statusObject = new JSONObject();
                                            for (int i = 0; i < jsonStatusArray.length(); i++) {
                                                statusObject = jsonStatusArray.getJSONObject(i);

                                                StatusTrackStatus = statusObject.getString("Status");
                                                StatusTrackDate = statusObject.getLong("Time");
                                                if (statusObject.has("Note")) {
                                                    StatusTrackDescription = statusObject.getString("Note");
                                                } else {
                                                    StatusTrackDescription = "Care Manager Didn't Updated Status Description";
                                                }
                                                MyRequestStatusTrackRow data = new MyRequestStatusTrackRow(statusObject.getString("Status"), statusObject.getLong("Time"), StatusTrackDescription);
                                                rowDetails.add(data);
                                            }
                                        }


                                        // A new adapter over the whole list replaces any earlier
                                        // one. The loader is hidden only after the list is set.
                                        MyRequestStatusTrackAdapter adapter = new MyRequestStatusTrackAdapter(getApplicationContext(), R.layout.my_requests_status_track, rowDetails);
                                        listView.setAdapter(adapter);
                                        loadingUtils.hide();
                                    } catch (JSONException e) {
                                        // The parse error's message is shown in an alert after the
                                        // loader is hidden. Whatever was filled before the failure
                                        // stays on screen.
                                        e.printStackTrace();
                                        loadingUtils.hide();
                                        new Alert(ViewCompletedTask.this, (new StringBuilder()).append("").append(e.getMessage()).toString()).show();
                                    } catch (NullPointerException e) {
                                        // A null value met while parsing only hides the loader. No
                                        // message is shown.
                                        e.printStackTrace();
                                        loadingUtils.hide();
                                    }

                                } else {
                                    // The dialog cannot be dismissed without a choice. Retry
                                    // reruns this method with the same IDs, and Cancel moves to
                                    // Operations through ChangeActivityHelper.
                                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(ViewCompletedTask.this);
                                    alertDialog.setTitle("Message").setIcon(R.drawable.logo).setMessage("" + generalResponse.getData()).setCancelable(false).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            viewRequest(CustRecID, RequestID);
                                        }
                                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            ChangeActivityHelper.changeActivity(ViewCompletedTask.this, Operations.class, true);
                                        }
                                    }).create().show();
                                    // The loader is hidden after the dialog is built, so the
                                    // dialog is not covered by it.
                                    loadingUtils.hide();
                                }
                            } else {
                                // A 200 response with no body is reported as data not found.
                                loadingUtils.hide();
                                new Alert(ViewCompletedTask.this, "Data Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(ViewCompletedTask.this, "Data Not Found.").show();
                        }
                    } else if (response.code() == 440) {
                        // This status code hands over to the shared session alert in
                        // CommonAlertDialog.
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        // The error body is read as a GeneralResponse and its Data is shown with
                        // Retry, while Cancel only closes the alert. A body that cannot be read,
                        // is not valid JSON or is absent falls to the generic messages below.
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(ViewCompletedTask.this, "" + generalResponse.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewRequest(CustRecID, RequestID);
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(ViewCompletedTask.this, "Something went wrong.").show();
                            // error parsing the response body ...
                        } catch (JsonSyntaxException e) {
                            new Alert(ViewCompletedTask.this, "Something went wrong.").show();
                        } catch (NullPointerException e) {
                            new Alert(ViewCompletedTask.this, "Something went wrong. please try again.").show();

                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    // SocketTimeoutException is tested before IOException because it is a subclass
                    // of it. Reversing the order would send timeouts to the plain I/O message.
                    if (t instanceof SocketTimeoutException) {
                        new Alert(ViewCompletedTask.this, getString(R.string.slow_internet), getString(R.string.retry), getString(R.string.settings), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                viewRequest(CustRecID, RequestID);
                            }

                            @Override
                            public void onCancel() {
                                // The second button opens the system wireless settings and closes
                                // this screen, so the user returns to the previous one.
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }
                        }).show();
                    } else if (t instanceof IOException) {
                        // Other I/O failures show the exception's own message. Retry calls again,
                        // and Cancel closes the screen.
                        new Alert(ViewCompletedTask.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                viewRequest(CustRecID, RequestID);
                            }

                            @Override
                            public void onCancel() {
                                finish();

                            }
                        }).show();
                    } else {
                        // Any other failure is shown the same way. Building the text through
                        // StringBuilder turns a null message into the text null instead of
                        // failing.
                        new Alert(ViewCompletedTask.this, (new StringBuilder()).append("").append(t.getLocalizedMessage()).toString(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                viewRequest(CustRecID, RequestID);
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
            // This catches anything thrown before the call is queued, such as the body rebuild
            // failing. No callback will run in that case, so the loader is hidden here.
            new Alert(ViewCompletedTask.this, (new StringBuilder()).append("").append(e.getMessage()).toString()).show();
            loadingUtils.hide();
            e.printStackTrace();
        }
    }
    /**
     * Inflates the shared menu. Returning true makes it show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return (true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The checks are separate if statements, not else-if. Every path ends in the superclass
        // call, and its result is returned.
        int id = item.getItemId();
        // The up arrow closes the screen, the same as back.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.Call) {
            Context context = getApplicationContext();
            // When the phone permission is missing, insertDummyContactWrapper asks for it.
            // Dialling happens only here, so after a grant the user has to choose Call again.
            int permission = context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                // A missing number shows a toast instead of dialling.
                if (Contact == null) {
                    Toast.makeText(getApplicationContext(), "Mobile Number Not Found", Toast.LENGTH_SHORT).show();
                } else {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + Contact));
                    // The permission is checked again right before ACTION_CALL. If it is missing,
                    // the method returns true as handled without dialling.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return true;
                    }
                    startActivity(callIntent);
                }
            } else {
                insertDummyContactWrapper();
            }

        }
        // A Navi of Operations returns to Operations. Other values go to Home.
        if (id == R.id.Home) {
            if (Navi.equals("Operations")) {
                ChangeActivityHelper.changeActivity(this, Operations.class, true);
            } else {
                ChangeActivityHelper.changeActivity(this, Home.class, true);
            }
        }
        // This item only shows a notice and opens nothing.
        if (id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(this, MyAccount.class, false);
        }

        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(this, Settings.class, false);
        }
        return (super.onOptionsItemSelected(item));
    }

    /**
     * Back only finishes this activity and does not call the superclass.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    // Request code used for the CALL_PHONE permission request.
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    /**
     * Builds the operations for a dummy contact in the Contacts Provider.
     * The operations are not applied.
     */
    private void insertDummyContact() {
        // Two operations are needed to insert a new contact.

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(2);

        // First, set up a new raw contact.

        ContentProviderOperation.Builder op =
                ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);

        // Adding the raw-contact insert first puts it at index 0. The name row's back reference
        // reads that index as its RAW_CONTACT_ID, so this order must stay.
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
     * Checks the phone-call permission. When it is missing, it asks for it and returns, and the
     * answer arrives in onRequestPermissionsResult. When it is already granted, it goes straight
     * to insertDummyContact.
     */
    private void insertDummyContactWrapper() {
        int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            // The request code 123 ties this request to its result. onRequestPermissionsResult
            // compares against it.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_CODE_ASK_PERMISSIONS);
            return;
        }
        insertDummyContact();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS) {
            // An empty result array means the request was interrupted, and it is handled the same
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                insertDummyContact();
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Results for any other request code go to the superclass, so requests made elsewhere
            // still get their answers.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

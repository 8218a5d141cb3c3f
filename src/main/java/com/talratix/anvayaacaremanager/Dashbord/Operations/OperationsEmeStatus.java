/*
 * Shows the progress of one emergency service request and lets the operator cancel it or open it
 * for action. On creation the activity reads IDs and JSON strings from the launching intent, then
 * posts the customer ID to the server and fills a header, a care manager card and a status
 * timeline from a successful reply. The request and customer IDs in that reply replace the ones
 * from the intent, so a later cancel uses the server's values. Both network methods follow the
 * same pattern: a connectivity check, a loader, token headers, an async call, and Retry dialogs
 * that call the same method again.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.MyRequestStatusTrackAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.MyRequestStatusTrackRow;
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
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewEmergencyRequest;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;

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

public class OperationsEmeStatus extends AppCompatActivity{

    LoadingUtils loadingUtils;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    /**
     * Request IDs and JSON strings come from the intent extras. The care manager fields start as
     * placeholder text and keep it when the reply lacks a key, and the call button checks for that
     * text before dialing.
     */
    String Token, ID, RequestID, CustRecID, CustData, OBJ, Nav, statusTrack, StatusTrackStatus, StatusTrackDescription, EmployeeID="Not Found",
            FirstName="Not Found", LastName="NotFound", PrimaryMobileNumber="Not Found",EmailID="Not Found", formattedDate;
    /**
     * Holds the Time of the last status entry read; each timeline row takes its own copy of its
     * time.
     */
    Long StatusTrackDate;
    ListView listView;
    /**
     * Backing list for the timeline adapter. Rows are only appended, so every request in a reply
     * adds to this one list.
     */
    List<MyRequestStatusTrackRow> rowDetails;
    Button CancelRequest, takeAnAction;
    TextView requestedID, RequestedDate, request_care_manager_name, request_care_manager_email, request_care_manager_phone, cm_deatails_tag;
    ImageView care_manager_img, request_call_caremanager;
    LinearLayout cm_deatails_layout;
    CommonAlertDialog commonAlertDialog;
    /**
     * Used by the call button listener to start the dial intent, because inside that listener this
     * refers to the anonymous listener, not the activity.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operations_eme_status);

        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        // The session and preferences come from the application object, so they are shared with
        // other screens rather than created here.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        listView = (ListView) findViewById(R.id.myRequestsStatusList);
        CancelRequest = (Button) findViewById(R.id.CancelRequest);
        takeAnAction = (Button) findViewById(R.id.takeAnAction);
        requestedID = (TextView) findViewById(R.id.requestedID);
        RequestedDate = (TextView) findViewById(R.id.RequestedDate);
        care_manager_img = (ImageView) findViewById(R.id.care_manager_img);
        request_care_manager_name = (TextView) findViewById(R.id.request_care_manager_name);
        request_care_manager_email = (TextView) findViewById(R.id.request_care_manager_email);
        request_care_manager_phone = (TextView) findViewById(R.id.request_care_manager_phone);
        request_call_caremanager = (ImageView) findViewById(R.id.request_call_caremanager);
        cm_deatails_tag = (TextView) findViewById(R.id.cm_deatails_tag);
        cm_deatails_layout = (LinearLayout) findViewById(R.id.cm_deatails_layout);
        rowDetails = new ArrayList<MyRequestStatusTrackRow>();

        // Kept as a field, but each request below reads the token from the session again when it
        // builds its headers.
        Token = userSession.getUserToken();
        Bundle bundle=getIntent().getExtras();
        // Without extras nothing is loaded, and ID, RequestID and CustRecID stay null until a
        // reply fills them.
        if(bundle!=null){
            ID=bundle.getString("ID");
            RequestID=bundle.getString("RequestID");
            CustRecID=bundle.getString("CustRecID");
            CustData=bundle.getString("CustData");
            OBJ = bundle.getString("OBJ");
            CustData = bundle.getString("CustData");
            statusTrack = bundle.getString("StatusTrack");
            Nav = bundle.getString("Nav");
            // Runs only after the extras are read, because the request body uses ID as the
            // customer record ID.
            viewEmergencyRequest();
        }

        // Passes the received OBJ, StatusTrack, CustData and ID on to the detail screen, but
        // always sets Nav to "Operations" whatever Nav arrived with.
        takeAnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("OBJ", OBJ);
                bundle.putString("StatusTrack", statusTrack);
                bundle.putString("CustData",CustData);
                bundle.putString("Nav", "Operations");
                bundle.putString("ID", ID);
                ChangeActivityHelper.changeActivity(OperationsEmeStatus.this, ViewEmergencyRequest.class, true, bundle);
            }
        });

        CancelRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be dismissed with back or an outside tap, so the operator must
                // choose Yes or No; No only closes it.
                new AlertDialog.Builder(OperationsEmeStatus.this).setTitle("Message").setIcon(R.drawable.message)
                        .setMessage("Are You Sure Want To Cancel This Request.")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Reads the fields at click time, so once the status load has
                                // finished these are the IDs from the server reply, not the intent
                                // extras.
                                cancelrequest(CustRecID, RequestID);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    /**
     * Asks the server to cancel one request. S001 shows the server message and then goes to
     * TalratixEmergencyOperations. Any other code shows the message with Retry and Cancel. HTTP 440
     * opens the session alert. Each retry calls this method again with the same captured IDs.
     */
    private void cancelrequest(final String custRecID, final String requestID) {

        // With no connection the method stops before the loader is shown, so this path needs no
        // hide.
        if (!Utils.isConnected(this)) {
            Alert alert = new Alert(this, getString(R.string.interent_not_available));
            alert.show();
            return;
        }
        // Every branch below, in both callbacks and in the outer catch, hides this loader again; a
        // new branch must do the same or the spinner stays up.
        loadingUtils.show();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        // The token is fetched from the session here, so each retry sends whatever token the
        // session holds at that moment.
        headerMap.put("Version", "2");
        headerMap.put("x-fiftyaccess-token",userSession.getUserToken());

        // JSONObject.put throws only for a null key or a non-finite number, so with two string
        // values this catch is not expected to run; a null ID removes that key from the object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustRecID", custRecID);
            jsonObject.put("RequestID", requestID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {

            // Parses the object's text back into a new JSONObject and serializes it, which yields
            // the same keys and values, e.g. {"CustRecID":"C1","RequestID":"R9"}; a parse failure
            // ends in the outer catch.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),  (new JSONObject(String.valueOf(jsonObject))).toString());

            // Retrofit's enqueue runs the call in the background and on Android delivers
            // onResponse or onFailure on the main thread, so the dialogs below can touch views
            // directly.
            Call<GeneralResponse> responseCall = RestClient.getWebApi().cancelServiceRequest(headerMap, body);
            responseCall.enqueue(new Callback<GeneralResponse>() {

                @Override
                public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {

                    // A 200 is handled first. A 440 means the session has expired and goes to the
                    // shared session alert, and any other code is read as an error body.
                    if(response.code() == 200){
                        if(response.isSuccessful()){
                            GeneralResponse generalResponse = response.body();
                            if(generalResponse != null){
                                // S001 is the only code treated as success. Any other code in a
                                // 200 reply shows the server's data text with Retry and Cancel.
                                if (generalResponse.getCode().equals("S001")) {

                                    new AlertDialog.Builder(OperationsEmeStatus.this).setTitle("Success")
                                            .setIcon(R.drawable.logo)
                                            .setMessage(""+ generalResponse.getData())
                                            .setCancelable(false)
                                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // Only Continue leaves the screen, and the dialog is
                                                    // not cancelable, so the success message must be
                                                    // acknowledged first.
                                                    ChangeActivityHelper.changeActivity(OperationsEmeStatus.this, TalratixEmergencyOperations.class,
                                                            true);
                                                }
                                            }).create().show();
                                    loadingUtils.hide();

                                } else {
                                    new AlertDialog.Builder(OperationsEmeStatus.this).setTitle("Message")
                                            .setIcon(R.drawable.logo)
                                            .setMessage(""+generalResponse.getData())
                                            .setCancelable(false)
                                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // Retry reuses the method's final arguments, so the
                                                    // repeat cancels the same request even if the fields
                                                    // change in the meantime.
                                                    cancelrequest(custRecID, requestID);
                                                }
                                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Choosing Cancel after a refused cancel still leaves
                                            // this screen for the same activity as the success
                                            // path.
                                            ChangeActivityHelper.changeActivity(OperationsEmeStatus.this, TalratixEmergencyOperations.class,
                                                    true);
                                        }
                                    }).create().show();
                                    loadingUtils.hide();
                                }
                            } else {

                                // A 200 reply with an empty body shows a plain alert that offers
                                // no retry.
                                loadingUtils.hide();
                                new Alert(OperationsEmeStatus.this, "Data Not Found.").show();
                            }
                        } else {

                            loadingUtils.hide();
                            new Alert(OperationsEmeStatus.this, "Data Not Found.").show();
                        }
                    }
                    else if (response.code() == 440) {
                        loadingUtils.hide();
                        // Session expiry is handled by the shared dialog, and no retry is offered
                        // here.
                        commonAlertDialog.showSessionAlert();
                    }
                    else {

                        loadingUtils.hide();
                        // The error body is read with the shared Gson instance from the
                        // application, because Retrofit does not convert error bodies.
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {

                            // string() reads the whole body and closes it, so it can be read only
                            // once. A missing body, or an empty one for which fromJson returns
                            // null, ends in the NullPointerException catch, and a read failure
                            // ends in the IOException catch.
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            Alert alert = new Alert(OperationsEmeStatus.this,  generalResponse.getData() + "",
                                    getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {

                                    cancelrequest(custRecID, requestID);
                                }

                                // Cancel only closes the alert; the screen and its data stay as
                                // they were.
                                @Override
                                public void onCancel() {


                                }
                            });
                            alert.show();

                        } catch (IOException e) {
                            new Alert(OperationsEmeStatus.this, "Something went wrong.").show();
                        }catch (NullPointerException e){
                            new Alert(OperationsEmeStatus.this, "Something went wrong. please try again.").show();
                        }
                    }


                }

                @Override
                public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {

                    loadingUtils.hide();
                    // SocketTimeoutException is itself an IOException, so it must be tested first
                    // or timeouts would get the generic IO branch.
                    if (t instanceof SocketTimeoutException) {
                        Alert alert = new Alert(OperationsEmeStatus.this, getString(R.string.slow_internet),
                                getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            // In this alert the positive button opens wireless settings and the
                            // negative button is Retry.
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));

                                // Finishing here means that coming back from settings does not
                                // return to this screen, so the request must be opened again.
                                OperationsEmeStatus.this.finish();
                            }

                            @Override
                            public void onCancel() {

                                cancelrequest(custRecID, requestID);
                            }
                        });
                        alert.show();

                    } else if (t instanceof IOException) {
                        // Other IO failures show the exception's own message, with the same
                        // Settings and Retry choices as a timeout.
                        new Alert(OperationsEmeStatus.this, t.getLocalizedMessage(),
                                getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                OperationsEmeStatus.this.finish();
                            }

                            @Override
                            public void onCancel() {

                                cancelrequest(custRecID, requestID);
                            }
                        }).show();
                    }
                    else {
                        // Any other throwable, such as a failure to convert the reply, gets Retry
                        // on the positive button and a plain Cancel.
                        Alert alert = new Alert(OperationsEmeStatus.this,  t.getLocalizedMessage() + "",
                                getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {

                                cancelrequest(custRecID, requestID);
                            }

                            @Override
                            public void onCancel() {


                            }
                        });
                        alert.show();
                    }

                }
            });

        } catch (Exception e) {
            // Catches anything thrown while building or enqueuing the call, including the JSON
            // re-parse above, and reports it with a short toast instead of a dialog.
            Toast.makeText(getApplicationContext(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            loadingUtils.hide();
            e.printStackTrace();
        }

    }

    /**
     * Loads the emergency requests for the customer in ID and passes a successful reply to
     * loadEmergencyRequestDetails, which hides the loader itself. Connectivity, header and retry
     * handling match cancelrequest.
     */
    private void viewEmergencyRequest() {

        if (!Utils.isConnected(this)) {
            Alert alert = new Alert(this, getString(R.string.interent_not_available));
            alert.show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("Version", "2");
        headerMap.put("x-fiftyaccess-token",userSession.getUserToken());

        JSONObject jsonObject = new JSONObject();
        try {
            // The key is CustRecID, but the value is the intent's ID extra, whereas cancelrequest
            // sends the CustRecID field.
            jsonObject.put("CustRecID", ID);
            jsonObject.put("PlanType", "Emergency");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),  (new JSONObject(String.valueOf(jsonObject))).toString());

            Call<EmergencyRequest> responseCall = RestClient.getWebApi().viewEmergencyHealthPlans(headerMap, body);
            responseCall.enqueue(new Callback<EmergencyRequest>() {

                @Override
                public void onResponse(@NonNull Call<EmergencyRequest> call, @NonNull Response<EmergencyRequest> response) {

                    if(response.code() == 200){
                        if(response.isSuccessful()){
                            EmergencyRequest generalResponse = response.body();
                            if(generalResponse != null){
                                // A 200 reply with any code other than S001 only hides the loader
                                // and shows no message, so the screen stays empty.
                                if (generalResponse.getCode().equals("S001")) {
                                    // The loader stays visible here; loadEmergencyRequestDetails
                                    // hides it after filling the views or on any error.
                                    loadEmergencyRequestDetails(generalResponse, ID);
                                } else {
                                    loadingUtils.hide();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(OperationsEmeStatus.this, "Customers Data Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(OperationsEmeStatus.this, "Customers Data Not Found.").show();
                        }
                    }
                    else if (response.code() == 440) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    }
                    else {
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            // Parsed the same way as in cancelrequest; Retry below reloads the
                            // whole request with the same ID field.
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);

                            Alert alert = new Alert(OperationsEmeStatus.this,  generalResponse.getData() + "",
                                    getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    viewEmergencyRequest();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            alert.show();

                        } catch (IOException e) {
                            new Alert(OperationsEmeStatus.this, "Something went wrong.").show();
                        }catch (NullPointerException e){
                            new Alert(OperationsEmeStatus.this, "Something went wrong. please try again.").show();
                        }
                    }


                }

                @Override
                public void onFailure(@NonNull Call<EmergencyRequest> call, @NonNull Throwable t) {

                    loadingUtils.hide();
                    if (t instanceof SocketTimeoutException) {
                        Alert alert = new Alert(OperationsEmeStatus.this, getString(R.string.slow_internet),
                                getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                OperationsEmeStatus.this.finish();
                            }

                            @Override
                            public void onCancel() {

                                viewEmergencyRequest();
                            }
                        });
                        alert.show();
                    } else if (t instanceof IOException) {
                        new Alert(OperationsEmeStatus.this, t.getLocalizedMessage(),
                                getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                OperationsEmeStatus.this.finish();
                            }

                            @Override
                            public void onCancel() {

                                viewEmergencyRequest();
                            }
                        }).show();
                    }
                    else {
                        // Unlike cancelrequest, any other failure here also offers Settings on the
                        // positive button, which finishes the screen, and Retry on the negative
                        // button.
                        new Alert(OperationsEmeStatus.this,  t.getLocalizedMessage() + "",
                                getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                OperationsEmeStatus.this.finish();
                            }

                            @Override
                            public void onCancel() {

                                viewEmergencyRequest();
                            }
                        }).show();
                    }

                }
            });

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            loadingUtils.hide();
            e.printStackTrace();
        }

    }

    /**
     * Walks every request in the reply and fills the header, the care manager card and the
     * timeline. A later request overwrites the header text and IDs that an earlier one set.
     */
    private void loadEmergencyRequestDetails(EmergencyRequest generalResponse, String Id) {

        try {
            JSONArray jArray = new JSONArray();
            JSONObject response = new JSONObject();
            Gson gson = new Gson();
            List<EmergencyRequest.Emergencyrequests> list = new ArrayList<EmergencyRequest.Emergencyrequests>();
            list = generalResponse.getEmergencyrequests();
            for (int i = 0; i < list.size(); i++) {
                // Turning each item back into JSON text lets has() test for fields that Gson left
                // out, since Gson skips null fields by default.
                String strJsonSampleData = gson.toJson(list.get(i));
                JSONObject cObj = new JSONObject(strJsonSampleData);
                if (cObj.has("RequestID")) {
                    // Overwrites the RequestID field, so Cancel targets the last request in the
                    // list that has this key.
                    RequestID = cObj.getString("RequestID");
                    requestedID.setText(cObj.getString("RequestID"));
                }
                if (cObj.has("CustRecID")) {
                    CustRecID = cObj.getString("CustRecID");
                }
                if (cObj.has("CreatedDate")) {
                    // getLong also accepts a numeric string; a non-numeric value throws and ends
                    // in the outer catch.
                    Long customerCreatedDate = cObj.getLong("CreatedDate");
                    if(customerCreatedDate.equals("") || customerCreatedDate == null){
                    }else {
                        TimeZone tz = Calendar.getInstance().getTimeZone();
                        SimpleDateFormat format1 = new SimpleDateFormat("dd MMM yyyy hh:mm a");
                        format1.setTimeZone(tz);
                        // CreatedDate is in seconds and Date needs milliseconds, so it is
                        // multiplied by 1000L, e.g. 1500000000 becomes 1500000000000. The pattern
                        // gives day, short month, year and 12-hour time with AM or PM in the
                        // device's default time zone.
                        formattedDate = format1.format(new Date(customerCreatedDate * 1000L));
                    }
                    RequestedDate.setText(formattedDate);
                }
                if (cObj.has("CareManagerDetails")) {
                    // A JSON null reads back through getString as the text "null", and in that
                    // case the card and its heading are hidden.
                    if(cObj.getString("CareManagerDetails").equals("null")){
                        cm_deatails_layout.setVisibility(View.GONE);
                        cm_deatails_tag.setVisibility(View.GONE);

                    }else {
                        // A value that is not an object throws JSONException here and ends in the
                        // outer catch.
                        JSONObject care_manager_data = cObj.getJSONObject("CareManagerDetails");

                        if (care_manager_data.has("EmployeeID")) {
                            EmployeeID = care_manager_data.getString("EmployeeID");
                        }
                        if (care_manager_data.has("FirstName")) {
                            FirstName = care_manager_data.getString("FirstName");
                        }
                        if (care_manager_data.has("LastName")) {
                            LastName = care_manager_data.getString("LastName");
                        }
                        if (care_manager_data.has("PrimaryMobileNumber")) {
                            PrimaryMobileNumber = care_manager_data.getString("PrimaryMobileNumber");
                        }
                        if (care_manager_data.has("EmailID")) {
                            EmailID = care_manager_data.getString("EmailID");
                        }
                    }
                    // These lines run in both branches, so a hidden card still gets the
                    // placeholder texts; a missing LastName shows as "NotFound" without a space.
                    request_care_manager_name.setText(FirstName + " " + LastName);
                    request_care_manager_email.setText(EmailID);
                    request_care_manager_phone.setText(PrimaryMobileNumber);

                    // The listener reads PrimaryMobileNumber when tapped, so it dials the number
                    // from the last request processed.
                    request_call_caremanager.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // ACTION_CALL dials at once and needs CALL_PHONE. Without that
                            // permission the code only asks for it, and the user must tap again
                            // after granting it.
                            if (getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                // Placeholder and empty values, including the text "null" that a
                                // JSON null produces, are filtered out before dialing.
                                if (PrimaryMobileNumber.equals("Not Found") || PrimaryMobileNumber.equals("N/A") || PrimaryMobileNumber.equals("null") || PrimaryMobileNumber.equals("")) {
                                    Toast.makeText(getApplicationContext(), "Mobile Number Not Found", Toast.LENGTH_SHORT).show();
                                } else {
                                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                                    callIntent.setData(Uri.parse("tel:" + PrimaryMobileNumber));
                                    ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE);
                                    context.startActivity(callIntent);
                                }
                            } else {
                                ActivityCompat.requestPermissions(OperationsEmeStatus.this,
                                        new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                            }
                        }
                    });
                }
                if (cObj.has("StatusTrack")) {
                    // Each entry needs Status and Time. If either is missing the whole load stops
                    // in the catch, and rows already added stay in the list.
                    JSONArray statustrack = cObj.getJSONArray("StatusTrack");
                    JSONObject statustrack1 = new JSONObject();
                    for (int j = 0; j < statustrack.length(); j++) {

                        statustrack1 = statustrack.getJSONObject(j);
                        StatusTrackStatus = statustrack1.getString("Status");
                        StatusTrackDate = statustrack1.getLong("Time");
                        if (statustrack1.has("Note")) {
                            StatusTrackDescription = statustrack1.getString("Note");
                        }else {
                            // Entries without a Note get a fixed text, so every row has a
                            // description.
                            StatusTrackDescription = "Care Manager Didn't Updated Status Description";
                        }
                        MyRequestStatusTrackRow myRequestStatusTrackRow = new MyRequestStatusTrackRow(statustrack1.getString("Status"), statustrack1.getLong("Time"), StatusTrackDescription);
                        rowDetails.add(myRequestStatusTrackRow);
                        // The check runs for every entry, so the last one decides. For Open then
                        // Completed the button hides; for Completed then Open it shows again.
                        if (StatusTrackStatus.equals("Canceled") || StatusTrackStatus.equals("Completed") || StatusTrackStatus.equals("EmergencyTicketClosed") || StatusTrackStatus.equals("EmergencyCompleted")) {
                            CancelRequest.setVisibility(View.GONE);
                        } else {
                            CancelRequest.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // A new adapter is built after each request over the same shared list, so the
                // final adapter shows the rows of every request in the reply.
                MyRequestStatusTrackAdapter myRequestStatusTrackAdapter = new MyRequestStatusTrackAdapter(getApplicationContext(), R.layout.my_requests_status_track, rowDetails);
                listView.setAdapter(myRequestStatusTrackAdapter);
            }
            // Also reached when the reply holds an empty list; the views then keep their layout
            // defaults.
            loadingUtils.hide();

        }catch (Exception e){
            // Any JSON or parsing error lands here, and views already set keep their values.
            loadingUtils.hide();
            new Alert(OperationsEmeStatus.this, "Something went wrong. Please try again.").show();
        }
    }

    /**
     * Request code sent with the CALL_PHONE permission request from the call button.
     */
    public static int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow enabled in onCreate finishes this activity, and the event is still passed
        // on to the superclass.
        if (id == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly without calling super, with the same result as the
        // up arrow.
        this.finish();
    }
}

/*
 * Shows one service request that was chosen on an earlier screen and passed in through intent
 * extras, fetches its full details from the server, and lets the user call or email the assigned
 * care manager, view attached prescriptions, cancel the request, or reschedule it. onCreate binds
 * the views, formats the creation time, starts viewRequest, and attaches the click listeners. The
 * Retrofit callback in viewRequest fills the shared String fields, such as PrimaryMobileNumber,
 * EmailID and prescriptionImageURLS, which those listeners read later, and it decides which action
 * buttons are visible. Cancelling goes through cancelRequest over Retrofit. Rescheduling posts a
 * Volley request through rescheduleQueue, which onDestroy stops. After a successful action the
 * screen moves to Operations or Home, depending on the Navi extra.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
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
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.CustomDateTimePicker;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewElectronicRecords;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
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
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Fields hold the request's identifiers, the server values parsed by viewRequest, and the views
 * those values go into. Click handlers read the same fields, so they see whatever the latest
 * response stored.
 */
public class ViewRequestDetails extends AppCompatActivity {
    ListView listView;
    /**
     * Navi decides where success and menu navigation lead: the value "Operations" goes to
     * Operations, and any other value goes to Home. RequestId and Service come from the intent
     * extras.
     */
    String Navi,Token = null, RequestId,Service,StatusTrackDescription,StatusTrackStatus;
    Long createddate,StatusTrackDate;
    /**
     * formattedDate keeps "Not Found" when the CreatedDate extra is 0 or missing. Status is set
     * only when the response carries a Status key.
     */
    String formattedDate = "Not Found", Status;
    TextView requestedID, RequestedDate;
    Context context = this;
    LinearLayout cm_deatails_layout, paymentDeatils;
    /**
     * Replaced with the response's PrescriptionImageFiles array only when that array is non-empty.
     * Its string form is copied into prescriptionImageURLS for the attachment viewer.
     */
    JSONArray PrescriptionImageURLS = new JSONArray();
    /**
     * "Not Found" is the sentinel used when the server omits a key. The texts are set from these
     * fields even when the key is missing, so the screen then shows "Not Found".
     */
    String PaymentType = "Not Found", PaymentMode = "Not Found", PaymentStatus = "Not Found", TalratixPaymentID = "Not Found";
    /**
     * The call and mail handlers compare PrimaryMobileNumber and EmailID against "Not Found" and
     * other empty-looking strings to decide whether a usable value arrived. prescriptionImageURLS
     * stays null until a non-empty prescription array is parsed.
     */
    String EmployeeID = "Not Found", FirstName = "Not Found", PrimaryMobileNumber = "Not Found", EmailID = "Not Found",prescriptionImageURLS;
    /**
     * Request code passed to ActivityCompat.requestPermissions when the CALL_PHONE permission is
     * asked for.
     */
    public static int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    TextView request_care_manager_name, request_care_manager_email, request_care_manager_phone, referenceID, paymentType, paymentMode, paymentStatus, cm_deatails_tag;
    ImageView request_mail_talratix, request_call_caremanager, OtherRequestTrack;
    Button CancelRequest,viewAttachment,reScheduledOtherRequest;
    /**
     * Recreated on every tap of the date icon in the reschedule dialog, so each picker starts from
     * the current time.
     */
    CustomDateTimePicker custom;
    /**
     * Receives one row per StatusTrack entry in viewRequest and backs the status list adapter.
     */
    List<MyRequestStatusTrackRow> rowDetails;
    LinearLayout activity_my_request_details;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    PreferencesUtil preferencesUtil;
    UserSession userSession;
    /**
     * Created lazily on the first reschedule Save and reused for later saves. onDestroy stops it
     * and clears it.
     */
    RequestQueue rescheduleQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or those lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_request_details);
        setTitle("Request Status");
        // These helpers are used by both network paths and by the reschedule dialog, so they are
        // created before viewRequest can run.
        loadingUtils = new LoadingUtils(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        commonAlertDialog = new CommonAlertDialog(this);
        // Enables the up arrow. onOptionsItemSelected handles it by finishing the activity.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        paymentDeatils = findViewById(R.id.paymentDeatils);
        reScheduledOtherRequest = findViewById(R.id.reScheduledOtherRequest);
        // Cancel, reschedule and attachment buttons start hidden. viewRequest shows them only when
        // the response status and data allow it.
        reScheduledOtherRequest.setVisibility(View.GONE);
        request_mail_talratix = findViewById(R.id.request_mail_talratix);
        request_call_caremanager = findViewById(R.id.request_call_caremanager);
        rowDetails = new ArrayList<>();
        listView = findViewById(R.id.myRequestsStatusList);
        requestedID = findViewById(R.id.requestedID);
        RequestedDate = findViewById(R.id.RequestedDate);
        OtherRequestTrack = findViewById(R.id.request_track_caremanager);
        paymentType = (TextView) findViewById(R.id.paymentType);
        paymentMode = (TextView) findViewById(R.id.paymentMode);
        paymentStatus = (TextView) findViewById(R.id.paymentStatus);
        referenceID = (TextView) findViewById(R.id.referenceID);
        viewAttachment = findViewById(R.id.viewAttachment);
        viewAttachment.setVisibility(View.GONE);
        cm_deatails_tag = findViewById(R.id.cm_deatails_tag);
        cm_deatails_layout = findViewById(R.id.cm_deatails_layout);
        request_care_manager_name = (TextView) findViewById(R.id.request_care_manager_name);
        request_care_manager_email = (TextView) findViewById(R.id.request_care_manager_email);
        request_care_manager_phone = (TextView) findViewById(R.id.request_care_manager_phone);
        CancelRequest = findViewById(R.id.CancelRequest);
        CancelRequest.setVisibility(View.GONE);
        activity_my_request_details = findViewById(R.id.activity_my_request_details);

        // Read once here for the Volley reschedule headers. The Retrofit calls read the token
        // again from userSession each time.
        Token = userSession.getUserToken();
        Bundle extras = getIntent().getExtras();
        // Without extras, no request is loaded and only the attachment listener below is attached.
        if (extras != null) {
            Navi = extras.getString("Navi");
            // CustRecID and RequestId are later sent in the bodies of the view, cancel and
            // reschedule calls.
            RequestId = extras.getString("RequestID");
            Service = extras.getString("Service");
            createddate = extras.getLong("CreatedDate");
            String CustRecID = extras.getString("CustRecID");
            // The service name from the extras becomes the title, replacing "Request Status".
            setTitle(Service);
            requestedID.setText(RequestId);
            if (createddate != 0) {
                TimeZone currentTimeZone = Calendar.getInstance().getTimeZone(); // get current time zone
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a"); // set date format
                sdf.setTimeZone(currentTimeZone); // set time zone
                // CreatedDate arrives in seconds and Date wants milliseconds, so 1700000000
                // becomes 1700000000000. Bundle.getLong returns 0 when the key is absent, which
                // shows "Not Found".
                formattedDate = sdf.format(new Date(createddate * 1000)); // convert date
            }
            RequestedDate.setText(formattedDate);
            // The fetch is asynchronous, so the listeners attached next can be tapped before the
            // response fills their fields. Until then they see the "Not Found" defaults.
            viewRequest(CustRecID, RequestId);
            request_call_caremanager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The call is placed only when CALL_PHONE is already granted. Otherwise
                    // permission is requested, and a later tap rechecks it.
                    if (getApplicationContext().checkCallingOrSelfPermission(android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        // Treats the default sentinel, "N/A", the literal text "null" (what
                        // org.json's getString returns for a JSON null), and an empty string as no
                        // number.
                        if (PrimaryMobileNumber.equals("Not Found") || PrimaryMobileNumber.equals("N/A") || PrimaryMobileNumber.equals("null") || PrimaryMobileNumber.equals("")) {
                            Toast.makeText(getApplicationContext(), "Mobile Number Not Found", Toast.LENGTH_SHORT).show();
                        } else {
                            // ACTION_CALL dials the number directly instead of opening the dialer,
                            // which is why CALL_PHONE is needed.
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + PrimaryMobileNumber));
                            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            }
                            context.startActivity(intent);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "No Permission", Toast.LENGTH_LONG).show();
                        // The call is not placed during this tap. The user taps again once the
                        // permission is granted.
                        ActivityCompat.requestPermissions(((Activity) ViewRequestDetails.this), new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
                    }
                }

            });

            request_mail_talratix.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Falls back to the default address constant unless the response supplied a
                    // care manager EmailID.
                    String Email = Constants.TalratixEmail;
                    if (EmailID.equals("Not Found") || EmailID == null || EmailID.equals("null")) {
                    } else {
                        Email = EmailID;
                    }
                    // Uri.fromParts builds a mailto URI for the chosen address, so only email apps
                    // match ACTION_SENDTO.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", Email, null));
                    // The subject embeds the service name and request ID so the reply can be
                    // matched to this request.
                    intent.putExtra(Intent.EXTRA_SUBJECT,
                            "Query From Customer For Request : " + Service + " and Request ID : " + RequestId);
                    intent.putExtra(Intent.EXTRA_TEXT,
                            "Type Your Message Here. Talratix will contact you shortly.");
                    // The chooser lets the user pick an email app each time.
                    startActivity(Intent.createChooser(intent, "Choose an Email client :"));
                }
            });
            // Builds a fresh dialog on every tap, so the date field and Save state never carry
            // over from an earlier attempt.
            reScheduledOtherRequest.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    LayoutInflater inflater = LayoutInflater.from(ViewRequestDetails.this);
                    // Inflated with a null parent because AlertDialog supplies its own container
                    // through setView.
                    final View dialog = inflater.inflate(R.layout.reschuduled_request,null);
                    builder.setView(dialog);
                    final EditText rescheduledDateAndTime = (EditText) dialog.findViewById(R.id.rescheduledDateAndTime);
                    // Disabled so the only way to fill the field is the picker, which keeps the
                    // text in the picker's format.
                    rescheduledDateAndTime.setEnabled(false);
                    ImageView select_rescheduled_date = dialog.findViewById(R.id.select_rescheduled_date);
                    select_rescheduled_date.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            // A new picker is created for each tap of the date icon. Its onSet
                            // callback writes into the dialog's field.
                            custom = new CustomDateTimePicker(ViewRequestDetails.this,
                                    new CustomDateTimePicker.ICustomDateTimeListener() {
                                        @Override
                                        public void onSet(Dialog dialog,Calendar ChosenDate ,Date dateDesired, int year
                                                            ,String monthFullName
                                                            ,String monthShortName
                                                            ,int monthNumber
                                                            ,int day
                                                            ,String weekDayFullName
                                                            ,String weekDayShortName
                                                            ,int hourOfDay
                                                            ,int hour
                                                            ,int minute
                                                            ,int second
                                                            ,String amPm){
                                            //set date here
                                            rescheduledDateAndTime.setText(ChosenDate.get(Calendar.DAY_OF_MONTH)+"/"+(monthNumber + 1)+"/"+year+" "+hour+":"+minute+" "+amPm);
                                        }
                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                            // The picker uses 12-hour mode, which matches the hour and amPm values
                            // used in onSet. It opens at the current time.
                            custom.set24HourFormat(false);
                            custom.setDate(Calendar.getInstance());
                            custom.showDialog();
                        }
                    });
                    builder.setPositiveButton("Save",new DialogInterface.OnClickListener(){
                        // Save stays disabled until the date field has text, so this handler
                        // always has a date to send.
                        public void onClick(final DialogInterface dialog, int which){
                                // Every outcome hides the spinner except the R007 branch, which
                                // navigates away instead.
                                loadingUtils.show();
                                // One Volley queue is created on the first Save press and reused.
                                if (rescheduleQueue == null) {
                                    rescheduleQueue = Volley.newRequestQueue(getApplicationContext());
                                }
                                // Reusing the stored queue avoids starting new dispatcher threads
                                // on every Save.
                                RequestQueue queue = rescheduleQueue;
                                // JsonObjectRequest is built without a request object because
                                // getBody below supplies the payload.
                                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, Constants.rescheduleRequest,
                                        new Response.Listener<JSONObject>(){
                                            public void onResponse(JSONObject jsonObject){
                                                try {
                                                    // getString throws when code or data is missing. The
                                                    // catch then hides the spinner and shows a generic
                                                    // toast.
                                                    String code = jsonObject.getString("code");
                                                    String data = jsonObject.getString("data");
                                                    // R007 is the only code treated as a completed
                                                    // reschedule. It leaves this screen for the screen
                                                    // picked by Navi.
                                                    if(code.equals("R007")){
                                                        if (Navi.equals("Operations")) {
                                                            ChangeActivityHelper.changeActivity(ViewRequestDetails.this, Operations.class, true);
                                                        } else {
                                                            ChangeActivityHelper.changeActivity(ViewRequestDetails.this, Home.class, true);
                                                        }
                                                    }else if(code.equals("UA01") || code.equals("PD01")){
                                                        final AlertDialog.Builder Alert = new AlertDialog.Builder(ViewRequestDetails.this).setTitle("Permission Message").setIcon(R.drawable.message).setMessage(jsonObject.getString("data")).setCancelable(false);
                                                        Alert.setPositiveButton("Okay", null);
                                                        final AlertDialog alertDialog = Alert.create();
                                                        alertDialog.show();
                                                        loadingUtils.hide();
                                                    }else {
                                                        Toast.makeText(getApplicationContext(), data, Toast.LENGTH_SHORT).show();
                                                        loadingUtils.hide();
                                                    }
                                                    Log.e("Responce", jsonObject.toString());
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    loadingUtils.hide();
                                                    Toast.makeText(getApplicationContext(), "Something Went Wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }, new Response.ErrorListener(){
                                    public void onErrorResponse(VolleyError error){
                                        // NoConnectionError is a subclass of Volley's
                                        // NetworkError, so it must be tested before the
                                        // NetworkError branch or it would get the generic network
                                        // toast.
                                        if (error instanceof TimeoutError) {
                                            final AlertDialog.Builder alert = new AlertDialog.Builder(ViewRequestDetails.this).setTitle("No Internet..!").setIcon(R.drawable.message).setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.").setCancelable(false);
                                            // "Settings" opens the wireless settings screen. The
                                            // activity stays open, so the user can come back and
                                            // save again.
                                            alert.setPositiveButton("Settings", new DialogInterface.OnClickListener(){
                                                public void onClick(DialogInterface dialog, int which){
                                                    dialog.dismiss();
                                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                                }
                                            });
                                            // "Retry" has no listener, so it only closes the
                                            // alert. The request is not resent until the user
                                            // reschedules again.
                                            alert.setNegativeButton("Retry", null);
                                            final AlertDialog alertDialog = alert.create();
                                            alertDialog.show();
                                            loadingUtils.hide();
                                        } else if (error instanceof NoConnectionError) {
                                            final AlertDialog.Builder alert = new AlertDialog.Builder(ViewRequestDetails.this).setTitle("No Internet..!").setIcon(R.drawable.message).setMessage("Please check your internet connection. Network is unreachable. Please Try Again.").setCancelable(false);
                                            alert.setPositiveButton("Settings", new DialogInterface.OnClickListener(){
                                                public void onClick(DialogInterface dialog, int which){
                                                    dialog.dismiss();
                                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                                }
                                            });
                                            alert.setNegativeButton("Retry", null);
                                            final AlertDialog alertDialog = alert.create();
                                            alertDialog.show();
                                            loadingUtils.hide();
                                        } else if (error instanceof AuthFailureError) {
                                            // An authentication failure is handled as an expired
                                            // session through the shared session alert.
                                            commonAlertDialog.showSessionAlert();
                                            loadingUtils.hide();
                                        } else if (error instanceof ServerError) {
                                            final AlertDialog.Builder alert = new AlertDialog.Builder(ViewRequestDetails.this).setTitle("Message").setIcon(R.drawable.message).setMessage("Server Couldn't Connect Right Now. Please Try Again Later.").setCancelable(false);
                                            // This "Retry" does not resend. It navigates to
                                            // Operations or Home, depending on Navi.
                                            alert.setPositiveButton("Retry", new DialogInterface.OnClickListener(){
                                                public void onClick(DialogInterface dialog, int which){
                                                    if (Navi.equals("Operations")) {
                                                        ChangeActivityHelper.changeActivity(ViewRequestDetails.this, Operations.class, true);
                                                    } else {
                                                        ChangeActivityHelper.changeActivity(ViewRequestDetails.this, Home.class, true);
                                                    }
                                                }
                                            });
                                            final AlertDialog alertDialog = alert.create();
                                            alertDialog.show();
                                            loadingUtils.hide();
                                        } else if (error instanceof NetworkError) {
                                            Toast.makeText(getApplicationContext(), "Network Error. PLease Try Again Later.", Toast.LENGTH_LONG).show();
                                            loadingUtils.hide();
                                        } else if (error instanceof ParseError) {
                                            // The parse-failure message comes from Constants.
                                            // "Retry" navigates the same way as in the
                                            // server-error branch, and "Cancel" closes this
                                            // screen.
                                            final AlertDialog.Builder alert = new AlertDialog.Builder(ViewRequestDetails.this).setTitle("Message").setIcon(R.drawable.message).setCancelable(false).setMessage(Constants.parsing_issue);
                                            alert.setPositiveButton("Retry", new DialogInterface.OnClickListener(){
                                                public void onClick(DialogInterface dialog, int which){
                                                    if (Navi.equals("Operations")) {
                                                        ChangeActivityHelper.changeActivity(ViewRequestDetails.this, Operations.class, true);
                                                    } else {
                                                        ChangeActivityHelper.changeActivity(ViewRequestDetails.this, Home.class, true);
                                                    }
                                                }
                                            });
                                            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
                                                public void onClick(DialogInterface dialog, int which){
                                                    finish();
                                                }
                                            });
                                            final AlertDialog alertDialog = alert.create();
                                            alertDialog.show();
                                            loadingUtils.hide();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                                            loadingUtils.hide();
                                        }
                                    }
                                }){
                                    @Override
                                    public byte[] getBody(){
                                        JSONObject params = new JSONObject();
                                        try {
                                            params.put("CustRecID", CustRecID);
                                            params.put("RequestID", RequestId);
                                            // The picker's formatted text is sent unchanged as
                                            // RequestedDate.
                                            params.put("RequestedDate",rescheduledDateAndTime.getText().toString().trim());
                                        } catch (Exception e){
                                            e.printStackTrace();
                                            loadingUtils.hide();
                                        }
                                        Log.v("logindeatils", "" + params);
                                        String json = null;
                                        json = params.toString();
                                        // String.getBytes uses the platform default charset. That
                                        // is UTF-8 on Android, which matches the JSON content type
                                        // declared in the headers.
                                        return json.getBytes();
                                    }

                                    @Override
                                    public Map<String, String> getHeaders() throws AuthFailureError {
                                        Map<String, String> headers = new HashMap<String, String>();
                                        headers.put("Content-Type", "application/json");
                                        // Sends the token read in onCreate. The Retrofit calls
                                        // send the token from userSession instead.
                                        headers.put("x-fiftyaccess-token", Token);
                                        return headers;
                                    }
                                };
                                // A 10-second timeout with zero retries means a timed-out POST is
                                // never resent automatically, so the server does not receive the
                                // reschedule twice. The backoff multiplier has no effect with no
                                // retries.
                                int socketTimeout = 10000;
                                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                                jsonObjReq.setRetryPolicy(policy);
                                queue.add(jsonObjReq);
                        }
                    });
                    builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            dialog.cancel();
                        }
                    });
                    // getButton returns the positive button only after show(), so the dialog is
                    // shown before Save is disabled.
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    // The watcher fires when onSet writes the date, which is the only thing that
                    // enables Save.
                    rescheduledDateAndTime.addTextChangedListener(new TextWatcher(){
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after){
                        }
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count){
                        }
                        @Override
                        public void afterTextChanged(Editable s){
                            // Because the field is disabled, it can only hold picker output. Once
                            // Save is enabled it is never disabled again here.
                            if (rescheduledDateAndTime.getText().toString().isEmpty()){
                                rescheduledDateAndTime.setError("Select Date and Time");
                                Toast.makeText(getApplicationContext(), "select date and Time And save", Toast.LENGTH_SHORT).show();
                            } else {
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                            }
                        }
                    });
                }
            });
            // Asks for confirmation first. Only "Yes" calls cancelRequest. "No" has no listener
            // and just closes the dialog.
            CancelRequest.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder Alert = new AlertDialog.Builder(ViewRequestDetails.this, R.style.MyAlertDialogStyle);
                    Alert.setIcon(R.drawable.message);
                    Alert.setTitle("Talratix Message");
                    Alert.setMessage("Are you sure you want to cancel the request...?");
                    Alert.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int which){
                            // Passes the CustRecID extra read in onCreate together with the
                            // current RequestId.
                            cancelRequest(CustRecID,RequestId);
                        }
                    });
                    Alert.setNegativeButton("No", null);
                    Alert.show();
                }
            });
        }
        // Attached even without extras. With no data loaded, prescriptionImageURLS is null and the
        // toast is shown.
        viewAttachment.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The field is set only from a non-empty array, so a null check covers the
                // not-loaded case. The comparison with "null" also guards against the literal
                // text.
                if (prescriptionImageURLS == null || prescriptionImageURLS.equals("null")) {
                    Toast.makeText(getApplicationContext(), "Prescriptions Not Found", Toast.LENGTH_SHORT).show();
                } else {
                    Bundle bundle = new Bundle();
                    // Passes the prescription list as a JSON array string under "Records", with
                    // "Prescriptions" as the service label for the viewer.
                    bundle.putString("Records", prescriptionImageURLS);
                    bundle.putString("Service", "Prescriptions");
                    ChangeActivityHelper.changeActivity(ViewRequestDetails.this, ViewElectronicRecords.class, true, bundle);
                }
            }
        });
    }

    /**
     * Posts CustRecID and RequestID to the view endpoint, then fills the payment, care manager,
     * status and status-track sections from the S001 response. It also chooses which action
     * buttons to show. Error and failure dialogs offer a retry that calls this method again with
     * the same IDs.
     */
    private void viewRequest(String custRecID,String requestID){
        // Offline, it returns before showing the spinner, so nothing has to be hidden and no retry
        // is offered.
        if (!Utils.isConnected(this)){
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        // Both Retrofit calls in this class send Version "2" along with the token header.
        headers.put("Version", "2");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        final String CustRecID = custRecID;
        final String RequestID = requestID;
        JSONObject params = new JSONObject();
        try {
            params.put("CustRecID", CustRecID);
            params.put("RequestID", RequestID);
        } catch (JSONException e){
            e.printStackTrace();
        }
        JSONObject paramsNew = null;
        RequestBody body = null;
        try {
        // Copies params by round-tripping through its string form. The body is built from that
        // copy with a UTF-8 JSON media type.
        paramsNew = new JSONObject(String.valueOf(params));
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsNew.toString());
        // enqueue runs the call asynchronously. On Android, Retrofit delivers onResponse and
        // onFailure on the main thread, so the callbacks can touch views directly.
        Call<GeneralResponse> login_details_call = RestClient.getWebApi().viewServiceRequest(headers, body);
        login_details_call.enqueue(new Callback<GeneralResponse>(){
            @Override
            public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response){
                JSONObject getLogindeatils = null;
                // Only HTTP 200 is parsed as data. 440 means an expired session, and every other
                // code is read as an error body.
                if (response.code() == 200) {
                    if (response.isSuccessful()) {
                        final GeneralResponse generalResponse = response.body();
                        if (generalResponse != null) {
                            // S001 is the only code that fills the screen. Any other code shows
                            // the server's data text with Retry and Cancel.
                            if (generalResponse.getCode().equals("S001")) {
                                Gson gson = new Gson();
                                // getData is turned back into JSON with Gson and parsed by
                                // org.json, so the fields below are read by key without a typed
                                // model.
                                final String gsonResponse = gson.toJson(generalResponse.getData());
                                try {
                                    getLogindeatils = new JSONObject();
                                    JSONArray StatusTrack = new JSONArray();
                                    getLogindeatils = new JSONObject(gsonResponse);
                                    // EMERGENCY requests hide the payment section, the reschedule
                                    // button and the track icon. The status check below does not
                                    // show those again for EMERGENCY.
                                    if(getLogindeatils.has("SubCategoryName")){
                                        if(getLogindeatils.getString("SubCategoryName").equals("EMERGENCY")){
                                            paymentDeatils.setVisibility(View.GONE);
                                            reScheduledOtherRequest.setVisibility(View.GONE);
                                            OtherRequestTrack.setVisibility(View.GONE);
                                        }
                                    }
                                    // Each payment value overwrites its "Not Found" default only
                                    // when the key is present.
                                    if (getLogindeatils.has("PaymentType")) {
                                        PaymentType = getLogindeatils.getString("PaymentType");
                                    }
                                    if (getLogindeatils.has("PaymentMode")) {
                                        PaymentMode = getLogindeatils.getString("PaymentMode");
                                    }
                                    if (getLogindeatils.has("PaymentStatus")) {
                                        PaymentStatus = getLogindeatils.getString("PaymentStatus");
                                    }
                                    if (getLogindeatils.has("TalratixPaymentID")) {
                                        TalratixPaymentID = getLogindeatils.getString("TalratixPaymentID");
                                    }
                                    // getString of an array returns its JSON text, so "[]" means
                                    // empty. getJSONArray throws when the value is not an array,
                                    // and the catch then shows the "Data Not Found." alert.
                                    if (getLogindeatils.has("PrescriptionImageFiles")) {
                                        if (!getLogindeatils.getString("PrescriptionImageFiles").equals("null")
                                                && !(getLogindeatils.getString("PrescriptionImageFiles") == null)
                                                && !getLogindeatils.getString("PrescriptionImageFiles").equals("[]")
                                                && getLogindeatils.getJSONArray("PrescriptionImageFiles").length() > 0) {
                                            // The attachment button becomes visible only for a
                                            // non-empty prescription list.
                                            viewAttachment.setVisibility(View.VISIBLE);
                                            PrescriptionImageURLS = new JSONArray();
                                            PrescriptionImageURLS = getLogindeatils.getJSONArray("PrescriptionImageFiles");
                                            prescriptionImageURLS = PrescriptionImageURLS.toString();
                                        }
                                    }
                                    // These are set even when the keys were absent, which leaves
                                    // "Not Found" on screen.
                                    paymentType.setText(PaymentType);
                                    paymentMode.setText(PaymentMode);
                                    paymentStatus.setText(PaymentStatus);
                                    referenceID.setText(TalratixPaymentID);
                                    if (getLogindeatils.has("CareManagerDetails")) {
                                        // A JSON null reads as the text "null" and hides the care
                                        // manager section. The labels below are still set, so they
                                        // keep the "Not Found" defaults.
                                        if (getLogindeatils.getString("CareManagerDetails").equals("null")) {
                                            cm_deatails_layout.setVisibility(View.GONE);
                                            cm_deatails_tag.setVisibility(View.GONE);
                                        } else {
                                            // getJSONObject throws when the value is neither null
                                            // nor an object, which leads to the same catch.
                                            JSONObject CareManager = getLogindeatils.getJSONObject("CareManagerDetails");
                                            if (CareManager.has("EmployeeID")) {
                                                EmployeeID = CareManager.getString("EmployeeID");
                                            }
                                            if (CareManager.has("FirstName")) {
                                                FirstName = CareManager.getString("FirstName");
                                            }
                                            if (CareManager.has("PrimaryMobileNumber")) {
                                                PrimaryMobileNumber = CareManager.getString("PrimaryMobileNumber");
                                            }
                                            if (CareManager.has("EmailID")) {
                                                EmailID = CareManager.getString("EmailID");
                                            }
                                        }
                                        // Updated only when the response has a CareManagerDetails
                                        // key. Otherwise the labels keep their layout text.
                                        request_care_manager_name.setText(FirstName);
                                        request_care_manager_email.setText(EmailID);
                                        request_care_manager_phone.setText(PrimaryMobileNumber);
                                    }
                                    // Action buttons change only when Status is present. Without
                                    // it they stay hidden, as set in onCreate.
                                    if(getLogindeatils.has("Status")){
                                        Status = getLogindeatils.getString("Status");
                                        // Canceled, Completed and the three Emergency closed
                                        // states hide the cancel, reschedule and track controls.
                                        if (Status.equals("Canceled") || Status.equals("Completed")  || Status.equals("EmergencyTicketClosed") || Status.equals("EmergencyCompleted") || Status.equals("EmergencyClosed")) {
                                            CancelRequest.setVisibility(View.GONE);
                                            reScheduledOtherRequest.setVisibility(View.GONE);
                                            OtherRequestTrack.setVisibility(View.GONE);
                                        } else {
                                            CancelRequest.setVisibility(View.VISIBLE);
                                            // optString returns an empty string when
                                            // SubCategoryName is missing, so requests without it
                                            // can be rescheduled. Reschedule stays hidden for
                                            // EMERGENCY.
                                            if (!getLogindeatils.optString("SubCategoryName").equals("EMERGENCY")) reScheduledOtherRequest.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    // Each StatusTrack entry must have Status and a numeric Time,
                                    // or getString or getLong throws into the catch. Note is
                                    // optional and gets a default text when missing.
                                    if (getLogindeatils.has("StatusTrack")) {
                                        StatusTrack = getLogindeatils.getJSONArray("StatusTrack");
                                        JSONObject jsonObject = new JSONObject();
                                        for (int i = 0; i < StatusTrack.length(); i++) {
                                            jsonObject = StatusTrack.getJSONObject(i);
                                            StatusTrackStatus = jsonObject.getString("Status");
                                            StatusTrackDate = jsonObject.getLong("Time");
                                            if (jsonObject.has("Note")) {
                                                StatusTrackDescription = jsonObject.getString("Note");
                                            } else {
                                                StatusTrackDescription = "Care Manager Didn't Updated Status Description";
                                            }
                                            // The row takes Status and Time straight from the
                                            // entry together with the chosen description.
                                            MyRequestStatusTrackRow mrsr = new MyRequestStatusTrackRow(jsonObject.getString("Status"), jsonObject.getLong("Time"), StatusTrackDescription);
                                            // Rows are appended to the shared list in server
                                            // order.
                                            rowDetails.add(mrsr);
                                        }

                                    }
                                    // A new adapter is created over rowDetails and set each time a
                                    // response is parsed.
                                    MyRequestStatusTrackAdapter obj_MyRequestsStatusAdapter = new MyRequestStatusTrackAdapter(getApplicationContext(), R.layout.my_requests_status_track, rowDetails);
                                    listView.setAdapter(obj_MyRequestsStatusAdapter);
                                    loadingUtils.hide();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    loadingUtils.hide();
                                    // The exception message is appended to the alert text.
                                    new Alert(ViewRequestDetails.this, "Data Not Found." + e.getMessage()).show();
                                }

                            } else {
                                AlertDialog.Builder Alert = new AlertDialog.Builder(ViewRequestDetails.this).setTitle("Message").setIcon(R.drawable.logo).setMessage("" + generalResponse.getData()).setCancelable(false);
                                Alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry calls this method again with the captured IDs.
                                        viewRequest(CustRecID,RequestID);
                                    }
                                });
                                Alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel goes to Operations whatever Navi holds.
                                        ChangeActivityHelper.changeActivity(ViewRequestDetails.this, Operations.class, true);
                                    }
                                });
                                final AlertDialog alertDialog = Alert.create();
                                alertDialog.show();
                                loadingUtils.hide();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(ViewRequestDetails.this, "Data Not Found.").show();
                        }
                    } else {
                        loadingUtils.hide();
                        new Alert(ViewRequestDetails.this, "Data Not Found.").show();
                    }
                } else if (response.code() == 440) {
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();
                } else {
                    loadingUtils.hide();
                    // The error body is parsed with the application's shared Gson into the same
                    // response type, and its data is shown.
                    final Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse generalErrorResponse = new GeneralResponse();
                    try {
                        // errorBody may be null, which makes string() throw NullPointerException.
                        // Reading it can throw IOException. Each is caught and gets its own
                        // message.
                        generalErrorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                        new Alert(ViewRequestDetails.this, "" + generalErrorResponse.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                viewRequest(CustRecID,RequestID);
                            }

                            // Cancel here only closes the alert and leaves the screen as it is.
                            @Override
                            public void onCancel() {
                            }
                        }).show();
                    } catch (IOException e) {
                        new Alert(ViewRequestDetails.this, "Something went wrong.").show();
                    } catch (NullPointerException e) {
                        new Alert(ViewRequestDetails.this, "Something went wrong. please try again.").show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                loadingUtils.hide();
                // SocketTimeoutException is an IOException, so it has to be checked before the
                // IOException branch to get the slow-network message.
                if (t instanceof SocketTimeoutException) {
                    // OK retries. The second button opens wireless settings and then closes this
                    // screen.
                    new Alert(ViewRequestDetails.this, getString(R.string.slow_internet), getString(R.string.retry), getString(R.string.settings), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            viewRequest(CustRecID,RequestID);
                        }

                        @Override
                        public void onCancel() {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            finish();
                        }
                    }).show();
                } else if (t instanceof IOException) {
                    // Other I/O failures show the exception's message. Retry calls again, and
                    // Cancel closes the screen.
                    new Alert(ViewRequestDetails.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            viewRequest(CustRecID,RequestID);
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }).show();
                } else {
                    new Alert(ViewRequestDetails.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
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
        });    } catch (Exception e) {
            new Alert(ViewRequestDetails.this, "" + e.getMessage());
            loadingUtils.hide();
            e.printStackTrace();
        }
    }
    /**
     * Same request and response handling as viewRequest, but against the cancel endpoint. On S001
     * it shows the server's message, and "Continue" leaves for the screen chosen by Navi. Retries
     * call this method again with the same IDs.
     */
    private void cancelRequest(String custRecID,String requestID){
        // Offline, it returns before the spinner is shown.
        if (!Utils.isConnected(this)){
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("Version", "2");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        final String CustRecID = custRecID;
        final String RequestID = requestID;
        JSONObject params = new JSONObject();
        try {
            params.put("CustRecID", CustRecID);
            params.put("RequestID", RequestID);
        } catch (JSONException e){
            e.printStackTrace();
        }
        JSONObject paramsNew = null;
        RequestBody body = null;
        try {
            // The body is built the same way as in viewRequest: params are copied through their
            // string form and sent as UTF-8 JSON.
            paramsNew = new JSONObject(String.valueOf(params));
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsNew.toString());
            Call<GeneralResponse> login_details_call = RestClient.getWebApi().cancelServiceRequest(headers, body);
            login_details_call.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            final GeneralResponse generalResponse = response.body();
                            if (generalResponse != null) {
                                // S001 is the only success. The dialog cannot be dismissed, so the
                                // user has to press Continue to leave.
                                if (generalResponse.getCode().equals("S001")) {
                                    AlertDialog.Builder Alert = new AlertDialog.Builder(ViewRequestDetails.this, R.style.MyAlertDialogStyle);
                                    Alert.setIcon(R.drawable.logo);
                                    Alert.setTitle("Success");
                                    Alert.setMessage("" + generalResponse.getData());
                                    Alert.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Navi.equals("Operations")) {
                                                ChangeActivityHelper.changeActivity(ViewRequestDetails.this, Operations.class, true);
                                            } else {
                                                ChangeActivityHelper.changeActivity(ViewRequestDetails.this, Home.class, true);
                                            }
                                        }
                                    });
                                    Alert.setCancelable(false);
                                    Alert.show();
                                    loadingUtils.hide();
                                } else {
                                    // Non-S001 codes show the server text. Retry repeats the
                                    // cancel, and Cancel goes to Operations whatever Navi holds.
                                    AlertDialog.Builder Alert = new AlertDialog.Builder(ViewRequestDetails.this).setTitle("Message").setIcon(R.drawable.logo).setMessage("" + generalResponse.getData()).setCancelable(false);
                                    Alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            cancelRequest(CustRecID,RequestID);
                                        }
                                    });
                                    Alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            ChangeActivityHelper.changeActivity(ViewRequestDetails.this, Operations.class, true);
                                        }
                                    });
                                    final AlertDialog alertDialog = Alert.create();
                                    alertDialog.show();
                                    loadingUtils.hide();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(ViewRequestDetails.this, "Data Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(ViewRequestDetails.this, "Data Not Found.").show();
                        }
                    } else if (response.code() == 440) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        final Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalErrorResponse = new GeneralResponse();
                        try {
                            // Error bodies are parsed the same way as in viewRequest. Cancel here
                            // does nothing beyond closing the alert.
                            generalErrorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(ViewRequestDetails.this, "" + generalErrorResponse.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    cancelRequest(CustRecID,RequestID);
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(ViewRequestDetails.this, "Something went wrong.").show();
                        } catch (NullPointerException e) {
                            new Alert(ViewRequestDetails.this, "Something went wrong. please try again.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    if (t instanceof SocketTimeoutException) {
                        // The button labels are passed settings first and retry second, so onOk
                        // opens wireless settings and closes this screen while onCancel retries.
                        // This is the reverse of the timeout alert in viewRequest.
                        new Alert(ViewRequestDetails.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                cancelRequest(CustRecID,RequestID);
                            }
                        }).show();
                    } else if (t instanceof IOException) {
                        // Generic I/O failures use the same settings-then-retry order as the
                        // timeout branch above.
                        new Alert(ViewRequestDetails.this, t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                cancelRequest(CustRecID,RequestID);
                            }
                        }).show();
                    } else {
                        // Any other failure uses retry-then-cancel, where Cancel closes the
                        // screen.
                        new Alert(ViewRequestDetails.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                cancelRequest(CustRecID,RequestID);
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
            new Alert(ViewRequestDetails.this, "" + e.getMessage());
            loadingUtils.hide();
            e.printStackTrace();
        }
    }

    /**
     * Returning true makes the inflated menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    /**
     * Each item is checked in turn. The method always ends in the superclass call, so items also
     * reach the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The up arrow enabled in onCreate just closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Home follows the same Navi rule as the success paths and passes true, while Account and
        // Settings below pass false.
        if (id == R.id.Home) {
            if (Navi.equals("Operations")) {
                ChangeActivityHelper.changeActivity(ViewRequestDetails.this, Operations.class, true);
            } else {
                ChangeActivityHelper.changeActivity(ViewRequestDetails.this, Home.class, true);
            }
        }
        if (id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(ViewRequestDetails.this, MyAccount.class, false);
        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(ViewRequestDetails.this, Settings.class, false);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops the Volley dispatchers started by a reschedule save so they do not outlive the
     * activity. Clearing the field means any later save builds a new queue.
     */
    @Override
    protected void onDestroy() {
        if (rescheduleQueue != null) {
            rescheduleQueue.stop();
            rescheduleQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Finishes directly instead of using the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}

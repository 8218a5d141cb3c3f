/*
 * Lets the user pick an offline payment mode for a service booking and then sends that booking to
 * the create-request endpoint. onCreate gathers the booking from intent extras, from the
 * "myprefrences" shared preferences and from the user session. It then listens on the payment
 * radio group. Choosing a mode and confirming calls CreateRequest, which sends a multipart upload
 * when image paths were passed in and a Volley JSON POST otherwise. Both paths read the same
 * activity fields, show the loader before sending and hide it in each response branch. The
 * responses either navigate home, finish the screen or show a message.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All request data lives in package-private fields filled in onCreate. The network callbacks read
 * these fields later, so they must not be cleared while a request is in flight.
 */
public class PayMentType extends AppCompatActivity {
    /**
     * ServicePayment holds the four mode buttons, and the child index of the checked button picks
     * the branch in the change listener.
     */
    RadioGroup ServicePayment, OfflinePaymentService;
    RadioButton MyWallet, Cash, Cheque, BankTransfer;
    /**
     * This is set by the change listener before any confirm dialog opens, so CreateRequest always
     * reads the text of the button the user last picked.
     */
    RadioButton PaymentMode;
    /**
     * PmsCode comes from the "Code" extra and decides whether the wallet option is shown. It has
     * no default, so a missing extra leaves it null.
     */
    String Service_Name = null,PmsCode = null;
    /**
     * Most of these are read from shared preferences with a default of "", so a missing key is
     * sent as an empty string rather than null.
     */
    String CategoryID,CategoryName,SubCategoryID,TotalPrice,Price,Tax,TaxPrice,Currency,ServiceId,note,dateAndTime;
    String ServiceName,subCategoryName,Description,CustID,DoctorName,DoctorAddress,DoctorContact,SubCategoryName,validatePlan,validateService;
    /**
     * Token is the session token sent as the x-fiftyaccess-token header on both request paths.
     * imageList is the raw JSON text of the "Images" extra.
     */
    String Token, OnlineRequestUrl,OtherName,OtherMobile,SelectedItem,Name,Email,Contact,ValidatePmsCode,CustReqID,CategoryTypeID,imageList;
    LinearLayout OfflineServiceMake;
    TextView PmsText;
    LoadingUtils loadingUtils;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    Button PayOffline;
    CommonAlertDialog commonAlertDialog;
    /**
     * The field initializer runs at construction, so this holds the activity itself and is used as
     * the context for connectivity checks and alerts.
     */
    Context context=this;
    /**
     * Passed as the third argument to ChangeActivityHelper.changeActivity on every navigation to
     * Home. The account and settings items pass false instead.
     */
    private static final boolean TODO = true;
    /**
     * These are file paths parsed from the "Images" extra. A non-empty list sends the request as a
     * multipart upload instead of JSON.
     */
    ArrayList<String> ImageList = new ArrayList<>();
    /**
     * Created lazily on the first JSON request and stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * insertDummyContactWrapper requests with this code, and onRequestPermissionsResult matches it
     * to route the result.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and helpers are bound first, so that the extras and preferences read below can
        // toggle the wallet button and feed the later requests.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_ment_type);
        setTitle("Payment");
        // Enables the up arrow. Its click arrives in onOptionsItemSelected as android.R.id.home
        // and finishes the screen.
        if (getSupportActionBar() != null) //if not null
        {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ServicePayment = (RadioGroup) findViewById(R.id.ServicePayment);
        MyWallet = (RadioButton) findViewById(R.id.MyWallet);
        Cash = (RadioButton) findViewById(R.id.Cash);
        Cheque = (RadioButton) findViewById(R.id.Cheque);
        BankTransfer = (RadioButton) findViewById(R.id.BankTransfer);
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        // Both helpers come from the application instance, so the session token read below is the
        // one held for the whole app.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        Bundle extras = getIntent().getExtras();

        // With no extras, only a toast is shown. The fields that would come from extras stay null,
        // and the radio listener below is still registered.
        if (extras == null) {
            Toast.makeText(getApplicationContext(), "Something Went Wrong Please Try Again", Toast.LENGTH_LONG).show();
        } else {
            CustID = extras.getString("CustID");
            // These keys default to "", while CustID, Code, the customer fields, CustReqID,
            // CategoryTypeID and Images give null when absent.
            OtherName = extras.getString("OthersName", "");
            OtherMobile = extras.getString("OthersMobile", "");
            SelectedItem = extras.getString("SelectedItem", "");
            Service_Name = extras.getString("ServiceName", "");
            DoctorName = extras.getString("DoctorName", "");
            DoctorContact = extras.getString("DoctorContact", "");
            PmsCode = extras.getString("Code");
            Name = extras.getString("CustFirstname");
            Email = extras.getString("CustEmailID");
            Contact = extras.getString("CustContact");
            CustReqID = extras.getString("CustReqID");
            CategoryTypeID = extras.getString("CategoryTypeID");
            imageList = extras.getString("Images");
            // The extra is a JSON array of path strings. For example, ["a.jpg","b.jpg"] gives
            // ImageList two entries, which later go out as parts file0 and file1. If parsing
            // fails, the trace is printed and the list stays empty, so the JSON path is used.
            try {
                JSONArray jsonArray =new JSONArray(imageList);

                for (int i=0; i<jsonArray.length();i++)
                {
                    ImageList.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The wallet option is offered only when the code is exactly "F002". For any other
            // code it is removed from the layout.
            if (PmsCode.equals("F002")) {
                MyWallet.setVisibility(View.VISIBLE);
            } else {
                MyWallet.setVisibility(View.GONE);
            }
        }
        // These values are read from shared preferences by name, not from the intent. Each key
        // falls back to "" when it is missing.
        SharedPreferences preferences = getSharedPreferences("myprefrences", MODE_PRIVATE);
        Token = userSession.getUserToken();
        ServiceName = preferences.getString("AliasName", "");
        Price = preferences.getString("Price", "");
        Currency = preferences.getString("Currency", "");
        Tax = preferences.getString("Tax", "");
        TaxPrice = preferences.getString("TaxPrice", "");
        TotalPrice = preferences.getString("TotalPrice", "");
        CategoryID = preferences.getString("CategoryID", "");
        subCategoryName = preferences.getString("SubCategoryName","");
        CategoryName = preferences.getString("CategoryName","");
        SubCategoryID = preferences.getString("SubCategoryID", "");
        // This replaces the CustReqID taken from the extras, so the value sent as CustRecID is the
        // preference, or "" if it is missing.
        CustReqID = preferences.getString("CustRecID", "");
        // SubCategoryName holds the same preference as subCategoryName. Only the lowercase one is
        // placed in the request bodies.
        SubCategoryName= preferences.getString("SubCategoryName","");
        validatePlan= preferences.getString("validatePlan","");
        validateService= preferences.getString("validateService","");
        note= preferences.getString("Note","");
        dateAndTime= preferences.getString("DateAndTime","");
        // For doctor appointments, the preference values replace the DoctorName and DoctorContact
        // extras. DoctorAddress is set only here, and it is sent only under this same condition.
        if (ServiceName.equals("Doctor Appointments")) {
            DoctorContact = preferences.getString("AppointmentContactNumber", "");
            DoctorName = preferences.getString("DoctorName", "");
            DoctorAddress = preferences.getString("ClinicAddress", "");
        }
        // A new check fires this listener, but picking the already checked button does not. A
        // dismissed confirm dialog can therefore be reopened only by choosing another mode first.
        ServicePayment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The group's checked id is looked up again instead of using the callback
                // argument. If the check is cleared, the id is -1, findViewById returns null,
                // indexOfChild gives -1 and no branch runs.
                int selectedId = ServicePayment.getCheckedRadioButtonId();
                PaymentMode = (RadioButton) findViewById(selectedId);
                // The position of the checked button among the group's children picks the branch.
                // Each of the four positions opens the same dialog, so the chosen mode reaches the
                // request only through PaymentMode's text.
                int firstItem = ServicePayment.indexOfChild(PaymentMode);
                if (firstItem == 0) {
                    // The dialog has only a Continue button. Dismissing it by back or an outside
                    // tap sends nothing.
                    new AlertDialog.Builder(PayMentType.this)
                            .setIcon(R.drawable.logo)
                            .setTitle("Message")
                            .setMessage("Are You Sure..! want to create request for this service.")
                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    CreateRequest();
                                }

                            }).show();
                } else if (firstItem == 1) {
                    new AlertDialog.Builder(PayMentType.this)
                            .setIcon(R.drawable.logo)
                            .setTitle("Message")
                            .setMessage("Are You Sure..! want to create request for this service.")
                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    CreateRequest();
                                }
                            }).show();
                } else if (firstItem == 2) {
                    new AlertDialog.Builder(PayMentType.this)
                            .setIcon(R.drawable.logo)
                            .setTitle("Message")
                            .setMessage("Are You Sure..! want to create request for this service.")
                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    CreateRequest();
                                }
                            }).show();
                } else if (firstItem == 3) {
                    new AlertDialog.Builder(PayMentType.this)
                            .setIcon(R.drawable.logo)
                            .setTitle("Message")
                            .setMessage("Are You Sure..! want to create request for this service.")
                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    CreateRequest();
                                }
                            }).show();
                }
            }
        });
    }

    /**
     * Sends the booking with the checked mode's text: with the picked images as a multipart
     * upload, without them as a JSON POST. Doctor appointments go the same way.
     */
    private void CreateRequest() {
        if (ImageList.size() != 0) {
            // The button's visible label is passed as the payment mode, so changing the label text
            // changes what the server receives.
            CreateOfflineRequestwithFiels(Constants.CreateServiceRequest, PaymentMode.getText().toString());
        } else {
            CreateOfflineRequest(Constants.CreateServiceRequest, PaymentMode.getText().toString());
        }
    }

    /**
     * Sends the booking as a JSON POST. Each success, error and parse branch below hides the
     * loader that is shown before sending.
     */
    public void CreateOfflineRequest(String Url, final String PaymentMode) {

        // Without a connection, an alert is shown and the method returns before the loader
        // appears, so no loader is left on screen.
        if (context != null && !Utils.isConnected(context)) {
            Alert alert = new Alert(context, getString(R.string.interent_not_available));
            alert.show();
            return;
        }
        loadingUtils.show();
        // The queue is reused across calls on this screen and rebuilt after onDestroy clears it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        RequestQueue queue = requestQueue;
        // No JSON body is given to the constructor. The body comes from the getBody override
        // below.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A response without "code" throws here and falls into the catch, which only
                    // hides the loader and logs.
                    String code = jsonObject.getString("code");
                    Log.e("Response", jsonObject.toString());
                    // Any of these three codes counts as success on this path, while the multipart
                    // path treats only S001 as success.
                    if (code.equals("S001") || code.equals("R007") || code.equals("D003")) {
                        AlertDialog.Builder obj = new AlertDialog.Builder(PayMentType.this);
                        obj.setIcon(R.drawable.logo);
                        obj.setTitle("Success");
                        obj.setMessage("\n     Request is Created Successfully.");
                        obj.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // Navigation goes to Home and not back, so the payment screen is
                                // not reached again with the same selection.
                                ChangeActivityHelper.changeActivity(PayMentType.this, Home.class, TODO);
                            }
                        });
                        // A non-cancelable dialog means the only way out is Continue, which leads
                        // to the navigation above.
                        obj.setCancelable(false);
                        obj.show();
                        loadingUtils.hide();
                    } else if (code.equals("AE01")) {
                        AlertDialog.Builder obj = new AlertDialog.Builder(PayMentType.this);
                        obj.setIcon(R.drawable.logo);
                        obj.setTitle("Message");
                        obj.setMessage(jsonObject.getString("data"));
                        obj.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                        obj.setCancelable(false);
                        obj.show();
                        loadingUtils.hide();
                    } else if (code.equals("S002")) {
                        loadingUtils.hide();
                        // The server message is followed by a fixed retry hint. If "data" is
                        // missing, this throws and the catch hides the loader a second time.
                        String message = jsonObject.getString("data");
                        Toast.makeText(getApplicationContext(), message + "!!!Something Went Wrong Please try Again", Toast.LENGTH_SHORT).show();
                    } else if (code.equals("V002") || code.equals("V001")) {
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    } else {
                        // Any other code shows the server's "data" text as a toast.
                        String message = jsonObject.getString("data");
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        loadingUtils.hide();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loadingUtils.hide();
                    Log.e("Error", e.toString());
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("Error", volleyError.toString());
                volleyError.printStackTrace();
                // With the retry policy below, a response slower than 10 seconds ends here after
                // one attempt.
                if (volleyError instanceof TimeoutError) {
                    new AlertDialog.Builder(PayMentType.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.logo)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    // On a timeout, Settings also finishes this screen. In the
                                    // no-connection case, Settings leaves it open.
                                    finish();
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // Retry goes to Home and does not resend the request.
                                    ChangeActivityHelper.changeActivity(PayMentType.this, Home.class, TODO);
                                }
                            }).create().show();
                    loadingUtils.hide();
                } else if (volleyError instanceof NoConnectionError) {
                    new AlertDialog.Builder(PayMentType.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.logo)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ChangeActivityHelper.changeActivity(PayMentType.this, Home.class, TODO);
                                }
                            }).create().show();
                    loadingUtils.hide();
                } else if (volleyError instanceof AuthFailureError) {
                    // An auth failure shows the same session alert as the V001 and V002 codes.
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();
                } else if (volleyError instanceof ServerError) {
                    new AlertDialog.Builder(PayMentType.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.logo)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ChangeActivityHelper.changeActivity(PayMentType.this, Home.class, TODO);
                                }
                            }).create().show();
                    loadingUtils.hide();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (volleyError instanceof ParseError) {
                    // Both buttons of the parse-error dialog go to Home.
                    new AlertDialog.Builder(PayMentType.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.logo)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ChangeActivityHelper.changeActivity(PayMentType.this, Home.class, TODO);
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ChangeActivityHelper.changeActivity(PayMentType.this, Home.class, TODO);
                        }
                    }).create().show();
                    loadingUtils.hide();
                } else {
                    // Any other VolleyError subclass ends here.
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("AliasName", ServiceName);
                        // CategoryID is filled from the CategoryTypeID extra, not from the
                        // CategoryID preference read in onCreate.
                        params.put("CategoryID", CategoryTypeID);
                        params.put("CategoryName", CategoryName);
                        params.put("CurrencyType", Currency);
                        params.put("PaymentMode", PaymentMode);
                        params.put("PaymentType", "Offline");
                        params.put("Plan", validatePlan);
                        params.put("Price", Price);
                        params.put("Note", note);
                        params.put("RequestedDate", dateAndTime);
                        params.put("Service", validateService);
                        params.put("SubCategoryName", subCategoryName);
                        params.put("Tax", Tax);
                        params.put("TotalPrice", TotalPrice);
                        params.put("TaxPrice", TaxPrice);
                        params.put("Name", Name);
                        params.put("EmailID", Email);
                        params.put("MobileNumber", Contact);
                        if (ServiceName.equals("Doctor Appointments")) {
                            params.put("AppointmentContactNumber", DoctorContact);
                            params.put("DoctorName", DoctorName);
                            params.put("ClinicAddress", DoctorAddress);
                        }
                        params.put("SubCategoryID", SubCategoryID);
                        params.put("CustRecID", CustReqID);
                        // CustID is added only for category AKCS1. Others with AKCS1 sends
                        // "AKCOT01", a beneficiary with AKCS1 sends the CustID extra, and any
                        // other category sends no CustID key.
                        if (SelectedItem.equals("Others")) {
                            params.put("RequestFor", "Other");
                            params.put("OthersName", OtherName);
                            params.put("OthersMobileNumber", OtherMobile);
                            if (CategoryTypeID.equals("AKCS1")){
                                params.put("CustID", "AKCOT01");
                            }
                        } else {
                            params.put("RequestFor", "Beneficiary");
                            if (CategoryTypeID.equals("AKCS1")){
                                params.put("CustID", CustID);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e("PostDetails", params.toString());
                    // The bytes use the platform default charset, which is UTF-8 on Android.
                    return params.toString().getBytes();
                }

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The token goes in a custom header. Content-Type is set here as well as by
                // Volley's JSON request type.
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("x-fiftyaccess-token", Token);
                return params;
            }
        };
        // The timeout is 10000 ms with zero retries, so a slow or failed request is not sent again
        // and goes straight to the error listener.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjectRequest);
    }

    /**
     * Sends the booking with the picked images through the upload library. Its delegate, not
     * Volley, reports the outcome, and every delegate branch except onProgress hides the loader.
     */
    public void CreateOfflineRequestwithFiels(String Url, final String PaymentMode) {

        // A different connectivity helper is used here than on the JSON path. An offline state
        // again returns before the loader is shown.
        if (context != null && !Utils.isConnectedFast(context)) {
            Alert alert = new Alert(context, getString(R.string.interent_not_available));
            alert.show();
            return;
        }
        loadingUtils.show();
        try {
            // Each call gets a fresh random upload id, so repeated submissions are separate
            // uploads.
            String uploadId = UUID.randomUUID().toString();
            MultipartUploadRequest multipartUploadRequest = new MultipartUploadRequest(this, uploadId, Url);

            // Each path becomes a part named by its index. For example, three images give parts
            // file0, file1 and file2.
            for (int index = 0; index < ImageList.size(); index++) {
                multipartUploadRequest.addFileToUpload(ImageList.get(index), "file" + index);
            }
            // These text parameters mirror the JSON body field for field, apart from CustID below.
            multipartUploadRequest.addParameter("AliasName", ServiceName);
            multipartUploadRequest.addParameter("CategoryID", CategoryTypeID);
            multipartUploadRequest.addParameter("CategoryName", CategoryName);
            multipartUploadRequest.addParameter("CurrencyType", Currency);
            multipartUploadRequest.addParameter("PaymentMode", PaymentMode);
            multipartUploadRequest.addParameter("PaymentType", "Offline");
            multipartUploadRequest.addParameter("Plan", validatePlan);
            multipartUploadRequest.addParameter("Price", Price);
            multipartUploadRequest.addParameter("Note", note);
            multipartUploadRequest.addParameter("RequestedDate", dateAndTime);
            multipartUploadRequest.addParameter("Service", validateService);
            multipartUploadRequest.addParameter("SubCategoryName", subCategoryName);
            multipartUploadRequest.addParameter("Tax", Tax);
            multipartUploadRequest.addParameter("TotalPrice", TotalPrice);
            multipartUploadRequest.addParameter("TaxPrice", TaxPrice);
            multipartUploadRequest.addParameter("Name", Name);
            multipartUploadRequest.addParameter("EmailID", Email);
            multipartUploadRequest.addParameter("MobileNumber", Contact);
            if (ServiceName.equals("Doctor Appointments")) {
                multipartUploadRequest.addParameter("AppointmentContactNumber", DoctorContact);
                multipartUploadRequest.addParameter("DoctorName", DoctorName);
                multipartUploadRequest.addParameter("ClinicAddress", DoctorAddress);
            }
            multipartUploadRequest.addParameter("SubCategoryID", SubCategoryID);
            multipartUploadRequest.addParameter("CustRecID", CustReqID);
            // Unlike the JSON body, CustID is always sent here: "AKCOT01" for Others and the
            // CustID extra otherwise, whatever the category.
            if (SelectedItem.equals("Others")) {
                multipartUploadRequest.addParameter("RequestFor", "Other");
                multipartUploadRequest.addParameter("OthersName", OtherName);
                multipartUploadRequest.addParameter("OthersMobileNumber", OtherMobile);
                multipartUploadRequest.addParameter("CustID", "AKCOT01");
            } else {
                multipartUploadRequest.addParameter("RequestFor", "Beneficiary");
                multipartUploadRequest.addParameter("CustID", CustID);
            }
            multipartUploadRequest.addHeader("x-fiftyaccess-token", Token);
            // The Version header is sent only on the multipart path.
            multipartUploadRequest.addHeader("Version", "2");
            multipartUploadRequest.setDelegate(new UploadStatusDelegate() {
                // Progress is ignored, so the loader stays until one of the other callbacks hides
                // it.
                @Override
                public void onProgress(UploadInfo uploadInfo) {

                }

                @Override
                public void onError(UploadInfo uploadInfo, Exception exception) {
                    if (exception instanceof TimeoutError) {
                        new AlertDialog.Builder(PayMentType.this)
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.logo)
                                .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    // The Retry buttons in these dialogs have empty handlers, so
                                    // they only close the dialog and nothing is resent.
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }).create().show();
                        loadingUtils.hide();
                    } else if (exception instanceof NoConnectionError) {
                        new AlertDialog.Builder(PayMentType.this)
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.logo)
                                .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }).create().show();
                        loadingUtils.hide();
                    } else if (exception instanceof AuthFailureError) {
                        loadingUtils.hide();
                        Toast.makeText(getApplicationContext(), "AuthFailure Error", Toast.LENGTH_LONG).show();
                    } else if (exception instanceof ServerError) {
                        Toast.makeText(getApplicationContext(), "Internal Server Error. Please Try again later.", Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    } else if (exception instanceof NetworkError) {
                        Toast.makeText(getApplicationContext(), "Network Error. PLease Try Again Later.", Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    } else if (exception instanceof ParseError) {
                        Toast.makeText(getApplicationContext(), "Parse Error", Toast.LENGTH_LONG).show();
                        loadingUtils.hide();
                    } else {
                        new AlertDialog.Builder(PayMentType.this)
                                .setTitle("No Internet..!")
                                .setIcon(R.drawable.logo)
                                .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                .setCancelable(false)
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    }
                                })
                                .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                }).create().show();
                        loadingUtils.hide();
                    }
                }

                @Override
                public void onCompleted(UploadInfo uploadInfo, ServerResponse serverResponse) {
                    // A toast with the response's string form is shown before the body is parsed,
                    // whatever the code turns out to be.
                    Toast.makeText(PayMentType.this, "Complete" + serverResponse, Toast.LENGTH_SHORT).show();
                    String responseBody = serverResponse.getBodyAsString();
                    try {
                        JSONObject jsonObject = new JSONObject(responseBody);
                        String code = jsonObject.getString("code");
                        // Only S001 counts as success here. R007 and D003, which the JSON path
                        // accepts, fall to the generic toast below.
                        if (code.equals("S001")) {
                            new AlertDialog.Builder(PayMentType.this)
                                    .setIcon(R.drawable.logo)
                                    .setTitle("CarePoint")
                                    .setMessage("\t Your request is recieved,we will contact You Shortly.")
                                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            ChangeActivityHelper.changeActivity(PayMentType.this, Home.class, TODO);
                                        }
                                    })
                                    .setCancelable(false)
                                    .setCancelable(false)
                                    .show();
                            loadingUtils.hide();
                        }else if (code.equals("S000") || code.equals("S004")){
                            new AlertDialog.Builder(PayMentType.this)
                                    .setIcon(R.drawable.logo)
                                    .setTitle("CarePoint")
                                    .setMessage("\t Internal Server Error. Pleae Try Again")
                                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            ChangeActivityHelper.changeActivity(PayMentType.this, Home.class, TODO);
                                        }
                                    })
                                    .setCancelable(false)
                                    .setCancelable(false)
                                    .show();
                            loadingUtils.hide();
                        }else if (code.equals("AE01")) {
                            AlertDialog.Builder obj = new AlertDialog.Builder(PayMentType.this);
                            obj.setIcon(R.drawable.logo);
                            obj.setTitle("CarePoint");
                            obj.setMessage(jsonObject.getString("data"));
                            obj.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            });
                            obj.setCancelable(false);
                            obj.show();
                            loadingUtils.hide();
                        } else {
                            loadingUtils.hide();
                            Toast.makeText(getApplicationContext(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadingUtils.hide();
                    }
                }

                @Override
                public void onCancelled(UploadInfo uploadInfo) {
                    Toast.makeText(PayMentType.this, "Please Check your internet connection Upload Cancelled ", Toast.LENGTH_SHORT).show();
                    loadingUtils.hide();
                }
            });
            // CreateRequest calls this only with a non-empty list, so the upload starts on every
            // call from there.
            if (ImageList.size() != 0) {
                multipartUploadRequest.startUpload();
            }
        } catch (Exception e) {
            loadingUtils.hide();
            Toast.makeText(PayMentType.this, "Please Upload Prescriptions", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the clicked button's state and id without acting on them. Requests are started from
     * the group's change listener instead.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        int id = view.getId();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        // Returning true makes the inflated menu show in the action bar.
        return true;
    }

    /**
     * Each id is tested with its own if and no early return, so every path still reaches the super
     * call at the end.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The up arrow enabled in onCreate finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (id == R.id.Home)
        {
            ChangeActivityHelper.changeActivity(PayMentType.this, Home.class, TODO);
        }
        if (id == R.id.MyOrders) {
            // The orders item shows only a toast and opens no screen.
            Toast.makeText(getApplicationContext(),"Comming Soon",Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(PayMentType.this, MyAccount.class, false);
        }
        if (id == R.id.action_settings)
        {
            ChangeActivityHelper.changeActivity(PayMentType.this, Settings.class, false);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen directly without calling super.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts Volley's dispatchers, and clearing the field makes a later call
        // build a new queue. The multipart upload does not use this queue, so it is not touched
        // here.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Builds a two-step contact insert. The second operation's back reference 0 points at the raw
     * contact produced by the first one.
     */
    private void insertDummyContact() {
        // Two operations are needed to insert a new contact.
        ArrayList< ContentProviderOperation> operations =
                new ArrayList< ContentProviderOperation>(2);
        // First, set up a new raw contact.
        ContentProviderOperation.Builder op =
                ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
        // The raw contact has a null account type and name, so it is not tied to any account.
        operations.add(op.build());

        // Next, set the name for the contact.
        op = ContentProviderOperation.newInsert(
                ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                        0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(
                        ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        "__DUMMY CONTACT from runtime permissions sample");

        // The list holds both operations in the order the back reference needs, with the raw
        // contact first at index 0.
        operations.add(op.build());
    }

    /**
     * checkSelfPermission and requestPermissions exist only from API 23, which this annotation
     * marks.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void insertDummyContactWrapper() {
        // The check is for the call-phone permission. If it is missing, the system is asked for it
        // and the method returns, so the insert runs from onRequestPermissionsResult once granted.
        int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.CALL_PHONE},
                    REQUEST_CODE_ASK_PERMISSIONS);
            return;
        }
        insertDummyContact();
    }

    @Override
    public void onRequestPermissionsResult(int REQUEST_CAMERA, String[] permissions, int[] grantResults) {
        switch (REQUEST_CAMERA) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only the first result is read, because the request above asks for a single
                // permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    insertDummyContact();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Any other request code is passed to the superclass.
                super.onRequestPermissionsResult(REQUEST_CAMERA, permissions, grantResults);
        }
    }
}

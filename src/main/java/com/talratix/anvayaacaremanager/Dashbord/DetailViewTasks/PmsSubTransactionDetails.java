/*
 * Shows one payment's details, fetched from the server by its payment ID, and lets the user view
 * or delete the bill images attached to it. onCreate binds the views, reads the ID from the
 * launching intent and calls viewTransactionsDetails, which sends the session token in a header
 * and, on a successful reply, passes the body to loadReferenceTransactionDetails to fill the text
 * views and build one image per bill. Tapping a bill offers to view it or delete it;
 * deletePmsBills posts a delete request and, once the user continues, reloads the details through
 * viewTransactionsDetails. The fields TalratixPaymentID and RequestStatus carry state between
 * these steps, and RequestStatus, set while loading, later decides whether a delete is allowed.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.ReferenceTransactionDetails;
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
import com.talratix.anvayaacaremanager.Dashbord.ViewSingleReport;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity screen for a single payment; all network work runs through Retrofit callbacks that
 * update its views and alerts.
 */
public class PmsSubTransactionDetails extends AppCompatActivity {
    /**
     * Views bound once in onCreate; loadReferenceTransactionDetails writes their text and
     * visibility on each load.
     */
    TextView debitType, amount, talratixPaymentID, createdDate, paymentStatus, updatedDate, requestName, updatedby, description,addNewBillsTextView,uploadedBillsTextView,note_view;
    Context context = this;
    CommonAlertDialog commonAlertDialog;
    LoadingUtils loadingUtils;
    /**
     * TalratixPaymentID comes from the intent and is reused by the add-bills button and by every
     * retry; RequestStatus stays null until loadReferenceTransactionDetails reaches the payment
     * status step.
     */
    String Token=null, TalratixPaymentID,PaymentFor,RequestStatus;
    PreferencesUtil preferencesUtil;

    UserSession userSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pms_sub_transaction_details);
        setTitle("Payment Details");

        // The loader and alert helpers belong to this activity, while the session and preferences
        // come from the application-wide instance.
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        // The action bar can be absent under some themes, so the up arrow is only enabled when it
        // exists; its tap arrives in onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Token=userSession.getUserToken();

        debitType=findViewById(R.id.debitType);
        amount=findViewById(R.id.amount);
        talratixPaymentID=findViewById(R.id.talratixPaymentID);
        createdDate=findViewById(R.id.createdDate);
        paymentStatus=findViewById(R.id.paymentStatus);
        updatedDate=findViewById(R.id.updatedDate);
        requestName=findViewById(R.id.requestName);
        updatedby=findViewById(R.id.updatedby);
        description=findViewById(R.id.description);
        addNewBillsTextView=findViewById(R.id.addNewBillsTextView);
        uploadedBillsTextView=findViewById(R.id.uploadBillsTextView);
        note_view=findViewById(R.id.note_view);

        // The uploaded-bills label and note start hidden; loadReferenceTransactionDetails shows
        // them only when the payment has at least one bill.
        uploadedBillsTextView.setVisibility(View.GONE);
        note_view.setVisibility(View.GONE);

        // Details load only when the intent carries TalratixPaymentID. Otherwise the views keep
        // their layout defaults.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            TalratixPaymentID = b.getString("TalratixPaymentID");
            if (TalratixPaymentID != null) {
                viewTransactionsDetails(TalratixPaymentID);
            }
        }

        // Opens PmsDebitRequest in "Update" mode for this payment; if the intent carried no ID,
        // the bundle holds a null TalratixPaymentID.
        addNewBillsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("TalratixPaymentID",TalratixPaymentID);
                bundle.putString("Type","Update");
                ChangeActivityHelper.changeActivity(PmsSubTransactionDetails.this, PmsDebitRequest.class, false, bundle);
            }
        });
    }

    /**
     * Fetches the payment by ID and routes the outcome: success goes to
     * loadReferenceTransactionDetails, everything else to an alert. Without a connection it shows
     * an alert and returns before the loader is shown. Every branch of the callback hides the
     * loader except the success path, which leaves that to loadReferenceTransactionDetails.
     */
    private void viewTransactionsDetails(String TalratixPaymentID) {

        if (context != null && !Utils.isConnected(context)) {
            new Alert(context, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        // The token is read from the session at request time, so a token refreshed in the session
        // is picked up on retries.
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        Call<ReferenceTransactionDetails> call;
        // The payment ID is passed as its own argument alongside the headers; the call is queued
        // asynchronously and the callback runs later on the main thread.
        call = RestClient.getWebApi().viewReferenceTransactionDetails(headers, TalratixPaymentID);//passing headers and payload to server

        call.enqueue(new Callback<ReferenceTransactionDetails>() {
            @Override
            public void onResponse(Call<ReferenceTransactionDetails> call, Response<ReferenceTransactionDetails> response) {

                // Status 200 goes through the body checks; 440 is treated as an expired session,
                // 202 as a validation message carried in the body, and any other code as an error
                // whose message is read from the error body.
                if (response.code() == 200) {
                    if (response.isSuccessful()) {
                        ReferenceTransactionDetails GResponse = response.body();
                        if (GResponse != null) {
                            // Only code "S001" counts as success. Any other code in a 200 body
                            // shows "Data Not Found.".
                            if (GResponse.getCode().equals("S001")) {
                                // The loader stays visible here; loadReferenceTransactionDetails
                                // hides it once every view is filled or an error is caught.
                                loadReferenceTransactionDetails(GResponse);
                            } else {
                                loadingUtils.hide();
                                new Alert(context, "Data Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(context, "Data Not Found.").show();
                        }
                    } else {
                        loadingUtils.hide();
                        new Alert(context, "Data Not Found.").show();
                    }
                } else if (response.code() == 440) {
                    loadingUtils.hide();
                    // A 440 reply shows the shared session alert instead of any payment data.
                    commonAlertDialog.showSessionAlert();
                } else if (response.code() == 202) {
                    ReferenceTransactionDetails basicValidationError = response.body();
                    loadingUtils.hide();
                    // Prefixing with "" turns a null data value into the text "null" rather than
                    // failing while building the message.
                    new Alert(context, "" + basicValidationError.getData()).show();
                } else {
                    loadingUtils.hide();
                    Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse gResponse = new GeneralResponse();
                    try {
                        // Reading the error body can throw IOException; a missing error body, or
                        // Gson returning null for empty input, makes the next line throw
                        // NullPointerException, and both are caught below.
                        gResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                        // Retry reruns the same request with the same ID; Cancel does nothing, so
                        // the screen keeps whatever it showed before.
                        new Alert(context, "" + gResponse.getData(), context.getString(R.string.retry), context.getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                viewTransactionsDetails(TalratixPaymentID);
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
                    } catch (IOException e) {
                        new Alert(context, "Something went wrong.").show();
                    } catch (NullPointerException e) {
                        new Alert(context, "Something went wrong. please try again.").show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReferenceTransactionDetails> call, Throwable throwable) {
                // The loader is hidden first so that whichever alert follows is not covered by it.
                loadingUtils.hide();
                // SocketTimeoutException is a subclass of IOException, so it has to be tested
                // first or the generic IOException branch would take it and show the raw exception
                // message instead of the slow-internet text.
                if (throwable instanceof SocketTimeoutException) {
                    // The Alert buttons map in order to onOk and onCancel, so here "Settings"
                    // opens wireless settings and closes this screen, while "Retry" repeats the
                    // request.
                    new Alert(context, getString(R.string.slow_internet), context.getString(R.string.settings), context.getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            viewTransactionsDetails(TalratixPaymentID);
                        }
                    }).show();
                } else if (throwable instanceof IOException) {
                    // Other I/O failures show the exception's own message with the same Settings
                    // and Retry choices.
                    new Alert(context, throwable.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            viewTransactionsDetails(TalratixPaymentID);
                        }
                    }).show();
                } else {
                    // Non-I/O failures offer Retry, or Cancel, which closes the screen instead of
                    // leaving it empty.
                    new Alert(context, "" + throwable.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            viewTransactionsDetails(TalratixPaymentID);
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

    /**
     * Turns the response data into a JSONObject by serialising it with Gson and parsing the text,
     * so each field can be tested by name with has(); a missing field gets a placeholder such as
     * "Not Found" or "-". Fields are written in order, so an exception part way through leaves the
     * earlier views filled and the later ones unchanged.
     */
    private void loadReferenceTransactionDetails(ReferenceTransactionDetails gResponse) {
        try {
            Gson gJson = new Gson();
            // If the data is not a JSON object, the JSONObject constructor throws JSONException,
            // which the general catch at the end handles.
            String strObject = gJson.toJson(gResponse.getData());
            JSONObject jsonObject = new JSONObject(strObject);
            if (jsonObject.has("TalratixPaymentID")) {
                talratixPaymentID.setText("Talratix Payment ID : " + jsonObject.getString("TalratixPaymentID"));
            } else {
                talratixPaymentID.setText("Talratix Payment ID : Not Found");
            }

            if (jsonObject.has("RequestName")) {
                requestName.setText("Request For : " + jsonObject.getString("RequestName"));
            } else {
                requestName.setText("Request For : Not Found");
            }

            if (jsonObject.has("TotalPrice")) {
                // The price text is used as received, so a TotalPrice of 1500 shows as " ₹
                // 1500/-".
                amount.setText(" ₹ " + jsonObject.getString("TotalPrice") + "/-");
            } else {
                amount.setText("-");
            }

            if (jsonObject.has("PaymentStatus")) {
                paymentStatus.setText("Payment Status : "+jsonObject.getString("PaymentStatus"));
                // RequestStatus is saved here because the approved-date branch below and the
                // delete handler on each bill read it; when the field is missing it becomes "-",
                // never null.
                RequestStatus = jsonObject.getString("PaymentStatus");
            } else {
                paymentStatus.setText("Payment Status : -");
                RequestStatus = "-";
            }

            // An empty DebitType falls back to PaymentFor, reworded: digits are removed, then a
            // space goes between any character and an uppercase letter after it, so
            // "MedicineBill2" becomes "MedicineBill" and then "Medicine Bill".
            if (jsonObject.has("DebitType")) {
                if (jsonObject.getString("DebitType").length() < 1) {
                    if (jsonObject.has("PaymentFor")) {
                        debitType.setText(jsonObject.getString("PaymentFor").replaceAll("\\d+","").replaceAll("(.)([A-Z])", "$1 $2"));
                    } else {
                        debitType.setText("Not Found");
                    }
                } else {
                    debitType.setText(jsonObject.getString("DebitType"));
                }
            } else {
                debitType.setText("Not Found");
            }


            if (jsonObject.has("Description")) {
                description.setText("Note : " + jsonObject.getString("Description"));
            } else {
                description.setText("Note : Not Found");
            }

            if (jsonObject.has("ApprovedBy")) {
                updatedby.setText("Approved By : " + jsonObject.getString("ApprovedBy"));
            } else {
                updatedby.setText("Approved By :  - ");
            }

            // A missing CreatedDate or the value "-" shows a dash; any other value is read with
            // getLong, and a non-numeric one throws JSONException, which stops filling the
            // remaining views.
            if (!jsonObject.has("CreatedDate") || jsonObject.getString("CreatedDate").equals("-")) {
                createdDate.setText("Created Date : -");
            } else {
                // Epoch seconds shown in the device's time zone.
                java.util.TimeZone tz = java.util.Calendar.getInstance().getTimeZone();
                // Pattern "MMM dd, yyyy, hh:mm a" gives a 12-hour time with an AM/PM marker, and
                // month names follow the device's default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy, hh:mm a");
                sdf.setTimeZone(tz);
                // Date expects milliseconds, so seconds are multiplied by 1000: 1700000000 becomes
                // 1700000000000.
                String timestamp = sdf.format(new Date(jsonObject.getLong("CreatedDate") * 1000));
                createdDate.setText("Created Date : " + timestamp);
            }
            // Only "Approved" and "Rejected" hide the add-bills option and show ApprovedDate; this
            // method never makes that option visible again, so it stays hidden across reloads.
            if(RequestStatus.equals("Approved") || RequestStatus.equals("Rejected")) {
                addNewBillsTextView.setVisibility(View.GONE);
                if (!jsonObject.has("ApprovedDate") || jsonObject.getString("ApprovedDate").equals("-")) {
                    updatedDate.setText("Approved Date : -");
                } else {
                    // Epoch seconds shown in the device's time zone.
                    java.util.TimeZone tz = java.util.Calendar.getInstance().getTimeZone();
                    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy, hh:mm a");
                    sdf.setTimeZone(tz);
                    String timestamp = sdf.format(new Date(jsonObject.getLong("ApprovedDate") * 1000));
                    updatedDate.setText("Approved Date : " + timestamp);
                }
            }else{
                // Any other status shows a dash, even when the response carries an ApprovedDate.
                updatedDate.setText("Approved Date : -");
            }

            // An absent or empty BillsImageFiles list hides the uploaded-bills label and the note
            // and removes any bill views from an earlier load.
            if(jsonObject.has("BillsImageFiles") && jsonObject.getJSONArray("BillsImageFiles").length() > 0){
                // The array is final so that the click listeners created in the loop can read the
                // bill URLs when a bill is tapped later.
                final JSONArray finalBillsImageURLS = jsonObject.getJSONArray("BillsImageFiles");
                uploadedBillsTextView.setVisibility(View.VISIBLE);
                note_view.setVisibility(View.VISIBLE);
                // LinearLayout containing views for each item:
                LinearLayout container = (LinearLayout) findViewById(R.id.existingPmsBillsImageLayout);
                // Clearing first keeps a reload, for example after a delete, from stacking new
                // images under the old ones.
                container.removeAllViews();

                for(int i=0; i < finalBillsImageURLS.length(); i++){
                    final ImageView finalImageView = new ImageView(getApplicationContext());
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                            );
                    finalImageView.setLayoutParams(layoutParams);
                    finalImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    finalImageView.setPadding(10, 10, 10, 10);
                    finalImageView.setAdjustViewBounds(true);
                    // The view id is the bill's index in finalBillsImageURLS.
                    finalImageView.setId(i);
                    // Each bill URL is loaded asynchronously; the loading animation shows until it
                    // arrives and the warning drawable replaces it if loading fails.
                    Glide.with(context)
                            .load(finalBillsImageURLS.getString(i))
                            .centerCrop()
                            .fitCenter()
                            .placeholder(R.drawable.loading_gif)
                            .error( R.drawable.warning)
                            .into(finalImageView);
                    container.addView(finalImageView);

                    // A tap opens a dialog whose positive button deletes this bill and whose
                    // negative button opens it full screen.
                    finalImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(PmsSubTransactionDetails.this)
                                    .setIcon(R.drawable.attention).setTitle("Attenction")
                                    .setMessage("Click DELETE to remove selected bill. \n\nClick VIEW BILL to view bill.")
                                    .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Status is read at tap time, so it reflects the most
                                            // recent load; only "Approved" and "Rejected" block
                                            // deletion, and every other value, including "-", lets
                                            // it go ahead.
                                            if(RequestStatus.equals("Approved")){
                                                Toast.makeText(getApplicationContext(), "Can't delete approved bills.", Toast.LENGTH_SHORT).show();
                                            }else if(RequestStatus.equals("Rejected")){
                                                Toast.makeText(getApplicationContext(), "Can't delete rejected bills.", Toast.LENGTH_SHORT).show();
                                            }else{
                                                // The view's id is its index, so it picks the same
                                                // URL this image displays, and that URL is sent to
                                                // the server as the file to delete.
                                                final int id = finalImageView.getId();
                                                try {
                                                    deletePmsBills(TalratixPaymentID,finalBillsImageURLS.getString(id));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    })
                                    .setNegativeButton("View Bill", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            final int id = finalImageView.getId();
                                            try {
                                                Bundle bundle = new Bundle();
                                                // ViewSingleReport receives the bill URL under the
                                                // key "healthRecordImageURL".
                                                bundle.putString("healthRecordImageURL",finalBillsImageURLS.getString(id));
                                                ChangeActivityHelper.changeActivity(PmsSubTransactionDetails.this, ViewSingleReport.class, false, bundle);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).show();
                        }
                    });

                }
            } else {
                uploadedBillsTextView.setVisibility(View.GONE);
                note_view.setVisibility(View.GONE);
                ((LinearLayout) findViewById(R.id.existingPmsBillsImageLayout)).removeAllViews();
            }
            // On success the loading indicator is hidden after every view is filled. Any parse or
            // view error goes to the catch blocks below, which also hide it.
            loadingUtils.hide();
        } catch (NullPointerException e) {
            // Both catches show the same message and hide the loader; NullPointerException is
            // listed before the broader Exception, as Java requires, which makes the separate
            // clause reachable.
            loadingUtils.hide();
            new Alert(context, "Something went wrong. please try again.").show();
        } catch (Exception e) {
            loadingUtils.hide();
            new Alert(context, "Something went wrong. please try again.").show();
        }
    }

    /**
     * Asks the server to remove one bill file from a payment and, on success, lets the user reload
     * the details or leave. The connectivity check, status-code routing and failure alerts work
     * the same way as in viewTransactionsDetails, but each retry resends the same payment ID and
     * file URL.
     */
    private void deletePmsBills(final String talratixPaymentID, final String fileUrl) {

        if (context != null && !Utils.isConnected(context)) {
            new Alert(context, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        Call<GeneralResponse> call;
        JSONObject obj = new JSONObject();
        try {
            // The request names the payment, the file URL shown in the image, and a Type of
            // "Delete" for the update endpoint.
            obj.put("TalratixPaymentID", talratixPaymentID);
            obj.put("ImageFileName", fileUrl);
            obj.put("Type", "Delete");

            // The body is the JSON text of obj, sent with a UTF-8 JSON content type.
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    (new JSONObject(String.valueOf(obj))).toString()
            );

            call = RestClient.getWebApi().updateReferenceTransactionDetails(headers, body);
            call.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {

                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            GeneralResponse GResponse = response.body();
                            if (GResponse != null) {
                                if (GResponse.getCode().equals("S001")) {
                                    // The dialog cannot be dismissed by tapping outside it, so the
                                    // user has to choose: Continue reloads the payment, which
                                    // rebuilds the bill list from the server, and Cancel closes
                                    // the screen.
                                    new AlertDialog.Builder(PmsSubTransactionDetails.this)
                                            .setTitle("Success").setIcon(R.drawable.confirmation).setMessage("" + GResponse.getData()).setCancelable(false).setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            viewTransactionsDetails(talratixPaymentID);
                                        }
                                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).create().show();
                                    // The loader is hidden after the dialog appears; Continue
                                    // shows it again through viewTransactionsDetails.
                                    loadingUtils.hide();
                                } else {
                                    loadingUtils.hide();
                                    // Codes other than "S001" in a 200 reply show the server's
                                    // data as a plain message, with no retry.
                                    new Alert(PmsSubTransactionDetails.this, "" + GResponse.getData()).show();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(PmsSubTransactionDetails.this, "Data Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(PmsSubTransactionDetails.this, "Data Not Found.").show();
                        }
                    } else if (response.code() == 440) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else if (response.code() == 202) {
                        GeneralResponse basicValidationError = response.body();
                        loadingUtils.hide();
                        // As in the load path, "" turns a null data value into the text "null".
                        new Alert(PmsSubTransactionDetails.this, "" + basicValidationError.getData()).show();
                    } else {
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse gResponse = new GeneralResponse();
                        try {
                            // Same error-body handling as the load path: I/O errors and a missing
                            // or empty body are caught below.
                            gResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(PmsSubTransactionDetails.this, "" + gResponse.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    // Retry resends the delete for the same payment and file.
                                    deletePmsBills(talratixPaymentID,fileUrl);
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(PmsSubTransactionDetails.this, "Something went wrong.").show();
                        } catch (NullPointerException e) {
                            new Alert(PmsSubTransactionDetails.this, "Something went wrong. please try again.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    // Timeouts are tested before IOException for the same reason as in the load
                    // failure handler.
                    if (t instanceof SocketTimeoutException) {
                        new Alert(PmsSubTransactionDetails.this, getString(R.string.slow_internet), PmsSubTransactionDetails.this.getString(R.string.settings), PmsSubTransactionDetails.this.getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                // Settings opens wireless settings and closes this screen, while
                                // Retry resends the same delete.
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                PmsSubTransactionDetails.this.finish();
                            }

                            @Override
                            public void onCancel() {
                                deletePmsBills(talratixPaymentID,fileUrl);
                            }
                        }).show();
                    } else if (t instanceof IOException) {
                        new Alert(PmsSubTransactionDetails.this, t.getLocalizedMessage(), PmsSubTransactionDetails.this.getString(R.string.settings), PmsSubTransactionDetails.this.getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                PmsSubTransactionDetails.this.finish();
                            }

                            @Override
                            public void onCancel() {
                                deletePmsBills(talratixPaymentID,fileUrl);
                            }
                        }).show();
                    } else {
                        new Alert(PmsSubTransactionDetails.this, "" + t.getLocalizedMessage(), PmsSubTransactionDetails.this.getString(R.string.retry), PmsSubTransactionDetails.this.getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                deletePmsBills(talratixPaymentID,fileUrl);
                            }

                            @Override
                            public void onCancel() {
                                // Cancel after an unexpected failure closes the screen.
                                PmsSubTransactionDetails.this.finish();
                            }
                        }).show();
                    }
                }
            });
        } catch (JSONException e) {
            // JSONException can only come from building the request object; in that case no
            // request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        // Returning true makes the inflated menu appear in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each menu id is checked with its own if, not else-if, and every selection is then passed
        // on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (id == R.id.Home) {
            ChangeActivityHelper.changeActivity(this, Home.class, true);
        }
        if (id == R.id.MyOrders) {
            // This item only shows a toast and opens no screen.
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(this, MyAccount.class, false);
        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(this, Settings.class, false);
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Back closes this screen, the same as the up arrow.
        finish();
    }

}

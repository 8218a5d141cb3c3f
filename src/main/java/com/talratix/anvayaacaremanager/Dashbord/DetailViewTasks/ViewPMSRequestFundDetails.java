/*
 * Shows the details of one fund payment and its sub-bills. onCreate binds the views and wires the
 * buttons, then reads PaymentID, CustRecID and navigation extras from the intent and calls
 * viewTransactionData. viewTransactionData fetches the record through RestClient with the session
 * token and hands a successful body to loadFundDetails. loadFundDetails fills the views, sets the
 * status icon, hides the upload button where it does not apply and builds the bills list. The
 * click handlers read fields that loadFundDetails sets, such as TalratixPaymentID and
 * UnsettledAmount, so they only carry real values after a load succeeds. Every way back goes to
 * MyRequestedFunds with the same four extras.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.ExistingBillsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.ExistingBillsRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.FundDetails;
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
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewPMSRequestFundDetails extends AppCompatActivity {
    /**
     * PaymentID and custRecID come from the intent extras. Type also starts from the extras but
     * loadFundDetails overwrites it. The remaining strings are filled only by loadFundDetails, so
     * they stay null until a response loads.
     */
    String Type, PaymentID, BillsSubmission, Name, MobileNumber, PaymentFor, UnsettledAmount, SettlementStatus,
            RequestStatus, custRecID, TalratixPaymentID;
    LinearLayout TransactionDetailsLayout, ViewTransactionDetails;
    LoadingUtils loadingUtils;
    /**
     * Copied from the session in onCreate. The request headers read the session token again rather
     * than this field.
     */
    String Token = null;
    /**
     * Holds one ExistingBillsRow per sub-bill. loadFundDetails recreates it on each load.
     */
    List<ExistingBillsRow> rowDetails;
    ListView listView;

    Context context = this;
    ImageView down_arrow, status_img;
    /**
     * True while the transaction-detail section is collapsed, so the next tap on
     * ViewTransactionDetails expands it.
     */
    boolean viewTransactionDetails = true;
    TextView fundsPaymentID, fundsAmt, fundsRequestedDate, fundsApprovedDate,
            fundsbankReferenceno, fundsApprovedBy, bills_list_head, return_amt,
            unsettledAmount, fundsTransferStatus, fundsdate, upload_bills, CustName, firstLetter, CustMobileNumber;
    UserSession userSession;
    CommonAlertDialog commonAlertDialog;
    PreferencesUtil preferencesUtil;
    /**
     * "Home" survives only when the intent has no extras. When extras exist, onCreate replaces it
     * with bundle.getString("Nav"), which is null if that key is absent.
     */
    String Nav = "Home";
    /**
     * Nav and NavEs are not used here. They are carried back to MyRequestedFunds on every return
     * path.
     */
    String NavEs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pmsrequest_fund_details);

        setTitle("Payment Details");
        // The loader and the common dialog are built with this activity as their context. The
        // session and preferences come from the application singleton.
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        // The action bar can be absent, depending on the theme. When it exists, tapping its up
        // arrow arrives in onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Token = userSession.getUserToken();
        fundsPaymentID = (TextView) findViewById(R.id.fundsPaymentID);
        CustName = (TextView) findViewById(R.id.CustName);
        firstLetter = (TextView) findViewById(R.id.firstLetter);
        CustMobileNumber = (TextView) findViewById(R.id.CustMobileNumber);
        upload_bills = (TextView) findViewById(R.id.upload_bills);
        fundsdate = (TextView) findViewById(R.id.fundsdate);
        fundsAmt = (TextView) findViewById(R.id.fundsAmt);
        fundsRequestedDate = (TextView) findViewById(R.id.fundsDate);
        fundsApprovedDate = (TextView) findViewById(R.id.fundsApprovedDate);
        unsettledAmount = (TextView) findViewById(R.id.unsettledAmount);
        fundsbankReferenceno = (TextView) findViewById(R.id.fundsbankReferenceno);
        fundsApprovedBy = (TextView) findViewById(R.id.fundsApprovedBy);
        ViewTransactionDetails = (LinearLayout) findViewById(R.id.ViewTransactionDetails);
        TransactionDetailsLayout = (LinearLayout) findViewById(R.id.TransactionDetailsLayout);
        return_amt = findViewById(R.id.return_amt);
        down_arrow = findViewById(R.id.down_arrow);
        fundsTransferStatus = (TextView) findViewById(R.id.fundsTransferStatus);
        status_img = (ImageView) findViewById(R.id.status_img);
        bills_list_head = (TextView) findViewById(R.id.bills_list_head);
        // The bills heading and list start hidden. loadFundDetails shows them only when the
        // response holds a non-empty Bills array.
        bills_list_head.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.uploadedBillsList);
        listView.setVisibility(View.GONE);
        // Opens PmsDebitRequest in "Create" mode for this customer. It passes the intent's
        // PaymentID, not the TalratixPaymentID from the response. loadFundDetails hides this
        // button for several payment states.
        upload_bills.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("CustRecID", custRecID);
                args.putString("TalratixPaymentID", PaymentID);
                args.putString("Type", "Create");
                ChangeActivityHelper.changeActivity(ViewPMSRequestFundDetails.this, PmsDebitRequest.class, false, args);
            }
        });

        // Toggles the detail section. A rotation of 180 turns the arrow over, and 360 brings it
        // back to the same angle as 0.
        ViewTransactionDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewTransactionDetails) {
                    TransactionDetailsLayout.setVisibility(View.VISIBLE);
                    viewTransactionDetails = false;
                    down_arrow.setRotation(180);
                } else if (!viewTransactionDetails) {
                    TransactionDetailsLayout.setVisibility(View.GONE);
                    viewTransactionDetails = true;
                    down_arrow.setRotation(360);
                }
            }
        });


        // Opens ReturnOfficeFunds only when UnsettledAmount parses as a positive integer. For
        // example, "250" passes TotalAmount "250", and "0" shows the zero toast. Before a load, or
        // when the key was missing, UnsettledAmount is null, and Integer.parseInt(null) throws
        // NumberFormatException. A value such as "250.50" throws the same exception, so both cases
        // show the not-found toast.
        return_amt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Integer.parseInt(UnsettledAmount);
                    if (Integer.parseInt(UnsettledAmount) > 0) {
                        Bundle args = new Bundle();
                        args.putString("TalratixPaymentID", TalratixPaymentID);
                        args.putString("TotalAmount", UnsettledAmount);
                        args.putString("CustRecID", custRecID);
                        ChangeActivityHelper.changeActivity(ViewPMSRequestFundDetails.this, ReturnOfficeFunds.class, false, args);
                    } else
                        Toast.makeText(getApplicationContext(),"Unsettled amount is zero.",Toast.LENGTH_SHORT).show();
                } catch (NumberFormatException nfe) {
                        Toast.makeText(getApplicationContext(),"Unsettled amount not found.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // With no extras at all, no request is made and no dialog appears, so the screen keeps its
        // layout defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            PaymentID = bundle.getString("PaymentID");
            custRecID = bundle.getString("CustRecID");
            Type = bundle.getString("Type");
            Nav = bundle.getString("Nav");
            NavEs = bundle.getString("NavEs");
            // The request needs PaymentID as its argument. Without it, the dialog below is the
            // only way on.
            if (PaymentID != null) {
                viewTransactionData();
            } else {
                // The dialog is not cancelable, so the user must press Retry. Retry does not
                // repeat the request here: it goes back to MyRequestedFunds with the current
                // extras.
                new AlertDialog.Builder(ViewPMSRequestFundDetails.this)
                        .setTitle("Message")
                        .setIcon(R.drawable.message)
                        .setCancelable(false)
                        .setMessage("Payment Details Not Found")
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Bundle args = new Bundle();
                                args.putString("NavEs", NavEs);
                                args.putString("PaymentID", PaymentID);
                                args.putString("CustRecID", custRecID);
                                args.putString("Nav", Nav);
                                ChangeActivityHelper.changeActivity(ViewPMSRequestFundDetails.this, MyRequestedFunds.class, true, args);
                            }
                        }).create().show();
                loadingUtils.hide();
            }
        }
    }

    /**
     * Checks connectivity, shows the loader and queues the call asynchronously. Retrofit delivers
     * the callback on the Android main thread, so the views can be touched directly. Each outcome
     * hides the loader; on the S001 path, loadFundDetails hides it. Every Retry option calls this
     * method again, which sends a fresh request.
     */
    private void viewTransactionData() {
        // This returns before the loader is shown, so nothing needs hiding on this path.
        if (!Utils.isConnected(this)) {
            new Alert(ViewPMSRequestFundDetails.this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        // The server reads the token from the x-fiftyaccess-token header. The value is taken fresh
        // from the session on each attempt.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());

        Call<FundDetails> call = RestClient.getWebApi().getTransactionDetails(headers, PaymentID);
        call.enqueue(new Callback<FundDetails>() {
            @Override
            public void onResponse(Call<FundDetails> call, Response<FundDetails> response) {
                if (response.code() == 200) {
                    if (response.isSuccessful()) {

                        FundDetails res = response.body();

                        // A 200 response with an empty body is treated the same as an unknown
                        // code.
                        if (res != null) {
                            String res_code = res.getCode();
                            // Only code S001 renders the details. Any other code in a 200 body
                            // hides the loader and shows a not-found message.
                            if (res_code.equals("S001")) {
                                loadFundDetails(res);
                            } else {
                                loadingUtils.hide();
                                new Alert(ViewPMSRequestFundDetails.this, "Data Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(ViewPMSRequestFundDetails.this, "Data Not Found.").show();
                        }
                    } else {
                        loadingUtils.hide();
                        new Alert(ViewPMSRequestFundDetails.this, "Data Not Found.").show();
                    }
                } else if (response.code() == 440) {
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();
                } else if (response.code() == 202) {
                    FundDetails res = response.body();
                    loadingUtils.hide();
                    new Alert(ViewPMSRequestFundDetails.this, "" + res.getData()).show();
                } else {
                    loadingUtils.hide();
                    Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse errorResponse = new GeneralResponse();
                    GeneralResponse response1;
                    try {
                        response1 = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                        new Alert(ViewPMSRequestFundDetails.this, "" + response1.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                viewTransactionData();
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
                    } catch (IOException e) {
                        new Alert(ViewPMSRequestFundDetails.this, "Something went wrong.").show();
                    } catch (NullPointerException e) {
                        new Alert(ViewPMSRequestFundDetails.this, "Something went wrong. please try again.").show();
                    }
                }
            }

            @Override
            public void onFailure(Call<FundDetails> call, Throwable t) {
                loadingUtils.hide();
                // SocketTimeoutException is a subclass of IOException, so it must be tested first.
                // Otherwise the IOException branch would catch timeouts.
                if (t instanceof SocketTimeoutException) {
                    // Alert's OK action is wired to the Settings label, so it opens wireless
                    // settings and finishes this screen. The Retry label sits on the cancel
                    // action, which repeats the request.
                    new Alert(ViewPMSRequestFundDetails.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            viewTransactionData();
                        }
                    }).show();

                } else if (t instanceof IOException) {
                    // Other I/O failures show the exception's own message, with the same Settings
                    // and Retry split.
                    new Alert(ViewPMSRequestFundDetails.this, t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            viewTransactionData();
                        }
                    }).show();
                } else {
                    // Any other Throwable offers Retry as OK, and Cancel finishes the activity.
                    new Alert(ViewPMSRequestFundDetails.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            viewTransactionData();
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
     * Serialises res.getData() back to JSON text with Gson and parses it into an org.json
     * JSONObject, so each key can be probed with has(). Missing keys get placeholders such as
     * "N/A", "-" or "Not Found". A JSONException or NullPointerException stops the fill part-way
     * and shows a generic alert. Views set before that point keep their new values.
     */
    private void loadFundDetails(FundDetails res) {
        try {
            rowDetails = new ArrayList<>();
            // Convert object to Json
            String object = new Gson().toJson(res.getData());
            // If the data does not serialise to a JSON object, for example an array or a plain
            // string, this constructor throws JSONException and the catch at the end runs.
            JSONObject jsonObject = new JSONObject(object);

            //Fund details
            if (jsonObject.has("TalratixPaymentID")) {
                // Stored for the return-amount handler, which passes it on to ReturnOfficeFunds.
                TalratixPaymentID = jsonObject.getString("TalratixPaymentID");
                fundsPaymentID.setText(jsonObject.getString("TalratixPaymentID"));
            } else {
                fundsPaymentID.setText("Not Found");
            }

            if (jsonObject.has("UnsettledAmount")) {
                // Kept as the raw string so the return handler can parse it later. For example,
                // "500" is shown as "Unsettled Amount : 500/-".
                UnsettledAmount = jsonObject.getString("UnsettledAmount");
                unsettledAmount.setText("Unsettled Amount : " + jsonObject.getString("UnsettledAmount") + "/-");
            } else {
                unsettledAmount.setText("Not Found");
            }

            // The nested PMSRequestDetails.Type replaces the Type from the intent. "Debit" later
            // hides the upload button.
            if (jsonObject.has("PMSRequestDetails")) {
                JSONObject PMSDetails = new JSONObject();
                PMSDetails = jsonObject.getJSONObject("PMSRequestDetails");
                if (PMSDetails.has("Type")) {
                    Type = PMSDetails.getString("Type");
                } else {
                    Type = "N/A";
                }
            } else {
                Type = "N/A";
            }

            if (jsonObject.has("CustomerDetails")) {
                JSONObject CustomerDetails = new JSONObject();
                CustomerDetails = jsonObject.getJSONObject("CustomerDetails");
                if (CustomerDetails.has("Name")) {
                    Name = CustomerDetails.getString("Name");
                } else {
                    Name = "N/A";
                }
                if (CustomerDetails.has("MobileNumber")) {
                    MobileNumber = CustomerDetails.getString("MobileNumber");
                } else {
                    MobileNumber = "N/A";
                }
            } else {
                Name = "N/A";
                MobileNumber = "N/A";
            }

            // Name is always either the server value or "N/A" at this point, so the initial badge
            // has a first character to show for a missing customer block. An empty name shows no
            // initial.
            String firstLettr = Name.isEmpty() ? "" : String.valueOf(Name.charAt(0));
            firstLetter.setText(firstLettr.toUpperCase());
            CustName.setText(Name);
            CustMobileNumber.setText(MobileNumber);

            if (jsonObject.has("PaymentFor")) {
                // The "-" defaults for PaymentFor and SettlementStatus keep the equals checks
                // further down from meeting null.
                PaymentFor = jsonObject.getString("PaymentFor");
            } else {
                PaymentFor = "-";
            }

            if (jsonObject.has("SettlementStatus")) {
                SettlementStatus = jsonObject.getString("SettlementStatus");
            } else {
                SettlementStatus = "-";
            }

            if (jsonObject.has("BillsSubmission")) {
                // getString turns a JSON boolean true into "true", so both a boolean and a string
                // value of true hide the button.
                if (jsonObject.getString("BillsSubmission").equals("true")) {
                    upload_bills.setVisibility(View.GONE);
                }
            }

            if (jsonObject.has("SettlementStatus")) {
                if (jsonObject.getString("SettlementStatus").equals("Settled")) {
                    upload_bills.setVisibility(View.GONE);
                }
            }

            if (jsonObject.has("TotalPrice")) {
                // For example, a TotalPrice of 1200 is shown as " ₹ 1200/-".
                fundsAmt.setText(" \u20B9 " + jsonObject.getString("TotalPrice") + "/-");
            } else {
                fundsAmt.setText("-");
            }

            if (jsonObject.has("PaymentStatus")) {
                // Any status not matched below, including this "-" default, takes the final
                // "Approved" branch of the status line, which shows ApprovedDate.
                RequestStatus = jsonObject.getString("PaymentStatus");
            } else {
                RequestStatus = "-";
            }
            // Both strings feed the status line below: date for not-approved, cancelled and
            // rejected requests, and ApprovedDate otherwise.
            String date, ApprovedDate = "";
            //Fund Requested Date CreatedDate
            if (jsonObject.has("PaymentCreatedDate")) {
                String createddate = jsonObject.getString("PaymentCreatedDate");
                // "-" marks a missing timestamp. Any other value is read as epoch seconds and
                // multiplied by 1000 to get the milliseconds Date expects; for example, 60 becomes
                // 60000. It is formatted in the device time zone.
                if (!createddate.equals("-")) {
                    Calendar calendar = Calendar.getInstance();
                    TimeZone tz = calendar.getTimeZone();
                    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy, hh:mm a");
                    sdf.setTimeZone(tz);//set time zone.
                    // getLong also accepts a numeric string, but a non-numeric value throws
                    // JSONException and ends the load.
                    long createdDate = jsonObject.getLong("PaymentCreatedDate");
                    Date date1 = new java.util.Date(createdDate * 1000L);
                    date = sdf.format(date1);
                    fundsRequestedDate.setText(date);
                } else {
                    date = "";
                    fundsRequestedDate.setText("Not Found");
                }
            } else {
                date = "";
                fundsRequestedDate.setText("Not Found");
            }
            //Fund Approved Date
            if (RequestStatus.equals("Approved") || RequestStatus.equals("Rejected")) {
                if (jsonObject.has("ApprovedDate")) {
                    String approveddate = jsonObject.getString("ApprovedDate");
                    if (!approveddate.equals("-")) {
                        Calendar calendar = Calendar.getInstance();
                        TimeZone tz = calendar.getTimeZone();
                        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy, hh:mm a");
                        sdf.setTimeZone(tz);//set time zone.
                        long ApprovedDate1 = jsonObject.getLong("ApprovedDate");
                        Date date2 = new java.util.Date(ApprovedDate1 * 1000L);
                        ApprovedDate = sdf.format(date2);
                        fundsApprovedDate.setText(ApprovedDate);
                    } else {
                        fundsApprovedDate.setText("-");
                    }
                } else {
                    fundsApprovedDate.setText("-");
                    ApprovedDate = "";
                }
            } else {
                ApprovedDate = "";
            }

            //Approved By
            if (jsonObject.has("ApprovedBy") || RequestStatus.equals("Rejected")) {
                fundsApprovedBy.setText(jsonObject.optString("ApprovedBy", "-"));
            } else {
                fundsApprovedBy.setText("-");
            }

            //BankReferenceNumber..
            if (jsonObject.has("BankReferenceNumber")) {
                fundsbankReferenceno.setText(jsonObject.getString("BankReferenceNumber"));
            } else {
                fundsbankReferenceno.setText("-");
            }

            // NotApproved and both spellings of cancelled blank the approval fields, overriding
            // what was set above. Rejected keeps those fields and shows the request date.
            if (RequestStatus.equals("NotApproved")) {
                fundsTransferStatus.setText("Not Approved \u2022 ");
                fundsdate.setText(date);
                fundsApprovedBy.setText("-");
                fundsApprovedDate.setText("-");
                fundsbankReferenceno.setText("-");
            } else if (RequestStatus.equals("Canceled") || RequestStatus.equals("Cancelled")) {
                fundsTransferStatus.setText("Cancelled \u2022 ");
                fundsdate.setText(date);
                fundsApprovedBy.setText("-");
                fundsApprovedDate.setText("-");
                fundsbankReferenceno.setText("-");
            } else if (RequestStatus.equals("Rejected")) {
                fundsTransferStatus.setText("Rejected \u2022 ");
                fundsdate.setText(date);
            } else {
                fundsTransferStatus.setText("Approved \u2022 ");
                fundsdate.setText(ApprovedDate);
            }

            //Status icon
            if (RequestStatus.equals("NotApproved")) {
                status_img.setVisibility(View.VISIBLE);
                status_img.setImageResource(R.drawable.attention);
            } else if (RequestStatus.equals("Cancelled") || RequestStatus.equals("Canceled")) {
                status_img.setVisibility(View.VISIBLE);
                status_img.setImageResource(R.drawable.cancel);
            } else if (RequestStatus.equals("Rejected")) {
                status_img.setVisibility(View.VISIBLE);
                status_img.setImageResource(R.drawable.cancel);
            } else if (RequestStatus.equals("Approved")) {
                status_img.setVisibility(View.VISIBLE);
                status_img.setImageResource(R.drawable.completed);
            }

            // The upload button is hidden for fund returns and refunds, debit requests, unapproved
            // requests and settled payments.
            if (PaymentFor.equals("ReturnFunds") || PaymentFor.equals("RefundToCareManager") || Type.equals("Debit")
                    || RequestStatus.equals("NotApproved") || SettlementStatus.equals("Settled")) {
                upload_bills.setVisibility(View.GONE);
            }

            //BillsList
            if (jsonObject.has("Bills") && !jsonObject.getString("Bills").equals("[]") && jsonObject.getString("Bills") != null) {
                if (jsonObject.getJSONArray("Bills").length() > 0) {
                    JSONArray bills = new JSONArray();

                    bills_list_head.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    String submisson = "";
                    if (jsonObject.has("BillsSubmission")) {
                        submisson = jsonObject.getString("BillsSubmission");
                    }

                    JSONArray Bills = new JSONArray();
                    JSONArray talratix_PaymentID = new JSONArray();
                    Bills = jsonObject.getJSONArray("Bills");
                    JSONObject uploadedBills;
                    // Each element adds exactly one ID to talratix_PaymentID and one row to
                    // rowDetails, in the same order.
                    for (int i = 0; i < Bills.length(); i++) {
                        uploadedBills = new JSONObject();
                        uploadedBills = Bills.getJSONObject(i);
                        if (uploadedBills.has("TalratixPaymentID")) {
                            talratix_PaymentID.put(uploadedBills.getString("TalratixPaymentID"));

                        } else {

                            // The "N/A" placeholder keeps positions aligned with the rows. The row
                            // constructor below still reads TalratixPaymentID directly, and a
                            // missing key there throws JSONException and ends the load.
                            talratix_PaymentID.put("N/A");
                        }
                        if (uploadedBills.has("Bills")) {
                            if (!uploadedBills.getString("Bills").equals("[]") && uploadedBills.getString("Bills") != null) {
                                bills.put(uploadedBills.getJSONArray("Bills"));
                            } else {
                                bills.put("null");
                            }

                        }


                        // Prefers a non-empty DebitType. Otherwise it uses PaymentFor with its
                        // digits removed and a space put before each capital letter that follows a
                        // character. For example, "MedicineBill2" becomes "MedicineBill" and then
                        // "Medicine Bill".
                        final String billtype;
                        if (uploadedBills.has("DebitType")) {
                            if (uploadedBills.getString("DebitType").length() >= 1) {
                                billtype = uploadedBills.getString("DebitType");
                            } else {
                                if (uploadedBills.has("PaymentFor")) {
                                    billtype = uploadedBills.getString("PaymentFor").replaceAll("\\d+", "").replaceAll("(.)([A-Z])", "$1 $2");
                                } else {
                                    billtype = "Not Found";
                                }

                            }
                        } else {
                            billtype = "Not Found";
                        }

                        final String TaskRequest;
                        if (uploadedBills.has("RequestName")) {
                            TaskRequest = uploadedBills.getString("RequestName");
                        } else {
                            TaskRequest = "-";
                        }

                        // Amount, PaymentStatus, Note and CreatedDate are read with strict
                        // getters. If any is missing, a JSONException ends the load before the
                        // adapter is set, so no list is shown.
                        ExistingBillsRow rowData = new ExistingBillsRow(uploadedBills.getString("TalratixPaymentID"), uploadedBills.getString("Amount"), billtype, uploadedBills.getString("PaymentStatus"), uploadedBills.getString("Note"), uploadedBills.getLong("CreatedDate"), TaskRequest);
                        rowDetails.add(rowData);

                    }

                    // ExistingBillsAdapter draws each row with the uploaded_bills_row layout.
                    ExistingBillsAdapter existingTasksListAdapter = new ExistingBillsAdapter(getApplicationContext(), R.layout.uploaded_bills_row, rowDetails);
                    listView.setAdapter(existingTasksListAdapter);
                    // Gives the ListView a fixed height equal to all its rows, so every bill shows
                    // at full size rather than inside the list's own scroll area.
                    setListViewHeightBasedOnChildren(listView);
                    // The anonymous listener can only capture an effectively final local, hence
                    // this copy.
                    final JSONArray finalTalratix_PaymentID = talratix_PaymentID;
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            try {
                                    Bundle args = new Bundle();
                                    // The position maps straight into finalTalratix_PaymentID
                                    // because rows and IDs were appended together in the loop
                                    // above.
                                    args.putString("TalratixPaymentID", finalTalratix_PaymentID.getString(position));
                                    args.putString("CustRecID", custRecID);
                                    ChangeActivityHelper.changeActivity(ViewPMSRequestFundDetails.this, PmsSubTransactionDetails.class, false, args);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            // On the success path the loader is hidden only after the list has been built and
            // measured.
            loadingUtils.hide();

        } catch (JSONException e) {
            loadingUtils.hide();
            new Alert(ViewPMSRequestFundDetails.this, "Something went wrong. please try again.").show();
        } catch (NullPointerException e) {
            loadingUtils.hide();
            new Alert(ViewPMSRequestFundDetails.this, "Something went wrong. please try again.").show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    /**
     * Each menu id is checked on its own. The up arrow returns to MyRequestedFunds with the
     * navigation extras, and the superclass is called in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (item.getItemId() == android.R.id.home) {
            Bundle args = new Bundle();
            args.putString("NavEs", NavEs);
            args.putString("PaymentID", PaymentID);
            args.putString("CustRecID", custRecID);
            args.putString("Nav", Nav);
            ChangeActivityHelper.changeActivity(ViewPMSRequestFundDetails.this, MyRequestedFunds.class, true, args);
        }

        if (id == R.id.Home) {
            ChangeActivityHelper.changeActivity(ViewPMSRequestFundDetails.this, Home.class, true);
        }
        if (id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(ViewPMSRequestFundDetails.this, MyAccount.class, false);
        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(ViewPMSRequestFundDetails.this, Settings.class, false);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The default back behaviour is replaced by going to MyRequestedFunds with the same extras
     * that the up arrow and the Retry dialog use. super is not called.
     */
    @Override
    public void onBackPressed() {
        Bundle args = new Bundle();
        args.putString("NavEs", NavEs);
        args.putString("PaymentID", PaymentID);
        args.putString("CustRecID", custRecID);
        args.putString("Nav", Nav);
        ChangeActivityHelper.changeActivity(ViewPMSRequestFundDetails.this, MyRequestedFunds.class, true, args);
    }

    /**
     * Measures every row the adapter produces and sets the list height to their sum plus the
     * dividers between them. For example, three rows of 100px with a 2px divider give 300 + 2 × 2
     * = 304. A list with no adapter is left unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) return;

        // Uses the list's current width with an UNSPECIFIED mode. Before the first layout pass,
        // getWidth() is still 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing the previous view back as convertView lets the adapter reuse one view for
            // every measurement. The first view also gets layout params so that measure() has some
            // to read.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}

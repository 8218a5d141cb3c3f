package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.AllCategoriesDetails;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.CallErrors;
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
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;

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
 * Detail screen for a request that is in process (status Processing), the sibling of
 * ViewTodaysTask. It loads the request with viewServiceRequest and completes it through
 * updateRequestStatus with Status "Completed", the note typed here and the stored Lat/Long.
 */
public class ViewProcessingTask extends AppCompatActivity {

    TextView requestIdView, subCategoryView, requestedDateView, custNameView, mobileView, addressView, noteView, paymentStatusView;
    EditText description;
    Button completeButton;
    String CustRecID, RequestID, Navi = "Home", Contact, SubCategoryName, ServiceAreaID;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_processing_task);
        setTitle("Processing Task");
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        requestIdView = findViewById(R.id.processingTaskRequestId);
        subCategoryView = findViewById(R.id.processingTaskSubCategory);
        requestedDateView = findViewById(R.id.processingTaskRequestedDateTime);
        custNameView = findViewById(R.id.processingTaskCustName);
        mobileView = findViewById(R.id.processingTaskMobile);
        addressView = findViewById(R.id.processingTaskAddress);
        noteView = findViewById(R.id.processingTaskNote);
        paymentStatusView = findViewById(R.id.processingTaskPaymentStatus);
        description = findViewById(R.id.processingTaskDescription);
        completeButton = findViewById(R.id.processingTaskComplete);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            RequestID = extras.getString("RequestID");
            CustRecID = extras.getString("CustRecID");
            if (extras.getString("Navi") != null && !extras.getString("Navi").equals("")) {
                Navi = extras.getString("Navi");
            }
            // The task lists also pass the task JSON; it supplies the ids when an extra is missing.
            if (extras.getString("Request") != null) {
                try {
                    JSONObject request = new JSONObject(extras.getString("Request"));
                    if (RequestID == null) RequestID = request.optString("RequestID", null);
                    if (CustRecID == null) CustRecID = request.optString("CustRecID", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        requestIdView.setText(RequestID != null ? RequestID : "N/A");
        viewRequest();

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String note = description.getText().toString().trim();
                if (note.equals("")) {
                    description.setError("Please Mention Task Status Description");
                    return;
                }
                new AlertDialog.Builder(ViewProcessingTask.this)
                        .setIcon(R.drawable.logo).setTitle("Alert")
                        .setMessage("Do you want to complete the task.")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                completeTask(note);
                            }
                        })
                        .setNegativeButton("No", null).show();
            }
        });
    }

    private HashMap<String, String> headers() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Version", "2");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        return headers;
    }

    /**
     * Loads the request by CustRecID and RequestID and fills the fields.
     */
    private void viewRequest() {
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        JSONObject param = new JSONObject();
        try {
            param.put("CustRecID", CustRecID);
            param.put("RequestID", RequestID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        RestClient.getWebApi().viewServiceRequest(headers(), body).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                loadingUtils.hide();
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode().equals("S001")) {
                        try {
                            showRequest(new JSONObject(new Gson().toJson(response.body().getData())));
                        } catch (JSONException e) {
                            new Alert(ViewProcessingTask.this, "" + e.getMessage()).show();
                        }
                    } else {
                        new Alert(ViewProcessingTask.this, "" + response.body().getData()).show();
                    }
                } else {
                    CallErrors.onError(ViewProcessingTask.this, commonAlertDialog, response, () -> viewRequest());
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                CallErrors.onFailed(ViewProcessingTask.this, loadingUtils, t, () -> viewRequest());
            }
        });
    }

    /**
     * Name, number and address come from the beneficiary the request is for (CustID), else from
     * the account holder; a request made for someone else carries OthersName/OthersMobileNumber.
     */
    private void showRequest(JSONObject request) throws JSONException {
        String name = null, address = null;
        String custID = request.optString("CustID");
        JSONObject customer = request.optJSONObject("CustomerDetails");
        if (customer != null) {
            name = customer.optString("Name");
            Contact = customer.optString("MobileNumber");
            address = customer.optString("Address");
            JSONArray beneficiaries = customer.optJSONArray("Beneficiaries");
            for (int i = 0; beneficiaries != null && i < beneficiaries.length(); i++) {
                JSONObject beneficiary = beneficiaries.getJSONObject(i);
                if (beneficiary.optString("CustID").equals(custID)) {
                    name = beneficiary.optString("Name", name);
                    Contact = beneficiary.optString("MobileNumber", Contact);
                    address = beneficiary.optString("Address", address);
                    break;
                }
            }
        }
        if (!request.optString("OthersName").equals("")) {
            name = request.getString("OthersName");
        }
        if (!request.optString("OthersMobileNumber").equals("")) {
            Contact = request.getString("OthersMobileNumber");
        }
        SubCategoryName = request.optString("SubCategoryName");
        ServiceAreaID = request.optString("ServiceAreaID");
        subCategoryView.setText(request.optString("SubCategoryName", "N/A").replaceAll("[-+.^:,_]", " "));
        // RequestedDate is in epoch seconds.
        if (request.has("RequestedDate")) {
            requestedDateView.setText(new SimpleDateFormat("dd MMMM yyyy hh:mm a")
                    .format(new Date(request.getLong("RequestedDate") * 1000L)));
        } else {
            requestedDateView.setText("N/A");
        }
        custNameView.setText(name != null && !name.equals("") ? name : "N/A");
        mobileView.setText(Contact != null && !Contact.equals("") ? Contact : "N/A");
        addressView.setText(address != null && !address.equals("") ? address : "N/A");
        noteView.setText(request.optString("Note", "N/A"));
        String paymentStatus = request.optString("PaymentStatus", "N/A");
        paymentStatusView.setTextColor(Color.parseColor(paymentStatus.equals("Approved") ? "#00a553" : "#d94141"));
        paymentStatusView.setText(paymentStatus);
    }

    /**
     * Moves the request to Completed; on success a dialog returns to Operations or Home by Navi.
     */
    private void completeTask(final String note) {
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        JSONObject param = new JSONObject();
        try {
            param.put("RequestID", RequestID);
            param.put("Status", "Completed");
            param.put("RequestedDate", "");
            param.put("Note", note);
            param.put("Latitude", preferencesUtil.getPreferences("Lat"));
            param.put("Longitude", preferencesUtil.getPreferences("Long"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        RestClient.getWebApi().updateRequestStatus(headers(), body).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                loadingUtils.hide();
                if (response.code() == 200 && response.body() != null) {
                    String code = response.body().getCode();
                    if (code.equals("S001") || code.equals("U001")) {
                        new AlertDialog.Builder(ViewProcessingTask.this)
                                .setIcon(R.drawable.logo).setTitle("Success")
                                .setMessage("Task Completed.")
                                .setCancelable(false)
                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        goHome();
                                    }
                                }).show();
                    } else {
                        Toast.makeText(ViewProcessingTask.this, "" + response.body().getData(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    CallErrors.onError(ViewProcessingTask.this, commonAlertDialog, response, () -> completeTask(note));
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                CallErrors.onFailed(ViewProcessingTask.this, loadingUtils, t, () -> completeTask(note));
            }
        });
    }

    /**
     * Loads the customer's sub-categories with the category call and opens ViewSubRequests to
     * raise a sub request against this request.
     */
    private void subRequest() {
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        JSONObject param = new JSONObject();
        try {
            param.put("CustRecID", CustRecID);
            param.put("ServiceAreaID", ServiceAreaID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        RestClient.getWebApi().viewAllCategoriesDetails(headers(), body).enqueue(new Callback<AllCategoriesDetails>() {
            @Override
            public void onResponse(Call<AllCategoriesDetails> call, Response<AllCategoriesDetails> response) {
                loadingUtils.hide();
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode().equals("S001") && response.body().getData() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("Subcategorydetails", new Gson().toJson(response.body().getData().getSubcategories()));
                        bundle.putString("RequestID", RequestID);
                        bundle.putString("CustRecID", CustRecID);
                        bundle.putString("SubCategoryName", SubCategoryName);
                        ChangeActivityHelper.changeActivity(ViewProcessingTask.this, ViewSubRequests.class, false, bundle);
                    } else {
                        new Alert(ViewProcessingTask.this, "Services Not Found.").show();
                    }
                } else {
                    CallErrors.onError(ViewProcessingTask.this, commonAlertDialog, response, () -> subRequest());
                }
            }

            @Override
            public void onFailure(Call<AllCategoriesDetails> call, Throwable t) {
                CallErrors.onFailed(ViewProcessingTask.this, loadingUtils, t, () -> subRequest());
            }
        });
    }

    private void goHome() {
        if (Navi.equals("Operations")) {
            ChangeActivityHelper.changeActivity(this, Operations.class, true);
        } else {
            ChangeActivityHelper.changeActivity(this, Home.class, true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "Sub Request");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        if (id == R.id.Call) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_PERMISSIONS);
            } else if (Contact == null || Contact.equals("")) {
                Toast.makeText(getApplicationContext(), "Mobile Number Not Found", Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Contact)));
            }
        }
        if (id == R.id.Home) {
            goHome();
        }
        if (id == Menu.FIRST) {
            subRequest();
        }
        if (id == R.id.MyOrders) {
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
        finish();
    }
}

/*
 * Shows the care manager's customers in a grid, then routes a tapped customer to a screen chosen
 * by the "Type" extra, after checking that customer's subscription on the server. onCreate reads
 * the extra into Navigation and calls AllCustomers, which fetches the list; on success
 * loadCustomerData builds the rows and the parallel ID arrays and attaches the click handler,
 * which calls validateUserSubscription. The response handlers, the search filter and the refresh
 * gesture share rowDetails, adapter, Navigation and loadingUtils. Navigation must be set before
 * any subscription response arrives, because every routing branch compares against it.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.AllCustomersAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.AllCustRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.MyCustomers;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.ValidateSubscription;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.MyCustDetails;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewBeneficiary;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewEmergencyPlans;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewMedicalRecords;
import com.talratix.anvayaacaremanager.Dashbord.FamilyInteraction.KaleyraCallInteraction;
import com.talratix.anvayaacaremanager.Dashbord.Insurance.InsuranceProfilingActivity;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Reminders extends AppCompatActivity {

    UserSession userSession;
    PreferencesUtil preferencesUtil;
    EditText searchService;
    /**
     * Navigation holds the "Type" extra read in onCreate; it decides whether the new-lead button
     * shows and which screen a validated customer opens. Token is not assigned here; the request
     * headers take the token from userSession instead.
     */
    String Navigation, Token;
    /**
     * Stays null until the first successful load; the search listener walks this list, so
     * filtering relies on loadCustomerData having run.
     */
    List<AllCustRow> rowDetails;
    AllCustomersAdapter adapter;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    /**
     * Reused buffer for search results; it is cleared and refilled on every text change rather
     * than reallocated.
     */
    ArrayList<AllCustRow> array_sort = new ArrayList<>();
    /**
     * Assigned only when the launching intent carries extras, together with the rest of the setup
     * in onCreate.
     */
    private SwipeRefreshLayout swipeRefreshLayout = null;
    String Name = "Name Not Found";
    /**
     * Placeholder pushed into the ID arrays when a customer lacks an ID key, so each array keeps
     * one entry per parsed customer.
     */
    String NA = "";
    Button btn_new_lead;
    GridView listView;
    @Override
    protected void onDestroy() {
        // Dismisses the loading overlay so it cannot outlive the activity if a request is still
        // pending.
        super.onDestroy();
        loadingUtils.hide();
    }

    @Override
    protected void onPause() {
        // Also hides the overlay when the screen leaves the foreground, for example when a
        // response has just opened another activity.
        super.onPause();
        loadingUtils.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminders);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadingUtils = new LoadingUtils(Reminders.this);
        commonAlertDialog = new CommonAlertDialog(Reminders.this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        setTitle("My Customers");
        searchService = (EditText) findViewById(R.id.searchCust);
        // The search box starts hidden, yet its text listener is still attached further down.
        searchService.setVisibility(View.GONE);
        listView = (GridView) findViewById(R.id.reminders_custmerslist);
        btn_new_lead = (Button) findViewById(R.id.btn_new_lead);
        // All loading, refresh, button and search setup sits inside this check; without extras the
        // grid stays empty and no handlers are attached.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Navigation = extras.getString("Type");
            // Only the "Insurance" entry point exposes the button that opens insurance profiling
            // without picking a customer.
            if(Navigation.equals("Insurance")){
                btn_new_lead.setVisibility(View.VISIBLE);
            }
            AllCustomers();
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.remindersSwipeRefreshLayout);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Only starts a new fetch; the refresh spinner is cleared straight away, and
                    // progress is shown by the loading overlay instead.
                    OnRefresh();
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

            btn_new_lead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeActivityHelper.changeActivity(Reminders.this, InsuranceProfilingActivity.class, true);

                }
            });

            searchService.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                    // Case-insensitive substring filter. The raw query length is compared with
                    // each name's length first, so names shorter than the query are skipped.
                    // Example: query "ra" (2 chars) against "Ravi" (4) passes the length check,
                    // and "ravi" contains "ra", so the row is kept.
                    int textlength = searchService.getText().length();
                    array_sort.clear();
                    for (int i = 0; i < rowDetails.size(); i++) {
                        if (textlength <= rowDetails.get(i).getName().length()) {
                            if (rowDetails.get(i).getName().toLowerCase().trim().contains(searchService.getText().toString().toLowerCase().trim())) {
                                array_sort.add(rowDetails.get(i));
                            }
                        }


                    }
                    // A new adapter is built on every keystroke from array_sort, replacing the
                    // full-list adapter set by loadCustomerData.
                    adapter = new AllCustomersAdapter(getApplicationContext(), R.layout.customer_list, array_sort);
                    listView.setAdapter(adapter);

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    String text = searchService.getText().toString().toLowerCase(Locale.getDefault());
                }
            });

        }
    }
    private void OnRefresh() {
        AllCustomers();
    }
    private void AllCustomers() {
        // The whole request is skipped if no application context is available.
        Context context = getApplicationContext();
        if (context != null) {
            // The offline check returns before the overlay is shown, so nothing is left to hide.
            if (!Utils.isConnected(getApplicationContext())) { //if there is no Internet Connection
                new Alert(Reminders.this, getString(R.string.interent_not_available)).show();
                return;
            }
            // Each outcome below hides this overlay again. The S001 success path does so inside
            // loadCustomerData after the grid is filled.
            loadingUtils.show();
            final HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            // Session token header; a 440 status on this call is treated as an expired session.
            headers.put("x-fiftyaccess-token", userSession.getUserToken());
            RestClient.getWebApi().getMyCustomers(headers).enqueue(new Callback<MyCustomers>() {
                @Override
                public void onResponse(@NonNull Call<MyCustomers> call, @NonNull Response<MyCustomers> response) {
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            MyCustomers myCustomers = response.body();
                            if (myCustomers != null) {
                                // "S001" is the only body code accepted as success; any other
                                // code, or a missing body, shows the same not-found alert.
                                if (myCustomers.getCode().equals("S001")) {
                                    loadCustomerData(myCustomers);
                                } else {
                                    loadingUtils.hide();
                                    new Alert(Reminders.this, "Customers Data Not Found.").show();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(Reminders.this, "Customers Data Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(Reminders.this, "Customers Data Not Found.").show();
                        }
                    } else if(response.code() == 440){
                        loadingUtils.hide();
                        //Auth Token Expired please re login
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        // Any status other than 200 or 440 is read as a GeneralResponse error
                        // body, and its data is shown with Retry, which calls AllCustomers again.
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse errorResponse = new GeneralResponse();
                        try {
                            errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            // Gson returns null for an empty error body, which gets the generic
                            // message instead of a retry prompt.
                            if (errorResponse == null) {
                                new Alert(Reminders.this, "Something went wrong.").show();
                                return;
                            }
                            new Alert(Reminders.this, "" + errorResponse.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    AllCustomers();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        } catch (IOException | JsonSyntaxException e) {
                            new Alert(Reminders.this, "Something went wrong.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<MyCustomers> call, Throwable t) {
                    loadingUtils.hide();
                    // Button order matters: the first button opens wireless settings and closes
                    // this screen, and the second (Retry) re-runs AllCustomers.
                    if (t instanceof SocketTimeoutException) {
                        new Alert(Reminders.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                AllCustomers();
                            }
                        }).show();
                    } else if (t instanceof IOException) {
                        new Alert(Reminders.this, t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                AllCustomers();
                            }
                        }).show();
                    } else {
                        // Prefixing "" turns a null message into the text "null" instead of
                        // passing null to the alert.
                        new Alert(Reminders.this, "" + t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                AllCustomers();
                            }
                        }).show();
                    }
                }
            });

        }
    }

    private void loadCustomerData(final MyCustomers myCustomers) {
        // Each load replaces the previous list, so a refresh never duplicates rows.
        rowDetails = new ArrayList<>();
        Gson gson = new Gson();
        final ArrayList<String> nameList = new ArrayList<>();
        // IDs are kept in list order so a tapped position maps to its customer
        final JSONArray CustRecID = new JSONArray();
        final JSONArray ServiceAreaID = new JSONArray();
        final ArrayList<MyCustomers.Data> data = myCustomers.getData();
        // The full response is cached as JSON under "CustomerData", cleared first so only the
        // latest list is stored.
        preferencesUtil.clearPreferences("CustomerData");
        preferencesUtil.savePreferences("CustomerData", gson.toJson(myCustomers));
        for (int a = 0; a < data.size(); a++) {
            // Each customer is serialised back to JSON so optional fields can be probed with
            // has(). Default Gson omits null fields, so a null field on the object counts as
            // absent here and falls back to a default.
            String custData = new Gson().toJson(data.get(a));
            try {
                JSONObject jsonObject = new JSONObject(custData);
                // Both ID arrays get exactly one entry per parsed customer, so index i in them
                // lines up with row i in rowDetails.
                if(jsonObject.has("CustRecID")) {
                    CustRecID.put(jsonObject.getString("CustRecID"));
                }else{
                    CustRecID.put(NA);
                }
                if(jsonObject.has("ServiceAreaID")) {
                    ServiceAreaID.put(jsonObject.getString("ServiceAreaID"));
                }else{
                    ServiceAreaID.put(NA);
                }
                // Missing display fields default to "NA", except the prior-payment flag, which
                // defaults to the text "null".
                String ProfilePic = jsonObject.has("SponsorProfileImageURL") ? jsonObject.getString("SponsorProfileImageURL") : "NA";
                String CustomerName = jsonObject.has("Name") ? jsonObject.getString("Name") : "NA";
                String Plan = jsonObject.has("Plan") ? jsonObject.getString("Plan") : "NA";
                String PlanExpiryDate = jsonObject.has("PlanExpiryDate") ? jsonObject.getString("PlanExpiryDate") : "NA";
                String PiriorPaymentFlag = jsonObject.has("PiriorPaymentFlag") ? jsonObject.getString("PiriorPaymentFlag") : "null";
                String CurrentPMSBalance = jsonObject.has("CurrentPMSBalance") ? jsonObject.getString("CurrentPMSBalance") : "NA";
                String planEpiryFlag = jsonObject.has("PlanExpiryFlag") ? jsonObject.getString("PlanExpiryFlag") : "NA";
                AllCustRow row = new AllCustRow(ProfilePic, CustomerName, Plan, PlanExpiryDate, PiriorPaymentFlag, CurrentPMSBalance,planEpiryFlag);
                rowDetails.add(row);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter is built over the full rowDetails list; the search filter swaps in its own
        // adapter later.
        adapter = new AllCustomersAdapter(getApplicationContext(), R.layout.customer_list, rowDetails);
        listView.setAdapter(adapter);
        // Closes the overlay opened in AllCustomers, now that the grid has data.
        loadingUtils.hide();
        // The listener is reattached on every load, so it always captures the ID arrays from the
        // most recent response.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                try {
                    // The tapped position indexes both ID arrays. An out-of-range index throws
                    // JSONException, which is only logged, so the tap then does nothing.
                    validateUserSubscription(CustRecID.getString(position),ServiceAreaID.getString(position));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void validateUserSubscription(final String CustRecID,String ServiceAreaID){
        final HashMap<String, String> headers;
        headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        // Only the customer record ID goes to the server; ServiceAreaID is passed through to the
        // reminder screen unchanged.
        ValidateSubscription validateSubscription = new ValidateSubscription();
        validateSubscription.setCustRecID(CustRecID);
        RestClient.getWebApi().validateSubscription(headers,validateSubscription).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                // Hides the overlay first on every response, although this method never shows it
                // itself.
                loadingUtils.hide();
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    if (response.isSuccessful()) {
                        GeneralResponse generalResponse = response.body();
                        if (generalResponse != null) {
                            String Code = generalResponse.getCode();
                            // On "SB00" the data payload is turned back into JSON to read three
                            // flags as strings. A missing key throws JSONException, which is
                            // caught below, so no screen opens.
                            if(Code.equals("SB00")){
                                String data = new Gson().toJson(generalResponse.getData());
                                try {
                                    JSONObject jsonObject =new JSONObject(data);
                                    String SubscribeData = jsonObject.getString("subscribed");
                                    String PackageStatusData = jsonObject.getString("packagesubscribed");
                                    String PiriorPaymentFlagData = jsonObject.getString("piriorpaymentflag");
                                    // The "MyCust" entry point ignores the flags and always opens
                                    // customer details, under the bundle key "CustReqID".
                                    if(Navigation.equals("MyCust")){
                                        loadingUtils.hide();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("CustReqID", CustRecID);
                                        ChangeActivityHelper.changeActivity(Reminders.this, MyCustDetails.class, true,bundle);
                                    }else if(SubscribeData.equals("true") && PackageStatusData.equals("true") && PiriorPaymentFlagData.equals("false")){
                                        if(Navigation.equals("Reminders")) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("CustReqID", CustRecID);
                                            bundle.putString("Renewal", "");
                                            bundle.putString("ServiceAreaID", ServiceAreaID);
                                            ChangeActivityHelper.changeActivity(Reminders.this, NewCreateReminder.class, true, bundle);
                                        }
                                    }else if(SubscribeData.equals("true") && PackageStatusData.equals("false") && PiriorPaymentFlagData.equals("false")){
                                        if(Navigation.equals("Reminders")) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("CustReqID", CustRecID);
                                            bundle.putString("Renewal", "");
                                            bundle.putString("ServiceAreaID", ServiceAreaID);
                                            ChangeActivityHelper.changeActivity(Reminders.this, NewCreateReminder.class, true, bundle);
                                        }
                                    }else if(PiriorPaymentFlagData.equals("true") && PackageStatusData.equals("true") && SubscribeData.equals("true")){
                                        if(Navigation.equals("Reminders")) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("CustReqID", CustRecID);
                                            bundle.putString("Renewal", "Renewal");
                                            bundle.putString("ServiceAreaID", ServiceAreaID);
                                            ChangeActivityHelper.changeActivity(Reminders.this, NewCreateReminder.class, true, bundle);
                                        }
                                    }else if(PiriorPaymentFlagData.equals("true") && PackageStatusData.equals("false") && SubscribeData.equals("true")){
                                        if(Navigation.equals("Reminders")) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("CustReqID", CustRecID);
                                            bundle.putString("Renewal", "Renewal");
                                            bundle.putString("ServiceAreaID", ServiceAreaID);
                                            ChangeActivityHelper.changeActivity(Reminders.this, NewCreateReminder.class, true, bundle);
                                        }
                                    }
                                    // This chain is separate from the one above, so it is still
                                    // checked after the MyCust and Reminders handling, though
                                    // neither value matches here. These targets use the key
                                    // "CustRecID", unlike "CustReqID" above.
                                    if (Navigation.equals("EMR")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("CustReqID", CustRecID);
                                        // Medical records is the only target here opened with
                                        // false as the third argument; every other target passes
                                        // true.
                                        ChangeActivityHelper.changeActivity(Reminders.this, ViewMedicalRecords.class, false, bundle);
                                    } else if (Navigation.equals("Emergency")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("CustRecID", CustRecID);
                                        ChangeActivityHelper.changeActivity(Reminders.this, ViewEmergencyPlans.class, true, bundle);
                                    }else if (Navigation.equals("FamilyInterActions")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("CustRecID", CustRecID);
                                        ChangeActivityHelper.changeActivity(Reminders.this, KaleyraCallInteraction.class, true, bundle);
                                    } else if (Navigation.equals("AddBeneficiary")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("CustRecID", CustRecID);
                                        bundle.putString("Navi", "Home");
                                        ChangeActivityHelper.changeActivity(Reminders.this, ViewBeneficiary.class, true, bundle);
                                    } else if (Navigation.equals("PharmacySurvey")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("CustRecID", CustRecID);
                                        ChangeActivityHelper.changeActivity(Reminders.this, PharmacySurvey.class, true, bundle);
                                    }else if (Navigation.equals("Insurance")){
                                        Bundle bundle = new Bundle();
                                        bundle.putString("CustRecID", CustRecID);
                                        // Insurance also receives the whole validation payload as
                                        // a JSON string under "Customer".
                                        bundle.putString("Customer", data);
                                        ChangeActivityHelper.changeActivity(Reminders.this, InsuranceProfilingActivity.class, true, bundle);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }else if(Code.equals("S002")){
                                Toast.makeText(getApplicationContext(), "Something Went Wrong Please Try Again Later.", Toast.LENGTH_SHORT).show();
                                loadingUtils.hide();
                            }else if(Code.equals("S004")){
                                Toast.makeText(getApplicationContext(), "We are facing problem to display your request details. Please contact our call center.", Toast.LENGTH_SHORT).show();
                                loadingUtils.hide();
                            }else if(Code.equals("V001") || Code.equals("V002")) {
                                loadingUtils.hide();
                                commonAlertDialog.showSessionAlert();
                            }else{
                                Toast.makeText(getApplicationContext(), "We are facing problem to display your request details. Please contact our call center.", Toast.LENGTH_SHORT).show();
                                loadingUtils.hide();
                            }
                        } else {
                            new Alert(Reminders.this, "Customers Data Not Found.").show();
                        }
                    } else {
                        new Alert(Reminders.this, "Customers Data Not Found.").show();
                    }
                } else if(response.code() == 440){
                    commonAlertDialog.showSessionAlert();
                } else {
                    // Non-200, non-440 statuses parse the error body and offer Retry, which
                    // repeats validation with the same IDs.
                    Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse errorResponse = new GeneralResponse();
                    try {
                        errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                        new Alert(Reminders.this, "" + errorResponse.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                validateUserSubscription(CustRecID,ServiceAreaID);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } catch (IOException e) {
                        new Alert(Reminders.this, "Something went wrong.").show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                loadingUtils.hide();
                // Mirrors the failure handling in AllCustomers: first button opens settings and
                // closes the screen, second retries the validation.
                if (t instanceof SocketTimeoutException) {
                    new Alert(Reminders.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            validateUserSubscription(CustRecID,ServiceAreaID);
                        }
                    }).show();
                } else if (t instanceof IOException) {
                    new Alert(Reminders.this, t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            validateUserSubscription(CustRecID,ServiceAreaID);
                        }
                    }).show();
                } else {
                    // For unexpected failures the buttons are Retry and Cancel instead, and Cancel
                    // closes this screen.
                    new Alert(Reminders.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            validateUserSubscription(CustRecID,ServiceAreaID);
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // The action-bar up arrow simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Each menu id is checked on its own and every path still reaches the superclass call.
        // Home passes true as the third argument, while Account and Settings pass false.
        if (id == R.id.Home) {
            ChangeActivityHelper.changeActivity(Reminders.this, Home.class, Boolean.valueOf(true));
        }
        if (id == R.id.MyOrders) {
            // My Orders only shows a notice and opens nothing.
            Toast.makeText(Reminders.this.getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(Reminders.this, MyAccount.class, Boolean.valueOf(false));
        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(Reminders.this, Settings.class, Boolean.valueOf(false));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {

        // Back closes this activity directly; onPause and onDestroy still run and hide any visible
        // overlay.
        finish() ;
    }

}

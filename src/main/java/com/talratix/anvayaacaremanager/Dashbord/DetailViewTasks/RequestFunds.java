/*
 * Lists the field employee's current Service tasks and sends one fund request covering several of
 * them. onCreate starts todaysTaskList, and only its success path reaches loadTodaysTask, which
 * builds the rows and reveals the request button. A tap on that button reads the static
 * requestID_list, CustID and amt_list by index, wraps each triple as a JSON object and hands the
 * list to createFundRequest, which POSTs it. The three static lists outlive the activity, so the
 * success, error-cancel, back and up-arrow paths clear them before opening MyRequestedFunds with
 * the Nav and NavEs extras.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.RequestFundsAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.New_Task;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.RequestFundsRow;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Nav and NavEs arrive as optional String extras and are never acted on here. They are only
 * carried forward in the bundle passed to MyRequestedFunds.
 */
public class RequestFunds extends AppCompatActivity {

    private SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * These are the rows the list shows. Each successful load replaces this with a new list, so a
     * refresh never appends to the rows from an earlier load.
     */
    List<RequestFundsRow> rowDetails;
    CommonAlertDialog commonAlertDialog;
    LoadingUtils loadingUtils;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    ListView listView;
    /**
     * Holds the display name of the task that loadTodaysTask is parsing. It is reset to this
     * default at the start of each task, so a name never carries over from one task to the next.
     */
    String Name = "Name Not Found";
    String sponsorProfileImageURL = "";
    /**
     * NA fills a missing parent mobile number. The Nav and NavEs defaults here are always
     * overwritten in onCreate, either with fixed defaults or with the extras.
     */
    String NA = "NA", Nav = "Home", NavEs = "MyCompOffs";
    /**
     * Token is read once in onCreate. The two requests call userSession.getUserToken() again each
     * time they run, so they do not send this field.
     */
    String Token;
    /**
     * These lists are static, so every instance shares them and they survive the activity. The
     * click handler reads them by the same index, so entry i of each list must belong to the same
     * request. requestID_list and CustID must also be at least as long as amt_list.
     */
    public static ArrayList<String> requestID_list = new ArrayList<>();
    public static ArrayList<String> amt_list = new ArrayList<>();
    public static ArrayList<String> CustID = new ArrayList<>();
    Button request_funds;
    /**
     * context is initialised with the instance itself, so the null check in the click handler
     * always passes and the connectivity check always runs.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_funds);
        setTitle("Request Funds");
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        listView = (ListView) findViewById(R.id.new_amt_req_task_list);
        Token = userSession.getUserToken();
        request_funds = findViewById(R.id.request_funds);
        // The button stays hidden until loadTodaysTask runs, so a fund request cannot be started
        // before the task list has arrived.
        request_funds.setVisibility(View.GONE);

        // With no extras at all, the fixed defaults Home and NotApproved apply. With extras
        // present, a missing key gives null, and that null is passed on unchanged when navigating
        // away.
        Bundle bdl = getIntent().getExtras();
        if (bdl == null) {
            Nav = "Home";
            NavEs = "NotApproved";
        } else {
            Nav = bdl.getString("Nav");
            NavEs = bdl.getString("NavEs");
        }
        // The call is asynchronous. Its callback, and with it loadTodaysTask, runs after onCreate
        // has returned, so the swipe listener below is already wired by then.
        todaysTaskList();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.newamtTaskswipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OnRefresh();
                // The spinner is stopped as soon as the new call is queued. The loading dialog
                // shown by todaysTaskList, not the swipe spinner, covers the wait.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        request_funds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null) {
                    if (!Utils.isConnected(context)) {
                        new Alert(context, getString(R.string.interent_not_available)).show();
                        return;
                    }
                }
                ArrayList<JSONObject> req_amt_funds = new ArrayList<>();
                // The loader is shown here and again inside createFundRequest. In the empty case
                // below it is hidden before the toast.
                loadingUtils.show();
                //========adding values to JsonObject===========
                for (int i = 0; i < amt_list.size(); i++) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("RequestID", requestID_list.get(i));
                        obj.put("CustRecID", CustID.get(i));
                        obj.put("Amount", amt_list.get(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    req_amt_funds.add(obj);
                }
                // No amounts means no objects, so nothing is sent. The user is told to enter an
                // amount instead.
                if (req_amt_funds.size() > 0) {
                    createFundRequest(req_amt_funds);
                } else {
                    loadingUtils.hide();
                    Toast.makeText(getApplicationContext(), "Enter PMS Amount For Atleast One Service", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A swipe refresh simply reloads the whole list through todaysTaskList.
     */
    private void OnRefresh() {
        todaysTaskList();
    }

    /**
     * Fetches the task list and routes each outcome. Only the S001 success path reaches
     * loadTodaysTask, which hides the loader itself; every other branch hides it here. Each Retry
     * choice calls this method again and queues a fresh request.
     */
    private void todaysTaskList() {
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        // The session token is sent in the x-fiftyaccess-token header and is read fresh from the
        // session on every call.
        headerMap.put("x-fiftyaccess-token", userSession.getUserToken());

        Call<New_Task> call;
        call = RestClient.getWebApi().ViewTodaysFieldEmployeeTasksList(headerMap);
        call.enqueue(new Callback<New_Task>() {
            @Override
            public void onResponse(Call<New_Task> call, Response<New_Task> response) {
                // A 200 status goes on to the body checks. Status 440 is handled as an expired
                // session through showSessionAlert.
                if (response.code() == 200) {
                    if (response.isSuccessful()) {
                        New_Task newTask = response.body();
                        if (newTask != null) {
                            // Only a body with code "S001" fills the list. Any other code leaves
                            // the current list as it is, hides the loader and reports it.
                            if (newTask.getCode().equals("S001")) {
                                loadTodaysTask(newTask);
                            } else {
                                loadingUtils.hide();
                                new Alert(RequestFunds.this, "Requests Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(RequestFunds.this, "Requests Not Found." ).show();
                        }
                    } else {
                        loadingUtils.hide();
                        new Alert(RequestFunds.this, "Requests Not Found.").show();
                    }
                } else if (response.code() == 440) {
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();
                } else {
                    loadingUtils.hide();
                    // For any other status, the error body is parsed as GeneralResponse and its
                    // data is shown with Retry and Cancel. A read failure lands in the IOException
                    // catch. A null error body, or a null parse result such as Gson returns for an
                    // empty body, raises NullPointerException, which is caught below.
                    Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse generalResponse = new GeneralResponse();
                    try {
                        generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                        new Alert(RequestFunds.this, generalResponse.getData() + "", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                todaysTaskList();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } catch (IOException e) {
                        new Alert(RequestFunds.this, "Something went wrong.").show();
                    } catch (NullPointerException e) {
                        new Alert(RequestFunds.this, "Something went wrong. Please try again.").show();
                    }
                }
            }

            @Override
            public void onFailure(Call<New_Task> call, Throwable t) {
                loadingUtils.hide();
                // SocketTimeoutException is a subclass of IOException, so it must be tested first
                // or the slow-internet message would never show. In both of these alerts the
                // positive button opens wireless settings and closes the activity, while the
                // negative button is labelled Retry and reloads.
                if (t instanceof SocketTimeoutException) {
                    Alert alert = new Alert(RequestFunds.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry),
                            new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    todaysTaskList();
                                }
                            });
                    alert.show();
                } else if (t instanceof IOException) {
                    Alert alert = new Alert(RequestFunds.this, t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry),
                            new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    todaysTaskList();
                                }
                            });
                    alert.show();
                } else {
                    // Any other failure shows its message with Retry, which reloads, or Cancel,
                    // which closes the activity.
                    new Alert(RequestFunds.this, t.getLocalizedMessage() + "", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            todaysTaskList();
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
     * Serialises each task with Gson, reparses it as a JSONObject and then reads its fields by
     * key. Several per-field JSONArrays are filled along the way, but only Service tasks that have
     * ScheduledDateTime become rows. A JSONException, for example a task with no Type or a Service
     * row missing RequestID or AliasName, jumps to the outer catch, so one bad task drops the
     * whole list.
     */
    private void loadTodaysTask(New_Task newTask) {
        try {
            rowDetails = new ArrayList<>();
            JSONArray scheduleIDs = new JSONArray();
            JSONArray Status = new JSONArray();
            JSONArray preference = new JSONArray();
            JSONArray NextPreference = new JSONArray();
            JSONArray ProfileImageURLs = new JSONArray();
            JSONArray Names = new JSONArray();
            JSONArray CustRecIDs = new JSONArray();
            JSONArray types = new JSONArray();
            JSONArray aliasNames = new JSONArray();
            JSONArray mobilenumbers = new JSONArray();
            JSONArray addresss = new JSONArray();
            JSONArray dateids = new JSONArray();
            JSONArray Beneficiary = new JSONArray();
            JSONArray tasks = new JSONArray();
            JSONArray Status2 = new JSONArray();
            // The button is made visible before parsing starts, so it stays visible even when the
            // catch below reports a failure.
            request_funds.setVisibility(View.VISIBLE);
            ArrayList<New_Task.Data> data = new ArrayList<>();
            data = newTask.getData();

            Gson gson = new Gson();
            for (int i = 0; i < data.size(); i++) {
                Name = "Name Not Found";
                // Default Gson settings leave null fields out of the JSON, so obj.has only reports
                // fields that were set on the task.
                String taks = gson.toJson(data.get(i));
                JSONObject obj = new JSONObject(taks);
                tasks.put(obj);
                JSONObject customerDetails = new JSONObject();
                // org.json getString returns the text null for a JSON null value, so the
                // comparison with "null" tells a null CustomerDetails apart from an object. When
                // it is an object, the nested object is stored in customerDetails for the next
                // block. A null CustomerDetails adds no beneficiary entry.
                if (obj.has("CustomerDetails")){
                    String cust1 = obj.getString("CustomerDetails");
                    if (!cust1.equals("null") && cust1 != null){
                        customerDetails = obj.getJSONObject("CustomerDetails");
                        if (customerDetails.has("Beneficiaries")) {
                            Beneficiary.put(customerDetails.getJSONArray("Beneficiaries"));
                        } else {
                            Beneficiary.put("N/A");
                        }
                    }
                }else {
                    Beneficiary.put("N/A");
                }
                // This block depends on customerDetails having been filled by the block above. If
                // the two were reordered, the non-null branch would read an empty object and find
                // no name, number, address or image.
                if (obj.has("CustomerDetails")) {
                    String cust = obj.getString("CustomerDetails");
                    Log.e("Cust", cust);
                    // When there is no customer object, the name and number come from the task's
                    // OthersName and OthersContactNumber. No address or image entry is added in
                    // that case.
                    if (cust.equals("null")) {
                        if (obj.has("OthersName")) {
                            Names.put(obj.getString("OthersName"));
                            // Name is a field, not a local. It is reset for each task, so a task
                            // with no name shows "Name Not Found".
                            Name = obj.getString("OthersName");
                        }
                        if (obj.has("OthersContactNumber")) {
                            mobilenumbers.put(obj.getString("OthersContactNumber"));
                        }
                    } else {
                        if (!cust.equals("null")) {
                            if (customerDetails.has("Name")) {
                                Names.put(customerDetails.getString("Name"));
                                Name = customerDetails.getString("Name");
                            }
                            if (customerDetails.has("ParentMobileNumber")) {
                                mobilenumbers.put(customerDetails.getString("ParentMobileNumber"));
                            } else {
                                mobilenumbers.put(NA);
                            }
                            if (customerDetails.has("Address")) {
                                addresss.put(customerDetails.getString("Address"));
                            } else {
                                addresss.put("N/A");
                            }
                            if (customerDetails.has("SponsorProfileImageURL")) {
                                ProfileImageURLs.put(customerDetails.getString("SponsorProfileImageURL"));
                                // The sponsorProfileImageURL field keeps only the last URL seen
                                // across all tasks in the loop.
                                sponsorProfileImageURL = customerDetails.getString("SponsorProfileImageURL");
                            } else {
                                ProfileImageURLs.put("N/A");
                            }
                        }
                    }
                }
                if (obj.has("CustRecID")) {
                    CustRecIDs.put(obj.getString("CustRecID"));
                } else {
                    CustRecIDs.put("N/A");
                }

                // When RequestID is absent, ScheduleID is used instead. getString throws if both
                // are missing, and the outer catch then aborts the whole load.
                if (obj.has("RequestID")) {
                    scheduleIDs.put(obj.getString("RequestID"));
                } else {
                    scheduleIDs.put(obj.getString("ScheduleID"));
                }
                if (obj.has("ScheduledDateTime")) {
                    preference.put(obj.getLong("ScheduledDateTime"));
                } else {
                    preference.put("N/A");
                }
                if (obj.has("Type")) {
                    types.put(obj.getString("Type"));
                } else {
                    types.put("N/A");
                }
                if (obj.has("Status")) {
                    Status2.put(obj.getString("Status"));
                } else {
                    Status2.put("N/A");
                }
                // A missing AliasName falls back to the task's Type.
                if (obj.has("AliasName")) {
                    aliasNames.put(obj.getString("AliasName"));
                } else {
                    aliasNames.put(obj.getString("Type"));
                }

                // only service tasks are listed for fund requests
                if (obj.getString("Type").equals("Service")) {
                    // A row needs ScheduledDateTime, so Service tasks without it are left out.
                    // Name is the value set above for this task. In the alias, each of the
                    // characters - + . ^ : , _ becomes a space; for example, Home_Visit-Check
                    // becomes Home Visit Check.
                    RequestFundsRow rows;
                    if (obj.has("ScheduledDateTime")) {
                        rows = new RequestFundsRow(obj.getLong("ScheduledDateTime"), Name, obj.getString("AliasName").replaceAll("[-+.^:,_]", " "), obj.getString("RequestID"), obj.getString("Status"),
                                obj.getString("CustRecID"), obj.getString("Type"));

                        rowDetails.add(rows);
                    } else {
                        if (obj.has("ScheduledDateTime")) {
                            rows = new RequestFundsRow(obj.getLong("ScheduledDateTime"), obj.getString("OthersName"), obj.getString("SubCategory").replaceAll("[-+.^:,_]", " "), obj.getString("RequestID"), obj.getString("Status"),
                                    obj.getString("CustRecID"), obj.getString("Type"));

                            rowDetails.add(rows);
                        }
                    }
                }
            }
            RequestFundsAdapter adapter = null;
            // The adapter is built from the rows collected above. When no task qualifies, the list
            // is empty but the request button stays visible.
            adapter = new RequestFundsAdapter(getApplicationContext(), R.layout.request_funds_layout, rowDetails);
            listView.setAdapter(adapter);
            loadingUtils.hide();
            // scheduleIDs is copied to a final local so the anonymous listener can capture it. The
            // listener only reads the ID at the tapped position and catches the JSONException for
            // a position past the end.
            JSONArray finalScheduleIDs = scheduleIDs;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        String scheduleID = finalScheduleIDs.getString(position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("Error", e.toString());
                    }
                }
            });
        } catch (Exception e) {
            // Any parse failure hides the loader and shows a generic retry message. The list keeps
            // whatever adapter it had before.
            e.printStackTrace();
            loadingUtils.hide();
            new Alert(RequestFunds.this, "Something went wrong. Please try again.").show();
            Log.e("NEWTASKDATA", e.getMessage());
        }
    }

    /**
     * Sends {"Type":"Fund","MerchantConsole":"Android","Requests":[...]} with one entry per object
     * in req_amt_funds. Retries reuse this same list object, so they resend the same entries. Only
     * the S001 success path and the Cancel choice after an error status clear it.
     */
    private void createFundRequest(ArrayList<JSONObject> req_amt_funds) {
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        headerMap.put("x-fiftyaccess-token", userSession.getUserToken());
        Call<GeneralResponse> webCall;
        JSONObject mResponse = new JSONObject();
        try {
            mResponse.put("Type", "Fund");
            mResponse.put("MerchantConsole", "Android");
            JSONArray jsonReqs = new JSONArray();
            for (int i = 0; i < req_amt_funds.size(); i++) {
                jsonReqs.put(req_amt_funds.get(i));
            }
            mResponse.put("Requests", jsonReqs);
            // mResponse is turned into text, reparsed and serialised again, which yields the same
            // JSON. That text is sent as the UTF-8 JSON request body.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(String.valueOf(mResponse))).toString());
            webCall = RestClient.getWebApi().createPMSFundRequest(headerMap, requestBody);
            webCall.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            GeneralResponse generalResponse = response.body();
                            if (generalResponse != null) {
                                if (generalResponse.getCode().equals("S001")) {
                                    // The static lists and the submitted list are cleared before
                                    // the dialog appears, so a later tap on the button finds no
                                    // amounts and only shows the toast. The dialog cannot be
                                    // dismissed without pressing Continue, which opens
                                    // MyRequestedFunds.
                                    requestID_list.clear();
                                    amt_list.clear();
                                    CustID.clear();
                                    req_amt_funds.clear();
                                    new AlertDialog.Builder(RequestFunds.this)
                                            .setTitle("Message")
                                            .setIcon(R.drawable.message)
                                            .setCancelable(false)
                                            .setMessage(generalResponse.getData() + "")
                                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Bundle mBundle = new Bundle();
                                                    mBundle.putString("Nav", Nav);
                                                    mBundle.putString("NavEs", NavEs);
                                                    ChangeActivityHelper.changeActivity(RequestFunds.this, MyRequestedFunds.class, true, mBundle);
                                            }
                                            }).create().show();
                                    loadingUtils.hide();
                                } else {
                                    loadingUtils.hide();
                                    new Alert(RequestFunds.this, generalResponse.getData() + "").show();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(RequestFunds.this, "Data Not Found." ).show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(RequestFunds.this, "Data Not Found." ).show();
                        }
                    } else if (response.code() == 440) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else if (response.code() == 202) {
                        // A 202 status shows the server's data message. Nothing is cleared, so the
                        // same amounts remain ready for another tap.
                        GeneralResponse generalResponse = response.body();

                        loadingUtils.hide();
                        new Alert(RequestFunds.this, generalResponse.getData() + "").show();
                    } else {
                        loadingUtils.hide();
                        // For other statuses, Retry resends the same list. Cancel clears every
                        // list and opens MyRequestedFunds, just like the success path.
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(RequestFunds.this, generalResponse.getData() + "", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    createFundRequest(req_amt_funds);
                                }

                                @Override
                                public void onCancel() {
                                    requestID_list.clear();
                                    amt_list.clear();
                                    CustID.clear();
                                    req_amt_funds.clear();
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("Nav", Nav);
                                    mBundle.putString("NavEs", NavEs);
                                    ChangeActivityHelper.changeActivity(RequestFunds.this, MyRequestedFunds.class, true, mBundle);
                                    loadingUtils.hide();
                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(RequestFunds.this, "Something went wrong.").show();
                        } catch (NullPointerException e) {
                            new Alert(RequestFunds.this, "Something went wrong. please try again.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    // Failures follow the same pattern as the list load, but the Retry choice
                    // calls createFundRequest with the same list instead of reloading.
                    if (t instanceof SocketTimeoutException) {
                        Alert alert = new Alert(RequestFunds.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        createFundRequest(req_amt_funds);
                                    }
                                });
                        alert.show();
                    } else if (t instanceof IOException) {
                        Alert alert = new Alert(RequestFunds.this, t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        createFundRequest(req_amt_funds);
                                    }
                                });
                        alert.show();
                    } else {
                        Alert alert = new Alert(RequestFunds.this, t.getLocalizedMessage() + "", getString(R.string.retry), getString(R.string.cancel),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        createFundRequest(req_amt_funds);
                                    }

                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }
                                });
                        alert.show();
                    }
                }
            });

        }catch (JSONException m){
            m.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu_one resource supplies the Home, MyOrders, Account and settings items handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each if is checked on its own and super is always called. Only the up arrow clears the
        // static lists; the Home, Account and settings items leave them as they are.
        int id = item.getItemId();
        if (item.getItemId() == android.R.id.home) {
            amt_list.clear();
            CustID.clear();
            requestID_list.clear();
            Bundle mBundle = new Bundle();
            mBundle.putString("Nav", Nav);
            mBundle.putString("NavEs", NavEs);
            ChangeActivityHelper.changeActivity(RequestFunds.this, MyRequestedFunds.class, true, mBundle);
        }
        if (id == R.id.Home) {
            ChangeActivityHelper.changeActivity(RequestFunds.this, Home.class, true);
        }
        if (id == R.id.MyOrders) {
            // MyOrders has no screen behind it; it only shows a toast.
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(RequestFunds.this, MyAccount.class, false);
        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(RequestFunds.this, Settings.class, false);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behaviour is replaced. The lists are cleared
        // and MyRequestedFunds is opened with the same Nav and NavEs bundle the up arrow uses.
        amt_list.clear();
        CustID.clear();
        requestID_list.clear();
        Bundle mBundle = new Bundle();
        mBundle.putString("Nav", Nav);
        mBundle.putString("NavEs", NavEs);

        ChangeActivityHelper.changeActivity(RequestFunds.this, MyRequestedFunds.class, true, mBundle);
    }
}

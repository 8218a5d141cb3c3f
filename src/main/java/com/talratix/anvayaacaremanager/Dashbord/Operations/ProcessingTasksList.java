/*
 * Shows a field employee's in-process tasks fetched from a REST endpoint, and opens a request's
 * details when a service row is tapped. onCreate reads the employee ID and navigation source from
 * the launching intent and starts the first fetch, and a swipe refresh repeats the same fetch.
 * newProcessingList posts the ID, and a successful response with code "S001" goes to
 * loadProcessingTaskList. That method flattens each item into parallel JSON arrays, builds rows
 * only for scheduled service and member-profiling items, then binds the adapter and click handler.
 * Session expiry, server errors and network failures each end in an alert, some of which offer a
 * retry.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.NewTaskAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.NewTaskRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.New_Task;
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

public class ProcessingTasksList extends AppCompatActivity {
    ListView listView;
    /**
     * Replaced with a fresh list on each load and handed to the adapter. Rows follow response
     * order but exist only for items that qualify, so a row's position is not its item index.
     */
    List<NewTaskRow> rowDetails;
    LoadingUtils loadingUtils;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    /**
     * EmpID and Navi come from the intent extras in onCreate. EmpID is reused by every refresh and
     * retry, and Navi decides where the Home menu item goes.
     */
    String Token, EmpID, Navi;
    CommonAlertDialog commonAlertDialog;
    private SwipeRefreshLayout mngrListSwipeRefreshLayout = null;
    /**
     * Shared across loop iterations in loadProcessingTaskList and reset at the start of each item,
     * so when a row is built it holds the name resolved for that item.
     */
    String Name = "Name Not Found";
    /**
     * Passed unchanged as the image URL of every row, so all rows get an empty string.
     */
    String sponsorProfileImageURL = "";
    String NA="NA";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processing_tasks_list);
        setTitle("Processing Tasks");
        loadingUtils = new LoadingUtils(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        commonAlertDialog = new CommonAlertDialog(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        listView = findViewById(R.id.ope_processingTaskList);
        mngrListSwipeRefreshLayout = findViewById(R.id.ope_swipeRefreshLayout);
        // Without extras no fetch is started here, and EmpID and Navi stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            EmpID = extras.getString("EmployeeID");
            Navi = extras.getString("Navi");
            // The fetch is asynchronous. The loading indicator it shows is hidden later by the
            // response or failure callbacks, or by loadProcessingTaskList.
            newProcessingList(EmpID);
        }
        Token = userSession.getUserToken();
        mngrListSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        OnRefresh();
                        // The spinner is cleared right away rather than when the request finishes,
                        // because the fetch runs asynchronously and shows its own loading
                        // indicator.
                        mngrListSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
    }
    private void OnRefresh() {
        newProcessingList(EmpID);
    }
    private void newProcessingList(String EmpID) {
        // When offline, an alert is shown and nothing is sent. The loading indicator has not been
        // shown yet on this path, so nothing needs hiding.
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        // Every request carries a JSON content type, API version 2 and the session token read
        // fresh from the user session.
        HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("Version", "2");
        header.put("x-fiftyaccess-token", userSession.getUserToken());
        final JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("EmployeeID", EmpID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The parameter object is serialised and parsed again before the body is built, and
            // the JSONException catch at the end of this method covers that parse. The body sent
            // is a one-field object holding EmployeeID.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new JSONObject(String.valueOf(jsonParam)).toString());
            RestClient.getWebApi().viewFieldEmployeeInProcessTasks(header, body).enqueue(new Callback<New_Task>() {
                @Override
                public void onResponse(Call<New_Task> call, Response<New_Task> response) {
                    // Only an HTTP 200 with a non-null body whose code is "S001" builds the list.
                    // Every other 200 outcome hides the loader and shows the same not-found alert.
                    // On the S001 path the loader is hidden inside loadProcessingTaskList.
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {

                            New_Task openTasksListResponse = response.body();
                            if (openTasksListResponse != null) {
                                if (openTasksListResponse.getCode().equals("S001"))
                                    loadProcessingTaskList(openTasksListResponse);
                                else {
                                    loadingUtils.hide();
                                    new Alert(ProcessingTasksList.this, "Customers Data Not Found.").show();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(ProcessingTasksList.this, "Customers Data Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(ProcessingTasksList.this, "Customers Data Not Found.").show();
                        }
                    } else if (response.code() == 440) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                        return;
                    } else {
                        loadingUtils.hide();
                        // For any other status, the error body is parsed as a GeneralResponse and
                        // its data is shown with a retry option. Reading the body can throw
                        // IOException, and a null body or null parse result lands in the
                        // NullPointerException catch. Both of these show a plain alert without
                        // retry.
                        Gson gsonBuilder = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse errorResponse = new GeneralResponse();
                        try {
                            errorResponse = gsonBuilder.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(ProcessingTasksList.this, "" + errorResponse.getData(),
                                    getString(R.string.retry), getString(R.string.cancel),
                                    new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            // EmpID here is the method parameter, which shadows
                                            // the field, so a retry resends the same ID this call
                                            // used.
                                            newProcessingList(EmpID);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    }).show();
                        } catch (IOException e) {
                            new Alert(ProcessingTasksList.this, "Something went wrong.").show();
                        }  catch (NullPointerException e){
                            new Alert(ProcessingTasksList.this, "Something went wrong. please try again.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<New_Task> call, Throwable t) {
                    loadingUtils.hide();
                    // SocketTimeoutException is a subclass of IOException, so it must be tested
                    // first to get the slow-internet message. After it, other I/O errors and any
                    // remaining throwable show their own message. In all three cases onOk opens
                    // the wireless settings screen and closes this activity, and onCancel retries
                    // with the same ID.
                    if (t instanceof SocketTimeoutException) {
                        new Alert(ProcessingTasksList.this, getString(R.string.slow_internet)
                                , getString(R.string.settings), getString(R.string.retry)
                                , new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                newProcessingList(EmpID);
                            }
                        }).show();

                    } else if (t instanceof IOException) {
                        new Alert(ProcessingTasksList.this, t.getLocalizedMessage()
                                , getString(R.string.settings), getString(R.string.retry)
                                , new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                newProcessingList(EmpID);
                            }
                        }).show();

                    } else {

                        new Alert(ProcessingTasksList.this, "" + t.getLocalizedMessage()
                                , getString(R.string.settings), getString(R.string.retry)
                                , new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                newProcessingList(EmpID);
                            }
                        }).show();

                    }
                }
            });

        } catch (JSONException e) {
            // Reached only if building the body fails before the call is queued, so the loader
            // shown above must be hidden here.
            Toast.makeText(getApplicationContext(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            loadingUtils.hide();
            e.printStackTrace();
        }
    }
    private void loadProcessingTaskList(New_Task _openTasksListResponse) {
        try {
            rowDetails = new ArrayList<>();
            List<NewTaskRow> readdRowDetails = new ArrayList<>();
            ArrayList<New_Task.Data> ServiceRequestList = _openTasksListResponse.getData();
            // These seven arrays get exactly one entry per response item, in response order, so
            // they all stay the same length. The click handler reads them at the item index of
            // the tapped row.
            final JSONArray  requestID = new JSONArray() , CustRecID= new JSONArray()
                    ,Type= new JSONArray(),Content= new JSONArray(),Service= new JSONArray()
                    ,statuses= new JSONArray(),scheduledDates= new JSONArray();
            final ArrayList<Integer> rowItems = new ArrayList<>();
            for (int i = 0; i < ServiceRequestList.size(); i++) {
                // Each response item is turned back into JSON with Gson and then read through
                // org.json, so the keys checked below are the item's serialised field names.
                Gson gson = new Gson();
                String convertedData = gson.toJson(ServiceRequestList.get(i));
                JSONObject jsonObject = new JSONObject(convertedData);
                JSONObject headerObject = new JSONObject();
                Name = "Name Not Found";
                // An "Office" item uses its own Name, or "Not Found" if it has none. Any other
                // category, or no category at all, takes the name from CustomerDetails when that
                // is present. The beneficiary loops stop at the first entry whose CustID equals
                // the item's CustID, and Name keeps the CustomerDetails value.
                if (jsonObject.has("CategoryName")){
                    if (jsonObject.getString("CategoryName").equals("Office")){
                        if (jsonObject.has("Name")) {
                            // Name is a field, not a local. It is reset for each item, so an item
                            // that sets no Name here or from CustomerDetails keeps "Name Not Found".
                            Name = jsonObject.getString("Name");
                        } else  Name = "Not Found";
                    } else {
                        if (jsonObject.has("CustomerDetails")) {
                            JSONObject CustomerDetails = jsonObject.getJSONObject("CustomerDetails");
                            // getString throws JSONException if CustomerDetails has no Name, and
                            // that aborts the whole load through the outer catch.
                            Name = CustomerDetails.getString("Name");
                            if (jsonObject.has("CustID")) {
                                String custID = jsonObject.getString("CustID");
                                if (CustomerDetails.has("Beneficiaries")) {
                                    JSONArray beneficiariesArray = new JSONArray();
                                    beneficiariesArray = CustomerDetails.getJSONArray("Beneficiaries");
                                    for (int bi = 0; bi < beneficiariesArray.length(); bi++) {
                                        JSONObject benifyData = new JSONObject();
                                        benifyData = beneficiariesArray.getJSONObject(bi);
                                        if (custID.equals(benifyData.getString("CustID"))) {
                                            String name = benifyData.getString("Name");
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (jsonObject.has("CustomerDetails")) {
                        JSONObject CustomerDetails = jsonObject.getJSONObject("CustomerDetails");
                        Name = CustomerDetails.getString("Name");
                        if (jsonObject.has("CustID")) {
                            String custID = jsonObject.getString("CustID");
                            if (CustomerDetails.has("Beneficiaries")) {
                                JSONArray beneficiariesArray = new JSONArray();
                                beneficiariesArray = CustomerDetails.getJSONArray("Beneficiaries");
                                for (int bi = 0; bi < beneficiariesArray.length(); bi++) {
                                    JSONObject benifyData = new JSONObject();
                                    benifyData = beneficiariesArray.getJSONObject(bi);
                                    if (custID.equals(benifyData.getString("CustID"))) {
                                        String name = benifyData.getString("Name");
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // A missing optional field becomes "N/A", so each array still gets its one entry
                // for this item.
                if (jsonObject.has("CustRecID")) {
                    CustRecID.put(jsonObject.getString("CustRecID"));
                } else CustRecID.put("N/A");
                if (jsonObject.has("Status")) {
                    statuses.put(jsonObject.getString("Status"));
                } else statuses.put("N/A");
                if (jsonObject.has("RequestID")) {
                    requestID.put(jsonObject.getString("RequestID"));
                }else {
                    // If an item has neither RequestID nor ScheduleID, getString throws and the
                    // whole list fails to load with the generic alert.
                    requestID.put(jsonObject.getString("ScheduleID"));
                }if (jsonObject.has("AliasName")) {
                        Service.put(jsonObject.getString("AliasName"));
                } else  Service.put(jsonObject.optString("Type", "N/A"));
                if (jsonObject.has("ScheduledDateTime")) {
                    scheduledDates.put(jsonObject.getLong("ScheduledDateTime"));
                } else scheduledDates.put("N/A");
                if (jsonObject.has("Type")) {
                    Type.put(jsonObject.getString("Type"));
                } else Type.put("N/A");
                // The type is read from the Type array, which holds "N/A" for an item with no
                // Type.
                if (Type.getString(i).equals("Service")){
                    // A service item gets a row only if it has a scheduled time. The label swaps
                    // each of - + . ^ : , _ for a space, one for one. So "Home_Care-Visit" becomes
                    // "Home Care Visit", and "A, B" becomes "A  B" with two spaces.
                    if (jsonObject.has("ScheduledDateTime")) {
                        NewTaskRow rowData = new NewTaskRow(jsonObject.getLong("ScheduledDateTime"), Name
                                ,Service.getString(i).replaceAll("[-+.^:,_]"," ")
                                ,jsonObject.getString("RequestID"), sponsorProfileImageURL, "");
                        rowDetails.add(rowData);
                        // rowItems maps a list position to an item index. For example, items
                        // [Service with time, Other, Member Profiling with time] give rowItems [0,
                        // 2], so tapping position 1 reads index 2.
                        rowItems.add(i);
                    } else {
                        if (jsonObject.has("ScheduledDateTime")) {
                            NewTaskRow rowData = new NewTaskRow(jsonObject.getLong("ScheduledDateTime"), jsonObject.getString("OthersName")
                                    ,jsonObject.getString("SubCategory").replaceAll("[-+.^:,_]"," ")
                                    ,jsonObject.getString("RequestID"), sponsorProfileImageURL, "");
                            rowDetails.add(rowData);
                            rowItems.add(i);
                        }
                    }
                } else {
                    // A member-profiling row uses the Type text as its label and ScheduleID as its
                    // ID, and ScheduleID must exist or the load aborts. Items of any other type
                    // still add to the arrays but get no row.
                    if (Type.getString(i).equals("Member Profiling")) {
                        if (jsonObject.has("ScheduledDateTime")) {
                            NewTaskRow rowData = new NewTaskRow(jsonObject.getLong("ScheduledDateTime"), Name
                                    ,jsonObject.getString("Type").replaceAll("[-+.^:,_]"," ")
                                    ,jsonObject.getString("ScheduleID"), sponsorProfileImageURL, "");
                            rowDetails.add(rowData);
                            rowItems.add(i);
                        }
                    }
                }
            }
            // The adapter and click listener are set only after the whole loop succeeds. A
            // JSONException on any item skips them, so the list view keeps whatever adapter it had
            // before.
            NewTaskAdapter mAdapter = new NewTaskAdapter(this, R.layout.new_task_list, rowDetails);
            listView.setAdapter(mAdapter);
            loadingUtils.hide();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Only Service rows navigate, so tapping a member-profiling row does
                        // nothing. A Service row exists only when ScheduledDateTime was present,
                        // so scheduledDates holds a long at that index and getLong succeeds.
                        int index = rowItems.get(position);
                        if (Type.getString(index).equals("Service")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("RequestID", requestID.getString(index));
                            // Service here is the unmodified AliasName or Type, not the
                            // space-replaced label shown in the row. CustRecID may be "N/A".
                            bundle.putString("Service", Service.getString(index));
                            bundle.putString("CustRecID", CustRecID.getString(index));
                            bundle.putLong("CreatedDate", scheduledDates.getLong(index));
                            bundle.putString("Navi", "Operations");
                            ChangeActivityHelper.changeActivity(ProcessingTasksList.this, ViewRequestDetails.class, false, bundle);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("Error", e.toString());
                    }
                }

            });
        } catch (JSONException e) {
            // Catches a JSONException from any item, such as a missing CustomerDetails Name or a
            // missing ScheduleID. The loader must be hidden here because the success path's hide
            // was never reached.
            e.printStackTrace();
            Log.e("NEWTASKDATA", e.getMessage());
            loadingUtils.hide();
            new Alert(ProcessingTasksList.this, "Something went wrong. please try again.").show();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The action-bar up arrow closes this screen. The call then still runs the remaining
        // checks and reaches super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        if (id == R.id.Home) {
            // Navi is the extra read in onCreate: "Operations" returns to Operations, and any
            // other value goes to Home.
            if (Navi.equals("Operations")) {
                ChangeActivityHelper.changeActivity(this, Operations.class, true);
            } else
                ChangeActivityHelper.changeActivity(this, Home.class, true);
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
        // Back closes the activity directly through finish instead of the default handling.
        finish();
    }
}

/*
 * Shows the signed-in field employee's task list and routes each tapped task to a detail screen.
 * onCreate reads the session and, when launch extras exist, calls new_TaskList, which requests the
 * tasks through RestClient; swipe-to-refresh repeats the same request. A response with code S001
 * goes to loadNewTask, which turns each item into JSON, builds display rows for AllTasksAdapter
 * and fills parallel JSONArrays indexed by response position. A separate rowItemIndex list maps
 * each visible row back to that position, so the click listener can choose a screen by type and
 * status and pass the item's identifiers in a Bundle. Every error path hides the loader and shows
 * an alert, several of which offer a retry that calls new_TaskList again.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.AllTasksAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.AllTaskRow;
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
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.InitialAssessmentForm;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.VisitActivity;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.DeligateRequestDetails;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewMedicalRecords;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewProcessingTask;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewTodaysTask;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.CMIntroduction;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.HealthCheckUp;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.SponsorsDetails;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.UpdateCustomersLocation;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state is set up in onCreate and read by the request callback and the list-building code.
 * rowDetails and the click listener are both replaced on each successful load.
 */
public class OpsMyTasks extends AppCompatActivity {
    /**
     * EmpID and Navi come from the launch extras. Token is read once at creation, but each request
     * reads the token from userSession again.
     */
    String EmpID,Navi,Token;
    /**
     * Shows the session-expiry alert when the server answers with HTTP 440.
     */
    CommonAlertDialog commonAlertDialog;
    ListView listView;
    UserSession userSession;
    /**
     * Shown before each request. Each outcome path hides it: the success path hides it inside
     * loadNewTask, after the adapter is set.
     */
    LoadingUtils loadingUtils;
    PreferencesUtil preferencesUtil;
    /**
     * Rebuilt as a new list on every successful load and handed to the adapter. Row positions in
     * this list are what rowItemIndex translates.
     */
    List<AllTaskRow> rowDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_ops_my_tasks);
        loadingUtils = new LoadingUtils(OpsMyTasks.this);
        // Both helpers come from the application object, so this screen shares them with the other
        // screens that use the same instance.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        commonAlertDialog = new CommonAlertDialog(OpsMyTasks.this);
        // The action bar can be absent under a theme without one, so the up-button setup runs only
        // when it exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        listView = (ListView)findViewById(R.id.ops_todaysTaskList);

        Token = userSession.getUserToken();
        // The field is declared further down, but its "= null" initializer runs when the object is
        // built, before onCreate. So the assignment here is not undone by it.
        mngrListSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.ops_todayswipeRefreshLayout);
        Bundle extras = OpsMyTasks.this.getIntent().getExtras();
        // The first fetch runs only when the activity was started with extras. Without extras the
        // list stays empty until the user swipes to refresh.
        if (extras != null) {
            EmpID= extras.getString("EmployeeID");
            Navi= extras.getString("Navi");
            new_TaskList();
        }
        mngrListSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // new_TaskList only enqueues an asynchronous call, so it returns at once.
                OnRefresh();
                // The swipe spinner stops right away because the request is still running. The
                // LoadingUtils indicator covers the wait instead.
                mngrListSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Holds the swipe-to-refresh container looked up in onCreate. Its refresh listener is the only
     * caller of OnRefresh.
     */
    private SwipeRefreshLayout mngrListSwipeRefreshLayout = null;

    /**
     * Refresh simply repeats the initial fetch. The list and click listener are replaced only if
     * that fetch succeeds.
     */
    private void OnRefresh() {
        new_TaskList();
    }

    /**
     * Fetches the employee's tasks and routes the result. HTTP 200 with code S001 goes to
     * loadNewTask. Other 200 bodies show a not-found alert, and 440 shows the session alert. Any
     * other status shows the server's error data with a retry. Transport failures show a
     * settings-or-retry alert.
     */
    private void new_TaskList() {
        // When offline, only an alert is shown. No request is made and the loader is never shown,
        // so there is nothing to hide.
        if (!Utils.isConnected(OpsMyTasks.this)){
            new Alert(OpsMyTasks.this, getString(R.string.interent_not_available)).show();
        }else {
            loadingUtils.show();
            // Despite its name, this map holds header-style entries, the content type and the
            // current session token, and it is the only argument passed to viewFieldEmployeeTasks.
            HashMap<String, String> jsonBody = new HashMap<>();
            jsonBody.put("Content-Type", "application/json");
            jsonBody.put("x-fiftyaccess-token", userSession.getUserToken());
            // enqueue runs the call in the background. On Android, Retrofit delivers onResponse
            // and onFailure on the main thread, so the UI work in these callbacks is allowed.
            RestClient.getWebApi().viewFieldEmployeeTasks(jsonBody).enqueue(new Callback<New_Task>() {
                @Override
                public void onResponse(Call<New_Task> call, Response<New_Task> response) {
                    if (response.code() == 200){
                        if (response.isSuccessful()){
                            New_Task finalResponse = response.body();
                            // A 200 with an empty body lands here and gets the same not-found
                            // alert as a non-S001 code.
                            if (finalResponse != null){
                                String code = finalResponse.getCode();
                                // Only S001 counts as success. Any other code is reported as
                                // missing data. The loader stays visible here and is hidden by
                                // loadNewTask after the list is filled.
                                if (code.equals("S001")){
                                    loadNewTask(finalResponse);
                                }else{
                                    loadingUtils.hide();
                                    new Alert(OpsMyTasks.this,"Customers Data Not Found.").show();
                                }
                            }else{
                                loadingUtils.hide();
                                new Alert(OpsMyTasks.this.getApplicationContext(),"Customers Data Not Found.").show();
                            }
                        }else{
                            loadingUtils.hide();
                            new Alert(OpsMyTasks.this.getApplicationContext(),"Customers Data Not Found.").show();
                        }
                    }else  if (response.code() == 440){
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    }else  {
                        // For any other status, the error body is parsed as a GeneralResponse and
                        // its data is shown. Retry calls new_TaskList again; Cancel only closes
                        // the alert.
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse finalResponse = new GeneralResponse();
                        try {
                            // Reading the error body can throw IOException, which is handled by
                            // the catch below with a generic message.
                            finalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            // Gson returns null for an empty error body, so that case gets a
                            // generic message instead of the server's data.
                            if (finalResponse == null) {
                                new Alert(OpsMyTasks.this,"Something went wrong.").show();
                                return;
                            }
                            new Alert(OpsMyTasks.this,""+finalResponse.getData(), OpsMyTasks.this.getApplicationContext().getString(R.string.retry),OpsMyTasks.this.getApplicationContext().getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    new_TaskList();
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(OpsMyTasks.this.getApplicationContext(),"Something went wrong.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<New_Task> call, Throwable t) {
                    loadingUtils.hide();
                    // SocketTimeoutException is a subclass of IOException, so it must be tested
                    // first. Otherwise the IOException branch would catch timeouts too.
                    if (t instanceof SocketTimeoutException) {
                        new Alert(OpsMyTasks.this, OpsMyTasks.this.getString(R.string.slow_internet), OpsMyTasks.this.getApplicationContext().getString(R.string.settings), OpsMyTasks.this.getApplicationContext().getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                // The positive button is labelled with the settings string. It
                                // opens the wireless settings screen and closes this activity; the
                                // retry-labelled negative button fetches again.
                                startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                new_TaskList();
                            }
                        }).show();
                    } else if (t instanceof IOException) {
                        // Other I/O failures show the exception's own message with the same
                        // settings and retry buttons.
                        new Alert(OpsMyTasks.this, t.getLocalizedMessage(), OpsMyTasks.this.getString(R.string.settings), OpsMyTasks.this.getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                finish();
                            }
                            @Override
                            public void onCancel() {
                                new_TaskList();
                            }
                        }).show();
                    } else {
                        // The message is prefixed with an empty string, so a null localized
                        // message is shown as the text "null" rather than passed on as null.
                        new Alert(OpsMyTasks.this, "" + t.getLocalizedMessage(), OpsMyTasks.this.getString(R.string.settings), OpsMyTasks.this.getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                new_TaskList();
                            }
                        }).show();
                    }

                }
            });
        }

    }

    /**
     * Builds the visible rows and the parallel lookup arrays from one response. Each array gets
     * exactly one entry per response item, so index i in every array belongs to item i. Rows are
     * added only for the recognised types that carry a scheduled time. Any JSONException ends the
     * whole load in the outer catch.
     */
    private void loadNewTask(New_Task finalResponse) {
        try {
            rowDetails = new ArrayList<>();
            List<Integer> intMileStoneCount = new ArrayList<>();
            // Declared final so the click listener can capture it. Entry k holds the response
            // index behind visible row k.
            final List<Integer> rowItemIndex = new ArrayList<>();
            ArrayList<New_Task.Data> data = finalResponse.getData();
            // These arrays are filled in step, one put per item. The step count matches
            // data.size() unless parsing fails first.
            JSONArray requestID = new JSONArray();
            JSONArray customerID = new JSONArray();
            JSONArray custRecID = new JSONArray();
            JSONArray latitudeArray = new JSONArray();
            JSONArray longitudeArray = new JSONArray();
            JSONArray statusArray = new JSONArray();
            JSONArray custID = new JSONArray();
            JSONArray scheduledTime = new JSONArray();
            JSONArray requestObj = new JSONArray();
            JSONArray serviceName = new JSONArray();
            JSONArray subRequestType = new JSONArray();
            JSONArray typeArray = new JSONArray();
            for (int i = 0; i < data.size(); i++) {
                // The typed item is round-tripped through Gson into an org.json object so fields
                // can be tested by name with has(). Gson omits null fields by default, so a null
                // field and an absent field both make has() false.
                Gson gson = new Gson();
                String json = gson.toJson(data.get(i));
                JSONObject jsonObj = new JSONObject(json);
                // The full item is kept so the click handler can pass it on as a JSON string under
                // "Request" or "Service".
                requestObj.put(jsonObj);
                JSONObject jsonObject = new JSONObject();
                // patientName defaults to empty. customerName gets a value on every branch below,
                // falling back to a placeholder when CustomerDetails is missing.
                String patientName = "",customerName;
                // Office items take their name from the item's own Name field and never have a
                // patient name.
                if (jsonObj.has("CategoryName")){
                    if (jsonObj.getString("CategoryName").equals("Office")){
                        if (jsonObj.has("Name")){
                            customerName = jsonObj.getString("Name");
                        }else {
                            customerName = "Not Found";
                        }
                        patientName = "";
                    }else {
                        // For customer items, the customer name comes from CustomerDetails. The
                        // patient is the beneficiary whose CustID equals the item's CustID.
                        if (jsonObj.has("CustomerDetails")) {
                            jsonObject = jsonObj.getJSONObject("CustomerDetails");
                            customerName = jsonObject.getString("Name");
                            if (jsonObj.has("CustID")) {
                                String customerId = jsonObj.getString("CustID");
                                if (jsonObject.has("Beneficiaries")) {
                                    JSONArray jsonArray = new JSONArray();
                                    jsonArray = jsonObject.getJSONArray("Beneficiaries");
                                    boolean check = false;
                                    // Stops at the first match. Example: item CustID "C2" with
                                    // beneficiaries C1 "A" and C2 "B" gives patientName "B". With
                                    // no match, check stays false and the name is cleared below.
                                    for (int j = 0;j<jsonArray.length();j++){
                                        jsonObject = new JSONObject();
                                        jsonObject = jsonArray.getJSONObject(j);
                                        String beneId = jsonObject.getString("CustID");
                                        if (customerId.equals(beneId)){
                                            patientName = jsonObject.getString("Name");
                                            check = true;
                                            break;
                                        }else{
                                            check = false;
                                        }
                                    }
                                    if (!check){
                                        patientName = "";
                                    }
                                } else {
                                    patientName = "";
                                }
                            } else {
                                patientName = "";
                            }
                        } else {
                            customerName = "Name Not Found";
                            patientName = "";
                        }
                    }
                } else {
                    // Items with no CategoryName go through the same customer and beneficiary
                    // lookup as non-Office items.
                    if (jsonObj.has("CustomerDetails")) {
                        jsonObject = jsonObj.getJSONObject("CustomerDetails");
                        customerName = jsonObject.getString("Name");
                        if (jsonObj.has("CustID")) {
                            String customerId = jsonObj.getString("CustID");
                            if (jsonObject.has("Beneficiaries")) {
                                JSONArray jsonArray = new JSONArray();
                                jsonArray = jsonObject.getJSONArray("Beneficiaries");
                                boolean check = false;
                                for (int j = 0;j<jsonArray.length();j++){
                                    jsonObject = new JSONObject();
                                    jsonObject = jsonArray.getJSONObject(j);
                                    String beneId = jsonObject.getString("CustID");
                                    if (customerId.equals(beneId)){
                                        patientName = jsonObject.getString("Name");
                                        check = true;
                                        break;
                                    }else{
                                        check = false;
                                    }
                                }
                                if (!check){
                                    patientName = "";
                                }
                            } else {
                                patientName = "";
                            }
                        } else {
                            patientName = "";
                        }
                    } else {
                        customerName = "Name Not Found";
                        patientName = "";
                    }
                }
                // Missing identifiers are stored as "N/A" so this array stays aligned with the
                // others.
                if (jsonObj.has("CustRecID")){
                    custRecID.put(jsonObj.getString("CustRecID"));
                }else {
                    custRecID.put("N/A");
                }
                if (jsonObj.has("CustID")){
                    custID.put(jsonObj.getString("CustID"));
                }else {
                    custID.put("N/A");
                }
                // Items without RequestID use ScheduleID, which the Member Profiling and
                // assessment rows also use as their id. If both are absent, getString throws and
                // the whole load stops.
                if (jsonObj.has("RequestID")) {
                    requestID.put(jsonObj.getString("RequestID"));
                }else{
                    requestID.put(jsonObj.getString("ScheduleID"));
                }
                // Holds either a long or the string "N/A". The click handler calls getLong only
                // for ServiceNotification and Delegate, whose rows exist only when this time was
                // present.
                if (jsonObj.has("ScheduledDateTime")){
                    scheduledTime.put(jsonObj.getLong("ScheduledDateTime"));
                }else {
                    scheduledTime.put("N/A");
                }
                if (jsonObj.has("Type")){
                    typeArray.put(jsonObj.getString("Type"));
                }else {
                    typeArray.put("N/A");
                }
                // WorkStatus takes precedence over Status. The Member Profiling click flow
                // branches on whichever was stored here.
                if (jsonObj.has("WorkStatus")){
                    statusArray.put(jsonObj.getString("WorkStatus"));
                }else {
                    if (jsonObj.has("Status")){
                        statusArray.put(jsonObj.getString("Status"));
                    }else {
                        statusArray.put("N/A");
                    }
                }
                // Display service name: AliasName if present, else Type. If neither exists,
                // getString throws and the load stops.
                if (jsonObj.has("AliasName")){
                    serviceName.put(jsonObj.getString("AliasName"));
                }else {
                    serviceName.put(jsonObj.getString("Type"));
                }
                String SubRequestType;
                // The array stores "NA" when absent, while the row gets an empty string. The click
                // handler compares the array value with "Dementia".
                if (jsonObj.has("SubRequestType")) {
                    SubRequestType = jsonObj.getString("SubRequestType");
                    subRequestType.put(SubRequestType);
                }else {
                    subRequestType.put("NA");
                    SubRequestType = "";
                }
                // Type is read without a has() check. An item with no Type throws here, and the
                // whole list is abandoned in the outer catch, which hides the loader and shows a
                // message.
                if (jsonObj.getString("Type").equals("Service")) {
                    // Service rows need AliasName, RequestID and Status, or a JSONException ends
                    // the load. Each character in the set - + . ^ : , _ becomes one space, so
                    // "Home-Care_Visit" shows as "Home Care Visit".
                    if (jsonObj.has("ScheduledDateTime")) {
                        AllTaskRow rowDetail = null;
                        rowDetail = new AllTaskRow(jsonObj.getLong("ScheduledDateTime"), customerName, patientName, jsonObj.getString("AliasName").replaceAll("[-+.^:,_]", " "), jsonObj.getString("RequestID"), jsonObj.getString("Status"), "", jsonObj.getString("Type"),SubRequestType);
                        rowDetails.add(rowDetail);
                    } else if (jsonObj.has("ScheduledDateTime")) {
                        AllTaskRow rowDetail = null;
                        rowDetail = new AllTaskRow(jsonObj.getLong("ScheduledDateTime"), jsonObj.getString("OthersName"), patientName, jsonObj.getString("SubCategory").replaceAll("[-+.^:,_]", " "), jsonObj.getString("RequestID"), jsonObj.getString("Status"), "", jsonObj.getString("Type"),SubRequestType);
                        rowDetails.add(rowDetail);
                    }
                }
                else if (jsonObj.getString("Type").equals("ServiceNotification")){
                    // For notification rows, the displayed service label is the Type value itself,
                    // cleaned the same way.
                    if (jsonObj.has("ScheduledDateTime")) {
                        AllTaskRow rowDetail = null;
                        rowDetail = new AllTaskRow(jsonObj.getLong("ScheduledDateTime"), customerName, patientName, jsonObj.getString("Type").replaceAll("[-+.^:,_]", " "), jsonObj.getString("RequestID"), jsonObj.getString("Status"), "", jsonObj.getString("Type"),SubRequestType);
                        rowDetails.add(rowDetail);
                    }
                }
                else if (jsonObj.getString("Type").equals("Delegate")){
                    if (jsonObj.has("ScheduledDateTime")) {
                        AllTaskRow rowDetail = null;
                        rowDetail = new AllTaskRow(jsonObj.getLong("ScheduledDateTime"), customerName, patientName, jsonObj.getString("Type").replaceAll("[-+.^:,_]", " "), jsonObj.getString("RequestID"), jsonObj.getString("Status"), "", jsonObj.getString("Type"),SubRequestType);
                        rowDetails.add(rowDetail);
                    }
                }
                else if (jsonObj.getString("Type").equals("Initial_Assessment_Model(Dementia)")){
                    if (jsonObj.has("ScheduledDateTime")) {
                        AllTaskRow rowDetail = null;
                        // Assessment rows use ScheduleID as their id and clean both labels.
                        // "Initial_Assessment_Model(Dementia)" shows as "Initial Assessment
                        // Model(Dementia)", since parentheses are not in the replaced set.
                        rowDetail = new AllTaskRow(jsonObj.getLong("ScheduledDateTime"), customerName, patientName, jsonObj.getString("Type").replaceAll("[-+.^:,_]", " "), jsonObj.getString("ScheduleID"), jsonObj.getString("Status").replaceAll("[-+.^:,_]", " "), "", jsonObj.getString("Type"),SubRequestType);
                        rowDetails.add(rowDetail);
                    }
                }
                else if (jsonObj.getString("Type").equals("Member Profiling")){
                    if (jsonObj.has("ScheduledDateTime")) {
                        AllTaskRow rowDetail = null;
                        // The displayed status is the cleaned WorkStatus, for example
                        // "Location_Updated" shows as "Location Updated". The click handler still
                        // compares against the raw value kept in statusArray.
                        rowDetail = new AllTaskRow(jsonObj.getLong("ScheduledDateTime"), customerName, patientName, jsonObj.getString("Type").replaceAll("[-+.^:,_]", " "), jsonObj.getString("ScheduleID"), jsonObj.getString("WorkStatus").replaceAll("[-+.^:,_]", " "), "", jsonObj.getString("Type"),SubRequestType);
                        rowDetails.add(rowDetail);
                    }
                }
                // Each pass adds at most one row, so the size check tells whether item i produced
                // one. Example: items 0 Service with time, 1 Service without time, 2 Delegate with
                // time give two rows and rowItemIndex [0, 2], so tapping row 1 reads index 2.
                if (rowDetails.size() > rowItemIndex.size()) {
                    rowItemIndex.add(i);
                }
            }
            // The adapter shows rowDetails with the all_tasks row layout. Row positions match
            // rowItemIndex positions because both grow together in the loop.
            AllTasksAdapter allTasksAdapter = new AllTasksAdapter(this, R.layout.all_tasks, rowDetails,"operations");
            listView.setAdapter(allTasksAdapter);
            // This is the success path's only loader hide. It runs only after the adapter has been
            // set.
            loadingUtils.hide();
            // Final aliases let the anonymous click listener below read this load's arrays.
            final JSONArray finalTypeArray = typeArray;
            final JSONArray finalSubRequestType = subRequestType;
            final JSONArray finalServiceName = serviceName;
            final JSONArray finalScheduledTime = scheduledTime;
            final JSONArray finalStatusArray = statusArray;
            final JSONArray finalCustID = custID;
            final JSONArray finalRequestObj = requestObj;
            final JSONArray finalCustRecID = custRecID;
            final JSONArray finalRequestID = requestID;
            // Each successful load installs a new listener. Taps always read the arrays and index
            // map from the same load that built the visible rows.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    try {
                        Bundle bundle;
                        // Converts the tapped row position into the response index shared by all
                        // the parallel arrays.
                        i = rowItemIndex.get(i);
                        if (finalTypeArray.getString(i).equals("Service")) {
                            // Service items of sub-type Dementia open the visit screen with the
                            // customer ids and the full request. The other service flows branch on
                            // status.
                            if (finalSubRequestType.get(i).equals("Dementia")) {
                                bundle = new Bundle();
                                bundle.putString("RequestID", finalRequestID.getString(i));
                                bundle.putString("CustRecID", finalCustRecID.getString(i));
                                bundle.putString("CustID", finalCustID.getString(i));
                                bundle.putString("Request", finalRequestObj.getJSONObject(i).toString());
                                bundle.putString("Navi", "Home");
                                // Each navigation below is guarded by this context check before
                                // ChangeActivityHelper starts the next screen.
                                if (OpsMyTasks.this.getApplicationContext() != null) {
                                    ChangeActivityHelper.changeActivity(OpsMyTasks.this, VisitActivity.class, false, bundle);
                                }
                            } else {
                                // A Processing service opens the processing view, and the
                                // remaining statuses open the today's-task view. Both receive the
                                // request id, the customer record id and the full request.
                                if (finalStatusArray.getString(i).equals("Processing")) {
                                    bundle = new Bundle();
                                    bundle.putString("RequestID", finalRequestID.getString(i));
                                    bundle.putString("CustRecID", finalCustRecID.getString(i));
                                    bundle.putString("Request", finalRequestObj.getJSONObject(i).toString());
                                    bundle.putString("Navi", "Operations");
                                    if (OpsMyTasks.this.getApplicationContext() != null) {
                                        ChangeActivityHelper.changeActivity(OpsMyTasks.this, ViewProcessingTask.class, false, bundle);
                                    }
                                } else if (finalStatusArray.getString(i).equals("Assigned")) {
                                } else {
                                    bundle = new Bundle();
                                    bundle.putString("RequestID", finalRequestID.getString(i));
                                    bundle.putString("CustRecID", finalCustRecID.getString(i));
                                    bundle.putString("Request", finalRequestObj.getJSONObject(i).toString());
                                    bundle.putString("Navi", "Operations");
                                    if (OpsMyTasks.this.getApplicationContext() != null) {
                                        ChangeActivityHelper.changeActivity(OpsMyTasks.this, ViewTodaysTask.class, false, bundle);
                                    }
                                }
                            }
                        }
                        else if (finalTypeArray.getString(i).equals("Member Profiling")){
                            // Member Profiling moves through onboarding screens by status:
                            // Scheduled to location update, Location_Updated to sponsors,
                            // Health_Profiling_Completed to medical records, EMR_Skipped or
                            // EMR_Uploaded to introduction, and the CM introduction or completed
                            // check-up statuses to health check-up. Statuses still processing only
                            // show a blocking message.
                            String statusType = finalStatusArray.getString(i);
                            if (statusType.equals("Scheduled")){
                                bundle = new Bundle();
                                bundle.putString("CustRecID", finalCustRecID.getString(i));
                                // Passed under the ScheduleID key. The value comes from requestID,
                                // which held ScheduleID for items without a RequestID.
                                bundle.putString("ScheduleID", finalRequestID.getString(i));
                                bundle.putString("Request", finalRequestObj.getJSONObject(i).toString());
                                bundle.putString("Task", "NewTask");
                                bundle.putString("Type", "Create");
                                if (OpsMyTasks.this.getApplicationContext() != null){
                                    ChangeActivityHelper.changeActivity(OpsMyTasks.this, UpdateCustomersLocation.class, false, bundle);
                                }
                            }else {
                                if (statusType.equals("Location_Updated")){
                                    bundle = new Bundle();
                                    bundle.putString("CustRecID", finalCustRecID.getString(i));
                                    bundle.putString("ScheduleID", finalRequestID.getString(i));
                                    bundle.putString("Request", finalRequestObj.getJSONObject(i).toString());
                                    bundle.putString("Task", "NewTask");
                                    bundle.putString("Type", "Create");
                                    if (OpsMyTasks.this.getApplicationContext() != null){
                                        ChangeActivityHelper.changeActivity(OpsMyTasks.this, SponsorsDetails.class, false, bundle);
                                    }
                                }else {
                                    if (statusType.equals("Health_Profiling_Completed")){
                                        bundle = new Bundle();
                                        bundle.putString("CustReqID", finalCustRecID.getString(i));
                                        bundle.putString("ScheduleID", finalRequestID.getString(i));
                                        bundle.putString("Request", finalRequestObj.getJSONObject(i).toString());
                                        bundle.putString("Task", "NewTask");
                                        bundle.putString("Status", "Health_Profiling_Completed");
                                        if (OpsMyTasks.this.getApplicationContext() != null){
                                            ChangeActivityHelper.changeActivity(OpsMyTasks.this, ViewMedicalRecords.class, false, bundle);
                                        }
                                    }else {
                                        if (statusType.equals("EMR_Skipped") || statusType.equals("EMR_Uploaded")){
                                            bundle = new Bundle();
                                            bundle.putString("CustRecID", finalCustRecID.getString(i));
                                            bundle.putString("ScheduleID", finalRequestID.getString(i));
                                            bundle.putString("Request", finalRequestObj.getJSONObject(i).toString());
                                            bundle.putString("Task", "NewTask");
                                            // The actual EMR status is passed on, so the next
                                            // screen can tell a skipped upload from a completed
                                            // one.
                                            bundle.putString("Status", statusType);
                                            bundle.putString("Type", "Create");
                                            if (OpsMyTasks.this.getApplicationContext() != null){
                                                ChangeActivityHelper.changeActivity(OpsMyTasks.this, CMIntroduction.class, false, bundle);
                                            }
                                        }else {
                                            if (statusType.equals("CM_Introduction_Completed")){
                                                bundle = new Bundle();
                                                bundle.putString("CustRecID", finalCustRecID.getString(i));
                                                bundle.putString("ScheduleID", finalRequestID.getString(i));
                                                bundle.putString("Request", finalRequestObj.getJSONObject(i).toString());
                                                bundle.putString("Task", "NewTask");
                                                bundle.putString("Status", statusType);
                                                bundle.putString("Navi", "Operations");
                                                if (OpsMyTasks.this.getApplicationContext() != null){
                                                    ChangeActivityHelper.changeActivity(OpsMyTasks.this, HealthCheckUp.class, false, bundle);
                                                }
                                            }else if (statusType.equals("Health_Checkup_Processing")){
                                                if (OpsMyTasks.this.getApplicationContext() != null) {
                                                    // The dialog cannot be dismissed by tapping outside
                                                    // it. Its OK button has an empty handler, so
                                                    // pressing it only closes the dialog and the user
                                                    // stays on this list.
                                                    new AlertDialog.Builder(OpsMyTasks.this)
                                                            .setTitle("Message")
                                                            .setIcon(R.drawable.message)
                                                            .setCancelable(false)
                                                            .setMessage("Health Check Up request is under processing please complete it to go further.")
                                                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                }
                                                            })
                                                            .create()
                                                            .show();
                                                }
                                            }else if (statusType.equals("Health_Checkup_Completed")){
                                                // This opens the same HealthCheckUp screen as the
                                                // CM_Introduction_Completed branch, with its own
                                                // Status.
                                                bundle = new Bundle();
                                                bundle.putString("CustRecID", finalCustRecID.getString(i));
                                                bundle.putString("ScheduleID", finalRequestID.getString(i));
                                                bundle.putString("Request", finalRequestObj.getJSONObject(i).toString());
                                                bundle.putString("Task", "NewTask");
                                                bundle.putString("Status", "Health_Checkup_Completed");
                                                if (OpsMyTasks.this.getApplicationContext() != null){
                                                    ChangeActivityHelper.changeActivity(OpsMyTasks.this, HealthCheckUp.class, false, bundle);
                                                }
                                            }else if (statusType.equals("General_Physician_HomeVisit_Processing")){
                                                if (OpsMyTasks.this.getApplicationContext() != null) {
                                                    new AlertDialog.Builder(OpsMyTasks.this)
                                                            .setTitle("Message")
                                                            .setIcon(R.drawable.message)
                                                            .setCancelable(false)
                                                            .setMessage("General Physician Home Visit request is under processing please complete it to go further.")
                                                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                }
                                                            })
                                                            .create()
                                                            .show();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else if (finalTypeArray.getString(i).equals("ServiceNotification")){
                            // Notification details get the service label and the scheduled time as
                            // CreatedDate. getLong is safe here because this row exists only when
                            // ScheduledDateTime was present.
                            bundle = new Bundle();
                            bundle.putString("RequestID", finalRequestID.getString(i));
                            bundle.putString("Service", finalServiceName.getString(i));
                            bundle.putString("CustRecID", finalCustRecID.getString(i));
                            bundle.putLong("CreatedDate", finalScheduledTime.getLong(i));
                            bundle.putString("Navi", "Operations");
                            if (OpsMyTasks.this.getApplicationContext() != null) {
                                ChangeActivityHelper.changeActivity(OpsMyTasks.this, ViewRequestDetails.class, false, bundle);
                            }
                        }
                        else if (finalTypeArray.getString(i).equals("Delegate")){
                            // Delegated requests carry the same extras as notifications but open
                            // the delegate detail screen.
                            bundle = new Bundle();
                            bundle.putString("RequestID", finalRequestID.getString(i));
                            bundle.putString("Service", finalServiceName.getString(i));
                            bundle.putString("CustRecID", finalCustRecID.getString(i));
                            bundle.putLong("CreatedDate", finalScheduledTime.getLong(i));
                            bundle.putString("Navi", "Operations");
                            if (OpsMyTasks.this.getApplicationContext() != null) {
                                ChangeActivityHelper.changeActivity(OpsMyTasks.this, DeligateRequestDetails.class, false, bundle);
                            }
                        }
                        else if (finalTypeArray.getString(i).equals("Initial_Assessment_Model(Dementia)")){
                            // The assessment form gets the whole item under the "Service" key,
                            // together with the schedule and customer identifiers.
                            bundle = new Bundle();
                            bundle.putString("Navi", "Operations");
                            bundle.putString("Service", finalRequestObj.getJSONObject(i).toString());
                            bundle.putString("ScheduleID", finalRequestID.getString(i));
                            bundle.putString("CustRecID", finalCustRecID.getString(i));
                            bundle.putString("CustID", finalCustID.getString(i));
                            if (OpsMyTasks.this.getApplicationContext() != null) {
                                ChangeActivityHelper.changeActivity(OpsMyTasks.this, InitialAssessmentForm.class, false, bundle);
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error during a tap shows a dialog. Retry reloads the whole list,
                        // and Cancel leaves for the Operations screen.
                        if (OpsMyTasks.this.getApplicationContext() != null) {
                            new AlertDialog.Builder(OpsMyTasks.this)
                                    .setTitle("Message")
                                    .setIcon(R.drawable.message)
                                    .setMessage(Constants.parsing_issue)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            new_TaskList();
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (OpsMyTasks.this.getApplicationContext() != null){
                                                ChangeActivityHelper.changeActivity(OpsMyTasks.this, Operations.class, true);
                                            }
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    }
                }
            });

        } catch (JSONException e) {
            // A parse failure while loading leaves the previous adapter and click listener, if
            // any, in place. They still match each other because both came from the earlier load.
            e.printStackTrace();
            Log.e("NEWTASKDATA", e.getMessage());
            loadingUtils.hide();
            new Alert(OpsMyTasks.this, Constants.parsing_issue).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        // Returning true makes the inflated menu visible in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the action-bar up button. It leads to the same Operations screen as
        // the menu's own Home item.
        switch (item.getItemId()) {
            case android.R.id.home:
                ChangeActivityHelper.changeActivity(OpsMyTasks.this,Operations.class, true);
        }
        if (id == R.id.Home) {
            ChangeActivityHelper.changeActivity(OpsMyTasks.this,Operations.class, true);
        }
        if (id == R.id.MyOrders) {
            // The My Orders item only shows a short toast and opens no screen.
            Toast.makeText(getApplicationContext(),"Comming Soon",Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(OpsMyTasks.this,MyAccount.class, false);
        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(OpsMyTasks.this,Settings.class, false);
        }

        // After any navigation above, the item is still passed to the superclass, which returns
        // its own handling result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back opens the Operations screen through ChangeActivityHelper instead of the default
        // back behaviour. super.onBackPressed is never called.
        ChangeActivityHelper.changeActivity(OpsMyTasks.this,Operations.class,true);
    }
}

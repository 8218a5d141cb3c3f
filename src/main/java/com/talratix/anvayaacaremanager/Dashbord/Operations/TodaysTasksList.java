/*
 * Shows one employee's new tasks in a pull-to-refresh list and opens request details when a
 * service task is tapped. onCreate reads an employee ID and a navigation source from the intent
 * extras and calls newTaskList, which posts the ID to the field-employee task endpoint as an
 * asynchronous Retrofit call. A response with code S001 goes to loadNewTaskList, which turns each
 * task into JSON, resolves a display name, builds the visible rows and fills parallel JSON arrays
 * indexed by task position. A click listener maps each row back to its task through a row-to-task
 * index list and passes the stored fields to ViewRequestDetails. Other responses and failures end
 * in alerts, most of them offering a retry.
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

public class TodaysTasksList extends AppCompatActivity {

    /**
     * Pull-to-refresh container whose listener sends the task request again for the same EmpID.
     */
    private SwipeRefreshLayout mngrListSwipeRefreshLayout = null;
    ListView listView;
    /**
     * Adapter rows, replaced by a new list on every successful load, so a refresh never appends to
     * the rows of an earlier load.
     */
    List<NewTaskRow> rowDetails;
    String NA = "NA";
    /**
     * Name is an instance field reused across tasks in loadNewTaskList, so a task whose data
     * supplies no name keeps the previous task's name, or "Name Not Found" for the first task.
     * sponsorProfileImageURL is never changed here, so every row gets an empty image URL. Navi and
     * EmpID come from the launching intent.
     */
    String Token, Name = "Name Not Found", sponsorProfileImageURL = "", Navi, EmpID;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_tasks_list);
        setTitle("New Tasks");

        loadingUtils = new LoadingUtils(this);
        // The session and preferences come from the application object, so they are shared with
        // other screens rather than created here.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        commonAlertDialog = new CommonAlertDialog(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mngrListSwipeRefreshLayout = findViewById(R.id.ope_todayswipeRefreshLayout);
        listView = findViewById(R.id.ope_todaysTaskList);
        // The request is sent only when the intent carries extras. Without extras EmpID stays null
        // and the list stays empty until the user refreshes.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            EmpID = extras.getString("EmployeeID");
            Navi = extras.getString("Navi");
            newTaskList(EmpID);
        }
        // Token is stored after the first request is sent; the request itself reads the token
        // directly from userSession.
        Token = userSession.getUserToken();
        mngrListSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OnRefresh();
                // The spinner is cleared as soon as the call is queued. While the request runs,
                // progress is shown by loadingUtils instead.
                mngrListSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Refresh repeats the request for the EmpID read in onCreate.
     */
    private void OnRefresh() {
        newTaskList(EmpID);
    }

    private void newTaskList(String EmpID) {
        // The offline check returns before the loading indicator is shown, so nothing has to be
        // hidden on this path.
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        // Every path after this point must call loadingUtils.hide. The error branches do it
        // directly, and the S001 path leaves it to loadNewTaskList.
        loadingUtils.show();
        HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("Version", "2");
        // The token is read from the session on every call, not from the Token field, so a retry
        // always sends the session's current token.
        header.put("x-fiftyaccess-token", userSession.getUserToken());
        JSONObject jsonObjectAppointment = new JSONObject();
        try {
            // The request body is {"EmployeeID": EmpID}.
            jsonObjectAppointment.put("EmployeeID", EmpID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The object is serialised and parsed again before it is wrapped. That parse is what
            // the JSONException catch at the end of this method guards.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(jsonObjectAppointment)).toString());
            (RestClient.getWebApi().viewFieldEmployeeTasksList(header, requestBody)).enqueue(new Callback<New_Task>() {
                @Override
                public void onResponse(Call<New_Task> call, Response<New_Task> response) {
                    // Code 200 is checked before isSuccessful, so any other 2xx code falls to the
                    // generic branch. There Retrofit's errorBody is null, and the
                    // NullPointerException catch shows the generic message.
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            New_Task new_task = response.body();
                            if (new_task != null) {
                                // Only code S001 builds the list. Any other code, or a null body,
                                // shows the same not-found alert.
                                if (new_task.getCode().equals("S001")) {
                                    loadNewTaskList(new_task);
                                } else {
                                    loadingUtils.hide();
                                    new Alert(TodaysTasksList.this, "Customers Data Not Found.").show();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(TodaysTasksList.this, "Customers Data Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(TodaysTasksList.this, "Customers Data Not Found.").show();
                        }
                    } else if (response.code() == 440) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        // For other statuses the error body is parsed as a GeneralResponse and its
                        // data is shown. The retry handler repeats the request for the same EmpID.
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(TodaysTasksList.this, "" + generalResponse.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    newTaskList(EmpID);
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                        } catch (IOException e) {
                            new Alert(TodaysTasksList.this, "Something went wrong.").show();
                        } catch (NullPointerException e) {
                            new Alert(TodaysTasksList.this, "Something went wrong. please try again.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<New_Task> call, Throwable t) {
                    // The loader is hidden first because every failure branch then shows a dialog.
                    loadingUtils.hide();
                    // A timeout gets the slow-internet text, and other IOExceptions show the
                    // exception's own message. In all three branches the onOk handler opens the
                    // system wireless settings and closes this screen, while onCancel sends the
                    // request again.
                    if (t instanceof SocketTimeoutException) {
                        new Alert(TodaysTasksList.this, getString(R.string.slow_internet), getString(R.string.settings),
                                getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                newTaskList(EmpID);
                            }
                        }).show();

                    } else if (t instanceof IOException) {
                        new Alert(TodaysTasksList.this, t.getLocalizedMessage(), getString(R.string.settings),
                                getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                newTaskList(EmpID);
                            }
                        }).show();
                    } else {
                        // The empty-string prefix turns a null message into the text "null" rather
                        // than passing null to Alert.
                        new Alert(TodaysTasksList.this, "" + t.getLocalizedMessage(), getString(R.string.settings),
                                getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                newTaskList(EmpID);
                            }
                        }).show();
                    }
                }
            });
        } catch (JSONException e) {
            // Reached only when the request body fails to parse, before any call is queued.
            Toast.makeText(getApplicationContext(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            loadingUtils.hide();
            e.printStackTrace();
        }
    }

    /**
     * Builds the list rows and the per-item lookup arrays from a successful response. Any
     * JSONException stops the whole build, is logged and is reported to the user.
     */
    private void loadNewTaskList(New_Task newTask) {
        try {
            rowDetails = new ArrayList<>();
            ArrayList<New_Task.Data> objData = new ArrayList<>();
            objData = newTask.getData();
            // Requestid, Requesteddate, CustRecIDs, Type, Service and Status each receive exactly
            // one entry per task. Index i in each array therefore refers to task i, whether or not
            // a row was built for that task.
            JSONArray Requestid = new JSONArray();
            JSONArray Requesteddate = new JSONArray();
            JSONArray CustRecIDs = new JSONArray();
            JSONArray Type = new JSONArray();
            JSONArray Declined = new JSONArray();
            JSONArray Service = new JSONArray();
            JSONArray Status = new JSONArray();
            // Item index for each built row, in row order.
            List<Integer> rowItems = new ArrayList<>();

            for (int i = 0; i < objData.size(); i++) {
                New_Task.Data dataList = objData.get(i);
                // Gson leaves out null fields by default, so a field the server sent as null fails
                // the has() checks below just as a missing field does.
                String jsonObject1 = new Gson().toJson(dataList);
                JSONObject jsonObject = new JSONObject(jsonObject1);

                JSONArray refURLArray = new JSONArray();
                JSONObject subDetails = new JSONObject();

                // Office tasks take the name straight from the task. Other tasks take the
                // customer's name, which is replaced by the name of the beneficiary whose CustID
                // matches the task's CustID. For example, a task with CustID B2 and beneficiaries
                // B1 and B2 shows B2's name.
                if (jsonObject.has("CategoryName")) {
                    if (jsonObject.getString("CategoryName").equals("Office")) {
                        if (jsonObject.has("Name")) {
                            Name = jsonObject.getString("Name");
                        } else {
                            Name = "Not Found";
                        }
                    } else if (jsonObject.has("CustomerDetails")) {
                        JSONObject customerDetails = jsonObject.getJSONObject("CustomerDetails");
                        Name = customerDetails.getString("Name");

                        if (jsonObject.has("CustID")) {
                            String CustID = jsonObject.getString("CustID");
                            if (customerDetails.has("Beneficiaries")) {
                                subDetails = new JSONObject();
                                refURLArray = new JSONArray();
                                refURLArray = customerDetails.getJSONArray("Beneficiaries");

                                for (int k = 0; k < refURLArray.length(); k++) {
                                    subDetails = new JSONObject();
                                    subDetails = refURLArray.getJSONObject(k);
                                    String Cust = subDetails.getString("CustID");

                                    // The first matching beneficiary wins. If none matches, the
                                    // customer's name stays.
                                    if (CustID.equals(Cust)) {
                                        Name = subDetails.getString("Name");
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else if (jsonObject.has("CustomerDetails")) {
                    JSONObject customerDetails = jsonObject.getJSONObject("CustomerDetails");
                    Name = customerDetails.getString("Name");

                    if (jsonObject.has("CustID")) {
                        String CustID = jsonObject.getString("CustID");
                        if (customerDetails.has("Beneficiaries")) {
                            subDetails = new JSONObject();
                            refURLArray = new JSONArray();
                            refURLArray = customerDetails.getJSONArray("Beneficiaries");

                            for (int k = 0; k < refURLArray.length(); k++) {
                                subDetails = new JSONObject();
                                subDetails = refURLArray.getJSONObject(k);
                                String Cust = subDetails.getString("CustID");

                                if (CustID.equals(Cust)) {
                                    Name = subDetails.getString("Name");
                                    break;
                                }
                            }
                        }
                    }
                }

                // A missing CustRecID or Status becomes "N/A", which keeps the arrays aligned with
                // task indexes.
                if (jsonObject.has("CustRecID")) {
                    CustRecIDs.put(jsonObject.getString("CustRecID"));
                } else {
                    CustRecIDs.put("N/A");
                }
                if (jsonObject.has("Status")) {
                    Status.put(jsonObject.getString("Status"));
                } else {
                    Status.put("N/A");
                }
                // A task without RequestID falls back to ScheduleID. getString throws if both are
                // absent, and that ends the whole build.
                if (jsonObject.has("RequestID")) {
                    Requestid.put(jsonObject.getString("RequestID"));
                } else {
                    Requestid.put(jsonObject.getString("ScheduleID"));
                }
                // The service label falls back to Type when AliasName is absent.
                if (jsonObject.has("AliasName")) {
                    Service.put(jsonObject.getString("AliasName"));
                } else {
                    Service.put(jsonObject.getString("Type"));
                }
                // Requesteddate mixes long entries and "N/A" strings in one array, depending on
                // whether the task has a schedule time.
                if (jsonObject.has("ScheduledDateTime")) {
                    Requesteddate.put(jsonObject.getLong("ScheduledDateTime"));
                } else {
                    Requesteddate.put("N/A");
                }
                if (jsonObject.has("Type")) {
                    Type.put(jsonObject.getString("Type"));
                } else {
                    Type.put("N/A");
                }

                // Type is read without a has() check. A task that lacks Type throws here, and the
                // outer catch reports the whole load as failed with no new rows shown.
                if (jsonObject.getString("Type").equals("Service")) {
                    // Service, ServiceNotification and Delegate rows are built the same way:
                    // ScheduledDateTime, the resolved Name, the AliasName with each of - + . ^ : ,
                    // _ replaced by a space, and RequestID. For example, AliasName
                    // "Home_Visit-Care" is shown as "Home Visit Care". Tasks without
                    // ScheduledDateTime get no row.
                    if (jsonObject.has("ScheduledDateTime")) {
                        String AliasName = jsonObject.getString("AliasName");
                        AliasName = AliasName.replaceAll("[-+.^:,_]", " ");

                        NewTaskRow newTaskRow = new NewTaskRow(jsonObject.getLong("ScheduledDateTime"),
                                Name, AliasName, jsonObject.getString("RequestID"),
                                sponsorProfileImageURL, "");
                        rowDetails.add(newTaskRow);
                    } else {
                        if (jsonObject.has("ScheduledDateTime")) {
                            String SubCategory = jsonObject.getString("SubCategory");
                            SubCategory = SubCategory.replaceAll("[-+.^:,_]", " ");

                            NewTaskRow newTaskRow = new NewTaskRow(jsonObject.getLong("ScheduledDateTime"),
                                    jsonObject.getString("OthersName"), SubCategory, jsonObject.getString("RequestID"),
                                    sponsorProfileImageURL, "");
                            rowDetails.add(newTaskRow);
                        }
                    }
                } else if (jsonObject.getString("Type").equals("ServiceNotification")) {
                    if (jsonObject.has("ScheduledDateTime")) {
                        String AliasName = jsonObject.getString("AliasName");
                        AliasName = AliasName.replaceAll("[-+.^:,_]", " ");

                        NewTaskRow newTaskRow = new NewTaskRow(jsonObject.getLong("ScheduledDateTime"),
                                Name, AliasName, jsonObject.getString("RequestID"),
                                sponsorProfileImageURL, "");
                        rowDetails.add(newTaskRow);
                    }
                } else if (jsonObject.getString("Type").equals("Delegate")) {
                    if (jsonObject.has("ScheduledDateTime")) {
                        String AliasName = jsonObject.getString("AliasName");
                        AliasName = AliasName.replaceAll("[-+.^:,_]", " ");

                        NewTaskRow newTaskRow = new NewTaskRow(jsonObject.getLong("ScheduledDateTime"),
                                Name, AliasName, jsonObject.getString("RequestID"),
                                sponsorProfileImageURL, "");
                        rowDetails.add(newTaskRow);
                    }
                } else if (jsonObject.getString("Type").equals("Member Profiling")) {
                    // Member Profiling rows use the Type text itself as the label and ScheduleID
                    // instead of RequestID as the row's ID.
                    if (jsonObject.has("ScheduledDateTime")) {
                        String MemberFor = jsonObject.getString("Type");
                        MemberFor = MemberFor.replaceAll("[-+.^:,_]", " ");

                        NewTaskRow newTaskRow = new NewTaskRow(jsonObject.getLong("ScheduledDateTime"),
                                Name, MemberFor, jsonObject.getString("ScheduleID"),
                                sponsorProfileImageURL, "");
                        rowDetails.add(newTaskRow);
                    }
                }
                // Each task adds at most one row, so this loop appends i once when task i produced
                // a row. For example, if tasks 0 and 2 produce rows and task 1 does not, rowItems
                // is [0, 2], and a click on position 1 reads task 2's array entries.
                while (rowItems.size() < rowDetails.size()) {
                    rowItems.add(i);
                }
            }

            // The adapter is given the list just built, so the screen shows only this response's
            // rows.
            NewTaskAdapter adapter = new NewTaskAdapter(TodaysTasksList.this, R.layout.new_task_list, rowDetails);
            listView.setAdapter(adapter);
            // On the success path the loader is hidden here, after the adapter is set.
            loadingUtils.hide();

            // These final references are the ones the click listener captures.
            JSONArray finalType = Type;
            JSONArray finalRequesteddate = Requesteddate;
            // The listener is set again on every load, so clicks always read the arrays of the
            // latest response.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The row position is mapped to its data item, which indexes the parallel
                        // arrays. Only items whose Type is "Service" open the details screen, and
                        // every other row click does nothing.
                        int item = rowItems.get(position);
                        if (finalType.getString(item).equals("Service")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("RequestID", Requestid.getString(item));
                            bundle.putString("Service", Service.getString(item));
                            bundle.putString("CustRecID", CustRecIDs.getString(item));
                            // Rows are built only for items with a ScheduledDateTime, so this slot
                            // holds a long.
                            bundle.putLong("CreatedDate", finalRequesteddate.getLong(item));
                            // The details screen is always told it came from Operations, whatever
                            // Navi this screen received.
                            bundle.putString("Navi", "Operations");

                            ChangeActivityHelper.changeActivity(TodaysTasksList.this, ViewRequestDetails.class, false, bundle);
                        }
                    } catch (JSONException e) {
                        // A JSON read failure on click is only logged, and the click then does
                        // nothing.
                        e.printStackTrace();
                        Log.e("Error", e.toString());
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("NEWTASKDATA", e.getMessage());
            loadingUtils.hide();
            new Alert(TodaysTasksList.this, "Something went wrong. please try again.").show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_one. Returning true makes the menu visible.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes this screen. The checks below still run, but they compare against
        // other ids.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (id == R.id.Home) {
            // Home goes to Operations when this screen was opened with Navi "Operations", and to
            // Home for any other value.
            if (Navi.equals("Operations")) {
                ChangeActivityHelper.changeActivity(this, Operations.class, true);
            } else {
                ChangeActivityHelper.changeActivity(this, Home.class, true);
            }
        }
        if (id == R.id.MyOrders) {
            // MyOrders only shows a toast.
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(this, MyAccount.class, false);
        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(this, Settings.class, false);
        }

        // super is called for every item, including the items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly.
        finish();
    }
}

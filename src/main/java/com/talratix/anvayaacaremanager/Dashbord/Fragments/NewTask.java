/*
 * Shows the care manager's pending tasks in a list and opens a matching detail screen when a row
 * is tapped. new_TaskList sends the task request with the session token; on success, loadNewTask
 * turns each response item into an adapter row and into entries in parallel JSONArrays, and the
 * click listener reads those arrays to decide where to go. Pull-to-refresh and the retry buttons
 * in the error alerts all re-enter new_TaskList, which rebuilds the rows, the arrays, the adapter
 * and the listener. The views are found through the host activity, so the fragment's layout must
 * be attached before onActivityCreated runs.
 */
package com.talratix.anvayaacaremanager.Dashbord.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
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
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.CMIntroduction;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.HealthCheckUp;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.SponsorsDetails;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.UpdateCustomersLocation;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Operations.ViewRequestDetails;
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
 * Keeps no task data in fields apart from rowDetails; the lookup arrays used on tap live only in
 * the click listener created by each successful load.
 */
public class NewTask extends Fragment
{
    /**
     * Provides the token sent with each task request; it is set in onActivityCreated, so it is
     * null before that callback.
     */
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    ListView listView;
    /**
     * Rows handed to the adapter; each load makes a new list, so a refresh replaces the old rows
     * instead of adding to them.
     */
    List<AllTaskRow> rowDetails;
    /**
     * Used only to show the session alert when the server answers with HTTP 440.
     */
    CommonAlertDialog commonAlertDialog;
    /**
     * Progress indicator shown before each request; the response and failure branches hide it
     * again, and a successful load hides it only after the adapter is set.
     */
    LoadingUtils loadingUtils;
    private SwipeRefreshLayout swipeRefreshLayout = null;

    /**
     * Stores the index under the "argsInstance" argument key; nothing in this class reads that
     * argument back.
     */
    public static NewTask newInstance(int index) {
        Bundle bdl = new Bundle();
        bdl.putInt("argsInstance", index);
        NewTask f = new NewTask();
        f.setArguments(bdl);
        return f;
    }

    /**
     * All setup waits until the host activity exists, because the loader, the dialogs, the
     * connectivity check and the view lookups each need it as their context.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The helpers must exist before new_TaskList runs below: the request shows the loader at
        // once, and the 440 branch uses the dialog.
        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        // The list is looked up on the activity rather than on the fragment's own view; this works
        // once the fragment's layout is part of the activity's window.
        listView = getActivity().findViewById(R.id.newTaskList);
        // When offline only the alert is shown; the swipe listener below is still attached, so
        // pull-to-refresh can load the list once the connection returns.
        if (getActivity() != null && !Utils.isConnected(getActivity()))
        {
            if (getActivity() != null)
                new Alert(getActivity(), getString(R.string.interent_not_available)).show();
        }
        else
        {
            new_TaskList();
        }
        // Looked up after the first load has started; the listener only fires on user swipes, so
        // this order does not affect the initial request.
        swipeRefreshLayout =  getActivity().findViewById(R.id.newTaskswipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once rather than when the response arrives; the
                // LoadingUtils indicator shown by new_TaskList covers the wait instead.
                OnRefresh();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * A refresh repeats the full load, which replaces the adapter, the click listener and the
     * arrays it reads.
     */
    private void OnRefresh()
    {
        new_TaskList();
    }

    /**
     * Starts an asynchronous fetch of the task list; the result arrives later in the Retrofit
     * callback, which calls loadNewTask on success or shows an alert. It repeats the connectivity
     * check because the refresh and retry paths call it directly, without going through
     * onActivityCreated.
     */
    private void new_TaskList()
    {
        // Does nothing while the fragment is detached, because the alerts and the connectivity
        // check need an activity.
        if(getActivity()!=null)
        {
            if (!Utils.isConnected(getActivity()))
            {
                new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            }
            else
            {
                // Shown before the call is queued; each response branch below hides it, either
                // directly or through loadNewTask.
                loadingUtils.show();
                // Carries the JSON content type and the session token under "x-fiftyaccess-token";
                // both go to viewFieldEmployeeTasks together.
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("Content-Type", "application/json");
                requestParams.put("x-fiftyaccess-token", userSession.getUserToken());
                Call<New_Task> call = RestClient.getWebApi().viewFieldEmployeeTasks(requestParams);
                // enqueue returns at once. On Android, Retrofit delivers onResponse and onFailure
                // on the main thread, so the callbacks can touch views, but the fragment may have
                // been detached by then, which is why getActivity is checked before each alert.
                call.enqueue(new Callback<New_Task>() {
                    @Override
                    public void onResponse(Call<New_Task> call, Response<New_Task> response) {
                        // Handling depends on the HTTP code: 200 goes on to the body checks, 440
                        // shows the session alert, and any other code is read as an error body.
                        int status = response.code();
                        if (status == 200) {
                            if (response.isSuccessful()) {
                                final New_Task resource = response.body();
                                // A 200 reply still needs a body whose code is "S001" before the
                                // list is built; the three fallbacks each hide the loader and show
                                // the same not-found alert, with no retry offered.
                                if (resource != null) {
                                    //updating data
                                    if(resource.getCode().equals("S001")) {
                                        loadNewTask(resource);
                                    } else {
                                        loadingUtils.hide();
                                        if(getActivity()!=null)
                                            new Alert(getActivity(), "Request Data Not Found.").show();
                                    }
                                } else {
                                    loadingUtils.hide();
                                    if(getActivity()!=null)
                                        new Alert(getActivity(), "Request Data Not Found.").show();
                                }
                            } else {
                                loadingUtils.hide();
                                if(getActivity()!=null)
                                    new Alert(getActivity(), "Request Data Not Found.").show();
                            }
                        }else if (status == 440) {
                            // No retry is offered here; the shared session alert replaces the task
                            // list flow.
                            loadingUtils.hide();
                            commonAlertDialog.showSessionAlert();
                        }else{
                            loadingUtils.hide();
                            // For any other code, the error body is parsed as GeneralResponse and
                            // its data field is shown with Retry and Cancel buttons; Retry runs
                            // the whole load again, and Cancel leaves the current list as it is.
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse errorResponse = new GeneralResponse();
                            try {
                                // errorBody().string() reads the response stream, so it can throw
                                // IOException. A null error body, or a null result from the parse,
                                // surfaces as a NullPointerException, which is caught below.
                                errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                if(getActivity()!=null)
                                    new Alert(getActivity(), ""+errorResponse.getData(), getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            new_TaskList();
                                        }
                                        @Override
                                        public void onCancel() {
                                        }
                                    }).show();
                            } catch (IOException e) {
                                // Reached when reading the error body fails; this branch and the
                                // next show a message only, with no retry button.
                                if(getActivity()!=null)
                                    new Alert(getActivity(), "Something went wrong.").show();
                            } catch (NullPointerException e){
                                if(getActivity()!=null)
                                    new Alert(getActivity(), "Something went wrong. Please try again.").show();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<New_Task> call, Throwable t)
                    {
                        // onFailure means no HTTP response arrived at all. The three branches
                        // below differ only in their message; each offers Settings as the ok
                        // button and Retry as the cancel button.
                        loadingUtils.hide();
                        // SocketTimeoutException is a subclass of IOException, so it has to be
                        // tested first; otherwise timeouts would get the generic I/O message
                        // instead of the slow-internet text.
                        if (t instanceof SocketTimeoutException) {
                            if(getActivity()!=null)
                                new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.settings), getActivity().getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        // Opens the system wireless settings and finishes the host
                                        // activity, so leaving the settings screen does not bring
                                        // the user back to this list.
                                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        // The cancel button is labelled Retry in this alert, so it
                                        // starts the load again.
                                        new_TaskList();
                                    }
                                }).show();
                        } else if (t instanceof IOException) {
                            // Other I/O failures, such as a refused connection, show the
                            // exception's own localized message.
                            if(getActivity()!=null)
                                new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        new_TaskList();
                                    }
                                }).show();
                        } else {
                            // Any other Throwable shows its message joined to an empty string,
                            // which turns a null message into the text "null" instead of passing
                            // null to Alert.
                            if(getActivity()!=null)
                                new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                        getActivity().finish();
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
    }

    /**
     * Builds the adapter rows and the lookup arrays from one response. Each item is converted back
     * to JSON so that optional fields can be tested with has(). Any JSONException in the loop, for
     * example from getString on a field the item lacks, stops the whole load and is handled by the
     * outer catch, leaving the previous adapter in place.
     */
    private void loadNewTask(final New_Task new_task)
    {
        try {
            // A new list for each load, so rows from an earlier response never remain.
            rowDetails = new ArrayList<>();
            List<New_Task.Data> newTaskList = new ArrayList<>();
            // The response's own list replaces the empty one created above; an empty list produces
            // an empty adapter and a listener with nothing to map.
            newTaskList = new_task.getData();
            // These arrays gain one entry per response item; rowItems maps each row handed to the
            // adapter to its item, for the click listener further down.
            final List<Integer> rowItems = new ArrayList<>();
            JSONArray RequestID = new JSONArray();
            JSONArray ScheduledDate=new JSONArray();
            JSONArray CustRecID=new JSONArray();
            JSONArray CustID=new JSONArray();
            JSONArray Type=new JSONArray();
            JSONArray AliasName=new JSONArray();
            JSONArray Request=new JSONArray();
            JSONArray Service=new JSONArray();
            JSONArray Status=new JSONArray();
            JSONArray subRequestType=new JSONArray();
            for (int i = 0; i < newTaskList.size(); i++) {
                // Gson turns the bean back into JSON text. With default settings, Gson leaves out
                // fields whose value is null, so has() below is false for them, and the "N/A"
                // fallbacks apply to null fields as well as absent ones.
                String jsonInString3 = new Gson().toJson(newTaskList.get(i));
                JSONObject jsonObj = new JSONObject(jsonInString3);
                // Request keeps the whole item JSON; on tap, the detail screens receive it as a
                // string.
                Request.put(jsonObj);
                JSONObject jsonObject = new JSONObject();
                String Name = "";
                String OtherName = "";
                String CustomerImg = "";
                // Works out the display names and photo. Office items use their own Name; other
                // categories, and items with no category, use CustomerDetails. OtherName becomes
                // the name of the person whose CustID matches the item.
                if (jsonObj.has("CategoryName")) {
                    // Office items have no customer, so OtherName and CustomerImg stay empty and
                    // only the item's Name is shown.
                    if (jsonObj.getString("CategoryName").equals("Office")) {
                        if (jsonObj.has("Name")) {
                            Name = jsonObj.getString("Name");
                        } else {
                            Name = "Not Found";
                        }
                    } else {
                        if (jsonObj.has("CustomerDetails")) {
                            JSONObject customerDetailsJson = jsonObj.getJSONObject("CustomerDetails");
                            Name = customerDetailsJson.getString("Name");
                            // ProfileImageURL is checked after SponsorProfileImageURL, so it wins
                            // when both are present; with neither, CustomerImg stays empty.
                            if (customerDetailsJson.has("SponsorProfileImageURL")) {
                                CustomerImg = customerDetailsJson.getString("SponsorProfileImageURL");
                            }
                            if (customerDetailsJson.has("ProfileImageURL")) {
                                CustomerImg = customerDetailsJson.getString("ProfileImageURL");
                            }
                            if (jsonObj.has("CustID")) {
                                String Cid = jsonObj.getString("CustID");
                                // When CustID equals CustRecID, the item's own Name becomes the
                                // second name. Otherwise the Beneficiaries list is searched for
                                // that CustID. For example, CustID "B2" with beneficiaries B1 and
                                // B2 gives B2's name. With no match, OtherName ends up empty,
                                // because each miss resets it.
                                if (Cid.equals(jsonObj.getString("CustRecID"))) {
                                    OtherName = jsonObj.getString("Name");
                                } else {
                                    if (customerDetailsJson.has("Beneficiaries")) {
                                        JSONArray Beneficiaries = new JSONArray();
                                        Beneficiaries = customerDetailsJson.getJSONArray("Beneficiaries");
                                        for (int j = 0; j < Beneficiaries.length(); j++) {
                                            JSONObject jsonObject2 = new JSONObject();
                                            jsonObject2 = Beneficiaries.getJSONObject(j);
                                            if (Cid.equals(jsonObject2.getString("CustID"))) {
                                                OtherName = jsonObject2.getString("Name");
                                                break;
                                            } else {
                                                OtherName = "";
                                            }
                                        }
                                    } else {
                                        OtherName = "";
                                    }
                                }
                            }
                        } else {
                            Name = "Name Not Found";
                        }
                    }
                } else {
                    // Items without CategoryName also take the customer path, but they always
                    // search Beneficiaries; they never fall back to the item's own Name when
                    // CustID equals CustRecID.
                    if (jsonObj.has("CustomerDetails")) {
                        JSONObject customerDetailsJson = jsonObj.getJSONObject("CustomerDetails");
                        Name = customerDetailsJson.getString("Name");
                        if (customerDetailsJson.has("SponsorProfileImageURL")) {
                            CustomerImg = customerDetailsJson.getString("SponsorProfileImageURL");
                        }
                        if (customerDetailsJson.has("ProfileImageURL")) {
                            CustomerImg = customerDetailsJson.getString("ProfileImageURL");
                        }
                        if (jsonObj.has("CustID")) {
                            String CustomerID = jsonObj.getString("CustID");
                            if (customerDetailsJson.has("Beneficiaries")) {
                                JSONArray Beneficiaries = new JSONArray();
                                Beneficiaries = customerDetailsJson.getJSONArray("Beneficiaries");
                                for (int j = 0; j < Beneficiaries.length(); j++) {
                                    jsonObject = Beneficiaries.getJSONObject(j);
                                    if (CustomerID.equals(jsonObject.getString("CustID"))) {
                                        OtherName = jsonObject.getString("Name");
                                        break;
                                    } else {
                                        OtherName = "";
                                    }
                                }
                            } else {
                                OtherName = "";
                            }
                        }
                    } else {
                        Name = "Name Not Found";
                    }
                }
                // Missing IDs are stored as "N/A" instead of being skipped, so each array stays
                // aligned with the item index i.
                if (!jsonObj.has("CustRecID")) {
                    CustRecID.put("N/A");
                } else {
                    CustRecID.put(jsonObj.getString("CustRecID"));
                }
                if (!jsonObj.has("CustID")) {
                    CustID.put("N/A");
                } else {
                    CustID.put(jsonObj.getString("CustID"));
                }
                // RequestID is used when present; otherwise ScheduleID fills the same array, as
                // for member profiling tasks, and "N/A" when the item has neither.
                if (!jsonObj.has("RequestID")) {
                    if (jsonObj.has("ScheduleID")) {
                        RequestID.put(jsonObj.getString("ScheduleID"));
                    } else {
                        RequestID.put("N/A");
                    }
                } else {
                    RequestID.put(jsonObj.getString("RequestID"));
                }

                // Dates are stored as longs. Every branch that builds a row requires
                // ScheduledDateTime, so for any row the user can tap, this entry is a number and
                // the later getLong reads succeed.
                if (!jsonObj.has("ScheduledDateTime")) {
                    ScheduledDate.put("N/A");
                } else {
                    ScheduledDate.put(jsonObj.getLong("ScheduledDateTime"));
                }

                if (!jsonObj.has("Type"))
                {
                    Type.put("N/A");
                } else
                {
                    Type.put(jsonObj.getString("Type"));
                }

                // WorkStatus takes precedence over Status when both exist. The Member Profiling
                // branch of the click handler compares this entry with stage names such as
                // "Scheduled".
                if (!jsonObj.has("WorkStatus") && !jsonObj.has("Status"))
                {
                    Status.put("N/A");
                } else
                {
                    if (jsonObj.has("WorkStatus"))
                        Status.put(jsonObj.getString("WorkStatus"));
                    else
                        Status.put(jsonObj.getString("Status"));
                }

                // Service falls back to Type when AliasName is absent. It supplies the label for
                // Service rows and the "Service" extra passed to the notification and delegate
                // screens.
                if (!jsonObj.has("AliasName"))
                {
                    Service.put(jsonObj.getString("Type"));
                } else
                {
                    Service.put(jsonObj.getString("AliasName"));
                }
                // The row receives "" when there is no sub-type, while the array stores "NA". The
                // click handler only checks the array for "Dementia", so neither value matches.
                String subRequestTypes="";
                if (!jsonObj.has("SubRequestType"))
                {
                    subRequestType.put("NA");
                } else
                {
                    subRequestTypes = jsonObj.getString("SubRequestType");
                    subRequestType.put(subRequestTypes);
                }

                // Only the Type values tested below produce a row; items of any other Type still
                // fill the arrays but are not listed. Each row that is added records its item
                // index in rowItems in the same order as rowDetails.
                if (jsonObj.getString("Type").equals("Service")) {
                    if (jsonObj.has("ScheduledDateTime")) {
                        if (jsonObj.has("ScheduledDateTime")) {
                            // Service.getString(i) is valid because Service received entry i
                            // earlier in this pass. The regex replaces each of - + . ^ : , and _
                            // with a space, so "Home_Care" becomes "Home Care".
                            AllTaskRow rows = new AllTaskRow(jsonObj.getLong("ScheduledDateTime"), Name,
                                    OtherName, Service.getString(i).replaceAll("[-+.^:,_]", " "),
                                    jsonObj.getString("RequestID"), jsonObj.getString("Status"),
                                    CustomerImg, jsonObj.getString("Type"),subRequestTypes);
                            rowDetails.add(rows);
                            rowItems.add(i);
                        }
                    } else {
                        if (jsonObj.has("ScheduledDateTime")) {
                            AllTaskRow rows = new AllTaskRow(jsonObj.getLong("ScheduledDateTime"),
                                    jsonObj.getString("OthersName"),
                                    OtherName, jsonObj.getString("SubCategory").replaceAll("[-+.^:,_]", " "),
                                    jsonObj.getString("RequestID"), jsonObj.getString("Status"),
                                    CustomerImg, jsonObj.getString("Type"),subRequestTypes);
                            rowDetails.add(rows);
                            rowItems.add(i);
                        }
                    }
                } else if (jsonObj.getString("Type").equals("ServiceNotification") || jsonObj.getString("Type").equals("Delegate")){
                    if(jsonObj.has("ScheduledDateTime")) {
                        AllTaskRow rows = new AllTaskRow(jsonObj.getLong("ScheduledDateTime"), Name, OtherName,
                                jsonObj.getString("Type").replaceAll("[-+.^:,_]", " "),
                                jsonObj.getString("RequestID"), jsonObj.getString("Status"), CustomerImg,
                                jsonObj.getString("Type"),subRequestTypes);
                        rowDetails.add(rows);
                        rowItems.add(i);
                    }
                } else if(jsonObj.getString("Type").equals("Member Profiling")){
                    if(jsonObj.has("ScheduledDateTime")) {
                        AllTaskRow rows = new AllTaskRow(jsonObj.getLong("ScheduledDateTime"), Name, OtherName,
                                jsonObj.getString("Type").replaceAll("[-+.^:,_]", " "),
                                jsonObj.getString("ScheduleID"), jsonObj.getString("WorkStatus").replaceAll("[-+.^:,_]", " "),
                                CustomerImg, jsonObj.getString("Type"),subRequestTypes);
                        rowDetails.add(rows);
                        rowItems.add(i);
                    }
                } else if(jsonObj.getString("Type").equals("Initial_Assessment_Model(Dementia)")){
                    if(jsonObj.has("ScheduledDateTime")) {
                        AllTaskRow rows = new AllTaskRow(jsonObj.getLong("ScheduledDateTime"), Name, OtherName,
                                jsonObj.getString("Type").replaceAll("[-+.^:,_]", " "),
                                jsonObj.getString("ScheduleID"), jsonObj.getString("Status").replaceAll("[-+.^:,_]", " "), CustomerImg,
                                jsonObj.getString("Type"),subRequestTypes);
                        rowDetails.add(rows);
                        rowItems.add(i);
                    }
                }
            }
            // The adapter receives rowDetails, whose order matches rowItems; the click listener
            // relies on that when it maps a position back to an item.
            AllTasksAdapter allTasksAdapter = new AllTasksAdapter(getActivity(), R.layout.all_tasks, rowDetails,"care_manager");
            listView.setAdapter(allTasksAdapter);
            // The loader is hidden only after the new adapter is attached; if a JSONException
            // occurs earlier, the outer catch hides it instead.
            loadingUtils.hide();

            // The listener captures this load's arrays. It is set right after the adapter from the
            // same response, so a tap always reads data that matches the visible rows.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    try{
                        // Converts the list position into the response index. For example, if item
                        // 0 had no listed Type, row 0 maps to item 1, and each array read below
                        // uses that index.
                        position = rowItems.get(position);
                        Bundle details = new Bundle();
                        String type = Type.getString(position);
                        // Service tasks are routed by sub-type, then by status: Dementia opens
                        // VisitActivity, Processing opens ViewProcessingTask, Assigned opens
                        // nothing, and any other status opens ViewTodaysTask.
                        if(type.equals("Service"))
                        {
                            // get returns the stored entry as an Object, and equals compares it
                            // with "Dementia"; the "NA" fallback never matches.
                            if(subRequestType.get(position).equals("Dementia"))
                            {
                                details.putString("RequestID", RequestID.getString(position));
                                details.putString("CustRecID", CustRecID.getString(position));
                                details.putString("CustID", CustID.getString(position));
                                details.putString("Request", Request.getJSONObject(position).toString());
                                details.putString("Navi", "Home");
                                if (getActivity() != null)
                                    ChangeActivityHelper.changeActivity(getActivity(), VisitActivity.class, false, details);
                            }
                            else {
                                if (Status.getString(position).equals("Processing")) {
                                    details.putString("RequestID", RequestID.getString(position));
                                    details.putString("CustRecID", CustRecID.getString(position));
                                    details.putString("Request", Request.getJSONObject(position).toString());
                                    details.putString("Navi", "Home");
                                    if (getActivity() != null)
                                        ChangeActivityHelper.changeActivity(getActivity(), ViewProcessingTask.class, false, details);
                                } else {
                                    // Tapping an Assigned service row opens no screen and shows no
                                    // message.
                                    if (!Status.getString(position).equals("Assigned")) {
                                        details.putString("RequestID", RequestID.getString(position));
                                        details.putString("CustRecID", CustRecID.getString(position));
                                        details.putString("Request", Request.getJSONObject(position).toString());
                                        details.putString("Navi", "Home");
                                        if (getActivity() != null)
                                            ChangeActivityHelper.changeActivity(getActivity(), ViewTodaysTask.class, false, details);
                                    }
                                }
                            }
                        }
                        else if(Type.getString(position).equals("Member Profiling"))
                        {
                            // Member Profiling rows open the screen that matches the stored
                            // status. The two processing states only show a message, and any
                            // status not listed here does nothing on tap.
                            String status = Status.getString(position);
                            if(status.equals("Scheduled"))
                            {
                                details.putString("CustRecID", CustRecID.getString(position));
                                details.putString("ScheduleID", RequestID.getString(position));
                                details.putString("Request", Request.getJSONObject(position).toString());
                                details.putString("Task", "NewTask");
                                details.putString("Type", "Create");
                                if(getActivity()!=null)
                                    ChangeActivityHelper.changeActivity(getActivity(), UpdateCustomersLocation.class, false, details);
                            }
                            else if(status.equals("Location_Updated"))
                            {
                                details.putString("CustRecID", CustRecID.getString(position));
                                details.putString("ScheduleID", RequestID.getString(position));
                                details.putString("Request", Request.getJSONObject(position).toString());
                                details.putString("Task", "NewTask");
                                details.putString("Type", "Create");
                                if(getActivity()!=null)
                                    ChangeActivityHelper.changeActivity(getActivity(), SponsorsDetails.class, false, details);
                            }
                            else if(status.equals("Health_Profiling_Completed"))
                            {
                                details.putString("CustReqID", CustRecID.getString(position));
                                details.putString("ScheduleID", RequestID.getString(position));
                                details.putString("Request", Request.getJSONObject(position).toString());
                                details.putString("Task", "NewTask");
                                details.putString("Status", "Health_Profiling_Completed");
                                if(getActivity()!=null)
                                    ChangeActivityHelper.changeActivity(getActivity(), ViewMedicalRecords.class, false, details);
                            }
                            else if(status.equals("EMR_Skipped") || status.equals("EMR_Uploaded"))
                            {
                                details.putString("CustRecID", CustRecID.getString(position));
                                details.putString("ScheduleID", RequestID.getString(position));
                                details.putString("Request", Request.getJSONObject(position).toString());
                                details.putString("Task", "NewTask");
                                details.putString("Type", "Create");
                                details.putString("Navi", "Home");
                                if(getActivity()!=null)
                                    ChangeActivityHelper.changeActivity(getActivity(), CMIntroduction.class, false, details);
                            }
                            else if(status.equals("CM_Introduction_Completed"))
                            {
                                // Passes the actual status string, so HealthCheckUp can tell this
                                // entry apart from the Health_Checkup_Completed case below, which
                                // opens the same screen.
                                details.putString("CustRecID", CustRecID.getString(position));
                                details.putString("ScheduleID", RequestID.getString(position));
                                details.putString("Request", Request.getJSONObject(position).toString());
                                details.putString("Task", "NewTask");
                                details.putString("Status", status);
                                if(getActivity()!=null)
                                    ChangeActivityHelper.changeActivity(getActivity(), HealthCheckUp.class, false, details);
                            }

                            else if(status.equals("Health_Checkup_Processing"))
                            {
                                // Because setCancelable is false, the ok button is the only way to
                                // close this message; its empty handler just lets the dialog
                                // close.
                                if(getActivity()!=null)
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("Message")
                                            .setIcon(R.drawable.message)
                                            .setCancelable(false)
                                            .setMessage("Health Check Up request is under processing please complete it to go further.")
                                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).create().show();
                            }
                            else if(status.equals("Health_Checkup_Completed"))
                            {
                                details.putString("CustRecID", CustRecID.getString(position));
                                details.putString("ScheduleID", RequestID.getString(position));
                                details.putString("Request", Request.getJSONObject(position).toString());
                                details.putString("Task", "NewTask");
                                details.putString("Status", "Health_Checkup_Completed");
                                if(getActivity()!=null)
                                    ChangeActivityHelper.changeActivity(getActivity(), HealthCheckUp.class, false, details);
                            }
                            else if(status.equals("General_Physician_HomeVisit_Processing"))
                            {
                                // Same blocking message pattern as above, for a general physician
                                // visit that is still in progress.
                                if(getActivity()!=null)
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("Message")
                                        .setIcon(R.drawable.message)
                                        .setCancelable(false)
                                        .setMessage("General Physician Home Visit request is under processing please complete it to go further.")
                                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).create().show();
                            }
                        }
                        else if(type.equals("ServiceNotification"))
                        {
                            // The scheduled time is passed under "CreatedDate"; getLong succeeds
                            // because only items with ScheduledDateTime have rows.
                            details.putString("RequestID", RequestID.getString(position));
                            details.putString("Service", Service.getString(position));
                            details.putString("CustRecID", CustRecID.getString(position));
                            details.putLong("CreatedDate", ScheduledDate.getLong(position));
                            details.putString("Navi","Home");
                            if(getActivity()!=null)
                                ChangeActivityHelper.changeActivity(getActivity(), ViewRequestDetails.class, false, details);
                        }
                        else if(type.equals("Delegate"))
                        {
                            // Delegate rows pass the same extras as notification rows; only the
                            // target screen differs.
                            details.putString("RequestID", RequestID.getString(position));
                            details.putString("Service", Service.getString(position));
                            details.putString("CustRecID", CustRecID.getString(position));
                            details.putLong("CreatedDate", ScheduledDate.getLong(position));
                            details.putString("Navi","Home");
                            if(getActivity()!=null)
                                ChangeActivityHelper.changeActivity(getActivity(), DeligateRequestDetails.class, false, details);
                        }
                        else if(type.equals("Initial_Assessment_Model(Dementia)"))
                        {
                            // The assessment form receives the whole item JSON under "Service",
                            // not the label that the other branches put under that key.
                            details.putString("Navi","Home");
                            details.putString("Service", Request.getJSONObject(position).toString());
                            details.putString("ScheduleID", RequestID.getString(position));
                            details.putString("CustRecID", CustRecID.getString(position));
                            details.putString("CustID", CustID.getString(position));
                            if(getActivity()!=null)
                                ChangeActivityHelper.changeActivity(getActivity(), InitialAssessmentForm.class, false, details);
                        }
                    }
                    catch (JSONException e){
                        // A JSONException while reading the arrays offers Retry, which reloads the
                        // list, or Cancel, which goes to Home with the flag set to true.
                        if(getActivity()!=null)
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("Message")
                                    .setIcon(R.drawable.message)
                                    .setMessage(Constants.parsing_issue)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            new_TaskList();
                                        }
                                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if(getActivity()!=null)
                                    ChangeActivityHelper.changeActivity(getActivity(), Home.class, true);
                                }
                            }).create().show();
                    }
                }
            });
        }
        catch (JSONException e)
        {

            // Parsing errors end the load here; the loader is hidden and the user is told.
            e.printStackTrace();
            // The message is logged under the NEWTASKDATA tag before the loader is hidden.
            Log.e("NEWTASKDATA", e.getMessage());
            loadingUtils.hide();
            if(getActivity()!=null)
                new Alert(getActivity(), "Something went wrong. Please try again.").show();
        }
    }

    /**
     * Inflates fragment_new_task without attaching it to container; the fragment manager adds the
     * returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_task, container, false);
    }
}

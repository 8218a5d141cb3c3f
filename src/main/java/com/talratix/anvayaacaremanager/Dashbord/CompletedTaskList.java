/*
 * Shows an employee's completed tasks in a list, which the user can filter by a start and end
 * date. onCreate sets up two date pickers and a search icon, reads EmpID, Navi and HideFlag from
 * the launching intent or the user session, and then requests the unfiltered list at once.
 * Swipe-to-refresh and the search icon call the same request method. completedTaskList posts a
 * JSON body with the session token, and when the response code is S001 it hands the body to
 * loadCompletedTask. That method flattens the items into parallel JSON arrays and builds the list
 * rows. A row click uses a row-to-item index list to open either the completed-task detail screen
 * or the customer-location screen, and Navi decides where the Home, up and Back actions lead.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talratix.anvayaacaremanager.R;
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
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewCompletedTask;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.UpdateCustomersLocation;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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

public class CompletedTaskList extends AppCompatActivity {
    /**
     * Holds this activity; the search click handler tests it before checking connectivity.
     */
    Context context = this;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    UserSession userSession;
    PreferencesUtil preferencesUtil;

    /**
     * Rows handed to the adapter; loadCompletedTask replaces the list with a new one on each
     * successful load, so only the latest response is shown.
     */
    List<NewTaskRow> rowDetails;
    ListView listView;
    /**
     * Name is overwritten for each response item in loadCompletedTask and carries that item's
     * resolved name into its row. Navi picks Operations or Home for navigation. HideFlag is only
     * forwarded to the detail screen and stays null when the activity starts without extras.
     */
    String EmpID, Navi, NA, Name = "Name Not Found", sponsorProfileImageURL = "",HideFlag;
    LinearLayout searchLayout;
    EditText completedTasksStartDate, completedTasksEndDate;
    ImageView completedTasks_Date_Search;
    /**
     * Set once in onCreate to today's date and used as the starting date of both pickers; mHour
     * and mMinute are not assigned in this class.
     */
    private int mYear, mMonth, mDay,mHour, mMinute;

    private SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Filled from the session in onCreate, but the request header reads the token from the session
     * again on each call.
     */
    String Token = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_task_list);

        setTitle("Completed Task");
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        listView = findViewById(R.id.CompletedTaskList);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Today's date, captured once, so both dialogs first open on the day the screen was
        // created.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        searchLayout = findViewById(R.id.searchLayout);
        completedTasksStartDate = findViewById(R.id.completedTasksStartDate);
        completedTasksEndDate = findViewById(R.id.completedTasksEndDate);
        completedTasks_Date_Search = findViewById(R.id.completedTasks_Date_Search);

        // Writes the picked date as day-month-year joined by dashes, with each part passed through
        // Constants.checkDigit. The picker's month is zero-based, so picking a day in March gives
        // monthOfYear 2, which is written as 3. The end-field touch handler parses this text with
        // the pattern dd-MM-yyyy, so the two formats must stay in step.
        final DatePickerDialog startDateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                String date_selected = Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit((monthOfYear + 1)) + "-" + Constants.checkDigit(year);

                completedTasksStartDate.setText(date_selected);
                // Clears the "Select Start Date" error that the end field or the search icon may
                // have set.
                completedTasksStartDate.setError(null);
            }

        }, mYear, mMonth, mDay);

        // Mirrors the start picker; its minimum date is set from the start field just before each
        // show.
        final DatePickerDialog endDateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                String date_selected = Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit((monthOfYear + 1)) + "-" + Constants.checkDigit(year);
                completedTasksEndDate.setText(date_selected);
                completedTasksEndDate.setError(null);
            }

        }, mYear, mMonth, mDay);

        // Opens the picker on touch instead of letting the user type. Returning true consumes the
        // event, so the EditText does not take it as normal input. The earliest selectable date is
        // 1 January 2015, parsed with the same dd-MM-yyyy pattern.
        completedTasksStartDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SimpleDateFormat form = new SimpleDateFormat("dd-MM-yyyy");
                Date date = null;
                try {
                    date = form.parse("01-01-2015");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Milliseconds since the epoch, the unit setMinDate expects.
                long mindate = date.getTime();
                startDateDialog.getDatePicker().setMinDate(mindate);
                startDateDialog.show();

                return true;
            }
        });

        // The end picker will not open until a start date is set; without one, the start field
        // gets an error and takes focus instead.
        completedTasksEndDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String start_date = completedTasksStartDate.getText().toString().trim();
                if (start_date.isEmpty()) {
                    completedTasksStartDate.setError("Select Start Date");
                    completedTasksStartDate.requestFocus();
                } else {
                    completedTasksStartDate.setError(null);
                    SimpleDateFormat dates = new SimpleDateFormat("dd-MM-yyyy");
                    Date orderDate = null;
                    try {
                        // Parses the start text in the same pattern the picker wrote and uses it
                        // as the end picker's minimum, so the end date cannot come before the
                        // start. For example, a start of "10-04-2023" disables 9 April 2023 and
                        // every earlier day.
                        orderDate = dates.parse(start_date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long mindate = orderDate.getTime();
                    endDateDialog.getDatePicker().setMinDate(mindate);
                    endDateDialog.show();
                }
                return true;
            }
        });

        // Checks connectivity first, then requires both dates. Only when both are filled does it
        // request the filtered list, using the EmpID field as it stands at click time.
        completedTasks_Date_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context == null || Utils.isConnected(context)) {

                } else {
                    new Alert(context, getString(R.string.interent_not_available)).show();
                    return;
                }
                String start_date = completedTasksStartDate.getText().toString().trim();
                String end_date = completedTasksEndDate.getText().toString().trim();

                if (start_date.isEmpty()) {
                    completedTasksStartDate.setError("Select Start Date");
                    completedTasksStartDate.requestFocus();
                } else if (end_date.isEmpty()) {
                    completedTasksEndDate.setError("Select End Date");
                    completedTasksEndDate.requestFocus();
                } else {
                    completedTasksStartDate.setError(null);
                    completedTasksEndDate.setError(null);

                    completedTaskList(start_date, end_date, EmpID);
                }
            }
        });

        // Session values come first; a launching intent with extras then replaces EmpID with the
        // caller's value.
        EmpID = userSession.getUserID();
        Token = userSession.getUserToken();

        Bundle extras = getIntent().getExtras();

        // With no extras, the screen lists the logged-in user's own tasks and Navi is "Home". With
        // extras, EmpID, Navi and HideFlag all come from the caller.
        if (extras == null) {

            EmpID = userSession.getUserID();
            Navi = "Home";

        } else {
            EmpID = extras.getString("EmpID");
            Navi = extras.getString("Navi");
            HideFlag = extras.getString("HideFlag");
        }

        // Starts with an unfiltered load; the empty strings make completedTaskList leave the dates
        // out of the body.
        completedTaskList("","",EmpID);


        //Swipe Layout pull
        swipeRefreshLayout = findViewById(R.id.CompletedswipeRefreshLayout);
        // OnRefresh only queues the request, so the swipe spinner is stopped at once. The loading
        // dialog from completedTaskList shows progress instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OnRefresh();
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Re-runs the current filter. When both fields are empty the list is unfiltered; otherwise
     * both texts are passed as they stand, even if only one is filled, and completedTaskList then
     * drops the dates.
     */
    private void OnRefresh() {
        if(completedTasksStartDate.getText().toString().trim().equals("") && completedTasksEndDate.getText().toString().trim().equals("")){
             completedTaskList("","",EmpID);
        }else{
            completedTaskList(completedTasksStartDate.getText().toString().trim(),completedTasksEndDate.getText().toString().trim(),EmpID);
        }

    }

    /**
     * Returns with an alert when offline, before loadingUtils.show, so no loader is left open.
     * After show, every path hides the loader: loadCompletedTask hides it on success, and each
     * failure branch hides it itself. Retry buttons call this method again with the same three
     * arguments.
     */
    private void completedTaskList(final String StartDate,final  String EndDate, final  String EmpID) {

        if (!Utils.isConnected(CompletedTaskList.this)) {
            new Alert(CompletedTaskList.this, getString(R.string.interent_not_available)).show();
            return;
        }

        loadingUtils.show();

        // The API version header and the token are sent on every call; the token is fetched fresh
        // from the session each time.
        HashMap<String, String> header = new HashMap<>();
        header.put("Content-Type", "application/json");
        header.put("Version", "2");
        header.put("x-fiftyaccess-token", userSession.getUserToken());

        JSONObject jsonObject = new JSONObject();

        try {
            // Dates are sent only as a pair, so one date alone gives a body with no date filter.
            // EmployeeID is left out when it is null, empty or the literal text "null", so the
            // body can be just {}.
            if(!StartDate.equals("") && !EndDate.equals("")){
                jsonObject.put("StartDate",StartDate);
                jsonObject.put("EndDate",EndDate);
            }
            if (EmpID != null && !EmpID.equals("") && !EmpID.equals("null")) {
                jsonObject.put("EmployeeID", EmpID);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject mydata = null;
        try {
            // Copies the built object and sends its text as a UTF-8 JSON body.
            mydata = new JSONObject(String.valueOf(jsonObject));
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    mydata.toString());
            // Runs asynchronously; Retrofit on Android delivers these callbacks on the main
            // thread, which is why they can touch views and show alerts directly.
            RestClient.getWebApi().viewCompletedTasks(header, requestBody)
                    .enqueue(new Callback<New_Task>() {
                        @Override
                        public void onResponse(Call<New_Task> call, Response<New_Task> response) {
                            // Only a 200 with a non-null body whose code is S001 reaches
                            // loadCompletedTask. Every other 200 outcome hides the loader and
                            // shows "Data Not Found."
                            if (response.code() == 200) {
                                if (response.isSuccessful()) {
                                    New_Task result = response.body();
                                    if (result != null) {
                                        if (result.getCode().equals("S001")) {
                                            loadCompletedTask(result);
                                        } else {
                                            loadingUtils.hide();
                                            new Alert(CompletedTaskList.this, "Data Not Found.").show();
                                        }
                                    } else {
                                        loadingUtils.hide();
                                        new Alert(CompletedTaskList.this, "Data Not Found.").show();
                                    }
                                } else {
                                    loadingUtils.hide();
                                    new Alert(CompletedTaskList.this, "Data Not Found.").show();
                                }
                            } else if (response.code() == 440) {
                                loadingUtils.hide();
                                commonAlertDialog.showSessionAlert();
                            } else {
                                loadingUtils.hide();
                                Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                                GeneralResponse message = new GeneralResponse();
                                try {
                                    message = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                    new Alert(CompletedTaskList.this, "" + message.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {

                                        @Override
                                        public void onOk() {
                                            completedTaskList(StartDate,EndDate, EmpID);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    }).show();
                                } catch (IOException e) {
                                    new Alert(CompletedTaskList.this, "Something went wrong.").show();
                                } catch (NullPointerException n) {
                                    new Alert(CompletedTaskList.this, "Something went wrong. please try again.").show();
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<New_Task> call, Throwable t) {
                            loadingUtils.hide();
                            if (t instanceof SocketTimeoutException) {
                                new Alert(CompletedTaskList.this, CompletedTaskList.this.getString(R.string.slow_internet), getString(R.string.settings), (getString(R.string.retry)), new Alert.OnAlertClick() {

                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                        CompletedTaskList.this.finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        completedTaskList(StartDate,EndDate, EmpID);
                                    }
                                }).show();

                            } else if (t instanceof IOException) {
                                new Alert(CompletedTaskList.this, t.getLocalizedMessage(), getString(R.string.settings), (getString(R.string.retry)), new Alert.OnAlertClick() {

                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                        CompletedTaskList.this.finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        completedTaskList(StartDate,EndDate, EmpID);
                                    }
                                }).show();
                            } else {
                                new Alert(CompletedTaskList.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {

                                    @Override
                                    public void onOk() {
                                        completedTaskList(StartDate,EndDate, EmpID);
                                    }

                                    @Override
                                    public void onCancel() {
                                        CompletedTaskList.this.finish();
                                    }
                                }).show();
                            }
                        }
                    });
        } catch (JSONException e) {
            // Reached if the body text cannot be parsed again; the request is not sent.
            Toast.makeText(getApplicationContext(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            loadingUtils.hide();
            e.printStackTrace();
        }
    }

    /**
     * Each response item is turned into a JSONObject so its fields can be tested by key. The
     * per-item arrays are indexed by the item's position j. Rows are only added for Service and
     * Member Profiling items that have ScheduledDateTime, so rowItems maps each row back to its j.
     * For items [Service with a date, another type, Member Profiling with a date], rows 0 and 1
     * get rowItems [0, 2].
     */
    private void loadCompletedTask(New_Task result) {
        // Per-item values (one entry per response item); rowItems maps each list row to its item
        // index for the click handler
        JSONArray RequestID, CustRecID, Type, JSONRequestObject, AliasName, CompOffRequest, ScheduledDateTime;
        try {
            String jsonString;
            rowDetails = new ArrayList<>();
            final List<Integer> rowItems = new ArrayList<>();
            List<New_Task.Data> resultData = new ArrayList<>();
            resultData = result.getData();

            RequestID = new JSONArray();
            ScheduledDateTime = new JSONArray();
            CustRecID = new JSONArray();
            Type = new JSONArray();
            JSONRequestObject = new JSONArray();
            AliasName = new JSONArray();
            CompOffRequest = new JSONArray();

            for (int j = 0; j < resultData.size(); j++) {
                // Gson leaves out null fields by default, so a field that is null in the bean
                // makes has() false here.
                jsonString = new Gson().toJson(resultData.get(j));

                JSONObject myJson = new JSONObject(jsonString);

                JSONRequestObject.put(myJson);
                JSONObject beneficiaries = new JSONObject();

                // For the Office category the row uses the item's own Name. Otherwise it uses the
                // CustomerDetails Name, replaced by the Name of the first beneficiary whose CustID
                // equals the item's CustID. So an item whose CustID matches the second beneficiary
                // shows that beneficiary's name, not the customer's.
                if (myJson.has("CategoryName")) {
                    if (myJson.getString("CategoryName").equals("Office")) {
                        if (myJson.has("Name")) {
                            Name = myJson.getString("Name");
                        } else {
                            Name = "Not Found";
                        }
                    } else {
                        if (myJson.has("CustomerDetails")) {
                            JSONObject customerDetails = myJson.getJSONObject("CustomerDetails");
                            Name = customerDetails.getString("Name");

                            if(myJson.has("CustID")){
                                String customer = myJson.getString("CustID");

                                if (customerDetails.has("Beneficiaries")) {
                                    JSONArray jsonArray = new JSONArray();
                                    jsonArray = customerDetails.getJSONArray("Beneficiaries");

                                    for(int i=0; i<jsonArray.length(); i++){
                                        beneficiaries = new JSONObject();
                                        beneficiaries = jsonArray.getJSONObject(i);
                                        String beneficiary = beneficiaries.getString("CustID");

                                        if(customer.equals(beneficiary)){
                                            Name = beneficiaries.getString("Name");
                                            break;
                                        }
                                    }
                                }
                        }
                    } else {
                        Name = "Name Not Found";
                    }
                  }
                } else if (myJson.has("CustomerDetails")) {
                    JSONObject customerDetails = myJson.getJSONObject("CustomerDetails");
                    Name = customerDetails.getString("Name");

                    if(myJson.has("CustID")){
                        String customer = myJson.getString("CustID");

                        if (customerDetails.has("Beneficiaries")) {
                            JSONArray jsonArray = new JSONArray();
                            jsonArray = customerDetails.getJSONArray("Beneficiaries");

                            for(int i=0; i<jsonArray.length(); i++){
                                beneficiaries = new JSONObject();
                                beneficiaries = jsonArray.getJSONObject(i);
                                String beneficiary = beneficiaries.getString("CustID");

                                if(customer.equals(beneficiary)){
                                    Name = beneficiaries.getString("Name");
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    Name = "Name Not Found";
                }
                // Every branch below adds exactly one entry per item, so all the arrays stay
                // aligned with j, and the click handler depends on that.
                if (!myJson.has("CustRecID")) {
                    CustRecID.put("N/A");
                } else {
                    CustRecID.put(myJson.getString("CustRecID"));
                }
                // Falls back to ScheduleID, the key Member Profiling items use. If an item has
                // neither key, getString throws and the whole load ends in the outer catch.
                if (!myJson.has("RequestID")) {
                    RequestID.put(myJson.getString("ScheduleID"));
                } else {
                    RequestID.put(myJson.getString("RequestID"));
                }
                // Stored as a long when present, otherwise as the text "N/A".
                if (!myJson.has("ScheduledDateTime")) {
                    ScheduledDateTime.put("N/A");
                } else {
                    ScheduledDateTime.put(myJson.getLong("ScheduledDateTime"));
                }

                if (!myJson.has("Type")) {
                    Type.put("N/A");
                } else {
                    Type.put(myJson.getString("Type"));
                }

                // Absent, empty and "null" values all become an empty string before reaching the
                // row.
                if (!myJson.has("CompOffRequest")) {
                    CompOffRequest.put("");
                } else {
                    if (myJson.getString("CompOffRequest").equals("")||myJson.getString("CompOffRequest").equals("null")) {
                        CompOffRequest.put("");
                    }else{
                        CompOffRequest.put(myJson.getString("CompOffRequest"));
                    }
                }
                // Falls back to the item's Type. A missing Type throws here, which aborts the
                // whole load.
                if (!myJson.has("AliasName")) {
                    AliasName.put(myJson.getString("Type"));
                } else {
                    AliasName.put(myJson.getString("AliasName"));
                }
                // Service rows show the alias with each of - + . ^ : , _ replaced by a space, so
                // "Home_Visit" becomes "Home Visit", and they carry RequestID. Member Profiling
                // rows show the Type text and carry ScheduleID.
                if (myJson.getString("Type").equals("Service")) {
                    if (myJson.has("ScheduledDateTime")) {
                        NewTaskRow s1 = new NewTaskRow(myJson.getLong("ScheduledDateTime"), Name,
                                AliasName.getString(j).replaceAll("[-+.^:,_]", " "), myJson.getString("RequestID"), "",CompOffRequest.getString(j));
                        rowDetails.add(s1);
                        rowItems.add(j);
                    } else if (myJson.has("ScheduledDateTime")) {
                        NewTaskRow s3 = new NewTaskRow(myJson.getLong("ScheduledDateTime"), myJson.getString("OthersName"),
                                myJson.getString("SubCategory").replaceAll("[-+.^:,_]", " "), myJson.getString("RequestID"), "",CompOffRequest.getString(j));
                        rowDetails.add(s3);
                        rowItems.add(j);
                    }

                } else if (myJson.getString("Type").equals("Member Profiling")) {
                    if (myJson.has("ScheduledDateTime")) {
                        NewTaskRow s2 = new NewTaskRow(myJson.getLong("ScheduledDateTime"), Name,
                                myJson.getString("Type").replaceAll("[-+.^:,_]", " "), myJson.getString("ScheduleID"), "",CompOffRequest.getString(j));
                        rowDetails.add(s2);
                        rowItems.add(j);
                    }
                }
            }

            // The adapter is built only after every item is processed, so a JSONException partway
            // through leaves the previous list on screen.
            NewTaskAdapter rowAdapter = new NewTaskAdapter(this, R.layout.new_task_list, rowDetails);
            listView.setAdapter(rowAdapter);
            loadingUtils.hide();
            listView.setVisibility(View.VISIBLE);

            // Set again on every load; each listener captures the arrays and rowItems of its own
            // load.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        final JSONArray finalExtractRequest = JSONRequestObject;
                        final JSONArray finalExtractCustRecID = CustRecID;
                        final JSONArray finalExtractRequestID = RequestID;
                        final JSONArray finalExtractType = Type;

                        // Turns the clicked row position into the item's index in the parallel
                        // arrays.
                        int index = rowItems.get(position);
                        String checktype = finalExtractType.getString(index);
                        // Service opens the completed-task detail with the full item JSON,
                        // CustRecID, RequestID, HideFlag and Navi.
                        if (checktype.equals("Service")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("Request", finalExtractRequest.getJSONObject(index).toString());
                            bundle.putString("CustRecID", finalExtractCustRecID.getString(index));
                            bundle.putString("RequestID", finalExtractRequestID.getString(index));
                            bundle.putString("HideFlag", HideFlag);
                            bundle.putString("Navi", Navi);
                            ChangeActivityHelper.changeActivity(CompletedTaskList.this, ViewCompletedTask.class, false, bundle);
                        } else if (checktype.equals("Member Profiling")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("CustRecID", finalExtractCustRecID.getString(index));
                            bundle.putString("ScheduleID", finalExtractRequestID.getString(index));
                            bundle.putString("Request", finalExtractRequest.getJSONObject(index).toString());
                            bundle.putString("EmpID", EmpID);
                            bundle.putString("Task", "CompletedTask");
                            bundle.putString("Type", "Update");
                            bundle.putString("Navi", Navi);
                            ChangeActivityHelper.changeActivity(CompletedTaskList.this, UpdateCustomersLocation.class, false, bundle);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("Error", e.toString());
                    }
                }
            });
        } catch (JSONException e) {
            // Any JSONException during the load hides the loader and shows a toast; the list is
            // not rebuilt.
            e.printStackTrace();
            Log.e("NEWTASKDATA", e.getMessage());
            loadingUtils.hide();
            Toast.makeText(getApplicationContext(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow and the Home item both go to Operations when Navi is "Operations", and to
        // Home otherwise. A null Navi makes equals throw, and the empty catch then ends handling
        // without navigating.
        int id = item.getItemId();

        try {
            if (item.getItemId() == android.R.id.home) {
                if (Navi.equals("Operations")) {
                    ChangeActivityHelper.changeActivity(this, Operations.class, true);
                } else {
                    ChangeActivityHelper.changeActivity(this, Home.class, true);
                }
            }
            if (id == R.id.Home) {

                if (Navi.equals("Operations")) {
                    ChangeActivityHelper.changeActivity(this, Operations.class, true);
                } else {
                    ChangeActivityHelper.changeActivity(this, Home.class, true);
                }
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

        } catch (Exception ex) {
        }

        // Reached for every item, after any navigation above has started.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {

        if (Navi.equals("Operations")) {
            ChangeActivityHelper.changeActivity(this, Operations.class, true);
        } else {
            ChangeActivityHelper.changeActivity(this, Home.class, true);
        }
    }

}

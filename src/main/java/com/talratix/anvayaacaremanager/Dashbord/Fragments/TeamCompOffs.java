/*
 * Shows a manager the comp-off requests of their team, filtered by a request type chosen from a
 * spinner and, optionally, by a start and end date. Setup in onActivityCreated wires the views and
 * date pickers, then calls compOffStatusDetails, which fetches the list of types and fills the
 * spinner. Once the spinner's adapter is set, its selection listener calls myTeamCompOffRequests,
 * and a successful response goes to loadCompOffsData, which builds the rows and opens a detail
 * screen on click. The fields list, selItem, rowDetails and listView are shared by these callbacks
 * and are rewritten on each load, and every network path shows loadingUtils first and hides it on
 * every outcome.
 */
package com.talratix.anvayaacaremanager.Dashbord.Fragments;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.CompOffAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.CompOffsRow;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.CompOffStatus;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.CompOffsData;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewCompOffRequest;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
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

/**
 * The views are found through getActivity().findViewById rather than through this fragment's own
 * view, so they must be attached to the activity's hierarchy before onActivityCreated runs;
 * onCreateView below provides that layout.
 */
public class TeamCompOffs extends Fragment {
    private int mYear, mMonth, mHour, mDay, mMinute;

    CommonAlertDialog commonAlertDialog;
    SwipeRefreshLayout myTeamCompOffsswipeRefreshLayout;


    String Token = null;
    UserSession userSession;

    PreferencesUtil preferencesUtil;
    LoadingUtils loadingUtils;

    ImageView teamcompoffs_Date_Search;
    Spinner team_compoffs_spinner;
    EditText teamcompoffsStartDate,teamcompoffsEndDate;
    /**
     * Rebuilt from scratch on each successful type load; the spinner shows its own copy of the
     * labels held in list.
     */
    ArrayAdapter<String> DataAdapter = null;
    /**
     * Display labels for the spinner. Each server value has the characters - + . ^ : , _ turned
     * into spaces here, and selItem turns spaces back into underscores, so only underscores
     * round-trip: "A_B" shows as "A B" and comes back as "A_B", but "A-B" comes back as "A_B".
     */
    final List<String> list = new ArrayList<>();
    String selItem,Nav;
    ListView listView;
    /**
     * Rows behind the current adapter, replaced with a new list on every successful request load.
     */
    List<CompOffsRow> rowDetails;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadingUtils = new LoadingUtils(getActivity());
        commonAlertDialog = new CommonAlertDialog(getActivity());

        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        // Extras come from the host activity's Intent, not from this fragment's arguments. With no
        // extras at all, Nav is "Home"; with extras that lack the key, getString gives null.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            Nav = "Home";
        } else {
            Nav = extras.getString("Nav");
        }
        // Today's date, held in locals, is the initial position of both pickers.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        //hooks
        listView = getActivity().findViewById(R.id.my_team_comp_offs_list_view);
        team_compoffs_spinner = getActivity().findViewById(R.id.team_compoffs_spinner);
        teamcompoffsStartDate = getActivity().findViewById(R.id.teamcompoffsStartDate);
        teamcompoffsEndDate = getActivity().findViewById(R.id.teamcompoffsEndDate);
        teamcompoffs_Date_Search=getActivity().findViewById(R.id.teamcompoffs_Date_Search);

        myTeamCompOffsswipeRefreshLayout = getActivity().findViewById(R.id.myTeamCompOffsswipeRefreshLayout);

        //pull to refresh
        myTeamCompOffsswipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                OnRefresh();
                // The indicator is cleared right after the async call is started, not when data
                // arrives; loadingUtils covers the wait instead.
                myTeamCompOffsswipeRefreshLayout.setRefreshing(false);
            }
        });

        //on click listeners
        DatePickerDialog.OnDateSetListener listener_from = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based, so month + 1 is written: a month index of 2
                // becomes 3. The text is day-month-year, the same shape as the dd-MM-yyyy pattern
                // the end-date handler parses back.
                teamcompoffsStartDate.setText(Constants.checkDigit(day) + "-" + Constants.checkDigit(month + 1) + "-" + Constants.checkDigit(year));
                teamcompoffsStartDate.setError(null);
            }
        };
        DatePickerDialog.OnDateSetListener listener_to = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                teamcompoffsEndDate.setText(Constants.checkDigit(day) + "-" + Constants.checkDigit(month + 1) + "-" + Constants.checkDigit(year));
                teamcompoffsEndDate.setError(null);
            }
        };

        // Each dialog is built once and reused, so reopening it starts from the last date picked
        // rather than today.
        DatePickerDialog startDateDialog = new DatePickerDialog(getActivity(), listener_from, mYear, mMonth, mDay);
        DatePickerDialog endDateDialog = new DatePickerDialog(getActivity(), listener_to, mYear, mMonth, mDay);

        // Returning true consumes the touch, so the field never gets a keyboard; the picker is the
        // only way to fill it. The lower bound is parsed from the fixed string on each touch.
        teamcompoffsStartDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Date startDate = null;
                String date_ = "01-01-2015";

                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                try {
                    startDate = sdf.parse(date_);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long startDateMillis = startDate.getTime();

                startDateDialog.getDatePicker().setMinDate(startDateMillis);
                startDateDialog.show();
                return true;
            }
        });

        // The end picker cannot open until a start date exists, and its minimum is that start
        // date, so a range picked this way never ends before it begins.
        teamcompoffsEndDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {


                // The trimmed text is parsed with the dd-MM-yyyy pattern that the start-date
                // listener writes.
                String fromdateString = teamcompoffsStartDate.getText().toString().trim();
                if (fromdateString.isEmpty()) {
                    teamcompoffsStartDate.setError("Select Start Date");
                    teamcompoffsStartDate.requestFocus();
                } else {
                    teamcompoffsStartDate.setError(null);
                    Date startDate = null;
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                    try {
                        startDate = sdf.parse(fromdateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long startDateMillis = startDate.getTime();

                    endDateDialog.getDatePicker().setMinDate(startDateMillis);
                    endDateDialog.show();
                }
                return true;
            }
        });

        // Search requires both fields, checking start first, and sends the field text as typed
        // (dd-MM-yyyy) with the current selItem.
        teamcompoffs_Date_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startDate = teamcompoffsStartDate.getText().toString().trim();
                String endDate = teamcompoffsEndDate.getText().toString().trim();

                // validate the selected date range
                if (startDate.isEmpty()) {
                    teamcompoffsStartDate.setError("Select Start Date");
                    teamcompoffsStartDate.requestFocus();
                } else if(endDate.isEmpty()){
                    teamcompoffsEndDate.setError("Select End Date");
                    teamcompoffsEndDate.requestFocus();
                }else {
                    teamcompoffsStartDate.setError(null);
                    teamcompoffsEndDate.setError(null);
                    myTeamCompOffRequests(startDate,endDate,selItem);
                }
            }
        });

        Token = userSession.getUserToken();

        // The spinner gets its adapter only inside this call's async callback, which runs after
        // the listener below is registered, so the first selection reaches myTeamCompOffRequests.
        compOffStatusDetails();

        team_compoffs_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Labels hold spaces; the request type uses underscores, e.g. the label "A B" is
                // sent as "A_B".
                selItem = team_compoffs_spinner.getSelectedItem().toString().replaceAll(" ","_");
                // Selecting a type loads with empty dates, so a range already entered only applies
                // after Search is pressed again.
                myTeamCompOffRequests("","",selItem);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same request as a spinner selection: empty dates and the current selItem, which is still
     * null until a type has been selected.
     */
    private void OnRefresh() {
        myTeamCompOffRequests("", "",selItem);

    }

    /**
     * Fetches the list of request types for the spinner. It returns early, with no loader, when
     * the fragment is detached or offline; otherwise the loader stays up until a callback branch
     * hides it. Retry buttons call this method again with the same headers.
     */
    private void compOffStatusDetails() {

        if (getActivity() == null) {
            return;
        }
        if (!Utils.isConnected(getActivity())) {
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        // The same three headers are sent by myTeamCompOffRequests; the token is read from the
        // session at call time.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Version", "2");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        try {

            RestClient.getWebApi().viewCompOffStatusDetails(headers)
                    .enqueue(new Callback<CompOffStatus>() {
                        @Override
                        public void onResponse(Call<CompOffStatus> call, Response<CompOffStatus> response) {
                            // Only status 200 reaches parsing. 440 opens the session alert, and
                            // any other code is treated as an error whose body is shown.
                            if (response.code() == 200){
                                if (response.isSuccessful()){
                                    CompOffStatus status=response.body();
                                    // An empty body counts as no data: the loader is hidden and an
                                    // alert is shown only if the fragment is still attached.
                                    if (status == null) {
                                        loadingUtils.hide();

                                        if (getActivity() == null) {
                                            return;
                                        }
                                        new Alert(getActivity(), "Data Not Found.").show();
                                        return;
                                    }
                                    // Only code "S001" fills the spinner; any other code leaves
                                    // the previous spinner contents in place and alerts.
                                    if (status.getCode().equals("S001")){
                                        ArrayList<String> viewTeamCompOffs = status.getViewTeamCompOffs();
                                        // Cleared first so a retry or repeat load does not append
                                        // duplicates to the shared list.
                                        list.clear();
                                        for (int i = 0; i < viewTeamCompOffs.size(); i++) {
                                            // Each of - + . ^ : , _ is replaced by one space, e.g.
                                            // "A_B.C" becomes "A B C".
                                            list.add(viewTeamCompOffs.get(i).replaceAll("[-+.^:,_]", " "));
                                        }
                                        DataAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, list);
                                        DataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        // Setting the adapter resets the selection, which fires
                                        // onItemSelected and starts the request load.
                                        team_compoffs_spinner.setAdapter(DataAdapter);

                                        loadingUtils.hide();
                                    } else {
                                        loadingUtils.hide();
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        new Alert(getActivity(), "Data Not Found.").show();
                                    }
                                }else {
                                    loadingUtils.hide();

                                    if (getActivity() == null) {
                                        return;
                                    }
                                    new Alert(getActivity(), "Data Not Found.").show();
                                    return;
                                }
                            }else if(response.code() == 440){
                                {
                                    loadingUtils.hide();
                                    commonAlertDialog.showSessionAlert();
                                }
                            }else{
                                loadingUtils.hide();
                                // The error body is parsed into GeneralResponse and its data field
                                // shown with Retry and Cancel. A missing body throws
                                // NullPointerException, which falls to the generic message below.
                                Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                                GeneralResponse errorObj = new GeneralResponse();
                                try {
                                    // errorBody().string() reads the response stream, so it can be
                                    // read only once.
                                    errorObj = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // The leading "" + turns a null getData() into the text "null"
                                    // rather than throwing.
                                    new Alert(getActivity(), "" + errorObj.getData(), getActivity().getString(R.string.retry), getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            compOffStatusDetails();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    }).show();
                                } catch (IOException e) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    new Alert(getActivity(), "Something went wrong.").show();
                                } catch (NullPointerException e) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    new Alert(getActivity(), "Something went wrong. please try again.").show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CompOffStatus> call, Throwable t) {
                            loadingUtils.hide();
                            // SocketTimeoutException is a subclass of IOException, so it must be
                            // tested first or the timeout message would never show.
                            if (t instanceof SocketTimeoutException) {
                                if (getActivity() == null) {
                                    return;
                                }
                                // The buttons are Settings then Retry, so onOk opens wireless
                                // settings and onCancel retries.
                                new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.settings), getActivity().getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }

                                    @Override
                                    public void onCancel() {
                                        compOffStatusDetails();
                                    }
                                }).show();
                            } else if (t instanceof IOException) {
                                if (getActivity() == null) {
                                    return;
                                }
                                new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    }

                                    @Override
                                    public void onCancel() {
                                        compOffStatusDetails();
                                    }
                                }).show();
                            } else {
                                if (getActivity() == null) {
                                    return;
                                }
                                new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        compOffStatusDetails();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).show();
                            }
                        }
                    });
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            loadingUtils.hide();
            e.printStackTrace();
        }
    }

    /**
     * Loads the team's requests for one type and an optional date range, then hands an "S001"
     * response to loadCompOffsData. Every failure path also hides listView, so stale rows never
     * stay visible next to an error. Retries reuse the same three arguments.
     */
    private void myTeamCompOffRequests(String StartDate, String EndDate, String Type) {
        if (getActivity() == null) {
            return;
        }
        if (!Utils.isConnected(getActivity())) {
            new Alert(getActivity(), getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Version", "2");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        JSONObject json = new JSONObject();

        try {
            // Every caller passes non-null strings, so the first operand holds and both keys are
            // always written, as empty strings on the spinner and refresh paths.
            if (StartDate != null && EndDate != null || StartDate != "" && EndDate != "") {
                json.put("StartDate", StartDate);
                json.put("EndDate", EndDate);
            }
            // If Type is null, as when a refresh runs before any spinner selection, this throws
            // NullPointerException; the outer catch then shows a toast, hides the loader and sends
            // nothing.
            json.put("Type",Type.replaceAll(" ","_"));

            // The object is rendered to text and parsed again before being sent as UTF-8 JSON, so
            // the body carries the same keys and values as json.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(json)).toString());
            RestClient.getWebApi().myTeamCompOffRequests(headers, body)
                    .enqueue(new Callback<CompOffsData>() {
                        @Override
                        public void onResponse(Call<CompOffsData> call, Response<CompOffsData> response) {
                            // Status 200 with a body goes on to the code check; a missing body
                            // hides the list and alerts.
                            if (response.code() == 200){
                                if (response.isSuccessful()){
                                    CompOffsData data=response.body();
                                    if (data == null) {
                                        loadingUtils.hide();
                                        listView.setVisibility(View.INVISIBLE);
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        new Alert(getActivity(), "Request Data Not Found.").show();
                                        return;
                                    }
                                    // Only an "S001" code fills the list. loadCompOffsData hides
                                    // the loader itself; any other code hides the list.
                                    if (data.getCode().equals("S001")){
                                        //loading data
                                        loadCompOffsData(data);
                                    } else {
                                        loadingUtils.hide();
                                        listView.setVisibility(View.INVISIBLE);
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        new Alert(getActivity(), "Request Data Not Found.").show();
                                    }
                                }
                                else {
                                    loadingUtils.hide();
                                    listView.setVisibility(View.INVISIBLE);
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    new Alert(getActivity(), "Request Data Not Found.").show();
                                    return;
                                }

                            }else if(response.code() == 440){
                                // Unlike the type load, a 440 here also hides the list before the
                                // session alert.
                                loadingUtils.hide();
                                listView.setVisibility(View.INVISIBLE);
                                commonAlertDialog.showSessionAlert();
                            }else{
                                loadingUtils.hide();
                                listView.setVisibility(View.INVISIBLE);
                                Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                                GeneralResponse errorObj = new GeneralResponse();
                                try {
                                    // Same error-body handling as in compOffStatusDetails: a
                                    // missing body ends in the NullPointerException catch.
                                    errorObj = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    // Retry repeats this request with the original dates and type,
                                    // not the current field values.
                                    new Alert(getActivity(), "" + errorObj.getData(), getActivity().getString(R.string.retry),getActivity().getString(R.string.cancel), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            myTeamCompOffRequests(StartDate,EndDate,Type);
                                        }

                                        @Override
                                        public void onCancel() { }
                                    }).show();
                                } catch (IOException e) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    new Alert(getActivity(), "Something went wrong.").show();
                                } catch (NullPointerException e) {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    new Alert(getActivity(), "Something went wrong. Please try again.").show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CompOffsData> call, Throwable t) {
                            loadingUtils.hide();
                            // Timeout is checked before IOException for the same subclass reason
                            // as in the type load.
                            if (t instanceof SocketTimeoutException) {
                                if (getActivity() == null) {
                                    return;
                                }
                                new Alert(getActivity(), getString(R.string.slow_internet), getActivity().getString(R.string.settings), getActivity().getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        // Unlike the type load, choosing Settings here also
                                        // finishes the host activity.
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        myTeamCompOffRequests(StartDate,EndDate,Type);
                                    }
                                }).show();
                            } else if (t instanceof IOException) {
                                if (getActivity() == null) {
                                    return;
                                }
                                // Settings opens wireless settings and closes the host activity;
                                // Retry sends the same request again.
                                new Alert(getActivity(), t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        myTeamCompOffRequests(StartDate,EndDate,Type);
                                    }
                                }).show();
                            } else {
                                if (getActivity() == null) {
                                    return;
                                }
                                new Alert(getActivity(), "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        myTeamCompOffRequests(StartDate,EndDate,Type);
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Cancelling the generic-failure dialog closes the host
                                        // activity, not just the dialog.
                                        getActivity().finish();

                                    }
                                }).show();
                            }
                        }
                    });

        } catch (Exception e) {
            // Reached by a JSONException from the puts, or a NullPointerException from a null
            // Type, before the call is sent.
            Toast.makeText(getActivity(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            loadingUtils.hide();
            e.printStackTrace();
        }
    }

    /**
     * Turns each response item into a CompOffsRow and shows them, keeping a parallel array of IDs
     * for clicks. Any exception, such as a non-numeric ServiceDate, drops the whole load: the
     * previous adapter and list visibility stay as they were, and a toast is shown.
     */
    private void loadCompOffsData(CompOffsData data) {
        try {
        JSONArray compOffID = new JSONArray();
        rowDetails= new ArrayList<>();
        ArrayList<CompOffsData.Data> empId=new ArrayList<>();
        // A null data list throws on size() and falls to the catch below.
        empId=data.getData();
        for(int i=0;i<empId.size();i++) {
            // These defaults are set for each row, so a row missing a key shows "Not Found".
            String CreatedPersonName="Not Found";
            String AliasName="Not Found";
            String CompOffID="Not Found";
            String Status="Not Found";
            Long ServiceDate= null;
            String WorkedHours="Not Found";
            // Each item goes through a default Gson, which leaves out null fields, so a null field
            // makes has() false and the row keeps its default.
            String jsonString = new com.google.gson.Gson().toJson(empId.get(i));
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.has("CreatedPersonName")) {
                CreatedPersonName = jsonObject.getString("CreatedPersonName");
            }
            if (jsonObject.has("AliasName")) {
                // Alias names get the same punctuation-to-space mapping as the spinner labels.
                AliasName = jsonObject.getString("AliasName").replaceAll("[-+.^:,_]", " ");
            }
            if (jsonObject.has("ServiceDate")) {
                // ServiceDate stays null when absent; getLong throws when the value is not
                // numeric, which aborts the whole list.
                ServiceDate = jsonObject.getLong("ServiceDate");
            }
            if (jsonObject.has("CompOffID")) {
                CompOffID = jsonObject.getString("CompOffID");
            }
            compOffID.put(CompOffID);
            if (jsonObject.has("Status")) {
                Status = jsonObject.getString("Status");
            }
            if (jsonObject.has("WorkedHours")) {
                WorkedHours = jsonObject.getString("WorkedHours");
            }

            CompOffsRow data1 = new CompOffsRow(CreatedPersonName, AliasName, CompOffID, Status,ServiceDate,WorkedHours);
            rowDetails.add(data1);
        }

        // A new adapter replaces the old one, so rows never pile up across loads.
        CompOffAdapter adapter=new CompOffAdapter(getActivity(), R.layout.comp_off_row,rowDetails);
        listView.setAdapter(adapter);
         loadingUtils.hide();
         listView.setVisibility(View.VISIBLE);
         // The listener is replaced on each load and captures this load's compOffID, so clicks
         // always match the rows now shown.
         listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();

                try {
                    // Clicks look up the ID by list position, so compOffID has to stay parallel to
                    // rowDetails: every row adds one entry, "Not Found" when it has no CompOffID.
                    // If the lookup throws, the bundle has no CompOffID, but the detail screen
                    // still opens.
                    bundle.putString("CompOffID", compOffID.getString(position));
                    // The detail screen receives Nav set to "TeamCompOffs".
                    bundle.putString("Nav", "TeamCompOffs");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A click after the fragment is detached does nothing.
                if (getActivity() == null) {
                    return;
                } else {
                    ChangeActivityHelper.changeActivity(getActivity(),
                            ViewCompOffRequest.class, false, bundle);
                }
            }
        });
        // Hidden a second time here as well; hiding an already hidden loader adds no step.
        loadingUtils.hide();
        } catch (Exception e) {
        // Any failure while building rows, wiring the adapter or registering the click listener
        // ends here.
        Toast.makeText(getActivity(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
        loadingUtils.hide();
        e.printStackTrace();
    }

    }

    /**
     * Fragments are re-created by the framework through a public no-argument constructor, so this
     * must stay.
     */
    public TeamCompOffs() {
    }

    /**
     * Stores the given int under "argsInstance" in the arguments Bundle, which survives
     * re-creation, unlike constructor arguments.
     */
    public static TeamCompOffs newInstance(int instance) {

        Bundle args = new Bundle();
        args.putInt("argsInstance", instance);
        TeamCompOffs fragment = new TeamCompOffs();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it twice.
        return inflater.inflate(R.layout.fragment_team_comp_offs, container, false);
    }
}

/*
 * Shows a column chart of task counts fetched from the operations activity-history endpoint,
 * filtered by city and by either a preset period or a custom date range. onCreate builds one
 * HIOptions object with empty axes and series, fills the city spinner from the logged-in user's
 * areas of operation, and wires the spinner, the radio group, two date fields and a search icon to
 * getServiceData. getServiceData posts a JSON body built from its arguments. On success it
 * rebuilds the axes and the single series from the returned rows and pushes the same options
 * object back into the chart view. The fields area_code, title, options and the lazily created
 * request queue are shared by these callbacks, and onDestroy stops the queue.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.MyProfile;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;
import com.highsoft.highcharts.common.hichartsclasses.HIChart;
import com.highsoft.highcharts.common.hichartsclasses.HIColumn;
import com.highsoft.highcharts.common.hichartsclasses.HICredits;
import com.highsoft.highcharts.common.hichartsclasses.HICrosshair;
import com.highsoft.highcharts.common.hichartsclasses.HIExporting;
import com.highsoft.highcharts.common.hichartsclasses.HIOptions;
import com.highsoft.highcharts.common.hichartsclasses.HIPlotOptions;
import com.highsoft.highcharts.common.hichartsclasses.HISubtitle;
import com.highsoft.highcharts.common.hichartsclasses.HITitle;
import com.highsoft.highcharts.common.hichartsclasses.HITooltip;
import com.highsoft.highcharts.common.hichartsclasses.HIXAxis;
import com.highsoft.highcharts.common.hichartsclasses.HIYAxis;
import com.highsoft.highcharts.core.HIChartView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHistory extends AppCompatActivity {
    RadioGroup filterRadioGroup;
    RadioButton select;
    RadioButton Days,Months,Weeks;
    EditText TasksStartDate,TasksEndDate;
    ImageView Tasks_Date_Search;
    HIChartView chartView;
    HIOptions options;
    HIXAxis xAxis;
    HIYAxis yAxis;
    HITitle title;
    LinearLayout area_spinner_layout;
    TextView ah_location_text;
    LoadingUtils loadingUtils;
    UserSession userSession;
    Spinner area_spinner;
    /**
     * CityID of the chosen city, looked up in area_codes. It stays null until the spinner reports
     * a selection, and a null value leaves ServiceAreaID out of the request body.
     */
    String area_code;
    CommonAlertDialog commonAlertDialog;

    private int mYear, mMonth, mDay, mHour, mMinute;
    Long current_date;
    /**
     * Empty lists used only to seed the first categories and data, so the chart is drawn blank
     * until a response arrives.
     */
    ArrayList<String> CategoryCount,categoriesList;
    String Area;
    /**
     * Captured at construction and used as the Volley and Toast context inside anonymous
     * listeners, where this would refer to the listener object.
     */
    Context context=this;
    ArrayAdapter<String> dataAdapter = null;
    /**
     * Maps each spinner label to the CityID sent as ServiceAreaID. It is final so the anonymous
     * listeners can share it.
     */
    final HashMap<String, String> area_codes = new HashMap<>();
    /**
     * Spinner labels in display order, with All Cities added before any city from the session.
     */
    final List<String> list = new ArrayList<>();
    /**
     * Session token read once in onCreate and sent unchanged in the x-fiftyaccess-token header of
     * every request from this screen.
     */
    String Token =null;
    /**
     * Created on the first getServiceData call and reused after that, so all requests share one
     * queue, which onDestroy stops.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        loadingUtils = new LoadingUtils(this);
        userSession=MyApplication.getMyApplicationInstance().getUserSession();
        commonAlertDialog=new CommonAlertDialog(this);
// Action Bar
        ActionBar actionBar = getSupportActionBar();
        // Enables the up arrow only when the theme provides an action bar; the arrow's click
        // arrives in onOptionsItemSelected as android.R.id.home.
        if(actionBar!=null){
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
// Action Bar
        current_date = System.currentTimeMillis();
        filterRadioGroup = (RadioGroup) findViewById(R.id.filterRadioGroup);
        Weeks=(RadioButton) findViewById(R.id.Weeks);
        Days=(RadioButton) findViewById(R.id.Days);
        Months=(RadioButton) findViewById(R.id.Months);
        TasksStartDate =(EditText)findViewById(R.id.TasksStartDate);
        TasksEndDate =(EditText)findViewById(R.id.TasksEndDate);
        Tasks_Date_Search =(ImageView)findViewById(R.id.Tasks_Date_Search);
        area_spinner_layout=(LinearLayout) findViewById(R.id.area_spinner_layout);
        ah_location_text=(TextView) findViewById(R.id.ah_location_text);
        area_spinner=(Spinner)findViewById(R.id.area_spinner);
        Token=userSession.getUserToken();
        chartView = findViewById(R.id.hc1);
        // options is a field because getServiceData mutates and reapplies this same object.
        // Settings made here, such as chart type, tooltip and plot options, carry over to every
        // later refresh.
        options = new HIOptions();
        HIChart chart = new HIChart();
        chart.setType("column");
        options.setChart(chart);

        // The options hold this same HITitle instance, so getServiceData changes the chart title
        // by setting new text on it before the next setOptions call.
        title = new HITitle();
        title.setText("Average Requests");
        options.setTitle(title);

        HISubtitle subtitle = new HISubtitle();
        subtitle.setText("Source: www.carecompany.example");
        options.setSubtitle(subtitle);

        HICredits credits = new HICredits();
        credits.setEnabled(false);
        options.setCredits(credits);

        HIExporting exporting = new HIExporting();
        exporting.setEnabled(false);
        options.setExporting(exporting);

        HITooltip tooltip = new HITooltip();
        // The tooltip is an HTML table: the header shows the category key, and each row shows a
        // series name and its point value. Shared mode lists all series at the hovered category.
        tooltip.setHeaderFormat("<span style=\"font-size:10px\">{point.key}</span><table>");
        tooltip.setPointFormat("<tr><td style=\"color:{series.color};padding:0\">{series.name}: </td>" +
                "<td style=\"padding:0\"><b>{point.y} </b></td></tr>");
        tooltip.setFooterFormat("</table>");
        tooltip.setShared(true);
        tooltip.setUseHTML(true);
        options.setTooltip(tooltip);

        HIPlotOptions plotOptions = new HIPlotOptions();
        plotOptions.setColumn(new HIColumn());
        plotOptions.getColumn().setPointPadding(0.2);
        plotOptions.getColumn().setBorderWidth(0);
        options.setPlotOptions(plotOptions);

        xAxis = new HIXAxis();
        categoriesList = new ArrayList<String>();
        // Starts with an empty copy of categoriesList. getServiceData replaces this axis object
        // instead of editing it.
        xAxis.setCategories(new ArrayList<String>(categoriesList));
        xAxis.setCrosshair(new HICrosshair());
        options.setXAxis(new ArrayList<HIXAxis>() {{
            add(xAxis);
        }});

        yAxis = new HIYAxis();
        // A minimum of 0 keeps the bars anchored at zero. The axis title stays blank until a
        // response sets it to Count.
        yAxis.setMin(0);
        yAxis.setTitle(new HITitle());
        yAxis.getTitle().setText("");
        options.setYAxis(new ArrayList<HIYAxis>() {{
            add(yAxis);
        }});

        HIColumn column = new HIColumn();
        column.setName("New Task");
        CategoryCount = new ArrayList<>();
        column.setData(new ArrayList<>(CategoryCount));

        options.setSeries(new ArrayList<>(Arrays.asList(column)));
        // First render, with no categories and an empty series, shown while the first request is
        // in flight.
        chartView.setOptions(options);


        // Calendar
        final DatePickerDialog startDateDialog = new DatePickerDialog(ActivityHistory.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // DatePicker months are zero-based, hence the +1. The text is laid out day, month,
                // year with hyphens to match the dd-MM-yyyy pattern used to parse it back.
                TasksStartDate.setText( Constants.checkDigit(dayOfMonth) + "-"
                        + Constants.checkDigit(monthOfYear + 1) + "-" + Constants.checkDigit(year) );
                TasksStartDate.setError(null);
                String endText = TasksEndDate.getText().toString().trim();
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    // Keeps the range ordered. If an end date is already set and falls before the
                    // newly chosen start, the end is cleared; for example, picking a start one day
                    // after the current end empties the end field.
                    if (!endText.isEmpty() && sdf.parse(endText).before(sdf.parse(TasksStartDate.getText().toString().trim()))) {
                        TasksEndDate.setText(null);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }, mYear, mMonth, mDay);
        // End-date picker. Its lower bound is set from the start field each time the end field is
        // touched.
        final DatePickerDialog endDateDialog = new DatePickerDialog(ActivityHistory.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                TasksEndDate.setText( Constants.checkDigit(dayOfMonth) + "-"
                        + Constants.checkDigit(monthOfYear + 1) + "-" + Constants.checkDigit(year) );
                TasksEndDate.setError(null);
            }
        }, mYear, mMonth, mDay);
        // Returning true consumes the touch, so the field opens the picker instead of taking
        // keyboard input.
        TasksStartDate.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Date date = null;
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                try {
                    // The earliest selectable start day is fixed by parsing this literal with the
                    // same pattern used for user-entered dates.
                    date = sdf.parse("01-01-2015");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long millis = date.getTime();
                // The minimum date is reapplied on every touch before the dialog is shown.
                startDateDialog.getDatePicker().setMinDate(millis);
                startDateDialog.show();
                return true;
            }
        });
        TasksEndDate.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String TasksStartDate_text=TasksStartDate.getText().toString().trim();
                // The end picker opens only after a start date exists. Otherwise the error is
                // shown on the start field and focus moves there.
                if (TasksStartDate_text.isEmpty()) {
                    TasksStartDate.setError("Select Start Date");
                    TasksStartDate.requestFocus();
                } else {
                    TasksStartDate.setError(null);
                    Date date = null;
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                    try {
                        date = sdf.parse(TasksStartDate_text);
                    } catch (ParseException e) {

                        e.printStackTrace();

                    }
                    long millis = date.getTime();
                    // The start text parses to midnight of that day, and that instant becomes the
                    // lowest selectable value. The end picker therefore cannot go earlier than the
                    // chosen start day.
                    endDateDialog.getDatePicker().setMinDate(millis);
                    endDateDialog.show();
                }
                return true;
            }

        });
        // Calendar
     list.add("All Cities");
        area_codes.put("All Cities", "");
        // Each link of the session chain is checked before use. If any link is missing, the
        // spinner is hidden and a weekly load is issued directly.
        if(userSession!=null&&userSession.getLoggedUserData()!=null&&userSession.getLoggedUserData().getData()!=null) {
            if(userSession.getLoggedUserData().getData().getAreaOfOperations()!=null) {
                ArrayList<MyProfile.AreaOfOperations> AreaOfOperations = userSession.getLoggedUserData().getData().getAreaOfOperations();
                for (int i = 0; i < AreaOfOperations.size(); i++) {
                    // Each area object is serialized with Gson and reparsed as a JSONObject so its
                    // CityName and CityID fields can be read by key. An area without CityName is
                    // skipped.
                    String Areal = new Gson().toJson(AreaOfOperations.get(i));
                    try {
                        JSONObject jsonObject1 = new JSONObject(Areal);
                        if (jsonObject1.has("CityName")) {
                            list.add(jsonObject1.getString("CityName"));
                        }
                        // An area with a name but no CityID gets a label but no map entry, so
                        // choosing it leaves area_code null. A repeated city name appears twice in
                        // the list, but the map keeps only the last CityID.
                        if (jsonObject1.has("CityName") && jsonObject1.has("CityID")) {
                            area_codes.put(jsonObject1.getString("CityName"), jsonObject1.getString("CityID"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // No direct load is made in this branch. Setting the adapter leads Android to
                // report the initial selection, All Cities, to the spinner listener below, and
                // that listener issues the first weekly request.
                dataAdapter = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, list);
//         Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource
                        (android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                area_spinner.setAdapter(dataAdapter);
            }
            else{
                // Without areas there is no spinner selection to trigger the first load, so a
                // weekly request is sent here with area_code still null.
                area_spinner_layout.setVisibility(View.GONE);
                ah_location_text.setVisibility(View.GONE);
                getServiceData("Weeks", "1", area_code, false);
            }
        }
        else{
            area_spinner_layout.setVisibility(View.GONE);
            ah_location_text.setVisibility(View.GONE);
            getServiceData("Weeks", "1", area_code, false);
        }



        area_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The spinner label is the key into area_codes. A label with no entry yields null,
                // which getBody then omits.
                Area = area_spinner.getSelectedItem().toString();
                area_code = area_codes.get(Area);
                // If a radio button was checked, clearing the group fires its listener with no
                // checked button. That listener then only empties the date fields, because
                // indexOfChild returns -1 and no branch matches.
                filterRadioGroup.clearCheck();
                // Any city change reloads the weekly view for that city, whatever preset or range
                // was shown before.
                getServiceData("Weeks", "1", area_code, false);

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        filterRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup filterRadioGroup, int checkedId) {
                // The checked button's position among the group's children picks the preset: index
                // 0 sends Weeks with 1, index 1 sends Days with 15, and index 2 sends Months with
                // 1.
                int radioButtonID = filterRadioGroup.getCheckedRadioButtonId();
                select = (RadioButton) findViewById(radioButtonID);
                int idx = filterRadioGroup.indexOfChild(select);
                // The date fields are emptied so they don't show a custom range that no longer
                // matches the chart.
                TasksStartDate.setText(null);
                TasksEndDate.setText(null);
                if (idx==0){
                    getServiceData("Weeks", "1", area_code, false);
                }
                else if (idx==1) {
                    getServiceData("Days", "15", area_code, false);
                }
                else if (idx==2){
                    getServiceData("Months", "1", area_code, false);
                }
            }

        });

        // Validates the start field first, then the end field, and stops at the first empty one.
        // When both are filled, it calls date mode, where Flag and Count carry the start and end
        // texts.
        Tasks_Date_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String TasksStartDate_text=TasksStartDate.getText().toString().trim();
                String TasksEndDate_text =TasksEndDate.getText().toString().trim();
                if (TasksStartDate_text.isEmpty()) {
                    TasksStartDate.setError("Select Start Date");
                    TasksStartDate.requestFocus();
                } else if(TasksEndDate_text.isEmpty()) {
                    TasksEndDate.setError("Select End Date");
                    TasksEndDate.requestFocus();
                } else {
                    TasksStartDate.setError(null);
                    TasksEndDate.setError(null);
                    getServiceData(TasksStartDate_text, TasksEndDate_text, area_code, true);
                }
            }
        });


    }
    /**
     * Posts one query and redraws the chart from its answer. Flag and Count carry either a preset
     * name and its amount or, when date is true, the start and end texts in dd-MM-yyyy form.
     * ServiceAreaID is the city ID or null. The loading indicator shown here is hidden in each
     * response branch and each error class handled below.
     */
    public void getServiceData(final String Flag, final String Count, final String ServiceAreaID, final Boolean date) {
        loadingUtils.show();
        // instantiate the RequestQueue
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        RequestQueue queue = requestQueue;
        // request a JSON response from the provided URL

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, Constants.operationsActivityHistoryCount, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        ArrayList<String> SubscriptionTasksDates = new ArrayList<String>();
                        ArrayList<String> SubscriptionTasksTimes = new ArrayList<String>();
                        try {
                            // The code field chooses the outcome. S001 draws the chart, S002 shows
                            // a try-again toast, V001 or V002 shows the session alert, and any
                            // other code toasts the data field as text.
                            String newFlag = response.getString("code");
                            JSONArray jsonArray = new JSONArray();
                            if (newFlag.equals("S001")) {
                                jsonArray = response.getJSONArray("data");
                                // v holds one count per row in the same order as the labels, so
                                // bar i sits over category i.
                                Number[] v = new Number[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Characters in the set -+.^:,_ are replaced by spaces, so an
                                    // AliasName such as Week_12 becomes the label Week 12.
                                    SubscriptionTasksDates.add(jsonObject.getString("AliasName").replaceAll("[-+.^:,_]"," "));
                                    SubscriptionTasksTimes.add(jsonObject.getString("TaskCount"));
                                    // TaskCount is read as a string and parsed to an int for the
                                    // bar height. The raw text is also kept in
                                    // SubscriptionTasksTimes.
                                    v[i] = Integer.parseInt(jsonObject.getString("TaskCount"));

                                }


                                // Both axes are rebuilt and replace the ones in options instead of
                                // being edited. The y axis now gets the Count title.
                                xAxis = new HIXAxis();
                                xAxis.setCategories(new ArrayList<String>(SubscriptionTasksDates));
                                xAxis.setCrosshair(new HICrosshair());
                                options.setXAxis(new ArrayList<HIXAxis>() {{
                                    add(xAxis);
                                }});

                                yAxis = new HIYAxis();
                                yAxis.setMin(0);
                                yAxis.setTitle(new HITitle());
                                yAxis.getTitle().setText("Count");
                                options.setYAxis(new ArrayList<HIYAxis>() {{
                                    add(yAxis);
                                }});

                                HIColumn column = new HIColumn();
                                // In date mode the series name quotes the field texts as they read
                                // when the response arrives, not the values sent. Otherwise the
                                // preset flag picks the title and name, and any other flag is
                                // echoed into both.
                                if(date) {
                                    title.setText("Selected Dates Average Requests");
                                    column.setName("Service Count By From "+TasksStartDate.getText().toString().trim()+" to "+TasksEndDate.getText().toString().trim());
                                }
                                else {
                                    if (Flag.equals("Weeks")) {
                                        title.setText("Weekly Average Requests");
                                        column.setName("Service Count By Last Week");
                                    } else if (Flag.equals("Days")) {
                                        title.setText("Daily Average Requests");
                                        column.setName("Service Count By Last 15 Days");
                                    } else if (Flag.equals("Months")) {
                                        title.setText("Monthly Average Requests");
                                        column.setName("Service Count By Last Month");
                                    } else {
                                        title.setText(Flag + " Average Requests");
                                        column.setName("Service Count By " + Flag);
                                    }
                                }
                                // An empty data array overrides whatever title was chosen above.
                                // The chart is then drawn with no categories and no bars.
                                if(jsonArray.length() == 0) {
                                    title.setText("Request Not Found On Selected Dates");
                                }

                                // The single series is replaced on each response, so bars from an
                                // earlier query never remain on the chart.
                                column.setData(new ArrayList<Number>(Arrays.asList(v)));
                                options.setSeries(new ArrayList<>(Arrays.asList(column)));
                                // Reapplying the same mutated options object redraws the chart
                                // with the new axes, series and title.
                                chartView.setOptions(options);
                                loadingUtils.hide();
                            } else if (newFlag.equals("S002")) {
                                Toast.makeText(context, "Something Went Wrong. Please Try Again.", Toast.LENGTH_SHORT).show();
                                loadingUtils.hide();
                            } else if (newFlag.equals("V001") || newFlag.equals("V002"))
                            {
                                commonAlertDialog.showSessionAlert();
                                loadingUtils.hide();
                            }
                            else{
                                Toast.makeText(context, response.getString("data"), Toast.LENGTH_SHORT).show();
                                loadingUtils.hide();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("ERROR", e.toString());
                            loadingUtils.hide();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", error.toString());
                        error.printStackTrace();
                        // Order matters in this chain. In Volley, NoConnectionError is a subclass
                        // of NetworkError, so it must be tested before the NetworkError branch or
                        // it would fall through to the plain toast.
                        if (error instanceof TimeoutError) // Time Out Error.Handle Timeout Error via a Retry Dialog
                        {
                            // Show Alert Message
                            new AlertDialog.Builder(ActivityHistory.this)
                                    .setTitle("No Internet..!")
                                    .setIcon(R.drawable.message)
                                    .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                                    .setCancelable(false)
                                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Settings opens the wireless settings screen and
                                            // finishes this activity. In the no-connection dialog
                                            // below, the same button keeps the activity open.
                                            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                                            startActivity(intent);
                                            finish();
                                        }
                                    })
                                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Retry reopens this screen through the helper, which
                                            // starts the whole load from onCreate again.
                                            ChangeActivityHelper.changeActivity(ActivityHistory.this,ActivityHistory.class, true);
                                        }
                                    }).create().show();
                            loadingUtils.hide();
                        } else if (error instanceof NoConnectionError) // Network Connection Error i.e., No Internet Connection
                        {
                            // Show Alert Message
                            new AlertDialog.Builder(ActivityHistory.this)
                                    .setTitle("No Internet..!")
                                    .setIcon(R.drawable.message)
                                    .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                    .setCancelable(false)
                                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ChangeActivityHelper.changeActivity(ActivityHistory.this,ActivityHistory.class, true);
                                        }
                                    }).create().show();
                            loadingUtils.hide();
                        } else if (error instanceof AuthFailureError) {
                            // An authentication failure is handled like the V001 and V002 codes,
                            // with the shared session alert.
                            commonAlertDialog.showSessionAlert();
                            loadingUtils.hide();
                        } else if (error instanceof ServerError) {
                            new AlertDialog.Builder(ActivityHistory.this)
                                    .setTitle("Message")
                                    .setIcon(R.drawable.message)
                                    .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                    .setCancelable(false)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ChangeActivityHelper.changeActivity(ActivityHistory.this,ActivityHistory.class, true);
                                        }
                                    }).create().show();
                            loadingUtils.hide();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        } else if (error instanceof ParseError) {
                            new AlertDialog.Builder(ActivityHistory.this)
                                    .setTitle("Message")
                                    .setIcon(R.drawable.message)
                                    .setCancelable(false)
                                    .setMessage(Constants.parsing_issue)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ChangeActivityHelper.changeActivity(ActivityHistory.this, ActivityHistory.class, true);
                                        }
                                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel calls finishAffinity, which closes this activity and
                                    // those below it in the same task.
                                    finishAffinity();
                                }
                            }).create().show();

                            loadingUtils.hide();
                        } else {
                            // Any other Volley error class ends here with a long toast.
                            Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        }

                    }
                }){
            @Override
            public byte[] getBody() {

                JSONObject postData = new JSONObject();
                try {
                    if (date) {
                        postData.put("StartDate", Flag);
                        postData.put("EndDate", Count);
                    } else {
                        postData.put(Flag, Count);
                    }
                    postData.put("ServiceAreaID", ServiceAreaID);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("PostDetails", postData.toString());
                // String.getBytes uses the platform default charset, which is UTF-8 on Android.
                // This matches the JSON content type set in the headers.
                return postData.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headerparams = new HashMap<String, String>();
                headerparams.put("Content-Type", "application/json");
                headerparams.put("x-fiftyaccess-token", Token);
                return headerparams;

            }};

        // 10-second timeout, zero retries and a backoff multiplier of 1.0, so a slow server
        // surfaces as a TimeoutError after a single attempt.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        // add it to the RequestQueue
        queue.add(jsonObjectRequest);
    }


    public void onRadioButtonClicked(View view) {
        ((RadioButton) view).isChecked();
        view.getId();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each id is checked separately, and the call then falls through to super. Home-as-up
        // finishes this screen, Home opens Operations, and Account opens MyAccount on top of this
        // screen.
        int id = item.getItemId();

        //Back Button Action Bar
        if(item.getItemId()== android.R.id.home)
            finish();
        //Back Button Action Bar
        if (id == R.id.Home){
            Intent intent = new Intent(ActivityHistory.this, Operations.class);
            startActivity(intent);
        }

        if (id == R.id.Account){

            Intent intent = new Intent(ActivityHistory.this, MyAccount.class);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Back closes only this activity. The screen it returns to is left as it was.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The queue is null if no request was ever made. Stopping it halts its dispatchers so
        // queued requests are not sent after the activity is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}

/*
 * Shows a column chart of subscription counts per alias name, fetched by POST from a server
 * endpoint and filtered by city and by time window. onCreate builds an empty Highcharts options
 * object, fills the city spinner from the logged-in profile's areas of operation, and wires the
 * spinner, the Weeks/Days/Months radio group and a date-range search to getServiceData.
 * getServiceData posts either a period key with a count or a start/end date pair, plus the
 * selected city ID. On a matching response code it rebuilds the axes and series on the shared
 * options and hands them back to the chart view. The selected city lives in area_code and is read
 * by every later request, and one lazily created Volley queue is stopped in onDestroy.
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
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;
import com.highsoft.highcharts.common.hichartsclasses.HIChart;
import com.highsoft.highcharts.common.hichartsclasses.HIColumn;
import com.highsoft.highcharts.common.hichartsclasses.HICredits;
import com.highsoft.highcharts.common.hichartsclasses.HICrosshair;
import com.highsoft.highcharts.common.hichartsclasses.HIExporting;
import com.highsoft.highcharts.common.hichartsclasses.HIOptions;
import com.highsoft.highcharts.common.hichartsclasses.HIPlotOptions;
import com.highsoft.highcharts.common.hichartsclasses.HISeries;
import com.highsoft.highcharts.common.hichartsclasses.HISubtitle;
import com.highsoft.highcharts.common.hichartsclasses.HITitle;
import com.highsoft.highcharts.common.hichartsclasses.HITooltip;
import com.highsoft.highcharts.common.hichartsclasses.HIVariablepie;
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

/**
 * Chart configuration persists across requests: options and title are created once in onCreate and
 * changed by each response, while the axes and series are replaced whole.
 */
public class SubscriptionsUsers extends AppCompatActivity {

    UserSession userSession;
    PreferencesUtil preferencesUtil;
    CommonAlertDialog commonAlertDialog;
    LoadingUtils loadingUtils;

    /**
     * Receives the shared options once after setup and again after each successful response.
     */
    HIChartView chartView;

    HITooltip tooltip;
    /**
     * Empty list used only to seed the placeholder series in onCreate; response data goes into a
     * fresh array instead.
     */
    ArrayList<String> CategoryCount;
    /**
     * Shared by onCreate and every response handler; each response overwrites its axes and series,
     * so the response that arrives last is the one shown.
     */
    HIOptions options;
    HIVariablepie series1;
    HIXAxis xAxis;
    HIYAxis yAxis;
    /**
     * Attached to options once; responses change its text in place rather than attaching a new
     * title.
     */
    HITitle title;
    private int mYear, mMonth, mDay, mHour, mMinute;
    TextView location_text;
    Spinner area_spinner;
    LinearLayout area_spinner_layout;
    JSONObject Data = new JSONObject();
    /**
     * Read once in onCreate and sent as a header on every request, so a session change is not
     * picked up until the screen is recreated.
     */
    String Token = null;
    Context context = this;
    ArrayList<String> categoriesList;
    Long current_date;
    ArrayAdapter<String> dataAdapter = null;
    /**
     * City names in spinner order, with the "All Cities" entry first.
     */
    final List<String> list = new ArrayList<String>();
    /**
     * Maps each spinner city name to the ID sent as ServiceAreaID, with "All Cities" mapped to an
     * empty string. Names are the keys, so two areas with the same CityName keep only the last
     * CityID.
     */
    final HashMap<String, String> area_codes = new HashMap<String,String>();
    String Area;
    /**
     * Read by every request; it stays null until the spinner reports a selection, and a null value
     * drops ServiceAreaID from the body.
     */
    String area_code;
    RadioGroup filterRadioGroup;
    RadioButton Days, Weeks, Months, select;
    EditText TasksStartDate, TasksEndDate;
    ImageView Tasks_Date_Search;
    /**
     * Created on the first getServiceData call and stopped in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Sets up views and services, builds a placeholder chart and registers listeners. The first
     * data load comes either from the spinner's selection callback or, when no area list is
     * available, from a direct Weeks request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscriptions_users);

        // Session and preferences come from the application singleton, so it must be initialised
        // before this screen starts.
        loadingUtils = new LoadingUtils(SubscriptionsUsers.this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        commonAlertDialog = new CommonAlertDialog(SubscriptionsUsers.this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        current_date = System.currentTimeMillis();
        location_text = findViewById(R.id.sub_location_text);
        area_spinner_layout = findViewById(R.id.sub_area_spinner_layout);
        area_spinner = findViewById(R.id.sub_area_spinner);
        chartView = findViewById(R.id.subhc1);
        filterRadioGroup = findViewById(R.id.subfilterRadioGroup);
        Weeks = findViewById(R.id.subWeeks);
        Days = findViewById(R.id.subDays);
        Months = findViewById(R.id.subMonths);
        TasksStartDate = findViewById(R.id.subTasksStartDate);
        TasksEndDate = findViewById(R.id.subTasksEndDate);
        Tasks_Date_Search = findViewById(R.id.subTasks_Date_Search);

        Token = userSession.getUserToken();

        // Placeholder chart with empty categories and an empty "New Task" series; the first
        // successful response replaces its names and data.
        options = new HIOptions();
        HIChart chart = new HIChart();
        chart.setType("column");
        options.setChart(chart);

        title = new HITitle();
        title.setText("Average Requests");
        options.setTitle(title);

        HISubtitle subtitle = new HISubtitle();
        subtitle.setText("Source: www.company.example");
        options.setSubtitle(subtitle);

        HICredits credits = new HICredits();
        credits.setEnabled(false);
        options.setCredits(credits);

        HIExporting exporting = new HIExporting();
        exporting.setEnabled(false);
        options.setExporting(exporting);

        // The tooltip is shared across series and renders one HTML table row per series under a
        // header with the category, so with a single series it shows one row.
        HITooltip tooltip = new HITooltip();
        tooltip.setHeaderFormat("<span style=\"font-size:10px\">{point.key}</span><table>");
        tooltip.setPointFormat("<tr><td style=\"color:{series.color};padding:0\">{series.name}: </td>" +
                "<td style=\"padding:0\"><b>{point.y} </b></td></tr>");
        tooltip.setFooterFormat("</table>");
        tooltip.setShared(true);
        tooltip.setUseHTML(true);
        options.setTooltip(tooltip);

        HIPlotOptions plotOptions = new HIPlotOptions();
        plotOptions.setColumn(new HIColumn());
        plotOptions.getColumn().setPointPadding(0.2d);
        plotOptions.getColumn().setBorderWidth(0);
        options.setPlotOptions(plotOptions);

        xAxis = new HIXAxis();
        // The axis gets a copy of categoriesList, so later changes to categoriesList would not
        // reach the axis.
        categoriesList = new ArrayList<>();
        xAxis.setCategories(new ArrayList<String>(categoriesList));
        xAxis.setCrosshair(new HICrosshair());

        // Double-brace initialisation creates an anonymous ArrayList subclass that holds the
        // single axis.
        options.setXAxis(new ArrayList<HIXAxis>() {
            {
                add(xAxis);
            }
        });

        yAxis = new HIYAxis();
        // Counts are drawn from a zero baseline.
        yAxis.setMin(0);
        yAxis.setTitle(new HITitle());
        yAxis.getTitle().setText("");

        options.setYAxis(new ArrayList<HIYAxis>() {
            {
                add(yAxis);
            }
        });

        HIColumn column = new HIColumn();
        column.setName("New Task");
        CategoryCount = new ArrayList<>();
        column.setData(new ArrayList<Object>(CategoryCount));
        options.setSeries(new ArrayList<HISeries>(
                Arrays.asList(column)
        ));

        chartView.setOptions(options);

        // The picked date is written as day, month and year separated by dashes, matching the
        // dd-MM-yyyy pattern parsed later. monthOfYear is zero-based, so picking the third month
        // yields 2, which is written from 3.
        final DatePickerDialog startDateDialog = new DatePickerDialog(SubscriptionsUsers.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        TasksStartDate.setText(Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit(monthOfYear+1)
                                + "-" + Constants.checkDigit(year));
                        TasksStartDate.setError(null);
                    }
                }, mYear, mMonth, mDay);

        // Writes the same format as the start dialog; its minimum date is reset to the chosen
        // start date each time it opens.
        final DatePickerDialog endDateDialog = new DatePickerDialog(SubscriptionsUsers.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        TasksEndDate.setText(Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit(monthOfYear+1)
                                + "-" + Constants.checkDigit(year));
                        TasksEndDate.setError(null);
                    }
                }, mYear, mMonth, mDay);


        // A touch on the start field opens the picker instead of the keyboard; returning true
        // consumes the event so the EditText does not handle it.
        TasksStartDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // The earliest selectable start is a fixed day parsed from the string below and
                // applied on every open.
                SimpleDateFormat startDateFromasd = new SimpleDateFormat("dd-MM-yyyy");
                Date startdate = null;
                try {
                    startdate = startDateFromasd.parse("01-01-2015");

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                long timeStart = startdate.getTime();
                startDateDialog.getDatePicker().setMinDate(timeStart);
                startDateDialog.show();

                return true;
            }
        });

        // An end date can be picked only after a start date. The start text is parsed back with
        // the same pattern and becomes the picker's minimum, so an end chosen through the dialog
        // is never before the start.
        TasksEndDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Date date = null;
                String StartDate = TasksStartDate.getText().toString().trim();

                // With an empty start date, an error is set on the start field and focus moves
                // there instead of the end picker opening.
                if (StartDate.isEmpty()) {
                    TasksStartDate.setError("Select Start Date");
                    TasksStartDate.requestFocus();
                }else{
                    TasksStartDate.setError(null);
                    SimpleDateFormat startDateFrom = new SimpleDateFormat("dd-MM-yyyy");
                    try {
                        date = startDateFrom.parse(StartDate);
                    } catch (ParseException e) {
                        e.printStackTrace();

                    }

                    long tEndDate = date.getTime();
                    endDateDialog.getDatePicker().setMinDate(tEndDate);
                    endDateDialog.show();
                }

                return true;
            }
        });

        // "All Cities" always comes first, and its empty code is sent as an empty ServiceAreaID
        // rather than left out.
        list.add("All Cities");
        area_codes.put("All Cities", "");

      
         // The spinner is shown only when the session has profile data with an areas-of-operation
         // list. Otherwise the spinner and its label are hidden, and a Weeks request goes out with
         // area_code still null.
         if (userSession != null && userSession.getLoggedUserData() != null && userSession.getLoggedUserData().getData() != null) {

                if (userSession.getLoggedUserData().getData().getAreaOfOperations() != null) {

                    ArrayList<MyProfile.AreaOfOperations> AreaOfOperations = userSession.getLoggedUserData().getData().getAreaOfOperations();

                    for (int i = 0; i < AreaOfOperations.size(); i++) {

                        Object Areaobj = AreaOfOperations.get(i);
                        // Each area is serialized with Gson and reparsed with org.json so its
                        // fields can be read by the JSON names CityName and CityID.
                        String custData = new Gson().toJson(Areaobj);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(custData);
                            // An area with a CityName but no CityID still appears in the spinner
                            // but has no map entry. Selecting it sets area_code to null, so
                            // ServiceAreaID is left out.
                            if (jsonObject.has("CityName")) {
                                list.add( jsonObject.getString("CityName"));
                            }

                            if (jsonObject.has("CityName") && jsonObject.has("CityID")) {
                                area_codes.put(jsonObject.getString("CityName"),jsonObject.getString("CityID"));
                            }
                        } catch (JSONException e) {
                            // A malformed entry is skipped and the loop continues with the next
                            // area.
                            e.printStackTrace();
                        }
                    }

                    // No request is made in this branch; the load happens when the spinner reports
                    // its selection.
                    dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    area_spinner.setAdapter(dataAdapter);
                }else {
                    area_spinner_layout.setVisibility(View.GONE);
                    location_text.setVisibility(View.GONE);
                    getServiceData("Weeks", "1", area_code,false);
                }

            }else{
            area_spinner_layout.setVisibility(View.GONE);
            location_text.setVisibility(View.GONE);
            getServiceData("Weeks", "1", area_code,false);
        }

        // Each selection updates Area and area_code, clears the radio group and loads the weekly
        // view for that city.
        area_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, final int position, long id) {

                Area = area_spinner.getSelectedItem().toString();
                area_code = area_codes.get(Area);
                // When a button was checked, clearing it fires the radio listener with no checked
                // id. findViewById then gives null and indexOfChild returns -1, so no branch runs
                // and only the date fields are emptied, leaving the Weeks call below as the single
                // request.
                filterRadioGroup.clearCheck();
                getServiceData("Weeks", "1", area_code,false);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // Buttons map to requests by child position, not by ID: index 0 sends Weeks with 1, index
        // 1 sends Days with 15, and index 2 sends Months with 1. Reordering or inserting children
        // in the layout changes which request each button sends.
        filterRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Finds the currently checked radio button of the group
                int id = filterRadioGroup.getCheckedRadioButtonId();
                select = (RadioButton) findViewById(id);

                int index = filterRadioGroup.indexOfChild(select);
                // A period filter and a date range are exclusive, so picking a period blanks both
                // date fields.
                TasksStartDate.setText(null);
                TasksEndDate.setText(null);

                if (index == 0) {
                    getServiceData("Weeks", "1", area_code,false);
                } else if (index == 1 ) {
                    getServiceData("Days", "15", area_code,false);
                } else if (index == 2) {
                    getServiceData("Months", "1", area_code,false);
                }

            }
        });

        // Validates start then end, marking the first empty field. With both filled it sends the
        // raw field text as start and end, with date set to true.
        Tasks_Date_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String StartDate = TasksStartDate.getText().toString().trim();
                String EndDate = TasksEndDate.getText().toString().trim();

                if (StartDate.isEmpty()) {
                    TasksStartDate.setError("Select Start Date");
                    TasksStartDate.requestFocus();
                } else if (EndDate.isEmpty()) {
                    TasksEndDate.setError("Select End Date");
                    TasksEndDate.requestFocus();
                } else {
                    TasksStartDate.setError(null);
                    TasksEndDate.setError(null);
                    getServiceData(StartDate, EndDate, area_code,true);
                }
            }
        });

    }


    /**
     * Flag and Count change meaning with date. When date is false, Flag is the period key and
     * Count its length, so Days with 15 posts {"Days":"15","ServiceAreaID":...}. When date is true
     * they are the start and end strings, posted as StartDate and EndDate. The loader shown here
     * is hidden in each response and error branch.
     */
    public void getServiceData(final String Flag, final String Count, final String ServiceAreaID,final Boolean date) {

        loadingUtils.show();

        // One Volley queue is created on the first call and shared across later calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Constants.operationsSubscriptionsUsersCount,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray jsonArray = new JSONArray();
                        final ArrayList S_USERS = new ArrayList();
                        final ArrayList S_USERS_AliasName = new ArrayList();

                        try {

                            String code = response.getString("code");

                            // Only code S001 updates the chart. S002 shows a generic toast, V001
                            // and V002 show the session alert, and any other code toasts the
                            // response's data field.
                            if (code.equals("S001")) {

                                jsonArray = response.getJSONArray("data");
                                // The array is sized to the response so category i and value i
                                // stay paired, giving one column per alias.
                                Number[] S_USERS_COUNT = new Number[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = jsonArray.getJSONObject(i);

                                    // Each character in the bracket set (hyphen, plus, dot, caret,
                                    // colon, comma, underscore) becomes a space, so an alias such
                                    // as Care_Plus-Gold is shown as Care Plus Gold.
                                    String Status = json.getString("AliasName").replaceAll("[-+.^:,_]"," ");;
                                    S_USERS_AliasName.add(Status);

                                    String S_Count = json.getString("SubscriptionCount");
                                    S_USERS.add(S_Count);

                                    S_USERS_COUNT[i] = Integer.parseInt(json.getString("SubscriptionCount"));
                                }

                                // New axis objects replace the previous lists on options each
                                // time, so categories from an earlier response do not carry over.
                                xAxis = new HIXAxis();
                                xAxis.setCategories(new ArrayList<String>(S_USERS_AliasName));
                                xAxis.setCrosshair(new HICrosshair());

                                options.setXAxis(new ArrayList<HIXAxis>() {
                                    {
                                        add(xAxis);
                                    }
                                });

                                yAxis = new HIYAxis();
                                yAxis.setMin(0);
                                yAxis.setTitle(new HITitle());
                                yAxis.getTitle().setText("Count");

                                options.setYAxis(new ArrayList<HIYAxis>() {
                                    {
                                        add(yAxis);
                                    }
                                });

                                // The series name and title come from the request arguments, not
                                // the response. A date search names the range from the current
                                // field text, each known period gets a fixed label, and any other
                                // Flag is inserted as it is.
                                HIColumn column = new HIColumn();

                                if(date) {
                                    title.setText("Selected Dates Average Subscriptions");
                                    // The field text is read when the response arrives, so edits
                                    // made while the request is pending show up in the label.
                                    column.setName("Subscriptions Count By From "+ TasksStartDate.getText().toString().trim() + " to " + TasksEndDate.getText().toString().trim());
                                }else{
                                    if (Flag.equals("Weeks")) {
                                        title.setText("Weekly Average Subscriptions");
                                        column.setName("Subscriptions Count By Last Week");
                                    } else if (Flag.equals("Days")) {
                                        title.setText("Daily Average Subscriptions");
                                        column.setName("Subscriptions Count By Last 15 Days");
                                    } else if (Flag.equals("Months")) {
                                        title.setText("Monthly Average Subscriptions");
                                        column.setName("Subscriptions Count By Last Month");
                                    }else {
                                        title.setText(Flag+" Average Subscriptions");
                                        column.setName("Subscriptions Count By "+Flag);
                                    }
                                }

                                // An empty data array overrides whichever title was set above. The
                                // series is still replaced with an empty one, so the previous
                                // columns are cleared.
                                if (jsonArray.length() == 0){
                                    title.setText("Subscriptions Not Found On Selected Dates");
                                }

                                column.setData(new ArrayList<Object>(Arrays.asList(S_USERS_COUNT)));
                                options.setSeries(new ArrayList<HISeries>(
                                        Arrays.asList(column)
                                ));

                                // Setting options again redraws the view with the new axes, series
                                // and title.
                                chartView.setOptions(options);

                                loadingUtils.hide();

                            } else if (code.equals("S002")) {
                                Toast.makeText(context, "Something Went Wrong. Please Try Again.", Toast.LENGTH_SHORT).show();
                                loadingUtils.hide();
                            } else if (code.equals("V001") || code.equals("V002")) {
                                commonAlertDialog.showSessionAlert();
                                loadingUtils.hide();
                            } else {
                                Toast.makeText(context, response.getString("data"), Toast.LENGTH_SHORT).show();
                                loadingUtils.hide();
                            }



                        } catch (JSONException e) {
                            // A JSON error only logs and hides the loader, and the chart keeps its
                            // previous contents.
                            e.printStackTrace();
                            Log.e("ERROR", e.toString());
                            loadingUtils.hide();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.e("Error", error.toString());
                        error.printStackTrace();

                        // Volley's NoConnectionError is a subclass of NetworkError, so it is
                        // tested first and the later NetworkError branch catches only the
                        // remaining network failures. TimeoutError arrives after the single
                        // 10-second attempt set by the retry policy.
                        if (error instanceof TimeoutError) {

                            // Settings opens the wireless settings screen and closes this
                            // activity. Retry reopens this screen through ChangeActivityHelper
                            // instead of resending the request.
                            new AlertDialog.Builder(SubscriptionsUsers.this)
                                    .setTitle("No Internet..!")
                                    .setIcon(R.drawable.message)
                                    .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                                    .setCancelable(false)
                                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                            finish();
                                        }
                                    })
                                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            ChangeActivityHelper.changeActivity(SubscriptionsUsers.this, SubscriptionsUsers.class, true);
                                        }
                                    })
                                    .create()
                                    .show();

                            loadingUtils.hide();

                        } else if (error instanceof NoConnectionError) {

                            // Same dialog as the timeout case, except that Settings leaves this
                            // activity open.
                            new AlertDialog.Builder(SubscriptionsUsers.this)
                                    .setTitle("No Internet..!")
                                    .setIcon(R.drawable.message)
                                    .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                                    .setCancelable(false)
                                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                        }
                                    })
                                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            ChangeActivityHelper.changeActivity(SubscriptionsUsers.this, SubscriptionsUsers.class, true);
                                        }
                                    })
                                    .create()
                                    .show();

                            loadingUtils.hide();

                        } else if (error instanceof AuthFailureError) {

                            // Authentication failures go to the shared session alert.
                            commonAlertDialog.showSessionAlert();
                            loadingUtils.hide();

                        } else if (error instanceof ServerError) {

                            new AlertDialog.Builder(SubscriptionsUsers.this)
                                    .setTitle("Message")
                                    .setIcon(R.drawable.message)
                                    .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                                    .setCancelable(false)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Retry for a server error moves to the Operations
                                            // screen rather than reloading this one.
                                            ChangeActivityHelper.changeActivity(SubscriptionsUsers.this, Operations.class, true);
                                        }
                                    })
                                    .create()
                                    .show();

                            loadingUtils.hide();
                        } else if (error instanceof NetworkError) {

                            Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();

                            loadingUtils.hide();

                        } else if (error instanceof ParseError) {

                            // Retry reopens this screen and Cancel closes it.
                            new AlertDialog.Builder(SubscriptionsUsers.this)
                                    .setTitle("Message")
                                    .setIcon(R.drawable.message)
                                    .setCancelable(false)
                                    .setMessage(Constants.parsing_issue)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            ChangeActivityHelper.changeActivity(SubscriptionsUsers.this, SubscriptionsUsers.class, true);
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                                    .create()
                                    .show();

                            loadingUtils.hide();

                        } else {

                            // Any other Volley error type gets a generic toast.
                            Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        }
                    }
                }) {
            // Built at send time from the captured arguments; for a date search the dd-MM-yyyy
            // strings go out unchanged.
            @Override
            public byte[] getBody() {

                JSONObject jsonBody = new JSONObject();
                try {
                    if(date) {
                        jsonBody.put("StartDate", Flag);
                        jsonBody.put("EndDate", Count);
                    }else{
                        jsonBody.put(Flag, Count);
                    }

                    // org.json removes the key when the value is null, so requests made before a
                    // city is chosen carry no ServiceAreaID.
                    jsonBody.put("ServiceAreaID", ServiceAreaID);

                } catch (JSONException e){
                    e.printStackTrace();
                }

                Log.e("PostDetails", jsonBody.toString());
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                return jsonBody.toString().getBytes();
            }

            // Sends a JSON content type and the session token captured in onCreate.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("x-fiftyaccess-token", Token);
                return params;
            }
        };

        // 10000 ms timeout with 0 retries means one attempt only, and the backoff multiplier has
        // no effect.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        // A new request does not cancel an earlier one, so overlapping requests apply their
        // responses in arrival order.
        requestQueue.add(jsonObjectRequest);
    }


    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        int id = view.getId();
    }


    /**
     * Inflates the shared menu used by this screen.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    /**
     * The up arrow finishes this activity; Home goes to Operations, and Account and Settings open
     * their screens through ChangeActivityHelper. The item is always passed on to super.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (item.getItemId()) {
            // The single case has no break, but nothing else is in the switch, so control
            // continues to the id checks below.
            case android.R.id.home: {
                finish();
            }
        }

        if (id == R.id.Home) {
         ChangeActivityHelper.changeActivity(SubscriptionsUsers.this, Operations.class, true);
        }

        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(SubscriptionsUsers.this, MyAccount.class, false);
        }

        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(SubscriptionsUsers.this, Settings.class, false);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes this activity.
     */
    public void onBackPressed() {
        finish();
    }

    /**
     * Stops the queue's dispatcher threads when the screen is destroyed; the queue exists only if
     * a request was made.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

}

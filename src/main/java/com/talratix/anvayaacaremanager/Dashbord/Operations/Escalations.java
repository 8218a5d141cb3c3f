/*
 * Shows a column chart of escalation counts per service, fetched from a server with Volley and
 * drawn with Highcharts. onCreate builds an empty chart and wires the date pickers, period radio
 * group, city spinner and search button. Each of these calls getEscalationsCount with either a
 * period key and amount or a start and end date, plus the selected city ID. That method posts a
 * JSON body with the session token. Its response handler rebuilds the axes and the single series
 * on the shared options object and pushes them back to the chart view, while failures show dialogs
 * or toasts. The Nav and NavEs extras are passed on to MyEscalations, and the back and menu
 * actions route to other screens through ChangeActivityHelper.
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
import android.widget.Button;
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
import com.android.volley.RetryPolicy;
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
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.MyEscalations;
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

public class Escalations extends AppCompatActivity {
    /**
     * Session token read in onCreate; getHeaders reads this field when each request is sent, so it
     * must be set before the first getEscalationsCount call.
     */
    String Token = null;
    Context context = this;
    EditText esStartDate, esEndDate;
    RadioGroup esfilterRadioGroup;
    RadioButton Weeks, Days, Months, select;
    CommonAlertDialog commonAlertDialog;
    LoadingUtils loadingUtils;
    private int mYear, mMonth, mDay, mHour, mMinute;
    ImageView es_Date_Search;
    UserSession userSession;
    Spinner es_area_spinner;
    /**
     * Area is the spinner label last picked and area_code is its city ID from area_codes.
     * area_code stays null until a spinner selection happens, so a request made while the spinner
     * is hidden sends a null area.
     */
    String Area ,area_code;
    /**
     * Spinner labels in display order, starting with the placeholder entry added in onCreate.
     */
    final List<String> list = new ArrayList<>();
    /**
     * Maps each spinner label to its city ID; if two areas share a city name, the ID put last
     * wins.
     */
    final HashMap<String, String> area_codes = new HashMap<>();
    ArrayAdapter<String> dataAdapter = null;
    LinearLayout area_spinner_layout;
    TextView ah_location_text;
    Button ViewMyEsc;
    /**
     * NavEs and Nav keep these defaults when the screen starts without extras, and are forwarded
     * unchanged to MyEscalations.
     */
    String NavEs = "MyEscalations";
    String Nav;
    /**
     * options, title, xAxis and yAxis are fields so the response handler can change them and call
     * setOptions again. title is the same object set on options, so changing its text retitles the
     * chart on the next setOptions.
     */
    HIChartView chartView;
    HIOptions options;
    HITitle title;
    HIXAxis xAxis;
    HIYAxis yAxis;
    /**
     * Both lists start empty and only seed the blank chart shown before the first response.
     */
    ArrayList<String> CategoryCount;
    ArrayList<String> categoriesList;
    /**
     * Created on the first getEscalationsCount call and reused by every later call; stopped in
     * onDestroy.
     */
    private RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_escalations);
        // Progress
        loadingUtils = new LoadingUtils(Escalations.this);
        //Singleton
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        // Used for the session alert that is shown on codes V001 and V002 and on AuthFailureError.
        commonAlertDialog = new CommonAlertDialog(Escalations.this);

        // The action bar can be absent under some themes, so the up arrow is enabled only when it
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ViewMyEsc = findViewById(R.id.ViewMyEsc);

        es_Date_Search = findViewById(R.id.es_Date_Search);

        esStartDate = findViewById(R.id.esStartDate);
        esEndDate = findViewById(R.id.esEndDate);

        Weeks = findViewById(R.id.Weeks);
        Days = findViewById(R.id.Days);
        Months = findViewById(R.id.Months);

        esfilterRadioGroup = findViewById(R.id.esfilterRadioGroup);
        es_area_spinner = findViewById(R.id.es_area_spinner);
        
        ah_location_text = findViewById(R.id.ah_location_text);
        area_spinner_layout = findViewById(R.id.area_spinner_layout);

        Token = userSession.getUserToken();
        Bundle extras = getIntent().getExtras();
        // Without extras, both tags get fixed defaults. With extras, Bundle.getString returns null
        // for any key that is missing, so either tag may become null.
        if (extras == null) {
            Nav = "Operations";
            NavEs = "MyEscalations";
        } else {
            Nav = extras.getString("Nav");
            NavEs = extras.getString("NavEs");
        }

        ViewMyEsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle nav = new Bundle();
                nav.putString("Nav", Nav);
                nav.putString("NavEs", NavEs);
                // Hands both navigation tags to MyEscalations so that screen receives the same
                // values this one was given.
                ChangeActivityHelper.changeActivity(Escalations.this, MyEscalations.class, true, nav);
            }
        });

        // Chart Start Here
        chartView = findViewById(R.id.eshc1);

        // One options object is built here and mutated by every response. The chart starts with no
        // categories and an empty series so the view can render before data arrives.
        options = new HIOptions();

        HIChart chart = new HIChart();
        chart.setType("column");
        options.setChart(chart);

        title = new HITitle();
        title.setText("Average Requests");
        options.setTitle(title);

        HISubtitle subtitle = new HISubtitle();
        subtitle.setText("Source: www.eldercare.example");
        options.setSubtitle(subtitle);

        HICredits credits = new HICredits();
        credits.setEnabled(false);
        options.setCredits(credits);

        HIExporting exporting = new HIExporting();
        exporting.setEnabled(false);
        options.setExporting(exporting);

        HITooltip tooltip = new HITooltip();
        // The shared tooltip builds one HTML table: the header shows the category key, and each
        // series adds a row with its colour, name and y value. useHTML is needed for this table
        // markup to render.
        tooltip.setHeaderFormat("<span style=\"font-size:10px\">{point.key}</span><table>");
        tooltip.setPointFormat("<tr><td style=\"color:{series.color};padding:0\">{series.name}: </td><td style=\"padding:0\"><b>{point.y} </b></td></tr>");
        tooltip.setFooterFormat("</table>");
        tooltip.setShared(true);
        tooltip.setUseHTML(true);
        options.setTooltip(tooltip);

        HIPlotOptions plotOptions = new HIPlotOptions();
        plotOptions.setColumn(new HIColumn());
        // Columns are spaced with 0.2 point padding and drawn without borders.
        plotOptions.getColumn().setPointPadding(0.2);
        plotOptions.getColumn().setBorderWidth(0);
        options.setPlotOptions(plotOptions);

        xAxis = new HIXAxis();
        categoriesList = new ArrayList<String>();
        xAxis.setCategories(new ArrayList<String>(categoriesList));
        xAxis.setCrosshair(new HICrosshair());
        // Highcharts takes a list of x axes, so the single axis is wrapped in a one-element
        // anonymous list; the y axis below is handled the same way.
        options.setXAxis(new ArrayList<HIXAxis>() {{
            add(xAxis);
        }});

        yAxis = new HIYAxis();
        // A minimum of 0 keeps the count scale anchored at zero even when all values are large.
        yAxis.setMin(0);
        yAxis.setTitle(new HITitle());
        yAxis.getTitle().setText("");
        options.setYAxis(new ArrayList<HIYAxis>() {{
            add(yAxis);
        }});

        HIColumn column = new HIColumn();
        column.setName("New Task");
        CategoryCount = new ArrayList<>();
        // The empty series is replaced by the first successful response.
        column.setData(new ArrayList<>(CategoryCount));
        options.setSeries(new ArrayList<>(Arrays.asList(column)));
        
        chartView.setOptions(options);
        //Chart End Here

        final DatePickerDialog startDateDialog = new DatePickerDialog(Escalations.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The picker reports a zero-based month, so 1 is added; for example
                        // monthOfYear 0 is written as month 1. The parts are joined day-month-year
                        // with dashes to match the dd-MM-yyyy pattern that the end-date touch
                        // handler parses.
                        esStartDate.setText(Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit(monthOfYear + 1) + "-"
                                + Constants.checkDigit(year));
                        // Clears an error left by the search or end-date validation once a date is
                        // chosen.
                        esStartDate.setError(null);
                    }
                }, mYear, mMonth, mDay);

        // A separate dialog is used so its minimum date can follow whichever start date is
        // currently chosen.
        final DatePickerDialog endDateDialog = new DatePickerDialog(Escalations.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        esEndDate.setText(Constants.checkDigit(dayOfMonth) + "-" + Constants.checkDigit(monthOfYear + 1) + "-" + Constants.checkDigit(year));
                        esEndDate.setError(null);
                    }
                }, mYear, mMonth, mDay);


        // Touching the field opens the picker instead of allowing typing; returning true consumes
        // the touch.
        esStartDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The earliest selectable start date is fixed. It is parsed in the device time
                // zone to epoch milliseconds for setMinDate and reapplied on each touch.
                String myDate = "01-01-2015";
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date d = null;
                try {
                    d = sdf.parse(myDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long milliseconds = d.getTime();
                startDateDialog.getDatePicker().setMinDate(milliseconds);
                startDateDialog.show();
                return true;
            }
        });

        esEndDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The end picker opens only after a start date exists; otherwise the start field
                // shows an error and takes focus.
                String StartDate = esStartDate.getText().toString().trim();
                if (StartDate.isEmpty()) {
                    esStartDate.setError("Select Start Date");
                    esStartDate.requestFocus();
                } else {
                    esStartDate.setError(null);
                    // The start text is parsed with the same pattern onDateSet writes, so the end
                    // picker's minimum is the chosen start day and an end date before the start
                    // cannot be picked.
                    String myDate = StartDate;
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                    Date d = null;
                    try {
                        d = sdf.parse(myDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long milliseconds = d.getTime();
                    endDateDialog.getDatePicker().setMinDate(milliseconds);
                    endDateDialog.show();
                }
                return true;
            }
        });

        //Set Area code
        list.add("All Cities Here");
        // The placeholder is always first and maps to an empty ID, so choosing it sends an empty
        // ServiceAreaID.
        area_codes.put("All Cities Here", "");

        // If any link in session, logged user data, data or areas list is null, the spinner and
        // its label are hidden. One weekly request is then sent directly with area_code still
        // null, because no spinner selection will ever fire.
        if (userSession != null) {
            if (userSession.getLoggedUserData() != null) {
                if (userSession.getLoggedUserData().getData() != null) {
                    if (userSession.getLoggedUserData().getData().getAreaOfOperations() != null) {
                        ArrayList<MyProfile.AreaOfOperations> area = userSession.getLoggedUserData().getData().getAreaOfOperations();
                        for (int k = 0; k < area.size(); k++) {
                            // Each area item is serialised with Gson and reparsed as a JSONObject
                            // so CityName and CityID can be read by key. Items without CityName
                            // are left out of the spinner, and an item with a name but no CityID
                            // is listed but maps to null.
                            String json = new Gson().toJson(area.get(k));
                            try {
                                JSONObject obj = new JSONObject(json);
                                if (obj.has("CityName")) {
                                    String CityName = obj.getString("CityName");
                                    list.add(CityName);
                                }
                                if (obj.has("CityName") && obj.has("CityID")) {
                                    area_codes.put(obj.getString("CityName"), obj.getString("CityID"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Setting the adapter makes the spinner report its initial selection of
                        // position 0 to onItemSelected, and that call sends the first request;
                        // this branch therefore makes no direct call.
                        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        es_area_spinner.setAdapter(dataAdapter);
                    } else {
                        area_spinner_layout.setVisibility(View.GONE);
                        ah_location_text.setVisibility(View.GONE);
                        getEscalationsCount("Weeks", "1", area_code, false);
                    }
                } else {
                    area_spinner_layout.setVisibility(View.GONE);
                    ah_location_text.setVisibility(View.GONE);
                    getEscalationsCount("Weeks", "1", area_code, false);
                }
            } else {
                area_spinner_layout.setVisibility(View.GONE);
                ah_location_text.setVisibility(View.GONE);
                getEscalationsCount("Weeks", "1", area_code, false);
            }
        } else {
            area_spinner_layout.setVisibility(View.GONE);
            ah_location_text.setVisibility(View.GONE);
            getEscalationsCount("Weeks", "1", area_code, false);
        }

        es_area_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label is looked up in area_codes; picking the placeholder yields an empty
                // ID, and a name stored without an ID yields null.
                Area = es_area_spinner.getSelectedItem().toString();
                area_code = area_codes.get(Area);
                // If a period button was checked, clearCheck fires the group listener with no
                // checked id. findViewById then returns null and indexOfChild gives -1, so that
                // listener only clears the date fields and sends no request.
                esfilterRadioGroup.clearCheck();
                // Every area change reloads the default weekly view (Weeks, 1) for the new city.
                getEscalationsCount("Weeks", "1", area_code, false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        esfilterRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // get selected radio button from radioGroup
                int selectedId = esfilterRadioGroup.getCheckedRadioButtonId();
                // find the radiobutton by returned id
                select = findViewById(selectedId);
                // The choice is made by the button's position inside the group, not by its id, so
                // it depends on the child order in the layout.
                int selectedIndex = esfilterRadioGroup.indexOfChild(select);
                // Picking a period discards any chosen dates, so a later date search needs both
                // dates picked again.
                esStartDate.setText(null);
                esEndDate.setText(null);
                Boolean Flag = false;
                // Index 0 sends Weeks with 1, index 1 sends Days with 15 and index 2 sends Months
                // with 1. Index -1, which follows clearCheck, sends nothing.
                if (selectedIndex == 0) {
                    getEscalationsCount("Weeks", "1", area_code, Flag);
                } else if (selectedIndex == 1) {
                    getEscalationsCount("Days", "15", area_code, Flag);
                } else if (selectedIndex == 2) {
                    getEscalationsCount("Months", "1", area_code, Flag);
                }
            }
        });

        es_Date_Search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Start_Date = esStartDate.getText().toString().trim();
                String End_Date = esEndDate.getText().toString().trim();
                // The start date is checked first, so when both fields are empty only the start
                // field shows an error.
                if (Start_Date.isEmpty()) {
                    esStartDate.setError("Select Start Date");
                    esStartDate.requestFocus();
                } else if (End_Date.isEmpty()) {
                    esEndDate.setError("Select End Date");
                    esEndDate.requestFocus();
                } else {
                    esStartDate.setError(null);
                    esEndDate.setError(null);
                    Boolean Flag = true;
                    // The dates go in the Flag and Count positions with date set to true, so
                    // getBody sends them as StartDate and EndDate.
                    getEscalationsCount(Start_Date, End_Date, area_code, Flag);
                }
            }
        });
    }

    // Get Escalations Count By Service
    public void getEscalationsCount(String Flag, String Count, String ServiceAreaID, Boolean date) {
        // Flag and Count change meaning with date. With date false, Flag is the period key and
        // Count its amount; for example Days and 15 become the pair "Days":"15". With date true,
        // they are the start and end date strings. The loading view shown here is hidden in each
        // response and error branch.
        loadingUtils.show();
        // Getting the Request Queue Start
        if (requestQueue == null) {
            // The queue is created only once and kept in the field, so repeated filter changes
            // share one set of dispatcher threads.
            requestQueue = Volley.newRequestQueue(context);
        }
        RequestQueue queue = requestQueue;
        // Create Json Request Object
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.ViewEscalationCount, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ArrayList<String> countList = new ArrayList<>();
                // nameList becomes the x-axis categories, in the same order as the values placed
                // in numbers.
                ArrayList<String> nameList = new ArrayList<>();
                try {
                    String code = response.getString("code");
                    JSONArray jsonArray = new JSONArray();
                    // Only S001 draws the chart. S002 shows a generic toast, V001 and V002 show
                    // the session alert, and any other code shows the response's data text as a
                    // toast.
                    if (code.equals("S001")) {
                        jsonArray = response.getJSONArray("data");
                        // numbers has one slot per data item and each slot is filled in the loop
                        // below.
                        Number[] numbers = new Number[jsonArray.length()];

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String Name = jsonObject.getString("AliasName");
                            // Each character in the class becomes a space on its own, so
                            // "Home_Care-Visit" becomes "Home Care Visit" and "a--b" becomes "a
                            // b".
                            Name = Name.replaceAll("[-+.^:,_]", " ");
                            nameList.add(Name);
                            countList.add(jsonObject.getString("EscalationsCount"));
                            // EscalationsCount is read as text and parsed as an int, so "12"
                            // becomes 12. A non-integer value throws NumberFormatException, which
                            // the JSONException handler below does not catch.
                            Integer myInteger = Integer.parseInt(jsonObject.getString("EscalationsCount"));
                            numbers[i] = myInteger;
                        }

                        // New axis objects replace the previous ones on each response so the
                        // categories always match the current data; the fields are updated to
                        // point at them.
                        xAxis = new HIXAxis();
                        xAxis.setCategories(new ArrayList<String>(nameList));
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
                        // In date mode the series name reads the date fields when the response
                        // arrives, not the values that were sent.
                        if (date){
                            title.setText("Selected Dates Average Requests");
                            column.setName("Service Count By From " + esStartDate.getText().toString().trim() + " to " + esEndDate.getText().toString().trim());
                        }else {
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
                                // An unknown key falls back to its own text; for example Flag
                                // "Years" gives the title "Years Average Requests".
                                title.setText(Flag + " Average Requests");
                                column.setName("Service Count By " + Flag);
                            }
                        }
                        // An empty data array overrides whichever title was set above, and the
                        // chart shows no columns.
                        if (numbers.length == 0){
                            title.setText("Request Not Found On Selected Dates");
                        }
                        column.setData(new ArrayList<Number>(Arrays.asList(numbers)));
                        options.setSeries(new ArrayList<>(Arrays.asList(column)));

                        // Re-applying the mutated options redraws the chart with the new axes,
                        // series and title.
                        chartView.setOptions(options);

                        loadingUtils.hide();
                    } else if (code.equals("S002")) {
                        Toast.makeText(context, "Something Went Wrong. Please Try Again.", Toast.LENGTH_SHORT).show();
                        loadingUtils.hide();
                    } else {
                        if (code.equals("V001") || code.equals("V002")) {
                            commonAlertDialog.showSessionAlert();
                            loadingUtils.hide();
                        } else {
                            // For codes other than S001, S002, V001 and V002, the message comes
                            // from the data field.
                            String Error = response.getString("data");
                            Toast.makeText(context, Error, Toast.LENGTH_SHORT).show();
                            loadingUtils.hide();
                        }
                    }
                } catch (JSONException e) {
                    // A JSON failure only logs and hides the loading view; the user sees no
                    // message and the chart keeps its previous data.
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
                // The branch order matters: in Volley, NoConnectionError extends NetworkError, so
                // it must be tested first or it would fall into the plain Network Error toast.
                if (error instanceof TimeoutError) {
                    AlertDialog alertDialog = new AlertDialog.Builder(Escalations.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The timeout dialog's Settings button opens wireless settings
                                    // and also finishes this screen, while the no-connection
                                    // dialog below leaves it open.
                                    Escalations.this.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                    Escalations.this.finish();
                                }
                            }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry restarts this activity instead of resending the
                                    // request, so onCreate runs again and the default request is
                                    // made afresh.
                                    ChangeActivityHelper.changeActivity(Escalations.this, Escalations.class, true);
                                }
                            })
                            .create();
                    alertDialog.show();
                    loadingUtils.hide();
                } else if (error instanceof NoConnectionError) {
                    AlertDialog alertDialog = new AlertDialog.Builder(Escalations.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Escalations.this.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                }
                            }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChangeActivityHelper.changeActivity(Escalations.this, Escalations.class, true);
                                }
                            })
                            .create();
                    alertDialog.show();
                    loadingUtils.hide();
                } else if (error instanceof AuthFailureError) {
                    // An auth failure gets the same session alert as codes V001 and V002.
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();
                } else if (error instanceof ServerError) {
                    AlertDialog alertDialog = new AlertDialog.Builder(Escalations.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChangeActivityHelper.changeActivity(Escalations.this, Escalations.class, true);
                                }
                            })
                            .create();
                    alertDialog.show();
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                } else if (error instanceof ParseError) {
                    AlertDialog alertDialog = new AlertDialog.Builder(Escalations.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChangeActivityHelper.changeActivity(Escalations.this, Escalations.class, true);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // finishAffinity closes this activity and the activities below
                                    // it in the task that share its affinity.
                                    Escalations.this.finishAffinity();
                                }
                            })
                            .create();
                    alertDialog.show();
                    loadingUtils.hide();
                } else {
                    // Any other VolleyError type ends here with a generic toast.
                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                // The body is built when Volley sends the request, from the captured arguments.
                // Android's JSONObject.put drops a key whose value is null, so a null
                // ServiceAreaID leaves that key out rather than sending it empty.
                JSONObject postDetails = new JSONObject();
                try {
                    if (date){
                        postDetails.put("StartDate", Flag);
                        postDetails.put("EndDate", Count);
                    }else {
                        postDetails.put(Flag, Count);
                    }
                    postDetails.put("ServiceAreaID", ServiceAreaID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("PostDetails", postDetails.toString());
                // Android's default charset is UTF-8, so the JSON text is sent as UTF-8 bytes.
                return postDetails.toString().getBytes();
            }

            // Passing some request headers
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Content-Type is set explicitly next to the session token, which is read from
                // Token each time the request is sent.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }
        };
        // Creating Time Out
        int socketTimeout = 10000;
        // A 10000 ms timeout with zero retries means exactly one attempt; if it runs out, the
        // TimeoutError dialog appears. The backoff multiplier has no effect when there are no
        // retries.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        request.setRetryPolicy(policy);

        // Volley delivers both listeners on the main thread, which is why they can update the
        // views and chart directly.
        queue.add(request);
    }

    /**
     * Reads the clicked button's checked state and matches its id, but each case only breaks;
     * requests are sent by the radio group's change listener.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.Weeks:
                break;
            case R.id.Days:
                break;
            case R.id.Months:
                break;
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
        // The up arrow and the Home item both open Operations. Each id is checked in its own if,
        // and super is always called afterwards.
        int id = item.getItemId();
        if (item.getItemId() == android.R.id.home) {
            ChangeActivityHelper.changeActivity(this, Operations.class, true);
        }
        if (id == R.id.Home) {
            ChangeActivityHelper.changeActivity(this, Operations.class, true);
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(this, MyAccount.class, true);
        }

        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(this, Settings.class, true);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The queue exists only if a request was made, so it is stopped only when it is set.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never pops to the previous screen; it always opens Operations through the helper.
        ChangeActivityHelper.changeActivity(this, Operations.class, true);
    }
}

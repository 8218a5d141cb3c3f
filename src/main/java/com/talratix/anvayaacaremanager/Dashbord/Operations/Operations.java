/*
 * Runs the operations dashboard. Once a session token is present, startup chains three server
 * calls: checkVersion first, then home to reload the profile, then loadUI and taskCount to draw
 * the screen. The profile sets the check button, starts location tracking, fills the city spinner
 * and sets the drawer header. The spinner and the Today/Month radio buttons each call taskCount,
 * which posts to the task-count endpoint and redraws the Highcharts variable pie and the category
 * grid. Check-in and check-out post the stored coordinates and, on success, rerun home so the
 * button flips. The token, checkInType, area_code, the chart option objects and one Volley queue
 * are shared through fields.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.CategoriesAdaptor;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.AppInfo;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.MyProfile;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models.CheckIn_Out;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models.Logout;
import com.talratix.anvayaacaremanager.Dashbord.ChangePassword;
import com.talratix.anvayaacaremanager.Dashbord.Chat.ChatList;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.shared.LocationTimeInterval;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.CompletedTaskList;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Constants.InputStreamVolleyRequest;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.CompOffs;
import com.talratix.anvayaacaremanager.Dashbord.LocationService;
import com.talratix.anvayaacaremanager.Dashbord.Login.CM_Login;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.PermissionUtils;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.Dashbord.Survey.SurveyDatabaseHelper;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.highsoft.highcharts.common.hichartsclasses.HICredits;
import com.highsoft.highcharts.common.hichartsclasses.HIExporting;
import com.highsoft.highcharts.common.hichartsclasses.HIOptions;
import com.highsoft.highcharts.common.hichartsclasses.HITitle;
import com.highsoft.highcharts.common.hichartsclasses.HITooltip;
import com.highsoft.highcharts.common.hichartsclasses.HIVariablepie;
import com.highsoft.highcharts.core.HIChartView;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that also acts as the drawer item listener, the GoogleApiClient connection callbacks
 * and the PermissionUtils result callback, so each of those sources calls back into this one
 * instance.
 */
public class Operations extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ActivityCompat.OnRequestPermissionsResultCallback,
        PermissionUtils.PermissionResultCallback {
    /**
     * Request code 1, the same number passed to permissionUtils.check_permission in onCreate, so
     * results for that request reach the default branch of onRequestPermissionsResult.
     */
    public static int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    /**
     * Values copied into fields. Token, UserName, Role, DeviceToken and EmployeeID are read once
     * from UserSession in onCreate. loadUI refills the profile fields. checkInType holds the
     * server's last check state, "Check-In" or "Check-Out", which the check button reads.
     * ResetPassword starts as "No", so the reset prompt stays off unless a profile sends "Yes".
     */
    String FirstName, LastName, EmailID, ProfielPicImageURL, Status, Token, Role, UserName = "Not Found", DeviceToken, EmployeeID, ResetPassword = "No",checkInType,Area,area_code;
    Context context = this;
    ImageView proPic;
    RadioGroup activityHistoryFilterRadioGroup;
    RadioButton Today,Month,select;
    LoadingUtils loadingUtils;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    CommonAlertDialog commonAlertDialog;
    TextView userName,email;
    /**
     * Permissions requested together at startup. onCreate fills the list before check_permission
     * runs.
     */
    ArrayList<String> permissions=new ArrayList<>();
    PermissionUtils permissionUtils;
    /**
     * Request code 123. onRequestPermissionsResult handles it in its own case, and every other
     * code goes to the default branch.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Grid labels, paired by index with CategoriesIcon. The grid click handler switches on the
     * label at the clicked position, so both arrays must keep the same order and length.
     */
    String[] strCategoriesName = {"My Team","Emergency", "Activity History","Productivity", "Escalations", "Subscriptions"};
    int[] CategoriesIcon = {R.drawable.my_team, R.drawable.eme_gif,R.drawable.activity,  R.drawable.productivity, R.drawable.escalations, R.drawable.subscriptions};
    /**
     * Static so getObject can return the helper without an instance. It stays null until onCreate
     * reaches the branch taken with a non-blank token.
     */
    static SurveyDatabaseHelper myDb;
    GridView operations_gridview;
    Button checkbtn;
    String Url,emailId = "Not Found";
    boolean isPermissionGranted;
    /**
     * Emergency badge count kept as a string. A task-count response without an Emergency key keeps
     * the previous value, which starts at "0".
     */
    String EmergencyCount = "0";
    int count;
    /**
     * Data object from the last S001 task-count response. The slice loop checks key presence
     * against it.
     */
    JSONObject Data_2 = new JSONObject();
    ArrayAdapter<String> dataAdapter = null;
    TextView operations_locations_text,check_in_text;
    LinearLayout area_spinner_layout;

    LocationManager mLocationManager;
    Spinner area_spinner;
    /**
     * Spinner entries, with the map from each name to its CityID. loadUI clears the list and puts
     * "All Cities Here" first, mapped to an empty ID. The map is never cleared, so a name repeated
     * in the area list keeps the last CityID put.
     */
    final List<String> list = new ArrayList<String>();
    final HashMap<String,String> area_codes = new HashMap<String, String>();

    /**
     * Set by the first back press and cleared by a runnable posted 2000 ms later. A second press
     * while it is true leaves the app.
     */
    boolean doubleBackToExitPressedOnce = false;
  InputStreamVolleyRequest request;
    private final static String TAG = "Contacts";
    /**
     * Request codes: 1000 for the Play services error dialog and 2000 for the location settings
     * resolution dialog.
     */
    static final private int PLAY_SERVICES_REQUEST = 1000;
    private final static int REQUEST_CHECK_SETTINGS = 2000;
    /**
     * Null Location, returned by getLastKnownLocation when neither location permission is granted.
     */
    private static final Location TODO = null;
  private GoogleApiClient mGoogleApiClient;
  /**
   * Chart objects created in onCreate and reused by every taskCount response. title and series1
   * are changed in place, then the series list is rebuilt and passed to chartView again to redraw.
   */
  HITitle title;
  HIVariablepie series1;
  HIChartView chartView;
  long CheckInTime;
  HITooltip tooltip;
  private final static String PREFRENCES_NAME = "myprefrences";
    HIOptions options;

  private Location mLastLocation;
  private static final int REQUEST = 112;
    /**
     * Coordinates of the best last-known fix found in onCreate. They are used only to look up and
     * save the city name; check-in reads its coordinates from preferences instead.
     */
    double latitude,longitude;

    /**
     * Sets up the screen in one pass but waits for the server for data. Without a token only the
     * session alert shows. Otherwise it wires the drawer, chart and listeners and ends by calling
     * checkVersion, which leads to home, loadUI and taskCount in turn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_operations);
        // Asks for location, phone and storage permissions up front with request code 1. The
        // results come back through onRequestPermissionsResult, which forwards them to
        // permissionUtils.
        permissionUtils=new PermissionUtils(this);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.CALL_PHONE);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionUtils.check_permission(permissions,"Need GPS permission for getting your location",1);
        loadingUtils = new LoadingUtils(this);
        // Session and preferences come from the application object rather than being created here,
        // so values stored through them outlive this activity.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        commonAlertDialog = new CommonAlertDialog(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Token is read once here. checkVersion and taskCount later use it as their header, while
        // home, updateCheckInCheckOut and logoutUser read userSession.getUserToken() when each
        // call is made.
        Token = userSession.getUserToken();
        UserName = userSession.getUserName();
        Role = userSession.getUserRole();
        DeviceToken = userSession.getDeviceToken();
        EmployeeID = userSession.getUserID();
        checkbtn = (Button) findViewById(R.id.checkbtn);
        check_in_text = findViewById(R.id.check_in_text);
        // A blank token (null, empty or whitespace) stops setup here. None of the views below get
        // listeners and no server request is made.
        if (StringUtils.isBlank(Token)) {
            commonAlertDialog.showSessionAlert();
        } else {
            FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            });
            fab.setVisibility(View.GONE);
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.ope_drawer_layout);
            // The toggle ties the toolbar's navigation button to the drawer. syncState sets the
            // icon to match whether the drawer is open.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            toggle.syncState();
            // Creates the shared survey database helper that getObject returns.
            myDb = new SurveyDatabaseHelper(this, " ", null, 1);
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            // A null tint list stops NavigationView from recoloring the menu icons, so each
            // drawable keeps its own colors.
            navigationView.setItemIconTintList(null);
            // Header view 0 holds the name, email and picture views that loadUI fills.
            View navHeaderView = navigationView.getHeaderView(0);
            operations_locations_text = (TextView) findViewById(R.id.operations_locations_text);
            userName = (TextView) navHeaderView.findViewById(R.id.opeName);
            email = (TextView) navHeaderView.findViewById(R.id.opeEmail);
            proPic = (ImageView) navHeaderView.findViewById(R.id.opeProfileImage);
            area_spinner_layout = (LinearLayout) findViewById(R.id.area_spinner_layout);
            area_spinner = (Spinner) findViewById(R.id.area_spinner);
            activityHistoryFilterRadioGroup = (RadioGroup) findViewById(R.id.activityHistoryFilterRadioGroup);
            Today = (RadioButton) findViewById(R.id.Today);
            Month = (RadioButton) findViewById(R.id.Month);
            chartView=(HIChartView)findViewById(R.id.hc);
            // Registers the variable-pie plugin that the HIVariablepie series needs, before any
            // options are set.
            chartView.plugins = new ArrayList<String>(Arrays.asList("variable-pie"));

   // One HIOptions object, kept in a field and mutated by each taskCount response.
   options  = new HIOptions();

   title=new HITitle();
   options.setTitle(title);
   tooltip = new HITooltip();
   // The tooltip shows each slice's name and count through {point.name} and {point.y}. Setting
   // useHTML lets the span and bold markup in these format strings render.
   tooltip.setHeaderFormat("");
   tooltip.setPointFormat("<span style=\"color:{point.color}\"></span> <b> {point.name}</b><br/>Total Count : <b>{point.y}");
   tooltip.setFooterFormat("</table>");
   tooltip.setShared(true);
   tooltip.setUseHTML(true);
   options.setTooltip(tooltip);
        HICredits credits = new HICredits();
        // The credits label and the export menu are both turned off.
        credits.setEnabled(false);
        options.setCredits(credits);
        HIExporting exporting = new HIExporting();
        exporting.setEnabled(false);
        options.setExporting(exporting);

        // data for series one
   series1 = new HIVariablepie();
   // Each slice is at least 10 px, and a 40% inner size draws the pie as a ring.
   series1.setMinPointSize(10);
   series1.setInnerSize("40%");
   series1.setZMin(0);
   series1.setName("Tasks");
   ArrayList XList = new ArrayList();
   XList.add("Requested");
   XList.add("Procressing");
   XList.add("Pending");
   XList.add("Rescheduled");
   XList.add("Completed");
   XList.add("Emergency");
   // The chart starts with an empty series, so nothing is drawn until the first S001 task-count
   // response replaces the data.
   final ArrayList<Map<String,Object>> SeriesData1 = new ArrayList<Map<String,Object>>();
   series1.setData(SeriesData1);
   options.setSeries(new ArrayList(Arrays.asList(new HIVariablepie[]{series1})));
   chartView.setOptions(options);
    // A GoogleApiClient is built only when Play services report SUCCESS. Otherwise
    // checkPlayServices has already shown a dialog or finished the activity.
    if (checkPlayServices()) {
      buildGoogleApiClient();
     }
        // Only a non-null fix updates latitude and longitude and runs the geocoder lookup. With no
        // fix or no permission the fields stay 0.0 and no city is saved.
        Location location = getLastKnownLocation();
        if (location != null) {
            latitude=location.getLatitude();
            longitude=location.getLongitude();
            getAddress();
        }
        // The loader is shown here and stays up through checkVersion, home and loadUI. A taskCount
        // response or one of the error paths hides it.
        loadingUtils.show();
            // Each selection turns the city name into its CityID through area_codes, clears the
            // radio group and reloads the month counts for that area. "All Cities Here" gives an
            // empty ID, and a name missing from the map gives null. Setting the adapter in loadUI
            // makes the spinner report its first entry, which sends the first count request when
            // there are several areas.
            area_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                    Area = area_spinner.getSelectedItem().toString();
                    area_code=area_codes.get(Area);

                    // clearCheck fires the radio listener with nothing checked.
                    // getCheckedRadioButtonId returns -1, findViewById(-1) returns null and
                    // indexOfChild(null) returns -1, so neither switch case runs. Only the
                    // taskCount call below is sent.
                    activityHistoryFilterRadioGroup.clearCheck();
                    taskCount("Month",area_code);
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        activityHistoryFilterRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The flag is chosen by the checked button's position among the group's children,
                // not by its id. Index 0 sends "Today" and index 1 sends "Month", each with the
                // current area_code. Reordering the children in the layout changes which flag a
                // button sends.
                int selectedId = activityHistoryFilterRadioGroup.getCheckedRadioButtonId();
                select = (RadioButton) findViewById(selectedId);
                int radioId = activityHistoryFilterRadioGroup.indexOfChild(select);
                switch (radioId) {
                    case 0:
                        taskCount("Today",area_code);
                        break;
                    case 1:
                        taskCount("Month",area_code);
                        break;

                }
            }
        });
        // Starts the server chain. The profile is loaded only from inside checkVersion's callback.
        checkVersion();
        // Acts on checkInType from the last profile. "Check-In" means the user is checked in, so a
        // press asks for confirmation before sending "Check-Out". "Check-Out" sends "Check-In" at
        // once. While checkInType is still null, before the profile arrives, a press does nothing.
        checkbtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Coordinates come from the "Lat" and "Long" preferences. A null or empty
                // preference leaves the previous Lat or Lng unchanged, and both start at 0.
                if (preferencesUtil.getPreferences("Lat")!=null && !preferencesUtil.getPreferences("Lat").equals("")) {
                    Lat = Double.parseDouble(preferencesUtil.getPreferences("Lat"));
                }
                if (preferencesUtil.getPreferences("Long")!=null && !preferencesUtil.getPreferences("Long").equals("")) {
                   Lng = Double.parseDouble(preferencesUtil.getPreferences("Long"));
                }
                if("Check-In".equals(checkInType)){
                    if(Operations.this != null) {
                        // The dialog cannot be cancelled. Only Yes sends "Check-Out"; No just
                        // closes it.
                        AlertDialog dialog = new AlertDialog.Builder(Operations.this)
                                .setTitle("Alert").setIcon(R.drawable.message).setCancelable(false)
                                .setMessage("Are you sure want to Check Out...!")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        updateCheckInCheckOut("Check-Out");
                                    }
                                })
                                .setNegativeButton("No", null).create();
                        dialog.show();
                    }

                }else if("Check-Out".equals(checkInType)){
                    updateCheckInCheckOut("Check-In");

                }



            }
        });

        }
    }

    /**
     * Coordinates sent with check-in and check-out. 0 means not yet captured, and
     * updateCheckInCheckOut refuses to send while either is 0.
     */
    double Lat, Lng;
    /**
     * Posts the check type with Lat and Lng through Retrofit. Server code S001 runs home, which
     * reloads the profile so loadUI flips the button. Any other code shows the server's data in a
     * toast. Non-200 replies and failures show alerts whose retry calls this method again with the
     * same Check value.
     */
    public void updateCheckInCheckOut(String Check){
        if(!Utils.isConnected(Operations.this)){
            new Alert(Operations.this, getString(R.string.interent_not_available)).show();
            return;
        }
        // Both coordinates must be non-zero. For example, Lat 12.97 with Lng 0 shows the "Location
        // Not Captured" toast and sends nothing.
        if(Lat!=0&&Lng!=0){
            loadingUtils.show();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            // The token is read from the session at call time, so a retry after a session refresh
            // sends the new token.
            headers.put("x-fiftyaccess-token", userSession.getUserToken());


            //api request object
            CheckIn_Out checkIn_out = new CheckIn_Out();
            checkIn_out.setType(Check);
            checkIn_out.setLat(Lat);
            checkIn_out.setLong(Lng);
            RestClient.getWebApi().updateCheckInOut(headers,checkIn_out).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {


                    // Only HTTP 200 reads the body. A 200 with a null body shows the generic
                    // alert.
                    if(response.code() == 200) {
                        GeneralResponse generalResponse = response.body();
                        if (generalResponse != null) {
                            if (generalResponse.getCode().equals("S001")) {
                                // The loader is not hidden here because home carries on the chain,
                                // and a later step hides it.
                                home();

                            } else {
                                loadingUtils.hide();
                                // The server's data object is turned into text and shown in a
                                // short toast.
                                String obj=generalResponse.getData().toString();

                                Toast.makeText(Operations.this, obj, Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            loadingUtils.hide();
                            if(Operations.this != null)
                                new Alert(Operations.this, "Something went wrong.").show();
                        }
                    }else {
                        loadingUtils.hide();

                        // For a non-200 reply the error body is parsed as GeneralResponse and its
                        // data is shown with Retry and Cancel. An IOException while reading the
                        // body, or a NullPointerException, shows a fixed message instead.
                        Gson data = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse errorResponse = new GeneralResponse();
                        try {
                            errorResponse = data.fromJson(response.errorBody().string(), GeneralResponse.class);

                            if(Operations.this != null) {
                                new Alert(Operations.this,errorResponse.getData()+"", getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        // Retry repeats the same check type. Lat and Lng are not
                                        // reread from preferences, so the values from the first
                                        // attempt are sent again.
                                        updateCheckInCheckOut(Check);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).show();
                            }
                        } catch (IOException e) {
                            if(Operations.this != null)
                                new Alert(Operations.this, "Something went wrong.").show();
                        } catch (NullPointerException e){
                            if(Operations.this != null)
                                new Alert(Operations.this, "Something went wrong. Please try again.").show();
                        }
                    }

                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    // SocketTimeoutException is tested before IOException because it is a subclass
                    // of it. Its alert's first button opens wireless settings and finishes this
                    // screen, and its second button retries.
                    if(t instanceof SocketTimeoutException){
                        if(Operations.this != null) {
                            new Alert(Operations.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    Operations.this.finish();
                                }

                                @Override
                                public void onCancel() {
                                    updateCheckInCheckOut(Check);
                                }
                            }).show();
                        }
                    }else if(t instanceof IOException){
                        if(Operations.this != null) {
                            new Alert(Operations.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    updateCheckInCheckOut(Check);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        }
                    }else {
                        if(Operations.this != null) {
                            new Alert(Operations.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    updateCheckInCheckOut(Check);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        }
                    }
                }
            });
        }else{
            Toast.makeText(Operations.this, "Location Not Captured. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the profile with the current session token. On S001 it stores the response through
     * userSession.login and lets loadUI draw the screen from it. HTTP 440 shows the session alert.
     * Other non-200 codes show the parsed error with a Retry that calls home again. Network
     * failures offer wireless settings, which finishes this screen, or a retry.
     */
    private void home(){

        if(context != null && !Utils.isConnected(context)){
            new Alert(context, getString(R.string.interent_not_available)).show();
            return;
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());


        //api request object
        RestClient.getWebApi().getMyProfile(headers).enqueue(new Callback<MyProfile>() {
            @Override
            public void onResponse(Call<MyProfile> call, Response<MyProfile> response) {


                // Any 200 reply without a body, or with a code other than S001, shows "User Data
                // Not Found." and hides the loader.
                if(response.code() == 200) {
                    if (response.isSuccessful()) {
                        MyProfile generalResponse = response.body();
                        if (generalResponse != null) {

                            if (generalResponse.getCode().equals("S001")) {


                                // The session is updated before loadUI runs, because loadUI reads
                                // the data back through getLoggedUserData rather than from this
                                // response.
                                userSession.login(generalResponse);
                                loadUI();

                            } else {
                                loadingUtils.hide();
                                new Alert(Operations.this, "User Data Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            new Alert(Operations.this, "User Data Not Found.").show();
                        }
                    } else {
                        loadingUtils.hide();
                        new Alert(Operations.this, "User Data Not Found.").show();
                    }
                }else if(response.code() == 440){
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();
                }
                else {
                    loadingUtils.hide();
                    Gson data = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse generalResponse = new GeneralResponse();
                    try {
                        generalResponse = data.fromJson(response.errorBody().string(), GeneralResponse.class);
                        new Alert(Operations.this, generalResponse.getData() + "", context.getString(R.string.retry), context.getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                home();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } catch (IOException e) {
                        new Alert(Operations.this, "Something went wrong.").show();
                    }
                }

            }

            @Override
            public void onFailure(Call<MyProfile> call, Throwable t) {
                loadingUtils.hide();
                if(t instanceof SocketTimeoutException){
                    // In every failure alert here the first button opens wireless settings and
                    // finishes this screen, and the second button calls home again.
                    new Alert(Operations.this, getString(R.string.slow_internet), context.getString(R.string.settings), context.getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            Operations.this.finish();
                        }

                        @Override
                        public void onCancel() {
                            home();
                        }
                    }).show();
                }else if(t instanceof IOException){
                    new Alert(Operations.this, t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            Operations.this.finish();
                        }

                        @Override
                        public void onCancel() {
                            home();
                        }
                    }).show();
                }else {
                    new Alert(Operations.this, "" + t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            Operations.this.finish();
                        }

                        @Override
                        public void onCancel() {
                            home();
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Applies the stored profile to the screen in order: check button state and location tracking,
     * then the city spinner or a direct month count, then the drawer header, then the
     * reset-password prompt. An "InActive" status shows the inactive alert and returns before the
     * header and the reset prompt.
     */
    private void loadUI() {


        MyProfile.Data generalResponse = userSession.getLoggedUserData().getData();

        // The list is rebuilt on every profile load, so the reload after each check-in or
        // check-out does not add the cities again.
        list.clear();
        list.add("All Cities Here");
        // Choosing "All Cities Here" sends an empty ServiceAreaID, which is different from the
        // null sent before any selection.
        area_codes.put("All Cities Here","");
        try {
            // The check state and location tracking are set up only when the profile carries a
            // check-in type.
            if (generalResponse.getCheckInType()!=null){
                checkInType=generalResponse.getCheckInType();
                // For "Check-In" the button offers "Check-Out" on red, and the last check-in time
                // is shown when the profile has one.
                if(checkInType.equals("Check-In")){
                    checkbtn.setText("Check-Out");

                    checkbtn.setBackgroundColor(Color.parseColor("#CC0000"));
                    if(generalResponse.getCheckInTime()!=null){
                        CheckInTime=generalResponse.getCheckInTime();
                        TimeZone tz=Calendar.getInstance().getTimeZone();
                        SimpleDateFormat simpleDateFormat1=new SimpleDateFormat("hh:mm a");
                        simpleDateFormat1.setTimeZone(tz);
                        // CheckInTime is in seconds. It is multiplied by 1000 as a long to make
                        // Date milliseconds, so 3600 becomes 3,600,000, and then formatted as
                        // hh:mm a in the device's time zone.
                        String currentTime_12Hour = simpleDateFormat1.format(new Date(CheckInTime * 1000));
                        check_in_text.setTextColor(Color.parseColor("#332a36"));
                        check_in_text.setText("Last Check-In at "+currentTime_12Hour);
                    }

                }else if(checkInType.equals("Check-Out")){
                    // For "Check-Out" the button offers "Check-In" on green, and the text says
                    // nothing is logged today.
                    checkbtn.setText("Check-In");
                    checkbtn.setBackgroundColor(Color.parseColor("#4CAF50"));
                    check_in_text.setText("No entries logged today");

                }

                // With fine location granted, tracking starts through LocationTimeInterval only
                // when LocationService is not already running. A positive server interval is used
                // as given, a null interval falls back to Constants.DefaultInterval, and an
                // interval of 0 or less starts nothing. Without the permission, it is requested
                // with code 101.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if(generalResponse.getCoordinatesTimeInterval()!=null){
                        if(Integer.parseInt(generalResponse.getCoordinatesTimeInterval()) >0 && !Utils.isMyServiceRunning(LocationService.class, this)){
                            LocationTimeInterval.getLocationTimeInterval(context, Constants.strDefaultInterval, Integer.parseInt(generalResponse.getCoordinatesTimeInterval()));
                        }
                    } else {
                        if(!Utils.isMyServiceRunning(LocationService.class, this)){
                            LocationTimeInterval.getLocationTimeInterval(context, Constants.strDefaultInterval, Constants.DefaultInterval);
                        }
                    }
                }else{
                    //Requesting fine Location permission to access location.
                    checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, 101);
                }
            }

            // The area list is turned back into JSON so each entry can be read by key. The spinner
            // is filled only when there is more than one area. With none or one, the spinner row
            // is hidden and the month counts load at once with the current area_code, which is
            // null on the first load.
            if (generalResponse.getAreaOfOperations()!=null) {
                Gson gson = new Gson();
                String json = gson.toJson(generalResponse.getAreaOfOperations());
                if(json.isEmpty()||json.equals("[]")||json==null||json.equals("")){
                    area_spinner_layout.setVisibility(View.GONE);
                    operations_locations_text.setVisibility(View.GONE);
                    taskCount("Month",area_code);
                }else{
                    JSONArray jsonarray = new JSONArray(json);
                    if(jsonarray.length()>1){

                        // Worked case:
                        // [{"CityName":"A","CityID":"7"},{"CityName":"B","CityID":"9"}] gives the
                        // list [All Cities Here, A, B] and maps A to 7 and B to 9. An entry with a
                        // name but no CityID is still listed, but it has no map entry, so
                        // selecting it sends a null area.
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            if(jsonobject.has("CityName")){
                                list.add(jsonobject.getString("CityName"));
                            }
                            if(jsonobject.has("CityName") && jsonobject.has("CityID")) {
                                area_codes.put(jsonobject.getString("CityName"),jsonobject.getString("CityID"));
                            }
                        }
                        // Setting the adapter makes the spinner report its first entry, and that
                        // selection sends the first count request for this case.
                        dataAdapter = new ArrayAdapter<String>(this,
                                android.R.layout.simple_spinner_item, list);
                        dataAdapter
                                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        area_spinner.setAdapter(dataAdapter);
                    }else{
                        area_spinner_layout.setVisibility(View.GONE);
                        operations_locations_text.setVisibility(View.GONE);
                        taskCount("Month",area_code);
                    }

                }

            }else{
                area_spinner_layout.setVisibility(View.GONE);
                operations_locations_text.setVisibility(View.GONE);
                taskCount("Month",area_code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each profile field is replaced only when the server sends a non-blank value, so a blank
        // value keeps the one from an earlier load.
        if(generalResponse.getResetPassword()!=null && StringUtils.isNotBlank(generalResponse.getResetPassword()))
            ResetPassword=generalResponse.getResetPassword();

        if(generalResponse.getFirstName()!=null && StringUtils.isNotBlank(generalResponse.getFirstName()))
            FirstName = generalResponse.getFirstName();

        if(generalResponse.getLastName()!=null && StringUtils.isNotBlank(generalResponse.getLastName()))
            LastName = generalResponse.getLastName();

        if(generalResponse.getEmailID()!=null && StringUtils.isNotBlank(generalResponse.getEmailID()))
            EmailID = generalResponse.getEmailID();

        if(generalResponse.getProfielPicImageURL()!=null && StringUtils.isNoneBlank(generalResponse.getProfielPicImageURL()))
            ProfielPicImageURL = generalResponse.getProfielPicImageURL();

        if(generalResponse.getStatus()!=null && StringUtils.isNotBlank(generalResponse.getStatus()))
            Status = generalResponse.getStatus();

        // The comparison is case-sensitive, so only the exact string "InActive" blocks the rest of
        // the method.
        if("InActive".equals(Status)){
            commonAlertDialog.showInactiveAlert();
            return;
        }else {
            userName.setText(FirstName + " " + LastName);
            email.setText(EmailID);
            // Glide loads the picture into the header image as a circle, showing the account
            // drawable while loading and when the load fails.
            Glide.with(getApplicationContext())
                    .load(ProfielPicImageURL)
                    .centerCrop()
                    .fitCenter()
                    .circleCrop()
                    .placeholder(R.drawable.account)
                    .error(R.drawable.account)
                    .into(proPic);
        }


    // The reset prompt appears when ResetPassword is exactly "Yes". The bundle passes Flag "true"
    // and Nav "Operations" to ChangePassword through the alert's single action.
    if(ResetPassword.equals("Yes")){
        Bundle bundle = new Bundle();
        bundle.putString("Flag", "true");
        bundle.putString("Nav", "Operations");
        commonAlertDialog.showAlertWithSingleAction(getString(R.string.reset_password), "Reset", bundle, this, ChangePassword.class, false);
    }

    }


    /**
     * Requests one permission with the given code only while it is denied; if it is already
     * granted, a toast says so. The result arrives in onRequestPermissionsResult, where codes
     * other than 123 reach the superclass after permissionUtils has seen them.
     */
    public void checkPermission(String permission, int requestCode)
    {
        // Request the permission only if it has not been granted yet.
        if (ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
        else {
            Toast.makeText(this, "Permission already granted", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts SearchKey ("Today" or "Month") and ServiceAreaID to the task-count endpoint. On S001
     * it redraws the pie and rebuilds the category grid with the emergency badge count. One
     * RequestQueue is created on the first call and reused.
     */
    private RequestQueue taskCountQueue;
    /**
     * Flag must be "Today" or "Month" to get a matching chart title. ServiceAreaID may be null,
     * empty or a CityID. The request sends the Token captured in onCreate and allows 10 s with no
     * retries, so a slow server gives one TimeoutError after a single attempt.
     */
    public void taskCount(final String Flag,String ServiceAreaID){
        // The loader is shown on every call. Each response and error branch below hides it again.
        loadingUtils.show();
        if (taskCountQueue == null) {
            taskCountQueue = Volley.newRequestQueue(context);
        }
        RequestQueue requestQueue = taskCountQueue;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                Constants.operationsTaskCount,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Map<String,Object> dataPoint;
                        // XList fixes the slice order and names. Each name must match a key in the
                        // response's data object exactly, or that status gives no slice.
                        ArrayList XList = new ArrayList();
                        ArrayList<Map<String,Object>> arrayList = new ArrayList<Map<String,Object>>();
                        Map<String,String> map = new HashMap<>();
                        XList.add("Requested");
                        XList.add("Procressing");
                        XList.add("Pending");
                        XList.add("Rescheduled");
                        XList.add("Completed");
                        XList.add("Emergency");
                        String code;

                        try {
                            // A response without a "code" or "data" key throws JSONException,
                            // which hides the loader and logs the error.
                            code = response.getString("code");
                            if (code.equals("S001")) {
                                Data_2 = response.getJSONObject("data");
                                String requested,processing,pending,reschedule,completed;


                                // Missing counts default to "0", but a missing Emergency count
                                // keeps the field's earlier value.
                                if(Data_2.has("Emergency")) {
                                    EmergencyCount = Data_2.getString("Emergency");

                                }
                                if(Data_2.has("Requested")) {
                                    requested = Data_2.getString("Requested");
                                }else{
                                    requested="0";

                                }

                                if(Data_2.has("Procressing")) {
                                    processing = Data_2.getString("Procressing");
                                }else{
                                    processing="0";
                                }
                                if(Data_2.has("Pending")) {
                                    pending = Data_2.getString("Pending");
                                }else{
                                    pending="0";
                                }
                                if(Data_2.has("Rescheduled")) {
                                    reschedule = Data_2.getString("Rescheduled");
                                }else{
                                    reschedule="0";

                                }
                                if(Data_2.has("Completed")) {
                                    completed = Data_2.getString("Completed");
                                }else{
                                    completed="0";

                                }
                                map.put("Requested",requested);
                                map.put("Procressing",processing);
                                map.put("Pending",pending);
                                map.put("Rescheduled",reschedule);
                                map.put("Completed",completed);
                                map.put("Emergency",EmergencyCount);


                                Log.e("response",response.toString());




                                // One slice per status, kept only when its count is above 0. For
                                // example, Requested 3, Pending 0 and Completed 5 give two slices.
                                // A status key absent from data gives no slice.
                                for(int i=0;i<XList.size();i++){
                                    dataPoint = new HashMap<>();
                                    dataPoint.put("name",XList.get(i));

                                    if(Data_2.has(XList.get(i).toString())) {
                                        // Counts are parsed with Integer.parseInt, so each must be
                                        // a whole-number string such as "3".
                                        dataPoint.put("y", Integer.parseInt(map.get(XList.get(i))));
                                    }

                                    if (Data_2.has(XList.get(i).toString()) && Integer.parseInt(map.get(XList.get(i)))>0) {
                                        arrayList.add(dataPoint);
                                    }
                                }
                                Log.e("arrayList",arrayList.toString());

                                // The title follows Flag, then is replaced when no slice is left.
                                // For example, all counts 0 under "Today" give "No Activity
                                // History Found" and an empty ring.
                                if(Flag.equals("Today")){
                                    title.setText("Todays Activity History");
                                } else if(Flag.equals("Month")){
                                    title.setText("This Month Activity History");
                                }
                                if(arrayList.size()==0){
                                    title.setText("No Activity History Found");
                                }
                                // Setting new data alone does not redraw. The series list is
                                // rebuilt and the options are passed to chartView again.
                                series1.setData(arrayList);
                                options.setSeries(new ArrayList(Arrays.asList(new HIVariablepie[]{series1})));
                                chartView.setOptions(options);


                                // The grid adapter is recreated on every S001 response, so the
                                // emergency badge shows the latest EmergencyCount.
                                operations_gridview = (GridView) findViewById(R.id.operations_gridview);
                                CategoriesAdaptor categoriesAdaptor = new CategoriesAdaptor(getApplicationContext(),CategoriesIcon,strCategoriesName,EmergencyCount);
                                operations_gridview.setAdapter(categoriesAdaptor);

                                operations_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        JSONArray jsonArray = null;
                                        try {
                                            // The names array is wrapped in a JSONArray and
                                            // indexed by the clicked position. Position 1 opens
                                            // the emergency request list, and position 3 only
                                            // shows "Coming Soon".
                                            jsonArray = new JSONArray(strCategoriesName);
                                            switch (jsonArray.getString(position)) {
                                                case "Emergency":
                                                    Intent intent1 = new Intent(getApplicationContext(), ViewEmeRequests.class);
                                                    startActivity(intent1);
                                                    break;
                                                case "Activity History":
                                                    Intent intent = new Intent(getApplicationContext(),ActivityHistory.class);
                                                    startActivity(intent);
                                                    break;
                                                case "Productivity":
                                                    Toast.makeText(getApplicationContext(), "Coming Soon", Toast.LENGTH_SHORT).show();
                                                    break;
                                                case "Escalations":{
                                                    Intent intent4 = new Intent(getApplicationContext(),Escalations.class);
                                                    // Escalations receives the source screen and
                                                    // "MyEscalations" as extras.
                                                    intent4.putExtra("Nav", "Operations");
                                                    intent4.putExtra("NavEs", "MyEscalations");
                                                    startActivity(intent4);
                                                    break;
                                                }
                                                case "Subscriptions":{
                                                    Intent intent5 = new Intent(getApplicationContext(),SubscriptionsUsers.class);
                                                    startActivity(intent5);
                                                    break;
                                                }
                                                case "My Team":{
                                                    Intent intent7 = new Intent(Operations.this, ReportingCareManagersList.class);
                                                    // My Team passes this user's EmployeeID and the
                                                    // source screen name, the same extras the drawer's
                                                    // managers item sends.
                                                    intent7.putExtra("EmpID", EmployeeID);
                                                    intent7.putExtra("Navi","Operations");
                                                    startActivity(intent7);
                                                    break;
                                                }
                                            }
                                        }catch (JSONException e){
                                            e.printStackTrace();
                                            Log.e("Error", "File Error1 : " + e.toString());
                                        }
                                    }
                                });

                                loadingUtils.hide();
                            }else if (code.equals("S002")) {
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
                            loadingUtils.hide();
                            Log.e("Error", e.toString());
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Error", error.toString());
                        error.printStackTrace();
                        // Volley errors are tested from the most specific type to the least.
                        // NoConnectionError extends NetworkError, so it must come before the
                        // NetworkError branch to get its own dialog.
                        if (error instanceof TimeoutError) {
                            AlertDialog dialog=new AlertDialog.Builder(Operations.this)
                                    .setTitle("No Internet..!").setIcon(R.drawable.message)
                                    .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                                    .setCancelable(false)
                                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Settings opens wireless settings and finishes this
                                            // screen. Retry hands Operations.class to
                                            // ChangeActivityHelper instead of resending the
                                            // request.
                                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                            finish();
                                        }
                                    })
                                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ChangeActivityHelper.changeActivity(Operations.this, Operations.class, true);
                                        }
                                    }).create();
                            dialog.show();
                            loadingUtils.hide();
                        } else if(error instanceof NoConnectionError){
                            AlertDialog build=new AlertDialog.Builder(Operations.this).setTitle("No Internet..!").setIcon(R.drawable.message)
                                    .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.").setCancelable(false)
                                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // Here Settings opens wireless settings without
                                            // finishing, so this screen stays underneath.
                                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));

                                        }
                                    })
                                    .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ChangeActivityHelper.changeActivity(Operations.this, Operations.class, true);
                                        }
                                    }).create();
                            build.show();
                            loadingUtils.hide();
                        }  else if (error instanceof AuthFailureError) {
                            // An AuthFailureError goes straight to the session alert with no
                            // retry.
                            commonAlertDialog.showSessionAlert();
                            loadingUtils.hide();
                        } else if (error instanceof ServerError) {
                            // A server error offers only Retry, which goes through
                            // ChangeActivityHelper like the other retries.
                            AlertDialog build=new AlertDialog.Builder(Operations.this).setTitle("Message").setIcon(R.drawable.message)
                                    .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.").setCancelable(false)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ChangeActivityHelper.changeActivity(Operations.this, Operations.class, true);
                                        }
                                    }).create();
                            build.show();
                            loadingUtils.hide();
                        } else if (error instanceof NetworkError) {
                            // A NetworkError that is not a NoConnectionError gets only a long
                            // toast.
                            Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        } else if (error instanceof ParseError) {
                            AlertDialog build=new AlertDialog.Builder(Operations.this).setTitle("Message").setIcon(R.drawable.message)
                                    .setCancelable(false)
                                    .setMessage(Constants.parsing_issue)
                                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ChangeActivityHelper.changeActivity(Operations.this, Operations.class, true);
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancel on a parse error calls finishAffinity, which
                                            // closes this activity and the ones below it in the
                                            // task.
                                            finishAffinity();
                                        }
                                    })
                                    .create();
                            build.show();
                            loadingUtils.hide();
                        } else {
                            Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                            loadingUtils.hide();
                        }
                    }
                })
        {
            // The body is built when the request is sent, from the captured Flag and
            // ServiceAreaID. With a null ServiceAreaID, JSONObject.put removes the key, so the
            // body is just {"SearchKey":"Month"}.
            @Override public byte[] getBody() {
                JSONObject params = new JSONObject();
                try {
                    params.put("SearchKey", Flag);
                    params.put("ServiceAreaID", ServiceAreaID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("PostDetails", params.toString());
                return params.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                // Sends the Token field read in onCreate, not a fresh read from the session.
                headers.put("x-fiftyaccess-token", Token);

                return headers;
            }
        };
        // 10000 ms timeout with 0 retries. The backoff multiplier has no effect when there are no
        // retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);

    }

  /**
   * Scans the enabled providers and keeps the fix with the smallest accuracy radius. For example,
   * a gps fix at 8 m beats a network fix at 40 m. Providers with no cached fix are skipped. Null
   * comes back when no provider has a fix, or when neither location permission is granted.
   */
  @SuppressLint("MissingPermission")
  private Location getLastKnownLocation() {
      mLocationManager = (LocationManager)getApplicationContext().getSystemService(LOCATION_SERVICE);
      List<String> providers = mLocationManager.getProviders(true);
      Location bestLocation = null;
      for (String provider : providers) {
          // The permission check sits inside the loop, so with no enabled provider the method
          // returns the null bestLocation without checking.
          if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
              return TODO;
          }
          Location l = mLocationManager.getLastKnownLocation(provider);
              if (l == null) {
                  continue;
              }
          if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
              bestLocation = l;
          }
      }
          return bestLocation;

  }


  /**
   * Returns true only when Play services report SUCCESS. A problem the user can resolve shows the
   * Play services error dialog with code 1000. Any other problem shows a toast and finishes the
   * activity.
   */
  private boolean checkPlayServices() {
    GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
    int result = googleAPI.isGooglePlayServicesAvailable(this);
    if (result != ConnectionResult.SUCCESS) {
      if (googleAPI.isUserResolvableError(result)) {
        googleAPI.getErrorDialog(this, result,
                PLAY_SERVICES_REQUEST).show();
      }
      else {
        Toast.makeText(getApplicationContext(),
                "This device is not supported.", Toast.LENGTH_LONG)
                .show();
        finish();
      }
      return false;
    }
    return true;
  }

  /**
   * Reads the fused provider's cached location into mLastLocation while isPermissionGranted is
   * true. A SecurityException is logged and leaves the field unchanged.
   */
  private void getLocation() {
   if (isPermissionGranted) {
     try {
      mLastLocation = LocationServices.FusedLocationApi
            .getLastLocation(mGoogleApiClient);

     } catch (SecurityException e) {
      e.printStackTrace();
    }
  }
 }
   @Override
   public void onConnected(Bundle bundle) { }
   @Override public void onConnectionSuspended(int i) { }
  @Override
   public void onConnectionFailed(ConnectionResult connectionResult) { }
  /**
   * Connects the client, then asks whether the current settings meet a high-accuracy request with
   * a 10 s interval and a 5 s fastest interval. SUCCESS reads the last location.
   * RESOLUTION_REQUIRED opens the system dialog with code 2000. SETTINGS_CHANGE_UNAVAILABLE does
   * nothing.
   */
  protected synchronized void buildGoogleApiClient() {
  mGoogleApiClient = new GoogleApiClient.Builder(this)
          .addConnectionCallbacks(this)
          .addOnConnectionFailedListener(this)
          .addApi(LocationServices.API).build();
  mGoogleApiClient.connect();
  LocationRequest mLocationRequest = new LocationRequest();
  mLocationRequest.setInterval(10000);
  mLocationRequest.setFastestInterval(5000);
  mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
  LocationSettingsRequest.Builder builder =  new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
  PendingResult<LocationSettingsResult> result =  LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
  result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

   @Override
   public void onResult(@NonNull LocationSettingsResult result) {
    Status status = result.getStatus();
    switch (status.getStatusCode()) {
     case LocationSettingsStatusCodes.SUCCESS: // All location settings are satisfied.
            getLocation();
      break;
     case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: //Location settings are not satisfied. But could be fixed by showing the user a dialog.
      try { // Show the dialog by calling startResolutionForResult().
     // The outcome of the resolution dialog is delivered under request code 2000.
     status.startResolutionForResult(Operations.this, REQUEST_CHECK_SETTINGS);
      } catch (IntentSender.SendIntentException e) {
      }
      break;
     case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE: //Location settings are not satisfied and cannot be fixed here.
      break;
    }
   }
  });
 }

    /**
     * Reverse-geocodes to at most one result. Returns null when the geocoder gives no result or
     * throws IOException.
     */
    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            return address;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks up the coordinates in the fields and stores only the locality under
     * "CustomerCurrentCity". When no address is found, nothing is saved and the earlier preference
     * stays.
     */
    public void getAddress() {
        Address locationAddress = getAddress(latitude, longitude);
        String address, city, state, country, zipcode;
        if (locationAddress != null) {
            address = locationAddress.getAddressLine(0);
            address = locationAddress.getAddressLine(1);
            String subLocality = locationAddress.getSubLocality();
            city = locationAddress.getLocality();
            state = locationAddress.getAdminArea();
            country = locationAddress.getCountryName();
            zipcode = locationAddress.getPostalCode();
            preferencesUtil.savePreferences("CustomerCurrentCity",city);
        }
    }

  /**
   * Posts the employee id, the Firebase instance token and the device type "android". Only code
   * L004 counts as a logout: all preferences are cleared and the login screen opens. HTTP 440
   * shows the session alert. Other errors show the parsed message with Retry. Network failures
   * offer wireless settings or another logout attempt.
   */
  private void logoutUser() {
        if (context != null && !Utils.isConnected(context)) {
            new Alert(context, getString(R.string.interent_not_available)).show();
            return;
        }

        loadingUtils.show();
        //api headers
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());

        //api request object
        Logout logout = new Logout();
        logout.setmEmployeeID(userSession.getUserID());
        logout.setmDeviceToken(FirebaseInstanceId.getInstance().getToken());
        logout.setmDevice("android");

        RestClient.getWebApi().userLogout(headers, logout).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if(response.code() == 200) {
                    loadingUtils.hide();
                    if (response.isSuccessful()) {
                        GeneralResponse generalResponse = response.body();
                        if (generalResponse != null) {
                            // Any other code, or a null body, shows the generic alert and leaves
                            // the user logged in.
                            if (generalResponse.getCode().equals("L004")) {
                                preferencesUtil.clearAllPreferences();
                                ChangeActivityHelper.changeActivity(Operations.this, CM_Login.class, false);
                            } else {
                                new Alert(Operations.this, "Something went wrong.").show();
                            }
                        } else {
                            new Alert(Operations.this, "Something went wrong.").show();
                        }
                    } else {
                        new Alert(Operations.this, "Something went wrong.").show();
                    }
                }else if(response.code() == 440){
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();
                }else {
                    loadingUtils.hide();
                    Gson data = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse generalResponse = new GeneralResponse();
                    try {
                        generalResponse = data.fromJson(response.errorBody().string(), GeneralResponse.class);
                        new Alert(Operations.this, generalResponse.getData() + "", context.getString(R.string.retry), context.getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                logoutUser();
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } catch (IOException e) {
                        new Alert(Operations.this, "Something went wrong.").show();
                    }
                }

            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                loadingUtils.hide();
                if(t instanceof SocketTimeoutException){
                    new Alert(Operations.this, getString(R.string.slow_internet), context.getString(R.string.settings), context.getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            Operations.this.finish();
                        }

                        @Override
                        public void onCancel() {
                            logoutUser();
                        }
                    }).show();
                }else if(t instanceof IOException){
                    new Alert(Operations.this, t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            Operations.this.finish();
                        }

                        @Override
                        public void onCancel() {
                            logoutUser();
                        }
                    }).show();
                }else {
                    new Alert(Operations.this, "" + t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            Operations.this.finish();
                        }

                        @Override
                        public void onCancel() {
                            logoutUser();
                        }
                    }).show();
                }
            }
        });

    }
    /**
     * Inflates the operations menu into the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.operations, menu);
        return true;
    }

    /**
     * The settings item is consumed with no action. Every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Maps each drawer item to a screen. Several items pass EmpID and Navi "Operations" in a
     * bundle, so the target gets the user and the screen that opened it. The drawer closes after
     * every item, and the event is always reported as handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_op_profile) {
            ChangeActivityHelper.changeActivity(Operations.this, MyAccount.class, false);

        } else if (id == R.id.nav_op_chat) {
            ChangeActivityHelper.changeActivity(Operations.this, ChatList.class, false);

        } else if (id == R.id.nav_op_settings) {
            ChangeActivityHelper.changeActivity(Operations.this, Settings.class, false);

        }else if (id == R.id.nav_op_tasks) {
            Bundle bundle = new Bundle();
            bundle.putString("EmpID", EmployeeID);
            bundle.putString("Navi","Operations");
            ChangeActivityHelper.changeActivity(Operations.this, OpsMyTasks.class, true, bundle);

        } else if (id == R.id.nav_op_managers) {
            Bundle bundle = new Bundle();
            bundle.putString("EmpID", EmployeeID);
            bundle.putString("Navi","Operations");
            ChangeActivityHelper.changeActivity(Operations.this, ReportingCareManagersList.class, true, bundle);

        } else if (id == R.id.nav_op_comp_offs) {
            Bundle bundle = new Bundle();
            bundle.putString("NavEs", "MyCompOffs");
            bundle.putString("Nav","Operations");
            ChangeActivityHelper.changeActivity(Operations.this, CompOffs.class, true, bundle);

        } else if (id == R.id.nav_op_completed_task) {
            Bundle bundle = new Bundle();
            bundle.putString("EmpID", EmployeeID);
            bundle.putString("Navi","Operations");
            // HideFlag "No" goes to the completed task list together with the user and the source
            // screen.
            bundle.putString("HideFlag","No");
            ChangeActivityHelper.changeActivity(Operations.this, CompletedTaskList.class, true, bundle);

        } else if (id == R.id.nav_op_emptrak) {
            ChangeActivityHelper.changeActivity(Operations.this, EmployeesGPSTrack.class, false);

        } else if (id == R.id.nav_op_logout) {
            // Logout runs in place, and the drawer still closes while the request is in flight.
            logoutUser();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.ope_drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }



    /**
     * Decides whether the profile loads. home runs unless the server reports a newer version. An
     * empty or single-space version counts as the installed one, and so does a non-numeric one.
     * For example, server "42" against installed 41 shows the update dialog and home is not
     * called. A failed request logs the error and still calls home.
     */
    private void checkVersion() {
        if (context != null && !Utils.isConnected(context)) {
            new Alert(context, getString(R.string.interent_not_available)).show();
            return;
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", Token);
        //api request object
        RestClient.getWebApi().getAppinfo(headers).enqueue(new Callback<AppInfo>() {
            @Override public void onResponse(Call<AppInfo> call, Response<AppInfo> response) {
                AppInfo serverversion = response.body();
                if (serverversion != null) {
                    if (serverversion.getCareManagerAndroidAppVersion() != null) {
                        String serverVersion = serverversion.getCareManagerAndroidAppVersion();
                        // The installed versionCode is the value compared, as an int, against the
                        // parsed server version.
                        int versionNumber = Operations.getVersionName(Operations.this);
                        if (serverVersion.equals("") || serverVersion.equals(" ")){
                            serverVersion = String.valueOf(versionNumber);
                        }
                        int ServerVersion;
                        try {
                            ServerVersion = Integer.parseInt(serverVersion);
                        } catch (NumberFormatException e) {
                            ServerVersion = versionNumber;
                        }
                        if (ServerVersion > versionNumber) {


                            AlertDialog dialog = new AlertDialog.Builder(Operations.this)
                                    .setTitle("New Version Available!")
                                    .setIcon(R.drawable.message)
                                    .setMessage("New Version is available in the Android Market, please update!")
                                    .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            // Update opens the store listing through a market: URI
                                            // and then finishes this screen.
                                            intent.setData(Uri.parse("market://details?id=" + "com.talratix.anvayaacaremanager"));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }).create();
                            // The dialog cannot be cancelled, so Update is the only way out of it.
                            dialog.setCancelable(false);
                            dialog.show();

                        } else {
                            home();
                        }
                    } else {
                        home();
                    }
                } else {
                    home();
                }
            }
            @Override public void onFailure(Call<AppInfo> call, Throwable t) {
                home();
                Log.e("RETROERROR", t.getLocalizedMessage()+"  Message  "+t.getMessage()+"  Cause   "+t.getCause());
            }
        });

    }

    @Override
    public void PermissionGranted(int request_code) {

    }

    @Override
    public void PartialPermissionGranted(int request_code, ArrayList<String> granted_permissions) {

    }

    @Override
    public void PermissionDenied(int request_code) {

    }

    @Override
    public void NeverAskAgain(int request_code) {

    }

    /**
     * Returns the integer versionCode from the package info, or 0 when the package lookup fails.
     */
    public static int getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Stops the shared queue's dispatchers so no further queued task-count requests are sent once
     * the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (taskCountQueue != null) {
            taskCountQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Returns the helper created in onCreate, or null if onCreate stopped at a blank token.
     */
    public static SurveyDatabaseHelper getObject() {
        return myDb;
    }

    /**
     * Hides the soft keyboard for the focused view's window, and does nothing when no view has
     * focus.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }


    /**
     * The first press sets the flag and shows a toast. A second press within 2000 ms calls
     * finishAffinity. The Handler posts on the looper of the calling thread, which is the main
     * thread here.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(Operations.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);

    }
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.Today:
                break;
            case R.id.Month:
                break;
        }
    }

    private void insertDummyContact() {
        // Two operations are needed to insert a new contact.
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(2);

        // First, set up a new raw contact.
        ContentProviderOperation.Builder op =
                ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                        .withValue(RawContacts.ACCOUNT_TYPE, null)
                        .withValue(RawContacts.ACCOUNT_NAME, null);
        operations.add(op.build());

        // Next, set the name for the contact.
        op = ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                        0)
                .withValue(Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(
                        ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                        "__DUMMY CONTACT from runtime permissions sample");
        operations.add(op.build());
    }
    private void insertDummyContactWrapper() {
        int hasWriteContactsPermission = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            hasWriteContactsPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS);
            }
            return;
        }
        insertDummyContact();
    }
    /**
     * Every result goes to permissionUtils first. Code 123 then reports grant or denial by toast,
     * judged only by the first result. All other codes, including 1 from onCreate and 101 from
     * checkPermission, go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        permissionUtils.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // Matching the request code of our request
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted
                    insertDummyContact();
                    Toast.makeText(this, "Permission granted now you can download file", Toast.LENGTH_LONG).show();
                } else {
                    // Permission denied
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns true below Android 6.0 (M), or when context or permissions is null. Otherwise
     * returns false at the first permission not granted.
     */
    private static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }



}

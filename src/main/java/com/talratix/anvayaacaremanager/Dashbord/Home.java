/*
 * Runs the main screen after login: it sets up two tab fragments under a bottom bar, a navigation
 * drawer, and then a version check followed by loading the user's profile. onCreate calls
 * checkVersion, which either blocks on an update dialog or calls home(). When home() gets a
 * successful profile, it stores it in the user session and loadUI reads it back to fill the drawer
 * header, start location tracking and possibly prompt for a password reset. Tab switching requires
 * GPS to be enabled. Logout stops the tracking service and clears preferences. A static survey
 * database helper is shared through getObject.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.AppInfo;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.MyProfile;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models.Logout;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.shared.LocationTimeInterval;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.AppSupport;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.CompOffs;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.MoreFeatures;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.MyEscalations;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.MyRequestedFunds;
import com.talratix.anvayaacaremanager.Dashbord.Fragments.CreateRequest;
import com.talratix.anvayaacaremanager.Dashbord.Fragments.RequestHandling;
import com.talratix.anvayaacaremanager.Dashbord.Login.CM_Login;
import com.talratix.anvayaacaremanager.Dashbord.Operations.ReportingCareManagersList;
import com.talratix.anvayaacaremanager.Dashbord.Survey.SurveyDatabaseHelper;
import com.talratix.anvayaacaremanager.Dashbord.Survey.SurveyList;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.ncapdevi.fragnav.FragNavController;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnMenuTabClickListener;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the drawer's item listener, so every drawer menu click arrives in
 * onNavigationItemSelected.
 */
public class Home extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so one helper outlives each Home instance; onCreate closes the previous one before
     * replacing it, and getObject hands it out.
     */
    static SurveyDatabaseHelper myDb;
    private final int TAB_FIRST = 0;
    private final int TAB_SECOND = 1;
    public static final int API_STATUS_CODE_LOCAL_ERROR = 0;
    /**
     * Holds the two tab fragments in list order, so switchTab(0) shows RequestHandling and
     * switchTab(1) shows CreateRequest; it stays null when onCreate returns early on a blank
     * token.
     */
    private FragNavController fragNavController;
    TextView emailTxtView, userNameTxtView;
    ImageView profilePicView;
    Intent trackService;
    /**
     * Filled from the profile in loadUI; the value "InActive" stops loadUI before any tracking or
     * header setup.
     */
    String status;
    String employeeID; String profilePictureUrl;
    PreferencesUtil preferencesUtil;
    UserSession userSession;
    /**
     * userToken is read once from the session in onCreate and sent by checkVersion, while home()
     * and logoutUser() read the token from the session at call time.
     */
    String userName = "Not Found"; String emailId = "Not Found"; String userToken;
    String deviceToken;
    LocationManager lm = null;
    CommonAlertDialog commonAlertDialog;
    /**
     * resetPassword starts as "No", so loadUI prompts only when the server sends exactly "Yes";
     * each of these fields keeps its previous value when the profile sends a blank one.
     */
    String resetPassword="No"; String firstName;  String lastName;  String emailID; String profielPicImageURL;
    String userRole;
    /**
     * Chooses the initial bottom tab; onCreate overwrites it from the "Msg" intent extra.
     */
    String MSG="Home";
    /**
     * Field initialisers run during construction, so this holds the activity itself; it feeds the
     * connectivity checks and the location interval setup.
     */
    Context context = this;
    /**
     * Set by the first back press and cleared by a delayed task two seconds later; a second press
     * while it is true exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Shown only for the logout request and hidden in every response and failure branch.
     */
    private LoadingUtils loadingUtils;

    protected LocationManager locationManager;
    private BottomBar mBottomBar;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the fine location request
     * made by insertDummyContactWrapper.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @Override
    protected void onResume() {
        // The location manager is fetched again on every resume; the tab listeners call
        // isProviderEnabled on it when a tab is clicked.
        super.onResume();
        lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Session, preferences and dialog helpers are created before anything below reads them,
        // including the early session alert.
        loadingUtils = new LoadingUtils(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        commonAlertDialog = new CommonAlertDialog(Home.this);
        lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        // Closes the helper left by an earlier instance before the static reference is replaced,
        // so the old one is not left open.
        if (myDb != null) {
            myDb.close();
        }
        myDb = new SurveyDatabaseHelper(getApplicationContext()," ",null,1);

        // With no extras the screen defaults to "Home"; when extras exist but lack "Msg",
        // getString yields null, which the tab choice below treats like "Home".
        Bundle bundle = getIntent().getExtras();
        if(bundle == null) {
            MSG = "Home";
        } else {
            MSG = bundle.getString("Msg");
        }
        // When fine location is not yet granted, the wrapper asks for it; a denial later ends
        // every activity in the task.
        if (getApplicationContext().checkCallingOrSelfPermission(
                ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            insertDummyContactWrapper();
        }
        // The same intent is kept so logoutUser can stop the tracking service it names.
        trackService = new Intent(Home.this, LocationService.class);
        // List order fixes the tab indices: index 0 is RequestHandling and index 1 is
        // CreateRequest, matching switchTab(0) and switchTab(1) below.
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(RequestHandling.newInstance(0));
        fragments.add(CreateRequest.newInstance(0));
        userToken = userSession.getUserToken();
        deviceToken = userSession.getDeviceToken();
        userRole = userSession.getUserRole();
        // A null, empty or whitespace-only token shows the session alert and returns before the
        // fragment controller, bottom bar, drawer and version check are set up.
        if (StringUtils.isBlank(userToken)) {
            commonAlertDialog.showSessionAlert();
            return;
        }
        fragNavController = new FragNavController(getSupportFragmentManager(), R.id.container, fragments);

        // Attaches the bottom bar with the saved state, then the no... calls switch off the
        // library's automatic offsets and resizing before the menu items are loaded.
        mBottomBar = BottomBar.attach(this, savedInstanceState);
        mBottomBar.noTopOffset();
        mBottomBar.noNavBarGoodness();
        mBottomBar.noTabletGoodness();
        mBottomBar.noResizeGoodness();
        mBottomBar.setItems(R.menu.bottombar_menu);
        // Null, empty or "Home" selects tab 0 and "CreateRequest" selects tab 1; any other value
        // sets no default position and leaves the choice to the library.
        if (MSG == null || MSG.equals("") || MSG.equals("Home")) {
            mBottomBar.setDefaultTabPosition(0);
        } else if (MSG.equals("CreateRequest")) {
            mBottomBar.setDefaultTabPosition(1);
        }

        // Each tab click first checks the GPS provider; with GPS off, the location dialog is shown
        // instead of switching, and only the two menu ids below have a case.
        mBottomBar.setOnMenuTabClickListener(new OnMenuTabClickListener() {
            @Override
            public void onMenuTabSelected(int menuItemId) {
                switch (menuItemId) {
                    case R.id.bottomBarItemOne:
                        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            OnLocation();
                        } else {
                            setTitle("Home");
                            fragNavController.switchTab(0);
                        }
                        break;
                    // The bottomBarItemThird item drives controller index 1 and sets the title "My
                    // Customers".
                    case R.id.bottomBarItemThird:
                        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            OnLocation();
                        } else {
                            setTitle("My Customers");
                            fragNavController.switchTab(1);
                        }
                        break;
                }
            }

            @Override
            public void onMenuTabReSelected(int menuItemId) {
                // Reselecting the first tab clears the current tab's fragment stack; reselecting
                // the other tab does nothing.
                if (menuItemId == R.id.bottomBarItemOne) {
                    fragNavController.clearStack();
                }
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer; syncState after adding the
        // listener makes the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Passing null removes the tint, so the drawer icons draw in their own colours.
        navigationView.setItemIconTintList(null);
        // The header views are only looked up here; loadUI fills them after the profile arrives,
        // so it relies on onCreate having reached this point.
        View headerView = navigationView.getHeaderView(0);
        userNameTxtView = (TextView)headerView.findViewById(R.id.userName);
        emailTxtView = (TextView)headerView.findViewById(R.id.userEmail);
        profilePicView = (ImageView) headerView.findViewById(R.id.UserProfileImage);
        checkVersion(); // Checks the app version, then loads the profile
    }

    /**
     * Returns the helper created by the latest onCreate, or null if no Home has been created yet.
     */
    public static SurveyDatabaseHelper getObject(){

        return myDb;
    }

    @Override
    public void onBackPressed() {
        // Example: presses at 0 ms and 1500 ms exit the whole task through finishAffinity, while
        // presses at 0 ms and 2500 ms only show the toast twice, because the delayed task has
        // reset the flag.
        if (doubleBackToExitPressedOnce) {
            finishAffinity();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }

    /**
     * Each branch fills its own extras in a shared bundle and starts an activity; an unknown id
     * starts nothing, and the drawer is closed and true returned in every case.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        Bundle bundle = new Bundle();
        Boolean b =false;
        if (id == R.id.nav_myaccount) {
            // Part-time employees and "VOLUNTER" roles open PartTimeEmpProfileDetails, and every
            // other role opens MyAccount.
            if(userRole.equals("PART_TIME_EMPLOYEE") || userRole.equals("VOLUNTER") )
                ChangeActivityHelper.changeActivity(Home.this, PartTimeEmpProfileDetails.class, b);
                else
                ChangeActivityHelper.changeActivity(Home.this, MyAccount.class, b);
        } else if (id == R.id.nav_settings) {
            ChangeActivityHelper.changeActivity(Home.this, Settings.class, b);
        } else if (id == R.id.nav_area_managers) {
            // The reporting list gets the role "Care_Manager", this user's ID from the session and
            // "Home" as its origin.
            bundle.putString("Role", "Care_Manager");
            bundle.putString("EmpID", userSession.getUserID());
            bundle.putString("Navi","Home");
            ChangeActivityHelper.changeActivity(Home.this, ReportingCareManagersList.class,true, bundle);
        } else if (id == R.id.nav_interactions) {
            // Reminders is reused for several drawer items and told apart by its "Type" extra:
            // FamilyInterActions, AddBeneficiary, Reminders, Emergency or EMR.
            bundle.putString("Type", "FamilyInterActions");
            ChangeActivityHelper.changeActivity(Home.this, Reminders.class, false, bundle);
        } else if (id == R.id.nav_AddBeneficiary) {
            bundle.putString("Type", "AddBeneficiary");
            ChangeActivityHelper.changeActivity(Home.this, Reminders.class, false, bundle);
        } else if (id == R.id.nav_my_survey) {
            bundle.putString("Nav", "Home");
            ChangeActivityHelper.changeActivity(Home.this, SurveyList.class,true,bundle);
        } else if (id == R.id.nav_req_funds) {
            bundle.putString("Nav", "Home");
            bundle.putString("NavEs", "NotApproved");
            ChangeActivityHelper.changeActivity(Home.this, MyRequestedFunds.class, true,bundle);
        } else if (id == R.id.nav_logout) {
            // Logout runs asynchronously, so the drawer is closed below before the server answers.
            logoutUser();
        } else if (id == R.id.nav_reminders) {
            bundle.putString("Type", "Reminders");
            ChangeActivityHelper.changeActivity(Home.this, Reminders.class, false, bundle);
        } else if (id == R.id.nav_eme_plans) {
            bundle.putString("Type", "Emergency");
            ChangeActivityHelper.changeActivity(Home.this, Reminders.class, false, bundle);
        } else if (id == R.id.nav_completed_task) {
            // The completed task list receives this user's ID, "Home" as origin and "No" for
            // HideFlag.
            bundle.putString("EmpID", userSession.getUserID());
            bundle.putString("Navi", "Home");
            bundle.putString("HideFlag", "No");
            ChangeActivityHelper.changeActivity(Home.this, CompletedTaskList.class, true, bundle);
        } else if (id == R.id.nav_emr) {
            bundle.putString("Type", "EMR");
            ChangeActivityHelper.changeActivity(Home.this, Reminders.class, false, bundle);
        } else if (id == R.id.nav_comp_offs) {
            bundle.putString("Nav", "Home");
            bundle.putString("NavEs", "MyCompOffs");
            ChangeActivityHelper.changeActivity(Home.this, CompOffs.class, true,bundle);
        } else if (id == R.id.nav_support) {
            bundle.putString("Nav", "Home");
            ChangeActivityHelper.changeActivity(Home.this, AppSupport.class, false, bundle);
        } else if(id == R.id.nav_my_escalations) {
            bundle.putString("Nav", "Home");
            bundle.putString("NavEs", "MyEscalations");
            ChangeActivityHelper.changeActivity(Home.this, MyEscalations.class, true,bundle);
        } else if (id == R.id.nav_more) {
            bundle.putString("Nav", "Home");
            ChangeActivityHelper.changeActivity(Home.this, MoreFeatures.class, false, bundle);
        }
        // The drawer is looked up again here because onCreate kept no reference to it.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Shows a blocking dialog when GPS is off, and both of its buttons end the activity task, so
     * the user has to start the app again once location is enabled.
     */
    public void OnLocation(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(Home.this);
        dialog.setTitle("GPS Services Not Active");
        dialog.setIcon(R.drawable.attention);
        dialog.setMessage("Please Enable Location Services");
        dialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location settings before this activity and those below it in
                // the task are finished.
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                finishAffinity();
            }
        });
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
            }
        });
        Dialog alertDialog =dialog.create();
        // With both cancel paths disabled, only the Settings and Cancel buttons can close the
        // dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void insertDummyContact() {
        // Two operations are needed to insert a new contact.
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(2);
        // First, set up a new raw contact.
        ContentProviderOperation.Builder op = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
        operations.add(op.build());
        // Next, set the name for the contact.
        op = ContentProviderOperation
                 .newInsert(ContactsContract.Data.CONTENT_URI)
                 .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                 .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                 .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,"__DUMMY CONTACT from runtime permissions sample");
        operations.add(op.build());
    }

    /**
     * Checks fine location at runtime; when it is missing, it requests it and returns, so the
     * outcome arrives in onRequestPermissionsResult under REQUEST_CODE_ASK_PERMISSIONS.
     */
    private void insertDummyContactWrapper() {
        int hasWriteContactsPermission = checkSelfPermission(ACCESS_FINE_LOCATION);

        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
               requestPermissions(new String[] {ACCESS_FINE_LOCATION}, REQUEST_CODE_ASK_PERMISSIONS);
            return;
        }
        insertDummyContact();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty result array, as when the request is interrupted, is treated like a
                // denial: a toast is shown and finishAffinity closes the task.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    insertDummyContact();
                } else {
                    // Permission Denied
                      Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                      finishAffinity();
                }
                break;
            default:
                // Request codes other than this screen's own are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Fetches the profile with the session token: code 200 with body code S001 stores the profile
     * and calls loadUI, 440 shows the session alert, and other codes show the server's error data
     * with a Retry option. Network failures offer wireless settings or a retry of home().
     */
    private void home() {

        // Without a connection, only an alert is shown and no request is sent, so the drawer
        // header stays empty.
        if (context != null && !Utils.isConnected(context)) {
            new Alert(context, getString(R.string.interent_not_available)).show();
            return;
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());

        RestClient.getWebApi().getMyProfile(headers).enqueue(new Callback<MyProfile>() {
            @Override
            public void onResponse(Call<MyProfile> call, final Response<MyProfile> response) {
                if (response.code() == 200) {

                    if (response.isSuccessful()) {

                        final MyProfile myProfile = response.body();
                        if (myProfile != null) {

                            // Only the body code S001 counts as success; any other code leaves the
                            // screen unchanged and shows no alert.
                            if (myProfile.getCode().equals("S001")) {

                                // The profile must be stored in the session first, because loadUI
                                // reads it back with getLoggedUserData.
                                userSession.login(myProfile);
                                loadUI();
                            }
                        } else {
                            new Alert(Home.this, "User Data Not Found.").show();
                        }

                    } else {
                        new Alert(Home.this, "User Data Not Found.").show();
                    }

                } else if (response.code() == 440) {
                    commonAlertDialog.showSessionAlert();
                } else {

                    Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse errorResponse;
                    errorResponse = new GeneralResponse();
                    try {
                        // Reading the error body can throw IOException, which falls back to the
                        // generic alert; a parsed body shows its data field as the message.
                        errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                        new Alert(Home.this, "" + errorResponse.getData(),
                                getApplicationContext().getString(R.string.retry),
                                getApplicationContext().getString(R.string.cancel),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        // Retry repeats the whole profile request, including the
                                        // connectivity check.
                                        home();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).show();
                    } catch (IOException e) {
                        new Alert(Home.this, "Something went wrong.").show();
                    }

                }

            }

            @Override
            public void onFailure(Call<MyProfile> call, Throwable t) {
                // SocketTimeoutException is a subclass of IOException, so it must be tested first
                // or the slow internet message would never be chosen.
                if (t instanceof SocketTimeoutException) {
                    new Alert(Home.this,
                            getString(R.string.slow_internet),
                            getApplicationContext().getString(R.string.settings),
                            getApplicationContext().getString(R.string.retry),
                            new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    // The first button opens the wireless settings and finishes
                                    // this activity.
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    // With the labels given as settings then retry, onCancel is
                                    // the retry path and calls home() again.
                                    home();
                                }
                            }).show();
                } else if (t instanceof IOException) {
                    // Other I/O failures show the exception's own localized message with the same
                    // two choices.
                    new Alert(Home.this,
                            t.getLocalizedMessage(),
                            getString(R.string.settings),
                            getString(R.string.retry),
                            new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    home();
                                }
                            }).show();
                } else {
                    // Prefixing "" turns a null message into text, so the alert always receives a
                    // string.
                    new Alert(Home.this,
                            "" + t.getLocalizedMessage(),
                            getString(R.string.settings),
                            getString(R.string.retry),
                            new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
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
     * Reads the stored profile, copies non-blank fields, and stops at an inactive status.
     * Otherwise it starts location tracking when needed, fills the drawer header and may prompt
     * for a password reset.
     */
    private void loadUI() {

        MyProfile myProfile = userSession.getLoggedUserData();
        MyProfile.Data data = myProfile.getData();

        if (data.getResetPassword() !=null && StringUtils.isNotBlank(data.getResetPassword())) {
            resetPassword = data.getResetPassword();
        }

        if (data.getFirstName() != null && StringUtils.isNotBlank(data.getFirstName())) {
            firstName = data.getFirstName();
        }

        if (data.getLastName() != null && StringUtils.isNotBlank(data.getLastName())) {
            lastName = data.getLastName();
        }
        if (data.getEmailID() != null && StringUtils.isNotBlank(data.getEmailID())) {
            emailID = data.getEmailID();
        }

        // isNoneBlank with a single argument gives the same result as isNotBlank.
        if (data.getProfielPicImageURL() !=null && StringUtils.isNoneBlank(data.getProfielPicImageURL())) {
            profielPicImageURL = data.getProfielPicImageURL();
        } if (data.getStatus() !=null && StringUtils.isNotBlank(data.getStatus())) {
            status = data.getStatus();
        }

        // The constant-first equals handles a null status; an inactive user gets the alert, and no
        // tracking is started and no header filled.
        if("InActive".equals(status)){

            commonAlertDialog.showInactiveAlert();
            return;
        }

        // A server interval such as "15" starts tracking with 15 when the service is not running,
        // while "0" or a negative value starts nothing; a missing interval falls back to the
        // default interval.
        if(data.getCoordinatesTimeInterval() != null){

            if(Integer.parseInt(data.getCoordinatesTimeInterval()) > 0 && !Utils.isMyServiceRunning(LocationService.class, getApplicationContext())) {
                LocationTimeInterval.getLocationTimeInterval(context, Constants.strDefaultInterval, Integer.parseInt(data.getCoordinatesTimeInterval()));
            }
        }else{

            if(!Utils.isMyServiceRunning(LocationService.class, getApplicationContext())) {
                LocationTimeInterval.getLocationTimeInterval(context, Constants.strDefaultInterval, Constants.DefaultInterval);
            }
        }

        // Uses the name fields as they stand after the copies above.
        userNameTxtView.setText(firstName + " " + lastName);
        emailTxtView.setText(emailID);
        // The account drawable serves as both placeholder and error image, so a null URL or a
        // failed load shows the default picture.
        Glide.with(getApplicationContext()).load(profielPicImageURL).centerCrop().fitCenter().circleCrop().placeholder(R.drawable.account).error(R.drawable.account).into(profilePicView);
        // Only the exact value "Yes" triggers the single-action alert that leads to ChangePassword
        // with Flag "true" and Nav "Home".
        if (resetPassword.equals("Yes")) {

            Bundle bundle = new Bundle();
            bundle.putString("Flag", "true");
            bundle.putString("Nav", "Home");
            commonAlertDialog.showAlertWithSingleAction(getString(R.string.reset_password), "Reset", bundle, Home.this, ChangePassword.class, false);
        }
    }

    /**
     * Compares the server's version number with the installed one: a higher remote value shows a
     * blocking update dialog, while any other outcome with a version field present, or a request
     * failure, goes on to home(). Offline, only an alert is shown.
     */
    private void checkVersion() {
        if (context != null && !Utils.isConnected(context)) {
            new Alert(context, getString(R.string.interent_not_available)).show();
            return;
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // Uses the token captured in onCreate, which is known not to be blank by the time this
        // runs.
        headers.put("x-fiftyaccess-token", userToken);

        RestClient.getWebApi().getAppinfo(headers).enqueue(new Callback<AppInfo>() {
            @Override
            public void onResponse(Call<AppInfo> call, Response<AppInfo> response) {

                AppInfo appInfo = response.body();

                if (appInfo != null) {
                    if (appInfo.getCareManagerAndroidAppVersion() != null) {

                        String playStoreVersion = appInfo.getCareManagerAndroidAppVersion();
                        // Despite its name, getVersionName returns the installed integer
                        // versionCode.
                        int installedVersion = getVersionName(Home.this);

                        // Starting at the installed value means a remote value that does not parse
                        // gives no update prompt. Example: installed 12, remote "13" shows the
                        // dialog, while remote "12" or "abc" continues to home().
                        int remoteVersionCode = installedVersion;
                        if (!playStoreVersion.equals("") || !playStoreVersion.equals(" ")) {
                            try {
                                remoteVersionCode = Integer.parseInt(playStoreVersion);
                            } catch (NumberFormatException ignore) {
                                // Keeps the installed version when the remote one is not a number
                            }
                        }

                        // Only a strictly greater remote number prompts; an equal or lower one
                        // loads the profile.
                        if (remoteVersionCode > installedVersion) {
                            // The dialog cannot be cancelled and has only Update, which opens the
                            // store listing and finishes this activity, so the profile is never
                            // loaded on this path.
                            Dialog dialog = new AlertDialog.Builder(Home.this)
                                    .setTitle("New Version Available!")
                                    .setIcon(R.drawable.message)
                                    .setMessage("New Version is available in the Android Market, please update!")
                                    .setPositiveButton("Update",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface,
                                                                    int i) {
                                                    dialogInterface.dismiss();
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.parse("market://details?id=com.talratix.anvayaacaremanager"));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }).create();
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            home();
                        }
                    } else {
                        home();
                    }
                }
            }

            @Override
            public void onFailure(Call<AppInfo> call, Throwable t) {
                // A failed version check still loads the profile, so it does not block the home
                // screen; the error is logged after home() is started.
                home();
                Log.e("RETROERROR", t.getLocalizedMessage() + "  Message  " + t.getMessage() + "  Cause   " + t.getCause());
            }
        });
    }

    /**
     * Returns the installed versionCode, or 0 when the package lookup throws
     * NameNotFoundException; with 0, any positive remote version would prompt an update.
     */
    private int getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0
        }
        return versionCode;
    }

    /**
     * Posts a logout with the employee ID, the current Firebase token and "android". Only a 200
     * response with body code L004 ends the session locally and opens CM_Login; every other
     * outcome shows an alert.
     */
    private void logoutUser() {
        if (context != null && !Utils.isConnected(context)) {
            new Alert(context, getString(R.string.interent_not_available)).show();
            return;
        }

        // Shown after the connectivity check, so the offline path returns without a spinner to
        // hide.
        loadingUtils.show();

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());

        Logout logout = new Logout();
        logout.setmEmployeeID(userSession.getUserID());
        // The token is read from Firebase at call time rather than from the deviceToken field
        // stored in onCreate.
        logout.setmDeviceToken(FirebaseInstanceId.getInstance().getToken());
        logout.setmDevice("android");

        RestClient.getWebApi().userLogout(headers, logout).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, final Response<GeneralResponse> response) {
                if (response.code() == 200) {

                    // Each response branch hides the loader before it shows any alert or changes
                    // the screen.
                    loadingUtils.hide();

                    if (response.isSuccessful()) {

                        GeneralResponse generalResponse = response.body();
                        if (generalResponse != null) {

                            if (generalResponse.getCode().equals("L004")) {

                                // The session is flagged to stop the service before the service is
                                // stopped and the preferences cleared, and all three happen before
                                // CM_Login opens.
                                userSession.setStopService(true);
                                stopService(trackService);
                                preferencesUtil.clearAllPreferences();
                                ChangeActivityHelper.changeActivity(Home.this, CM_Login.class, false);

                            } else {
                                new Alert(Home.this, "Something went wrong.").show();
                            }

                        } else {
                            new Alert(Home.this, "Something went wrong.").show();
                        }


                    } else {

                        new Alert(Home.this, "Something went wrong.").show();
                    }
                } else if (response.code() == 440) {
                    // 440 is handled as an expired session, the same way as in home().
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();
                } else {
                    loadingUtils.hide();

                    Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse errorResponse;
                    errorResponse = new GeneralResponse();
                    try {
                        // Parses the error body into GeneralResponse and shows its data with
                        // Retry, which calls logoutUser again; a read failure gives the generic
                        // alert.
                        errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                        new Alert(Home.this, "" + errorResponse.getData(),
                                getApplicationContext().getString(R.string.retry),
                                getApplicationContext().getString(R.string.cancel),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        logoutUser();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).show();
                    } catch (IOException e) {
                        new Alert(Home.this, "Something went wrong.").show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                // The loader is hidden first so none of the failure alerts below appears over it.
                loadingUtils.hide();
                // The timeout case is tested before IOException for the same subclass reason as in
                // home().
                if (t instanceof SocketTimeoutException) {
                    new Alert(Home.this,
                            getString(R.string.slow_internet),
                            getApplicationContext().getString(R.string.settings),
                            getApplicationContext().getString(R.string.retry),
                            new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    // The second button retries the logout, repeating the
                                    // connectivity check and showing the loader again.
                                    logoutUser();
                                }
                            }).show();
                } else if (t instanceof IOException) {
                    new Alert(Home.this,
                            t.getLocalizedMessage(),
                            getString(R.string.settings),
                            getString(R.string.retry),
                            new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    logoutUser();
                                }
                            }).show();
                } else {
                    // Any other throwable offers the same settings or retry choice with its
                    // message prefixed to a string.
                    new Alert(Home.this,
                            "" + t.getLocalizedMessage(),
                            getString(R.string.settings),
                            getString(R.string.retry),
                            new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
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
}

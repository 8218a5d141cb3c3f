/*
 * Shows the signed-in employee's profile and leads to the password change. onCreate checks the
 * session role first and hands part-time employees and volunteers on before any layout exists. For
 * everyone else it wires the views, reads Nav and calls loadProfile. loadProfile fetches the
 * profile with the session token, stores a good reply through the session's login and renders it
 * with showProfile. Failures go to retryAlert, whose Retry calls loadProfile again.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.MyProfile;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in employee's profile, fetched from MyProfile as Home does and kept in the session,
 * with a way to change the password. Part-time employees and volunteers have their own profile
 * screen, PartTimeEmpProfileDetails, and are sent there. "Nav" (Home or Operations) picks where
 * the Home item and back go when the caller closed itself.
 */
public class MyAccount extends AppCompatActivity {

    ImageView profileImage;
    TextView name, details;
    Button changePassword;
    /**
     * Null when the intent has no extras or no "Nav" string; the change-password button, the Home
     * item and back each treat null differently.
     */
    String Nav;
    UserSession userSession;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set because the role alone decides whether this screen shows
        // anything.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        String role = userSession.getUserRole();
        if ("PART_TIME_EMPLOYEE".equals(role) || "VOLUNTER".equals(role)) {
            ChangeActivityHelper.changeActivity(this, PartTimeEmpProfileDetails.class, true);
            return;
        }
        setContentView(R.layout.activity_my_account);
        setTitle("My Account");
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Nav = extras.getString("Nav");
        }
        profileImage = findViewById(R.id.myAccountProfileImage);
        name = findViewById(R.id.myAccountName);
        details = findViewById(R.id.myAccountDetails);
        changePassword = findViewById(R.id.myAccountChangePassword);
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("Flag", "false");
                // ChangePassword always gets a Nav: a missing one becomes "Home", the same pair of
                // extras Settings sends.
                args.putString("Nav", Nav == null ? "Home" : Nav);
                ChangeActivityHelper.changeActivity(MyAccount.this, ChangePassword.class, false, args);
            }
        });
        loadProfile();
    }

    private void loadProfile() {
        // Offline, only an alert is shown: no loader and no request, and no retry is offered, so
        // the fields stay empty.
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        RestClient.getWebApi().getMyProfile(headers).enqueue(new Callback<MyProfile>() {
            @Override
            public void onResponse(Call<MyProfile> call, Response<MyProfile> response) {
                // The loader is hidden first so every branch below, including the error alerts,
                // runs without it.
                loadingUtils.hide();
                // Only HTTP 200 with a body is read as a profile; within it, any code other than
                // S001 is reported as missing user data without a retry.
                if (response.code() == 200 && response.body() != null) {
                    if (response.body().getCode().equals("S001")) {
                        userSession.login(response.body());
                        showProfile(response.body().getData());
                    } else {
                        new Alert(MyAccount.this, "User Data Not Found.").show();
                    }
                } else if (response.code() == 440) {
                    commonAlertDialog.showSessionAlert();
                } else {
                    try {
                        // Other statuses are read as a GeneralResponse with the app's shared Gson,
                        // and its data becomes the retry message; an absent error body, an
                        // unreadable stream or a body that parses to nothing falls to the plain
                        // alert, which offers no retry.
                        GeneralResponse error = MyApplication.getMyApplicationInstance().getGsonBuilder()
                                .fromJson(response.errorBody().string(), GeneralResponse.class);
                        retryAlert("" + error.getData());
                    } catch (IOException | NullPointerException e) {
                        new Alert(MyAccount.this, "Something went wrong. Please try again.").show();
                    }
                }
            }

            @Override
            public void onFailure(Call<MyProfile> call, Throwable t) {
                loadingUtils.hide();
                // A timeout gets the slow-internet text; any other failure shows the throwable's
                // own message, and both offer Retry.
                retryAlert(t instanceof SocketTimeoutException ? getString(R.string.slow_internet) : "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Retry starts loadProfile from the top, so connectivity is checked again; Cancel only closes
     * the dialog and leaves the fields as they were.
     */
    private void retryAlert(String message) {
        new Alert(this, message, getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
            @Override
            public void onOk() {
                loadProfile();
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /**
     * Fills the name line, a multi-line details block and the picture; every single value goes
     * through text, so a gap reads N/A rather than null.
     */
    private void showProfile(MyProfile.Data data) {
        name.setText(text(data.getFirstName()) + " " + text(data.getLastName()));
        StringBuilder roles = new StringBuilder();
        if (data.getRoles() != null) {
            for (MyProfile.Roles role : data.getRoles()) {
                // The separator is added only once something is already in the builder, and
                // underscores become spaces: roles "A_B" and "C" give "A B, C".
                roles.append(roles.length() > 0 ? ", " : "").append(text(role.getRole()).replace("_", " "));
            }
        }
        StringBuilder areas = new StringBuilder();
        if (data.getAreaOfOperations() != null) {
            for (MyProfile.AreaOfOperations area : data.getAreaOfOperations()) {
                areas.append(areas.length() > 0 ? ", " : "").append(text(area.getCityName()));
            }
        }
        // N/A stands for the whole address only when it is missing; a present address with empty
        // parts keeps its commas, as in "N/A, N/A, city, state N/A".
        String address = "N/A";
        if (data.getAddress() != null) {
            MyProfile.Address a = data.getAddress();
            address = text(a.getStreetAddress()) + ", " + text(a.getLocality()) + ", " + text(a.getCity()) + ", "
                    + text(a.getState()) + " " + text(a.getPinCode());
        }
        // An empty roles or areas builder prints N/A, and a reporting manager object, when
        // present, wins over the plain reporting manager field.
        details.setText("Employee ID : " + text(data.getEmployeeID())
                + "\nEmail : " + text(data.getEmailID())
                + "\nMobile Number : " + text(data.getPrimaryMobileNumber())
                + "\nSecondary Mobile Number : " + text(data.getSecondryMobileNumber())
                + "\nDate Of Birth : " + text(data.getDOB())
                + "\nRoles : " + (roles.length() > 0 ? roles : "N/A")
                + "\nArea Of Operations : " + (areas.length() > 0 ? areas : "N/A")
                + "\nReporting Manager : " + (data.getMyReportingManager() != null ? text(data.getMyReportingManager().getName()) : text(data.getReportingManager()))
                + "\nAddress : " + address);
        Glide.with(getApplicationContext()).load(data.getProfielPicImageURL()).circleCrop()
                .placeholder(R.drawable.account).error(R.drawable.account).into(profileImage);
    }

    private static String text(String value) {
        // Null, empty and whitespace-only values become N/A; anything else is returned untrimmed,
        // so " x " stays " x ".
        return value == null || value.trim().equals("") ? "N/A" : value;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up goes through onBackPressed, so it follows the same Nav rules as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        if (id == R.id.Home) {
            // Unlike back, a null Nav here opens Home instead of just finishing.
            if ("Operations".equals(Nav))
                ChangeActivityHelper.changeActivity(this, Operations.class, true);
            else
                ChangeActivityHelper.changeActivity(this, Home.class, true);
        }
        if (id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(this, Settings.class, false);
        }
        // The checks are separate ifs and none returns early, so every item also reaches the
        // superclass handler.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the caller that passes "Nav" closes itself, so back goes to that dashboard; every other
     * caller is still below this screen.
     */
    @Override
    public void onBackPressed() {
        if (Nav == null) {
            finish();
        } else if (Nav.equals("Operations")) {
            ChangeActivityHelper.changeActivity(this, Operations.class, true);
        } else {
            ChangeActivityHelper.changeActivity(this, Home.class, true);
        }
    }
}

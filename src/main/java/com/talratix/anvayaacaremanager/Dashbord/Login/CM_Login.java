/*
 * Runs a sign-in screen. When the stored session already holds a token, onCreate opens Home or
 * Operations at once, chosen by the stored role. Otherwise a button press checks the phone-style
 * user ID and the password. It then makes sure fine location permission is granted and location
 * mode is high accuracy, fetches a Firebase instance token, and posts the credentials with
 * Retrofit. The callback writes token, employee ID, name and role into the shared UserSession and
 * routes by role. Error codes, non-200 replies and network failures raise toasts or alerts, and
 * several of those can call the login request again.
 */
package com.talratix.anvayaacaremanager.Dashbord.Login;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.User;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models.Login;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.ForgotPassword;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields hold the views, the shared session and values read from it, and the role parsed from the
 * last login reply, which persists across retries on the same instance.
 */
public class CM_Login extends AppCompatActivity
{
    EditText CmUserId, CmPassword ;
    Button login;
    CommonAlertDialog commonAlertDialog;
    String DeviceToken, Token, EmpRole, Role, JobType;
    String token1 = null;
    boolean serviceFlag = false;
    TextView forgotPassword;
    TextView empSignUp;
    Context context = this;
    private LoadingUtils loadingUtils;
    UserSession userSession;
    /**
     * Replaced by the server's list on a successful reply, so the empty list created here only
     * matters before the first login.
     */
    ArrayList<String> CareManagerRoles=new ArrayList();
    private static final String PREFRENCES_NAME = "myprefrences";
    /**
     * Holds 123, the same number passed as a literal to requestPermissions in
     * insertDummyContactWrapper, so the grant result lands in the matching switch case.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    /**
     * The session must be fetched before the token and role are read below. The click listeners
     * are attached even when a stored token already launched the next screen, because this
     * activity is not finished here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cm__login);
        setTitle("Talratix Operations");
        loadingUtils = new LoadingUtils(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        commonAlertDialog = new CommonAlertDialog(this);
        // Keeps the soft keyboard closed when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        CmUserId=(EditText)findViewById(R.id.CmUserId);
        CmPassword=(EditText)findViewById(R.id.CmPassword);
        forgotPassword = findViewById(R.id.forgotPassword);
        login=(Button)findViewById(R.id.login);
        empSignUp=(TextView) findViewById(R.id.empSignUp);
        // A view set to GONE takes no clicks, so the sign-up listener below cannot fire from this
        // screen.
        empSignUp.setVisibility(View.GONE);

        DeviceToken = FirebaseInstanceId.getInstance().getToken();
        Token= userSession.getUserToken();
        EmpRole= userSession.getUserRole();
        // A non-blank stored token skips the form and opens the next screen straight away, using
        // the role saved by an earlier login.
        if (StringUtils.isNotBlank(Token) && (Token != ""))
        {
            // The same four role names are used after a fresh login, so stored and fresh logins
            // route the same way: these four go to Home and any other role goes to Operations.
            if (EmpRole.equalsIgnoreCase("FIELDEMPLOYEE") || EmpRole.equalsIgnoreCase("PART_TIME_EMPLOYEE") || EmpRole.equalsIgnoreCase("VOLUNTER") || EmpRole.equalsIgnoreCase("SENIOREXECUTIVEOPERATIONS"))
            { startActivity(new Intent(this, Home.class)); }
            else{ startActivity(new Intent(this, Operations.class)); }
        }

        login = (Button)findViewById(R.id.login);
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CM_Login.this, ForgotPassword.class);
                startActivity(intent);
            }
        });

        empSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CM_Login.this, Registration.class);
                startActivity(intent);
            }
        });

        login.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Both values are trimmed, so leading or trailing spaces count neither toward the
                // length rules nor in the request.
                String UserID = CmUserId.getText().toString().trim();
                String Password = CmPassword.getText().toString().trim();

                // The ID must be 10 to 12 characters and match Android's phone pattern, so "12345"
                // fails on length alone. Because the checks are else-if, only the first bad field
                // gets an error mark.
                if (CmUserId.getText().toString().trim().equals("") || UserID.length()<10|| UserID.length()>12 || !Patterns.PHONE.matcher(UserID).matches())
                {
                    CmUserId.setError("Invalid User ID");
                }
                else if (CmPassword.getText().toString().trim().equals("") || Password.length() < 6)
                {
                    CmPassword.setError("Invalid Password");
                }
                else
                {
                    // Without the permission, login pauses here and resumes in
                    // onRequestPermissionsResult once the user answers the system prompt.
                    if (getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                    {
                        insertDummyContactWrapper();
                    }
                    else
                    {
                        try
                        {
                            // Only high-accuracy mode continues to the token fetch. Any other mode
                            // opens the location settings screen, and the user has to press login
                            // again after coming back.
                            if (Settings.Secure.getInt(getApplicationContext().getContentResolver(), Settings.Secure.LOCATION_MODE) == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY){ getToken(); }
                            else { startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)); }
                        }
                        catch (Settings.SettingNotFoundException e)
                        { e.printStackTrace(); }
                    }
                }
            }
        });
    }


    /**
     * Fetches the instance ID asynchronously and starts the request only inside the success
     * listener, so a failed fetch adds no loader and shows no message.
     */
    private void getToken()
    {
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult)
            {
                // The Android ID is read only for the log line below.
                String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                String token = instanceIdResult.getToken();
                // Must be stored before userLogin runs, because the request body takes the device
                // token from the session.
                userSession.setDeviceToken(token);
                Log.e("TOKEN", "=============  " + token + "  --------   " + deviceId);
                userLogin();
            }
        });
    }


//  ============================ CM LOGIN FUNCTION ==============================
    private void userLogin()
    {
        // Connectivity is checked before the loader appears, so the early return leaves no spinner
        // on screen.
        if (this.context != null && !Utils.isConnected(this.context))
        {
            Alert alert = new Alert(this.context, getString(R.string.interent_not_available));
            alert.show();
            return;
        }
        // The fields are re-read on every call, so a retry from an alert sends whatever text the
        // fields hold at that moment.
        String userID = this.CmUserId.getText().toString().trim();
        String password = this.CmPassword.getText().toString().trim();
        // Every branch of the callback hides this loader, either before showing its message or
        // before leaving the screen.
        loadingUtils.show();
        HashMap<String, String> headerList = new HashMap();
        headerList.put("Content-Type", "application/json");
        Login login = new Login();
        login.setmUserID(userID);
        login.setmPassword(password);
        // Type, device and application type are fixed strings; only the ID, password and device
        // token vary between calls.
        login.setmType("employee");
        login.setmDeviceToken(userSession.getDeviceToken());
        login.setmDevice("android");
        login.setApplicationType("CareManager");
        RestClient.getWebApi().userLogin(headerList, login).enqueue(new Callback<User>()
        {
            @Override
            public void onResponse(Call<User> call, Response<User> response)
            {
                String EmpId;
                // Only HTTP 200 is parsed as a User. Any other status is read from the error body
                // in the else branch.
                if (response.code() == 200)
                {
                    User userResponse  = response.body();
                    if (userResponse!= null)
                    {
                        String strcode = userResponse.getCode();
                        if (strcode.equals("S001"))
                        {
                            // The access token is saved before the details check, so it stays
                            // stored even when that check stops the login with an alert.
                            if(userResponse.getData() != null && StringUtils.isNotBlank(userResponse.getData().getX_fiftyaccess_token())){
                                userSession.setUserToken(userResponse.getData().getX_fiftyaccess_token());
                            }
                            // Any missing level of data, user data or user details ends login with
                            // the same message used when the role cannot be found.
                            if (userResponse.getData()== null || userResponse.getData().getUserData()== null || userResponse.getData().getUserData().getUserDetails()== null){
                                loadingUtils.hide();
                                Alert alert5 = new Alert(CM_Login.this, "Login Details Not Found.");
                                alert5.show(); return;
                            }
                            if (userResponse.getData().getUserData().getUserDetails().getEmployeeID() != null && StringUtils.isNotBlank(userResponse.getData().getUserData().getUserDetails().getEmployeeID()))
                            {
                                EmpId = userResponse.getData().getUserData().getUserDetails().getEmployeeID();
                                userSession.setUserID(EmpId);
                            }

                            // Defaults to an empty string, so the "InActive" comparison below
                            // works even when the reply has no status.
                            String employeeStatus = "";
                            if (StringUtils.isNotBlank(userResponse.getData().getUserData().getUserDetails().getStatus()) && userResponse.getData().getUserData().getUserDetails().getStatus()!=null){
                                employeeStatus = userResponse.getData().getUserData().getUserDetails().getStatus();
                            }

                            // The display name is first and last name joined by one space, and it
                            // is stored only when a first name is present.
                            if (StringUtils.isNotBlank(userResponse.getData().getUserData().getUserDetails().getFirstName()) && userResponse.getData().getUserData().getUserDetails().getFirstName()!=null)
                            {
                                String UserName = userResponse.getData().getUserData().getUserDetails().getFirstName() + " " + userResponse.getData().getUserData().getUserDetails().getLastName();
                                userSession.setUserName(UserName);
                            }
                            // Overwrites the token saved by getToken with the value from the
                            // synchronous Firebase getter.
                            userSession.setDeviceToken(FirebaseInstanceId.getInstance().getToken());
                            // Gson turns the roles object into JSON text, which org.json then
                            // parses so that each entry's "Role" key can be read.
                            String lyrRole = new Gson().toJson(userResponse.getData().getUserData().getUserDetails().getRoles());
                            try
                            {
                                CareManagerRoles = userResponse.getData().getUserData().getCareManagerRoles();
                                // Role is read from the roles JSON only when the care-manager role
                                // list is non-empty; otherwise Role keeps whatever value the field
                                // already holds, and with none login stops at the "Login Details
                                // Not Found." alert below.
                                if (CareManagerRoles != null && CareManagerRoles.size() > 0)
                                {
                                    JSONArray loyArray = new JSONArray(lyrRole);
                                    // Each pass overwrites Role, so the last entry wins:
                                    // [{"Role":"A"},{"Role":"B"}] leaves B. An entry without a
                                    // "Role" key throws JSONException and lands in the catch
                                    // below.
                                    for (int i = 0; i < loyArray.length(); i++) {
                                        JSONObject jsonObject = loyArray.getJSONObject(i);
                                        Role = jsonObject.getString("Role");
                                    }
                                }
                                if (Role == null) { throw new JSONException("Role not found"); }
                                userSession.setUserRole(Role);
                                // The role is saved before this check, so an inactive employee
                                // still has a role in the session but only sees the inactive
                                // dialog.
                                if (employeeStatus.equals("InActive"))
                                {
                                    loadingUtils.hide();
                                    commonAlertDialog.showInactiveAlert();
                                }
                                else
                                {
                                    // Same four-role split as the stored-token path in onCreate.
                                    if (Role.equalsIgnoreCase("FIELDEMPLOYEE") || Role.equalsIgnoreCase("PART_TIME_EMPLOYEE") || Role.equalsIgnoreCase("VOLUNTER") || Role.equalsIgnoreCase("SENIOREXECUTIVEOPERATIONS"))
                                    {
                                        loadingUtils.hide();
                                        ChangeActivityHelper.changeActivity(CM_Login.this, Home.class, true);
                                    }
                                    else
                                    {
                                        loadingUtils.hide();
                                        ChangeActivityHelper.changeActivity(CM_Login.this, Operations.class, true);
                                    }
                                }
                            }
                            catch (JSONException e)
                            {
                                loadingUtils.hide();
                                e.printStackTrace();
                                Alert alert5 = new Alert(CM_Login.this, "Login Details Not Found.");
                                alert5.show();
                            }
                        }
                        else if (strcode.equals("L003") || strcode.equals("L004"))
                        {
                            loadingUtils.hide();
                            Toast.makeText(CM_Login.this,"Invalid Credentials. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                        else if(strcode.equals("S002")){
                            loadingUtils.hide();
                            Toast.makeText(CM_Login.this, "Oops! Invalid Credentials. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                        else if (strcode.equals("S004"))
                        {
                            loadingUtils.hide();
                            Toast.makeText(CM_Login.this, "Invalid Login Details", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // Any other code shows the reply's text. Settings opens wireless
                            // settings and closes this screen; Retry calls userLogin again, which
                            // checks connectivity again.
                            loadingUtils.hide();
                            Alert alertFailure = new Alert(CM_Login.this, response.body().toString(),
                                    CM_Login.this.getApplicationContext().getString(R.string.settings),
                                    CM_Login.this.getApplicationContext().getString(R.string.retry), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    CM_Login.this.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                                    CM_Login.this.finish();
                                }

                                @Override
                                public void onCancel() {
                                    CM_Login.this.userLogin();
                                }
                            });
                            alertFailure.show();
                        }
                    }
                    else
                    {
                        loadingUtils.hide();
                        Alert alertFailure = new Alert(CM_Login.this, "Something went wrong.");
                        alertFailure.show();
                    }
                }
                else
                {
                    loadingUtils.hide();
                    // Uses the application's shared Gson instance rather than a new one, so any
                    // settings on it also apply to this error body.
                    Gson gsonBuilder = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse errorResponse = new GeneralResponse();
                    try
                    {
                        // Non-200 replies carry a GeneralResponse in the error body; its data is
                        // shown through string concatenation, so a null value appears as "null".
                        // If the body cannot be read or parsed, a generic alert is shown instead.
                        errorResponse = gsonBuilder.fromJson(response.errorBody().string(), GeneralResponse.class);
                        // Gson returns null for empty input, so an empty error body gets the
                        // generic alert instead of a detail message.
                        if (errorResponse == null) {
                            new Alert(CM_Login.this, "Something went wrong.").show();
                            return;
                        }
                        // Retry sends the same request again from the current field values; Cancel
                        // only closes the alert.
                        Alert alertFailure = new Alert(CM_Login.this, errorResponse.getData()+""+"",
                                CM_Login.this.getApplicationContext().getString(R.string.retry),
                                CM_Login.this.getApplicationContext().getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                CM_Login.this.userLogin();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        alertFailure.show();
                    }
                    catch (IOException | JsonParseException e)
                    {
                        Alert alertFailure = new Alert(CM_Login.this, "Something went wrong.");
                        alertFailure.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t)
            {
                loadingUtils.hide();
                // SocketTimeoutException is a subclass of IOException, so it must be tested first;
                // with the order swapped, a timeout would take the plain IOException branch.
                if (t instanceof SocketTimeoutException)
                {
                    Alert alertFailure = new Alert(CM_Login.this, CM_Login.this.getString(R.string.slow_internet),
                            CM_Login.this.getApplicationContext().getString(R.string.settings),
                            CM_Login.this.getApplicationContext().getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            CM_Login.this.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                            CM_Login.this.finish();
                        }

                        @Override
                        public void onCancel() {
                            CM_Login.this.userLogin();
                        }
                    });
                    alertFailure.show();
                }
                else if (t instanceof IOException)
                {
                    // Other I/O failures show the exception's own message, with Retry and Cancel.
                    Alert alert = new Alert(CM_Login.this, t.getLocalizedMessage(),
                            CM_Login.this.getString(R.string.retry),
                            CM_Login.this.getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            CM_Login.this.userLogin();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    alert.show();
                }
                else
                {
                    // The string concatenation turns a null message into the text "null" instead
                    // of passing null to the alert.
                    Alert alert = new Alert(CM_Login.this, ""+t.getLocalizedMessage()+"",
                            CM_Login.this.getString(R.string.retry),
                            CM_Login.this.getString(R.string.cancel), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            CM_Login.this.userLogin();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    alert.show();
                }
            }
        });
    }

    /**
     * Builds two insert operations for the contacts provider. The second uses back-reference index
     * 0 so its raw_contact_id is taken from the first operation's result.
     */
    private void insertDummyContact()
    {
        ArrayList<ContentProviderOperation> operations = new ArrayList(2);
        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValue("account_type", null).withValue("account_name", null).build());
        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/name").withValue("data1", "__DUMMY CONTACT from runtime permissions sample").build());
    }

    private void insertDummyContactWrapper()
    {
        // When the permission is missing, the request is made and the method returns; the
        // operations are built only when it was already granted.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
            return;
        }
        insertDummyContact();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty result means the request was cancelled
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A fresh grant continues login through the same location-mode check and
                    // getToken as the login button.
                    try
                    {
                        if (Settings.Secure.getInt(getApplicationContext().getContentResolver(), Settings.Secure.LOCATION_MODE) == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY){ getToken(); }
                        else { startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)); }
                    }
                    catch (Settings.SettingNotFoundException e)
                    { e.printStackTrace(); }
                    // Runs after the location-mode check, whichever way that check went.
                    insertDummyContact();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    // Denial closes every activity in this task, so the app cannot go on without
                    // location access.
                    finishAffinity();
                }
                break;
            default:
                // Any other request code goes to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed()
    {
        finishAffinity();
    }
}

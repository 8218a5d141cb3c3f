package com.talratix.anvayaacaremanager.Dashbord;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models.Change_Password;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Login.CM_Login;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen where a signed-in user changes their password. A successful change clears stored
 * preferences and sends the user back to login.
 */
public class ChangePassword extends AppCompatActivity{

    Context context = this;

    EditText CurrentPassword, NewPasswoed, ReNewPassword;
    Button SavePassword;

    PreferencesUtil preferencesUtil;
    /**
     * Nav chooses which screen the Home menu item returns to. It defaults to "Home" when the
     * screen is opened without extras.
     */
    String Nav,Flag,Token = null;
    UserSession userSession;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setTitle("Reset Password");

        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);

        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        if(getSupportActionBar()!= null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Bundle extras = getIntent().getExtras();
        // With no extras, the defaults make Home navigation go to the Home screen.
        if (extras == null) {
            Nav= "Home";
            Flag= "false";
        } else{
            Nav= extras.getString("Nav");
            Flag= extras.getString("Flag");
        }

        CurrentPassword = (EditText) findViewById(R.id.CurrentPassword);
        NewPasswoed = (EditText) findViewById(R.id.NewPassword);
        ReNewPassword = (EditText) findViewById(R.id.ReNewPasswoed);
        SavePassword = (Button) findViewById(R.id.SavePassword);

        Token = userSession.getUserToken();

        SavePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (context !=null && !Utils.isConnected(context)) {
                    new Alert(context, getString(R.string.interent_not_available)).show();
                    return;
                }
                String Current = CurrentPassword.getText().toString();
                String New = NewPasswoed.getText().toString();
                String ReNew = ReNewPassword.getText().toString();


                // The checks are nested, so only the first failing field shows an error. The
                // current password needs at least 6 characters. The new one needs 6 to 20,
                // inclusive: 5 or 21 characters are rejected, 6 and 20 pass. The re-entry must
                // match it exactly.
                if (!Current.isEmpty()&&!Current.equals("")&&Current.length()>=6){
                    if (!New.isEmpty()&&!New.equals("")&&New.length()>=6&&New.length()<=20){
                        if (New.equals(ReNew)){

                            changePassword(Current, New);


                        } else {
                            ReNewPassword.setError("Password doesn't match");
                        }
                    }else{
                        NewPasswoed.setError("Password be atleast 6 letters");
                    }
                }else{
                    CurrentPassword.setError("Enter current password");
                }
            }
        });
    }


    /**
     * The retry buttons in the callbacks call this directly, not through the Save button. The
     * connectivity check is repeated here so every retry is also checked. Retries resend the same
     * captured passwords.
     */
    private void changePassword(final String CurrentPwd, final String NewPwd) {

        if (context != null && !Utils.isConnected(context)) {
            new Alert(context, getString(R.string.interent_not_available)).show();
            return;
        }
        // Every branch of onResponse and onFailure must hide this loader, including any new ones.
        loadingUtils.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        // The token is read from the session on each call, so a retry uses the current value.
        map.put("x-fiftyaccess-token", userSession.getUserToken());

        Change_Password ChangePassword = new Change_Password();
        ChangePassword.setmCurrentPassword(CurrentPwd);
        ChangePassword.setmNewPassword(NewPwd);

        RestClient.getWebApi().changePassword(map, ChangePassword).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // Only a 200 with a body whose code is "P001" counts as a changed password. Any
                // other 200 outcome shows a generic error.
                if (response.code() == 200) {
                    if (response.isSuccessful()) {
                        GeneralResponse generalResponse = response.body();
                        if (generalResponse != null) {
                            if (generalResponse.getCode().equals("P001")) {

                                final AlertDialog.Builder alert = new AlertDialog.Builder(ChangePassword.this, R.style.MyAlertDialogStyle);
                                alert.setIcon(R.drawable.logo);
                                alert.setTitle("Talratix");
                                // The "" + prefix turns a null data field into the text "null"
                                // rather than throwing.
                                alert.setMessage("" + generalResponse.getData());
                                alert.setPositiveButton("Login Here", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int whichButton) {



                                        // All stored preferences are cleared before opening login,
                                        // so the login screen starts without the previous
                                        // session's saved data.
                                        preferencesUtil.clearAllPreferences();
                                        ChangeActivityHelper.changeActivity(ChangePassword.this, CM_Login.class, true);

                                    }
                                });
                                alert.show();
                                // The loader is hidden after the dialog is shown, so the user sees
                                // the dialog, not the spinner.
                                loadingUtils.hide();

                            } else {
                                loadingUtils.hide();
                                new Alert(ChangePassword.this, "Something went wrong.").show();
                            }

                        } else {
                            loadingUtils.hide();
                            new Alert(ChangePassword.this, "Something went wrong.").show();
                        }
                    } else {
                        loadingUtils.hide();
                        new Alert(ChangePassword.this, "Something went wrong.").show();
                    }
                } else if (response.code() == 440) {
                    loadingUtils.hide();
                    commonAlertDialog.showSessionAlert();
                } else {
                    loadingUtils.hide();
                    // For other status codes, the error body is parsed as a GeneralResponse and
                    // its data is shown with Retry and Cancel options.
                    Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse errorResponse = new GeneralResponse();
                    try {

                        errorResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                        if (errorResponse == null) {
                            new Alert(ChangePassword.this, "Something went wrong.").show();
                            return;
                        }
                        new Alert(ChangePassword.this, "" + errorResponse.getData(), getApplicationContext().getString(R.string.retry), getApplicationContext().getString(R.string.cancel),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {

                                        // Retry resends the same passwords, which goes through the
                                        // connectivity check again.
                                        changePassword(CurrentPwd,NewPwd);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).show();


                    } catch (IOException | JsonSyntaxException e) {
                        new Alert(ChangePassword.this, "Something went wrong.").show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                loadingUtils.hide();

                // In all three failure branches, the positive button opens wireless settings and
                // closes this screen. The negative button retries the request.
                if (t instanceof SocketTimeoutException) {
                    new Alert(ChangePassword.this, getString(R.string.slow_internet), getApplicationContext().getString(R.string.settings), getApplicationContext().getString(R.string.retry),
                            new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }

                                @Override
                                public void onCancel() {

                                    changePassword(CurrentPwd,NewPwd);
                                }
                            }).show();
                } else if (t instanceof IOException)
                    new Alert(ChangePassword.this, "" + t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            finish();
                        }

                        @Override
                        public void onCancel() {

                            changePassword(CurrentPwd,NewPwd);
                        }
                    }).show();
                else
                    new Alert(ChangePassword.this, "" + t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            changePassword(CurrentPwd,NewPwd);
                        }
                    }).show();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation calls finish() but does not return early, so the checks below still run
        // for this item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        //noinspection SimplifiableIfStatement
        if (id == R.id.Home) {
            // Only the exact value "Operations" returns to Operations. Any other value opens Home.
            if(Nav.equals("Operations")){
                ChangeActivityHelper.changeActivity(ChangePassword.this, Operations.class,true);
            }else {
                ChangeActivityHelper.changeActivity(ChangePassword.this, Home.class, true);

            }

        }
        if (id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(), "Coming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(ChangePassword.this, MyAccount.class, false);

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back only closes this screen and sends no request.
     */
    @Override
    public void onBackPressed() {
        finish();

    }
}

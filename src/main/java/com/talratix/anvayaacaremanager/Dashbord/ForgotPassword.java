/*
 * Resets a user's password by mobile number. The submit handler checks connectivity and the
 * number's format, then calls forgotPaassword, which posts the number through RestClient. The
 * callbacks sort the outcome by HTTP status and by the body's code. Only a 200 response with code
 * "L002" counts as success; it shows a dialog that leads to CM_Login. Other outcomes show an
 * alert, and most of them offer a retry that calls forgotPaassword again with the same number. The
 * loading indicator is shown before each request and hidden on every response and failure branch.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.rest_models.Forgot_Password;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Login.CM_Login;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassword extends AppCompatActivity {
    Button ForGotLogin, ForgotPasswordSubmit;

    TextView EmailID;

    Context context = this;
    LoadingUtils loadingUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        setTitle("Login");

        loadingUtils = new LoadingUtils(ForgotPassword.this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ForGotLogin = findViewById(R.id.ForGotLogin);
        // The login button starts hidden, so its listener below only runs if something makes the
        // button visible again.
        ForGotLogin.setVisibility(View.GONE);
        ForgotPasswordSubmit = findViewById(R.id.ForgotPasswordSubmit);
        EmailID = findViewById(R.id.EmailID);

        ForGotLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(ForgotPassword.this, CM_Login.class);
                startActivity(mIntent);
            }
        });

        ForgotPasswordSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Connectivity is checked before validation, so an offline user sees the
                // connection alert even when the field is blank.
                if (context != null && !Utils.isConnected(context)) {
                    new Alert(context, getString(R.string.interent_not_available)).show();
                    return;
                }

                // The trimmed text must be non-empty and match Patterns.PHONE. For example, "
                // 9876543210 " trims to a number that matches, while "abc" fails; the field then
                // shows an error and no request is sent.
                if (EmailID.getText().toString().trim().isEmpty() || !Patterns.PHONE.matcher(EmailID.getText().toString().trim()).matches()) {
                    EmailID.setError("Enter A Valid Mobile Number");
                } else {
                    forgotPaassword(EmailID.getText().toString().trim());
                }


            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow in the action bar closes this screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called both from the submit button and from retry callbacks, so it repeats the connectivity
     * check itself.
     */
    private void forgotPaassword(final String MobileNumber) {

        if (context != null && !Utils.isConnected(context)) {
            new Alert(context, getString(R.string.interent_not_available)).show();
            return;
        }

        // Every branch in the callback below calls hide, so the indicator never stays up after a
        // reply or a failure.
        loadingUtils.show();
        HashMap<String, String> mHeaders = new HashMap<>();
        mHeaders.put("Content-Type", "application/json");

        Forgot_Password mForgot_Password = new Forgot_Password();
        // The request body carries only the mobile number.
        mForgot_Password.setmMobileNumber(MobileNumber);

        // enqueue runs the call in the background; Retrofit on Android delivers the callbacks on
        // the main thread, so they can show dialogs directly.
        RestClient.getWebApi().forgotPassword(mHeaders, mForgot_Password).enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (response.code() == 200) {
                    if (response.isSuccessful()) {

                        GeneralResponse mGeneralResponse = response.body();
                        if(mGeneralResponse!=null)
                        {
                            // Only the body code "L002" means the new password was sent; any other
                            // code in a 200 reply gets the generic alert.
                            if(mGeneralResponse.getCode().equals("L002"))
                            {
                                AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(ForgotPassword.this,R.style.MyAlertDialogStyle);
                                mAlertDialog.setIcon(R.drawable.message);
                                mAlertDialog.setTitle("CareDesk Message");
                                // The message uses the field's current, untrimmed text, not the
                                // trimmed number that was sent.
                                mAlertDialog.setMessage("Your New Password Successfully Sent To Your Registered Mobile Number (" + EmailID.getText().toString() + ").");
                                mAlertDialog.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Continue opens the login screen without finishing this
                                        // activity.
                                        Intent mIntent = new Intent(ForgotPassword.this, CM_Login.class);
                                        startActivity(mIntent);
                                    }
                                });
                                mAlertDialog.show();
                                loadingUtils.hide();
                            }else{
                                loadingUtils.hide();
                                new Alert(ForgotPassword.this,"Something went wrong.").show();
                            }

                        }else{
                            loadingUtils.hide();
                            new Alert(ForgotPassword.this,"Something went wrong.").show();
                        }

                    } else {
                        loadingUtils.hide();
                        new Alert(ForgotPassword.this,"Something went wrong.").show();
                    }
                } else if (response.code() == 440) {
                    loadingUtils.hide();
                } else {
                    loadingUtils.hide();
                    // For any other status, the error body is parsed as a GeneralResponse with the
                    // application's shared Gson.
                    Gson mGson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                    GeneralResponse mResponse = new GeneralResponse();
                    try {
                        // A body that cannot be read (IOException) or parsed (JsonParseException)
                        // drops to the generic alert in the catch below.
                        mResponse = mGson.fromJson(response.errorBody().string(), GeneralResponse.class);
                        if (mResponse == null) {
                            new Alert(ForgotPassword.this,"Something went wrong.").show();
                            return;
                        }
                        // Shows the server's data text; appending "" turns a null into the text
                        // "null". Retry resends the same number, and Cancel does nothing.
                        new Alert(ForgotPassword.this, mResponse.getData() + "", getApplicationContext().getString(R.string.retry), getApplicationContext().getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                forgotPaassword(MobileNumber);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
                    } catch (IOException | JsonParseException e) {
                        new Alert(ForgotPassword.this,"Something went wrong.").show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, final Throwable t) {
                loadingUtils.hide();
                // SocketTimeoutException is a subclass of IOException, so it must be tested first
                // or the slow-internet message would never appear.
                if (t instanceof SocketTimeoutException) {

                    // The first button (onOk) opens wireless settings and closes this screen; the
                    // second (onCancel) is Retry, which resends the same number.
                    new Alert(ForgotPassword.this, getString(R.string.slow_internet), getApplicationContext().getString(R.string.settings), getApplicationContext().getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            Intent myIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(myIntent);
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            forgotPaassword(MobileNumber);
                        }
                    }).show();

                } else if (t instanceof IOException) {
                    // Any other I/O failure shows the exception's own message, with the same
                    // Settings and Retry choices.
                    new Alert(ForgotPassword.this, t.getLocalizedMessage(), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            forgotPaassword(MobileNumber);
                        }
                    }).show();
                } else {

                    // Appending "" keeps a null message from reaching the alert as null.
                    new Alert(ForgotPassword.this, t.getLocalizedMessage() + "", getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                        @Override
                        public void onOk() {
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            forgotPaassword(MobileNumber);
                        }
                    }).show();

                }
            }
        });
    }
}

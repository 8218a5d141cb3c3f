/*
 * Collects worked hours and a reason from the user and posts them as a compensatory-off request
 * for the RequestID passed in the launching Intent. onCreate reads the session user ID, titles the
 * screen with the AliasName extra, and wires the request button only when extras exist; a click
 * validates both fields and then calls requestCompoff. requestCompoff builds the headers and a
 * JSON body, enqueues the call, and routes each outcome to a dialog. Success leads to
 * CompletedTaskList, status 440 shows the session alert, and other codes or transport failures
 * offer a retry that calls requestCompoff again. The loading indicator is shown before the call
 * and hidden on every outcome path.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.CompletedTaskList;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class CompOffRequest extends AppCompatActivity {
    Context context = this;
    /**
     * RequestID and AliasName come from the Intent extras and stay null if none were passed;
     * EmployeeID is the session user ID, forwarded as EmpID after a successful request.
     */
    String RequestID, AliasName, EmployeeID;
    CommonAlertDialog commonAlertDialog;
    PreferencesUtil preferencesUtil;
    LoadingUtils loadingUtils;
    UserSession userSession;
    String Token;
    TextView compOffText;
    EditText workedHours, workedReason;
    Button RequestCompOffButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_off_request);
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // requestCompoff reads the token from the session again at send time rather than using
        // this field.
        Token = userSession.getUserToken();
        EmployeeID = userSession.getUserID();

        compOffText = findViewById(R.id.compOffText);
        workedHours = findViewById(R.id.workedHours);
        workedReason = findViewById(R.id.workedReason);
        RequestCompOffButton = findViewById(R.id.RequestCompOffButton);

        Bundle extras = getIntent().getExtras();
        // Without extras the button never gets a listener, so tapping it does nothing and no
        // request can be sent.
        if (extras != null) {
            RequestID = extras.getString("RequestID");
            AliasName = extras.getString("AliasName");
            compOffText.setText("Compensatory Off Request " + AliasName);

            RequestCompOffButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked here and again inside requestCompoff, because the
                    // retry buttons call requestCompoff directly without passing through this
                    // click handler.
                    if (context != null && !Utils.isConnected(context)) {
                        new Alert(context, getString(R.string.interent_not_available)).show();

                    } else {
                        // Input is trimmed before checking, so a field holding only spaces counts
                        // as empty; hours are checked first, so with both fields empty only the
                        // hours field gets the error and focus.
                        if (workedHours.getText().toString().trim().isEmpty() || workedHours.getText().toString().trim() == null || workedHours.getText().toString().trim().equals("")) {
                            workedHours.setError("Required Number OF Worked Hours");
                            workedHours.requestFocus();
                        } else if (workedReason.getText().toString().trim().isEmpty()) {
                            workedReason.setError("Required Reason For Comp Off");
                            workedReason.requestFocus();
                        } else {
                            // Clears errors left over from an earlier failed validation before
                            // sending.
                            workedHours.setError(null);
                            workedReason.setError(null);
                            requestCompoff();
                        }

                    }


                }
            });


        }

    }

    /**
     * Sends the request using the current field values, so a retry picks up any edits the user
     * made since the first attempt.
     */
    private void requestCompoff() {
        if (!Utils.isConnected(CompOffRequest.this)) {
            new Alert(CompOffRequest.this, getString(R.string.interent_not_available)).show();

        } else {
            loadingUtils.show();
            final HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("Version", "2");
            // The token is read from the session on each call, including retries.
            headers.put("x-fiftyaccess-token", userSession.getUserToken());

            // WorkedHours is sent as the trimmed text, not parsed as a number, so an entry of " 8
            // " goes out as the string "8".
            JSONObject jsonObjectrequest = new JSONObject();
            try {
                jsonObjectrequest.put("RequestID", RequestID);
                jsonObjectrequest.put("Note", workedReason.getText().toString().trim());
                jsonObjectrequest.put("WorkedHours", workedHours.getText().toString().trim());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // The JSON is converted to a string, parsed and serialized again before wrapping;
                // any exception raised while building or enqueuing the call falls to the catch at
                // the end, which shows a toast and hides the loader.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(String.valueOf(jsonObjectrequest)).toString());
                retrofit2.Call<GeneralResponse> apiCall = RestClient.getWebApi().createCompOffRequest(headers, body);
                apiCall.enqueue(new retrofit2.Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                        if (response.code() == 200) {
                            if (response.isSuccessful()) {
                                final GeneralResponse status = response.body();
                                if (status != null) {
                                    // Only the code "S001" counts as success; any other code in a
                                    // 200 response shows a generic error.
                                    if ("S001".equals(status.getCode())) {
                                        // The dialog cannot be cancelled, so the user must press
                                        // Continue, which opens CompletedTaskList with EmpID, Navi
                                        // "Home" and HideFlag "No".
                                        new AlertDialog.Builder(CompOffRequest.this)
                                                .setTitle("Success")
                                                .setIcon(R.drawable.message)
                                                .setMessage("" + status.getData())
                                                .setCancelable(false)
                                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("EmpID", EmployeeID);
                                                        bundle.putString("Navi", "Home");
                                                        bundle.putString("HideFlag", "No");
                                                        ChangeActivityHelper.changeActivity(CompOffRequest.this, CompletedTaskList.class, true, bundle);
                                                    }
                                                }).create().show();
                                        // The loader is hidden after the dialog is shown, so it
                                        // does not stay over the success message.
                                        loadingUtils.hide();
                                    } else {
                                        loadingUtils.hide();
                                        new Alert(CompOffRequest.this, "Something went wrong. please try again.").show();
                                    }
                                } else {
                                    loadingUtils.hide();
                                    new Alert(CompOffRequest.this, "Data Not Found.").show();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(CompOffRequest.this, "Data Not Found.").show();
                            }
                        } else if (response.code() == 440) {
                            loadingUtils.hide();
                            commonAlertDialog.showSessionAlert();
                        } else {
                            // For any other status the error body is parsed as a GeneralResponse
                            // and its data is shown with Retry and Cancel; Cancel does nothing and
                            // leaves the form as it is.
                            loadingUtils.hide();
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse generalResponse = new GeneralResponse();
                            try {
                                generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                new Alert(CompOffRequest.this, "" + generalResponse.getData(), CompOffRequest.this.getString(R.string.retry), CompOffRequest.this.getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        requestCompoff();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).show();
                            } catch (IOException e) {
                                new Alert(CompOffRequest.this, "Something went wrong.").show();
                            } catch (NullPointerException e) {
                                new Alert(CompOffRequest.this, "Something went wrong. please try again.").show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        loadingUtils.hide();
                        // Timeout is tested before IOException because SocketTimeoutException is a
                        // subclass of it; in the reverse order timeouts would show the raw
                        // exception message instead of the slow-internet text.
                        if (t instanceof SocketTimeoutException) {
                            // Here the positive button opens wireless settings and closes this
                            // screen, while the negative button, labelled Retry, sends the request
                            // again.
                            new Alert(CompOffRequest.this, CompOffRequest.this.getString(R.string.slow_internet), CompOffRequest.this.getString(R.string.settings), CompOffRequest.this.getString(R.string.retry), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    requestCompoff();
                                }
                            }).show();
                        } else if (t instanceof IOException) {
                            new Alert(CompOffRequest.this, t.getLocalizedMessage(), CompOffRequest.this.getString(R.string.settings), CompOffRequest.this.getString(R.string.retry), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    requestCompoff();
                                }
                            }).show();
                        } else {
                            // For any other failure Retry resends the request and Cancel closes
                            // the screen.
                            new Alert(CompOffRequest.this, "" + t.getLocalizedMessage(), CompOffRequest.this.getString(R.string.retry), CompOffRequest.this.getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    requestCompoff();
                                }

                                @Override
                                public void onCancel() {
                                    finish();
                                }
                            }).show();
                        }
                    }
                });
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
                loadingUtils.hide();
                e.printStackTrace();
            }

        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each id is tested with its own if, and the call always falls through to super; the up
        // arrow closes the screen, Home passes true to changeActivity, and Account and Settings
        // pass false.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (id == R.id.Home) {
            ChangeActivityHelper.changeActivity(CompOffRequest.this, Home.class, true);
        }
        if (id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(CompOffRequest.this, MyAccount.class, false);
        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(CompOffRequest.this, Settings.class, false);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes this screen directly without confirmation, discarding anything typed.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}

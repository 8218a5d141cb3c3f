/*
 * Schedules a health checkup or a general physician home visit for one customer record, and can
 * post a "Completed" status for a schedule entry. The choice depends on the Status passed by the
 * launching intent. onCreate reads the CustRecID, Status and ScheduleID extras into fields, shows
 * at most one of the two form sections, and wires the date pickers and submit buttons. A valid
 * submit calls createAdditionalServiceNew, which posts the note, date and service tag through
 * Retrofit with the session token in a header; the complete button calls updateStatusNew, which
 * posts the ScheduleID. The Volley-based createAdditionalService and updateStatus build the same
 * JSON bodies against Constants URLs with the token cached at creation. Every path reports through
 * dialogs or alerts that usually move to Home, and session-expiry codes go to
 * CommonAlertDialog.showSessionAlert.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.CustomeTimeDate;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.Dashbord.ViewRequestHandling;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Holds its request inputs in instance fields filled once in onCreate, so the request methods and
 * their retry callbacks can rebuild the same payload without being passed the customer or schedule
 * IDs again.
 */
public class HealthCheckUp extends AppCompatActivity {

    private int mYear, mMonth, mDay, mHour, mMinute;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    /**
     * Set to the activity itself at construction, so Utils.isConnected in the Volley and
     * updateStatusNew paths gets an Activity context.
     */
    Context context = this;
    /**
     * Type holds the Status extra and drives which form is shown. CustRecID and ScheduleID are the
     * only record identifiers sent to the server. Token is read once in onCreate and used only by
     * the Volley getHeaders overrides; the Retrofit paths read the session token again on each
     * call.
     */
    String Token,Type,CustRecID, ScheduleID,RequestStatus;
    EditText HealthCheckupDate,HealthCheckupNote,HomevisitDate,HomevisitNote;
    ImageView HealthCheckup_select_date,Homevisit_select_date;
    LinearLayout healthCheckuplayout,homevisitlayout;
    Button createHealthCheckup,createHomevisit,completeHealthProfile;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    Long current_date;
    /**
     * Holds the most recently built date-time picker; each icon tap replaces it with a new
     * instance bound to one target field.
     */
    CustomeTimeDate custom1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_check_up);
        setTitle("Member Profiling");
        // Built before any request method can run; every response and error path below calls hide
        // on this same instance, and show is called only after the connectivity check passes.
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        // The session and preferences objects come from the application singleton, so they outlive
        // this activity and are shared with other screens.
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        current_date = System.currentTimeMillis();
        // Cached here, so a token renewed while this screen is open is not seen by the Volley
        // requests, which send this copy.
        Token = userSession.getUserToken();
        completeHealthProfile = findViewById(R.id.completeHealthProfile);
        // Both form sections and the complete button start hidden; only the status check below
        // makes a section visible, and nothing here reveals the complete button.
        completeHealthProfile.setVisibility(View.GONE);
        healthCheckuplayout = findViewById(R.id.healthCheckuplayout);
        healthCheckuplayout.setVisibility(View.GONE);
        homevisitlayout = findViewById(R.id.homevisitlayout);
        homevisitlayout.setVisibility(View.GONE);
        HealthCheckupNote = findViewById(R.id.HealthCheckupNote);
        HomevisitNote = findViewById(R.id.HomevisitNote);
        HealthCheckupDate = findViewById(R.id.HealthCheckupDate);
        HomevisitDate = findViewById(R.id.HomevisitDate);
        // Disabled so the home visit date can only be filled by the picker; setText from onSet
        // still works on a disabled EditText.
        HomevisitDate.setEnabled(false);
        HealthCheckup_select_date = findViewById(R.id.HealthCheckup_select_date);
        Homevisit_select_date = findViewById(R.id.Homevisit_select_date);
        createHealthCheckup = findViewById(R.id.createHealthCheckup);
        createHomevisit = findViewById(R.id.createHomevisit);
        final Bundle extras = getIntent().getExtras();
        // Without extras the three fields stay null. A null CustRecID or ScheduleID is then
        // written into the request JSON as it stands.
        if (extras != null) {
            CustRecID = extras.getString("CustRecID");
            Type = extras.getString("Status");
            ScheduleID = extras.getString("ScheduleID");
        }
        // Requires a Status extra, since equals is called on Type directly.
        // Health_Checkup_Completed opens the home visit form. CM_Introduction_Completed,
        // EMR_Skipped, EMR_Uploaded and Health_Checkup_Canceled open the health checkup form. Any
        // other status leaves both sections hidden.
        if (Type.equals("Health_Checkup_Completed")){
            homevisitlayout.setVisibility(View.VISIBLE);
        }else if (Type.equals("CM_Introduction_Completed")||Type.equals("EMR_Skipped")||Type.equals("EMR_Uploaded")||Type.equals("Health_Checkup_Canceled")){
            healthCheckuplayout.setVisibility(View.VISIBLE);

        }
        completeHealthProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the Retrofit variant; no button here calls updateStatus.
                updateStatusNew();
            }
        });
        createHomevisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks date before note and stops at the first empty field, so only one error is
                // shown and focused per tap. Whitespace-only input counts as empty because of
                // trim.
                if(HomevisitDate.getText().toString().trim().isEmpty()){
                    HomevisitDate.setError("Requried Date");
                    HomevisitDate.requestFocus();
                }else if(HomevisitNote.getText().toString().trim().isEmpty()){
                    HomevisitNote.setError("Requried Note");
                    HomevisitNote.requestFocus();
                }
                else {
                    // Sends the trimmed note and the picker's date text unchanged, tagged with the
                    // service value General_Physician_HomeVisit.
                    createAdditionalServiceNew(HomevisitNote.getText().toString().trim(),HomevisitDate.getText().toString().trim(),"General_Physician_HomeVisit");

                }
            }
        });
        createHealthCheckup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same date-then-note validation as the home visit form, applied to the checkup
                // fields.
                if(HealthCheckupDate.getText().toString().trim().isEmpty()){
                    HealthCheckupDate.setError("Requried Date");
                    HealthCheckupDate.requestFocus();
                }else if(HealthCheckupNote.getText().toString().trim().isEmpty()){
                    HealthCheckupNote.setError("Requried Note");
                    HealthCheckupNote.requestFocus();
                }
                else {
                    // Same call as the home visit button, differing only in the Health_Checkup tag
                    // and the fields read.
                    createAdditionalServiceNew(HealthCheckupNote.getText().toString().trim(),HealthCheckupDate.getText().toString().trim(),"Health_Checkup");
                }
            }
        });
        HealthCheckup_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh picker whose listener writes into the checkup date field
                // only. The picker is shown in 12-hour mode and preset to the current time.
                custom1 = new CustomeTimeDate(HealthCheckUp.this,
                        new CustomeTimeDate.ICustomDateTimeListener() {

                            @Override
                            public void onSet(Dialog dialog, Calendar calendarSelected,
                                              Date dateSelected, int year, String monthFullName,
                                              String monthShortName, int monthNumber, int date,
                                              String weekDayFullName, String weekDayShortName,
                                              int hour24, int hour12, int min, int sec,
                                              String AM_PM) {
                                ((TextView) findViewById(R.id.HealthCheckupDate))
                                        .setText(calendarSelected
                                                .get(Calendar.DAY_OF_MONTH)
                                                + "-"
                                                + (monthNumber+1)
                                                + "-"
                                                + year
                                                +"  "
                                                + hour12 // 12 hour time format
                                                +":"
                                                + min
                                                + " "
                                                + AM_PM);
                            }

                            // Cancelling the picker leaves whatever date text the field already
                            // had.
                            @Override
                            public void onCancel() {

                            }
                        });
                custom1.set24HourFormat(false);
                //set date which date and time you want to set for your dialog
                custom1.setDate(Calendar.getInstance());
                custom1.showDialog();
            }
        });

        Homevisit_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the checkup picker but writes into the home visit date field, the only
                // way to fill that disabled field.
                custom1 = new CustomeTimeDate(HealthCheckUp.this,
                        new CustomeTimeDate.ICustomDateTimeListener() {

                            @Override
                            public void onSet(Dialog dialog, Calendar calendarSelected,
                                              Date dateSelected, int year, String monthFullName,
                                              String monthShortName, int monthNumber, int date,
                                              String weekDayFullName, String weekDayShortName,
                                              int hour24, int hour12, int min, int sec,
                                              String AM_PM) {
                                ((TextView) findViewById(R.id.HomevisitDate))
                                        .setText(calendarSelected
                                                .get(Calendar.DAY_OF_MONTH)
                                                + "-"
                                                + (monthNumber+1)
                                                + "-"
                                                + year
                                                +" "
                                                + hour12 // 12 hour time format
                                                +":"
                                                + min
                                                + " "
                                                + AM_PM);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                custom1.set24HourFormat(false);
                //set date which date and time you want to set for your dialog
                custom1.setDate(Calendar.getInstance());
                custom1.showDialog();
            }
        });
    }

    /**
     * Volley variant of the scheduling request. It posts CustRecID, Note, RequestedDate and
     * Service to Constants.healthProfileAdditionalServices with the cached Token. A body code of
     * U001 counts as success, V001 and V002 as session expiry, and S002 as a server message that
     * leads to the task list.
     */
    public void createAdditionalService(final String Note, final String Date, final String Service) {
        // Runs before loadingUtils.show, so on no connection only the alert appears and no spinner
        // is left up.
        if (this != null && !Utils.isConnected(context)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        // Builds a new request queue on every call rather than reusing one. The application
        // context keeps the queue from holding this activity.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.healthProfileAdditionalServices, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getString throws JSONException when "code" is missing, which lands in the
                    // catch below and shows the parsing-issue dialog.
                    String code = response.getString("code");
                    if (code.equals("U001")) {
                        new AlertDialog.Builder(HealthCheckUp.this)
                                .setIcon(R.drawable.message)
                                .setTitle("Message")
                                .setMessage("Customer "+Service.replaceAll("[-+.^:,_]"," ")+" Scheduled Successfully.")
                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ChangeActivityHelper.changeActivity(HealthCheckUp.this, Home.class, true);
                                    }
                                })
                                .setCancelable(false).show();
                        loadingUtils.hide();
                    } else if (code.equals("V002") || code.equals("V001") ) {
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();
                    } else if (code.equals("S002")) {
                        loadingUtils.hide();
                        new AlertDialog.Builder(HealthCheckUp.this)
                                .setIcon(R.drawable.message)
                                .setTitle("Alert")
                                .setMessage(response.getString("data"))
                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("Msg","Todays Tasks");
                                        ChangeActivityHelper.changeActivity(HealthCheckUp.this, ViewRequestHandling.class,true, bundle);
                                    }
                                })
                                .setCancelable(false).show();
                    } else {
                        // Any other code just toasts the server's data text and keeps the user on
                        // the form.
                        loadingUtils.hide();
                        String data = response.getString("data");
                        Toast.makeText(HealthCheckUp.this, data, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Both buttons of this dialog open Home, so neither resends the request.
                    new AlertDialog.Builder(HealthCheckUp.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    ChangeActivityHelper.changeActivity(HealthCheckUp.this, Home.class,true);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    ChangeActivityHelper.changeActivity(HealthCheckUp.this, Home.class,true);
                                }
                            }).create().show();
                    loadingUtils.hide();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Branch order matters because NoConnectionError is a subclass of NetworkError in
                // Volley. Testing NetworkError first would hide the no-connection dialog behind
                // the plain toast.
                Log.e("Error", error.toString());
                if (error instanceof TimeoutError) {
                    new AlertDialog.Builder(HealthCheckUp.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. It Seems Too slow. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Opens the system wireless settings screen. Retry in this
                                    // branch opens Home and does not send the request again.
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    ChangeActivityHelper.changeActivity(HealthCheckUp.this, Home.class,true);
                                }
                            }).create().show();
                    loadingUtils.hide();

                } else if (error instanceof NoConnectionError) {
                    new AlertDialog.Builder(HealthCheckUp.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    ChangeActivityHelper.changeActivity(HealthCheckUp.this, Home.class,true);
                                }
                            }).create().show();
                    loadingUtils.hide();

                } else if (error instanceof AuthFailureError) {
                    // Volley raises AuthFailureError for 401 and 403 responses; these are treated
                    // like the V001 and V002 session codes.
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();

                } else if (error instanceof ServerError) {
                    new AlertDialog.Builder(HealthCheckUp.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    ChangeActivityHelper.changeActivity(HealthCheckUp.this, Home.class,true);
                                }
                            }).create().show();
                    loadingUtils.hide();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(HealthCheckUp.this, "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();

                } else if (error instanceof ParseError) {
                    new AlertDialog.Builder(HealthCheckUp.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    ChangeActivityHelper.changeActivity(HealthCheckUp.this, Home.class,true);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    ChangeActivityHelper.changeActivity(HealthCheckUp.this, Home.class,true);
                                }
                            }).create().show();
                    loadingUtils.hide();
                } else {
                    // Reached for error types not listed above, such as a plain VolleyError.
                    Toast.makeText(HealthCheckUp.this, "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                // Built when Volley sends the request, from the final parameters captured by this
                // anonymous class and the CustRecID field. A failing put is only logged, and
                // whatever keys were already added are still sent.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("CustRecID", CustRecID);
                    jsonObject.put("Note", Note);
                    jsonObject.put("RequestedDate", Date);
                    jsonObject.put("Service", Service);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.v("logindeatils", "" + jsonObject);
                return jsonObject.toString().getBytes();

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // The server reads the session from this custom header; it carries the token
                // cached in onCreate.
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }
        };
        // 10 second timeout with zero retries, so the backoff multiplier never applies and a slow
        // server surfaces at once as TimeoutError.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Retrofit variant used by both submit buttons, posting the same four fields. A 200 response
     * with a body shows the server's data and moves to Home. Status 440 or 401 means session
     * expiry. Other statuses parse the error body for a message and offer Retry, which calls this
     * method again with the same arguments.
     */
    private void createAdditionalServiceNew(final String Note, final String Date, final String Service) {
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        // Reads the token from the session on every call instead of the cached Token field.
        headerMap.put("x-fiftyaccess-token",userSession.getUserToken());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustRecID", CustRecID);
            jsonObject.put("Note", Note);
            jsonObject.put("RequestedDate", Date);
            jsonObject.put("Service", Service);
            // Converts the object to text, parses it again and converts it back, which yields the
            // same JSON text. The charset in the media type fixes the body encoding to UTF-8.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), ( new JSONObject(String.valueOf(jsonObject)).toString()));
            // enqueue returns at once. On Android, Retrofit delivers onResponse and onFailure on
            // the main thread, so the dialogs below can be shown directly.
            RestClient.getWebApi().createRequestForAdditionalServices(headerMap, body).enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {

                    // Only status 200 reads response.body(). U001 and S001 take the first branch,
                    // every other code the second. Both show a Success dialog with the server's
                    // data and a Continue button to Home, so the code changes only which branch
                    // runs.
                    if (response.code() == 200) {
                        GeneralResponse generalResponse = response.body();
                        if(generalResponse!=null) {
                            String code = generalResponse.getCode();
                            if (code.equals("U001") || code.equals("S001")) {
                                new AlertDialog.Builder(HealthCheckUp.this)
                                        .setIcon(R.drawable.logo)
                                        .setTitle("Success")
                                        .setMessage("" + generalResponse.getData())
                                        .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ChangeActivityHelper.changeActivity(HealthCheckUp.this, Home.class, true);
                                            }
                                        })
                                        .setCancelable(false).show();
                                loadingUtils.hide();

                            } else {
                                new AlertDialog.Builder(HealthCheckUp.this)
                                        .setIcon(R.drawable.logo)
                                        .setTitle("Success")
                                        .setMessage("" + generalResponse.getData())
                                        .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ChangeActivityHelper.changeActivity(HealthCheckUp.this, Home.class, true);
                                            }
                                        })
                                        .setCancelable(false).show();
                                loadingUtils.hide();

                            }
                        }else {
                            loadingUtils.hide();
                            new Alert(HealthCheckUp.this, "Service Details Not Found. Something went wrong.").show();

                        }
                    } else if (response.code() == 440 || response.code() == 401) {
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    }
                    else {
                        loadingUtils.hide();
                        // Uses the application's shared Gson instance to read the error body as a
                        // GeneralResponse. An empty error body makes fromJson return null, and the
                        // getData call then lands in the NullPointerException catch.
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            new Alert(HealthCheckUp.this, "" + generalResponse.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    // Retry calls this method again with the captured note, date
                                    // and service, so the same request is resent along with a new
                                    // connectivity check and spinner.
                                    createAdditionalServiceNew(Note, Date, Service);
                                }
                                @Override
                                public void onCancel() {
                                    if(HealthCheckUp.this!=null) {
                                        ChangeActivityHelper.changeActivity(HealthCheckUp.this, Home.class, true);
                                    }
                                }
                            }).show();
                        } catch (IOException e) {
                            // errorBody().string() can throw IOException while reading the stream;
                            // the user gets a plain alert with no retry.
                            new Alert(HealthCheckUp.this, "Something went wrong.").show();
                        }catch (NullPointerException e){
                            new Alert(HealthCheckUp.this, "Response Details Not Found. Something went wrong.").show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    // Hides the spinner before any branch, so every failure path leaves it hidden.
                    loadingUtils.hide();
                    if (t instanceof SocketTimeoutException) {
                        // The four-argument Alert pairs the first label with onOk and the second
                        // with onCancel, so Settings opens wireless settings and Retry resends.
                        new Alert(HealthCheckUp.this, getString(R.string.slow_internet), getString(R.string.settings), getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                            }

                            @Override
                            public void onCancel() {
                                createAdditionalServiceNew(Note, Date, Service);


                            }
                        }).show();
                    } else if (t instanceof JsonSyntaxException || t instanceof IllegalStateException) {
                        new Alert(HealthCheckUp.this, Constants.parsing_issue, getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                createAdditionalServiceNew(Note, Date, Service);
                            }
                            @Override
                            public void onCancel() {
                                if(HealthCheckUp.this!=null) {
                                    ChangeActivityHelper.changeActivity(HealthCheckUp.this, Home.class, true);
                                }
                            }
                        }).show();

                    } else {

                        // Catches every other failure, such as connection errors. The empty-string
                        // prefix turns a null message into the text "null" rather than passing
                        // null to Alert.
                        new Alert(HealthCheckUp.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                createAdditionalServiceNew(Note, Date, Service);
                            }
                            @Override
                            public void onCancel() {
                                if(HealthCheckUp.this!=null) {
                                    ChangeActivityHelper.changeActivity(HealthCheckUp.this, Home.class, true);
                                }
                            }
                        }).show();

                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            new Alert(this, "" + e.getLocalizedMessage()).show();
            loadingUtils.hide();

        }
    }

    /**
     * Volley variant of the status update. It posts ScheduleID with Status "Completed" and an
     * empty Note to Constants.updateHealthProfile using the cached Token. Unlike
     * createAdditionalService, it never shows the spinner itself, but it hides it on every handled
     * response.
     */
    public void updateStatus() {

        if (this != null && !Utils.isConnected(context)) {
            loadingUtils.hide();
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Constants.updateHealthProfile, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String code = response.getString("code");
                    // S001 shows the server's data with Continue to Home. V001 and V002 raise the
                    // session alert. Any other code shows the data with a Retry that calls this
                    // method again.
                    if (code.equals("S001")) {
                        loadingUtils.hide();
                        new AlertDialog.Builder(HealthCheckUp.this)
                                .setIcon(R.drawable.message)
                                .setTitle("Message")
                                .setMessage(response.getString("data"))
                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ChangeActivityHelper.changeActivity(HealthCheckUp.this, Home.class, true);
                                    }
                                })
                                .setCancelable(false).show();
                    } else if (code.equals("V002")||code.equals("V001")) {
                        commonAlertDialog.showSessionAlert();
                        loadingUtils.hide();

                    } else {
                        loadingUtils.hide();
                        new AlertDialog.Builder(HealthCheckUp.this)
                                .setIcon(R.drawable.cancel)
                                .setTitle("Alert")
                                .setMessage(response.getString("data"))
                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        updateStatus();
                                    }
                                })
                                .setCancelable(false).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                error.printStackTrace();
                if (error instanceof TimeoutError) {

                    new AlertDialog.Builder(HealthCheckUp.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    // After opening wireless settings this branch also finishes
                                    // the activity, unlike the no-connection branch below, which
                                    // leaves it open.
                                    finish();
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    updateStatus();
                                }
                            }).create().show();
                    loadingUtils.hide();

                } else if (error instanceof NoConnectionError) {

                    new AlertDialog.Builder(HealthCheckUp.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please check your internet connection. Network is unreachable. Please Try Again.")
                            .setCancelable(false)
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                            .setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    updateStatus();
                                }
                            }).create().show();

                    loadingUtils.hide();

                } else if (error instanceof AuthFailureError) {
                    commonAlertDialog.showSessionAlert();
                    loadingUtils.hide();

                } else if (error instanceof ServerError) {
                    new AlertDialog.Builder(HealthCheckUp.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("Server Couldn't Connect Right Now. Please Try Again Later.")
                            .setCancelable(false)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    updateStatus();
                                }
                            }).create().show();

                    loadingUtils.hide();

                } else if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();

                } else if (error instanceof ParseError) {
                    new AlertDialog.Builder(HealthCheckUp.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setCancelable(false)
                            .setMessage(Constants.parsing_issue)
                            .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    updateStatus();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Cancel closes this screen rather than opening Home, as the
                                    // scheduling paths do.
                                    finish();
                                }
                            }).create().show();

                    loadingUtils.hide();
                } else {

                    Toast.makeText(getApplicationContext(), "Internal Server Error", Toast.LENGTH_LONG).show();
                    loadingUtils.hide();
                }
            }
        }) {
            @Override
            public byte[] getBody() {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Status and Note are fixed values; only ScheduleID from the launching intent
                    // varies between calls.
                    jsonObject.put("ScheduleID",ScheduleID);
                    jsonObject.put("Status","Completed");
                    jsonObject.put("Note","");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.e("geoDetails", "" + jsonObject);
                return jsonObject.toString().getBytes();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("x-fiftyaccess-token", Token);
                return headers;
            }
        };
        // Same single-attempt, 10 second policy as the scheduling request.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * Retrofit variant of the status update, called by the complete button. It sends the same
     * ScheduleID, "Completed" and empty Note as updateStatus, adds a Version header, and reads the
     * token from the session on every call.
     */
    private void updateStatusNew() {
        if (this != null && !Utils.isConnected(context)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        } else {
            loadingUtils.show();
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("Content-Type", "application/json");
            // Only this request carries the Version header; the scheduling request sends just the
            // content type and token.
            headerMap.put("Version","2");
            headerMap.put("x-fiftyaccess-token", userSession.getUserToken());
            JSONObject jsonObject = new JSONObject();
            // Any failure while filling the object is only logged, and the request goes on with
            // whatever keys were added.
            try {
                jsonObject.put("ScheduleID",ScheduleID);
                jsonObject.put("Status","Completed");
                jsonObject.put("Note","");
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(String.valueOf(jsonObject)).toString()));
                RestClient.getWebApi().updateHealthProfileStatusTrack(headerMap, body).enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, retrofit2.Response<GeneralResponse> response) {
                        // Within status 200, isSuccessful is also true, so the inner else does not
                        // run for this status. S001 shows the data with Continue to Home. Other
                        // codes offer Retry, which calls this method again, or Cancel, which opens
                        // Home.
                        if (response.code() == 200) {
                            if (response.isSuccessful()) {
                                GeneralResponse generalResponse = response.body();
                                if (generalResponse != null) {
                                    String code = generalResponse.getCode();
                                    if (code.equals("S001")) {
                                        loadingUtils.hide();
                                        new AlertDialog.Builder(HealthCheckUp.this)
                                                .setIcon(R.drawable.message)
                                                .setTitle("Message")
                                                .setMessage(""+generalResponse.getData())
                                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        ChangeActivityHelper.changeActivity(HealthCheckUp.this, Home.class, true);
                                                    }
                                                })
                                                .setCancelable(false).show();

                                    }else {
                                        new AlertDialog.Builder(HealthCheckUp.this)
                                                .setTitle("Message")
                                                .setIcon(R.drawable.logo)
                                                .setMessage("" + generalResponse.getData())
                                                .setCancelable(false)
                                                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        updateStatusNew();
                                                    }
                                                })
                                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        ChangeActivityHelper.changeActivity(HealthCheckUp.this, Home.class, true);
                                                    }
                                                }).create().show();
                                        loadingUtils.hide();
                                    }
                                } else {
                                    loadingUtils.hide();
                                    new Alert(HealthCheckUp.this, "Data Not Found.").show();
                                }
                            } else {
                                loadingUtils.hide();
                                new Alert(HealthCheckUp.this, "Data Not Found.").show();
                            }
                        } else if (response.code() == 440) {
                            loadingUtils.hide();
                            commonAlertDialog.showSessionAlert();
                        } else {
                            loadingUtils.hide();
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse generalResponse = new GeneralResponse();
                            try {
                                generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                // Retry resends; Cancel does nothing, leaving the user on this
                                // screen with the spinner already hidden.
                                new Alert(HealthCheckUp.this, "" + generalResponse.getData(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        updateStatusNew();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }).show();
                            } catch (IOException e) {
                                new Alert(HealthCheckUp.this, "Something went wrong.").show();
                            } catch (NullPointerException e) {
                                new Alert(HealthCheckUp.this, "Something went wrong. please try again.").show();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        loadingUtils.hide();
                        // SocketTimeoutException is a subclass of IOException, so it must be
                        // tested first, or the generic IOException branch would take timeouts.
                        // Here the first label is Retry and the second is Settings, the reverse of
                        // the scheduling path.
                        if (t instanceof SocketTimeoutException) {
                            new Alert(HealthCheckUp.this, getString(R.string.slow_internet), getString(R.string.retry), getString(R.string.settings), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    updateStatusNew();
                                }

                                @Override
                                public void onCancel() {
                                    // Opens wireless settings and then finishes this activity, so
                                    // the user returns to the screen below it rather than this
                                    // form.
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                    finish();
                                }
                            }).show();
                        } else if (t instanceof IOException) {
                            new Alert(HealthCheckUp.this, t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    updateStatusNew();
                                }

                                @Override
                                public void onCancel() {
                                    finish();

                                }
                            }).show();
                        } else {
                            new Alert(HealthCheckUp.this, "" + t.getLocalizedMessage(), getString(R.string.retry), getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    updateStatusNew();

                                }

                                @Override
                                public void onCancel() {
                                    finish();
                                }
                            }).show();
                        }
                    }
                });
            }catch (Exception e){
                new Alert(this, ""+e.getMessage());
                loadingUtils.hide();
                e.printStackTrace();
            }
        }
    }

    /**
     * The default handling runs first, then ViewRequestHandling is opened with Msg set to "Todays
     * Tasks", the same extras as the up button and the S002 response.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Bundle bundle = new Bundle();
        bundle.putString("Msg","Todays Tasks");
        ChangeActivityHelper.changeActivity(HealthCheckUp.this, ViewRequestHandling.class,true, bundle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);
        // Returning true makes the inflated menu visible in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The up arrow, enabled in onCreate, goes to the task list with the same bundle as the
        // back button instead of plain parent navigation.
        if (menuItem.getItemId() == android.R.id.home) {
            Bundle bundle = new Bundle();
            bundle.putString("Msg","Todays Tasks");
            ChangeActivityHelper.changeActivity(HealthCheckUp.this, ViewRequestHandling.class,true, bundle);
        }
        // Home passes true as the third argument, while Account and Settings below pass false.
        if (itemId == R.id.Home) {
            ChangeActivityHelper.changeActivity(this, Home.class, true);
        }
        if (itemId == R.id.Account) {
            ChangeActivityHelper.changeActivity(this, MyAccount.class, false);
        }
        if (itemId == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(this, Settings.class, false);
        }
        // Runs for every item, including those handled above, so the superclass still gets its
        // default handling of the selection.
        return super.onOptionsItemSelected(menuItem);
    }
}

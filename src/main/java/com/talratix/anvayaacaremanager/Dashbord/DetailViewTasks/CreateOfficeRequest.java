/*
 * Runs a form screen where a field employee enters a purpose name, a description and a date and
 * time, then posts them as an office request to the server. The date field can only be filled
 * through a picker dialog. On submit the fields are checked in order, connectivity is confirmed,
 * and a JSON body is built with the session token as a header. The request is sent asynchronously,
 * and its callback maps each outcome to a dialog: success returns to Home, a 440 or 401 shows the
 * session alert, and other errors offer a retry that calls the same method again. Back and the up
 * arrow both return to Home with a "Msg" extra set to "CreateRequest".
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.CustomeTimeDate;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateOfficeRequest extends AppCompatActivity {
    /**
     * Holds the activity itself; alerts in the submit listener are built from it.
     */
    Context context = this;
    UserSession userSession;
    PreferencesUtil preferencesUtil;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;

    Button createOfficeRequest;
    ImageView OfficeRequestTime;
    EditText OfficeRequestDateTime;
    EditText PurposeDescription;
    EditText purposeName;

    /**
     * Replaced by a new picker on every tap of the time icon, so each dialog opens at the current
     * time.
     */
    CustomeTimeDate custom1;

    /**
     * Filled in onCreate from the session once both listeners are registered; a click cannot run
     * before onCreate returns.
     */
    String Token;
    /**
     * Sent as FieldEmployeeID in the request body.
     */
    String MyAccountEmpId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_office_request);
        this.setTitle("Office Request");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Keeps the soft keyboard hidden when the screen opens, so the form shows in full until a
        // text field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);

        createOfficeRequest = findViewById(R.id.createOfficeRequest);
        OfficeRequestTime = findViewById(R.id.OfficeRequestTime);
        OfficeRequestDateTime = findViewById(R.id.OfficeRequestDateTime);
        // Disabled so the user cannot type here; only the picker callback below writes its text,
        // which keeps the format fixed.
        OfficeRequestDateTime.setEnabled(false);
        PurposeDescription = findViewById(R.id.PurposeDescription);
        purposeName = findViewById(R.id.purposeName);

        OfficeRequestTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener writes the chosen value into the disabled date field; cancelling
                // leaves any earlier value as it was.
                custom1 = new CustomeTimeDate(CreateOfficeRequest.this, new CustomeTimeDate.ICustomDateTimeListener() {
                    @Override
                    public void onSet(Dialog dialog, Calendar calendarSelected,
                                      Date dateSelected, int year, String monthFullName,
                                      String monthShortName, int monthNumber, int date,
                                      String weekDayFullName, String weekDayShortName,
                                      int hour24, int hour12, int min, int sec,
                                      String AM_PM) {
                        TextView TextView1 = (TextView) findViewById(R.id.OfficeRequestDateTime);
                        // Builds "day-month-year  hour:minute AM_PM" with two spaces before the
                        // time, using monthNumber+1 and no zero padding. For example, day 5,
                        // monthNumber 2, hour12 3, min 7 and "PM" give "5-3-<year>  3:7 PM". This
                        // text is sent unchanged as RequestedDate.
                        TextView1.setText(calendarSelected.get(Calendar.DAY_OF_MONTH)
                                + "-" + (monthNumber+1) + "-" + year
                                + "  " + hour12 + ":" + min
                                +" "+ AM_PM);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // Switches the picker to 12-hour mode; the callback reads hour12 and AM_PM.
                custom1.set24HourFormat(false);
                /**
                 * Pass Directly current date time to show when it pop up
                 */
                custom1.setDate(Calendar.getInstance());
                custom1.showDialog();
            }
        });

        Token = userSession.getUserToken();
        MyAccountEmpId = userSession.getUserID();

        createOfficeRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context null check only guards the connectivity call; with no network the
                // form is not validated at all.
                if (context != null && !Utils.isConnected(context)) {
                    new Alert(context, context.getString(R.string.interent_not_available)).show();
                } else {
                    // Fields are checked in the order name, description, date, and only the first
                    // empty one gets an error. Values are trimmed, so a field holding only spaces
                    // counts as empty.
                    if (purposeName.getText().toString().trim().equals("")){
                        purposeName.setError("Please Write Purpose Name");
                    } else if (PurposeDescription.getText().toString().trim().equals("")) {
                        PurposeDescription.setError("Please Write Purpose Description");
                    } else if (OfficeRequestDateTime.getText().toString().trim().equals("")) {
                        OfficeRequestDateTime.setError("Please Select Date And Time");
                    } else {
                        createOfficeRequest();
                    }
                }
            }
        });
    }

    /**
     * Sends one office request and handles every reply. Retry buttons in the failure dialogs call
     * this method again, and it rereads the form fields each time, so a retry sends whatever the
     * fields hold at that moment.
     */
    private void createOfficeRequest() {
        // Checked again here and not only in the click handler, because retries from the error
        // dialogs call this method directly.
        if(!Utils.isConnected(CreateOfficeRequest.this)){
            new Alert(CreateOfficeRequest.this, getString(R.string.interent_not_available)).show();
        } else {
            // The loader stays up until a response or failure branch hides it; each branch below
            // calls hide for this reason.
            loadingUtils.show();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            // The token is read from the session on every call rather than from the Token field.
            headers.put("x-fiftyaccess-token", userSession.getUserToken());
            JSONObject jsonObject = new JSONObject();
            try {
                // AliasName and SubCategoryName both carry the trimmed, upper-cased purpose name.
                // The category IDs and "Office" are fixed for every request, Description is always
                // "NA", and the user's description goes in Note.
                jsonObject.put("AliasName", purposeName.getText().toString().trim().toUpperCase());
                jsonObject.put("CategoryID", "AKCOFCC");
                jsonObject.put("SubCategoryID", "AKCOFCSC");
                jsonObject.put("CategoryName", "Office");
                jsonObject.put("SubCategoryName", purposeName.getText().toString().trim().toUpperCase());
                jsonObject.put("FieldEmployeeID", MyAccountEmpId);
                jsonObject.put("Description", "NA");
                jsonObject.put("Note", PurposeDescription.getText().toString().trim());
                jsonObject.put("RequestedDate", OfficeRequestDateTime.getText().toString().trim());

                // The JSON object is turned into text, parsed again and turned back into text,
                // which gives the same JSON. It is sent with a UTF-8 JSON media type.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new JSONObject(String.valueOf(jsonObject)).toString());

                RestClient.getWebApi().createOrganizationRequest(headers, body).enqueue(new Callback<GeneralResponse>() {
                    @Override
                    public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                        // Only HTTP 200 reads the body. 440 and 401 go to the session alert, and
                        // every other status reads the error body.
                        if (response.code() == 200) {
                            GeneralResponse generalResponse = response.body();
                            if (generalResponse != null) {
                                String code = generalResponse.getCode();
                                // S001, R007 and D003 lead to the success dialog, and AE01 to its
                                // own. Any other code in a 200 body shows "Service Details Not Found."
                                if ("S001".equals(code) || "R007".equals(code) || "D003".equals(code) || "AE01".equals(code)) {
                                    // Both groups of codes show the same "Success" dialog with the
                                    // server's data as the message. The dialog cannot be
                                    // cancelled, so Continue, which opens Home, is the only way
                                    // out.
                                    if (code.equals("R007") || code.equals("S001") || code.equals("D003")) {
                                        new AlertDialog.Builder(CreateOfficeRequest.this)
                                                .setIcon(R.drawable.logo)
                                                .setTitle("Success")
                                                .setMessage("" + generalResponse.getData())
                                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        ChangeActivityHelper.changeActivity(CreateOfficeRequest.this,Home.class,true);

                                                    }
                                                }).setCancelable(false)
                                                .show();
                                        // The dialog is already shown when the loader is hidden
                                        // here.
                                        loadingUtils.hide();
                                    } else if (code.equals("AE01")) {
                                        new AlertDialog.Builder(CreateOfficeRequest.this)
                                                .setIcon(R.drawable.logo)
                                                .setTitle("Success")
                                                .setMessage("" + generalResponse.getData())
                                                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        ChangeActivityHelper.changeActivity(CreateOfficeRequest.this,Home.class,true);
                                                    }
                                                }).setCancelable(false)
                                                .show();
                                        loadingUtils.hide();
                                    }
                                } else {
                                    loadingUtils.hide();
                                    new Alert(CreateOfficeRequest.this,
                                            "Service Details Not Found.").show();
                                }
                            } else {
                                // A 200 reply that Retrofit could not turn into a body object
                                // arrives here as null.
                                loadingUtils.hide();
                                new Alert(CreateOfficeRequest.this,
                                        "Service Details Not Found. Something went wrong.")
                                        .show();
                            }
                        } else if (response.code() == 440 || response.code() == 401) {
                            loadingUtils.hide();
                            commonAlertDialog.showSessionAlert();
                        }else {
                            loadingUtils.hide();
                            // A non-200, non-session status: the error body is parsed with the
                            // application's shared Gson as a GeneralResponse, and its data becomes
                            // the message.
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse generalResponse = new GeneralResponse();
                            try {
                                // string() can throw IOException. A null errorBody, or a null
                                // result from Gson on an empty body, ends in the
                                // NullPointerException branch below. Both branches show a plain
                                // alert with no retry.
                                generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                new Alert(CreateOfficeRequest.this, "" + generalResponse.getData(),
                                        getString(R.string.retry),
                                        getString(R.string.cancel),
                                        new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                // Retry runs the whole request again, including the
                                                // connectivity check and a new loader.
                                                createOfficeRequest();
                                            }

                                            @Override
                                            public void onCancel() {
                                                if (CreateOfficeRequest.this != null) {
                                                    ChangeActivityHelper.changeActivity(CreateOfficeRequest.this, Home.class,true);
                                                }
                                            }
                                        }).show();
                            } catch (IOException e) {
                                new Alert(CreateOfficeRequest.this,
                                        "Something went wrong.").show();
                            } catch (NullPointerException e) {
                                new Alert(CreateOfficeRequest.this,
                                        "Response Details Not Found. Something went wrong.")
                                        .show();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<GeneralResponse> call, Throwable t) {
                        // Network failures, such as no response at all, land here rather than in
                        // onResponse.
                        loadingUtils.hide();
                        if (t instanceof SocketTimeoutException) {
                            // On a timeout the button roles are swapped: the positive button opens
                            // the system wireless settings, and the negative one retries.
                            new Alert(CreateOfficeRequest.this, getString(R.string.slow_internet),
                                    getString(R.string.settings),
                                    getString(R.string.retry),
                                    new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                        }

                                        @Override
                                        public void onCancel() {
                                            createOfficeRequest();
                                        }
                                    }).show();
                        } else if (t instanceof JsonSyntaxException || t instanceof IllegalStateException) {
                            new Alert(CreateOfficeRequest.this, Constants.parsing_issue,
                                    getString(R.string.retry),
                                    getString(R.string.cancel),
                                    new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            createOfficeRequest();
                                        }

                                        @Override
                                        public void onCancel() {
                                            if (CreateOfficeRequest.this != null) {
                                                ChangeActivityHelper.changeActivity(CreateOfficeRequest.this, Home.class,true);
                                            }
                                        }
                                    }).show();

                        } else {
                            // Any other failure shows the throwable's localized message, which may
                            // print as "null" because of the string concatenation.
                            new Alert(CreateOfficeRequest.this, "" + t.getLocalizedMessage(),
                                    getString(R.string.retry),
                                    getString(R.string.cancel),
                                    new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            createOfficeRequest();
                                        }

                                        @Override
                                        public void onCancel() {
                                            if (CreateOfficeRequest.this != null) {
                                                ChangeActivityHelper.changeActivity(CreateOfficeRequest.this, Home.class,true);
                                            }
                                        }
                                    }).show();

                        }
                    }
                });
            } catch (JSONException e) {
                // Thrown only while filling the JSON object or parsing it again, before anything
                // is sent, so the loader still has to be hidden here.
                e.printStackTrace();
                new Alert(CreateOfficeRequest.this, "" + e.getLocalizedMessage()).show();
                loadingUtils.hide();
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


        // The action bar up arrow goes to Home with the same "CreateRequest" extra as the back
        // key. Menu items from menu_one are matched separately below.
        if (item.getItemId() == android.R.id.home) {

            Bundle bundle = new Bundle();
            bundle.putString("Msg","CreateRequest");
            ChangeActivityHelper.changeActivity(CreateOfficeRequest.this,Home.class,true,bundle);
        }

        if(id == R.id.Home){
            ChangeActivityHelper.changeActivity(CreateOfficeRequest.this,Home.class,true);
        }
        if(id == R.id.MyOrders){
            // This item only shows a toast and does not navigate.
            Toast.makeText(getApplicationContext(),"Comming Soon",Toast.LENGTH_SHORT).show();
        }
        if(id == R.id.Account){
            ChangeActivityHelper.changeActivity(CreateOfficeRequest.this,MyAccount.class,false);
        }

        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(CreateOfficeRequest.this,Settings.class,false);
        }

        // Each branch falls through to super, so the result reflects the default handling rather
        // than the branch taken.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish does not run; the helper
        // moves to Home with the "CreateRequest" extra instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Bundle bundle = new Bundle();
            bundle.putString("Msg","CreateRequest");
            ChangeActivityHelper.changeActivity(CreateOfficeRequest.this,Home.class,true,bundle);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


}

/*
 * Shows one dementia-care visit request and lets the care manager mark it completed. onCreate
 * reads the request ids and a JSON copy of the request from the launching intent. It fills in the
 * beneficiary's name, photo and visit date, then calls getDementiaVisitTask, which fetches the
 * visit's tasks over Retrofit and binds them to the RecyclerView as DementiaVisitRow items. After
 * a Yes confirmation, the submit button calls updateStatus, which posts a Completed status with
 * the stored coordinates and returns to Home on success. Both network calls share the loading
 * overlay and the Alert helper, and each error dialog can re-run its own call.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.DementiaVisitTasks;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters.DementiaVisitTaskAdapter;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.DementiaVisitRow;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in plain fields that onCreate fills once. The Retrofit callbacks and the
 * options menu later read these fields, so the ids they use are always the ones taken from the
 * launching intent.
 */
public class VisitActivity extends AppCompatActivity {
    Button submitVisitTasks;
    RecyclerView visitTaskList;
    TextView visitDate, pwdname;
    /**
     * CustRecID, CustID and RequestID come from intent extras and are sent with both server calls.
     * BenName starts empty in onCreate and stays empty when no matching beneficiary is found. lat
     * and lng hold the coordinates read from preferences.
     */
    String Navi, CustRecID, CustID, RequestID, Request, JsonObj, Name, BenName, lat, lng;
    /**
     * Set only when a matching beneficiary carries a ProfileImageURL; otherwise the image load in
     * onCreate falls back to the account drawable.
     */
    String sponsorProfileImageURL = "";
    ImageView userImage;
    PreferencesUtil preferencesUtil;
    Bundle extras;
    /**
     * Seconds since the epoch, taken from the request JSON; it stays null when the key is absent,
     * and then no visit date is shown.
     */
    Long RequestedDate = null;
    /**
     * Rebuilt as a fresh list at the start of every fetch, so a retry never appends to the rows of
     * an earlier attempt.
     */
    ArrayList<DementiaVisitRow> rowDetails;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    UserSession userSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit);
        this.setTitle("Dementia Visit");
        // Keeps the soft keyboard hidden when the screen opens, since nothing on it needs typing
        // at first.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // getSupportActionBar can return null when the theme has no action bar, so the up-arrow
        // setup is guarded.
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        BenName = "";
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        userImage = (ImageView) this.findViewById(R.id.userImage);
        visitTaskList = (RecyclerView) this.findViewById(R.id.visitTaskList);
        visitDate = (TextView) this.findViewById(R.id.visitDate);
        pwdname = (TextView) this.findViewById(R.id.pwdname);
        submitVisitTasks = (Button) this.findViewById(R.id.submitVisitTasks);
        // Submitting is two-step: the click only opens a confirmation dialog, and nothing is sent
        // until the user picks Yes.
        submitVisitTasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog cannot be cancelled by tapping outside or pressing back, so the user
                // must answer Yes or No; No passes a null listener and just closes it.
                new AlertDialog.Builder(VisitActivity.this)
                        .setIcon(R.drawable.logo)
                        .setTitle("Success")
                        .setMessage("Are you sure want to complete this request..?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Yes is the only path in this class that first triggers the
                                // status update; the error dialogs inside updateStatus can call it
                                // again.
                                updateStatus();
                            }
                        })
                        .setNegativeButton("No", null)
                        .setCancelable(false)
                        .show();
            }
        });

        // The coordinates are read once here under the keys Lat and Long. updateStatus sends these
        // stored values, not a fresh location.
        lat = preferencesUtil.getPreferences("Lat");
        lng = preferencesUtil.getPreferences("Long");

        // With no extras, every id stays null and the screen still goes on to the task fetch at
        // the end of onCreate with those nulls.
        extras = getIntent().getExtras();
        if (extras != null) {
            Navi = extras.getString("Navi");
            // JsonObj and Request are both read from the same Request extra. Only Request is
            // parsed below.
            JsonObj = extras.getString("Request");
            CustRecID = extras.getString("CustRecID");
            CustID = extras.getString("CustID");
            RequestID = extras.getString("RequestID");
            Request = extras.getString("Request");

            try {
                // Everything from here to the date display sits inside one try. A required key
                // that is missing, such as CustomerDetails without Name, throws JSONException,
                // which skips the name, photo and date setup that follows.
                JSONObject jsonrootObject = new JSONObject(Request);
                JSONObject jsonChildNode = new JSONObject();
                if (jsonrootObject.has("RequestedDate")) {
                    RequestedDate = jsonrootObject.getLong("RequestedDate");
                }

                if (jsonrootObject.has("CustomerDetails")) {
                    JSONObject CustomerDetails = jsonrootObject.getJSONObject("CustomerDetails");
                    Name = CustomerDetails.getString("Name");
                    if (jsonrootObject.has("CustID")) {
                        // This local CustID shadows the field of the same name. The comparison
                        // below uses the CustID inside the request JSON, not the intent extra.
                        String CustID = jsonrootObject.getString("CustID");

                        // When the request's CustID equals its CustRecID, the name comes from the
                        // request's own Name field and no photo URL is set. Otherwise the name and
                        // photo are searched for among the customer's beneficiaries.
                        if (CustID.equals(jsonrootObject.getString("CustRecID"))) {
                            BenName = jsonrootObject.getString("Name");
                        } else {
                            if (CustomerDetails.has("Beneficiaries")) {
                                JSONArray beneficiaries = new JSONArray();
                                beneficiaries = CustomerDetails.getJSONArray("Beneficiaries");
                                // Linear scan for the beneficiary whose CustID matches. The break
                                // keeps the first match, and if nothing matches BenName stays
                                // empty.
                                for (int k = 0; k < beneficiaries.length(); k++) {
                                    JSONObject beneficiaryobj = new JSONObject();
                                    beneficiaryobj = beneficiaries.getJSONObject(k);
                                    if (CustID.equals(beneficiaryobj.getString("CustID"))) {
                                        BenName = beneficiaryobj.getString("Name");
                                        if (beneficiaryobj.has("ProfileImageURL"))
                                            sponsorProfileImageURL = beneficiaryobj.getString("ProfileImageURL");
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs after the lookup whether or not a name was found, so the label may show an
                // empty string.
                pwdname.setText(BenName);
                // Glide loads the photo into userImage as a circle. The account drawable shows
                // while loading and on load failure.
                Glide.with(this).load(sponsorProfileImageURL)
                        .centerCrop()
                        .fitCenter()
                        .circleCrop()
                        .placeholder(R.drawable.account)
                        .error(R.drawable.account)
                        .into(userImage);

                if (RequestedDate != null) {

                    Long currentTime = System.currentTimeMillis();
                    // RequestedDate is in seconds
                    Long epoch = RequestedDate * 1000;
                    // Formats in the device's default time zone with a day-month-year pattern, so
                    // the same RequestedDate can show as a different day on devices in other
                    // zones. The seconds value is first scaled to milliseconds: for example,
                    // 1,700,000,000 seconds becomes 1,700,000,000,000 ms for the Date constructor.
                    Calendar cal = Calendar.getInstance();
                    TimeZone timeZone = cal.getTimeZone();
                    SimpleDateFormat jdf = new SimpleDateFormat("dd-MMM-yyyy");
                    jdf.setTimeZone(timeZone);
                    Date d1 = new Date(epoch);
                    String date = jdf.format(d1);
                    visitDate.setText(date);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Parse failures are only logged; the loading overlay is hidden as a precaution,
                // and the task fetch below still runs.
                Log.e("ERROR", e.getLocalizedMessage());
                loadingUtils.hide();
            }

        }
        // Called outside the extras check, so it runs on every creation with whatever ids were
        // found, possibly null.
        getDementiaVisitTask(CustID, CustRecID);
    }

    /**
     * Fetches the visit's task list for the request and builds one DementiaVisitRow per task.
     * Results and errors come back asynchronously through the Retrofit callback, and the loading
     * overlay shown here is hidden on every branch of that callback.
     */
    private void getDementiaVisitTask(String CustID, String CustRecID) {
        if (getApplicationContext() != null) {
            // Without a connection, an alert is shown and no request is made, so the overlay is
            // never shown in that case.
            if (!Utils.isConnected(getApplicationContext())) {
                Alert alert = new Alert(this, getString(R.string.interent_not_available));
                alert.show();
                return;
            }
            rowDetails = new ArrayList<DementiaVisitRow>();
            loadingUtils.show();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            // The session token from UserSession authenticates the call. An expired session is
            // reported through HTTP 440, handled further down.
            headers.put("x-fiftyaccess-token", userSession.getUserToken());
            try {
                // RequestID is read from the field, while CustRecID and CustID come from the
                // parameters, which are passed the same field values by every caller in this
                // class.
                Call<DementiaVisitTasks> call = RestClient.getWebApi().getDementiaVisitTask(headers,
                        RequestID,
                        CustRecID,
                        CustID
                );
                call.enqueue(new Callback<DementiaVisitTasks>() {
                    @Override
                    public void onResponse(Call<DementiaVisitTasks> call, Response<DementiaVisitTasks> response) {
                        // Only HTTP 200 counts as a reply. Within it, the body's own code decides
                        // the outcome: S001 means tasks were found, S002 means none exist, and any
                        // other code is treated as an error.
                        if (response.code() == 200) {
                            if (response.isSuccessful()) {
                                DementiaVisitTasks dementiaVisitTasks = response.body();
                                if (dementiaVisitTasks != null) {
                                    String code = dementiaVisitTasks.getCode();
                                    if (code.equals("S001")) {

                                        // The typed data is turned back into a JSON string with
                                        // Gson so that it can be walked with org.json and its
                                        // optional keys checked with has().
                                        Gson gson1 = new Gson();
                                        String detailsData = gson1.toJson(dementiaVisitTasks.getData());
                                        try {
                                            JSONArray TaskInstructions = new JSONArray();
                                            String StageID = "NA";
                                            JSONArray details = new JSONArray(detailsData);
                                            for (int i = 0; i < details.length(); i++) {

                                                JSONObject detailsObject = details.getJSONObject(i);
                                                // Each task field defaults to the string NA when its
                                                // key is missing, so a row never receives null for
                                                // these four values.
                                                String TaskID = "NA";
                                                String TaskName = "NA";
                                                String ActivityID = "NA";
                                                String ActivityName = "NA";
                                                // StageID and TaskInstructions are reset for each
                                                // task. Without this, a task with no Stages would
                                                // inherit the previous task's stage values.
                                                TaskInstructions = new JSONArray();
                                                StageID = "NA";
                                                if (detailsObject.has("TaskID"))
                                                    TaskID = detailsObject.getString("TaskID");

                                                if (detailsObject.has("TaskName"))
                                                    TaskName = detailsObject.getString("TaskName");

                                                if (detailsObject.has("ActivityID"))
                                                    ActivityID = detailsObject.getString("ActivityID");

                                                if (detailsObject.has("ActivityName"))
                                                    ActivityName = detailsObject.getString("ActivityName");


                                                if (detailsObject.has("Stages")) {
                                                    JSONArray Stages = detailsObject.getJSONArray("Stages");


                                                    // Each pass overwrites StageID and TaskInstructions,
                                                    // so only the last stage's values reach the row. For
                                                    // a task with three stages, the row gets the StageID
                                                    // and Instruction array of the third. A stage
                                                    // without Instruction sets TaskInstructions to null,
                                                    // whereas a task with no Stages keeps the empty
                                                    // array from the reset.
                                                    for (int j = 0; j < Stages.length(); j++) {

                                                        JSONObject StagesObject = Stages.getJSONObject(j);

                                                        if (StagesObject.has("StageID"))
                                                            StageID = StagesObject.getString("StageID");
                                                        else
                                                            StageID = "NA";

                                                        if (StagesObject.has("Instruction"))
                                                            TaskInstructions = StagesObject.getJSONArray("Instruction");
                                                        else
                                                            TaskInstructions = null;


                                                    }


                                                }
                                                // The customer ids are taken from the activity's
                                                // fields, while the task, activity and stage values
                                                // come from this element of the response.
                                                DementiaVisitRow dementiaVisitRow = new DementiaVisitRow(VisitActivity.this.CustRecID, VisitActivity.this.CustID, RequestID, TaskID, TaskName, ActivityID, ActivityName, StageID, TaskInstructions);


                                                rowDetails.add(dementiaVisitRow);
                                            }
                                            // A new adapter over the rebuilt list replaces any
                                            // earlier one on each successful fetch, and the
                                            // overlay is hidden only after the list is bound.
                                            DementiaVisitTaskAdapter dementiaVisitTaskAdapter = new DementiaVisitTaskAdapter(VisitActivity.this, rowDetails);
                                            visitTaskList.setAdapter(dementiaVisitTaskAdapter);
                                            visitTaskList.setLayoutManager(new LinearLayoutManager(VisitActivity.this, RecyclerView.VERTICAL, false));
                                            dementiaVisitTaskAdapter.notifyDataSetChanged();
                                            loadingUtils.hide();


                                        } catch (JSONException e) {
                                            Log.e("ERROR", e.getLocalizedMessage());
                                            loadingUtils.hide();
                                            e.printStackTrace();
                                            // A malformed response is shown to the user as the raw
                                            // exception message.
                                            Alert alert = new Alert(VisitActivity.this, e.getLocalizedMessage());
                                            alert.show();
                                        }

                                    } else if (code.equals("S002")) {

                                        loadingUtils.hide();
                                        if (getApplicationContext() != null) {
                                            Alert alert = new Alert(VisitActivity.this, "Activities Not Found.");
                                            alert.show();
                                        }
                                    } else {
                                        loadingUtils.hide();
                                        Alert alert = new Alert(VisitActivity.this, "Something went wrong.");
                                        alert.show();
                                    }
                                } else {
                                    loadingUtils.hide();
                                    if (getApplicationContext() != null) {
                                        Alert alert = new Alert(VisitActivity.this, "Activities Not Found.");
                                        alert.show();
                                    }
                                }
                            } else {
                                loadingUtils.hide();
                                if (getApplicationContext() != null) {
                                    Alert alert = new Alert(VisitActivity.this, "Activities Not Found.");
                                    alert.show();
                                }
                            }
                        } else if (response.code() == 440) {
                            loadingUtils.hide();
                            commonAlertDialog.showSessionAlert();
                        } else {
                            loadingUtils.hide();
                            // For any other status, the error body is parsed as a GeneralResponse,
                            // and its data is shown with a retry option.
                            Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                            GeneralResponse generalResponse = new GeneralResponse();
                            try {
                                // errorBody().string() can throw IOException, and a missing body
                                // or data fails too. The catch below covers both and falls back to
                                // a generic message.
                                generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                                if (getApplicationContext() != null) {
                                    Alert alert = new Alert(VisitActivity.this, "" + generalResponse.getData(), getString(R.string.retry),
                                            getString(R.string.cancel), new Alert.OnAlertClick() {
                                        @Override
                                        public void onOk() {
                                            // Retry repeats the fetch with the same ids captured
                                            // by this callback. The fetch clears rowDetails and
                                            // shows the overlay again.
                                            getDementiaVisitTask(CustID, CustRecID);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                    alert.show();
                                }
                            } catch (Exception e) {
                                loadingUtils.hide();
                                if (getApplicationContext() != null) {
                                    Alert alert = new Alert(VisitActivity.this, "Something went wrong.");
                                    alert.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DementiaVisitTasks> call, Throwable t) {
                        // The overlay is hidden before the failure is classified, so every failure
                        // branch below starts with it gone.
                        loadingUtils.hide();
                        Log.e("ERROR", t.getLocalizedMessage() + "");
                        // SocketTimeoutException is a subclass of IOException, so it must be
                        // tested first; otherwise timeouts would fall into the general IOException
                        // branch and lose the slow-internet message.
                        if (t instanceof SocketTimeoutException) {
                            if (getApplicationContext() != null) {
                                Alert alert = new Alert(VisitActivity.this, getString(R.string.slow_internet), getString(R.string.settings),
                                        getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        // Opens the system wireless settings and finishes this
                                        // activity, so returning from settings does not land back
                                        // on this screen.
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        VisitActivity.this.finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Here the retry is wired to onCancel, while onOk goes to
                                        // settings.
                                        getDementiaVisitTask(CustID, CustRecID);
                                    }
                                });
                                alert.show();
                            }
                        } else if (t instanceof IOException) {
                            if (getApplicationContext() != null) {
                                Alert alert = new Alert(VisitActivity.this, t.getLocalizedMessage(), getString(R.string.settings),
                                        getString(R.string.retry), new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        VisitActivity.this.finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        getDementiaVisitTask(CustID, CustRecID);
                                    }
                                });
                                alert.show();
                            }
                        } else if (getApplicationContext() != null) {
                            Alert alert = new Alert(VisitActivity.this, "" + t.getLocalizedMessage(), getString(R.string.settings),
                                    getString(R.string.retry), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                    VisitActivity.this.finish();
                                }

                                @Override
                                public void onCancel() {
                                    getDementiaVisitTask(CustID, CustRecID);
                                }
                            });
                            alert.show();
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("ERROR", e.getLocalizedMessage());
                loadingUtils.hide();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish follows the default back handling, which already finishes a plain activity.
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the dementia_add menu, which supplies the add_dementia item handled below.
        getMenuInflater().inflate(R.menu.dementia_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes the screen in the same way as back.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        if (item.getItemId() == R.id.add_dementia) {
            // Opens the activity catalogue for this visit, passing the same three ids this screen
            // was started with.
            Intent addDementia = new Intent(this, AllDementiaActivities.class);
            addDementia.putExtra("CustRecID",CustRecID);
            addDementia.putExtra("CustID",CustID);
            addDementia.putExtra("RequestID",RequestID);
            startActivity(addDementia);
        }

        // Both handled items still fall through to the superclass, whose return value is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts a Completed status for RequestID, together with the coordinates read in onCreate, then
     * on success offers a way back to Home. Every error path offers a retry that calls this method
     * again from the top, which rechecks connectivity and rebuilds the body.
     */
    private void updateStatus() {
        if (!Utils.isConnected(this)) {
            Alert alert = new Alert(this, getString(R.string.interent_not_available));
            alert.show();

            return;
        }
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // This call adds a Version header of 2 next to the token; the task fetch does not send it.
        headers.put("Version", "2");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());



        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries the request id, a fixed Completed status and note, an empty
            // RequestedDate string, and the stored coordinates. Android's JSONObject.put drops a
            // key whose value is null, so a missing stored coordinate leaves that key out of the
            // body.
            jsonObject.put("RequestID", RequestID);
            jsonObject.put("Status", "Completed");
            jsonObject.put("RequestedDate", "");
            jsonObject.put("Note", "Completed");
            jsonObject.put("Latitude", lat);
            jsonObject.put("Longitude", lng);


        } catch (
                JSONException e) {
            e.printStackTrace();
        }

        try {
            // The object is rebuilt from its own string form, and that copy's text becomes a UTF-8
            // JSON request body. A JSONException from this step is handled by the catch at the end
            // of the method.
            JSONObject paramObject = new JSONObject(String.valueOf(jsonObject));
            RequestBody jsonObjectBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramObject.toString());

            Call<GeneralResponse> call = RestClient.getWebApi().updateRequestStatus(headers, jsonObjectBody);
            call.enqueue(new Callback<GeneralResponse>() {
                @Override
                public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                    // Unlike the task fetch, this call has no special case for 440; every non-200
                    // status goes to the error-body branch.
                    if (response.code() == 200) {
                        GeneralResponse changeStatus = response.body();
                        if (changeStatus != null) {
                            String code = changeStatus.getCode();
                            // S001 and U001 are both treated as success, and in that case the
                            // server's data text becomes the dialog message.
                            if (code.equals("S001") || code.equals("U001")) {
                                new AlertDialog.Builder(VisitActivity.this)
                                        .setIcon(R.drawable.logo)
                                        .setTitle("Success")
                                        .setMessage(changeStatus.getData().toString())
                                        .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Continue moves to Home through
                                                // ChangeActivityHelper; the dialog cannot be
                                                // dismissed any other way.
                                                ChangeActivityHelper.changeActivity(VisitActivity.this, Home.class, true);

                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                                // The overlay is hidden after the dialog is shown. Both run on the
                                // same callback, so the user sees the dialog without the overlay.
                                loadingUtils.hide();

                            } else {
                                loadingUtils.hide();
                                // Any other body code shows the server's data as a short toast,
                                // and the screen stays open so the user can submit again.
                                String mesage = changeStatus.getData().toString();
                                Toast.makeText(VisitActivity.this, mesage, Toast.LENGTH_SHORT).show();


                            }
                        } else {
                            loadingUtils.hide();
                            Alert alert = new Alert(VisitActivity.this, "Something went wrong.");
                            alert.show();


                        }
                    } else {
                        loadingUtils.hide();
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse generalResponse = new GeneralResponse();
                        try {
                            // The error body is shown as the alert message. Reading it may throw
                            // IOException, and a missing body or data throws NullPointerException;
                            // each is caught below with its own generic text.
                            generalResponse = gson.fromJson(response.errorBody().string(), GeneralResponse.class);
                            Alert alert = new Alert(VisitActivity.this, "" + generalResponse.getData(), getString(R.string.retry),
                                    getString(R.string.cancel), new Alert.OnAlertClick() {
                                @Override
                                public void onOk() {
                                    // Retry repeats the whole update, including the connectivity
                                    // check and a fresh loading overlay.
                                    updateStatus();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            alert.show();
                        } catch (IOException e) {
                            Alert alert = new Alert(VisitActivity.this, "Something went wrong.");
                            alert.show();
                        } catch (NullPointerException e) {
                            Alert alert = new Alert(VisitActivity.this, "Something went wrong. Please try again.");
                            alert.show();
                        }


                    }
                }

                @Override
                public void onFailure(Call<GeneralResponse> call, Throwable t) {
                    loadingUtils.hide();
                    // The timeout case is again tested before IOException because it is a
                    // subclass. It offers wireless settings, which finishes this screen, or a
                    // retry.
                    if (t instanceof SocketTimeoutException) {
                        Alert alert = new Alert(VisitActivity.this, getString(R.string.slow_internet), getString(R.string.settings),
                                getString(R.string.retry), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                VisitActivity.this.finish();
                            }

                            @Override
                            public void onCancel() {
                                updateStatus();
                            }
                        });
                        alert.show();
                    } else if (t instanceof IOException) {
                        // For other I/O failures, the exception message is shown with retry and
                        // cancel. Here onOk is the retry, unlike the timeout case above.
                        Alert alert = new Alert(VisitActivity.this, t.getLocalizedMessage(), getString(R.string.retry),
                                getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateStatus();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        alert.show();
                    } else {
                        // Any other failure shows its message with the same retry and cancel
                        // choices. The empty-string prefix turns a null message into the text null
                        // instead of passing null to Alert.
                        Alert alert = new Alert(VisitActivity.this, "" + t.getLocalizedMessage(), getString(R.string.retry),
                                getString(R.string.cancel), new Alert.OnAlertClick() {
                            @Override
                            public void onOk() {
                                updateStatus();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        alert.show();
                    }
                }
            });

        }catch (
                JSONException e) {
            // Reached only when the request body cannot be parsed back into JSON; a short toast is
            // shown and the overlay shown earlier is hidden.
            Toast.makeText(getApplicationContext(), "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
            loadingUtils.hide();
            e.printStackTrace();
        }
    }
}

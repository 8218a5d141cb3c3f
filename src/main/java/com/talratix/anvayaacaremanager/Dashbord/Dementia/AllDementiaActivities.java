/*
 * Fetches a customer's dementia visit tasks from the web API and shows them as a vertical list.
 * onCreate reads the customer and request identifiers from the launching intent, then
 * getAllActivities checks connectivity, shows a loading indicator and enqueues an asynchronous
 * request carrying the session token. On a success code, the response data is re-serialized with
 * Gson and walked as JSON to build one DementiaVisitRow per task, and those rows feed a new
 * DementiaVisitTaskAdapter. Every other outcome hides the indicator and shows an alert, and
 * several of those alerts offer to repeat the same request with the same identifiers.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.DementiaVisitTasks;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.PojoClasses.GeneralResponse;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.RestClient;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Adapters.DementiaVisitTaskAdapter;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Models.DementiaVisitRow;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllDementiaActivities extends AppCompatActivity {

    String sponsorProfileImageURL = "", BenName = "";
    Long RequestedDate = null;
    Bundle extras;
    /**
     * Filled from the intent extras; CustID and CustRecID are sent with the request, and
     * CustRecID, CustID and RequestID are copied onto every row built from the response.
     */
    String JsonObj, Navi, CustID, CustRecID, RequestID, Name, Request;
    RecyclerView visitTaskList;
    PreferencesUtil preferencesUtil;
    UserSession userSession;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    /**
     * Replaced by a new list at the start of each fetch, so a retry builds its rows from scratch
     * instead of appending to the earlier ones.
     */
    ArrayList<DementiaVisitRow> rowDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_dementia_activities);
        setTitle("Dementia Activities");
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        loadingUtils = new LoadingUtils(this);

        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        visitTaskList = findViewById(R.id.visitTaskList);

        // Without extras the identifiers stay null and are passed to the request as they are.
        extras = getIntent().getExtras();
        if (extras != null) {
            Navi = extras.getString("Navi");
            CustRecID = extras.getString("CustRecID");
            CustID = extras.getString("CustID");
            RequestID = extras.getString("RequestID");

        }

        // The fetch starts every time onCreate runs, including when the activity is recreated.
        getAllActivities(CustID, CustRecID);
    }

    /**
     * Loads the task list for the given customer identifiers; it is also called again with the
     * same arguments from the retry choices in the error alerts.
     */
    private void getAllActivities(String custID, String custRecID) {
        if (getApplicationContext() == null)
            return;
        // When offline it alerts and returns before the loading indicator is shown, so there is
        // nothing to hide.
        if (!Utils.isConnected(getApplicationContext())) {
            new Alert(AllDementiaActivities.this,
                    getString(R.string.interent_not_available)).show();
            return;
        }
        rowDetails = new ArrayList<>();
        loadingUtils.show();
        HashMap<String, String> headers = new HashMap<>();

        headers.put("Content-Type", "application/json");
        headers.put("x-fiftyaccess-token", userSession.getUserToken());
        try {
            // The record id is passed before the customer id, which is the reverse of this
            // method's parameter order.
            Call<DementiaVisitTasks> call = RestClient.getWebApi().getDementiaListOfTasks(headers,
                    custRecID, custID);
            // enqueue returns at once; Retrofit on Android delivers onResponse and onFailure on
            // the main thread, which lets them touch the views directly.
            call.enqueue(new Callback<DementiaVisitTasks>() {
                @Override
                public void onResponse(Call<DementiaVisitTasks> call,
                                       Response<DementiaVisitTasks> response) {

                    // Only status 200 reaches the parsing path; 440 is handled as an expired
                    // session, and any other code, including other 2xx codes, falls through to the
                    // error-body branch at the end.
                    if (response.code() == 200) {
                        if (response.isSuccessful()) {
                            final DementiaVisitTasks visistModeData = response.body();

                            if (visistModeData != null) {
                                String statusCode = visistModeData.getCode();
                                // "S001" leads to building rows, "S002" is reported as no
                                // activities found, and any other code gets a generic alert.
                                if (statusCode.equals("S001")) {
                                    Gson gson = new Gson();
                                    // Turning the data back into a JSON string lets the loop read
                                    // fields by key with org.json, whatever Java type getData
                                    // returns.
                                    String value = gson.toJson(visistModeData.getData());
                                    try {
                                        JSONArray Taskjsonarray = null;
                                        Taskjsonarray = new JSONArray();
                                        JSONArray Instruction = new JSONArray();
                                        // Throws JSONException if the data is not a JSON array;
                                        // the catch below hides the indicator and shows the
                                        // exception's message.
                                        JSONArray NewArray = new JSONArray(value);
                                        String TaskId, TaskName, ActivityId, ActivityName, StageID = "NA";
                                        for (int j = 0; j < NewArray.length(); j++) {

                                            JSONObject obj = NewArray.getJSONObject(j);
                                            // Reset for each task so that a task without Stages
                                            // does not inherit the previous task's stage id or
                                            // instructions.
                                            StageID = "NA";
                                            Instruction = new JSONArray();
                                            // A missing key becomes "NA"; getString also turns
                                            // numeric values into their string form.
                                            TaskId = obj.has("TaskID") ? obj.getString("TaskID") : "NA";
                                            TaskName = obj.has("TaskName") ? obj.getString("TaskName") : "NA";
                                            ActivityId = obj.has("ActivityID") ? obj.getString("ActivityID") : "NA";
                                            ActivityName = obj.has("ActivityName") ? obj.getString("ActivityName") : "NA";
                                            // Only the last stage's StageID and Instruction are kept
                                            if (obj.has("Stages")) {
                                                JSONArray projects = obj.getJSONArray("Stages");
                                                for (int i = 0; i < projects.length(); i++) {
                                                    JSONObject obj1 = projects.getJSONObject(i);
                                                    StageID = obj1.has("StageID") ? obj1.getString("StageID") : "NA";
                                                    // For example, Stages [{StageID "1", Instruction
                                                    // [...]}, {StageID "2"}] yields StageID "2" with
                                                    // Instruction null, while an empty Stages array
                                                    // leaves "NA" and the empty array set above.
                                                    Instruction = obj1.has("Instruction") ? obj1.getJSONArray("Instruction") : null;
                                                }
                                            }

                                            DementiaVisitRow row = new DementiaVisitRow(CustRecID,
                                                    CustID, RequestID, TaskId, TaskName,
                                                    ActivityId, ActivityName, StageID, Instruction);
                                            rowDetails.add(row);
                                        }
                                        // A new adapter is attached on each successful load, so a
                                        // retry fully replaces what the list showed.
                                        DementiaVisitTaskAdapter InventoryDetailsadapter = new DementiaVisitTaskAdapter(AllDementiaActivities.this, rowDetails);
                                        visitTaskList.setAdapter(InventoryDetailsadapter);
                                        visitTaskList.setLayoutManager(new LinearLayoutManager(AllDementiaActivities.this, LinearLayoutManager.VERTICAL, false));
                                        InventoryDetailsadapter.notifyDataSetChanged();

                                        // Hidden only after the adapter and layout manager are in
                                        // place.
                                        loadingUtils.hide();
                                    } catch (final JSONException e) {
                                        e.printStackTrace();
                                        loadingUtils.hide();
                                        new Alert(AllDementiaActivities.this,
                                                e.getLocalizedMessage()).show();

                                    }
                                } else if (statusCode.equals("S002")) {
                                    loadingUtils.hide();
                                    if (getApplicationContext() != null)
                                        new Alert(AllDementiaActivities.this, "Activities Not Found.").show();
                                } else {
                                    loadingUtils.hide();
                                    if (getApplicationContext() != null)
                                        new Alert(AllDementiaActivities.this, "Something went wrong.").show();
                                }
                            } else {
                                // A 200 response with no body is reported the same way as "S002".
                                loadingUtils.hide();
                                if (getApplicationContext() != null)
                                    new Alert(AllDementiaActivities.this, "Activities Not Found.").show();
                            }
                        } else {
                            loadingUtils.hide();
                            if (getApplicationContext() != null)
                                new Alert(AllDementiaActivities.this, "Activities Not Found.").show();
                        }
                    } else if (response.code() == 440) {
                        // Status 440 skips the error body and shows the shared session alert.
                        loadingUtils.hide();
                        commonAlertDialog.showSessionAlert();
                    } else {
                        loadingUtils.hide();
                        // For other status codes the error body is parsed as a GeneralResponse,
                        // and its data is shown in an alert whose retry button repeats this
                        // request; cancel only closes the alert.
                        Gson gson = MyApplication.getMyApplicationInstance().getGsonBuilder();
                        GeneralResponse visistModeData = new GeneralResponse();
                        try {
                            // string() consumes the error body stream, so it can be read only
                            // once.
                            visistModeData = gson.fromJson(response
                                            .errorBody().string(),
                                    GeneralResponse.class);
                            if (getApplicationContext() != null)
                                new Alert(AllDementiaActivities.this,
                                        visistModeData.getData() + "",
                                        getString(R.string.retry),
                                        getString(R.string.cancel),
                                        new Alert.OnAlertClick() {
                                            @Override
                                            public void onOk() {
                                                getAllActivities(custID, custRecID);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        }).show();
                        } catch (final IOException | JsonParseException e) {
                            // Reached when the error body can't be read or isn't valid JSON; a
                            // plain alert without retry is shown.
                            if (getApplicationContext() != null)
                                new Alert(AllDementiaActivities.this,
                                        "Something went wrong.").show();
                        }

                    }
                }

                @Override
                public void onFailure(Call<DementiaVisitTasks> call, Throwable t) {
                    // Hidden first so that the indicator is cleared in all three failure branches.
                    loadingUtils.hide();
                    Log.e("ERROR", t.getLocalizedMessage() + "");
                    // SocketTimeoutException is tested before IOException because it is a subclass
                    // of IOException; if the order were swapped, timeouts would get the generic IO
                    // message.
                    if (t instanceof SocketTimeoutException) {
                        if (getApplicationContext() == null)
                            return;

                        new Alert(AllDementiaActivities.this,
                                getString(R.string.slow_internet),
                                getString(R.string.settings),
                                getString(R.string.retry),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        // The first button opens the system wireless settings and
                                        // closes this screen, so coming back will not show the
                                        // list again.
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        // The second button, labelled retry, runs the whole fetch
                                        // again.
                                        getAllActivities(custID, custRecID);
                                    }
                                }).show();
                    } else if (t instanceof IOException) {
                        if (getApplicationContext() == null)
                            return;
                        // Other I/O failures show the exception's own message, with the same
                        // settings and retry choices.
                        new Alert(AllDementiaActivities.this,
                                t.getLocalizedMessage(),
                                getString(R.string.settings),
                                getString(R.string.retry),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        getAllActivities(custID, custRecID);
                                    }
                                }).show();

                    } else {
                        if (getApplicationContext() == null)
                            return;
                        // Any other throwable gets the same choices; appending "" turns a null
                        // message into the text "null".
                        new Alert(AllDementiaActivities.this, t.getLocalizedMessage() + "",
                                getString(R.string.settings),
                                getString(R.string.retry),
                                new Alert.OnAlertClick() {
                                    @Override
                                    public void onOk() {
                                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                                        finish();
                                    }

                                    @Override
                                    public void onCancel() {
                                        getAllActivities(custID, custRecID);
                                    }
                                }).show();
                    }
                }
            });
        } catch (Exception e) {
            // Errors raised while building or enqueuing the call are only printed, and no alert is
            // shown.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the action bar shows only the up arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes the activity; the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}

/*
 * Loads one customer reminder from the server, shows its fields in editable views, and sends the
 * edited reminder back with a PUT. onCreate reads CustRecID and RemainderID from the intent
 * extras, wires the update button, then calls loadReminder. A successful load fills the reminder
 * field and the scheduleTimes list, which updateReminder later reads, so the button does nothing
 * until that load has succeeded. Both calls go through send, which shows the loader and handles
 * errors, while each success listener hides the loader itself. Back, Up, a missing id and a
 * successful update all leave through goBack.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.TokenRequest;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits one reminder of a customer: loads it by "RemainderID" (Constants.editReminder), lets the
 * name or message, the dates and the schedule times be changed, and sends it back through
 * updateRemainder, the call NewCreateReminder and NewReminderAdapter use. Back returns to the
 * customer's reminders.
 */
public class UpdateReminder extends AppCompatActivity {

    TextView reminderTitleText, reminderFrequencyText;
    EditText updateServiceName, updateStartDate, updateEndDate;
    LinearLayout updateSchedulesLayout;
    Button updateReminderButton;
    /**
     * Both ids come from the intent extras and stay null when the extras are absent; only
     * RemainderID is checked before use.
     */
    String CustRecID, RemainderID;
    /**
     * The reminder as loaded; the update sends it back with the edited fields.
     */
    JSONObject reminder;
    /**
     * Holds one EditText per schedule entry, in the order of RemainderSchedules in reminder, so
     * index i of this list edits schedule i when the update is built.
     */
    final List<EditText> scheduleTimes = new ArrayList<>();
    UserSession userSession;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_reminder);
        setTitle("Update Reminder");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        // The queue belongs to this activity alone; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        reminderTitleText = (TextView) findViewById(R.id.reminderTitleText);
        reminderFrequencyText = (TextView) findViewById(R.id.reminderFrequencyText);
        updateServiceName = (EditText) findViewById(R.id.updateServiceName);
        updateStartDate = (EditText) findViewById(R.id.updateStartDate);
        updateEndDate = (EditText) findViewById(R.id.updateEndDate);
        updateSchedulesLayout = (LinearLayout) findViewById(R.id.updateSchedulesLayout);
        updateReminderButton = (Button) findViewById(R.id.updateReminderButton);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            CustRecID = extras.getString("CustRecID");
            RemainderID = extras.getString("RemainderID");
        }
        // A literal "null" string is treated the same as a missing id, and the screen leaves
        // before any listener is wired or any load is sent.
        if (RemainderID == null || RemainderID.equals("null")) {
            Toast.makeText(getApplicationContext(), "Select a reminder to update", Toast.LENGTH_SHORT).show();
            goBack();
            return;
        }

        updateReminderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before loadReminder succeeds are ignored, because updateReminder reads
                // fields of reminder.
                if (reminder == null) {
                    return;
                }
                // The checks run in order and only the first failing field gets an error. A
                // message needs at least two characters after trimming, so " a " trims to "a"
                // (length 1) and is rejected.
                if (updateServiceName.getText().toString().trim().length() < 2) {
                    updateServiceName.setError("Enter Reminder Message");
                } else if (updateStartDate.getText().toString().trim().isEmpty()) {
                    updateStartDate.setError("Enter Start Date");
                } else if (updateEndDate.getText().toString().trim().isEmpty()) {
                    updateEndDate.setError("Enter End Date");
                } else {
                    updateReminder();
                }
            }
        });

        loadReminder();
    }

    /**
     * Posts both ids to the edit endpoint. On success it keeps the reminder and builds one label
     * and one time field per schedule entry.
     */
    private void loadReminder() {
        JSONObject body = new JSONObject();
        try {
            body.put("RemainderID", RemainderID);
            body.put("CustRecID", CustRecID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(Request.Method.POST, Constants.editReminder, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingUtils.hide();
                // The reminder comes as an object or as the first entry of an array.
                Object data = response.opt("data");
                if (data instanceof JSONArray) {
                    data = ((JSONArray) data).opt(0);
                }
                // A reply is accepted only with code S001 and an object in data. Otherwise the raw
                // data value is shown, and for an array reply that is the whole array, not the
                // extracted entry.
                if (!response.optString("code").equals("S001") || !(data instanceof JSONObject)) {
                    new Alert(UpdateReminder.this, "" + response.opt("data")).show();
                    return;
                }
                reminder = (JSONObject) data;
                reminderTitleText.setText(reminder.optString("CategoryAliasName") + " Reminder");
                reminderFrequencyText.setText(reminder.optString("Frequency") + " Type Reminder");
                updateServiceName.setText(reminder.optString("ServiceName"));
                updateStartDate.setText(reminder.optString("RemainderStartDate"));
                updateEndDate.setText(reminder.optString("RemainderExpiryDate"));
                JSONArray schedules = reminder.optJSONArray("RemainderSchedules");
                // A missing RemainderSchedules array leaves the layout empty and scheduleTimes
                // with no entries.
                for (int i = 0; schedules != null && i < schedules.length(); i++) {
                    JSONObject schedule = schedules.optJSONObject(i);
                    TextView label = new TextView(UpdateReminder.this);
                    // A schedule without a Message gets a numbered label; for example, the third
                    // entry becomes "Time 3".
                    label.setText(schedule.optString("Message", "Time " + (i + 1)));
                    EditText time = new EditText(UpdateReminder.this);
                    time.setText(schedule.optString("Time"));
                    updateSchedulesLayout.addView(label);
                    updateSchedulesLayout.addView(time);
                    scheduleTimes.add(time);
                }
            }
        });
    }

    /**
     * Sends the loaded reminder back with the edits, as the other update calls do: Status stays
     * "Active", and U002 means it was updated.
     */
    private void updateReminder() {
        JSONObject body = new JSONObject();
        try {
            body.put("RemainderID", RemainderID);
            // Fields the screen cannot edit are copied from the loaded reminder. optString sends
            // an empty string for a missing key, while opt gives null, and JSONObject.put with
            // null removes the key. So a missing PlanExpiryDate, Receivers or ReceiversDetails is
            // left out of the body.
            body.put("CategoryID", reminder.optString("CategoryID"));
            body.put("CategoryName", reminder.optString("CategoryName"));
            body.put("Status", "Active");
            body.put("PlanExpiryDate", reminder.opt("PlanExpiryDate"));
            body.put("CustRecID", CustRecID);
            body.put("Frequency", reminder.optString("Frequency"));
            body.put("FrequencyID", reminder.optString("FrequencyID"));
            body.put("CategoryAliasName", reminder.optString("CategoryAliasName"));
            // The dates go back as typed, trimmed, with no format check beyond non-empty.
            body.put("RemainderStartDate", updateStartDate.getText().toString().trim());
            body.put("RemainderExpiryDate", updateEndDate.getText().toString().trim());
            body.put("ServiceName", updateServiceName.getText().toString().trim());
            body.put("Receivers", reminder.opt("Receivers"));
            body.put("ReceiversDetails", reminder.opt("ReceiversDetails"));
            JSONArray schedules = reminder.optJSONArray("RemainderSchedules");
            // The edited times are written into the loaded schedule objects themselves, so
            // reminder is changed in place. The loop runs over scheduleTimes, which was built from
            // this same array, so the indices line up.
            for (int i = 0; schedules != null && i < scheduleTimes.size(); i++) {
                schedules.getJSONObject(i).put("Time", scheduleTimes.get(i).getText().toString().trim());
            }
            body.put("RemainderSchedules", schedules);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The update path is built on Constants.Url, while the load uses the ready-made
        // Constants.editReminder.
        send(Request.Method.PUT, Constants.Url + "/api/remainder/updateRemainder", body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingUtils.hide();
                // Only U002 counts as updated. The data text is shown as a toast before leaving;
                // any other code keeps the screen open with an alert.
                if (response.optString("code").equals("U002")) {
                    Toast.makeText(getApplicationContext(), "" + response.opt("data"), Toast.LENGTH_SHORT).show();
                    goBack();
                } else {
                    new Alert(UpdateReminder.this, response.opt("data") + " Please Try Again Later.").show();
                }
            }
        });
    }

    /**
     * Sends one call with the session token. Every listener hides the loader shown here.
     */
    private void send(int method, String url, JSONObject body, Response.Listener<JSONObject> listener) {
        // When offline, nothing is queued and the loader is never shown, so no listener has to
        // hide it.
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        // The session token is read at the moment the request is queued, and this error listener
        // serves both calls.
        requestQueue.add(new TokenRequest(method, url, body, userSession.getUserToken(), listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                loadingUtils.hide();
                // An auth failure or an HTTP 440 reply shows the session alert. Timeouts and lost
                // connections offer the wireless settings screen, and any other error only shows a
                // toast.
                if (error instanceof AuthFailureError
                        || (error.networkResponse != null && error.networkResponse.statusCode == 440)) {
                    commonAlertDialog.showSessionAlert();
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    new AlertDialog.Builder(UpdateReminder.this)
                            .setTitle("No Internet..!")
                            .setIcon(R.drawable.message)
                            .setMessage("Please Check Your Internet Connection. Server Couldn't Connect Right Now Please Try Again.")
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                            .setNegativeButton("Okay", null)
                            .create().show();
                } else {
                    Toast.makeText(getApplicationContext(), "Server Couldn't Connect Right Now. Please Try Again Later.", Toast.LENGTH_LONG).show();
                }
            }
        }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The items are checked one after another, not as else-branches, and every selection also
        // falls through to super.
        if (id == android.R.id.home) {
            goBack();
        }
        if (id == R.id.Home) {
            ChangeActivityHelper.changeActivity(this, Home.class, true);
        }
        if (id == R.id.MyOrders) {
            // The orders item has no screen yet and only shows a toast.
            Toast.makeText(getApplicationContext(), "Coming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(this, MyAccount.class, false);
        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(this, Settings.class, false);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue stops its cache and network dispatchers, so no queued call is
            // dispatched after the activity is gone.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * NewCreateReminder reads the customer under "CustReqID".
     */
    private void goBack() {
        Bundle bundle = new Bundle();
        bundle.putString("CustReqID", CustRecID);
        ChangeActivityHelper.changeActivity(this, NewCreateReminder.class, true, bundle);
    }
}

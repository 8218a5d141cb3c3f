/*
 * Fetches one escalation by ID, fills the header views and message list, and lets the user post a
 * comment. The Status field keeps the status from the last load and is what Send posts, so Send
 * leaves the status as it was while Close posts "Closed". After a successful post the escalation
 * is fetched again, which refreshes the thread, the status and the reply box. Each request goes
 * through send with a Runnable that calls the same method again with the same arguments. The Home
 * menu item goes to Operations or Home depending on "Nav".
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.talratix.anvayaacaremanager.Dashbord.Common.Rest.TokenRequest;
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.EscalationMessageAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.EscalationsMessageRow;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.CommonAlertDialog;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One escalation with its message thread (ViewSingleEscalation) and a reply box that posts to
 * updateEscalationRequest, either as a comment or closing the escalation. "Nav" is Home or
 * Operations; "NavEs" names the list it came from, and a closed escalation takes no reply.
 */
public class ViewEscalation extends AppCompatActivity {

    TextView escalationOn, escalationDetails, escalationStatus;
    ListView messages;
    LinearLayout replyLayout;
    EditText note;
    Button sendButton, closeButton;
    /**
     * Defaults apply when the extras are missing. Status stays "" until the first load succeeds,
     * so Send pressed before then posts an empty status.
     */
    String EscalationID, Nav = "Home", NavEs = "MyEscalations", Status = "";
    UserSession userSession;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_escalation);
        setTitle("Escalation");
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        escalationOn = findViewById(R.id.viewEscalationOn);
        escalationDetails = findViewById(R.id.viewEscalationDetails);
        escalationStatus = findViewById(R.id.viewEscalationStatus);
        messages = findViewById(R.id.viewEscalationMessages);
        replyLayout = findViewById(R.id.viewEscalationReplyLayout);
        note = findViewById(R.id.viewEscalationNote);
        sendButton = findViewById(R.id.viewEscalationSend);
        closeButton = findViewById(R.id.viewEscalationClose);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            EscalationID = extras.getString("EscalationID");
            // Each value is checked for null so that a missing extra keeps the default above
            // rather than setting the field to null.
            if (extras.getString("Nav") != null) Nav = extras.getString("Nav");
            if (extras.getString("NavEs") != null) NavEs = extras.getString("NavEs");
        }
        // This is the first gate. loadEscalation can hide the reply box later but never shows it
        // again.
        replyLayout.setVisibility(NavEs.equals("ClosedEscalations") ? View.GONE : View.VISIBLE);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads Status when the button is clicked, so it posts whatever the last
                // successful load set.
                updateEscalation(Status);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateEscalation("Closed");
            }
        });
        viewEscalation();
    }

    private void viewEscalation() {
        // When offline, only the alert is shown; no request is made and the loading indicator
        // never appears.
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        send(Request.Method.GET, Constants.ViewSingleEscaltion + EscalationID, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingUtils.hide();
                        try {
                            String code = response.getString("code");
                            // Code S001 loads the data. V001 or V002 show the session alert, and
                            // any other code shows the "data" text as a toast.
                            if (code.equals("S001")) {
                                loadEscalation(response.getJSONObject("data"));
                            } else if (code.equals("V001") || code.equals("V002")) {
                                commonAlertDialog.showSessionAlert();
                            } else {
                                Toast.makeText(getApplicationContext(), response.getString("data"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Also reached when loadEscalation throws, for example on a
                            // non-numeric EscalatedDate or a StatusTrack entry that is not an
                            // object.
                            new Alert(ViewEscalation.this, Constants.parsing_issue).show();
                        }
                    }
                }, () -> viewEscalation());
    }

    /**
     * Shows the escalation and its StatusTrack entries, oldest first, through
     * EscalationMessageAdapter.
     */
    private void loadEscalation(JSONObject data) throws JSONException {
        // optString returns "" for a missing key, so the equals check below and later Send calls
        // never see null.
        Status = data.optString("Status");
        // Each of - + . ^ : , _ becomes a space, so "Care_Manager-Visit" shows as "Care Manager
        // Visit".
        escalationOn.setText(data.optString("EscalationOn", "N/A").replaceAll("[-+.^:,_]", " "));
        String date = data.has("EscalatedDate")
                ? new SimpleDateFormat("dd MMMM yy hh:mm a").format(new Date(data.getLong("EscalatedDate") * 1000L)) : "N/A";
        escalationDetails.setText("By : " + data.optString("Name", "N/A") + ", On : " + date + "\n" + data.optString("Note"));
        escalationStatus.setText("Status : " + Status);
        // Hides the reply box even if it came from an open list, since the server status overrides
        // "NavEs".
        if (Status.equals("Closed")) {
            replyLayout.setVisibility(View.GONE);
        }
        List<EscalationsMessageRow> rows = new ArrayList<>();
        JSONArray track = data.optJSONArray("StatusTrack");
        // A missing StatusTrack leaves rows empty, so the list is cleared instead of keeping old
        // messages.
        for (int i = 0; track != null && i < track.length(); i++) {
            JSONObject row = track.getJSONObject(i);
            rows.add(new EscalationsMessageRow(row.optString("CreatedPersonID"), row.optString("CreatedPersonJob"),
                    row.optString("CreatedPersonName"), row.optString("Note"), row.optString("Status"), row.optLong("Time")));
        }
        // A new adapter is set on each load, replacing the thread shown before a reply.
        messages.setAdapter(new EscalationMessageAdapter(this, R.layout.my_msg_view, rows));
    }

    /**
     * Posts the typed comment with the given status; on success the thread is loaded again.
     */
    private void updateEscalation(final String status) {
        final String comment = note.getText().toString().trim();
        // The check runs on the trimmed text, so "  ok  " counts as 2 characters and is rejected
        // before any request is made.
        if (comment.length() < 10) {
            note.setError("Comments should be minimum 10 Characters.");
            note.requestFocus();
            return;
        }
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("EscalationID", EscalationID);
            body.put("Note", comment);
            body.put("Status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingUtils.show();
        send(Request.Method.POST, Constants.UpdateEscalation, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        loadingUtils.hide();
                        try {
                            String code = response.getString("code");
                            // Both S001 and U001 count as success. The note is cleared before the
                            // reload so the same comment is not sent twice.
                            if (code.equals("S001") || code.equals("U001")) {
                                note.setText("");
                                Toast.makeText(getApplicationContext(), "Escalation Updated Successfully.", Toast.LENGTH_SHORT).show();
                                viewEscalation();
                            } else if (code.equals("V001") || code.equals("V002")) {
                                commonAlertDialog.showSessionAlert();
                            } else {
                                Toast.makeText(getApplicationContext(), response.getString("data") + " Please Try again.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            new Alert(ViewEscalation.this, Constants.parsing_issue).show();
                        }
                    }
                }, () -> updateEscalation(status));
    }

    /**
     * Sends with the session token header, a ten second timeout and no retries, as the other
     * escalation screens do.
     */
    private void send(int method, String url, JSONObject body, Response.Listener<JSONObject> listener, Runnable retry) {
        // Passes the stored session token and the retry Runnable; the last argument is null for
        // every call here.
        TokenRequest.sendOnce(this, method, url, body, userSession.getUserToken(), listener, loadingUtils, commonAlertDialog, retry, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        if (id == R.id.Home) {
            // Any "Nav" value other than "Operations", including the default, goes to Home.
            if (Nav.equals("Operations"))
                ChangeActivityHelper.changeActivity(this, Operations.class, true);
            else
                ChangeActivityHelper.changeActivity(this, Home.class, true);
        }
        if (id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(), "Comming Soon", Toast.LENGTH_SHORT).show();
        }
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(this, MyAccount.class, false);
        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(this, Settings.class, false);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The escalation lists open this screen on top of themselves, so back returns to the list.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}

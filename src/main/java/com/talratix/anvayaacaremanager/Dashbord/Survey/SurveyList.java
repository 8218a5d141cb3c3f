/*
 * Lists the public surveys and takes one respondent's answers to a survey. Every call goes through
 * send, which checks connectivity, shows the loader and queues a TokenRequest on this screen's own
 * Volley queue; each listener hides the loader again. A tap runs loadQuestions, then
 * showSurveyForm, whose Submit writes the answers to the local table and starts submitRespondent.
 * Only its S001 reply leads to submitResponses, which reads the rows back and deletes them after
 * its own S001. Nav chooses both the database helper and the screen that the Home item and back
 * reopen.
 */
package com.talratix.anvayaacaremanager.Dashbord.Survey;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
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
import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.SurveyListAdapter;
import com.talratix.anvayaacaremanager.Dashbord.BeanClasses.SurveyListModel;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The public surveys. A tap on a survey loads its questions into a form with the respondent's
 * name and mobile number; Submit keeps the answers in the SurveyDatabaseHelper that Home or
 * Operations opened, registers the respondent and then sends the kept answers, which are dropped
 * once the server has them.
 */
public class SurveyList extends AppCompatActivity {

    ListView surveyListView;
    TextView surveyEmptyText;
    /**
     * Nav picks the screen the Home item and back return to: "Operations" or, otherwise, Home.
     */
    String Nav = "Home";
    UserSession userSession;
    LoadingUtils loadingUtils;
    CommonAlertDialog commonAlertDialog;
    /**
     * Created per screen and stopped in onDestroy, which ends its dispatch threads along with the
     * activity.
     */
    RequestQueue requestQueue;
    /**
     * The same list instance backs every adapter and is cleared on each load, so a row's click
     * position is always its index here.
     */
    final List<SurveyListModel> rowDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey_list);
        setTitle("Surveys");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        loadingUtils = new LoadingUtils(this);
        commonAlertDialog = new CommonAlertDialog(this);
        userSession = MyApplication.getMyApplicationInstance().getUserSession();
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        Bundle extras = getIntent().getExtras();
        // Nav stays "Home" when extras are missing or carry no "Nav", so it is never null.
        if (extras != null && extras.getString("Nav") != null) {
            Nav = extras.getString("Nav");
        }

        surveyListView = (ListView) findViewById(R.id.surveyListView);
        surveyEmptyText = (TextView) findViewById(R.id.surveyEmptyText);
        surveyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position is a valid index because the adapter was built on rowDetails itself.
                loadQuestions(rowDetails.get(position).getSurveyID());
            }
        });

        loadSurveys();
    }

    /**
     * Runs once from onCreate; nothing here reloads the list, so new surveys appear only when the
     * screen is opened again.
     */
    private void loadSurveys() {
        send(Request.Method.GET, Constants.ViewSurveyListData, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingUtils.hide();
                // Cleared before the reply is checked, so a reply without code S001 or without a
                // data array leaves an empty list and shows the empty text.
                rowDetails.clear();
                JSONArray surveys = response.optJSONArray("data");
                if (response.optString("code").equals("S001") && surveys != null) {
                    for (int i = 0; i < surveys.length(); i++) {
                        JSONObject survey = surveys.optJSONObject(i);
                        // Missing fields become empty strings and a missing start date becomes 0,
                        // through optString and optLong.
                        rowDetails.add(new SurveyListModel(survey.optString("SurveyName"), survey.optString("ServiceAreaName"),
                                survey.optString("SurveyID"), survey.optString("Status"), survey.optLong("SurveyStartDate")));
                    }
                }
                // A fresh adapter is built on each load rather than notifying the old one.
                surveyListView.setAdapter(new SurveyListAdapter(SurveyList.this, R.layout.survey_row, rowDetails));
                surveyEmptyText.setVisibility(rowDetails.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void loadQuestions(final String surveyID) {
        // The survey id is appended to the URL as it is, with no separator added here.
        send(Request.Method.GET, Constants.ViewSurveyQuestions + surveyID, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingUtils.hide();
                JSONArray questions = response.optJSONArray("data");
                // A reply without code S001, or with no questions, shows an alert and no form.
                if (!response.optString("code").equals("S001") || questions == null || questions.length() == 0) {
                    new Alert(SurveyList.this, "No Questions Found").show();
                    return;
                }
                showSurveyForm(surveyID, questions);
            }
        });
    }

    /**
     * A question with "Options" is answered from a spinner, any other one in a text field.
     */
    private void showSurveyForm(final String surveyID, final JSONArray questions) {
        View form = LayoutInflater.from(this).inflate(R.layout.survey_form, null);
        final EditText name = (EditText) form.findViewById(R.id.surveyRespondentName);
        final EditText mobile = (EditText) form.findViewById(R.id.surveyRespondentMobile);
        LinearLayout questionsLayout = (LinearLayout) form.findViewById(R.id.surveyQuestionsLayout);
        // Holds one view per question in question order; Submit pairs answer i with the QuestionID
        // of question i, so both lists must keep the same length and order.
        final List<View> answers = new ArrayList<>();
        for (int i = 0; i < questions.length(); i++) {
            JSONObject question = questions.optJSONObject(i);
            TextView label = new TextView(this);
            // Labels count from 1, so the first question reads "1. " followed by its text.
            label.setText((i + 1) + ". " + question.optString("Question"));
            questionsLayout.addView(label);
            JSONArray options = question.optJSONArray("Options");
            View answer;
            // An Options array that is absent or empty falls back to a text field.
            if (options != null && options.length() > 0) {
                List<String> items = new ArrayList<>();
                for (int j = 0; j < options.length(); j++) {
                    items.add(options.optString(j));
                }
                Spinner spinner = new Spinner(this);
                spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items));
                answer = spinner;
            } else {
                answer = new EditText(this);
            }
            questionsLayout.addView(answer);
            answers.add(answer);
        }

        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Survey")
                .setView(form)
                .setPositiveButton("Submit", null)
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();
        // Set after show so that a failed check keeps the form open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (name.getText().toString().trim().isEmpty()) {
                    name.setError("Enter Name");
                    return;
                }
                // The number must be exactly 10 characters after trimming; 9 or 11 keeps the form
                // open with the error.
                if (mobile.getText().toString().trim().length() != 10) {
                    mobile.setError("Enter Valid Mobile Number");
                    return;
                }
                List<ContentValues> rows = new ArrayList<>();
                for (int i = 0; i < answers.size(); i++) {
                    String text;
                    if (answers.get(i) instanceof Spinner) {
                        // A spinner built from a non-empty list always has a selection, so it
                        // needs no emptiness check.
                        text = String.valueOf(((Spinner) answers.get(i)).getSelectedItem());
                    } else {
                        EditText field = (EditText) answers.get(i);
                        text = field.getText().toString().trim();
                        // The first empty text answer stops Submit before anything touches the
                        // database; with three questions and the second left empty, no row is
                        // written and the form stays open.
                        if (text.isEmpty()) {
                            field.setError("Required");
                            field.requestFocus();
                            return;
                        }
                    }
                    ContentValues row = new ContentValues();
                    row.put(SurveyDatabaseHelper.COLUMN_SURVEY_ID, surveyID);
                    row.put(SurveyDatabaseHelper.COLUMN_QUESTION_ID, questions.optJSONObject(i).optString("QuestionID"));
                    row.put(SurveyDatabaseHelper.COLUMN_ANSWER, text);
                    rows.add(row);
                }
                // Answers of an earlier attempt at this survey that never reached the server are
                // replaced by these.
                SQLiteDatabase db = surveyDatabase().getWritableDatabase();
                db.delete(SurveyDatabaseHelper.TABLE_ANSWERS, SurveyDatabaseHelper.COLUMN_SURVEY_ID + " = ?", new String[]{surveyID});
                for (ContentValues row : rows) {
                    db.insert(SurveyDatabaseHelper.TABLE_ANSWERS, null, row);
                }
                // The form closes only once the rows are stored, and the network steps follow from
                // here.
                dialog.dismiss();
                // The trimmed name and number go out as typed; the stored answers wait until this
                // call replies.
                submitRespondent(surveyID, name.getText().toString().trim(), mobile.getText().toString().trim());
            }
        });
    }

    /**
     * Sends the respondent first; the respondent id in its reply is what links the answers in
     * submitResponses.
     */
    private void submitRespondent(final String surveyID, String name, String mobile) {
        JSONObject body = new JSONObject();
        try {
            body.put("SurveyID", surveyID);
            body.put("Name", name);
            body.put("MobileNumber", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A POST with the survey id, name and mobile number as the JSON body.
        send(Request.Method.POST, Constants.SubmitSurveyUserDetails, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingUtils.hide();
                if (response.optString("code").equals("S001")) {
                    // The reply carries the new respondent, as an object or as the bare id.
                    Object data = response.opt("data");
                    // For data {"RespondentID":"R1"} this gives "R1"; for a bare 42 it gives "42".
                    String respondentID = data instanceof JSONObject ? ((JSONObject) data).optString("RespondentID") : String.valueOf(data);
                    submitResponses(surveyID, respondentID);
                } else {
                    // Without S001 the answers stay in the table; the next Submit of the same
                    // survey replaces them before anything is sent.
                    new Alert(SurveyList.this, "" + response.opt("data")).show();
                }
            }
        });
    }

    private void submitResponses(final String surveyID, String respondentID) {
        JSONArray responses = new JSONArray();
        JSONObject body = new JSONObject();
        try {
            // Rows come back ordered by _id, which is insertion order and so question order, and
            // only for this survey.
            Cursor cursor = surveyDatabase().getReadableDatabase().query(SurveyDatabaseHelper.TABLE_ANSWERS,
                    new String[]{SurveyDatabaseHelper.COLUMN_QUESTION_ID, SurveyDatabaseHelper.COLUMN_ANSWER},
                    SurveyDatabaseHelper.COLUMN_SURVEY_ID + " = ?", new String[]{surveyID}, null, null, "_id");
            while (cursor.moveToNext()) {
                // Each row becomes a {QuestionID, Answer} object in the Responses array.
                responses.put(new JSONObject().put("QuestionID", cursor.getString(0)).put("Answer", cursor.getString(1)));
            }
            cursor.close();
            body.put("SurveyID", surveyID);
            body.put("RespondentID", respondentID);
            body.put("Responses", responses);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send(Request.Method.POST, Constants.SubmitSurveyResponse, body, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingUtils.hide();
                if (response.optString("code").equals("S001")) {
                    // Rows are removed only after code S001, so answers of a rejected or failed
                    // submission stay stored.
                    surveyDatabase().getWritableDatabase().delete(SurveyDatabaseHelper.TABLE_ANSWERS,
                            SurveyDatabaseHelper.COLUMN_SURVEY_ID + " = ?", new String[]{surveyID});
                    // The server's data value is shown as the dialog message.
                    new AlertDialog.Builder(SurveyList.this)
                            .setTitle("Message")
                            .setIcon(R.drawable.message)
                            .setMessage("" + response.opt("data"))
                            .setPositiveButton("Okay", null)
                            .create().show();
                } else {
                    new Alert(SurveyList.this, "" + response.opt("data")).show();
                }
            }
        });
    }

    private SurveyDatabaseHelper surveyDatabase() {
        // Any Nav other than "Operations" uses the helper from Home, so the Nav default also picks
        // the database.
        return Nav.equals("Operations") ? Operations.getObject() : Home.getObject();
    }

    /**
     * Sends one call with the session token. Every listener hides the loader shown here.
     */
    private void send(int method, String url, JSONObject body, Response.Listener<JSONObject> listener) {
        // Offline, the call is dropped with only an alert: the loader never shows and the listener
        // never runs, so nothing waits on it.
        if (!Utils.isConnected(this)) {
            new Alert(this, getString(R.string.interent_not_available)).show();
            return;
        }
        loadingUtils.show();
        // The session token is handed to TokenRequest with the body, which is null for the two GET
        // calls.
        requestQueue.add(new TokenRequest(method, url, body, userSession.getUserToken(), listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                loadingUtils.hide();
                // An AuthFailureError or HTTP 440 is handled as an ended session.
                if (error instanceof AuthFailureError
                        || (error.networkResponse != null && error.networkResponse.statusCode == 440)) {
                    commonAlertDialog.showSessionAlert();
                } else if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    new AlertDialog.Builder(SurveyList.this)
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
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up and the Home item both reopen the dashboard through goBack, and the back key does the
        // same.
        if (id == android.R.id.home || id == R.id.Home) {
            goBack();
        }
        if (id == R.id.MyOrders) {
            Toast.makeText(getApplicationContext(), "Coming Soon", Toast.LENGTH_SHORT).show();
        }
        // Account opens MyAccount without extras, so its own back just finishes and returns to
        // this list.
        if (id == R.id.Account) {
            ChangeActivityHelper.changeActivity(this, MyAccount.class, false);
        }
        if (id == R.id.action_settings) {
            ChangeActivityHelper.changeActivity(this, Settings.class, false);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The callers closed themselves when opening this screen, so back reopens the dashboard.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // Only "Operations" reopens Operations; "Home" and any other value reopen Home.
        if (Nav.equals("Operations")) {
            ChangeActivityHelper.changeActivity(this, Operations.class, true);
        } else {
            ChangeActivityHelper.changeActivity(this, Home.class, true);
        }
    }
}

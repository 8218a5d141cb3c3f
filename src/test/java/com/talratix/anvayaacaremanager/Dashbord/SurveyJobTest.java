/*
 * Robolectric tests for a public survey opened from Home's navigation drawer. openForm routes the
 * survey list and its questions, opens Home through AccountJobTest, follows the drawer entry to
 * SurveyList, taps the single row and returns the dialog holding the generated questions.
 * Submitting is expected to register the respondent first and post the answers only if that
 * succeeds. The answers are also counted in the local SQLite answers table, which should be empty
 * after a successful send and still hold rows after a refused respondent.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.Survey.SurveyDatabaseHelper;
import com.talratix.anvayaacaremanager.Dashbord.Survey.SurveyList;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A public survey from Home's menu: its questions in a form, the respondent registered, the kept answers sent. */
public class SurveyJobTest extends AppTest {

    private static final String RESPONDENT = "/api/Publicsurvey/CreateRespondentmaster";
    private static final String RESPONSES = "/api/Publicsurvey/CreateSurveyResponse";

    /** Opens the survey list from Home's menu and taps the one survey; returns its form. */
    private static Dialog openForm() throws InterruptedException {
        // Both GET routes are set before Home opens. The questions path carries SurveyID=SV3 in
        // its query, matching the only survey listed.
        server.route("GET", "/api/Publicsurvey/GetSurveyMaster", null, 200, "{\"code\":\"S001\",\"data\":["
                + "{\"SurveyID\":\"SV3\",\"SurveyName\":\"Home care needs\",\"ServiceAreaName\":\"Pune\",\"Status\":\"Active\"}]}");
        // Q1 has no Options and Q2 has three. The tests expect each question to follow its
        // numbered label: an EditText at child 1 for Q1 and a Spinner at child 3 for Q2.
        server.route("GET", "/api/Publicsurvey/GetQutionariesMaster?SurveyID=SV3", null, 200, "{\"code\":\"S001\",\"data\":["
                + "{\"QuestionID\":\"Q1\",\"Question\":\"Who lives with the elder?\"},"
                + "{\"QuestionID\":\"Q2\",\"Question\":\"Visits needed per week\",\"Options\":[\"1\",\"2-3\",\"Daily\"]}]}");
        Home home = AccountJobTest.openHome("tok-sv3", "E44", "FIELDEMPLOYEE", "No");
        Intent next = AccountJobTest.drawer(home, R.id.nav_my_survey);
        assertEquals(SurveyList.class.getName(), next.getComponent().getClassName());
        SurveyList surveys = Robolectric.buildActivity(SurveyList.class, next).setup().get();
        ListView list = surveys.findViewById(R.id.surveyListView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Records the dialog that was latest before the tap, so the wait below can tell when a new
        // one has appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        // Clicks by position alone, with a null view and an id of 0.
        list.performItemClick(null, 0, 0);
        // Waits for a dialog that holds surveyQuestionsLayout, so that any other dialog appearing
        // in between is not taken for the form.
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.surveyQuestionsLayout) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Whether a dialog showing this message is open (the loader may be the latest dialog). */
    private static boolean showing(String message) {
        // Looks through every shown dialog, not only the latest, for one that is showing and whose
        // android.R.id.message text equals the given message.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(android.R.id.message) != null
                && message.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString()));
    }

    /**
     * Counts the recorded requests whose path equals the given one exactly, so a query string
     * would stop a match.
     */
    private static long sent(String path) {
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    private static long keptAnswers() {
        // Row count of the answers table, read through the database held by Home.getObject().
        return DatabaseUtils.queryNumEntries(Home.getObject().getReadableDatabase(), SurveyDatabaseHelper.TABLE_ANSWERS);
    }

    @Test
    public void answersAreSentForTheRegisteredRespondentAndThenDropped() throws Exception {
        // Both the respondent and answers calls succeed, and RS9 is the ID the answers request
        // should reuse.
        server.route("POST", RESPONDENT, null, 200, "{\"code\":\"S001\",\"data\":{\"RespondentID\":\"RS9\"}}");
        server.route("POST", RESPONSES, null, 200, "{\"code\":\"S001\",\"data\":\"Thank you for the survey\"}");
        Dialog form = openForm();
        LinearLayout questions = form.findViewById(R.id.surveyQuestionsLayout);
        assertEquals("1. Who lives with the elder?", ((TextView) questions.getChildAt(0)).getText().toString());
        ((EditText) form.findViewById(R.id.surveyRespondentName)).setText("Meera Joshi");
        ((EditText) form.findViewById(R.id.surveyRespondentMobile)).setText("9812345670");
        ((EditText) questions.getChildAt(1)).setText("Daughter");
        ((Spinner) questions.getChildAt(3)).setSelection(2);
        ((AlertDialog) form).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Once the answers have been posted, the respondent request is expected to have been
        // recorded already.
        idleUntil(() -> server.last(RESPONSES) != null);
        StubServer.Request respondent = server.last(RESPONDENT);
        // The respondent request is read field by field with field(), while the answers request is
        // parsed as a JSON body.
        assertEquals("SV3", respondent.field("SurveyID"));
        assertEquals("Meera Joshi", respondent.field("Name"));
        assertEquals("9812345670", respondent.field("MobileNumber"));
        assertEquals("tok-sv3", respondent.header("x-fiftyaccess-token"));
        JSONObject sent = new JSONObject(server.last(RESPONSES).body);
        assertEquals("RS9", sent.getString("RespondentID"));
        JSONArray answers = sent.getJSONArray("Responses");
        assertEquals("Q1 Daughter", answers.getJSONObject(0).getString("QuestionID") + " " + answers.getJSONObject(0).getString("Answer"));
        // Spinner index 2 of the options 1, 2-3 and Daily is sent as Daily. Answers keep the
        // question order.
        assertEquals("Q2 Daily", answers.getJSONObject(1).getString("QuestionID") + " " + answers.getJSONObject(1).getString("Answer"));

        idleUntil(() -> showing("Thank you for the survey"));
        // Once the thank-you message shows, the answers table is expected to be empty.
        assertEquals(0, keptAnswers());
    }

    @Test
    public void incompleteFormIsRefusedAndARefusedRespondentKeepsTheAnswers() throws Exception {
        // The respondent call is refused with an error code, so no answers request should follow.
        server.route("POST", RESPONDENT, null, 200, "{\"code\":\"E002\",\"data\":\"Mobile number already responded\"}");
        Dialog form = openForm();
        // Baseline counts taken after the form opens, so any requests made while loading are not
        // counted.
        long respondents = sent(RESPONDENT), responses = sent(RESPONSES);
        LinearLayout questions = form.findViewById(R.id.surveyQuestionsLayout);
        EditText name = form.findViewById(R.id.surveyRespondentName);
        EditText mobile = form.findViewById(R.id.surveyRespondentMobile);
        EditText answer = (EditText) questions.getChildAt(1);
        android.widget.Button submit = ((AlertDialog) form).getButton(DialogInterface.BUTTON_POSITIVE);
        // Each tap reports only the first problem in this order: name, then mobile number, then
        // answers. A five-digit number such as 98123 is refused.
        submit.performClick();
        assertEquals("Enter Name", name.getError().toString());
        name.setText("Meera Joshi");
        mobile.setText("98123");
        submit.performClick();
        assertEquals("Enter Valid Mobile Number", mobile.getError().toString());
        mobile.setText("9812345670");
        submit.performClick();
        assertEquals("Required", answer.getError().toString());
        // Idling shows that the refused taps neither closed the form nor sent a respondent request
        // later.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isShowing());
        assertEquals(respondents, sent(RESPONDENT));

        answer.setText("Son");
        submit.performClick();
        // After the refusal message, exactly one respondent request has been added and no answers
        // request has been sent.
        idleUntil(() -> showing("Mobile number already responded"));
        assertEquals(respondents + 1, sent(RESPONDENT));
        assertEquals(responses, sent(RESPONSES));
        // The two kept rows match the form's two questions.
        assertEquals(2, keptAnswers());
    }
}

/*
 * Exercises the Dementia screen opened with Msg Members or Checklist, and the screens its rows
 * open. The Members tests load care-plan members from a routed reply. They check that tapping a
 * row validates the subscription and opens that customer's services, that a server error is shown
 * as an alert, and that an expired session leads to login. The Checklist tests open the feedback,
 * onboarding and visit rows and check what each screen sends or shows. latestAlert, layOut and
 * text are also used by AssessmentStepsTest.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewCustomerWiseServices;
import com.talratix.anvayaacaremanager.R;
import android.widget.EditText;
import android.widget.RadioButton;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import java.io.IOException;
import java.io.InputStream;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Dementia programme: started with its extra Msg, Members and Checklist tabs. */
public class DementiaJobTest extends AppTest {

    /**
     * Msg selects the tab; setup drives the activity to resumed.
     */
    private Dementia open(String msg) {
        return Robolectric.buildActivity(Dementia.class, new Intent().putExtra("Msg", msg)).setup().get();
    }

    /**
     * status is the HTTP status of the reply, so error and session-expiry cases can be routed.
     */
    private static void members(int status, String body) {
        server.route("GET", "/api/dementiaSchedule/getDementiacareplanMembers", null, status, body);
    }

    private static ListView list(Dementia dementia) {
        return dementia.findViewById(R.id.newTaskList);
    }

    @Test
    public void memberTapOpensTheServicesOfASubscribedCustomer() throws Exception {
        signIn("tok-dm", "E21", "FIELDEMPLOYEE");
        members(200, "{\"code\":\"S001\",\"data\":[{\"CustomerDetails\":{\"Name\":\"Lata Rao\",\"CustRecID\":\"C71\",\"SponsorProfileImageURL\":\"NA\"},"
                + "\"ServiceAreaID\":\"SA3\",\"AliasName\":\"Gold Care\",\"PackageExpiryDate\":1700000000}]}");
        // A validation reply with every flag true lets the tap go on to the services screen.
        server.route("POST", "/api/subscriptionvalidation/validatesubscription", null, 200,
                "{\"code\":\"SB00\",\"data\":{\"subscribed\":\"true\",\"packagesubscribed\":\"true\",\"piriorpaymentflag\":\"true\"}}");
        Dementia dementia = open("Members");
        idleUntil(() -> list(dementia).getAdapter() != null);
        ListView list = list(dementia);
        // populateItems makes the ListView create its row views so getChildAt can return them.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertTrue(text(row).contains("Lata Rao"));

        // Calls the list's item listener as a tap on row 0 would.
        list.performItemClick(row, 0, 0);
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(dementia).getNextStartedActivity()) != null);
        assertEquals(ViewCustomerWiseServices.class.getName(), next[0].getComponent().getClassName());
        assertEquals("C71", next[0].getStringExtra("CustReqID"));
        assertEquals("SA3", next[0].getStringExtra("ServiceAreaID"));
        // The Renewal extra is expected to hold the literal word Renewal.
        assertEquals("Renewal", next[0].getStringExtra("Renewal"));
        // The subscription check is sent for the tapped customer's CustRecID.
        assertEquals("C71", server.last("/api/subscriptionvalidation/validatesubscription").field("CustRecID"));
        // The signIn token is sent as the session header on the members request.
        assertEquals("tok-dm", server.last("/api/dementiaSchedule/getDementiacareplanMembers").header("x-fiftyaccess-token"));
    }

    @Test
    public void membersServerErrorIsShownAndAnExpiredSessionAsksForLogin() throws Exception {
        signIn("tok-dm2", "E23", "FIELDEMPLOYEE");
        // An HTTP 500 reply; its data text is expected as the alert message.
        members(500, "{\"code\":\"E500\",\"data\":\"Care plans unavailable\"}");
        Dementia dementia = open("Members");
        idleUntil(() -> "Care plans unavailable".equals(latestAlert()));
        // The members list is hidden when the load fails.
        assertEquals(View.GONE, list(dementia).getVisibility());

        // HTTP 440 is expected to be treated as an expired session: the login_expiry alert
        // appears, and its positive button opens CM_Login.
        members(440, "{\"code\":\"E440\",\"data\":\"expired\"}");
        Dementia again = open("Members");
        String expiry = again.getString(R.string.login_expiry);
        idleUntil(() -> expiry.equals(latestAlert()));
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's queued work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.talratix.anvayaacaremanager.Dashbord.Login.CM_Login.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checklistFeedbackRowSendsTheAnswers() throws Exception {
        signIn("tok-fb", "E22", "FIELDEMPLOYEE");
        // Called before the screen opens, so no row image reaches the network.
        noOutsideImages();
        server.route("GET", "/api/dementiaquestoinaries/getquestions?Type=Wellbeing", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"QuestionID\":\"Q1\",\"Question\":\"Sleeps well?\",\"Type\":\"Wellbeing\",\"Status\":\"Active\"},"
                        + "{\"QuestionID\":\"Q2\",\"Question\":\"Eats on time?\",\"Type\":\"Wellbeing\",\"Status\":\"Active\"}]}");
        server.route("POST", "/api/dementiafeedback/createFeedback", null, 200, "{\"code\":\"S001\",\"data\":\"Feedback saved.\"}");
        Dementia dementia = open("Checklist");
        ListView list = list(dementia);
        shadowOf(list).populateItems();
        // Row 2 of the checklist is the feedback row.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent next = shadowOf(dementia).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());

        // The captured intent is used to build FeedbackActivity, as the system would start it.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        RecyclerView questions = feedback.findViewById(R.id.feedbackquestions);
        idleUntil(() -> questions.getAdapter().getItemCount() == 2);
        // Submitting with nothing answered is refused with an alert.
        feedback.findViewById(R.id.submitFeedback).performClick();
        assertEquals("Select Answers for questions", latestAlert());
        // The request count taken here shows that the next refusal sends nothing.
        int before = server.requests().size();

        layOut(questions);
        View first = questions.getChildAt(0), second = questions.getChildAt(1);
        assertTrue(text(first).contains("Sleeps well?"));
        ((RadioButton) first.findViewById(R.id.yes)).setChecked(true);
        ((RadioButton) second.findViewById(R.id.no)).setChecked(true);
        feedback.findViewById(R.id.submitFeedback).performClick();
        // The Yes answer is expected to require a comment; after a comment is typed for it, the No
        // answer goes through without one.
        assertEquals("Comments are required.", latestAlert());
        assertEquals(before, server.requests().size());

        ((EditText) first.findViewById(R.id.comments)).setText("Wakes twice a night");
        feedback.findViewById(R.id.submitFeedback).performClick();
        idleUntil(() -> "Feedback saved.".equals(latestAlert()));
        JSONArray sent = new JSONObject(server.last("/api/dementiafeedback/createFeedback").body).getJSONArray("Feedback");
        assertEquals(2, sent.length());
        // Answers are matched by QuestionID so the test does not depend on their order.
        for (int i = 0; i < 2; i++) {
            JSONObject a = sent.getJSONObject(i);
            if (a.getString("QuestionID").equals("Q1")) {
                assertEquals("Yes", a.getString("Answer"));
                assertEquals("Wakes twice a night", a.getString("Comment"));
            } else {
                assertEquals("No", a.getString("Answer"));
            }
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedbackRowReboundToAnotherQuestionKeepsTheEarlierAnswer() throws Exception {
        signIn("tok-fr", "E25", "FIELDEMPLOYEE");
        server.route("GET", "/api/dementiaquestoinaries/getquestions?Type=Wellbeing", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"QuestionID\":\"Q1\",\"Question\":\"Sleeps well?\",\"Type\":\"Wellbeing\",\"Status\":\"Active\"},"
                        + "{\"QuestionID\":\"Q2\",\"Question\":\"Eats on time?\",\"Type\":\"Wellbeing\",\"Status\":\"Active\"}]}");
        server.route("POST", "/api/dementiafeedback/createFeedback", null, 200, "{\"code\":\"S001\",\"data\":\"Feedback kept.\"}");
        // Res carries earlier answers: Q2 is already No with an empty comment, so only Q1 needs
        // input.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, new Intent().putExtra("Service", "{\"CustRecID\":\"C7\"}")
                .putExtra("Res", "{\"FeedbackQuestions\":[[{\"QuestionID\":\"Q2\",\"Answer\":\"No\",\"Comment\":\"\"}]]}")).setup().get();
        RecyclerView questions = feedback.findViewById(R.id.feedbackquestions);
        idleUntil(() -> questions.getAdapter().getItemCount() == 2);
        layOut(questions);
        View first = questions.getChildAt(0);
        ((RadioButton) first.findViewById(R.id.yes)).setChecked(true);
        ((EditText) first.findViewById(R.id.comments)).setText("Wakes twice a night");
        // The row is recycled for Q2, as a scroll would do.
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) questions.getAdapter()).bindViewHolder(questions.getChildViewHolder(first), 1);

        // After the rebind, the Q1 answer and comment typed into the row must still be sent, and
        // Q2 must keep its saved No.
        feedback.findViewById(R.id.submitFeedback).performClick();
        idleUntil(() -> "Feedback kept.".equals(latestAlert()));
        JSONArray sent = new JSONObject(server.last("/api/dementiafeedback/createFeedback").body).getJSONArray("Feedback");
        assertEquals(2, sent.length());
        for (int i = 0; i < 2; i++) {
            JSONObject a = sent.getJSONObject(i);
            boolean q1 = a.getString("QuestionID").equals("Q1");
            // The comment is expected as an empty string, not missing, for Q2.
            assertEquals(q1 ? "Yes" : "No", a.getString("Answer"));
            assertEquals(q1 ? "Wakes twice a night" : "", a.getString("Comment"));
        }
    }

    @Test
    public void checklistOnboardingAndVisitRowsOpenTheirScreensWithoutExtras() throws Exception {
        signIn("tok-cl", "E24", "FIELDEMPLOYEE");
        noOutsideImages();
        // The view route has no query, and the test checks that none is sent.
        server.route("GET", "/api/dementiastages/getalldata", null, 200, "{\"code\":\"S001\",\"data\":[{\"AliasName\":\"Early\",\"StageID\":\"ST1\"}]}");
        server.route("GET", "/api/dementiaassesment/viewDementiaAssesment", null, 200,
                "{\"code\":\"S001\",\"data\":{\"Responder_Name\":\"Kiran\",\"Relationship_With_PWD\":\"Daughter\",\"Demographics\":[{\"Name\":\"Meena\","
                        + "\"Gender\":\"Female\",\"Occupation\":\"Tailor\",\"Languages_known\":[\"Hindi\"]}]}}");
        server.route("POST", "/api/dementiaassesment/assesmentcreate", null, 200, "{\"code\":\"S001\",\"data\":\"Saved\"}");
        Dementia dementia = open("Checklist");
        ListView list = list(dementia);
        shadowOf(list).populateItems();
        // Row 0 is onboarding; it is expected to start InitialAssessmentForm with no extras at
        // all.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent onboarding = shadowOf(dementia).getNextStartedActivity();
        assertEquals(InitialAssessmentForm.class.getName(), onboarding.getComponent().getClassName());
        assertEquals(null, onboarding.getExtras());

        InitialAssessmentForm form = Robolectric.buildActivity(InitialAssessmentForm.class, onboarding).setup().get();
        idleUntil(() -> form.findViewById(R.id.responderName) != null
                && "Kiran".equals(((EditText) form.findViewById(R.id.responderName)).getText().toString()));
        // Without extras, the form asks for the assessment with no query string.
        assertEquals(null, server.last("/api/dementiaassesment/viewDementiaAssesment").query);
        ((EditText) form.findViewById(R.id.demenitiaDOB)).setText("03-09-1950");
        InitialAssessmentFormTest.button(form.findViewById(R.id.stepperLayout), "Next").performClick();
        idleUntil(() -> server.last("/api/dementiaassesment/assesmentcreate") != null);
        JSONObject saved = new JSONObject(server.last("/api/dementiaassesment/assesmentcreate").body);
        assertEquals("Demographics", saved.getString("Type"));
        assertEquals("Meena", saved.getJSONObject("Demographics").getString("Name"));
        // Without extras, no CustRecID is sent.
        assertTrue(!saved.has("CustRecID"));

        // Row 1 is the visit row, which opens UpdateAndUploadActivityDetails.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent visit = shadowOf(dementia).getNextStartedActivity();
        assertEquals(UpdateAndUploadActivityDetails.class.getName(), visit.getComponent().getClassName());
        UpdateAndUploadActivityDetails details = Robolectric.buildActivity(UpdateAndUploadActivityDetails.class, visit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Update Activity", details.getTitle().toString());
        // Without extras, no media adapter is set and GetActivity is never requested.
        assertEquals(null, ((android.widget.GridView) details.findViewById(R.id.gv_media_list)).getAdapter());
        assertEquals(null, server.last("/api/dementiaassesment/GetActivity"));
    }

    /** Glide must not fetch the checklist's outside picture links: http(s) loads fail here at once. */
    public static void noOutsideImages() {
        // Replaces the GlideUrl-to-InputStream loader in the application's Glide registry, which
        // every later load in the same Glide instance then uses.
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().replace(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factory) {
                        return new ModelLoader<GlideUrl, InputStream>() {
                            @Override
                            public LoadData<InputStream> buildLoadData(GlideUrl url, int w, int h, Options options) {
                                // The fetcher reports failure at once instead of opening a
                                // connection.
                                return new LoadData<>(url, new DataFetcher<InputStream>() {
                                    @Override
                                    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
                                        callback.onLoadFailed(new IOException("not fetched in tests: " + url));
                                    }
                                    @Override public void cleanup() { }
                                    @Override public void cancel() { }
                                    @Override public Class<InputStream> getDataClass() { return InputStream.class; }
                                    // REMOTE is reported as the source, as a network fetch would
                                    // be.
                                    @Override public DataSource getDataSource() { return DataSource.REMOTE; }
                                });
                            }
                            @Override
                            public boolean handles(GlideUrl url) { return true; }
                        };
                    }
                    @Override public void teardown() { }
                });
    }

    /**
     * Message text of the most recent dialog Robolectric recorded, or null if there is none or it
     * has no message view.
     */
    public static String latestAlert() {
        android.app.Dialog d = ShadowAlertDialog.getLatestDialog();
        if (d == null) return null;
        TextView m = d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }

    /**
     * Measures and lays out the view at a fixed 480 by 4000 pixels, tall enough for the rows these
     * tests read, so a list creates its children.
     */
    public static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 4000);
    }

    /**
     * A TextView gives its text. A group gives each child's text followed by '|', recursively, so
     * a row holding one TextView reading Hearing gives Hearing|. Any other view gives an empty
     * string.
     */
    public static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) b.append(text(g.getChildAt(i))).append('|');
        }
        return b.toString();
    }
}

/*
 * Drives InsuranceQuestionaries from an intent shaped as MyLeads sends it: CustRecID, CustID and a
 * Response JSON. Response holds InsuranceID, InsuranceCategoryID, an optional PreviousQuestionID
 * and the current Questionnaire, whose QuestionType (Radio, Blank, CheckBox or Attachment) decides
 * how options are drawn in OptionsLayout. Next checks the answer locally and then posts it to the
 * save path. The reply's nextQuestion is drawn in place, or, when empty, its data is shown in an
 * alert whose OK opens MyLeads. Back posts the PreviousQuestionID held by the screen and redraws
 * that question with its saved answer. Attachment questions pick files through a chooser dialog
 * and upload each as a multipart part named after the question ID.
 */
package com.talratix.anvayaacaremanager.Dashbord.Insurance;

import static com.talratix.anvayaacaremanager.Dashbord.Dementia.DementiaJobTest.latestAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import android.app.Dialog;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** The questionnaire as MyLeads opens it: answers sent question by question to the end, the previous question fetched, an attached PDF uploaded. */
public class InsuranceQuestionariesTest extends AppTest {

    /**
     * Every answer, uploaded files included, is posted here; routes on it are told apart by
     * QuestionID and Answer.
     */
    private static final String SAVE = "/api/insurance/updateAdditionalDetails";
    /**
     * Back posts the current PreviousQuestionID here and gets back the earlier question with its
     * saved answer.
     */
    private static final String PREVIOUS = "/api/insurance/getPreviousQuestionnaireDetails";
    /**
     * A Radio question, QN2, with two options; tests reuse it as the current, the previous or the
     * returned question.
     */
    private static final String SMOKER = "{\"InsuranceID\":\"IN8\",\"InsuranceCategoryID\":\"IC2\",\"QuestionID\":\"QN2\",\"QuestionName\":\"Smoker?\","
            + "\"QuestionType\":\"Radio\",\"QuestionNo\":2,\"Options\":[{\"Answer\":\"Yes\"},{\"Answer\":\"No\"}]}";
    /**
     * A Blank question whose Configurations ask for a number from 18 to 60, the limits the range
     * test crosses by one on each side.
     */
    private static final String AGE = "{\"InsuranceID\":\"IN8\",\"InsuranceCategoryID\":\"IC2\",\"QuestionID\":\"QN3\",\"QuestionName\":\"Age of the insured?\","
            + "\"QuestionType\":\"Blank\",\"QuestionNo\":3,\"Options\":[],\"Configurations\":{\"InputType\":\"number\",\"Ranges\":{\"Min_Value\":18,\"Max_Value\":60}}}";

    /**
     * Pairs consecutive arguments into a match map; for example (QuestionID, QN2, Answer, No)
     * gives QuestionID=QN2 and Answer=No. An odd count throws ArrayIndexOutOfBoundsException, and
     * a repeated key keeps its last value.
     */
    private static Map<String, String> match(String... keysAndValues) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** Opened as MyLeads opens it, on the lead's smoker question (question 2). */
    private static InsuranceQuestionaries openOnSmokerQuestion() {
        // The replace strips InsuranceID and InsuranceCategoryID from the question so they appear
        // only at the top level of Response; it removes them only while the string matches
        // SMOKER's opening exactly.
        Intent open = new Intent().putExtra("CustRecID", "S10").putExtra("CustID", "B12")
                .putExtra("Response", "{\"InsuranceID\":\"IN8\",\"InsuranceCategoryID\":\"IC2\",\"PreviousQuestionID\":\"QN1\",\"Questionnaire\":"
                        + SMOKER.replace("\"InsuranceID\":\"IN8\",\"InsuranceCategoryID\":\"IC2\",", "") + "}");
        return Robolectric.buildActivity(InsuranceQuestionaries.class, open).setup().get();
    }

    private static RadioButton option(InsuranceQuestionaries q, String text) {
        // Radio options sit inside a group that is the first child of OptionsLayout.
        ViewGroup group = (ViewGroup) ((ViewGroup) q.findViewById(R.id.OptionsLayout)).getChildAt(0);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton b = (RadioButton) group.getChildAt(i);
            if (b.getText().toString().equals(text)) return b;
        }
        // Throws instead of returning null, so a missing option fails with its own name.
        throw new AssertionError("no option " + text);
    }

    private static CheckBox box(InsuranceQuestionaries q, String text) {
        // Checkboxes are direct children of OptionsLayout, unlike radios.
        ViewGroup options = q.findViewById(R.id.OptionsLayout);
        for (int i = 0; i < options.getChildCount(); i++) {
            // A child that is not a CheckBox throws ClassCastException, so this suits only
            // CheckBox questions.
            CheckBox b = (CheckBox) options.getChildAt(i);
            if (b.getText().toString().equals(text)) return b;
        }
        throw new AssertionError("no box " + text);
    }

    /** The loading spinner is the one plain Dialog the screen shows. */
    private static boolean loadingShown() {
        // Compares the exact class, so AlertDialogs, which subclass Dialog, are not counted as the
        // loading spinner.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.getClass() == Dialog.class && d.isShowing());
    }

    private static String question(InsuranceQuestionaries q) {
        return ((TextView) q.findViewById(R.id.Question)).getText().toString();
    }

    /**
     * A radio question and then a number question are each sent on Next, until an empty
     * nextQuestion ends the lead with an alert that leads back to MyLeads.
     */
    @Test
    public void answersSentQuestionByQuestionUntilTheEnd() throws Exception {
        signIn("tok-iq2", "E62", "FIELDEMPLOYEE");
        onWifi();
        // Matches only the No answer to QN2; the reply names QN2 as the previous question and
        // carries AGE as the next.
        server.route("POST", SAVE, match("QuestionID", "QN2", "Answer", "No"), 200,
                "{\"code\":\"S001\",\"data\":\"Saved\",\"PreviousQuestionID\":\"QN2\",\"nextQuestion\":" + AGE + "}");
        // An empty nextQuestion marks the end, and data becomes the alert text.
        server.route("POST", SAVE, match("QuestionID", "QN3", "Answer", "45"), 200,
                "{\"code\":\"S001\",\"data\":\"Thank you, the lead is complete\",\"nextQuestion\":{}}");
        InsuranceQuestionaries q = openOnSmokerQuestion();
        assertEquals("Smoker?", question(q));

        option(q, "No").performClick();
        q.findViewById(R.id.Next).performClick();
        // The next question is drawn on the same activity once the reply arrives.
        idleUntil(() -> question(q).equals("Age of the insured?"));
        JSONObject sent = new JSONObject(server.last(SAVE).body);
        assertEquals("IN8", sent.getString("InsuranceID"));
        // The sent Question is the QuestionName of the question shown.
        assertEquals("Smoker?", sent.getString("Question"));
        assertEquals("No", sent.getString("Answer"));
        assertEquals("tok-iq2", server.last(SAVE).header("x-fiftyaccess-token"));
        // Back is visible once the screen moves past the first question.
        assertEquals(View.VISIBLE, q.findViewById(R.id.Back).getVisibility());

        ((EditText) ((ViewGroup) q.findViewById(R.id.OptionsLayout)).getChildAt(0)).setText("45");
        // 45, typed into the single EditText a Blank question draws as the first child of
        // OptionsLayout, is inside the 18 to 60 range, so Next sends it.
        q.findViewById(R.id.Next).performClick();
        idleUntil(() -> "Thank you, the lead is complete".equals(latestAlert()));
        // The answered question's QuestionType travels with the answer.
        assertEquals("Blank", new JSONObject(server.last(SAVE).body).getString("QuestionType"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the looper so the alert's OK click starts MyLeads before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyLeads.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * After moving on, Back redraws the earlier question with the answer the server saved.
     */
    @Test
    public void previousQuestionComesBackWithItsAnswer() throws Exception {
        signIn("tok-iq3", "E63", "FIELDEMPLOYEE");
        onWifi();
        server.route("POST", SAVE, match("QuestionID", "QN2", "Answer", "Yes"), 200,
                "{\"code\":\"S001\",\"data\":\"Saved\",\"PreviousQuestionID\":\"QN2\",\"nextQuestion\":" + AGE + "}");
        // Back must send QN2, the PreviousQuestionID from the save reply, not QN1 from the intent;
        // the reply's previousQuestion carries the saved Yes.
        server.route("POST", PREVIOUS, match("QuestionID", "QN2"), 200,
                "{\"code\":\"S001\",\"data\":\"Found\",\"PreviousQuestionID\":\"QN1\",\"previousQuestion\":{\"Question\":\"Smoker?\",\"Answer\":\"Yes\","
                        + "\"QuestionType\":\"Radio\"},\"nextQuestion\":" + SMOKER + "}");
        InsuranceQuestionaries q = openOnSmokerQuestion();
        option(q, "Yes").performClick();
        q.findViewById(R.id.Next).performClick();
        idleUntil(() -> question(q).equals("Age of the insured?"));

        q.findViewById(R.id.Back).performClick();
        idleUntil(() -> question(q).equals("Smoker?"));
        JSONObject asked = new JSONObject(server.last(PREVIOUS).body);
        assertEquals("QN2", asked.getString("QuestionID"));
        assertEquals("IN8", asked.getString("InsuranceID"));
        // Yes is ticked from previousQuestion's Answer.
        assertTrue(option(q, "Yes").isChecked());
    }

    /**
     * Local checks refuse an empty radio, an empty number and numbers just outside the range, each
     * with a toast, and no save is posted.
     */
    @Test
    public void unansweredOrOutOfRangeIsRefusedAndNothingSent() throws Exception {
        signIn("tok-iq4", "E64", "FIELDEMPLOYEE");
        onWifi();
        InsuranceQuestionaries q = openOnSmokerQuestion();
        // Identity of the latest save request, compared at the end.
        Object before = server.last(SAVE);
        q.findViewById(R.id.Next).performClick();
        assertEquals("Required to choose One Option", ShadowToast.getTextOfLatestToast());

        // Here Configurations is copied to the top level of Response as well as kept inside the
        // question.
        Intent age = new Intent().putExtra("CustRecID", "S10").putExtra("CustID", "B12")
                .putExtra("Response", "{\"InsuranceID\":\"IN8\",\"InsuranceCategoryID\":\"IC2\",\"Questionnaire\":" + AGE + ",\"Configurations\":"
                        + new JSONObject(AGE).getJSONObject("Configurations") + "}");
        InsuranceQuestionaries ageQ = Robolectric.buildActivity(InsuranceQuestionaries.class, age).setup().get();
        ageQ.findViewById(R.id.Next).performClick();
        assertEquals("Required Answer", ShadowToast.getTextOfLatestToast());
        ((EditText) ((ViewGroup) ageQ.findViewById(R.id.OptionsLayout)).getChildAt(0)).setText("17");
        ageQ.findViewById(R.id.Next).performClick();
        // 17 is one below Min_Value 18.
        assertEquals("Required minimum 18 limit", ShadowToast.getTextOfLatestToast());
        ((EditText) ((ViewGroup) ageQ.findViewById(R.id.OptionsLayout)).getChildAt(0)).setText("61");
        ageQ.findViewById(R.id.Next).performClick();
        // 61 is one above Max_Value 60.
        assertEquals("Required maximum 60 limit", ShadowToast.getTextOfLatestToast());
        // Drains the looper so any queued request would be recorded before the identity check.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, server.last(SAVE));
    }

    /**
     * A reply that is not S001 shows its data in an alert, and HTTP 440 shows the login-expiry
     * text; the question stays as it was.
     */
    @Test
    public void serverRefusalIsShownAndExpiredSessionAsksForLogin() throws Exception {
        signIn("tok-iq5", "E65", "FIELDEMPLOYEE");
        onWifi();
        // HTTP 202 with code E002: the data text is shown as the alert.
        server.route("POST", SAVE, match("QuestionID", "QN3", "Answer", "30"), 202, "{\"code\":\"E002\",\"data\":\"Lead is closed\"}");
        server.route("POST", SAVE, match("QuestionID", "QN3", "Answer", "31"), 440, "{\"code\":\"V001\",\"data\":\"Session expired\"}");
        Intent age = new Intent().putExtra("CustRecID", "S10").putExtra("CustID", "B12")
                .putExtra("Response", "{\"InsuranceID\":\"IN8\",\"InsuranceCategoryID\":\"IC2\",\"Questionnaire\":" + AGE + "}");
        InsuranceQuestionaries q = Robolectric.buildActivity(InsuranceQuestionaries.class, age).setup().get();
        // The same EditText is used for both answers, since neither reply moves the screen on.
        EditText answer = (EditText) ((ViewGroup) q.findViewById(R.id.OptionsLayout)).getChildAt(0);
        answer.setText("30");
        q.findViewById(R.id.Next).performClick();
        idleUntil(() -> "Lead is closed".equals(latestAlert()));
        answer.setText("31");
        q.findViewById(R.id.Next).performClick();
        idleUntil(() -> q.getString(R.string.login_expiry).equals(latestAlert()));
        // Neither refused answer replaced the current question.
        assertEquals("Age of the insured?", question(q));
    }

    /**
     * A PDF picked for an Attachment question is sent as a multipart part named after the
     * question, with its MIME type and full length.
     */
    @Test
    public void attachedDocumentIsUploadedAsItsFile() throws Exception {
        signIn("tok-iq", "E61", "FIELDEMPLOYEE");
        onWifi();
        // Permissions are granted up front so the chooser opens without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Catch-all route: this test checks the request, not what is drawn afterwards.
        server.route("POST", "/api/insurance/updateAdditionalDetails", null, 200,
                "{\"code\":\"S001\",\"data\":\"Saved\",\"nextQuestion\":{\"InsuranceID\":\"IN7\",\"InsuranceCategoryID\":\"IC2\","
                        + "\"Questionnaire\":{\"QuestionID\":\"QN4\",\"QuestionName\":\"Smoker?\",\"QuestionType\":\"Radio\",\"QuestionNo\":4,"
                        + "\"Options\":[{\"Option\":\"Yes\"},{\"Option\":\"No\"}]}}}");
        Intent open = new Intent().putExtra("CustRecID", "S10").putExtra("CustID", "B11")
                .putExtra("Response", "{\"InsuranceID\":\"IN7\",\"InsuranceCategoryID\":\"IC2\",\"PreviousQuestionID\":\"QN2\","
                        + "\"Questionnaire\":{\"QuestionID\":\"QN3\",\"QuestionName\":\"Upload the last policy\",\"QuestionType\":\"Attachment\","
                        + "\"QuestionNo\":3,\"Options\":[]},\"Attachments\":[]}");
        InsuranceQuestionaries questions = Robolectric.buildActivity(InsuranceQuestionaries.class, open).setup().get();

        // The browse image opens a chooser dialog; its documents entry starts a picker for a
        // result.
        questions.findViewById(R.id.img_browse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_choose_docs).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(questions).getNextStartedActivityForResult();
        // The document picker is limited to PDFs by its MIME type.
        assertEquals("application/pdf", pick.intent.getType());
        File policy = File.createTempFile("policy", ".pdf");
        Files.write(policy.toPath(), "%PDF-1.4 policy".getBytes());
        // Hands the file URI back as the picker's result.
        shadowOf(questions).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(policy)));
        questions.findViewById(R.id.Next).performClick();

        idleUntil(() -> server.last("/api/insurance/updateAdditionalDetails") != null);
        StubServer.Request sent = server.last("/api/insurance/updateAdditionalDetails");
        assertEquals("QN3", sent.field("QuestionID"));
        // get() throws if no part carries the question ID as its name, failing the test there.
        StubServer.Part file = sent.parts.stream().filter(p -> p.name.equals("QN3")).findFirst().get();
        assertEquals("application/pdf", file.contentType);
        // The part size equals the file length, so the whole file was sent.
        assertEquals(policy.length(), file.size);
    }

    /**
     * CheckBox answers come back ticked on Back and are sent in option order; a later question's
     * request holds only its own ticks.
     */
    @Test
    public void checkboxAnswersComeBackTickedAndEachQuestionSendsOnlyItsOwn() throws Exception {
        signIn("tok-iq6", "E66", "FIELDEMPLOYEE");
        onWifi();
        String conditions = "{\"InsuranceID\":\"IN8\",\"InsuranceCategoryID\":\"IC2\",\"QuestionID\":\"QN5\",\"QuestionName\":\"Conditions?\",\"QuestionType\":\"CheckBox\","
                + "\"QuestionNo\":2,\"Options\":[{\"Answer\":\"Asthma\"},{\"Answer\":\"BP\"},{\"Answer\":\"Diabetes\"}]}";
        String allergies = "{\"InsuranceID\":\"IN8\",\"InsuranceCategoryID\":\"IC2\",\"QuestionID\":\"QN6\",\"QuestionName\":\"Allergies?\",\"QuestionType\":\"CheckBox\","
                + "\"QuestionNo\":3,\"Options\":[{\"Answer\":\"Dust\"},{\"Answer\":\"Pollen\"}]}";
        // Matched on QuestionID alone, so any set of ticks is accepted.
        server.route("POST", SAVE, match("QuestionID", "QN5"), 200, "{\"code\":\"S001\",\"data\":\"Saved\",\"PreviousQuestionID\":\"QN5\",\"nextQuestion\":" + allergies + "}");
        server.route("POST", SAVE, match("QuestionID", "QN6"), 200, "{\"code\":\"S001\",\"data\":\"Thank you\",\"nextQuestion\":{}}");
        // The saved answer lists Diabetes before Asthma, out of option order; the ticks are still
        // found by name.
        server.route("POST", PREVIOUS, match("QuestionID", "QN5"), 200, "{\"code\":\"S001\",\"data\":\"Found\",\"PreviousQuestionID\":\"QN4\",\"previousQuestion\":"
                + "{\"Question\":\"Conditions?\",\"Answer\":[\"Diabetes\",\"Asthma\"],\"QuestionType\":\"CheckBox\"},\"nextQuestion\":" + conditions + "}");
        InsuranceQuestionaries q = Robolectric.buildActivity(InsuranceQuestionaries.class, new Intent().putExtra("CustRecID", "S10").putExtra("CustID", "B12")
                .putExtra("Response", "{\"InsuranceID\":\"IN8\",\"InsuranceCategoryID\":\"IC2\",\"PreviousQuestionID\":\"QN4\",\"Questionnaire\":" + conditions + "}")).setup().get();
        // Ticked in reverse option order.
        box(q, "Diabetes").setChecked(true);
        box(q, "Asthma").setChecked(true);
        q.findViewById(R.id.Next).performClick();
        idleUntil(() -> question(q).equals("Allergies?"));

        q.findViewById(R.id.Back).performClick();
        idleUntil(() -> question(q).equals("Conditions?"));
        assertTrue(box(q, "Asthma").isChecked() && box(q, "Diabetes").isChecked());
        // Only the two saved answers are ticked; BP stays clear.
        assertFalse(box(q, "BP").isChecked());
        q.findViewById(R.id.Next).performClick();
        idleUntil(() -> question(q).equals("Allergies?"));
        // Resent in option order, Asthma then Diabetes, whatever order the ticks were made or
        // saved in.
        assertEquals("[\"Asthma\",\"Diabetes\"]", new JSONObject(server.last(SAVE).body).getJSONArray("Answer").toString());

        box(q, "Dust").setChecked(true);
        q.findViewById(R.id.Next).performClick();
        idleUntil(() -> "Thank you".equals(latestAlert()));
        // The next question's Answer holds just Dust, with none of the earlier question's ticks.
        assertEquals(new JSONArray().put("Dust").toString(), new JSONObject(server.last(SAVE).body).getJSONArray("Answer").toString());
    }

    /**
     * A number typed and then cleared is refused as empty. An unsent number does not carry onto
     * the question Back brings, which is refused without a choice. A previousQuestion with an
     * Answer comes back ticked.
     */
    @Test
    public void emptiedNumberIsRefusedAndBackShowsOnlyTheEarlierQuestionsAnswer() throws Exception {
        signIn("tok-iq7", "E67", "FIELDEMPLOYEE");
        onWifi();
        // Adds an AdditionalQuestion to the Yes option; the question drawn with it must still tick
        // Yes from the saved answer.
        String smokerWithFollowUp = SMOKER.replace("{\"Answer\":\"Yes\"}", "{\"Answer\":\"Yes\",\"AdditionalQuestion\":\"How many a day?\"}");
        // QN8's reply has no Answer in previousQuestion, so the smoker question comes back
        // unticked.
        server.route("POST", PREVIOUS, match("QuestionID", "QN8"), 200, "{\"code\":\"S001\",\"data\":\"Found\",\"PreviousQuestionID\":\"QN1\",\"previousQuestion\":"
                + "{\"Question\":\"Smoker?\",\"QuestionType\":\"Radio\"},\"nextQuestion\":" + SMOKER + "}");
        // QN9's reply includes Answer Yes, so the same question comes back ticked.
        server.route("POST", PREVIOUS, match("QuestionID", "QN9"), 200, "{\"code\":\"S001\",\"data\":\"Found\",\"PreviousQuestionID\":\"QN1\",\"previousQuestion\":"
                + "{\"Question\":\"Smoker?\",\"Answer\":\"Yes\",\"QuestionType\":\"Radio\"},\"nextQuestion\":" + smokerWithFollowUp + "}");
        Object before = server.last(SAVE);
        InsuranceQuestionaries q = Robolectric.buildActivity(InsuranceQuestionaries.class, new Intent().putExtra("CustRecID", "S10").putExtra("CustID", "B12")
                .putExtra("Response", "{\"InsuranceID\":\"IN8\",\"InsuranceCategoryID\":\"IC2\",\"PreviousQuestionID\":\"QN8\",\"Questionnaire\":" + AGE + ",\"Configurations\":"
                        + new JSONObject(AGE).getJSONObject("Configurations") + "}")).setup().get();
        EditText age = (EditText) ((ViewGroup) q.findViewById(R.id.OptionsLayout)).getChildAt(0);
        age.setText("4");
        // Clearing after typing leaves the field empty; Next must see the empty text, not the
        // earlier 4.
        age.setText("");
        q.findViewById(R.id.Next).performClick();
        assertEquals("Required Answer", ShadowToast.getTextOfLatestToast());

        // 45 is typed but never sent, because Back leaves without saving.
        age.setText("45");
        q.findViewById(R.id.Back).performClick();
        idleUntil(() -> question(q).equals("Smoker?"));
        q.findViewById(R.id.Next).performClick();
        // The returned smoker question has no answer, so the 45 did not carry onto it.
        assertEquals("Required to choose One Option", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // Neither the refused Next nor Back posted a save.
        assertSame(before, server.last(SAVE));

        InsuranceQuestionaries again = Robolectric.buildActivity(InsuranceQuestionaries.class, new Intent().putExtra("CustRecID", "S10").putExtra("CustID", "B12")
                .putExtra("Response", "{\"InsuranceID\":\"IN8\",\"InsuranceCategoryID\":\"IC2\",\"PreviousQuestionID\":\"QN9\",\"Questionnaire\":" + AGE + "}")).setup().get();
        // Back sends QN9, this intent's PreviousQuestionID.
        again.findViewById(R.id.Back).performClick();
        idleUntil(() -> question(again).equals("Smoker?"));
        assertTrue(option(again, "Yes").isChecked());
    }

    /**
     * Codes other than S001 on an HTTP 200 reply show their data in an alert and close the loading
     * dialog, for a save, a Back and an upload alike.
     */
    @Test
    public void otherCodesOnSaveBackAndUploadAreShown() throws Exception {
        signIn("tok-iq8", "E68", "FIELDEMPLOYEE");
        onWifi();
        server.route("POST", SAVE, match("QuestionID", "QN12"), 200, "{\"code\":\"E005\",\"data\":\"Lead is locked\"}");
        server.route("POST", PREVIOUS, match("QuestionID", "QN11"), 200, "{\"code\":\"E006\",\"data\":\"No earlier question\"}");
        server.route("POST", SAVE, match("QuestionID", "QN13"), 200, "{\"code\":\"E007\",\"data\":\"Upload refused\"}");
        // The question's ID is set to QN12 with put, so the save reaches the locked-lead reply.
        InsuranceQuestionaries q = Robolectric.buildActivity(InsuranceQuestionaries.class, new Intent().putExtra("CustRecID", "S10").putExtra("CustID", "B12")
                .putExtra("Response", "{\"InsuranceID\":\"IN8\",\"InsuranceCategoryID\":\"IC2\",\"PreviousQuestionID\":\"QN11\",\"Questionnaire\":"
                        + new JSONObject(SMOKER).put("QuestionID", "QN12") + "}")).setup().get();
        option(q, "No").performClick();
        q.findViewById(R.id.Next).performClick();
        idleUntil(() -> "Lead is locked".equals(latestAlert()));
        // The loading dialog is not left showing after the refusal.
        assertFalse(loadingShown());
        q.findViewById(R.id.Back).performClick();
        idleUntil(() -> "No earlier question".equals(latestAlert()));
        assertFalse(loadingShown());

        InsuranceQuestionaries upload = Robolectric.buildActivity(InsuranceQuestionaries.class, new Intent().putExtra("CustRecID", "S10").putExtra("CustID", "B11")
                .putExtra("Response", "{\"InsuranceID\":\"IN7\",\"InsuranceCategoryID\":\"IC2\",\"Questionnaire\":{\"QuestionID\":\"QN13\",\"QuestionName\":\"Upload the last policy\","
                        + "\"QuestionType\":\"Attachment\",\"QuestionNo\":3,\"Options\":[]},\"Attachments\":[]}")).setup().get();
        // Next on an Attachment question with no file picked still posts, and the refusal comes
        // from the server.
        upload.findViewById(R.id.Next).performClick();
        idleUntil(() -> "Upload refused".equals(latestAlert()));
        assertFalse(loadingShown());
    }

    /**
     * A document picked as a content URI is read through the content resolver and uploaded with
     * all its bytes.
     */
    @Test
    public void documentPickedAsContentIsUploadedWithItsBytes() throws Exception {
        signIn("tok-iq9", "E69", "FIELDEMPLOYEE");
        onWifi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        server.route("POST", SAVE, match("QuestionID", "QN4"), 200, "{\"code\":\"S001\",\"data\":\"Thank you\",\"nextQuestion\":{}}");
        byte[] pdf = "%PDF-1.4 picked policy".getBytes();
        Uri picked = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        // Registers the bytes the content resolver returns for this URI.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(pdf));
        InsuranceQuestionaries q = Robolectric.buildActivity(InsuranceQuestionaries.class, new Intent().putExtra("CustRecID", "S10").putExtra("CustID", "B11")
                .putExtra("Response", "{\"InsuranceID\":\"IN7\",\"InsuranceCategoryID\":\"IC2\",\"Questionnaire\":{\"QuestionID\":\"QN4\",\"QuestionName\":\"Upload the last policy\","
                        + "\"QuestionType\":\"Attachment\",\"QuestionNo\":4,\"Options\":[]},\"Attachments\":[]}")).setup().get();
        q.findViewById(R.id.img_browse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_choose_docs).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(q).getNextStartedActivityForResult();
        shadowOf(q).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        q.findViewById(R.id.Next).performClick();

        idleUntil(() -> "Thank you".equals(latestAlert()));
        StubServer.Part file = server.last(SAVE).parts.stream().filter(p -> p.name.equals("QN4")).findFirst().get();
        assertEquals("application/pdf", file.contentType);
        // The part size matches the registered bytes, so the whole content was read.
        assertEquals(pdf.length, file.size);
    }

    /**
     * A PDF and then a video are picked on one Attachment question. A video URI whose query finds
     * no row is refused with an alert and its cursor closed, and the later readable video is sent
     * after the PDF.
     */
    @Test
    public void aVideoIsSentWithTheDocumentPickedBeforeItAndAnUnreadableOneIsRefused() throws Exception {
        signIn("tok-iq10", "E70", "FIELDEMPLOYEE");
        onWifi();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        server.route("POST", SAVE, match("QuestionID", "QN5"), 200, "{\"code\":\"S001\",\"data\":\"Thank you\",\"nextQuestion\":{}}");
        // The question already lists one attachment; the count below shows that only the two newly
        // picked files are sent under QN5.
        InsuranceQuestionaries q = Robolectric.buildActivity(InsuranceQuestionaries.class, new Intent().putExtra("CustRecID", "S10").putExtra("CustID", "B11")
                .putExtra("Response", "{\"InsuranceID\":\"IN7\",\"InsuranceCategoryID\":\"IC2\",\"Questionnaire\":{\"QuestionID\":\"QN5\",\"QuestionName\":\"Upload the last policy\","
                        + "\"QuestionType\":\"Attachment\",\"QuestionNo\":5,\"Options\":[]},\"Attachments\":[{\"FileURL\":\"http://127.0.0.1/old.jpg\",\"FileType\":\"1\","
                        + "\"OriginalFileName\":\"old.jpg\"}]}")).setup().get();
        File policy = File.createTempFile("policy", ".pdf");
        Files.write(policy.toPath(), "%PDF-1.4 policy".getBytes());
        q.findViewById(R.id.img_browse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_choose_docs).performClick();
        // First file: a PDF from the documents entry.
        shadowOf(q).receiveResult(shadowOf(q).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(policy)));

        Uri unreadable = Uri.parse("content://com.google.android.apps.photos.contentprovider/video/9");
        // A cursor with the DATA column but no rows, so no video path can be read from it.
        RoboCursor noRow = new RoboCursor();
        noRow.setColumnNames(Arrays.asList(MediaStore.Video.Media.DATA));
        shadowOf(q.getContentResolver()).setCursor(unreadable, noRow);
        q.findViewById(R.id.img_browse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_choose_video).performClick();
        shadowOf(q).receiveResult(shadowOf(q).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(unreadable));
        // The unreadable video is refused with this alert rather than sent.
        assertEquals("Can not upload video", latestAlert());
        // The cursor handed to the screen is closed even on this failure.
        assertTrue(noRow.isClosed());

        File video = File.createTempFile("walk", ".mp4");
        // The content does not matter here; width, height, duration and a frame are supplied below
        // through Robolectric's retriever shadow, keyed by the file path.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 1});
        RoboCursor column = new RoboCursor();
        column.setColumnNames(Arrays.asList(MediaStore.Video.Media.DATA));
        column.setResults(new Object[][] {{video.getPath()}});
        // This cursor's one row gives the video file's path.
        shadowOf(q.getContentResolver()).setCursor(Uri.fromFile(video), column);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // A frame registered for that path at 1,000,000 microseconds, the unit
        // MediaMetadataRetriever uses for frame times.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1_000_000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        q.findViewById(R.id.img_browse).performClick();
        // This time the take-video entry is used, and its result is the file URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_take_video).performClick();
        shadowOf(q).receiveResult(shadowOf(q).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        q.findViewById(R.id.Next).performClick();

        idleUntil(() -> "Thank you".equals(latestAlert()));
        List<StubServer.Part> files = server.last(SAVE).parts.stream().filter(p -> p.name.equals("QN5")).collect(Collectors.toList());
        // Two parts under QN5: the refused video added nothing, and the listed attachment was not
        // sent again.
        assertEquals(2, files.size());
        // Parts keep pick order, the PDF first and then the video.
        assertEquals(policy.length(), files.get(0).size);
        assertEquals(video.length(), files.get(1).size);
    }
}

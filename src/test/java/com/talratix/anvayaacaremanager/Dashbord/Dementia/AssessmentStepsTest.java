/*
 * Drives InitialAssessmentForm through its Medical History, General Abilities and Biography steps
 * against routed server replies. Each test signs in and opens the form through open with a saved
 * assessment fragment. It then walks forward with saved, which presses a stepper button, waits
 * until an assesmentcreate request carrying the expected Type arrives, and parses that request's
 * body. Validation is tested by pressing the button while something is missing, then asserting
 * both the alert or field error and that the last posted Type still belongs to the previous step.
 * The helpers pick, find and button are shared by these tests.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia;

import static com.talratix.anvayaacaremanager.Dashbord.Dementia.DementiaJobTest.latestAlert;
import static com.talratix.anvayaacaremanager.Dashbord.Dementia.DementiaJobTest.layOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments.DementiaMastersFragment;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.Fragments.MedicalHistory;
import com.talratix.anvayaacaremanager.Dashbord.ViewRequestHandling;
import com.talratix.anvayaacaremanager.R;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The initial assessment's later steps, each checked and saved (assesmentcreate with its Type) before the next. */
public class AssessmentStepsTest extends AppTest {

    /**
     * Inner fields of the saved assessment's data object, written without braces. Later fragments
     * such as SAVED_HISTORY can then be appended after a leading comma, and open wraps the whole
     * in data:{...}.
     */
    static final String SAVED_DEMOGRAPHICS = "\"Responder_Name\":\"Arjun\",\"Relationship_With_PWD\":\"Son\",\"Demographics\":[{\"Name\":\"Sarala\","
            + "\"Gender\":\"Female\",\"Date_of_birth\":-680000000,\"Occupation\":\"Teacher\",\"Languages_known\":[\"Tamil\"]}]";

    /** Opens the form as the task list does, with the given saved assessment, and waits for its first step. */
    static InitialAssessmentForm open(String saved) throws InterruptedException {
        // Stage list for the Medical History spinner; tests choose a stage by AliasName and expect
        // the matching StageID in the save, so Middle gives ST2.
        server.route("GET", "/api/dementiastages/getalldata", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"AliasName\":\"Early\",\"StageID\":\"ST1\"},{\"AliasName\":\"Middle\",\"StageID\":\"ST2\"}]}");
        // The query carries the CustRecID and CustID extras put on the intent below, so the form
        // is expected to ask for the assessment of C90 and B91.
        server.route("GET", "/api/dementiaassesment/viewDementiaAssesment?CustRecID=C90&CustID=B91", null, 200,
                "{\"code\":\"S001\",\"data\":{" + saved + "}}");
        // Every step's save shares this one route, so tests tell the steps apart by the Type field
        // of the last request.
        server.route("POST", "/api/dementiaassesment/assesmentcreate", null, 200, "{\"code\":\"S001\",\"data\":\"Saved\"}");
        // The extras mirror a launch from the task list; the saved body is later expected to carry
        // CustRecID C90.
        Intent open = new Intent().putExtra("Navi", "Home").putExtra("ScheduleID", "SC5").putExtra("CustRecID", "C90").putExtra("CustID", "B91")
                .putExtra("Service", "{\"CustRecID\":\"C90\",\"CustID\":\"B91\",\"ScheduleID\":\"SC5\",\"CustomerDetails\":{\"Name\":\"Sarala\"}}");
        // Robolectric's setup drives the activity through create, start and resume, so the first
        // step can be built.
        InitialAssessmentForm form = Robolectric.buildActivity(InitialAssessmentForm.class, open).setup().get();
        // Waiting for responderName to exist shows the demographics step is on screen before any
        // button is pressed.
        idleUntil(() -> form.findViewById(R.id.responderName) != null);
        return form;
    }

    /** Presses the stepper's button and waits until the step's save, of the given Type, reaches the stand-in. */
    static JSONObject saved(InitialAssessmentForm form, String label, String type) throws Exception {
        // The button is found by its text through the stepper layout's children.
        button(form.findViewById(R.id.stepperLayout), label).performClick();
        // Checking Type, not just that a request exists, keeps this from returning an earlier
        // step's save that is still the last request on this route.
        idleUntil(() -> server.last("/api/dementiaassesment/assesmentcreate") != null
                && type.equals(server.last("/api/dementiaassesment/assesmentcreate").field("Type")));
        // body is the raw JSON the form posted.
        return new JSONObject(server.last("/api/dementiaassesment/assesmentcreate").body);
    }

    @Test
    public void medicalHistoryIsCheckedAndSavedWithTheImpairmentPicked() throws Exception {
        // The token given here is the one later requests are expected to send in
        // x-fiftyaccess-token.
        signIn("tok-mh", "E72", "FIELDEMPLOYEE");
        InitialAssessmentForm form = open(SAVED_DEMOGRAPHICS);
        // Demographics is already filled from SAVED_DEMOGRAPHICS, so Next saves it at once and
        // moves to Medical History.
        saved(form, "Next", "Demographics");
        idleUntil(() -> form.findViewById(R.id.demenitiaDiagnosis) != null);
        // Fields are read through the Medical History fragment's own view.
        View mh = find(form, MedicalHistory.class).getView();

        ((EditText) mh.findViewById(R.id.demenitiaDiagnosis)).setText("Alzheimer's");
        Spinner stage = mh.findViewById(R.id.demenitiaStage);
        // Selecting by label rather than by position keeps the test independent of any placeholder
        // entry; Middle should be saved with StageID ST2.
        for (int i = 0; i < stage.getCount(); i++) if ("Middle".equals(stage.getItemAtPosition(i))) stage.setSelection(i);
        // Idling runs the spinner's queued selection callback before the value is read at save
        // time.
        shadowOf(Looper.getMainLooper()).idle();

        // Reply for the impairment picker, which is expected to list two rows with Hearing first.
        server.route("GET", "/api/dementiaphysicalcondition/getAllData", null, 200, "{\"code\":\"S001\",\"data\":{\"dementiaphysicalconditionData\":["
                + "{\"PhysicalConditionID\":\"P1\",\"PhysicalCondition\":\"Hearing loss\",\"AliasName\":\"Hearing\",\"Status\":\"Active\"},"
                + "{\"PhysicalConditionID\":\"P2\",\"PhysicalCondition\":\"Low vision\",\"AliasName\":\"Vision\",\"Status\":\"Inactive\"}]}}");
        // Tapping row 0 picks Hearing, so the save should hold only P1; the returned list lets the
        // row text be checked.
        RecyclerView conditions = pick(form, mh.findViewById(R.id.img_impairment), 2, 0);
        // text joins child texts with '|', so the separators are stripped before comparing.
        assertEquals("Hearing", DementiaJobTest.text(conditions.getChildAt(0)).replace("|", ""));

        ((EditText) mh.findViewById(R.id.demenitiaMedication)).setText("Donepezil");
        ((EditText) mh.findViewById(R.id.demenitiaMedicationDosage)).setText("5 mg");
        // The add button puts the typed name and dosage into the list saved under
        // LIST_OF_MEDICATIONS_CURRENTLY_BEING_USED.
        mh.findViewById(R.id.add_medication_Details).performClick();

        ((RadioGroup) mh.findViewById(R.id.mriCtGroup)).check(R.id.mriYes);
        // Each remaining condition group gets its second radio button, which the save reports as
        // No. HTN is left unanswered here on purpose.
        for (int g : new int[] {R.id.dmGroup, R.id.cvdcadGroup, R.id.hoStrokeGroup, R.id.hoHeadInjuryGroup, R.id.hoallergiesGroup, R.id.hoillnessGroup}) {
            RadioGroup group = mh.findViewById(g);
            group.check(group.getChildAt(1).getId());
        }
        // With HTN unanswered, Next must stop at validation.
        button(form.findViewById(R.id.stepperLayout), "Next").performClick();
        assertEquals("Select HTN", latestAlert());
        // The last save is still Demographics, so nothing was posted for Medical History.
        assertEquals("Demographics", server.last("/api/dementiaassesment/assesmentcreate").field("Type"));

        ((RadioGroup) mh.findViewById(R.id.HTNGroup)).check(R.id.htnYes);
        ((EditText) mh.findViewById(R.id.htnDuration)).setText("6 years");
        // Answering HTN with Yes and a duration is enough for the step to pass, and its save is
        // awaited.
        JSONObject sent = saved(form, "Next", "MedicalHistory");
        assertEquals("C90", sent.getString("CustRecID"));
        JSONObject history = sent.getJSONObject("MedicalHistory");
        assertEquals("Alzheimer's", history.getString("Dementia_Diagnosis"));
        assertEquals("Middle", history.getString("Stage"));
        assertEquals("ST2", history.getString("StageID"));
        assertEquals("Yes", history.getString("MRI_CTScan"));
        // Only the tapped Hearing row is saved, as P1.
        JSONArray impairments = history.getJSONObject("Physical_Impairment").getJSONArray("Physical_impairmentData");
        assertEquals(1, impairments.length());
        assertEquals("P1", impairments.getJSONObject(0).getString("PhysicalConditionID"));
        // HTN comes first in Other_Conditions, carrying the Duration typed after Yes.
        JSONObject htn = history.getJSONArray("Other_Conditions").getJSONObject(0);
        assertEquals("HTN", htn.getString("ConditionName"));
        assertEquals("Yes", htn.getString("ConditionStatus"));
        assertEquals("6 years", htn.getString("Duration"));
        assertEquals("No", history.getJSONArray("Other_Conditions").getJSONObject(1).getString("ConditionStatus"));
        JSONObject medication = history.getJSONArray("LIST_OF_MEDICATIONS_CURRENTLY_BEING_USED").getJSONObject(0);
        assertEquals("Donepezil", medication.getString("NAME_OF_MEDICATION"));
        assertEquals("5 mg", medication.getString("DOSAGE"));
        // generalquestions appearing shows the form moved on to General Abilities after the save.
        idleUntil(() -> form.findViewById(R.id.generalquestions) != null);
    }

    /**
     * Starts with a comma so it appends to SAVED_DEMOGRAPHICS. It saves a history with a
     * diagnosis, a stage and every condition answered, so Next can pass Medical History without
     * input.
     */
    static final String SAVED_HISTORY = ",\"MedicalHistory\":[{\"Dementia_Diagnosis\":\"Vascular\",\"Stage\":\"Early\",\"MRI_CTScan\":\"No\",\"Other_Conditions\":["
            + "{\"ConditionName\":\"HTN\",\"ConditionStatus\":\"No\"},{\"ConditionName\":\"DM\",\"ConditionStatus\":\"No\"},"
            + "{\"ConditionName\":\"CVD/CAD\",\"ConditionStatus\":\"No\"},{\"ConditionName\":\"H/O_Stroke\",\"ConditionStatus\":\"No\"},"
            + "{\"ConditionName\":\"H/O_head_injury\",\"ConditionStatus\":\"No\"},{\"ConditionName\":\"H/O_allergies\",\"ConditionStatus\":\"No\"},"
            + "{\"ConditionName\":\"H/O_illness\",\"ConditionStatus\":\"No\"}]}]";

    /**
     * json is the comma-joined question objects without the array brackets; the helper adds them.
     */
    static void questions(String json) {
        server.route("GET", "/api/dementiaquestoinaries/getquestions?Type=General_Abilities", null, 200, "{\"code\":\"S001\",\"data\":[" + json + "]}");
    }

    @Test
    public void generalAbilitiesNeedEveryQuestionAnsweredBeforeTheyAreSaved() throws Exception {
        signIn("tok-ga", "E73", "FIELDEMPLOYEE");
        questions("{\"QuestionID\":\"G1\",\"Question\":\"Dresses alone?\",\"Type\":\"General_Abilities\",\"Status\":\"Active\"},"
                + "{\"QuestionID\":\"G2\",\"Question\":\"Finds the way home?\",\"Type\":\"General_Abilities\",\"Status\":\"Active\"}");
        InitialAssessmentForm form = open(SAVED_DEMOGRAPHICS + SAVED_HISTORY);
        saved(form, "Next", "Demographics");
        idleUntil(() -> form.findViewById(R.id.demenitiaDiagnosis) != null);
        // Runs pending main-looper work, such as applying the saved stage to the spinner, before
        // Next reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // The saved Stage Early maps back to StageID ST1 through the stage list routed in open.
        assertEquals("ST1", saved(form, "Next", "MedicalHistory").getJSONObject("MedicalHistory").getString("StageID"));
        // A one-element array lets the lambda store the list it finds.
        RecyclerView[] list = new RecyclerView[1];
        // Waits for both questions, since they arrive after the questions reply.
        idleUntil(() -> (list[0] = form.findViewById(R.id.generalquestions)) != null && list[0].getAdapter().getItemCount() == 2);
        // layOut gives the RecyclerView a size so it creates row children that can be read.
        layOut(list[0]);
        View first = list[0].getChildAt(0), second = list[0].getChildAt(1);
        assertEquals("Dresses alone?", ((TextView) first.findViewById(R.id.question_text)).getText().toString());
        ((RadioGroup) first.findViewById(R.id.answer_grp)).check(R.id.unsure);
        button(form.findViewById(R.id.stepperLayout), "Next").performClick();
        assertEquals("Complete All Answers for questions", latestAlert());
        // No GeneralAbilities save was posted.
        assertEquals("MedicalHistory", server.last("/api/dementiaassesment/assesmentcreate").field("Type"));

        ((RadioGroup) second.findViewById(R.id.answer_grp)).check(R.id.no);
        ((EditText) second.findViewById(R.id.comments)).setText("Got lost twice");
        // Now both questions are answered; the second one with a comment.
        JSONArray answers = saved(form, "Next", "GeneralAbilities").getJSONArray("GeneralAbilities");
        assertEquals(2, answers.length());
        // The answers are matched by QuestionID so the test does not depend on their order.
        for (int i = 0; i < 2; i++) {
            JSONObject a = answers.getJSONObject(i);
            if (a.getString("QuestionID").equals("G1")) assertEquals("Unsure", a.getString("Answer"));
            else {
                assertEquals("No", a.getString("Answer"));
                assertEquals("Got lost twice", a.getString("Comment"));
            }
        }
        // placeofbirth appearing shows the Biography step is on screen.
        idleUntil(() -> form.findViewById(R.id.placeofbirth) != null);
    }

    @Test
    public void biographyIsCheckedAndSavedOnCompleteThenTodaysTasksOpen() throws Exception {
        signIn("tok-bio", "E74", "FIELDEMPLOYEE");
        // An empty argument means no saved Biography, so every field starts blank.
        InitialAssessmentForm form = toBiography("");

        // lunchTime is left out here on purpose so the first Complete fails on it.
        int[] fields = {R.id.placeofbirth, R.id.personalInfo, R.id.happyThings, R.id.upsetThings, R.id.comfortableThings, R.id.favFoods,
                R.id.snacksTime, R.id.dinnerTime, R.id.pwdtypicalDay};
        String[] typed = {"Madurai", "Retired headmistress", "Old songs", "Noise", "Warm shawl", "Pongal", "04:30 PM", "08:00 PM", "Walks after breakfast"};
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(typed[i]);
        EditText breakfast = form.findViewById(R.id.tiffinTime);
        // A touch down on the breakfast field opens a TimePickerDialog.
        breakfast.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 13:05 is shown in 12-hour form as 01:05 PM.
        picker.updateTime(13, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("01:05 PM", breakfast.getText().toString());

        ((EditText) form.findViewById(R.id.child)).setText("Meena");
        Spinner status = form.findViewById(R.id.childStatus);
        // Position 2 of the child status spinner, which the save is expected to send as Expired:
        // Alive.
        status.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The add button moves the child name and status into Name_of_Children.
        form.findViewById(R.id.add_child_Details).performClick();

        // Music comes from the same getAllData route under a different key. The picker is expected
        // to show two rows for this one entry, and rows 0 and 1 are tapped. Only M1 should be
        // saved in Data, with the typed text as OtherInfo.
        server.route("GET", "/api/dementiaphysicalcondition/getAllData", null, 200, "{\"code\":\"S001\",\"data\":{\"dementia_musicmodels\":["
                + "{\"MusicID\":\"M1\",\"MusicName\":\"Bhajans\",\"AliasMusicName\":\"Bhajan\",\"Status\":\"Active\"}]}}");
        pick(form, form.findViewById(R.id.img_music), 2, 0, 1);
        ((EditText) form.findViewById(R.id.otherMusic)).setText("Film songs");

        // Complete with lunch empty puts an error on the field and posts no Biography save.
        button(form.findViewById(R.id.stepperLayout), "Complete").performClick();
        assertEquals("Lunch time required.", ((EditText) form.findViewById(R.id.lunchTime)).getError().toString());
        assertEquals("GeneralAbilities", server.last("/api/dementiaassesment/assesmentcreate").field("Type"));

        ((EditText) form.findViewById(R.id.lunchTime)).setText("12:30 PM");
        // With lunch filled, the same button saves the step with Type Biography.
        JSONObject biography = saved(form, "Complete", "Biography").getJSONObject("Biography");
        JSONObject life = biography.getJSONObject("Personal_Life");
        assertEquals("Madurai", life.getString("Place_of_Birth"));
        JSONObject child = life.getJSONArray("Name_of_Children").getJSONObject(0);
        assertEquals("Meena", child.getString("ChildrenName"));
        assertEquals("Alive", child.getString("Expired"));
        JSONObject meals = biography.getJSONObject("Dietary_Habits").getJSONObject("Timings_of_meals");
        assertEquals("01:05 PM", meals.getString("Breakfast"));
        assertEquals("12:30 PM", meals.getString("Lunch"));
        // Favourite foods are saved as an array whose first item is the typed text.
        assertEquals("Pongal", biography.getJSONObject("Dietary_Habits").getJSONArray("Favourite_foods").getString(0));
        assertEquals("Walks after breakfast", biography.getString("What_does_typical_Day_look_like_for_PWD"));
        JSONObject music = biography.getJSONObject("Preference_Of_Music");
        assertEquals("Film songs", music.getString("OtherInfo"));
        assertEquals(1, music.getJSONArray("Data").length());
        assertEquals("M1", music.getJSONArray("Data").getJSONObject(0).getString("MusicID"));
        Intent[] next = new Intent[1];
        // After the Biography save, the form is expected to open ViewRequestHandling with Msg
        // Todays Tasks.
        idleUntil(() -> (next[0] = shadowOf(form).getNextStartedActivity()) != null);
        assertEquals(ViewRequestHandling.class.getName(), next[0].getComponent().getClassName());
        assertEquals("Todays Tasks", next[0].getStringExtra("Msg"));
    }

    /** Opens the form with the earlier steps saved (and the given saved Biography) and walks to the biography. */
    private static InitialAssessmentForm toBiography(String biography) throws Exception {
        // A single question with a saved Yes answer lets General Abilities pass without input.
        questions("{\"QuestionID\":\"G1\",\"Question\":\"Dresses alone?\",\"Type\":\"General_Abilities\",\"Status\":\"Active\"}");
        // GeneralAbilities is saved as an array holding one array of answers. A non-empty
        // biography argument must start with a comma so it appends here.
        InitialAssessmentForm form = open(SAVED_DEMOGRAPHICS + SAVED_HISTORY
                + ",\"GeneralAbilities\":[[{\"QuestionID\":\"G1\",\"Answer\":\"Yes\",\"Comment\":\"\"}]]" + biography);
        // The steps are saved in turn, and each wait keeps the next Next press from coming before
        // that step's views exist.
        saved(form, "Next", "Demographics");
        idleUntil(() -> form.findViewById(R.id.demenitiaDiagnosis) != null);
        saved(form, "Next", "MedicalHistory");
        idleUntil(() -> form.findViewById(R.id.generalquestions) != null
                && ((RecyclerView) form.findViewById(R.id.generalquestions)).getAdapter().getItemCount() == 1);
        saved(form, "Next", "GeneralAbilities");
        idleUntil(() -> form.findViewById(R.id.placeofbirth) != null);
        return form;
    }

    @Test
    public void biographySendsSavedPresentActivitiesANoonLunchAndNoSpouseWithoutStatus() throws Exception {
        signIn("tok-bp", "E76", "FIELDEMPLOYEE");
        // The saved Present activities carry no input from the test, so the save is expected to
        // send them back as loaded.
        InitialAssessmentForm form = toBiography(",\"Biography\":[{\"Recreational_Activitie_They_Enjoy\":{\"Present\":{\"AdditionalInfo\":\"Mornings\","
                + "\"Data\":[{\"ActivityID\":\"A1\",\"ActivityName\":\"Gardening\",\"AliasActivityName\":\"Garden\"}]}}}]");
        // lunchTime is left out because the time picker fills it below.
        for (int f : new int[] {R.id.placeofbirth, R.id.personalInfo, R.id.happyThings, R.id.upsetThings, R.id.comfortableThings, R.id.favFoods,
                R.id.tiffinTime, R.id.snacksTime, R.id.dinnerTime, R.id.pwdtypicalDay}) {
            ((EditText) form.findViewById(f)).setText("x");
        }
        form.findViewById(R.id.lunchTime).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 12:15 falls in the noon hour and is shown as 12:15 PM.
        picker.updateTime(12, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ((EditText) form.findViewById(R.id.spouse)).setText("Gopal");
        ((Spinner) form.findViewById(R.id.marital_status)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The spouse add button is pressed, yet no spouse is expected in the save.
        form.findViewById(R.id.add_sc_Details).performClick();

        JSONObject biography = saved(form, "Complete", "Biography").getJSONObject("Biography");
        JSONObject present = biography.getJSONObject("Recreational_Activitie_They_Enjoy").getJSONObject("Present");
        assertEquals("Mornings", present.getString("AdditionalInfo"));
        assertEquals("A1", present.getJSONArray("Data").getJSONObject(0).getString("ActivityID"));
        assertEquals("12:15 PM", biography.getJSONObject("Dietary_Habits").getJSONObject("Timings_of_meals").getString("Lunch"));
        assertEquals(0, biography.getJSONObject("Personal_Life").getJSONArray("Name_of_Spouses").length());
    }

    @Test
    public void pastActivitiesPickerListsTheActivitiesAndOthers() throws Exception {
        signIn("tok-pa", "E77", "FIELDEMPLOYEE");
        InitialAssessmentForm form = toBiography("");
        // Two active activities; the picker is expected to list three rows, with Others between
        // them.
        server.route("GET", "/api/dementiaphysicalcondition/getAllData", null, 200, "{\"code\":\"S001\",\"data\":{\"dementia_activity_models_Data\":["
                + "{\"ActivityID\":\"A1\",\"ActivityName\":\"Gardening\",\"AliasName\":\"Garden\",\"Status\":\"Active\"},"
                + "{\"ActivityID\":\"A2\",\"ActivityName\":\"Reading\",\"AliasName\":\"Books\",\"Status\":\"Active\"}]}}");
        // Tapping row 2 picks Books.
        RecyclerView rows = pick(form, form.findViewById(R.id.img_pastActivities), 3, 2);
        String[] shown = {"Garden", "Others", "Books"};
        for (int i = 0; i < 3; i++) assertEquals(shown[i], DementiaJobTest.text(rows.getChildAt(i)).replace("|", ""));
        RecyclerView chips = form.findViewById(R.id.rv_pastActivities_list);
        layOut(chips);
        // Books becomes the first chip in the past activities list.
        assertEquals("Books", DementiaJobTest.text(chips.getChildAt(0)).replace("|", ""));
    }

    @Test
    public void aStepTheServerRefusesIsShownAndStaysUntilARetrySaves() throws Exception {
        signIn("tok-rf", "E75", "FIELDEMPLOYEE");
        InitialAssessmentForm form = open(SAVED_DEMOGRAPHICS);
        // Replacing the route makes the next save reply with code E002 and a message.
        server.route("POST", "/api/dementiaassesment/assesmentcreate", null, 200, "{\"code\":\"E002\",\"data\":\"Assessment is locked\"}");
        // saved still returns, because the request does arrive; it is the reply that refuses it.
        saved(form, "Next", "Demographics");
        idleUntil(() -> "Assessment is locked".equals(latestAlert()));
        // The form stays on Demographics, so no Medical History fragment was added.
        assertNull(find(form, MedicalHistory.class));

        server.route("POST", "/api/dementiaassesment/assesmentcreate", null, 200, "{\"code\":\"S001\",\"data\":\"Saved\"}");
        // Counting requests before the retry shows that exactly one new request follows the
        // alert's button.
        int sent = server.requests().size();
        ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The retry gets the reply with code S001, and the form moves on.
        idleUntil(() -> find(form, MedicalHistory.class) != null);
        assertEquals(sent + 1, server.requests().size());
    }

    /** Opens a masters picker from its trigger, waits for its rows, taps the given ones and presses Done. */
    static RecyclerView pick(InitialAssessmentForm form, View trigger, int count, int... rows) throws InterruptedException {
        trigger.performClick();
        DementiaMastersFragment[] picker = new DementiaMastersFragment[1];
        // Waits for the picker fragment, its view and the expected row count, since the rows
        // arrive after the masters reply.
        idleUntil(() -> (picker[0] = find(form, DementiaMastersFragment.class)) != null && picker[0].getView() != null
                && ((RecyclerView) picker[0].getView().findViewById(R.id.rv_category_list)).getAdapter().getItemCount() == count);
        RecyclerView list = picker[0].getView().findViewById(R.id.rv_category_list);
        // Without a size, the RecyclerView would have no children to click.
        layOut(list);
        // Rows are clicked by child position, which matches adapter position here because layOut
        // starts at the top.
        for (int row : rows) list.getChildAt(row).performClick();
        picker[0].getView().findViewById(R.id.txt_done).performClick();
        // Idling lets Done's result reach the form before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Returns the first fragment of the class in the activity's own fragment manager, or null;
     * child fragment managers are not searched.
     */
    static <T extends Fragment> T find(InitialAssessmentForm form, Class<T> cls) {
        for (Fragment f : form.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        return null;
    }

    /**
     * Depth-first search that returns the first Button whose text equals label, or null if none
     * does; contentEquals compares the text without converting it first.
     */
    static Button button(View v, String label) {
        if (v instanceof Button && label.contentEquals(((Button) v).getText())) return (Button) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = button(((ViewGroup) v).getChildAt(i), label);
                if (b != null) return b;
            }
        }
        return null;
    }
}

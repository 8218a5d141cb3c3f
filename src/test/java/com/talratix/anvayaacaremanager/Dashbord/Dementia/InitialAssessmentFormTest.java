/*
 * Drives the dementia initial assessment form under Robolectric against stub server routes. The
 * stage list and the saved assessment are served, and the form is built from an Intent carrying
 * the visit's IDs and a Service JSON string. The test then waits until the served responder name
 * appears in the form. It checks two clicks of the stepper's Next button: with the date of birth
 * empty, an error is shown on that field and nothing is sent; once the date is filled, the
 * Demographics step is posted with the loaded values plus the typed date.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The initial assessment as the task list opens it: stages and the saved assessment loaded, Demographics saved. */
public class InitialAssessmentFormTest extends AppTest {

    @Test
    public void savedDemographicsAreCheckedAndSentBeforeTheNextStep() throws Exception {
        signIn("tok-ia", "E71", "FIELDEMPLOYEE");
        // Routes are registered before the activity is built, so requests made while it starts
        // find a response.
        server.route("GET", "/api/dementiastages/getalldata", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"AliasName\":\"Early\",\"StageID\":\"ST1\"},{\"AliasName\":\"Middle\",\"StageID\":\"ST2\"}]}");
        // The query must carry CustRecID C90 and CustID B91, the values passed in the Intent
        // below; Languages_known has two entries, which the last assertion counts.
        server.route("GET", "/api/dementiaassesment/viewDementiaAssesment?CustRecID=C90&CustID=B91", null, 200,
                "{\"code\":\"S001\",\"data\":{\"Responder_Name\":\"Arjun\",\"Relationship_With_PWD\":\"Son\",\"Demographics\":[{\"Name\":\"Sarala\","
                        + "\"Gender\":\"Female\",\"Occupation\":\"Teacher\",\"Languages_known\":[\"Tamil\",\"English\"]}]}}");
        server.route("POST", "/api/dementiaassesment/assesmentcreate", null, 200, "{\"code\":\"S001\",\"data\":\"Saved\"}");
        Intent open = new Intent().putExtra("Navi", "Home").putExtra("ScheduleID", "SC5").putExtra("CustRecID", "C90").putExtra("CustID", "B91")
                .putExtra("Service", "{\"CustRecID\":\"C90\",\"CustID\":\"B91\",\"ScheduleID\":\"SC5\",\"CustomerDetails\":{\"Name\":\"Sarala\"}}");
        InitialAssessmentForm form = Robolectric.buildActivity(InitialAssessmentForm.class, open).setup().get();
        // Loading is asynchronous, so the test idles until the responder field shows the served
        // name rather than asserting straight after setup.
        idleUntil(() -> form.findViewById(R.id.responderName) != null
                && "Arjun".equals(((EditText) form.findViewById(R.id.responderName)).getText().toString()));
        assertEquals("Sarala", ((EditText) form.findViewById(R.id.demenitiaName)).getText().toString());

        // This request count snapshot lets the test prove that the refused Next sent nothing.
        int before = server.requests().size();
        Button next = button(form.findViewById(R.id.stepperLayout), "Next");
        next.performClick();
        // The served Demographics entry has no Date_of_birth, so the first Next fails validation
        // on the DOB field.
        assertEquals("Required DOB", ((EditText) form.findViewById(R.id.demenitiaDOB)).getError().toString());
        assertEquals(before, server.requests().size());

        ((EditText) form.findViewById(R.id.demenitiaDOB)).setText("12-05-1948");
        // The same Button reference is clicked again, and this time the step is posted.
        next.performClick();
        idleUntil(() -> server.last("/api/dementiaassesment/assesmentcreate") != null);
        StubServer.Request sent = server.last("/api/dementiaassesment/assesmentcreate");
        assertEquals("Demographics", sent.field("Type"));
        assertEquals("C90", sent.field("CustRecID"));
        // Demographics is a nested JSON object in the body that merges the served values (Gender,
        // two languages) with the typed date.
        JSONObject demographics = new JSONObject(sent.body).getJSONObject("Demographics");
        assertEquals("Female", demographics.getString("Gender"));
        assertEquals("12-05-1948", demographics.getString("Date_of_birth"));
        assertEquals(2, demographics.getJSONArray("Languages_known").length());
    }

    /**
     * Depth-first search of the view tree that returns the first Button whose text equals the
     * label, or null if none matches; a missing label then shows up as a NullPointerException at
     * performClick.
     */
    static Button button(View v, String label) {
        // contentEquals compares the label with the button's CharSequence text directly.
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

/*
 * Covers the dementia visit screen and supplies openVisit and visit, which
 * UpdateAndUploadActivityDetailsTest also uses to reach a task row. openVisit routes gettasks for
 * the visit's IDs, builds VisitActivity, waits for the task list adapter, and lays the list out so
 * that rows exist as children. The test checks the beneficiary name and the row text. It then
 * opens the all-activities list from the menu, served from a renamed copy of TASKS. Finally it
 * completes the visit through two alert dialogs, checking the status request and the move to Home.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia;

import static com.talratix.anvayaacaremanager.Dashbord.Dementia.DementiaJobTest.latestAlert;
import static com.talratix.anvayaacaremanager.Dashbord.Dementia.DementiaJobTest.layOut;
import static com.talratix.anvayaacaremanager.Dashbord.Dementia.DementiaJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** A dementia visit as the task list opens it: tasks shown, all activities, the visit completed. */
public class VisitJobTest extends AppTest {

    /**
     * One task with one stage of two instructions; the visit row is expected to show them as "- "
     * lines joined by a newline.
     */
    static final String TASKS = "{\"code\":\"S001\",\"data\":[{\"TaskID\":\"T5\",\"TaskName\":\"Memory walk\",\"ActivityID\":\"A9\","
            + "\"ActivityName\":\"Garden walk\",\"Stages\":[{\"StageID\":\"ST2\",\"Instruction\":[\"Hold hands\",\"Name the flowers\"]}]}]}";

    /** The extras NewTask passes for a Service row of SubRequestType Dementia. */
    static Intent visit() {
        // RequestID R300, CustRecID C80 and CustID B81 must match the routed query strings; B81 is
        // also the single beneficiary, whose name Sita Devi the visit is expected to show.
        return new Intent().putExtra("RequestID", "R300").putExtra("CustRecID", "C80").putExtra("CustID", "B81")
                .putExtra("Navi", "Home")
                .putExtra("Request", "{\"RequestedDate\":1700000000,\"CustID\":\"B81\",\"CustRecID\":\"C80\",\"Name\":\"Ravi\","
                        + "\"CustomerDetails\":{\"Name\":\"Ravi\",\"Beneficiaries\":[{\"CustID\":\"B81\",\"Name\":\"Sita Devi\"}]}}");
    }

    static VisitActivity openVisit() throws InterruptedException {
        server.route("GET", "/api/dementiaassesment/gettasks?RequestID=R300&CustRecID=C80&CustID=B81", null, 200, TASKS);
        VisitActivity visit = Robolectric.buildActivity(VisitActivity.class, visit()).setup().get();
        RecyclerView tasks = visit.findViewById(R.id.visitTaskList);
        // The adapter is set only once the tasks response has been handled, so its presence marks
        // loading as done.
        idleUntil(() -> tasks.getAdapter() != null);
        // A RecyclerView has no child views until it is measured and laid out, so without this
        // step getChildAt(0) would return null.
        layOut(tasks);
        return visit;
    }

    @Test
    public void visitShowsItsTasksListsAllActivitiesAndCompletes() throws Exception {
        signIn("tok-vs", "E31", "FIELDEMPLOYEE");
        VisitActivity visit = openVisit();
        assertEquals("Sita Devi", ((TextView) visit.findViewById(R.id.pwdname)).getText().toString());
        String row = text(((RecyclerView) visit.findViewById(R.id.visitTaskList)).getChildAt(0));
        // Passing row as the assertion message prints the rendered text if the check fails.
        assertTrue(row, row.contains("Memory walk") && row.contains("Garden walk") && row.contains("- Hold hands\n- Name the flowers"));

        // The all-activities screen uses a different endpoint; the renamed task and activity prove
        // that its row comes from getListOfTasks and not from the visit's list.
        server.route("GET", "/api/dementiaassesment/getListOfTasks?CustRecID=C80&CustID=B81", null, 200,
                TASKS.replace("Memory walk", "Music hour").replace("Garden walk", "Old songs"));
        shadowOf(visit).clickMenuItem(R.id.add_dementia);
        // The menu click only records the started Intent, so the test builds AllDementiaActivities
        // from it.
        Intent all = shadowOf(visit).getNextStartedActivity();
        assertEquals(AllDementiaActivities.class.getName(), all.getComponent().getClassName());
        AllDementiaActivities activities = Robolectric.buildActivity(AllDementiaActivities.class, all).setup().get();
        RecyclerView list = activities.findViewById(R.id.visitTaskList);
        idleUntil(() -> list.getAdapter() != null);
        layOut(list);
        assertTrue(text(list.getChildAt(0)).contains("Music hour"));

        server.route("POST", "/api/requests/updateRequestStatus", null, 200, "{\"code\":\"S001\",\"data\":\"Request completed.\"}");
        // Submitting asks for confirmation first, and only the first dialog's positive button
        // sends the status request.
        visit.findViewById(R.id.submitVisitTasks).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> "Request completed.".equals(latestAlert()));
        assertEquals("R300", server.last("/api/requests/updateRequestStatus").field("RequestID"));
        assertEquals("Completed", server.last("/api/requests/updateRequestStatus").field("Status"));
        // Besides RequestID and Status Completed, the request is expected to carry a Version
        // header of 2.
        assertEquals("2", server.last("/api/requests/updateRequestStatus").header("Version"));
        ((androidx.appcompat.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second dialog shows the server's message; confirming it and then idling lets the
        // screen start Home.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Home.class.getName(), shadowOf(visit).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Checks where the Today's Tasks list in ViewRequestHandling sends each kind of task, and that
 * pulling the list down reloads it. One reply of ten tasks covers a Dementia service, seven Member
 * Profiling tasks that differ only by WorkStatus, a service notification and a dementia initial
 * assessment. Each tap's Intent is checked for target and extras, then opens() starts the target
 * with that Intent and checks that the id reaches its first load request. The activity and
 * application shadows read one queue of started activities, so opens() drains what a target starts
 * itself before the next tap reads the queue. The pull test drives the SwipeRefreshLayout with
 * touch events and then calls its listener directly.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.InitialAssessmentForm;
import com.talratix.anvayaacaremanager.Dashbord.Dementia.VisitActivity;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewMedicalRecords;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.CMIntroduction;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.HealthCheckUp;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.SponsorsDetails;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.UpdateCustomersLocation;
import com.talratix.anvayaacaremanager.Dashbord.Operations.ViewRequestDetails;
import com.talratix.anvayaacaremanager.R;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** NewTask's tap routing for the kinds of tasks the other list tests don't open, and its pull to refresh. */
public class TaskRoutingJobTest extends AppTest {

    static final String TASKS = "/api/fieldemployee/viewFieldEmployeeTasks";
    static final String CUSTOMER = "\"CustomerDetails\":{\"Name\":\"Asha Menon\",\"Beneficiaries\":[{\"CustID\":\"C5\",\"Name\":\"Vinod Menon\"}]}";

    /**
     * One Member Profiling task for customer record CR5; the list routes it by WorkStatus, and its
     * id goes in ScheduleID, not RequestID.
     */
    static String profiling(String id, String workStatus) {
        return "{\"Type\":\"Member Profiling\",\"ScheduleID\":\"" + id + "\",\"CustRecID\":\"CR5\",\"CustID\":\"C5\",\"WorkStatus\":\"" + workStatus
                + "\",\"ScheduledDateTime\":\"1700000000\"," + CUSTOMER + "}";
    }

    /**
     * Wraps the rows in the S001 success reply the list reads.
     */
    static String tasks(String... rows) {
        return "{\"code\":\"S001\",\"data\":[" + String.join(",", rows) + "]}";
    }

    /**
     * The Intent names the screen through the application context; "Todays Tasks" picks the
     * newTaskList tab.
     */
    private ViewRequestHandling open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewRequestHandling.class).putExtra("Msg", "Todays Tasks");
        return Robolectric.buildActivity(ViewRequestHandling.class, intent).setup().get();
    }

    /**
     * Taps a row and returns what the screen started, or null when the tap started nothing, as for
     * a task that only shows a dialog.
     */
    private Intent tap(ViewRequestHandling screen, ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The started screen comes up with the extras it was given and, where it loads on start, asks for the given id. */
    private void opens(Intent next, Class<? extends Activity> target, String path, String id) throws Exception {
        assertEquals(target.getName(), next.getComponent().getClassName());
        // Running the target with the tap's own Intent puts its create path through exactly those
        // extras.
        Robolectric.buildActivity(target, next).setup();
        if (path != null) {
            // A null path means nothing the target sends on start is checked.
            idleUntil(() -> server.last(path) != null);
            // The id is searched in body and query joined, so both a POST JSON body and a GET
            // query string can pass; the joined text is the failure message.
            assertTrue(server.last(path).body + server.last(path).query, (server.last(path).body + server.last(path).query).contains(id));
        }
        // Idling lets the target finish starting; the loop after it then pops every start queued
        // meanwhile, so the next tap reads only the list's own start.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // What the target starts itself (a permission request) is not the list's doing.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
    }

    @Test
    public void eachKindOfTaskOpensItsScreenWithItsIds() throws Exception {
        signIn("tok-route", "E31", "FIELDEMPLOYEE");
        onWifi();
        // Ten rows in reply order: 0 the Dementia service R200, 1 to 7 profiling S1 to S7, 8 the
        // notification R300, 9 the assessment IA1.
        server.route("POST", TASKS, null, 200, tasks(
                "{\"Type\":\"Service\",\"SubRequestType\":\"Dementia\",\"RequestID\":\"R200\",\"CustRecID\":\"CR5\",\"CustID\":\"C5\",\"Status\":\"Assigned\","
                        + "\"AliasName\":\"Dementia_Visit\",\"ScheduledDateTime\":\"1700000000\"," + CUSTOMER + "}",
                profiling("S1", "Scheduled"), profiling("S2", "Location_Updated"), profiling("S3", "Health_Profiling_Completed"),
                profiling("S4", "EMR_Uploaded"), profiling("S5", "CM_Introduction_Completed"), profiling("S6", "Health_Checkup_Completed"),
                profiling("S7", "Health_Checkup_Processing"),
                "{\"Type\":\"ServiceNotification\",\"RequestID\":\"R300\",\"CustRecID\":\"CR5\",\"CustID\":\"C5\",\"Status\":\"Open\","
                        + "\"AliasName\":\"Physiotherapy\",\"ScheduledDateTime\":\"1700000300\"," + CUSTOMER + "}",
                "{\"Type\":\"Initial_Assessment_Model(Dementia)\",\"ScheduleID\":\"IA1\",\"CustRecID\":\"CR5\",\"CustID\":\"C5\",\"Status\":\"Scheduled\","
                        + "\"ScheduledDateTime\":\"1700000400\"," + CUSTOMER + "}"));
        ViewRequestHandling screen = open();
        ListView list = screen.findViewById(R.id.newTaskList);
        // All ten are kept, so each adapter position equals the item's index in the reply.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // Row 7's WorkStatus is shown with underscores turned into spaces.
        assertEquals("Health Checkup Processing",
                ((TextView) list.getAdapter().getView(7, null, list).findViewById(R.id.NewRequestStatus)).getText().toString());

        Intent visit = tap(screen, list, 0);
        assertEquals("R200", visit.getStringExtra("RequestID"));
        assertEquals("C5", visit.getStringExtra("CustID"));
        // The whole task goes along as the Request JSON string, so SubRequestType reaches
        // VisitActivity unchanged.
        assertEquals("Dementia", new JSONObject(visit.getStringExtra("Request")).getString("SubRequestType"));
        // VisitActivity asks for its tasks with all three ids in the query string.
        opens(visit, VisitActivity.class, "/api/dementiaassesment/gettasks", "RequestID=R200&CustRecID=CR5&CustID=C5");

        // Expected target for rows 1 to 6, by WorkStatus: Scheduled, Location_Updated,
        // Health_Profiling_Completed, EMR_Uploaded, CM_Introduction_Completed and
        // Health_Checkup_Completed; the last two both open HealthCheckUp.
        Class<?>[] onboarding = {UpdateCustomersLocation.class, SponsorsDetails.class, ViewMedicalRecords.class,
                CMIntroduction.class, HealthCheckUp.class, HealthCheckUp.class};
        // The request each target sends on start, expected to contain the record id CR5; null
        // where none is checked.
        String[] loads = {null, "/api/users/viewregistereduserdetails", "/api/users/viewuser",
                "/api/healthprofileschedule/GetHealthProfilescheduleByID", null, null};
        for (int i = 0; i < onboarding.length; i++) {
            // Loop index i is list row i+1, so i = 0 taps row 1, ScheduleID S1.
            Intent next = tap(screen, list, i + 1);
            assertEquals("S" + (i + 1), next.getStringExtra("ScheduleID"));
            // ViewMedicalRecords reads the record id under its own key.
            assertEquals("CR5", next.getStringExtra(i == 2 ? "CustReqID" : "CustRecID"));
            assertEquals("NewTask", next.getStringExtra("Task"));
            opens(next, onboarding[i].asSubclass(Activity.class), loads[i], "CR5");
        }
        // The two HealthCheckUp rows differ by the Status extra: row 6 passes its WorkStatus,
        // Health_Checkup_Completed.
        assertEquals("Health_Checkup_Completed", tap(screen, list, 6).getStringExtra("Status"));
        // Row 1, the Scheduled task, opens the location screen with Type "Create".
        assertEquals("Create", tap(screen, list, 1).getStringExtra("Type"));

        // Row 7, Health_Checkup_Processing, starts nothing and shows a dialog instead.
        assertNull(tap(screen, list, 7));
        // The dialog is an androidx AlertDialog, so it is read through ShadowDialog;
        // ShadowAlertDialog tracks only android.app.AlertDialog.
        AlertDialog held = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(held.isShowing());

        // A ServiceNotification opens the request details; its AliasName becomes the Service extra
        // and ScheduledDateTime becomes CreatedDate as a long, 1700000300 here.
        Intent notification = tap(screen, list, 8);
        assertEquals("R300", notification.getStringExtra("RequestID"));
        assertEquals("Physiotherapy", notification.getStringExtra("Service"));
        assertEquals(1700000300L, notification.getLongExtra("CreatedDate", 0));
        // ViewRequestDetails posts the id inside a JSON body, hence the quoted key in the expected
        // text.
        opens(notification, ViewRequestDetails.class, "/api/requests/viewServiceRequest", "\"RequestID\":\"R300\"");

        Intent assessment = tap(screen, list, 9);
        assertEquals("IA1", assessment.getStringExtra("ScheduleID"));
        assertEquals("C5", assessment.getStringExtra("CustID"));
        // The assessment form gets the whole task as the Service JSON string.
        assertEquals("Initial_Assessment_Model(Dementia)", new JSONObject(assessment.getStringExtra("Service")).getString("Type"));
        opens(assessment, InitialAssessmentForm.class, null, null);
    }

    @Test
    public void rowAfterAnItemWithoutRowOpensItsOwnTask() throws Exception {
        signIn("tok-route2", "E33", "FIELDEMPLOYEE");
        // A Processing Service task with no ScheduledDateTime, then one profiling task.
        server.route("POST", TASKS, null, 200, tasks("{\"Type\":\"Service\",\"RequestID\":\"R610\",\"CustRecID\":\"CR0\",\"CustID\":\"C5\","
                + "\"Status\":\"Processing\",\"AliasName\":\"Home_Visit\"," + CUSTOMER + "}", profiling("S1", "Scheduled")));
        ViewRequestHandling screen = open();
        ListView list = screen.findViewById(R.id.newTaskList);
        // Only one row comes back, so the Service item got none.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Row 0 must open the profiling task S1, not the Service item listed first in the reply.
        Intent next = tap(screen, list, 0);
        assertEquals(UpdateCustomersLocation.class.getName(), next.getComponent().getClassName());
        assertEquals("S1", next.getStringExtra("ScheduleID"));
    }

    @Test
    public void pullingTheTaskListDownLoadsItAgain() throws Exception {
        signIn("tok-pull", "E32", "FIELDEMPLOYEE");
        server.route("POST", TASKS, null, 200, tasks(profiling("S1", "Scheduled")));
        ViewRequestHandling screen = open();
        ListView list = screen.findViewById(R.id.newTaskList);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // The next reply, served only to the refresh, has S1 moved on to Location_Updated and a
        // new S2.
        server.route("POST", TASKS, null, 200, tasks(profiling("S1", "Location_Updated"), profiling("S2", "Scheduled")));
        SwipeRefreshLayout pull = screen.findViewById(R.id.newTaskswipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        // The drag starts at y = 10 and moves down 80 px every 16 ms for ten moves to y = 810, 800
        // px in all, well past the pull that starts a refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * 80, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 810, 0));
        // The drag alone must leave the spinner refreshing before the listener is reached.
        assertTrue(pull.isRefreshing());
        // The spinner calls the listener when its settle animation ends, which needs a drawn screen; Robolectric draws none.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The refresh must reload the list, now two rows.
        idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("Location Updated", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.NewRequestStatus)).getText().toString());
        // Row 1 is the new S2, Scheduled, which opens the location screen.
        assertEquals(UpdateCustomersLocation.class.getName(), tap(screen, list, 1).getComponent().getClassName());
    }
}

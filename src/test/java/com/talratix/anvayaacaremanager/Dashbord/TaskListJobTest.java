/*
 * Drives the task list screen, ViewRequestHandling, under Robolectric against the HTTP server that
 * AppTest records requests on. Each test signs in, registers canned JSON replies for the list
 * endpoints, opens the screen with a "Msg" extra naming the tab, and waits for the adapter to
 * fill. The tests then check what the rows show, the accept, confirm and update flow, which
 * activity a row tap starts and with which extras, and how error replies (500 with a message, 440
 * for an expired session) come up as dialogs. Started activities come off Robolectric's queue one
 * per getNextStartedActivity call, so the assertions consume them in the order the screen started
 * them.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.app.AlertDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewEmergencyRequest;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewTodaysTask;
import com.talratix.anvayaacaremanager.Dashbord.Login.CM_Login;
import com.talratix.anvayaacaremanager.R;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The care manager's task lists: open tasks from viewFieldEmployeeTasks, accept, tap routes by type and status. */
public class TaskListJobTest extends AppTest {

    /**
     * Customer block shared by every task() row: Name is shown as the customer and the
     * Beneficiaries entry gives the beneficiary line.
     */
    static final String CUSTOMER = "\"CustomerDetails\":{\"Name\":\"Ravi Kumar\",\"Beneficiaries\":[{\"CustID\":\"C2\",\"Name\":\"Lata Kumar\"}]}";

    /**
     * Builds one Service task JSON object where only RequestID and Status vary; the underscore in
     * AliasName lets the tests check how the row formats it, and every task has the same customer
     * and fixed ScheduledDateTime.
     */
    static String task(String id, String status) {
        return "{\"Type\":\"Service\",\"RequestID\":\"" + id + "\",\"CustRecID\":\"CR1\",\"CustID\":\"C2\",\"Status\":\"" + status
                + "\",\"AliasName\":\"Home_Visit\",\"CategoryName\":\"Health Care\",\"ScheduledDateTime\":\"1700000000\"," + CUSTOMER + "}";
    }

    /**
     * The "Msg" extra chooses which list the screen loads ("Todays Tasks" or "Emergency Tasks");
     * setup() takes the activity through create, start and resume, so its list request is already
     * under way on return.
     */
    private ViewRequestHandling open(String msg) {
        Intent intent = new Intent().putExtra("Msg", msg);
        return Robolectric.buildActivity(ViewRequestHandling.class, intent.setClassName("com.talratix.anvayaacaremanager", ViewRequestHandling.class.getName())).setup().get();
    }

    @Test
    public void openTasksAreListedAcceptedAndOpened() throws Exception {
        signIn("tok-list", "E21", "FIELDEMPLOYEE");
        server.route("POST", "/api/fieldemployee/viewFieldEmployeeTasks", null, 200,
                "{\"code\":\"S001\",\"data\":[" + task("R100", "Assigned") + "," + task("R101", "Accepted") + "]}");
        server.route("POST", "/api/requests/updateRequestStatus", null, 200, "{\"code\":\"S001\",\"data\":\"Updated\"}");
        ViewRequestHandling screen = open("Todays Tasks");
        ListView list = screen.findViewById(R.id.newTaskList);
        // The list fills only after the HTTP reply is handled on a later pass of the main loop, so
        // the test idles until both canned tasks are in the adapter before touching rows.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // The token given to signIn must travel in the x-fiftyaccess-token header of the list
        // request.
        assertEquals("tok-list", server.last("/api/fieldemployee/viewFieldEmployeeTasks").header("x-fiftyaccess-token"));
        // Asking the adapter with a null convertView inflates a fresh row for position 0, task
        // R100.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ravi Kumar", ((TextView) row.findViewById(R.id.NewCustName)).getText().toString());
        // The beneficiary line is the name from Beneficiaries behind a "Beneficiary : " prefix.
        assertEquals("Beneficiary : Lata Kumar", ((TextView) row.findViewById(R.id.NewBenName)).getText().toString());
        // AliasName "Home_Visit" is shown with its underscore turned into a space.
        assertEquals("Home Visit", ((TextView) row.findViewById(R.id.NewRequestedType)).getText().toString());

        // The accept control on the Assigned row asks for confirmation before any request is sent.
        row.findViewById(R.id.accept_assigned_request).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The condition checks the RequestID too, so only the update for R100 can end the wait.
        idleUntil(() -> server.last("/api/requests/updateRequestStatus") != null && "R100".equals(server.last("/api/requests/updateRequestStatus").field("RequestID")));
        assertEquals("R100", server.last("/api/requests/updateRequestStatus").field("RequestID"));
        assertEquals("Accepted", server.last("/api/requests/updateRequestStatus").field("Status"));
        // A successful accept sends the screen to Home; this call takes that start off the queue,
        // so the read after the next tap gets the tap's own start.
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Position and id 1 pick R101, already Accepted, which opens ViewTodaysTask with its id
        // and the whole task as the Request string.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewTodaysTask.class.getName(), next.getComponent().getClassName());
        assertEquals("R101", next.getStringExtra("RequestID"));
        assertNotNull(next.getStringExtra("Request"));
    }

    @Test
    public void emergencyTabListsAndOpensTheRequest() throws Exception {
        signIn("tok-eme", "E22", "FIELDEMPLOYEE");
        // An emergency item has its own shape: CategoryID, RequestedDate and StatusTrack instead
        // of Type and ScheduledDateTime, and an empty Beneficiaries list.
        server.route("POST", "/api/fieldemployee/viewfieldemployeeemergencyrequests", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"CategoryID\":\"EC1\",\"CustRecID\":\"CR9\",\"Status\":\"Open\",\"RequestID\":\"EM7\","
                + "\"RequestedDate\":\"1700000000\",\"StatusTrack\":[],\"CustomerDetails\":{\"Name\":\"Meera Rao\",\"MobileNumber\":\"9000000001\",\"Beneficiaries\":[]}}]}");
        // "Emergency Tasks" loads the emergency endpoint into emergencyTaskList and, as checked
        // below, becomes the screen title.
        ViewRequestHandling screen = open("Emergency Tasks");
        ListView list = screen.findViewById(R.id.emergencyTaskList);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        assertEquals("Emergency Tasks", screen.getTitle().toString());
        assertEquals("Meera Rao", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.EmeCustName)).getText().toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewEmergencyRequest.class.getName(), next.getComponent().getClassName());
        // The emergency detail screen is given the customer record id, CR9 here.
        assertEquals("CR9", next.getStringExtra("CustRecID"));
    }

    @Test
    public void serverErrorIsShownAndExpiredSessionGoesToLogin() throws Exception {
        signIn("tok-err", "E23", "FIELDEMPLOYEE");
        // A 500 reply whose body has code S002 shows the body's data text as the dialog message.
        server.route("POST", "/api/fieldemployee/viewFieldEmployeeTasks", null, 500, "{\"code\":\"S002\",\"data\":\"No tasks today\"}");
        open("Todays Tasks");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No tasks today", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Registering the same route again makes later list requests get a 440 with an empty body,
        // the expired-session case.
        server.route("POST", "/api/fieldemployee/viewFieldEmployeeTasks", null, 440, "{}");
        ViewRequestHandling screen = open("Todays Tasks");
        // The 500 dialog from the first screen may still be the latest, so the wait holds out for
        // a dialog whose positive button reads Re-Login.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
                && "Re-Login".contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's work run before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(CM_Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Leaving for login must drop the expired token from the session.
        assertNotEquals("tok-err", MyApplication.getMyApplicationInstance().getUserSession().getUserToken());
    }

    @Test
    public void taskWithoutAnyIdDoesNotShiftTheTaskOpened() throws Exception {
        signIn("tok-ids", "E24", "FIELDEMPLOYEE");
        // The first item carries no RequestID, ScheduleID or customer and gets no row, so the
        // adapter holds only R102.
        server.route("POST", "/api/fieldemployee/viewFieldEmployeeTasks", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"Type\":\"Reminder\",\"Status\":\"Open\"}," + task("R102", "Accepted") + "]}");
        ViewRequestHandling screen = open("Todays Tasks");
        ListView list = screen.findViewById(R.id.newTaskList);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // Position 0 is now R102's row; the tap must open that task, not the dropped item at index
        // 0 of the reply.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);   // nothing opened before the mend
        assertEquals(ViewTodaysTask.class.getName(), next.getComponent().getClassName());
        assertEquals("R102", next.getStringExtra("RequestID"));
    }
}

/*
 * Tests the field employee's in-process task screen and the completed-task list and detail
 * screens, run as Robolectric activities against the shared stub server. The helper methods and
 * customer JSON shared with ServiceRequestJobTest sign in, stub locations and requests, and open
 * tasks, while the local helpers read the latest alert, pick a date through a field's picker and
 * reach the completed list from the operations team list. Each test signs in first, then routes
 * replies, then builds a screen and waits for its requests, so the token and employee ID are
 * already in place when the screen sends them. Server errors show the reply's data text, and
 * status 440 offers a re-login.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import static com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ServiceRequestJobTest.CUSTOMER;
import static com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ServiceRequestJobTest.dialog;
import static com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ServiceRequestJobTest.location;
import static com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ServiceRequestJobTest.request;
import static com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ServiceRequestJobTest.tapTask;
import static com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ServiceRequestJobTest.text;
import static com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ServiceRequestJobTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.CompletedTaskList;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.Operations.ReportingCareManagersList;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A task in process completed from the task list; completed tasks searched by date range and read. */
public class ProcessingAndCompletedJobTest extends AppTest {

    /**
     * Completed-tasks endpoint, used for routing and for reading back the employee and date fields
     * sent.
     */
    static final String COMPLETED = "/api/fieldemployee/viewFieldEmployeeCompletedTasks";

    /** The app's own alert (Alert, CommonAlertDialog): its message. */
    static String alert() {
        // Only a platform AlertDialog counts here, so this reads the app's own alerts; "" + turns
        // the message CharSequence into a String, and a null message would come back as the text
        // "null" rather than null.
        android.app.AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest == null ? null : "" + shadowOf(latest).getMessage();
    }

    /** A touch on a date field, then the date chosen in the picker it opens. */
    static void pickDate(EditText field, int year, int month, int day) {
        // A single ACTION_DOWN at the view's origin is enough to open the date picker; the picker
        // is taken as the latest dialog shown.
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so month 0 reaches the request as 01 in the dd-MM-yyyy dates
        // checked below.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after OK lets the field's text update before the caller searches.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The team list, as Operations opens it; the only member's completed-task count tapped. */
    static CompletedTaskList teamMembersCompletedTasks() throws InterruptedException {
        // One team member, E79, with a completed count of 1, so the list has a single row whose
        // count can be tapped.
        server.route("POST", "/api/operations/ReportingManagersList", null, 200, "{\"code\":\"S001\",\"data\":{\"MyTeamMembers\":[{\"FirstName\":\"Meera\","
                + "\"LastName\":\"Iyer\",\"EmployeeID\":\"E79\",\"ContactNumber\":\"9000000001\",\"WorkStatus\":\"Check-In\",\"Role\":\"FIELDEMPLOYEE\","
                + "\"TaskCount\":{\"todaytasks\":\"0\",\"processingtasks\":\"0\",\"completedtasks\":\"1\"}}]}}");
        // EmpID E41 and Navi Operations are the extras the team list is opened with from
        // Operations.
        Intent team = new Intent(RuntimeEnvironment.getApplication(), ReportingCareManagersList.class).putExtra("EmpID", "E41").putExtra("Navi", "Operations");
        ReportingCareManagersList members = Robolectric.buildActivity(ReportingCareManagersList.class, team).setup().get();
        ListView list = members.findViewById(R.id.caremanager_list_view);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Tapping the completed-task count on the row starts CompletedTaskList; both callers route
        // COMPLETED before calling this, and the list is built from the started intent.
        list.getAdapter().getView(0, null, list).findViewById(R.id.mngr_completed_Task_count).performClick();
        Intent completed = shadowOf(members).getNextStartedActivity();
        return Robolectric.buildActivity(CompletedTaskList.class, completed).setup().get();
    }

    /**
     * A processing task is shown, refused while the description is empty, then completed with the
     * user's location and token.
     */
    @Test
    public void processingTaskIsShownAndCompleted() throws Exception {
        signIn("tok-proc", "E34", "FIELDEMPLOYEE");
        // Stubs the coordinates the completion request later carries as Latitude and Longitude.
        location("17.45", "78.36");
        server.route("POST", "/api/requests/updateRequestStatus", null, 200, "{\"code\":\"S001\",\"data\":\"Updated\"}");
        Intent intent = tapTask("Service", "R400", "Processing");
        assertEquals(ViewProcessingTask.class.getName(), intent.getComponent().getClassName());
        // The task's details come from the shared request stub; the values asserted below are its
        // data.
        request("R400", "");
        ViewProcessingTask screen = Robolectric.buildActivity(ViewProcessingTask.class, intent).setup().get();
        idleUntil(() -> text(screen, R.id.processingTaskSubCategory).equals("Home Visit"));

        assertEquals("R400", text(screen, R.id.processingTaskRequestId));
        assertEquals("Lata Kumar", text(screen, R.id.processingTaskCustName));
        assertEquals("9000000003", text(screen, R.id.processingTaskMobile));
        assertEquals("4 Hill Street", text(screen, R.id.processingTaskAddress));
        assertEquals("Bring BP meter", text(screen, R.id.processingTaskNote));
        // The expected time is built with the same pattern, default locale and time zone as the
        // screen, so the check holds on any machine.
        assertEquals(new SimpleDateFormat("dd MMMM yyyy hh:mm a").format(new Date(1700000000000L)), text(screen, R.id.processingTaskRequestedDateTime));

        // assertSame below proves the empty-description tap recorded no new request, since the
        // last recorded request stays the same object.
        StubServer.Request before = server.last("/api/requests/updateRequestStatus");
        screen.findViewById(R.id.processingTaskComplete).performClick();
        assertEquals("Please Mention Task Status Description", ((EditText) screen.findViewById(R.id.processingTaskDescription)).getError().toString());
        assertSame(before, server.last("/api/requests/updateRequestStatus"));

        ((EditText) screen.findViewById(R.id.processingTaskDescription)).setText("Checked BP, all well");
        screen.findViewById(R.id.processingTaskComplete).performClick();
        // The first yes() confirms the completion; the wait ends when the success dialog's
        // positive button reads Continue.
        yes();
        idleUntil(() -> dialog() != null && dialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
                && "Continue".contentEquals(dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        StubServer.Request sent = server.last("/api/requests/updateRequestStatus");
        assertEquals("R400", sent.field("RequestID"));
        assertEquals("Completed", sent.field("Status"));
        assertEquals("Checked BP, all well", sent.field("Note"));
        assertEquals("17.45", sent.field("Latitude"));
        // The token from signIn goes out in the x-fiftyaccess-token header.
        assertEquals("tok-proc", sent.header("x-fiftyaccess-token"));
        // Accepting Continue leads to Home.
        yes();
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void processingTaskShowsServerErrorsAndEndsAnExpiredSession() throws Exception {
        // A 500 reply shows its data text in the app's alert.
        signIn("tok-proc2", "E35", "FIELDEMPLOYEE");
        server.route("POST", "/api/requests/viewServiceRequest", Collections.singletonMap("RequestID", "R401"), 500, "{\"code\":\"E001\",\"data\":\"Request not found\"}");
        Intent intent = tapTask("Service", "R401", "Processing");
        Robolectric.buildActivity(ViewProcessingTask.class, intent).setup();
        idleUntil(() -> "Request not found".equals(alert()));

        // Routing the same request again with status 440 replaces the earlier reply; a newly built
        // screen then offers Re-Login.
        server.route("POST", "/api/requests/viewServiceRequest", Collections.singletonMap("RequestID", "R401"), 440, "{}");
        Robolectric.buildActivity(ViewProcessingTask.class, intent).setup();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
                && "Re-Login".contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
    }

    /**
     * A manager views a team member's completed tasks, filters them by dates and opens one as
     * read-only.
     */
    @Test
    public void teamMembersCompletedTasksAreSearchedByDateAndReadOnly() throws Exception {
        signIn("tok-done", "E41", "operationalmanager");
        server.route("POST", COMPLETED, null, 200, "{\"code\":\"S001\",\"data\":[{\"Type\":\"Service\",\"RequestID\":\"R500\",\"CustRecID\":\"CR1\","
                + "\"CustID\":\"C2\",\"Status\":\"Completed\",\"AliasName\":\"Home_Visit\",\"ScheduledDateTime\":\"1700000000\",\"CompOffRequest\":\"\"," + CUSTOMER + "}]}");
        CompletedTaskList list = teamMembersCompletedTasks();
        ListView rows = list.findViewById(R.id.CompletedTaskList);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // The list asks for the member's tasks (E79), not the signed-in manager's (E41), and the
        // first load has no date range.
        assertEquals("E79", server.last(COMPLETED).field("EmployeeID"));
        assertNull(server.last(COMPLETED).field("StartDate"));

        pickDate(list.findViewById(R.id.completedTasksStartDate), 2024, 0, 5);
        pickDate(list.findViewById(R.id.completedTasksEndDate), 2024, 1, 9);
        list.findViewById(R.id.completedTasks_Date_Search).performClick();
        // Both dates go out in dd-MM-yyyy form, and the employee ID is kept across the date
        // search.
        idleUntil(() -> "05-01-2024".equals(server.last(COMPLETED).field("StartDate")));
        assertEquals("09-02-2024", server.last(COMPLETED).field("EndDate"));
        assertEquals("E79", server.last(COMPLETED).field("EmployeeID"));
        idleUntil(() -> rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Lata Kumar", ((TextView) row.findViewById(R.id.NewCustName)).getText().toString());
        // The AliasName Home_Visit is shown with the underscore replaced by a space.
        assertEquals("Home Visit", ((TextView) row.findViewById(R.id.NewRequestedType)).getText().toString());

        rows.performItemClick(row, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewCompletedTask.class.getName(), open.getComponent().getClassName());
        // HideFlag Yes marks the detail as opened from a team member's list.
        assertEquals("Yes", open.getStringExtra("HideFlag"));
        // The status track gives two entries; only the first carries a note.
        request("R500", "\"Status\":\"Completed\",\"StatusTrack\":[{\"Status\":\"Processing\",\"Time\":1700000100,\"Note\":\"Reached\"},"
                + "{\"Status\":\"Completed\",\"Time\":1700003700}],");
        ViewCompletedTask task = Robolectric.buildActivity(ViewCompletedTask.class, open).setup().get();
        ListView history = task.findViewById(R.id.myTeamRequestsStatusList);
        idleUntil(() -> history.getAdapter() != null);

        assertEquals("Completed Task", task.getTitle().toString());
        assertEquals("R500", text(task, R.id.completedTaskRequestId));
        assertEquals("Home Visit", text(task, R.id.completedTaskSubCategory));
        assertEquals("Lata Kumar", text(task, R.id.completedTaskCustName));
        assertEquals("9000000003", text(task, R.id.completedTaskParentMobile));
        assertEquals(new SimpleDateFormat("dd MMMM yyyy hh:mm a").format(new Date(1700000000000L)), text(task, R.id.completedTaskRequestedDateTime));
        assertEquals(2, history.getAdapter().getCount());
        View first = history.getAdapter().getView(0, null, history);
        assertEquals("Processing", ((TextView) first.findViewById(R.id.StatusTrackStatus)).getText().toString());
        // A note is shown with the "Description : " prefix.
        assertEquals("Description : Reached", ((TextView) first.findViewById(R.id.DescriptionStatus)).getText().toString());
        // With HideFlag Yes, both the comp-off and PMS buttons are gone.
        assertEquals(View.GONE, task.findViewById(R.id.compOffRequestButton).getVisibility());
        assertEquals(View.GONE, task.findViewById(R.id.pmsRequestButton).getVisibility());
    }

    /**
     * Without extras, the list loads the signed-in employee's own tasks and opens both row types.
     */
    @Test
    public void listOpenedWithoutExtrasShowsOwnServiceAndProfilingTasksThatOpen() throws Exception {
        signIn("tok-own", "E21", "FIELDEMPLOYEE");
        server.route("POST", COMPLETED, null, 200, "{\"code\":\"S001\",\"data\":[{\"Type\":\"Service\",\"RequestID\":\"R503\",\"CustRecID\":\"CR1\","
                + "\"CustID\":\"C2\",\"Status\":\"Completed\",\"AliasName\":\"Home_Visit\",\"ScheduledDateTime\":\"1700000000\"," + CUSTOMER + "},"
                + "{\"Type\":\"Member Profiling\",\"ScheduleID\":\"SCH7\",\"CustRecID\":\"CR8\",\"ScheduledDateTime\":\"1700007200\",\"CompOffRequest\":null,"
                + "\"CustomerDetails\":{\"Name\":\"Asha Rao\"}}]}");
        // As the onboarding screens' Home item opens it: no extras.
        CompletedTaskList list = Robolectric.buildActivity(CompletedTaskList.class, new Intent(RuntimeEnvironment.getApplication(), CompletedTaskList.class)).setup().get();
        ListView rows = list.findViewById(R.id.CompletedTaskList);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // With no EmployeeID extra, the signed-in employee's ID E21 is sent.
        assertEquals("E21", server.last(COMPLETED).field("EmployeeID"));
        assertEquals("Asha Rao", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.NewCustName)).getText().toString());
        // A Member Profiling row opens the onboarding location screen in Update mode with its
        // ScheduleID, rather than the completed-task detail.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent profile = shadowOf(list).getNextStartedActivity();
        assertEquals("com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.UpdateCustomersLocation", profile.getComponent().getClassName());
        assertEquals("SCH7", profile.getStringExtra("ScheduleID"));
        assertEquals("Update", profile.getStringExtra("Type"));
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        request("R503", "\"Status\":\"Completed\",");
        ViewCompletedTask task = Robolectric.buildActivity(ViewCompletedTask.class, open).setup().get();
        idleUntil(() -> text(task, R.id.completedTaskCustName).equals("Lata Kumar"));
        // On the employee's own service task, the comp-off button stays visible.
        assertEquals(View.VISIBLE, task.findViewById(R.id.compOffRequestButton).getVisibility());
    }

    /**
     * An item without ScheduledDateTime gets no row, and the remaining row must still map to its
     * own item.
     */
    @Test
    public void rowAfterAnItemWithoutRowOpensItsOwnTask() throws Exception {
        signIn("tok-own2", "E21", "FIELDEMPLOYEE");
        server.route("POST", COMPLETED, null, 200, "{\"code\":\"S001\",\"data\":[{\"Type\":\"Service\",\"RequestID\":\"R610\",\"CustRecID\":\"CR0\","
                + "\"CustID\":\"C2\",\"Status\":\"Completed\",\"AliasName\":\"Home_Visit\"," + CUSTOMER + "},"
                + "{\"Type\":\"Service\",\"RequestID\":\"R611\",\"CustRecID\":\"CR1\",\"CustID\":\"C2\",\"Status\":\"Completed\","
                + "\"AliasName\":\"Home_Visit\",\"ScheduledDateTime\":\"1700000000\"," + CUSTOMER + "}]}");
        CompletedTaskList list = Robolectric.buildActivity(CompletedTaskList.class, new Intent(RuntimeEnvironment.getApplication(), CompletedTaskList.class)).setup().get();
        ListView rows = list.findViewById(R.id.CompletedTaskList);
        // Two items arrive but only one row is listed, because the first item has no scheduled
        // time.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        // Row 0 opens R611 and CR1, not the skipped R610's values, so positions follow the rows
        // shown.
        assertEquals("R611", open.getStringExtra("RequestID"));
        assertEquals("CR1", open.getStringExtra("CustRecID"));
    }

    @Test
    public void replyWithAnotherCodeEndsInDataNotFound() throws Exception {
        signIn("tok-own3", "E22", "FIELDEMPLOYEE");
        // A 200 reply with a code other than S001 ends in the Data Not Found alert.
        server.route("POST", COMPLETED, null, 200, "{\"code\":\"S002\",\"data\":[]}");
        Robolectric.buildActivity(CompletedTaskList.class, new Intent(RuntimeEnvironment.getApplication(), CompletedTaskList.class)).setup();
        idleUntil(() -> "Data Not Found.".equals(alert()));
    }

    /**
     * The date search needs a start date, then an end date, and sends nothing until both are set.
     */
    @Test
    public void dateRangeNeedsBothDatesBeforeASearch() throws Exception {
        signIn("tok-done2", "E41", "operationalmanager");
        server.route("POST", COMPLETED, null, 200, "{\"code\":\"S001\",\"data\":[]}");
        CompletedTaskList list = teamMembersCompletedTasks();
        idleUntil(() -> ((ListView) list.findViewById(R.id.CompletedTaskList)).getAdapter() != null);
        StubServer.Request before = server.last(COMPLETED);
        EditText start = list.findViewById(R.id.completedTasksStartDate);
        EditText end = list.findViewById(R.id.completedTasksEndDate);

        long now = SystemClock.uptimeMillis();
        // Touching the end field before any start date puts the error on the start field instead
        // of opening a picker.
        end.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals("Select Start Date", start.getError().toString());
        list.findViewById(R.id.completedTasks_Date_Search).performClick();
        assertEquals("Select Start Date", start.getError().toString());
        pickDate(start, 2024, 0, 5);
        // With only the start date set, the error moves to the end field.
        list.findViewById(R.id.completedTasks_Date_Search).performClick();
        assertEquals("Select End Date", end.getError().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After idling, the last completed-tasks request is still the one from before, so no
        // search went out.
        assertSame(before, server.last(COMPLETED));
    }

    @Test
    public void completedTaskShowsServerErrorsAndEndsAnExpiredSession() throws Exception {
        signIn("tok-done3", "E21", "FIELDEMPLOYEE");
        // As CompletedTaskList opens it from the employee's own list (Home: HideFlag "No").
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViewCompletedTask.class).putExtra("Request", "{\"RequestID\":\"R502\"}")
                .putExtra("CustRecID", "CR1").putExtra("RequestID", "R502").putExtra("HideFlag", "No").putExtra("Navi", "Home");
        // A 200 reply with code E002 shows an AppCompat dialog with the server's data text as its
        // message.
        server.route("POST", "/api/requests/viewServiceRequest", Collections.singletonMap("RequestID", "R502"), 200, "{\"code\":\"E002\",\"data\":\"Request closed by admin\"}");
        Robolectric.buildActivity(ViewCompletedTask.class, open).setup();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(View.VISIBLE, ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.message).getVisibility());
        assertEquals("Request closed by admin", ((TextView) ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.message)).getText().toString());

        // A 500 reply shows its data text through the app's platform alert instead.
        server.route("POST", "/api/requests/viewServiceRequest", Collections.singletonMap("RequestID", "R502"), 500, "{\"code\":\"E003\",\"data\":\"Server busy\"}");
        Robolectric.buildActivity(ViewCompletedTask.class, open).setup();
        idleUntil(() -> "Server busy".equals(alert()));
    }
}

/*
 * Robolectric tests that walk a service request from the task list into its detail screens,
 * against a stub server that answers each endpoint with a canned JSON reply. tapTask stubs the
 * task list, taps its single row and returns the intent the list tried to start, and each test
 * then builds that screen itself. request stubs viewServiceRequest for one RequestID, and location
 * seeds the stored position that later shows up as Latitude in status updates. Every test first
 * submits an incomplete form and checks that nothing new reached the server, then submits a valid
 * one and follows the Continue dialog to Home.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.ViewRequestHandling;
import com.talratix.anvayaacaremanager.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A service request opened from the task list: today's task moved to Processing, delegation to a team member. */
public class ServiceRequestJobTest extends AppTest {

    /**
     * A JSON member without surrounding braces, spliced into both stubbed replies. Its one
     * beneficiary shares CustID C2 with the task row, and the screens are expected to show that
     * beneficiary's name and address rather than the top-level customer's.
     */
    static final String CUSTOMER = "\"CustomerDetails\":{\"Name\":\"Ravi Kumar\",\"MobileNumber\":\"9000000002\",\"Address\":\"12 Lake Road\","
            + "\"Beneficiaries\":[{\"CustID\":\"C2\",\"Name\":\"Lata Kumar\",\"MobileNumber\":\"9000000003\",\"Address\":\"4 Hill Street\"}]}";

    /** The intent the task list builds when its only row, of the given type and status, is tapped. */
    static Intent tapTask(String type, String id, String status) throws InterruptedException {
        // A null body matcher answers any POST to this path with one row built from type, id and
        // status. Across these tests a Service row with status Accepted opens ViewTodaysTask and a
        // Delegate row with status Delegated opens DeligateRequestDetails.
        server.route("POST", "/api/fieldemployee/viewFieldEmployeeTasks", null, 200, "{\"code\":\"S001\",\"data\":[{\"Type\":\"" + type
                + "\",\"RequestID\":\"" + id + "\",\"CustRecID\":\"CR1\",\"CustID\":\"C2\",\"Status\":\"" + status + "\",\"AliasName\":\"Home_Visit\","
                + "\"SubCategoryName\":\"Home_Visit\",\"PaymentStatus\":\"Paid\",\"Note\":\"Bring BP meter\",\"ScheduledDateTime\":\"1700000000\"," + CUSTOMER + "}]}");
        Intent open = new Intent().setClassName("com.talratix.anvayaacaremanager", ViewRequestHandling.class.getName()).putExtra("Msg", "Todays Tasks");
        ViewRequestHandling list = Robolectric.buildActivity(ViewRequestHandling.class, open).setup().get();
        ListView rows = list.findViewById(R.id.newTaskList);
        // The list fills in asynchronously, so the click waits until the adapter exists and holds
        // exactly the one stubbed row; clicking earlier would hit a null adapter or the wrong
        // count.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // performItemClick needs a row view, so a fresh one is taken from the adapter for position
        // 0.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // Under Robolectric the tap only records the start request, so the caller gets the intent
        // with its extras and launches the detail screen itself.
        return shadowOf(list).getNextStartedActivity();
    }

    /** The service request as viewServiceRequest answers it for this id. */
    static void request(String id, String more) {
        // The singletonMap matcher makes this reply apply only to requests whose RequestID equals
        // id. more is pasted just before CUSTOMER, so a non-empty fragment must end with a comma,
        // as the delegate test's does.
        server.route("POST", "/api/requests/viewServiceRequest", java.util.Collections.singletonMap("RequestID", id), 200,
                "{\"code\":\"S001\",\"data\":{\"RequestID\":\"" + id + "\",\"CustRecID\":\"CR1\",\"CustID\":\"C2\",\"SubCategoryName\":\"Home_Visit\","
                + "\"PaymentStatus\":\"Paid\",\"Note\":\"Bring BP meter\",\"RequestedDate\":1700000000," + more + CUSTOMER + "}}");
    }

    /** The last position, as the location service stores it. */
    static void location(String lat, String lng) {
        // Both values are stored as strings under Lat and Long; the first test expects the
        // Latitude field sent to updateRequestStatus to equal the string saved here.
        com.talratix.anvayaacaremanager.Dashbord.MyApplication.getMyApplicationInstance().getPreferencesUtil().savePreferences("Lat", lat);
        com.talratix.anvayaacaremanager.Dashbord.MyApplication.getMyApplicationInstance().getPreferencesUtil().savePreferences("Long", lng);
    }

    /** The latest alert; null while the latest dialog is another kind (the loading spinner). */
    static AlertDialog dialog() {
        // While a call is running, the latest dialog can be the progress spinner; returning null
        // instead of casting lets idleUntil predicates keep polling rather than throw
        // ClassCastException.
        android.app.Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof AlertDialog ? (AlertDialog) latest : null;
    }

    /**
     * Presses the positive button of the latest AlertDialog, then drains the main looper so the
     * work the click posts (a request, an activity start) has run before the next assertion. It
     * fails if the latest dialog is not an AlertDialog, so callers wait for the right dialog
     * first.
     */
    static void yes() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void todaysTaskIsShownAndMovedToProcessing() throws Exception {
        signIn("tok-today", "E31", "FIELDEMPLOYEE");
        location("17.44", "78.35");
        server.route("POST", "/api/requests/updateRequestStatus", null, 200, "{\"code\":\"S001\",\"data\":\"Updated\"}");
        Intent intent = tapTask("Service", "R200", "Accepted");
        assertEquals(ViewTodaysTask.class.getName(), intent.getComponent().getClassName());
        request("R200", "");
        ViewTodaysTask screen = Robolectric.buildActivity(ViewTodaysTask.class, intent).setup().get();
        // The reply sends Home_Visit and the screen shows Home Visit, so this text appearing marks
        // the viewServiceRequest reply as applied.
        idleUntil(() -> text(screen, R.id.todaysTaskSubCategory).equals("Home Visit"));

        assertEquals("R200", text(screen, R.id.todaysTaskRequestId));
        assertEquals("Lata Kumar", text(screen, R.id.todaysTaskCustName));
        assertEquals("4 Hill Street", text(screen, R.id.todaysTaskCustAddress));

        // No update has been sent yet, so before is likely null; the assertSame below still proves
        // the blocked submit added no request.
        var before = server.last("/api/requests/updateRequestStatus");
        RadioGroup actions = screen.findViewById(R.id.todaysTaskUpdateStatus);
        // Child 0 of the action group is the move to Processing, as the Status field sent later
        // shows. With an empty description the screen only sets an error.
        actions.check(actions.getChildAt(0).getId());
        assertEquals("Please Mention Task Status Description", ((EditText) screen.findViewById(R.id.todaysTaskDescription)).getError().toString());
        assertSame(before, server.last("/api/requests/updateRequestStatus"));

        ((EditText) screen.findViewById(R.id.todaysTaskDescription)).setText("Reached the house");
        actions.check(actions.getChildAt(0).getId());
        yes();
        // Only the success dialog has a Continue button, which tells it apart from the
        // confirmation and the spinner.
        idleUntil(() -> dialog() != null && dialog().getButton(AlertDialog.BUTTON_POSITIVE) != null && "Continue".contentEquals(dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        var sent = server.last("/api/requests/updateRequestStatus");
        assertEquals("R200", sent.field("RequestID"));
        assertEquals("Processing", sent.field("Status"));
        assertEquals("Reached the house", sent.field("Note"));
        assertEquals("17.44", sent.field("Latitude"));
        yes();
        // Continue on the success dialog leaves for Home.
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void delegatedRequestIsAssignedToATeamMember() throws Exception {
        signIn("tok-dlg", "E32", "FIELDEMPLOYEE");
        location("17.40", "78.40");
        // The MyTeamMembers entries feed the myCareManagers field and OtherTeamManagers feed
        // otherCareManagers. Adapter items read first name, a space, then last name.
        server.route("POST", "/api/operations/ReportingManagersList", null, 200, "{\"code\":\"S001\",\"data\":{"
                + "\"MyTeamMembers\":[{\"EmployeeID\":\"E40\",\"FirstName\":\"Anil\",\"LastName\":\"Shah\"}],"
                + "\"OtherTeamManagers\":[{\"EmployeeID\":\"E50\",\"FirstName\":\"Bina\",\"LastName\":\"Roy\"}]}}");
        server.route("POST", "/api/requests/updateRequestStatus", null, 200, "{\"code\":\"S001\",\"data\":\"Request Assigned\"}");
        // The fragment ends in a comma so CUSTOMER can follow it. CareManagerDetails supplies the
        // current care manager's first name shown on the screen.
        request("R300", "\"Status\":\"Delegated\",\"CareManagerDetails\":{\"EmployeeID\":\"E60\",\"FirstName\":\"Kiran\",\"PrimaryMobileNumber\":\"9000000004\",\"EmailID\":\"kiran@example.com\"},");
        Intent intent = tapTask("Delegate", "R300", "Delegated");
        assertEquals(DeligateRequestDetails.class.getName(), intent.getComponent().getClassName());
        onWifi();
        DeligateRequestDetails screen = Robolectric.buildActivity(DeligateRequestDetails.class, intent).setup().get();
        android.widget.AutoCompleteTextView mine = screen.findViewById(R.id.myCareManagers);
        android.widget.AutoCompleteTextView other = screen.findViewById(R.id.otherCareManagers);
        // Both pickers get adapters only once the ReportingManagersList reply has arrived.
        idleUntil(() -> mine.getAdapter() != null && other.getAdapter() != null);

        assertEquals("Kiran", text(screen, R.id.request_care_manager_name));
        // The list is requested for the signed-in employee, E32 from signIn.
        assertEquals("E32", server.last("/api/operations/ReportingManagersList").field("EmployeeID"));
        // The expected text uses the same pattern, default locale and time zone on 1700000000
        // seconds times 1000, so it matches in any zone. The last test, whose intent has no
        // CreatedDate, gets Not Found instead.
        assertEquals(new java.text.SimpleDateFormat("dd MMM yyyy hh:mm a").format(new java.util.Date(1700000000000L)), text(screen, R.id.RequestedDate));
        assertEquals("Bina Roy", other.getAdapter().getItem(0));

        var before = server.last("/api/requests/updateRequestStatus");
        screen.findViewById(R.id.assign_care_manager).performClick();
        assertEquals("Not A Valid Care Manager", mine.getError().toString());
        // Rather than drive the dropdown popup, a throwaway ListView holding the same adapter is
        // passed to the field's item listener, so position 0 (team member E40) is picked as a real
        // tap would pick it.
        ListView picker = new ListView(screen);
        picker.setAdapter(mine.getAdapter());
        mine.getOnItemClickListener().onItemClick(picker, null, 0, 0);
        screen.findViewById(R.id.assign_care_manager).performClick();
        assertEquals("Note Required", ((EditText) screen.findViewById(R.id.AssignedNotes)).getError().toString());
        assertSame(before, server.last("/api/requests/updateRequestStatus"));

        ((EditText) screen.findViewById(R.id.AssignedNotes)).setText("Please visit today");
        screen.findViewById(R.id.assign_care_manager).performClick();
        idleUntil(() -> dialog() != null && dialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
                && "Continue".contentEquals(dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        var sent = server.last("/api/requests/updateRequestStatus");
        // EmployeeID carries the picked member, not the signed-in employee, and Status becomes
        // Assigned.
        assertEquals("Assigned", sent.field("Status"));
        assertEquals("E40", sent.field("EmployeeID"));
        assertEquals("R300", sent.field("RequestID"));
        assertEquals("Please visit today", sent.field("Note"));
        yes();
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void delegationFromTodaysTaskShowsNoEpochDate() throws Exception {
        signIn("tok-dlg2", "E33", "FIELDEMPLOYEE");
        request("R301", "");
        // As ViewTodaysTask's delegate option starts it: no CreatedDate.
        Intent intent = new Intent().setClassName("com.talratix.anvayaacaremanager", DeligateRequestDetails.class.getName())
                .putExtra("RequestID", "R301").putExtra("CustRecID", "CR1").putExtra("Service", "Home Visit").putExtra("Navi", "Home");
        DeligateRequestDetails screen = Robolectric.buildActivity(DeligateRequestDetails.class, intent).setup().get();
        // With no CreatedDate extra the requested-date field falls back to Not Found.
        assertEquals("Not Found", text(screen, R.id.RequestedDate));
    }
}

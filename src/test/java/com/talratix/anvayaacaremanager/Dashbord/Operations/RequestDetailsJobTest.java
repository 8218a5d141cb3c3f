/*
 * Robolectric tests of ViewRequestDetails, reached the way an operations manager gets there.
 * openRequest() walks the team list, the member's today's tasks and the tapped task, building each
 * activity from the intent the previous one started. Each test varies the viewServiceRequest reply
 * through a JSON fragment spliced into its data object, and MANAGER supplies the care manager's
 * contact. The small helpers read text, grab the newest dialog, press dialog buttons and drive the
 * date and time pickers. Each press idles the main looper so listeners run before the next
 * assertion.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.talratix.anvayaacaremanager.AppTest;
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
import org.robolectric.shadows.ShadowToast;

/** A team member's task opened from the team list: its status history, payment, care manager; call, cancel, reschedule. */
public class RequestDetailsJobTest extends AppTest {

    /**
     * A JSON member, not a whole object: callers splice it between other fields, so it needs a
     * comma on each side; its phone and email drive the call and mail intents.
     */
    static final String MANAGER = "\"CareManagerDetails\":{\"EmployeeID\":\"E77\",\"FirstName\":\"Meera\",\"PrimaryMobileNumber\":\"9000000001\",\"EmailID\":\"meera@example.com\"}";

    /** The member's today's task tapped in TodaysTasksList, reached from the team list; the request as viewServiceRequest answers. */
    static ViewRequestDetails openRequest(String id, String request) throws InterruptedException {
        // One team member with one today's task, so the list below has exactly one row and its
        // new-task count can be tapped.
        server.route("POST", "/api/operations/ReportingManagersList", null, 200, "{\"code\":\"S001\",\"data\":{\"MyTeamMembers\":[{\"FirstName\":\"Meera\","
                + "\"LastName\":\"Iyer\",\"EmployeeID\":\"E77\",\"ContactNumber\":\"9000000001\",\"WorkStatus\":\"Check-In\",\"Role\":\"FIELDEMPLOYEE\","
                + "\"TaskCount\":{\"todaytasks\":\"1\",\"processingtasks\":\"0\",\"completedtasks\":\"0\"}}]}}");
        // The today's-task row carries the same RequestID, so tapping it leads to the details
        // request that the next route answers.
        server.route("POST", "/api/fieldemployee/viewFieldEmployeeTasksList", null, 200, "{\"code\":\"S001\",\"data\":[{\"CategoryName\":\"Health\","
                + "\"Name\":\"Ravi Kumar\",\"Type\":\"Service\",\"RequestID\":\"" + id + "\",\"CustRecID\":\"CR5\",\"Status\":\"Accepted\","
                + "\"AliasName\":\"Nurse_Visit\",\"ScheduledDateTime\":\"1700000000\"}]}");
        // Matched on the RequestID field, so replies for different IDs can coexist; the third test
        // opens RQ22 and RQ23 in one run.
        server.route("POST", "/api/requests/viewServiceRequest", Collections.singletonMap("RequestID", id), 200, "{\"code\":\"S001\",\"data\":{\"RequestID\":\"" + id + "\"," + request + "}}");
        Intent team = new Intent(RuntimeEnvironment.getApplication(), ReportingCareManagersList.class).putExtra("EmpID", "E41").putExtra("Navi", "Operations");
        ReportingCareManagersList members = Robolectric.buildActivity(ReportingCareManagersList.class, team).setup().get();
        ListView list = members.findViewById(R.id.caremanager_list_view);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // getView builds a fresh row through the adapter so its click listener is bound; clicking
        // the count there starts TodaysTasksList.
        list.getAdapter().getView(0, null, list).findViewById(R.id.mngr_new_Task_count).performClick();
        // Robolectric records started intents without launching them, so each next screen is built
        // from the popped intent.
        TodaysTasksList tasks = Robolectric.buildActivity(TodaysTasksList.class, shadowOf(members).getNextStartedActivity()).setup().get();
        ListView taskList = tasks.findViewById(R.id.ope_todaysTaskList);
        idleUntil(() -> taskList.getAdapter() != null && taskList.getAdapter().getCount() == 1);
        taskList.performItemClick(null, 0, 0);
        ViewRequestDetails details = Robolectric.buildActivity(ViewRequestDetails.class, shadowOf(tasks).getNextStartedActivity()).setup().get();
        // Returns once the payment-type field holds text, which callers take as the request reply
        // having been bound.
        idleUntil(() -> !text(details, R.id.paymentType).isEmpty());
        return details;
    }

    /**
     * Casts without a check, so id must name a TextView in a.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns null rather than throwing when the newest dialog is some other kind, so idleUntil
     * conditions can poll it before the expected dialog appears.
     */
    static AlertDialog dialog() {
        android.app.Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof AlertDialog ? (AlertDialog) latest : null;
    }

    /**
     * DatePickerDialog and TimePickerDialog are framework AlertDialogs, hence the second cast;
     * idling afterwards runs what the click posted on the main thread.
     */
    static void press(android.app.Dialog d, int which) {
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The date and then the time chosen in the pickers the reschedule form opens. */
    static void pick(AlertDialog form, int year, int month, int day, int hour, int minute) {
        // The date picker opens from the form's date field, and once it is confirmed the time
        // picker follows, so each is read as the latest dialog in turn.
        form.findViewById(R.id.select_rescheduled_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is zero-based as in DatePicker, so pick(form, 2030, 2, 5, 21, 5) means 5 March
        // 2030 at 21:05.
        date.updateDate(year, month, day);
        press(date, DialogInterface.BUTTON_POSITIVE);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        press(time, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void requestIsShownWithItsHistoryPaymentAndCareManagerAndCancelled() throws Exception {
        signIn("tok-rd", "E41", "operationalmanager");
        // CALL_PHONE is granted so the call button can start ACTION_CALL directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Registered before the screen opens; the cancel flow posts here later.
        server.route("POST", "/api/requests/cancelServiceRequest", null, 200, "{\"code\":\"S001\",\"data\":\"Request Canceled\"}");
        // Two history entries, the second with no Note; openRequest fills in the RequestID.
        ViewRequestDetails screen = openRequest("RQ20", "\"CustRecID\":\"CR5\",\"SubCategoryName\":\"Nurse_Visit\",\"Status\":\"Accepted\","
                + "\"PaymentType\":\"Online\",\"PaymentMode\":\"UPI\",\"PaymentStatus\":\"Paid\",\"TalratixPaymentID\":\"PAY-1\"," + MANAGER + ","
                + "\"StatusTrack\":[{\"Status\":\"Assigned\",\"Time\":1700000000,\"Note\":\"Assigned to Meera\"},{\"Status\":\"Accepted\",\"Time\":1700000600}]");
        ListView history = screen.findViewById(R.id.myRequestsStatusList);
        // The history adapter is set after the reply, so the test waits for it before counting
        // rows.
        idleUntil(() -> history.getAdapter() != null);

        // The details request carries a Version header of "2" alongside the token.
        assertEquals("2", server.last("/api/requests/viewServiceRequest").header("Version"));
        assertEquals("tok-rd", server.last("/api/requests/viewServiceRequest").header("x-fiftyaccess-token"));
        assertEquals("RQ20", text(screen, R.id.requestedID));
        // The expected text is formatted in the default zone and locale from 1700000000 seconds
        // converted to milliseconds, so the assertion does not pin one fixed clock reading.
        assertEquals(new SimpleDateFormat("dd MMM yyyy hh:mm a").format(new Date(1700000000000L)), text(screen, R.id.RequestedDate));
        assertEquals("Online", text(screen, R.id.paymentType));
        assertEquals("UPI", text(screen, R.id.paymentMode));
        assertEquals("Paid", text(screen, R.id.paymentStatus));
        assertEquals("PAY-1", text(screen, R.id.referenceID));
        assertEquals("Meera", text(screen, R.id.request_care_manager_name));
        assertEquals("meera@example.com", text(screen, R.id.request_care_manager_email));
        assertEquals(2, history.getAdapter().getCount());
        View second = history.getAdapter().getView(1, null, history);
        assertEquals("Accepted", ((TextView) second.findViewById(R.id.StatusTrackStatus)).getText().toString());
        // The entry without a Note shows a fixed placeholder description.
        assertEquals("Description : Care Manager Didn't Updated Status Description", ((TextView) second.findViewById(R.id.DescriptionStatus)).getText().toString());

        screen.findViewById(R.id.request_call_caremanager).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000001", call.getDataString());
        screen.findViewById(R.id.request_mail_talratix).performClick();
        // The mail tap starts a chooser, so the mail intent is unwrapped from EXTRA_INTENT; its
        // scheme-specific part is the care manager's email.
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("meera@example.com", mail.getData().getSchemeSpecificPart());
        // The subject joins SubCategoryName and RequestID.
        assertEquals("Query From Customer For Request : Nurse_Visit and Request ID : RQ20", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.CancelRequest).getVisibility());
        screen.findViewById(R.id.CancelRequest).performClick();
        // Confirms the first prompt; the cancel request is sent after this.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // Waits for the result dialog, told apart from the confirm prompt by a positive button
        // reading "Continue".
        idleUntil(() -> dialog() != null && dialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
                && "Continue".contentEquals(dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        StubServer.Request sent = server.last("/api/requests/cancelServiceRequest");
        assertEquals("RQ20", sent.field("RequestID"));
        assertEquals("CR5", sent.field("CustRecID"));
        assertEquals("tok-rd", sent.header("x-fiftyaccess-token"));
        // Pressing Continue leads back to the Operations dashboard.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Operations.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void requestIsRescheduledToThePickedDateAndTime() throws Exception {
        signIn("tok-rs", "E41", "operationalmanager");
        // R007 is the code this test treats as a successful reschedule: the screen finishes and
        // returns to Operations.
        server.route("POST", "/api/requests/rescheduleRequest", null, 200, "{\"code\":\"R007\",\"data\":\"Request Rescheduled\"}");
        ViewRequestDetails screen = openRequest("RQ21", "\"CustRecID\":\"CR5\",\"SubCategoryName\":\"Nurse_Visit\",\"Status\":\"Accepted\"," + MANAGER + ",\"StatusTrack\":[]");
        // An empty StatusTrack still lets the reschedule action appear once the reply is bound.
        idleUntil(() -> screen.findViewById(R.id.reScheduledOtherRequest).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.reScheduledOtherRequest).performClick();
        AlertDialog form = dialog();
        // Submit stays disabled until both a date and a time have been picked.
        assertFalse(form.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        pick(form, 2030, 2, 5, 21, 5);
        assertTrue(form.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        press(form, DialogInterface.BUTTON_POSITIVE);

        idleUntil(() -> screen.isFinishing());
        StubServer.Request sent = server.last("/api/requests/rescheduleRequest");
        assertEquals("RQ21", sent.field("RequestID"));
        assertEquals("CR5", sent.field("CustRecID"));
        // Sent as day/month/year with a one-based month and a 12-hour clock with no zero padding,
        // so 5 March 2030 at 21:05 becomes "5/3/2030 9:5 PM".
        assertEquals("5/3/2030 9:5 PM", sent.field("RequestedDate"));
        assertEquals("tok-rs", sent.header("x-fiftyaccess-token"));
        assertEquals(Operations.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finalAndEmergencyRequestsLimitActionsAndPrescriptionsOpen() throws Exception {
        signIn("tok-rf", "E41", "operationalmanager");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Completed status with one prescription URL and no CareManagerDetails.
        ViewRequestDetails done = openRequest("RQ22", "\"CustRecID\":\"CR5\",\"SubCategoryName\":\"Nurse_Visit\",\"Status\":\"Completed\","
                + "\"PrescriptionImageFiles\":[\"http://127.0.0.1/files/rx1.jpg\"],\"StatusTrack\":[]");
        idleUntil(() -> ((ListView) done.findViewById(R.id.myRequestsStatusList)).getAdapter() != null);
        // A completed request offers neither cancel nor reschedule.
        assertEquals(View.GONE, done.findViewById(R.id.CancelRequest).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.reScheduledOtherRequest).getVisibility());
        done.findViewById(R.id.request_call_caremanager).performClick();
        // Without manager details there is no number to call, so a toast appears instead of a call
        // intent.
        assertEquals("Mobile Number Not Found", ShadowToast.getTextOfLatestToast());
        done.findViewById(R.id.viewAttachment).performClick();
        Intent prescriptions = shadowOf(done).getNextStartedActivity();
        assertEquals("com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewElectronicRecords", prescriptions.getComponent().getClassName());
        // Prescription URLs are handed over as a JSON array string in the "Records" extra.
        assertEquals("http://127.0.0.1/files/rx1.jpg", new org.json.JSONArray(prescriptions.getStringExtra("Records")).getString(0));

        // A second request in the same test; the RequestID-keyed route keeps RQ22's reply
        // separate.
        ViewRequestDetails emergency = openRequest("RQ23", "\"CustRecID\":\"CR5\",\"SubCategoryName\":\"EMERGENCY\",\"Status\":\"Open\",\"StatusTrack\":[]");
        idleUntil(() -> ((ListView) emergency.findViewById(R.id.myRequestsStatusList)).getAdapter() != null);
        // An open EMERGENCY request can be cancelled but not rescheduled, and its payment block is
        // hidden.
        assertEquals(View.VISIBLE, emergency.findViewById(R.id.CancelRequest).getVisibility());
        assertEquals(View.GONE, emergency.findViewById(R.id.reScheduledOtherRequest).getVisibility());
        assertEquals(View.GONE, emergency.findViewById(R.id.paymentDeatils).getVisibility());
    }

    @Test
    public void refusedCancelAndRescheduleAreShownAndExpiredSessionEnds() throws Exception {
        signIn("tok-re", "E41", "operationalmanager");
        // C002 with a message is a refusal: the screen must stay open afterwards.
        server.route("POST", "/api/requests/cancelServiceRequest", null, 200, "{\"code\":\"C002\",\"data\":\"Visit already started\"}");
        ViewRequestDetails screen = openRequest("RQ24", "\"CustRecID\":\"CR5\",\"SubCategoryName\":\"Nurse_Visit\",\"Status\":\"Accepted\",\"StatusTrack\":[]");
        idleUntil(() -> screen.findViewById(R.id.CancelRequest).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.CancelRequest).performClick();
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        // The refusal dialog is recognised by its "Retry" button and shows the reply's data text
        // as its message.
        idleUntil(() -> dialog() != null && dialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
                && "Retry".contentEquals(dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        assertEquals("Visit already started", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(screen.isFinishing());

        // Re-routed mid-test so the next reschedule gets R009.
        server.route("POST", "/api/requests/rescheduleRequest", null, 200, "{\"code\":\"R009\",\"data\":\"Slot not available\"}");
        screen.findViewById(R.id.reScheduledOtherRequest).performClick();
        AlertDialog form = dialog();
        pick(form, 2030, 2, 6, 10, 30);
        press(form, DialogInterface.BUTTON_POSITIVE);
        // A refused reschedule only shows the reply's message as a toast.
        idleUntil(() -> "Slot not available".equals(ShadowToast.getTextOfLatestToast()));
        // 10:30 in the morning gives "AM"; the picked date was still sent before the refusal came
        // back.
        assertEquals("6/3/2030 10:30 AM", server.last("/api/requests/rescheduleRequest").field("RequestedDate"));
        assertFalse(screen.isFinishing());

        // A 440 status for RQ25 is the expired-session case the test name refers to.
        server.route("POST", "/api/requests/viewServiceRequest", Collections.singletonMap("RequestID", "RQ25"), 440, "{}");
        // The extras TodaysTasksList passes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewRequestDetails.class).putExtra("RequestID", "RQ25")
                .putExtra("Service", "Nurse_Visit").putExtra("CustRecID", "CR5").putExtra("CreatedDate", 1700000000L).putExtra("Navi", "Operations");
        // Built directly rather than through openRequest, so no earlier screens and no
        // payment-text wait are involved.
        Robolectric.buildActivity(ViewRequestDetails.class, intent).setup();
        // Read through ShadowAlertDialog, which returns framework AlertDialogs; the "Re-Login"
        // button marks the session-ended prompt.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
                && "Re-Login".contentEquals(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
    }
}

/*
 * Tests the actions on today's task: the todaysTaskUpdateStatus group (child 0 Processing, child 1
 * Reschedule through a date and time form, child 2 delegation options), plus attaching a picture,
 * calling the beneficiary and sharing the address. open stubs viewServiceRequest with a chosen
 * customer fragment and waits for the screen to load, and choose types the note before picking an
 * action because picking it starts the submit. press clicks a button on either dialog class, and
 * continueTo waits for the success dialog and checks where Continue leads. Error tests check that
 * a U002 reply shows a toast and that a failed call shows an alert whose positive button sends the
 * request again.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import static com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ServiceRequestJobTest.dialog;
import static com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ServiceRequestJobTest.location;
import static com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ServiceRequestJobTest.tapTask;
import static com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ServiceRequestJobTest.text;
import static com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ServiceRequestJobTest.yes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.appcompat.app.AlertDialog;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Today's task: rescheduled to a picked date, moved to Processing with a picture, customer called, address shared. */
public class TodaysTaskActionsTest extends AppTest {

    /**
     * The status-update endpoint that each action here ends up calling.
     */
    static final String PATH = "/api/requests/updateRequestStatus";

    /** Tapped in the task list; the request as viewServiceRequest answers it with the given customer. */
    static ViewTodaysTask open(String id, String customer) throws InterruptedException {
        Intent intent = tapTask("Service", id, "Accepted");
        // Unlike ServiceRequestJobTest.request, the reply has no RequestedDate of its own, so the
        // customer fragment decides whether a date exists.
        server.route("POST", "/api/requests/viewServiceRequest", Collections.singletonMap("RequestID", id), 200,
                "{\"code\":\"S001\",\"data\":{\"RequestID\":\"" + id + "\",\"CustRecID\":\"CR1\",\"CustID\":\"C2\",\"SubCategoryName\":\"Home_Visit\","
                + "\"PaymentStatus\":\"Paid\",\"Note\":\"Bring BP meter\"," + customer + "}}");
        ViewTodaysTask screen = Robolectric.buildActivity(ViewTodaysTask.class, intent).setup().get();
        idleUntil(() -> text(screen, R.id.todaysTaskSubCategory).equals("Home Visit"));
        return screen;
    }

    /**
     * Also carries RequestedDate and a numeric Location, which feed the date shown, the
     * CreatedDate extra and the maps link in the shared address.
     */
    static final String CUSTOMER = "\"RequestedDate\":1700000000,\"CustomerDetails\":{\"Name\":\"Ravi Kumar\",\"MobileNumber\":\"9000000002\",\"Address\":\"12 Lake Road\","
            + "\"Location\":{\"Lat\":17.4,\"Long\":78.3},\"Beneficiaries\":[{\"CustID\":\"C2\",\"Name\":\"Lata Kumar\",\"MobileNumber\":\"9000000003\",\"Address\":\"4 Hill Street\"}]}";

    /**
     * DatePickerDialog and TimePickerDialog extend the framework AlertDialog, not the androidx
     * one, so both classes are handled; any other dialog kind fails the cast.
     */
    static void press(android.app.Dialog d, int which) {
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The note is set first because checking a radio child triggers the action, which reads the
     * description at once.
     */
    static void choose(ViewTodaysTask screen, int action, String note) {
        ((EditText) screen.findViewById(R.id.todaysTaskDescription)).setText(note);
        RadioGroup actions = screen.findViewById(R.id.todaysTaskUpdateStatus);
        actions.check(actions.getChildAt(action).getId());
    }

    /**
     * Waits for the Continue button of the success dialog, presses it and checks which activity
     * was started.
     */
    static void continueTo(ViewTodaysTask screen, Class<?> next) throws InterruptedException {
        idleUntil(() -> dialog() != null && dialog().getButton(AlertDialog.BUTTON_POSITIVE) != null
                && "Continue".contentEquals(dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
        yes();
        assertEquals(next.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void todaysTaskIsRescheduledToThePickedDateAndTime() throws Exception {
        signIn("tok-resch", "E37", "FIELDEMPLOYEE");
        location("17.46", "78.37");
        server.route("POST", PATH, null, 200, "{\"code\":\"S001\",\"data\":\"Updated\"}");
        ViewTodaysTask screen = open("R700", CUSTOMER);

        choose(screen, 1, "Customer away till evening");
        AlertDialog form = dialog();
        // The form's confirm button stays disabled until a date and time are picked.
        assertFalse(form.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        form.findViewById(R.id.select_rescheduled_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so 2 is March.
        date.updateDate(2030, 2, 5);
        press(date, DialogInterface.BUTTON_POSITIVE);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(21, 5);
        press(time, DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        press(form, DialogInterface.BUTTON_POSITIVE);

        // The update is sent asynchronously; matching RequestID R700 confirms this screen's
        // request arrived.
        idleUntil(() -> server.last(PATH) != null && "R700".equals(server.last(PATH).field("RequestID")));
        StubServer.Request sent = server.last(PATH);
        assertEquals("Rescheduled", sent.field("Status"));
        // Traced from the picks: day 5, month 3 (2 + 1), year 2030, two spaces, then 21:05 as hour
        // 9, unpadded minute 5 and PM.
        assertEquals("5-3-2030  9:5 PM", sent.field("RequestedDate"));
        assertEquals("Customer away till evening", sent.field("Note"));
        assertEquals("17.46", sent.field("Latitude"));
        continueTo(screen, Home.class);
    }

    @Test
    public void pickedPictureGoesWithTheMoveToProcessing() throws Exception {
        signIn("tok-pic", "E38", "FIELDEMPLOYEE");
        location("17.47", "78.38");
        onWifi();
        server.route("POST", PATH, null, 200, "{\"code\":\"S001\",\"data\":\"Updated\"}");
        server.route("POST", "/api/fieldemployee/updateFieldEmployeeTaskWorkStatus", null, 200, "{\"code\":\"S001\",\"data\":\"Started\"}");
        // Granted up front so the picture button goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ViewTodaysTask screen = open("R701", CUSTOMER);

        // The picture area stays hidden until the picture button is pressed.
        assertEquals(View.GONE, screen.findViewById(R.id.new_comment_pic_layout).getVisibility());
        assertTrue(screen.findViewById(R.id.new_comment_Picture).isShown());
        screen.findViewById(R.id.new_comment_Picture).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.new_comment_pic_layout).getVisibility());
        screen.findViewById(R.id.NewUploadCommentPicture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 64 by 48 PNG is written so the screen has actual image bytes to read from the
        // returned URI.
        File picture = File.createTempFile("bp-reading", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The thumbnail is added at once, while ImageList2 fills asynchronously, hence the wait.
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.NewCommentImageLayout)).getChildCount());
        idleUntil(() -> screen.ImageList2.size() == 1);

        choose(screen, 0, "Reading taken, photo attached");
        yes();
        idleUntil(() -> server.last(PATH) != null && "R701".equals(server.last(PATH).field("RequestID")));
        StubServer.Request sent = server.last(PATH);
        assertEquals("Processing", sent.field("Status"));
        assertEquals("Reading taken, photo attached", sent.field("Note"));
        assertEquals("17.47", sent.field("Latitude"));
        assertEquals("tok-pic", sent.header("x-fiftyaccess-token"));
        // The picture travels as a multipart part named file. The picked file is a PNG, yet the
        // part is expected as image/jpeg with a non-zero size.
        StubServer.Part file = sent.parts.stream().filter(p -> p.name.equals("file")).findFirst().get();
        assertEquals("image/jpeg", file.contentType);
        assertTrue(file.size > 0);
        continueTo(screen, Home.class);
        // After Continue, the work-status endpoint is told this task has started.
        assertEquals("R701", server.last("/api/fieldemployee/updateFieldEmployeeTaskWorkStatus").field("RequestID"));
    }

    @Test
    public void delegateOptionOpensTheTeamPickerOrMovesTheTaskToDelegates() throws Exception {
        signIn("tok-dlg3", "E40", "FIELDEMPLOYEE");
        location("17.48", "78.39");
        server.route("POST", PATH, null, 200, "{\"code\":\"S001\",\"data\":\"Updated\"}");
        ViewTodaysTask screen = open("R704", CUSTOMER);
        choose(screen, 2, "Stuck at another visit");
        AlertDialog options = dialog();
        options.findViewById(R.id.next).performClick();
        // Next with no option checked only shows a toast.
        assertEquals("Select any one option from above options.", ShadowToast.getTextOfLatestToast());

        RadioGroup choices = options.findViewById(R.id.DelegateRequest);
        choices.check(choices.getChildAt(0).getId());
        options.findViewById(R.id.next).performClick();
        Intent team = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeligateRequestDetails.class.getName(), team.getComponent().getClassName());
        assertEquals("R704", team.getStringExtra("RequestID"));
        // Option 0 opens the team picker, passing RequestID and the reply's RequestedDate as the
        // long CreatedDate extra.
        assertEquals(1700000000L, team.getLongExtra("CreatedDate", 0));

        ViewTodaysTask again = open("R705", CUSTOMER);
        choose(again, 2, "Stuck at another visit");
        choices = dialog().findViewById(R.id.DelegateRequest);
        // Option 2, after the confirmation that yes() accepts, moves the task to Delegates with
        // Status Delegated and the typed note.
        choices.check(choices.getChildAt(2).getId());
        dialog().findViewById(R.id.next).performClick();
        yes();
        idleUntil(() -> server.last(PATH) != null && "R705".equals(server.last(PATH).field("RequestID")));
        assertEquals("Delegated", server.last(PATH).field("Status"));
        assertEquals("Stuck at another visit", server.last(PATH).field("Note"));
        idleUntil(() -> dialog() != null && "Task Moved to Delegates.".equals(((android.widget.TextView) dialog().findViewById(android.R.id.message)).getText().toString()));
        continueTo(again, Home.class);
    }

    @Test
    public void refusedOrFailedStatusUpdateIsShownAndRetried() throws Exception {
        signIn("tok-ref", "E40", "FIELDEMPLOYEE");
        // Code U002 with HTTP 200 is shown as a toast of the reply's data.
        server.route("POST", PATH, null, 200, "{\"code\":\"U002\",\"data\":\"Request already in process\"}");
        ViewTodaysTask screen = open("R706", CUSTOMER);
        choose(screen, 0, "Reached the house");
        yes();
        idleUntil(() -> "Request already in process".equals(ShadowToast.getTextOfLatestToast()));

        server.route("POST", PATH, null, 500, "{\"code\":\"E009\",\"data\":\"Try again in a minute\"}");
        choose(screen, 0, "Reached the house");
        yes();
        idleUntil(() -> "Try again in a minute".equals(ProcessingAndCompletedJobTest.alert()));
        // The request count is taken before the retry so that exactly one more request can be
        // awaited.
        int sent = (int) server.requests().stream().filter(r -> r.path.equals(PATH)).count();
        press(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> server.requests().stream().filter(r -> r.path.equals(PATH)).count() == sent + 1);
        // A failed update leaves the screen open for another try.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void customerIsCalledAndAddressShared() throws Exception {
        signIn("tok-call", "E39", "FIELDEMPLOYEE");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ViewTodaysTask screen = open("R702", CUSTOMER);

        shadowOf(screen).clickMenuItem(R.id.Call);
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the beneficiary's number, not the top-level customer's.
        assertEquals("tel:9000000003", call.getDataString());

        screen.findViewById(R.id.shareNewAddress).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Each line pairs a label with a beneficiary field, and the maps link is built from
        // Location's Lat and Long.
        assertEquals("Name : Lata Kumar\n Contact Number : 9000000003\n Address In Text: 4 Hill Street\n Address In Maps: http://maps.google.com/maps?q=loc:17.4,78.3",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void missingCustomerNumberDateAndLocationAreSaidSoAndDelegationGoesOn() throws Exception {
        signIn("tok-none", "E39", "FIELDEMPLOYEE");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // No RequestedDate, no Location and an empty beneficiary list, so the date and mobile
        // fields read N/A.
        ViewTodaysTask screen = open("R703", "\"CustomerDetails\":{\"Name\":\"Ravi Kumar\",\"MobileNumber\":\"9000000002\",\"Address\":\"12 Lake Road\",\"Beneficiaries\":[]}");
        assertEquals("N/A", text(screen, R.id.todaysTaskRequestedDateTime));
        assertEquals("N/A", text(screen, R.id.todaysTaskParentMobile));

        shadowOf(screen).clickMenuItem(R.id.Call);
        assertEquals("Mobile Number Not Found", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.shareNewAddress).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Without Location the maps line says the link is not available.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("Address In Maps: Location Link Not Available"));

        choose(screen, 2, "Stuck at another visit");
        RadioGroup choices = dialog().findViewById(R.id.DelegateRequest);
        choices.check(choices.getChildAt(0).getId());
        dialog().findViewById(R.id.next).performClick();
        Intent team = shadowOf(screen).getNextStartedActivity();
        assertEquals("R703", team.getStringExtra("RequestID"));
        // With no RequestedDate the CreatedDate extra is left out, yet the team picker still
        // opens.
        assertFalse(team.hasExtra("CreatedDate"));
    }
}

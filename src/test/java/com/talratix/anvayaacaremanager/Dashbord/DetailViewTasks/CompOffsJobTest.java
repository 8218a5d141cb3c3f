/*
 * Covers the comp-off screens: CompOffs lists own and team claims, ViewCompOffRequest shows one
 * claim and records a decision, and CompOffRequest files a new claim started from
 * ViewCompletedTask. session signs in and routes the status-options endpoint before each test.
 * List routes return rows built from the CLAIM template with a claim ID filled in. fromHome builds
 * a CompOffs Intent with Nav Home and the tab named by NavEs. tapFirst waits for a list to fill,
 * clicks its first row and returns the Intent that click started. The tests check request fields
 * and headers, the validation errors that block a request, and the screen each flow returns to.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Comp-offs: own and team claims listed, a claim opened and decided, a new claim filed. */
public class CompOffsJobTest extends AppTest {

    /**
     * String.format fills %s with a CompOffID; AliasName uses an underscore, which the row is
     * expected to show as a space (Doctor Visit).
     */
    private static final String CLAIM = "{\"CreatedPersonName\":\"Ravi Kumar\",\"AliasName\":\"Doctor_Visit\",\"ServiceDate\":1700000000,"
            + "\"CompOffID\":\"%s\",\"Status\":\"Requested\",\"WorkedHours\":\"4\"}";

    @Before
    public void session() {
        signIn("tok-co", "E21", "FIELDEMPLOYEE");
        // Option lists for own, team and updatable claims; the tests below expect spinner position
        // 1 to send Status Approved.
        server.route("GET", "/api/compoff/viewCompOffStatusDetails", null, 200, "{\"code\":\"S001\",\"ViewMyCompOffs\":[\"Requested\",\"Approved\"],"
                + "\"ViewTeamCompOffs\":[\"Requested\",\"Approved\"],\"UpdateCompOffs\":[\"Approved\",\"Rejected\"]}");
    }

    private static Intent fromHome(String navEs) {
        // Nav Home with NavEs MyCompOffs opens the screen on the own-claims list.
        return new Intent(RuntimeEnvironment.getApplication(), CompOffs.class).putExtra("Nav", "Home").putExtra("NavEs", navEs);
    }

    private static Intent tapFirst(android.app.Activity host, int listId) throws InterruptedException {
        ListView list = host.findViewById(listId);
        // The adapter is filled asynchronously, so the test waits for at least one row before
        // clicking.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // performItemClick needs a row view, so one is made from the adapter for position 0 and
        // passed with id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void myClaimIsListedAndOpened() throws Exception {
        // The match map limits this route to requests whose Type is Requested.
        server.route("POST", "/api/compoff/myCompOffRequests", Collections.singletonMap("Type", "Requested"), 200,
                "{\"code\":\"S001\",\"data\":[" + String.format(CLAIM, "CO-11") + "]}");
        CompOffs host = Robolectric.buildActivity(CompOffs.class, fromHome("MyCompOffs")).setup().get();
        Intent next = tapFirst(host, R.id.my_comp_offs_list_view);

        ListView list = host.findViewById(R.id.my_comp_offs_list_view);
        // A fresh row view from the adapter is inspected, so the check does not depend on the
        // ListView having laid out its children.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ravi Kumar", ((TextView) row.findViewById(R.id.empName)).getText().toString());
        assertEquals("Doctor Visit", ((TextView) row.findViewById(R.id.CompOffFor)).getText().toString());
        // The signed-in token is expected on the list request's x-fiftyaccess-token header.
        assertEquals("tok-co", server.last("/api/compoff/myCompOffRequests").header("x-fiftyaccess-token"));
        assertEquals(ViewCompOffRequest.class.getName(), next.getComponent().getClassName());
        assertEquals("CO-11", next.getStringExtra("CompOffID"));
        // The Nav extra tells the detail screen which list the claim came from: MyCompOffs here,
        // TeamCompOffs in the team test.
        assertEquals("MyCompOffs", next.getStringExtra("Nav"));
    }

    @Test
    public void teamClaimIsApprovedWithHoursAndNote() throws Exception {
        // The team route has no match map, so it answers any body the team tab sends.
        server.route("POST", "/api/compoff/myTeamCompOffRequests", null, 200,
                "{\"code\":\"S001\",\"data\":[" + String.format(CLAIM, "CO-12") + "]}");
        // ServiceDate is a string here, and ApprovedWorkedHours is empty until a decision is made.
        server.route("GET", "/api/compoff/viewCompOffRequest?CompOffID=CO-12", null, 200, "{\"code\":\"S001\",\"data\":{\"CompOffID\":\"CO-12\","
                + "\"CreatedPersonName\":\"Ravi Kumar\",\"ContactNumber\":\"9000000001\",\"AliasName\":\"Doctor_Visit\",\"Note\":\"Late visit\","
                + "\"WorkedHours\":\"4\",\"ApprovedWorkedHours\":\"\",\"ServiceDate\":\"1700000000\",\"Status\":\"Requested\"}}");
        server.route("PUT", "/api/compoff/updateCompoffRequest", null, 200, "{\"code\":\"S001\",\"data\":\"Comp Off Updated\"}");
        // The screen opens on own claims; selecting the team item on the bottom navigation and
        // idling switches to the team list before tapping.
        CompOffs host = Robolectric.buildActivity(CompOffs.class, fromHome("MyCompOffs")).setup().get();
        ((BottomNavigationView) host.findViewById(R.id.compOff_navigation)).setSelectedItemId(R.id.teamCompOffsTaskBar);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = tapFirst(host, R.id.my_team_comp_offs_list_view);
        assertEquals("TeamCompOffs", next.getStringExtra("Nav"));

        ViewCompOffRequest view = Robolectric.buildActivity(ViewCompOffRequest.class, next).setup().get();
        TextView status = view.findViewById(R.id.compOffStatus);
        Spinner spinner = view.findViewById(R.id.status_compoffs_spinner);
        // The status text and the spinner options load separately, so the test waits on both
        // before choosing a status.
        idleUntil(() -> status.getText().toString().equals("Requested") && spinner.getAdapter() != null);
        assertEquals("Ravi Kumar", ((TextView) view.findViewById(R.id.empName)).getText().toString());
        // WorkedHours 4 is shown with an " Hours" suffix.
        assertEquals("4 Hours", ((TextView) view.findViewById(R.id.requestedHours)).getText().toString());
        // Idling after the selection lets the spinner's selection callback run before the hours
        // and reason are typed.
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) view.findViewById(R.id.approvedWorkedHours)).setText("3");
        ((EditText) view.findViewById(R.id.approvedWorkedReason)).setText("Approved for three");
        view.findViewById(R.id.UpdateCompOffButton).performClick();
        // A shown alert means the update reply has been handled.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());

        StubServer.Request sent = server.last("/api/compoff/updateCompoffRequest");
        assertEquals("CO-12", sent.field("CompOffID"));
        assertEquals("Approved", sent.field("Status"));
        assertEquals("3", sent.field("ApprovedWorkedHours"));
        assertEquals("Approved for three", sent.field("Note"));
        // Type Update is sent with the decision; the typed reason goes as Note and the approved
        // hours as ApprovedWorkedHours.
        assertEquals("Update", sent.field("Type"));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // The alert shows the reply's data text.
        assertEquals("Comp Off Updated", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the alert returns to CompOffs.
        assertEquals(CompOffs.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void approvalWithoutHoursIsRefusedAndServerErrorIsShown() throws Exception {
        // A 500 reply whose data text the screen is expected to show in an alert.
        server.route("GET", "/api/compoff/viewCompOffRequest?CompOffID=CO-13", null, 500, "{\"code\":\"E001\",\"data\":\"Claim not readable\"}");
        // Built directly with Nav TeamCompOffs, skipping the list, to reach the decision form.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViewCompOffRequest.class).putExtra("CompOffID", "CO-13").putExtra("Nav", "TeamCompOffs");
        ViewCompOffRequest view = Robolectric.buildActivity(ViewCompOffRequest.class, open).setup().get();
        Spinner spinner = view.findViewById(R.id.status_compoffs_spinner);
        // Waits for the detail request, the spinner options and the error alert, since each
        // arrives separately.
        idleUntil(() -> server.last("/api/compoff/viewCompOffRequest") != null && spinner.getAdapter() != null
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Claim not readable", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Approval is chosen with a reason but no hours, so the error lands on the hours field and
        // the request count stays the same.
        int before = server.requests().size();
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) view.findViewById(R.id.approvedWorkedReason)).setText("No hours");
        view.findViewById(R.id.UpdateCompOffButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Required Hours", ((EditText) view.findViewById(R.id.approvedWorkedHours)).getError().toString());
        assertEquals(before, server.requests().size());
    }

    @Test
    public void claimIsFiledFromTheCompletedTask() throws Exception {
        server.route("POST", "/api/compoff/createCompOffRequest", null, 200, "{\"code\":\"S001\",\"data\":\"Comp Off Requested\"}");
        // The Request extra carries RequestID R-77, which the filed claim is expected to send.
        Intent task = new Intent(RuntimeEnvironment.getApplication(), ViewCompletedTask.class).putExtra("HideFlag", "No").putExtra("Navi", "Home")
                .putExtra("Request", "{\"RequestID\":\"R-77\",\"SubCategoryName\":\"Doctor_Visit\",\"CustRecID\":\"C-5\"}");
        ViewCompletedTask completed = Robolectric.buildActivity(ViewCompletedTask.class, task).setup().get();
        completed.findViewById(R.id.compOffRequestButton).performClick();
        // The click only records the started Intent, and CompOffRequest is built from it so the
        // form gets what the completed task passed.
        Intent next = shadowOf(completed).getNextStartedActivity();

        CompOffRequest claim = Robolectric.buildActivity(CompOffRequest.class, next).setup().get();
        // With only a reason typed, the first submit must fail on the empty hours field without
        // sending anything.
        int before = server.requests().size();
        ((EditText) claim.findViewById(R.id.workedReason)).setText("Stayed late");
        claim.findViewById(R.id.RequestCompOffButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Required Number OF Worked Hours", ((EditText) claim.findViewById(R.id.workedHours)).getError().toString());
        assertEquals(before, server.requests().size());

        ((EditText) claim.findViewById(R.id.workedHours)).setText("5");
        claim.findViewById(R.id.RequestCompOffButton).performClick();
        // An androidx AlertDialog as the latest dialog means the create reply has been shown.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        StubServer.Request sent = server.last("/api/compoff/createCompOffRequest");
        assertEquals("R-77", sent.field("RequestID"));
        assertEquals("5", sent.field("WorkedHours"));
        assertEquals("Stayed late", sent.field("Note"));
        // The claim carries the session token as its header.
        assertEquals("tok-co", sent.header("x-fiftyaccess-token"));
        androidx.appcompat.app.AlertDialog done = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog starts CompletedTaskList, which is checked by class name, with
        // EmpID E21, the employee signed in by session.
        Intent list = shadowOf(claim).getNextStartedActivity();
        assertEquals("com.talratix.anvayaacaremanager.Dashbord.CompletedTaskList", list.getComponent().getClassName());
        assertEquals("E21", list.getStringExtra("EmpID"));
    }

    @Test
    public void claimWithoutIdDoesNotShiftTheOpenedClaim() throws Exception {
        // The first row is CLAIM with its CompOffID key removed, so it has no ID; the next two
        // rows carry CO-12 and CO-13.
        server.route("POST", "/api/compoff/myCompOffRequests", Collections.singletonMap("Type", "Requested"), 200, "{\"code\":\"S001\",\"data\":["
                + CLAIM.replace("\"CompOffID\":\"%s\",", "") + "," + String.format(CLAIM, "CO-12") + "," + String.format(CLAIM, "CO-13") + "]}");
        CompOffs host = Robolectric.buildActivity(CompOffs.class, fromHome("MyCompOffs")).setup().get();
        ListView list = host.findViewById(R.id.my_comp_offs_list_view);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Clicking position 1 must open CO-12, the second row's own ID; if IDs were collected
        // while skipping the row without one, position 1 would yield CO-13 instead.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("CO-12", shadowOf(host).getNextStartedActivity().getStringExtra("CompOffID"));
    }
}

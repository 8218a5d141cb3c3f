/*
 * Tests of the escalation screens against stubbed list, detail, update, type, customer and create
 * endpoints. The @Before method signs in for every test, `fromHome` opens MyEscalations as if from
 * Home, and `tapFirst` waits for a tab's list to fill, taps its first row and returns the started
 * intent. The tests cover opening an escalation and replying, each tab loading its own endpoint,
 * raising an escalation with note validation, a refused list, same-named customers, rows missing
 * fields and the default tab.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Escalations: the four lists, one opened with its thread and a reply, a new one raised. */
public class EscalationsJobTest extends AppTest {

    /**
     * A one-row success body whose EscalationID is the argument, so the intent from a tap shows
     * which endpoint's list was shown.
     */
    private static String list(String id) {
        return "{\"code\":\"S001\",\"data\":[{\"Name\":\"Lakshmi Rao\",\"EscalationOn\":\"Care_Manager\",\"EscalatedDate\":1700000000,"
                + "\"EscalationID\":\"" + id + "\",\"Status\":\"Open\"}]}";
    }

    /**
     * Runs before each test, so every request carries token tok-es and employee E31, whose id the
     * message layouts below depend on.
     */
    @Before
    public void session() {
        signIn("tok-es", "E31", "FIELDEMPLOYEE");
    }

    private static MyEscalations fromHome() {
        // NavEs "MyEscalations" selects the first tab. Nav "Home" is what a later test expects to
        // be passed on to the create screen.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyEscalations.class).putExtra("Nav", "Home").putExtra("NavEs", "MyEscalations");
        return Robolectric.buildActivity(MyEscalations.class, i).setup().get();
    }

    private static Intent tapFirst(MyEscalations host, int listId) throws InterruptedException {
        // Lists fill asynchronously and a tab's list may not be found until it is shown, hence the
        // null checks and the wait for at least one row.
        idleUntil(() -> {
            ListView l = host.findViewById(listId);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0;
        });
        ListView l = host.findViewById(listId);
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        // Robolectric returns null here when the tap started no activity.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void myEscalationIsOpenedWithOwnMessagesAndAReplyIsSent() throws Exception {
        // The type query parameter is part of the routed path, so each tab's list needs its own
        // route.
        server.route("GET", "/api/requests/ViewEscalations?type=MyEscalations", null, 200, list("ES-1"));
        server.route("GET", "/api/requests/ViewSingleEscalation?EscalationID=ES-1", null, 200, "{\"code\":\"S001\",\"data\":{\"Name\":\"Lakshmi Rao\","
                + "\"EscalationOn\":\"Care_Manager\",\"EscalatedDate\":1700000000,\"Note\":\"Visit missed\",\"Status\":\"Open\",\"StatusTrack\":["
                + "{\"CreatedPersonID\":\"E31\",\"CreatedPersonName\":\"Asha\",\"Note\":\"Looking into it\",\"Status\":\"Open\",\"Time\":1700000100},"
                + "{\"CreatedPersonID\":\"E90\",\"CreatedPersonName\":\"Lakshmi\",\"Note\":\"Thanks\",\"Status\":\"Open\",\"Time\":1700000200}]}}");
        server.route("POST", "/api/requests/updateEscalationRequest", null, 200, "{\"code\":\"S001\",\"data\":\"Updated\"}");
        MyEscalations host = fromHome();
        Intent next = tapFirst(host, R.id.my_escalations_list_view);
        assertEquals(ViewEscalation.class.getName(), next.getComponent().getClassName());
        assertEquals("ES-1", next.getStringExtra("EscalationID"));
        assertEquals("tok-es", server.last("/api/requests/ViewEscalations").header("x-fiftyaccess-token"));

        ViewEscalation view = Robolectric.buildActivity(ViewEscalation.class, next).setup().get();
        ListView messages = view.findViewById(R.id.viewEscalationMessages);
        idleUntil(() -> messages.getAdapter() != null);
        // EscalationOn "Care_Manager" is displayed with the underscore replaced by a space.
        assertEquals("Care Manager", ((TextView) view.findViewById(R.id.viewEscalationOn)).getText().toString());
        // Row 0 was created by E31, the signed-in employee, so it uses the own-message layout. Row
        // 1, from E90, uses the other layout.
        View mine = messages.getAdapter().getView(0, null, messages);
        View theirs = messages.getAdapter().getView(1, null, messages);
        assertEquals("Looking into it", ((TextView) mine.findViewById(R.id.my_msg_textview)).getText().toString());
        assertEquals("Thanks", ((TextView) theirs.findViewById(R.id.their_msg_textview)).getText().toString());

        // The request count before the short note is compared afterwards to prove validation
        // stopped the send.
        int before = server.requests().size();
        EditText note = view.findViewById(R.id.viewEscalationNote);
        // "short" has 5 characters, under the 10-character minimum.
        note.setText("short");
        view.findViewById(R.id.viewEscalationSend).performClick();
        assertEquals("Comments should be minimum 10 Characters.", note.getError().toString());
        assertEquals(before, server.requests().size());

        note.setText("Visited today, all well");
        // The Close button sends the note with Status "Closed".
        view.findViewById(R.id.viewEscalationClose).performClick();
        // This waits for both the update request and its success toast, since the toast may lag
        // the request.
        idleUntil(() -> server.last("/api/requests/updateEscalationRequest") != null && "Escalation Updated Successfully.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        StubServer.Request sent = server.last("/api/requests/updateEscalationRequest");
        assertEquals("ES-1", sent.field("EscalationID"));
        assertEquals("Closed", sent.field("Status"));
        assertEquals("Visited today, all well", sent.field("Note"));
    }

    @Test
    public void eachOtherTabLoadsItsOwnList() throws Exception {
        server.route("GET", "/api/requests/ViewEscalations?type=MyEscalations", null, 200, list("ES-1"));
        server.route("GET", "/api/requests/ViewEscalations?type=MyAssignedEscalations", null, 200, list("ES-2"));
        server.route("GET", "/api/requests/ViewEscalations?type=MyClosedEscalations", null, 200, list("ES-3"));
        server.route("GET", "/api/requests/ViewMyTeamEscalations", null, 200, list("ES-4"));
        MyEscalations host = fromHome();
        BottomNavigationView nav = host.findViewById(R.id.navigation);
        // Parallel arrays: index t pairs a tab, its list and the NavEs it should pass on. The
        // first tab is left out because opening lands on it.
        int[] tabs = {R.id.assignedEscalationsTaskBar, R.id.closedEscalationsTaskBar, R.id.teamEscalationsTaskBar};
        int[] lists = {R.id.ass_escalations_list_view, R.id.closed_escalations_list_view, R.id.mtass_escalations_list_view};
        String[] navEs = {"AssignedEscalations", "ClosedEscalations", "TeamEscalations"};
        for (int t = 0; t < tabs.length; t++) {
            nav.setSelectedItemId(tabs[t]);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = tapFirst(host, lists[t]);
            // t = 0 gives ES-2 (assigned), t = 1 gives ES-3 (closed) and t = 2 gives ES-4 (team),
            // matching the routes above.
            assertEquals("ES-" + (t + 2), next.getStringExtra("EscalationID"));
            assertEquals(navEs[t], next.getStringExtra("NavEs"));
        }
    }

    @Test
    public void escalationOnACustomerIsRaisedAndHomeFollowsNav() throws Exception {
        server.route("GET", "/api/requests/ViewEscalations?type=MyEscalations", null, 200, list("ES-1"));
        server.route("POST", "/api/fieldemployee/viewAssignedCustomers", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"Name\":\"Meera Iyer\",\"CustRecID\":\"CR-9\"}]}");
        // Types are read from the CareManger key. Each spinner holds one more entry than its data
        // (3 for two types, 2 for one customer), so selection 1 is the first real item: "Customer"
        // and CR-9.
        server.route("GET", "/api/requests/ViewEscalationTypes", null, 200, "{\"code\":\"S001\",\"CareManger\":[\"Customer\",\"Vendor\"]}");
        server.route("POST", "/api/requests/createEscalationRequest", null, 200, "{\"code\":\"S001\",\"data\":\"Created\"}");
        MyEscalations host = fromHome();
        // The add_reminder menu item starts CreateEscalations and carries Nav "Home" forward.
        shadowOf(host).clickMenuItem(R.id.add_reminder);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("Home", next.getStringExtra("Nav"));

        CreateEscalations create = Robolectric.buildActivity(CreateEscalations.class, next).setup().get();
        Spinner types = create.findViewById(R.id.emp_escalation_spinner);
        Spinner customers = create.findViewById(R.id.emp_cust_spinner);
        idleUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3
                && customers.getAdapter() != null && customers.getAdapter().getCount() == 2);
        int before = server.requests().size();
        types.setSelection(1);
        customers.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        EditText note = create.findViewById(R.id.emp_escalation_free_edittext);
        // "too short" has 9 characters, one under the minimum, so no request is sent.
        note.setText("too short");
        create.findViewById(R.id.emp_escalation_submit).performClick();
        assertEquals("Comments should be minimum 10 Characters.", note.getError().toString());
        assertEquals(before, server.requests().size());

        note.setText("Family asks for a new care manager");
        create.findViewById(R.id.emp_escalation_submit).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        StubServer.Request sent = server.last("/api/requests/createEscalationRequest");
        assertEquals("Customer", sent.field("EscalationOn"));
        assertEquals("CR-9", sent.field("CustRecID"));
        assertEquals("Family asks for a new care manager", sent.field("Note"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyEscalations.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());

        // The Home menu item in the create screen starts Home.
        shadowOf(create).clickMenuItem(R.id.Home);
        Intent home = shadowOf(create).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void serverRefusalOfTheListIsShown() throws Exception {
        server.route("GET", "/api/requests/ViewEscalations?type=MyEscalations", null, 200, "{\"code\":\"E005\",\"data\":\"No escalations yet\"}");
        fromHome();
        idleUntil(() -> "No escalations yet".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void sameNamedCustomersKeepTheirOwnCustRecID() throws Exception {
        // Two customers share a name, and selection 1 must send CR-9, the first row's id, not
        // CR-10.
        server.route("POST", "/api/fieldemployee/viewAssignedCustomers", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"Name\":\"Meera Iyer\",\"CustRecID\":\"CR-9\"},{\"Name\":\"Meera Iyer\",\"CustRecID\":\"CR-10\"}]}");
        server.route("GET", "/api/requests/ViewEscalationTypes", null, 200, "{\"code\":\"S001\",\"CareManger\":[\"Customer\",\"Vendor\"]}");
        server.route("POST", "/api/requests/createEscalationRequest", null, 200, "{\"code\":\"S001\",\"data\":\"Created\"}");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CreateEscalations.class).putExtra("EsFrom", "EsFrom").putExtra("Nav", "Home");
        CreateEscalations create = Robolectric.buildActivity(CreateEscalations.class, i).setup().get();
        Spinner types = create.findViewById(R.id.emp_escalation_spinner);
        Spinner customers = create.findViewById(R.id.emp_cust_spinner);
        // Three entries: the two same-named customers plus the extra leading entry.
        idleUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3
                && customers.getAdapter() != null && customers.getAdapter().getCount() == 3);
        types.setSelection(1);
        customers.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) create.findViewById(R.id.emp_escalation_free_edittext)).setText("Family asks for a new care manager");
        create.findViewById(R.id.emp_escalation_submit).performClick();
        idleUntil(() -> server.last("/api/requests/createEscalationRequest") != null);
        assertEquals("CR-9", server.last("/api/requests/createEscalationRequest").field("CustRecID"));
    }

    @Test
    public void rowWithoutIdOrNameStaysInStepOnEveryTab() throws Exception {
        // The first row has no EscalationID and the second has no Name, so both gaps are exercised
        // in one list on every tab.
        String two = "{\"code\":\"S001\",\"data\":[{\"Name\":\"Lakshmi Rao\",\"EscalationOn\":\"Care_Manager\",\"EscalatedDate\":1700000000,\"Status\":\"Open\"},"
                + "{\"EscalationOn\":\"Care_Manager\",\"EscalatedDate\":1700000000,\"EscalationID\":\"ES-2\",\"Status\":\"Open\"}]}";
        for (String p : new String[]{"/api/requests/ViewEscalations?type=MyEscalations", "/api/requests/ViewEscalations?type=MyAssignedEscalations",
                "/api/requests/ViewEscalations?type=MyClosedEscalations", "/api/requests/ViewMyTeamEscalations"}) server.route("GET", p, null, 200, two);
        MyEscalations host = fromHome();
        BottomNavigationView nav = host.findViewById(R.id.navigation);
        // tabs[0] is never selected: at t == 0 the first tab is already showing.
        int[] tabs = {0, R.id.assignedEscalationsTaskBar, R.id.closedEscalationsTaskBar, R.id.teamEscalationsTaskBar};
        int[] lists = {R.id.my_escalations_list_view, R.id.ass_escalations_list_view, R.id.closed_escalations_list_view, R.id.mtass_escalations_list_view};
        for (int t = 0; t < tabs.length; t++) {
            if (t > 0) {
                nav.setSelectedItemId(tabs[t]);
                shadowOf(Looper.getMainLooper()).idle();
            }
            int id = lists[t];
            idleUntil(() -> {
                ListView l = host.findViewById(id);
                return l != null && l.getAdapter() != null && l.getAdapter().getCount() == 2;
            });
            ListView l = host.findViewById(id);
            View row = l.getAdapter().getView(1, null, l);
            // A row with no Name shows "Not Found". The tab index in each message identifies which
            // tab failed.
            assertEquals("tab " + t, "Not Found", ((TextView) row.findViewById(R.id.EscalatedName)).getText().toString());
            l.performItemClick(row, 1, 1);
            Intent next = shadowOf(host).getNextStartedActivity();
            assertNotNull("tab " + t, next);
            // Tapping row 1 must give ES-2, its own id, even though the row above it has none.
            assertEquals("tab " + t, "ES-2", next.getStringExtra("EscalationID"));
        }
    }

    @Test
    public void openedWithoutNavEsShowsTheFirstTab() throws Exception {
        server.route("GET", "/api/requests/ViewEscalations?type=MyEscalations", null, 200, list("ES-1"));
        // Without NavEs the screen still titles itself "My Escalations" and loads the first tab's
        // list.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyEscalations.class).putExtra("Nav", "Home");
        MyEscalations host = Robolectric.buildActivity(MyEscalations.class, i).setup().get();
        assertEquals("My Escalations", host.getTitle().toString());
        assertEquals("ES-1", tapFirst(host, R.id.my_escalations_list_view).getStringExtra("EscalationID"));
    }
}

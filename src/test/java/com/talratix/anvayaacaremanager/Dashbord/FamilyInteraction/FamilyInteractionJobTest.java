/*
 * Tests the family interaction screen, reached from the reminders customer list. It checks that
 * the screen loads the customer and status list, that it calls a person through a URL the server
 * returns, and that it saves an interaction or refuses to. The open helper registers the profile
 * and status routes on the shared server before building the activity, because the screen fetches
 * both at start. Each test signs in with its own token so the token header on each request can be
 * matched. Alerts are read from the latest dialog.
 */
package com.talratix.anvayaacaremanager.Dashbord.FamilyInteraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Spinner;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.RemindersJobTest;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Family interactions (Reminders with Type FamilyInterActions): customer and statuses loaded, a person called, the interaction saved; the save's checks. */
public class FamilyInteractionJobTest extends AppTest {

    /**
     * Taps the customer in the reminders list filtered to the FamilyInterActions type. It returns
     * the started screen once its status spinner is filled.
     */
    private KaleyraCallInteraction open(String custRecID) throws InterruptedException {
        Intent next = RemindersJobTest.tapCustomer(RemindersJobTest.openCustomers("FamilyInterActions", custRecID), custRecID);
        assertEquals(KaleyraCallInteraction.class.getName(), next.getComponent().getClassName());
        Map<String, String> match = new HashMap<>();
        match.put("CustRecID", custRecID);
        // The viewuser answer is matched on CustRecID. It carries one beneficiary, so the people
        // list gets the customer plus that beneficiary, two rows in all.
        server.route("POST", "/api/users/viewuser", match, 200,
                "{\"code\":\"S001\",\"data\":{\"customer\":{\"Name\":\"Meena Rao\",\"CustRecID\":\"" + custRecID + "\",\"PackageDetails\":{\"ServiceAreaID\":\"SA7\",\"PackageExpiryDate\":1893456000},"
                        + "\"Beneficiaries\":[{\"Name\":\"Lakshmi\",\"CustID\":\"B71\"}]},"
                        + "\"subscription\":{\"subscribed\":\"true\",\"packagesubscribed\":\"true\",\"piriorpaymentflag\":\"false\",\"type\":\"package\",\"data\":\"x\"}}}");
        server.route("GET", "/api/feedbackdispositions/viewAllfeedbackdispositions", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"StatusKey\":\"Reached\",\"StatusID\":\"ST1\"},{\"StatusKey\":\"Not Reachable\",\"StatusID\":\"ST2\"}]}");
        KaleyraCallInteraction screen = Robolectric.buildActivity(KaleyraCallInteraction.class, next).setup().get();
        Spinner status = screen.findViewById(R.id.statusID);
        // The status spinner holds three entries for the two dispositions. Index 0 is an extra
        // entry, so setSelection(2) later selects ST2.
        idleUntil(() -> status.getAdapter() != null && status.getAdapter().getCount() == 3);
        return screen;
    }

    /** The latest alert of either kind, as the screen shows them. */
    private static String alertText() {
        // Returns null when there is no dialog, or when the latest one is neither alert type, such
        // as a progress dialog, so idleUntil keeps waiting.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof android.app.AlertDialog) return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        if (d instanceof androidx.appcompat.app.AlertDialog) return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
        return null;
    }

    private static void tapPerson(KaleyraCallInteraction screen, int position) {
        ListView people = screen.findViewById(R.id.kaleyra_list_view);
        // Builds a fresh row view for the position and clicks it with the position as its id, so
        // no layout pass is needed.
        people.performItemClick(people.getAdapter().getView(position, null, people), position, position);
    }

    @Test
    public void personCalledThroughTheServersUrlAndInteractionSaved() throws Exception {
        // Reports an active, connected Wi-Fi network to any code that queries ConnectivityManager.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        signIn("tok-fam1", "E71", "FIELDEMPLOYEE");
        KaleyraCallInteraction screen = open("CR-71");
        ListView people = screen.findViewById(R.id.kaleyra_list_view);
        assertEquals(2, people.getAdapter().getCount());
        // Row 1 is the beneficiary, and the screen shows its name with a leading space. Row 0 is
        // the customer itself, as the refusal test shows.
        assertEquals(" Lakshmi", ((TextView) people.getAdapter().getView(1, null, people).findViewById(R.id.name_label)).getText().toString());

        Map<String, String> callee = new HashMap<>();
        callee.put("CustID", "B71");
        // The answer's data is a call URL that points back at the test server. The screen's
        // follow-up GET therefore lands on the click2call route below.
        server.route("POST", "/api/kaleyra/getCallapi", callee, 200, "{\"code\":\"S001\",\"data\":\"${url}/kaleyra/click2call?to=B71\"}");
        server.route("GET", "/kaleyra/click2call", null, 200, "{\"status\":\"queued\"}");
        tapPerson(screen, 1);
        idleUntil(() -> server.last("/kaleyra/click2call") != null);
        StubServer.Request call = server.last("/api/kaleyra/getCallapi");
        assertEquals("CR-71", call.field("CustRecID"));
        assertEquals("tok-fam1", call.header("x-fiftyaccess-token"));
        assertEquals("to=B71", server.last("/kaleyra/click2call").query);
        // The token goes only to the app's own API. The request to the returned call URL carries
        // no token header.
        assertNull(server.last("/kaleyra/click2call").header("x-fiftyaccess-token"));

        ((Spinner) screen.findViewById(R.id.SpokeWithWhom)).setSelection(2);
        ((Spinner) screen.findViewById(R.id.statusID)).setSelection(2);
        ((EditText) screen.findViewById(R.id.FollowUpDateTime)).setText("20-01-2027");
        ((EditText) screen.findViewById(R.id.message)).setText("Spoke about the next visit");
        server.route("POST", "/api/EmployeeInteractionFamily/createCMCusExperience", null, 200, "{\"code\":\"S001\",\"data\":\"Saved\"}");
        screen.findViewById(R.id.save).performClick();
        // The success text is compared exactly, including its spelling.
        idleUntil(() -> "Message Recorded Sucessfully.".equals(alertText()));
        // Index 2 of SpokeWithWhom sends the beneficiary's name, and index 2 of statusID sends
        // ST2. ServiceAreaID comes from the customer's PackageDetails.
        JSONObject sent = new JSONObject(server.last("/api/EmployeeInteractionFamily/createCMCusExperience").body);
        assertEquals("CR-71", sent.getString("CustRecID"));
        assertEquals("Lakshmi", sent.getString("SpokeWithWhom"));
        assertEquals("ST2", sent.getString("StatusID"));
        assertEquals("SA7", sent.getString("ServiceAreaID"));
        assertEquals("20-01-2027", sent.getString("FollowUpDateTime"));
        assertEquals("Spoke about the next visit", sent.getString("Message"));
    }

    @Test
    public void callRefusedByTheServerIsShownAndNoCallUrlRequested() throws Exception {
        signIn("tok-fam3", "E73", "FIELDEMPLOYEE");
        KaleyraCallInteraction screen = open("CR-61");
        Map<String, String> callee = new HashMap<>();
        // Position 0 is the customer, so the call request is matched on the CustRecID itself as
        // CustID.
        callee.put("CustID", "CR-61");
        server.route("POST", "/api/kaleyra/getCallapi", callee, 200, "{\"code\":\"E001\",\"data\":\"Number not registered\"}");
        int calls = server.requests().size();
        tapPerson(screen, 0);
        // The screen shows the server's refusal text with a period added.
        idleUntil(() -> "Number not registered.".equals(alertText()));
        // Exactly one request, the getCallapi call, follows the tap. No call URL is fetched.
        assertEquals(calls + 1, server.requests().size());
    }

    @Test
    public void missingMessageIsRefusedAndNothingSent() throws Exception {
        signIn("tok-fam2", "E72", "FIELDEMPLOYEE");
        KaleyraCallInteraction screen = open("CR-72");
        // SpokeWithWhom has three entries: one extra entry, the customer and the beneficiary.
        assertEquals(3, ((Spinner) screen.findViewById(R.id.SpokeWithWhom)).getAdapter().getCount());
        ((Spinner) screen.findViewById(R.id.SpokeWithWhom)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.statusID)).setSelection(1);
        ((EditText) screen.findViewById(R.id.FollowUpDateTime)).setText("20-01-2027");
        int before = server.requests().size();
        screen.findViewById(R.id.save).performClick();
        // Drains the main looper so any work the click posted has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Message Required", ((EditText) screen.findViewById(R.id.message)).getError().toString());
        // The empty message sets a field error, and the request count stays unchanged, so nothing
        // was sent.
        assertEquals(before, server.requests().size());
    }
}

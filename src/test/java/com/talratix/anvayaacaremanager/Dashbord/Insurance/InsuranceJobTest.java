/*
 * Runs the MyLeads screen in Insurance mode under Robolectric against routes on the shared test
 * server. It checks how the status spinner and the two date fields become the body of the
 * leads-list request, and how tapping a listed lead starts InsuranceQuestionaries. Every test
 * signs in with its own token and registers its routes before building the activity, because the
 * screen loads constants and a first list as soon as it is set up. Replies arrive asynchronously,
 * so each step waits with idleUntil on a visible result or a recorded request.
 */
package com.talratix.anvayaacaremanager.Dashbord.Insurance;

import static com.talratix.anvayaacaremanager.Dashbord.Dementia.DementiaJobTest.layOut;
import static com.talratix.anvayaacaremanager.Dashbord.Dementia.DementiaJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Insurance leads: the list by status and dates, a lead continued in its questionnaire. */
public class InsuranceJobTest extends AppTest {

    /**
     * One lead in Lead_Created status; its SponsorID, CustomerID and InsuranceCategoryID are
     * expected to travel on as CustRecID, CustID and the next-question request's
     * InsuranceCategoryID.
     */
    private static final String LEAD = "{\"InsuranceID\":\"IN7\",\"Status\":\"Lead_Created\",\"InsuranceDetails\":{\"InsuranceCategory\":\"Health\","
            + "\"InsuranceCategoryID\":\"IC2\"},\"CustomerDetails\":{\"SponsorID\":\"S10\",\"CustomerID\":\"B11\",\"Name\":\"Kamala Iyer\","
            + "\"ContactNumber\":\"9000000001\",\"City\":\"Pune\",\"Relation\":\"Mother\",\"ProfileImage\":\"NA\"}}";

    @Test
    public void leadFoundByStatusAndDatesContinuesItsQuestionnaire() throws Exception {
        signIn("tok-in", "E51", "FIELDEMPLOYEE");
        onWifi();
        // Two statuses become three spinner rows once the hint row is added, so position 2, the
        // last, is Lead_Created, the status the dated route below matches.
        server.route("GET", "/api/fieldemployee/getRequiredConstants", null, 200,
                "{\"code\":\"S001\",\"data\":{\"InsuranceStatus\":[\"All\",\"Lead_Created\"]}}");
        // Catch-all reply, an empty list, for the first load and for any search that does not
        // match the dated route.
        server.route("POST", "/api/insurance/getLeadsList", null, 200, "{\"code\":\"S001\",\"data\":[]}");
        Map<String, String> byDates = new HashMap<>();
        byDates.put("Status", "Lead_Created");
        byDates.put("StartDate", "01-03-2024");
        byDates.put("EndDate", "31-03-2024");
        // Answers only when Status, StartDate and EndDate all equal these values, so a list of one
        // after the search proves all three were sent as chosen.
        server.route("POST", "/api/insurance/getLeadsList", byDates, 200, "{\"code\":\"S001\",\"data\":[" + LEAD + "]}");
        server.route("POST", "/api/insurance/getNextQuestionnaireDetails", null, 200,
                "{\"code\":\"S001\",\"data\":{\"InsuranceID\":\"IN7\",\"QuestionID\":\"QN1\",\"Question\":\"Any surgery?\"}}");

        MyLeads leads = Robolectric.buildActivity(MyLeads.class, new Intent().putExtra("Type", "Insurance")).setup().get();
        Spinner status = leads.findViewById(R.id.settled_spinner);
        // Selecting before the constants reply fills the adapter would leave no row 2 to choose.
        idleUntil(() -> status.getAdapter() != null && status.getAdapter().getCount() == 3);
        status.setSelection(2);
        // Lets the selection listener run before the dates are typed and the search is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) leads.findViewById(R.id.fundsStartDate)).setText("01-03-2024");
        ((EditText) leads.findViewById(R.id.fundsEndDate)).setText("31-03-2024");
        leads.findViewById(R.id.funds_Date_Search).performClick();
        RecyclerView list = leads.findViewById(R.id.rv_insurance_leads_list);
        // The list fills only after the dated reply is handled, so the count is polled.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        // Lays the RecyclerView out so row 0 exists as a child view to read and click.
        layOut(list);
        assertTrue(text(list.getChildAt(0)).contains("Kamala Iyer"));

        list.getChildAt(0).findViewById(R.id.insuranceRowLayout).performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the started intent, since
        // getNextStartedActivity removes it and a second call would return null.
        idleUntil(() -> (next[0] = shadowOf(leads).getNextStartedActivity()) != null);
        assertEquals(InsuranceQuestionaries.class.getName(), next[0].getComponent().getClassName());
        assertEquals("S10", next[0].getStringExtra("CustRecID"));
        assertEquals("B11", next[0].getStringExtra("CustID"));
        assertEquals("Any surgery?", new JSONObject(next[0].getStringExtra("Response")).getString("Question"));
        // The category ID comes from the tapped lead's InsuranceDetails, not from anything on
        // screen.
        assertEquals("IC2", server.last("/api/insurance/getNextQuestionnaireDetails").field("InsuranceCategoryID"));
    }

    /**
     * With the spinner left on its hint row, a date search still goes out, with an empty Status.
     */
    @Test
    public void dateSearchOnTheStatusHintSendsNoStatus() throws Exception {
        signIn("tok-in3", "E53", "FIELDEMPLOYEE");
        onWifi();
        server.route("GET", "/api/fieldemployee/getRequiredConstants", null, 200,
                "{\"code\":\"S001\",\"data\":{\"InsuranceStatus\":[\"All\",\"Lead_Created\"]}}");
        server.route("POST", "/api/insurance/getLeadsList", null, 200, "{\"code\":\"S001\",\"data\":[]}");
        MyLeads leads = Robolectric.buildActivity(MyLeads.class, new Intent().putExtra("Type", "Insurance")).setup().get();
        // This screen's own first load, from the spinner's hint row.
        idleUntil(() -> server.last("/api/insurance/getLeadsList") != null
                && "tok-in3".equals(server.last("/api/insurance/getLeadsList").header("x-fiftyaccess-token")));

        ((EditText) leads.findViewById(R.id.fundsStartDate)).setText("01-04-2024");
        ((EditText) leads.findViewById(R.id.fundsEndDate)).setText("30-04-2024");
        leads.findViewById(R.id.funds_Date_Search).performClick();
        // Polls until the latest list request is the date search rather than the first load.
        idleUntil(() -> "01-04-2024".equals(server.last("/api/insurance/getLeadsList").field("StartDate")));
        assertEquals("", server.last("/api/insurance/getLeadsList").field("Status"));
    }

    /**
     * Each missing date is flagged on its own field, start first, and no list request is sent.
     */
    @Test
    public void dateSearchNeedsBothDatesAndSendsNothingWithoutThem() throws Exception {
        signIn("tok-in2", "E52", "FIELDEMPLOYEE");
        server.route("GET", "/api/fieldemployee/getRequiredConstants", null, 200, "{\"code\":\"S001\",\"data\":{\"InsuranceStatus\":[\"All\"]}}");
        server.route("POST", "/api/insurance/getLeadsList", null, 200, "{\"code\":\"S001\",\"data\":[]}");
        MyLeads leads = Robolectric.buildActivity(MyLeads.class, new Intent().putExtra("Type", "Insurance")).setup().get();
        // This screen's own first load, not an earlier test's.
        idleUntil(() -> server.last("/api/insurance/getLeadsList") != null
                && "tok-in2".equals(server.last("/api/insurance/getLeadsList").header("x-fiftyaccess-token")));
        // Kept by identity: assertSame at the end fails if any newer leads-list request was
        // recorded.
        StubServer.Request before = server.last("/api/insurance/getLeadsList");
        EditText start = leads.findViewById(R.id.fundsStartDate), end = leads.findViewById(R.id.fundsEndDate);

        leads.findViewById(R.id.funds_Date_Search).performClick();
        assertEquals("Select Start Date", start.getError().toString());
        start.setText("01-03-2024");
        leads.findViewById(R.id.funds_Date_Search).performClick();
        // With a start date now present, the end date is the one flagged.
        assertEquals("Select End Date", end.getError().toString());
        // Drains posted work so a request queued by either click would be recorded before the
        // identity check.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, server.last("/api/insurance/getLeadsList"));
    }
}

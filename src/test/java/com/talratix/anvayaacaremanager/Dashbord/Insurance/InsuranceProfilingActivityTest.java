/*
 * Builds InsuranceProfilingActivity, the form that creates an insurance lead, either with no
 * extras or with a CustRecID that makes it load a member's details and offer beneficiary tiles.
 * Tests register the insurance-types and member routes, pick the type at the last adapter
 * position, fill or tap fields, and then read what createLeadDetails received. Save refuses with
 * an alert or a field error, sending nothing, while the type, the beneficiary or a required field
 * is missing. After a successful save, the confirmation alert's positive button starts
 * InsuranceQuestionaries with the beneficiary's CustID and the server's reply.
 */
package com.talratix.anvayaacaremanager.Dashbord.Insurance;

import static com.talratix.anvayaacaremanager.Dashbord.Dementia.DementiaJobTest.latestAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.RemindersJobTest;
import com.talratix.anvayaacaremanager.R;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A new lead, without a customer (the Reminders 'new lead' button) or for a customer's beneficiary: type chosen, details checked and sent. */
public class InsuranceProfilingActivityTest extends AppTest {

    /**
     * Without extras there is no member to load, so every detail is typed by hand.
     */
    @Test
    public void standaloneLeadIsCheckedAndSent() throws Exception {
        signIn("tok-ip", "E81", "FIELDEMPLOYEE");
        onWifi();
        server.route("GET", "/api/insurancemaster/getInsuranceTypes", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"AliasName\":\"Health\",\"InsuranceTypeID\":\"IT1\",\"Name\":\"Health Insurance\"}]}");
        server.route("POST", "/api/insurance/createLeadDetails", null, 200, "{\"code\":\"S001\",\"data\":{}}");
        InsuranceProfilingActivity lead = Robolectric.buildActivity(InsuranceProfilingActivity.class).setup().get();
        android.widget.AdapterView<?> types = lead.findViewById(R.id.insuranceTypeView);
        idleUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0);
        // Counted after the types fetch, so only requests caused by the save clicks would raise
        // it.
        int before = server.requests().size();
        lead.findViewById(R.id.saveInsuranceLead).performClick();
        // With nothing chosen, the missing type is refused by alert before any field error.
        assertEquals("Select Insurance Type", latestAlert());

        // The last adapter position is the one type the server returned, whatever rows come before
        // it.
        int health = types.getAdapter().getCount() - 1;
        // performItemClick fires the item-click listener with a real row view, as a tap would.
        types.performItemClick(types.getAdapter().getView(health, null, types), health, health);
        set(lead, R.id.insurerName, "Kamala Iyer");
        set(lead, R.id.phoneNumber, "9000000001");
        lead.findViewById(R.id.saveInsuranceLead).performClick();
        // Name and phone alone are not enough; the missing date of birth is flagged on its own
        // field.
        assertEquals("Date Of Birth Required", ((TextView) lead.findViewById(R.id.dob)).getError().toString());
        // The total request count is unchanged, so neither refused save reached the server.
        assertEquals(before, server.requests().size());

        ((TextView) lead.findViewById(R.id.dob)).setText("12-05-1950");
        set(lead, R.id.age, "74");
        set(lead, R.id.address, "12 Hill Road");
        set(lead, R.id.city, "Pune");
        set(lead, R.id.state, "Maharashtra");
        set(lead, R.id.country, "India");
        set(lead, R.id.pinCode, "411001");
        lead.findViewById(R.id.saveInsuranceLead).performClick();
        // Sending is asynchronous, so the test waits for the request to be recorded.
        idleUntil(() -> server.last("/api/insurance/createLeadDetails") != null);
        StubServer.Request sent = server.last("/api/insurance/createLeadDetails");
        assertEquals("Kamala Iyer", sent.field("Name"));
        assertEquals("411001", sent.field("PinCode"));
        // IT1 is the chosen type's InsuranceTypeID, sent under the key InsuranceCategoryID.
        assertEquals("IT1", sent.field("InsuranceCategoryID"));
    }

    /**
     * Reaches the form through the Reminders customer list in Insurance mode, then checks that a
     * beneficiary is required and that its details fill the form and reach the request.
     */
    @Test
    public void leadForACustomersBeneficiaryIsSentAndItsQuestionnaireOpens() throws Exception {
        signIn("tok-ip2", "E82", "FIELDEMPLOYEE");
        onWifi();
        member(41, true);
        // Answers only requests whose CustID is B41, so the confirmation alert awaited below also
        // proves which CustID was sent.
        server.route("POST", "/api/insurance/createLeadDetails", RemindersJobTest.match("CustID", "B41"), 200,
                "{\"code\":\"S001\",\"data\":{\"InsuranceID\":\"IN9\",\"InsuranceCategoryID\":\"IT1\"}}");
        // The helpers shared from RemindersJobTest hand back the intent the customer tap started;
        // the form is built from it, so it gets exactly those extras.
        Intent next = RemindersJobTest.tapCustomer(RemindersJobTest.openCustomers("Insurance", "CR-41"), "CR-41");
        assertEquals(InsuranceProfilingActivity.class.getName(), next.getComponent().getClassName());
        InsuranceProfilingActivity lead = Robolectric.buildActivity(InsuranceProfilingActivity.class, next).setup().get();
        AdapterView<?> types = lead.findViewById(R.id.insuranceTypeView);
        idleUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0);
        AdapterView<?> people = lead.findViewById(R.id.beneficiaryView);
        // One beneficiary gives three tiles when the member has SponsorRequest set, against two
        // without it in the third test; tapping position 1 here fills the beneficiary.
        assertEquals(3, people.getAdapter().getCount());

        int health = types.getAdapter().getCount() - 1;
        types.performItemClick(types.getAdapter().getView(health, null, types), health, health);
        // Held by identity, so assertSame shows the refused save added no request.
        Object before = server.last("/api/insurance/createLeadDetails");
        lead.findViewById(R.id.saveInsuranceLead).performClick();
        assertEquals("Select Beneficiary", latestAlert());
        assertSame(before, server.last("/api/insurance/createLeadDetails"));

        // Tapping the beneficiary tile copies its name, pincode and date of birth into the form,
        // as the checks below show.
        people.performItemClick(people.getAdapter().getView(1, null, people), 1, 1);
        assertEquals("Kamala Iyer", ((EditText) lead.findViewById(R.id.insurerName)).getText().toString());
        set(lead, R.id.country, "India");
        lead.findViewById(R.id.saveInsuranceLead).performClick();
        // The alert text is matched exactly as the screen spells it.
        idleUntil(() -> "Insurence Profiling completed click on continue to questionaries".equals(latestAlert()));
        StubServer.Request sent = server.last("/api/insurance/createLeadDetails");
        // CustRecID comes from the intent, while PinCode and DateOfBirth come from the beneficiary
        // rather than from the member, whose values differ.
        assertEquals("CR-41", sent.field("CustRecID"));
        assertEquals("411001", sent.field("PinCode"));
        assertEquals("12-05-1950", sent.field("DateOfBirth"));
        // The member details were fetched with this test's token.
        assertEquals("tok-ip2", server.last("/api/users/viewregistereduserdetails").header("x-fiftyaccess-token"));

        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the start caused by the positive click is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent questions = shadowOf(lead).getNextStartedActivity();
        assertEquals(InsuranceQuestionaries.class.getName(), questions.getComponent().getClassName());
        assertEquals("B41", questions.getStringExtra("CustID"));
        // Response holds the createLeadDetails data, so its InsuranceID reaches the questionnaire.
        assertEquals("IN9", new JSONObject(questions.getStringExtra("Response")).getString("InsuranceID"));
    }

    /**
     * Without SponsorRequest the beneficiary is the first of two tiles, and tapping it fills the
     * form.
     */
    @Test
    public void firstTileWithoutTheCustomerEntryFillsTheFirstBeneficiary() throws Exception {
        signIn("tok-ip3", "E83", "FIELDEMPLOYEE");
        onWifi();
        member(43, false);
        // Built straight from a CustRecID extra, without going through the customer list.
        InsuranceProfilingActivity lead = Robolectric.buildActivity(InsuranceProfilingActivity.class,
                new Intent().putExtra("CustRecID", "CR-43")).setup().get();
        AdapterView<?> people = lead.findViewById(R.id.beneficiaryView);
        idleUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2);

        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        assertEquals("Kamala Iyer", ((EditText) lead.findViewById(R.id.insurerName)).getText().toString());
        // 411001 is the beneficiary's pincode; the member's is 411002.
        assertEquals("411001", ((EditText) lead.findViewById(R.id.pinCode)).getText().toString());
    }

    /**
     * Editing the filled-in name changes the Name sent but not the CustID, which stays the tapped
     * beneficiary's.
     */
    @Test
    public void editedNameKeepsTheTappedBeneficiarysId() throws Exception {
        signIn("tok-ip4", "E84", "FIELDEMPLOYEE");
        onWifi();
        member(44, true);
        server.route("POST", "/api/insurance/createLeadDetails", RemindersJobTest.match("CustID", "B44"), 200,
                "{\"code\":\"S001\",\"data\":{\"InsuranceID\":\"IN10\",\"InsuranceCategoryID\":\"IT1\"}}");
        InsuranceProfilingActivity lead = Robolectric.buildActivity(InsuranceProfilingActivity.class,
                new Intent().putExtra("CustRecID", "CR-44")).setup().get();
        AdapterView<?> types = lead.findViewById(R.id.insuranceTypeView);
        idleUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0);
        int health = types.getAdapter().getCount() - 1;
        types.performItemClick(types.getAdapter().getView(health, null, types), health, health);
        AdapterView<?> people = lead.findViewById(R.id.beneficiaryView);
        // Position 1 is the beneficiary because SponsorRequest is set.
        people.performItemClick(people.getAdapter().getView(1, null, people), 1, 1);
        set(lead, R.id.insurerName, "Kamala S Iyer");
        set(lead, R.id.country, "India");
        lead.findViewById(R.id.saveInsuranceLead).performClick();
        idleUntil(() -> "Insurence Profiling completed click on continue to questionaries".equals(latestAlert()));
        // The route matches only B44, so the alert wait above already required this CustID.
        assertEquals("B44", server.last("/api/insurance/createLeadDetails").field("CustID"));
        assertEquals("Kamala S Iyer", server.last("/api/insurance/createLeadDetails").field("Name"));

        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The questionnaire is also opened for the tapped beneficiary.
        assertEquals("B44", shadowOf(lead).getNextStartedActivity().getStringExtra("CustID"));
    }

    /** The member CR-n as the server gives it (asking for a sponsor or not), with one beneficiary Bn, and the one insurance type. */
    private static void member(int n, boolean sponsorRequest) {
        // Only requests with CustRecID CR-n get this reply. The member's Pincode and DOB differ
        // from the beneficiary's, so a test can tell which one was copied, and neither record has
        // a Country key.
        server.route("POST", "/api/users/viewregistereduserdetails", RemindersJobTest.match("CustRecID", "CR-" + n), 200,
                "{\"code\":\"S001\",\"data\":{\"Name\":\"Meena Rao\",\"CustRecID\":\"CR-" + n + "\"," + (sponsorRequest ? "\"SponsorRequest\":true," : "")
                        + "\"MobileNumber\":\"90000000" + n + "\",\"EmailID\":\"meena@example.com\",\"Age\":\"45\",\"Address\":\"4 Lake View\",\"City\":\"Pune\","
                        + "\"State\":\"Maharashtra\",\"Pincode\":\"411002\",\"DOB\":\"01-02-1980\",\"Beneficiaries\":[{\"Name\":\"Kamala Iyer\",\"CustID\":\"B" + n + "\","
                        + "\"BeneficiaryProfileImageURL\":\"\",\"MobileNumber\":\"90000000" + (n + 1) + "\",\"EmailID\":\"kamala@example.com\",\"Age\":\"74\","
                        + "\"Address\":\"12 Hill Road\",\"City\":\"Pune\",\"State\":\"Maharashtra\",\"Pincode\":\"411001\",\"DOB\":\"12-05-1950\"}]}}");
        // Registered with no match, so every types request gets this one type.
        server.route("GET", "/api/insurancemaster/getInsuranceTypes", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"AliasName\":\"Health\",\"InsuranceTypeID\":\"IT1\",\"Name\":\"Health Insurance\"}]}");
    }

    /**
     * Casts to EditText, so an id that names any other view type throws ClassCastException.
     */
    private static void set(InsuranceProfilingActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}

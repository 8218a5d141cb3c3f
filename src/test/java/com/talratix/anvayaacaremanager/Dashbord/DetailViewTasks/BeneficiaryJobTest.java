/*
 * Tests the beneficiary screen that is reached from the Reminders customer list with Type
 * AddBeneficiary. open routes viewuser for one CustRecID, uses RemindersJobTest's helpers to list
 * customers and tap that one, and builds ViewBeneficiary from the resulting Intent. It then waits
 * until the served beneficiary's name is loaded. One test edits the mobile number and checks the
 * updateBeneficiary body and token header. The other checks that a short mobile, and then a short
 * address, are refused without any request being sent.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.Reminders;
import com.talratix.anvayaacaremanager.R;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Beneficiaries (Reminders with Type AddBeneficiary): the grid and form loaded, edited and saved. */
public class BeneficiaryJobTest extends AppTest {

    /**
     * Builds the one-entry match map that ties the viewuser route to a single CustRecID.
     */
    private static Map<String, String> match(String key, String value) {
        Map<String, String> m = new HashMap<>();
        m.put(key, value);
        return m;
    }

    private ViewBeneficiary open(String custRecID) throws InterruptedException {
        // The response holds one customer with one beneficiary (B51), so the grid is expected to
        // hold a single item.
        server.route("POST", "/api/users/viewuser", match("CustRecID", custRecID), 200,
                "{\"code\":\"S001\",\"data\":{\"customer\":{\"Name\":\"Meena Rao\",\"WhatsappGroupName\":\"Rao family\",\"Beneficiaries\":[{\"CustID\":\"B51\",\"Name\":\"Lakshmi Rao\","
                        + "\"BeneficiaryProfileImageURL\":\"\",\"Age\":\"72\",\"DOB\":\"01-01-1954\",\"EmailID\":\"lakshmi@example.com\",\"MobileNumber\":\"9000000051\","
                        + "\"Gender\":\"Female\",\"Address\":\"12 Temple Street, Mysuru\",\"LandMark\":\"Near park\",\"Status\":\"Active\"}]}}}");
        // The Intent comes from tapping the customer in the Reminders list rather than being built
        // by hand, so the screen receives whatever extras that list passes.
        Intent[] next = {com.talratix.anvayaacaremanager.Dashbord.RemindersJobTest.tapCustomer(
                com.talratix.anvayaacaremanager.Dashbord.RemindersJobTest.openCustomers("AddBeneficiary", custRecID), custRecID)};
        assertEquals(ViewBeneficiary.class.getName(), next[0].getComponent().getClassName());
        ViewBeneficiary screen = Robolectric.buildActivity(ViewBeneficiary.class, next[0]).setup().get();
        EditText name = screen.findViewById(R.id.Ben_Name);
        // The name field fills asynchronously from viewuser, so the test waits for the served
        // name.
        idleUntil(() -> name.getText().toString().equals("Lakshmi Rao"));
        return screen;
    }

    @Test
    public void beneficiaryEditedAndSaved() throws Exception {
        signIn("tok-ben", "E51", "FIELDEMPLOYEE");
        ViewBeneficiary screen = open("CR-51");
        assertEquals(1, ((GridView) screen.findViewById(R.id.ViewBeneficiariesDetails)).getAdapter().getCount());
        screen.findViewById(R.id.cust_edit).performClick();
        ((EditText) screen.findViewById(R.id.Ben_Mobile)).setText("9000000099");
        // This success reply uses code U001, not the S001 used by the other routes.
        server.route("POST", "/api/users/updateBeneficiary", null, 200, "{\"code\":\"U001\",\"data\":\"Updated\"}");
        screen.findViewById(R.id.Update_Ben_Details).performClick();
        idleUntil(() -> server.last("/api/users/updateBeneficiary") != null);

        // The body pairs the edited number with the served CustID and Status, unchanged, and with
        // the CustRecID the screen was opened with.
        JSONObject sent = new JSONObject(server.last("/api/users/updateBeneficiary").body);
        assertEquals("9000000099", sent.getString("MobileNumber"));
        assertEquals("B51", sent.getString("CustID"));
        assertEquals("CR-51", sent.getString("CustRecID"));
        assertEquals("Active", sent.getString("Status"));
        // The token given to signIn is expected as the x-fiftyaccess-token header.
        assertEquals("tok-ben", server.last("/api/users/updateBeneficiary").header("x-fiftyaccess-token"));
    }

    @Test
    public void shortMobileOrAddressIsRefusedAndNothingSent() throws Exception {
        signIn("tok-ben2", "E52", "FIELDEMPLOYEE");
        ViewBeneficiary screen = open("CR-51");
        screen.findViewById(R.id.cust_edit).performClick();
        int before = server.requests().size();
        EditText mobile = screen.findViewById(R.id.Ben_Mobile);
        // Five digits are refused; the number is then set to ten digits so that only the address
        // is invalid on the next click.
        mobile.setText("90000");
        screen.findViewById(R.id.Update_Ben_Details).performClick();
        assertEquals("Enter Valid Number", mobile.getError().toString());
        mobile.setText("9000000052");
        EditText address = screen.findViewById(R.id.Ben_Address);
        // Five characters fall below the 10-to-200 range stated in the error message.
        address.setText("Short");
        screen.findViewById(R.id.Update_Ben_Details).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Between 10 to 200 alphanumeric characters", address.getError().toString());
        // Neither refused click added a request to the server's log.
        assertEquals(before, server.requests().size());
    }
}

/*
 * One test of emergency plans. Tapping a customer in the Emergency-type list opens
 * ViewEmergencyPlans, and viewuser returns two beneficiaries. A plan route per beneficiary id then
 * shows which one was requested: the first beneficiary's plan loads without a tap, and tapping the
 * second loads Gopal's. The last plan request's PlanType and token are then checked.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.Reminders;
import com.talratix.anvayaacaremanager.R;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Emergency plans (Reminders with Type Emergency): the beneficiaries, then the chosen one's plan. */
public class EmergencyPlansJobTest extends AppTest {

    private static Map<String, String> match(String key, String value) {
        Map<String, String> m = new HashMap<>();
        m.put(key, value);
        return m;
    }

    /**
     * A success body with one plan whose Name becomes the heading "<Name> Plan".
     */
    private static String plan(String custId, String name) {
        return "{\"code\":\"S001\",\"data\":[{\"CustID\":\"" + custId + "\",\"Name\":\"" + name + "\"}]}";
    }

    @Test
    public void chosenBeneficiarysPlanShown() throws Exception {
        signIn("tok-eme", "E41", "FIELDEMPLOYEE");
        Intent[] next = {com.talratix.anvayaacaremanager.Dashbord.RemindersJobTest.tapCustomer(
                com.talratix.anvayaacaremanager.Dashbord.RemindersJobTest.openCustomers("Emergency", "CR-41"), "CR-41")};
        assertEquals(ViewEmergencyPlans.class.getName(), next[0].getComponent().getClassName());

        server.route("POST", "/api/users/viewuser", match("CustRecID", "CR-41"), 200,
                "{\"code\":\"S001\",\"data\":{\"customer\":{\"Name\":\"Meena Rao\",\"Beneficiaries\":["
                        + "{\"CustID\":\"B1\",\"Name\":\"Lakshmi\",\"BeneficiaryProfileImageURL\":\"\"},{\"CustID\":\"B2\",\"Name\":\"Gopal\",\"BeneficiaryProfileImageURL\":\"\"}]},"
                        + "\"subscription\":{\"subscribed\":\"true\",\"packagesubscribed\":\"true\",\"piriorpaymentflag\":\"false\",\"type\":\"package\",\"data\":\"x\"}}}");
        // The plan request carries the beneficiary's CustID (B1, B2) as CustRecID, not the
        // customer's CR-41, so each beneficiary gets its own route and heading.
        server.route("POST", "/api/emergencyhealthplan/viewEmergencyHealthPlans", match("CustRecID", "B1"), 200, plan("B1", "Lakshmi"));
        server.route("POST", "/api/emergencyhealthplan/viewEmergencyHealthPlans", match("CustRecID", "B2"), 200, plan("B2", "Gopal"));
        ViewEmergencyPlans plans = Robolectric.buildActivity(ViewEmergencyPlans.class, next[0]).setup().get();
        TextView head = plans.findViewById(R.id.eme_name_head);
        // The first beneficiary's plan is loaded without any tap.
        idleUntil(() -> head.getText().toString().equals("Lakshmi Plan"));

        GridView beneficiaries = plans.findViewById(R.id.eme_listView);
        assertEquals(2, beneficiaries.getAdapter().getCount());
        // Position 1 is Gopal (B2), the second beneficiary in the viewuser reply.
        beneficiaries.performItemClick(beneficiaries.getAdapter().getView(1, null, beneficiaries), 1, 1);
        idleUntil(() -> head.getText().toString().equals("Gopal Plan"));
        // server.last gives the most recent plan request, the one sent for Gopal after the tap.
        JSONObject sent = new JSONObject(server.last("/api/emergencyhealthplan/viewEmergencyHealthPlans").body);
        assertEquals("Emergency", sent.getString("PlanType"));
        assertEquals("tok-eme", server.last("/api/emergencyhealthplan/viewEmergencyHealthPlans").header("x-fiftyaccess-token"));
    }
}

/*
 * Drives the health-profile stepper from an intent carrying a chosen beneficiary, against stub
 * routes for the registered details, the health-profile schedule and the profile save. The helpers
 * find stepper views by position: the first child is the "Step n of 9" title and the last child is
 * the bar of buttons, found by their text. Steps 1 and 2 are checked in order, because a step
 * saves only when Next passes its validation. The assertions compare fields of the last request
 * the stub server received.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The health-profile stepper: each step loads what it shows, refuses to move on an invalid form, saves and moves on a valid one. */
public class HealthProfileStepperTest extends AppTest {

    /**
     * Scans the stepper's last child, the button bar, for a button with this exact label, casting
     * each child to Button; with no match the test fails with "no" and the label, for example "no
     * Next".
     */
    private static Button button(ViewGroup stepper, String text) {
        ViewGroup bar = (ViewGroup) stepper.getChildAt(stepper.getChildCount() - 1);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((Button) bar.getChildAt(i)).getText().toString().equals(text)) return (Button) bar.getChildAt(i);
        }
        throw new AssertionError("no " + text);
    }

    /**
     * The stepper's first child holds the title, which the test matches by prefix, such as "Step 1
     * of 9".
     */
    private static String title(ViewGroup stepper) {
        return ((TextView) stepper.getChildAt(0)).getText().toString();
    }

    /**
     * Sets a field's text directly; this is what the step's validation reads when Next is pressed.
     */
    private static void type(CustomerHealthProfiling screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void walksBeneficiaryAndAdditionalDetailsBlockingOnInvalidSteps() throws Exception {
        signIn("tok-hp", "E31", "FIELDEMPLOYEE");
        server.route("POST", "/api/users/viewregistereduserdetails", null, 200, "{\"code\":\"S001\",\"data\":{"
                + "\"BeneficiaryAnniversary\":\"1984-02-11\",\"HomePhoneNumber\":\"0802345678\",\"Beneficiaries\":[{\"CustID\":\"CB7\","
                + "\"Name\":\"Mohan Rao\",\"MobileNumber\":\"9876543210\",\"DOB\":\"1950-03-01\",\"Age\":\"75\",\"BloodGroup\":\"B+\","
                + "\"PastProfession\":\"Teacher\",\"LanguagePreference\":\"Kannada\",\"EmailID\":\"mohan@example.org\"}],"
                + "\"AdditionalDetails\":[{\"CustID\":\"CB7\",\"IsRentedHouse\":\"No\",\"IsAnyVehicle\":\"Car\"}]}}");
        server.route("POST", "/api/healthprofileschedule/GetHealthProfileSchedule", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"CustID\":\"CB7\",\"LivingFloor\":\"2\",\"Height\":\"165\","
                + "\"PreferedFamilyPhysician\":{\"Name\":\"Dr Iyer\",\"ClinicName\":\"Care Clinic\",\"ContactNumber\":\"9811111111\"}}]}");
        Map<String, String> beneficiary = new HashMap<>();
        beneficiary.put("Type", "Beneficiary");
        // The save route is registered once per Type value: Beneficiary for the step 1 save here
        // and HealthPlan for the step 2 save below, both with the same reply.
        server.route("POST", "/api/healthprofileschedule/UpdateMemberProfiling", beneficiary, 200, "{\"code\":\"S001\",\"data\":\"Saved\"}");
        Map<String, String> plan = new HashMap<>();
        plan.put("Type", "HealthPlan");
        server.route("POST", "/api/healthprofileschedule/UpdateMemberProfiling", plan, 200, "{\"code\":\"S001\",\"data\":\"Saved\"}");

        // the extras SponsorsDetails puts when a beneficiary is chosen
        Intent intent = new Intent().putExtra("CustRecID", "CR7").putExtra("CustID", "CB7").putExtra("ScheduleID", "SC7")
                .putExtra("BenLength", 1).putExtra("PlanExpiryDate", "2027-06-30").putExtra("Type", "Create").putExtra("Navi", "Home")
                .putExtra("Beneficiaries", "{\"CustID\":\"CB7\",\"Name\":\"Mohan Rao\"}");
        // setup() takes the activity through create, start and resume with the intent above, so
        // the registered details start loading before the first wait.
        CustomerHealthProfiling screen = Robolectric.buildActivity(CustomerHealthProfiling.class, intent).setup().get();
        ViewGroup stepper = screen.findViewById(R.id.stepperLayout);
        EditText name = screen.findViewById(R.id.HpBeneficiaryName);
        // The name comes from the registered-details reply, so waiting for it means the phone
        // number from CB7's Beneficiaries entry and the vehicle from AdditionalDetails are filled
        // before they are read.
        idleUntil(() -> name.getText().toString().equals("Mohan Rao"));
        assertEquals("9876543210", ((EditText) screen.findViewById(R.id.HpBeneficiaryPhoneNumber)).getText().toString());
        assertEquals("Car", ((EditText) screen.findViewById(R.id.BeneficiaryVehicle)).getText().toString());

        // step 1: the address is missing, so Next stays and sends nothing
        int before = server.requests().size();
        // The request count taken just before is compared after idling, so a save sent by this
        // press would make the counts differ.
        button(stepper, "Next").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The error text together with the unchanged title shows that validation refused the
        // press.
        assertEquals("Beneficiary House No Required.", ((EditText) screen.findViewById(R.id.hpben_house_no)).getError().toString());
        assertTrue(title(stepper).startsWith("Step 1 of 9"));
        assertEquals(before, server.requests().size());

        // With all six address fields filled, step 1 passes: the save is sent and the title moves
        // on.
        type(screen, R.id.hpben_house_no, "12A");
        type(screen, R.id.hpben_street_no, "Gandhi Nagar");
        type(screen, R.id.hpben_Landmark, "Near temple");
        type(screen, R.id.hpben_city, "Mysuru");
        type(screen, R.id.hpben_state, "KA");
        type(screen, R.id.hpben_pin_code, "570001");
        button(stepper, "Next").performClick();
        idleUntil(() -> title(stepper).startsWith("Step 2 of 9"));
        // server.last returns the most recent request to this path, here the Beneficiary save from
        // step 1.
        StubServer.Request saved = server.last("/api/healthprofileschedule/UpdateMemberProfiling");
        assertEquals("CB7", saved.field("CustID"));
        assertEquals("Mohan Rao", saved.field("Name"));
        assertEquals("B+", saved.field("BloodGroup"));
        // BenificiarysAddress is sent as a JSON array inside a string field, and its first entry
        // holds the typed address.
        JSONObject address = new JSONArray(saved.field("BenificiarysAddress")).getJSONObject(0);
        // House number 12A lands in StreetAddress, followed by city Mysuru and pin 570001, giving
        // "12A Mysuru 570001".
        assertEquals("12A Mysuru 570001", address.getString("StreetAddress") + " " + address.getString("City") + " " + address.getString("PinCode"));

        // step 2: loaded from the schedule; insurance said yes without a number, then weight missing
        EditText floor = screen.findViewById(R.id.BeneficiaryLivingFloor);
        // Step 2 fills from the schedule reply, so a floor value of 2 shows that load has finished
        // before the physician name is read.
        idleUntil(() -> floor.getText().toString().equals("2"));
        assertEquals("Dr Iyer", ((EditText) screen.findViewById(R.id.PhysicianName)).getText().toString());
        // Answering Yes for insurance makes the insurance number required, so the next press is
        // refused on that field.
        screen.findViewById(R.id.InsuranceYes).performClick();
        button(stepper, "Next").performClick();
        assertEquals("Insurance Number Required", ((EditText) screen.findViewById(R.id.BeneficiaryInsuranceNumber)).getError().toString());
        type(screen, R.id.BeneficiaryInsuranceNumber, "POL-5521");
        button(stepper, "Next").performClick();
        // With the number typed, the check moves on to weight, which the schedule reply never
        // supplied, so this press is refused too.
        assertEquals("Beneficiary Weight Required", ((EditText) screen.findViewById(R.id.BeneficiaryWeight)).getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(title(stepper).startsWith("Step 2 of 9"));
        // The last save is still the step 1 Beneficiary one, so neither refused press sent a
        // HealthPlan save.
        assertEquals("Beneficiary", server.last("/api/healthprofileschedule/UpdateMemberProfiling").field("Type"));

        type(screen, R.id.BeneficiaryWeight, "68");
        button(stepper, "Next").performClick();
        idleUntil(() -> title(stepper).startsWith("Step 3 of 9"));
        StubServer.Request plan2 = server.last("/api/healthprofileschedule/UpdateMemberProfiling");
        // With the weight typed, the step saves with Type HealthPlan under the intent's ScheduleID
        // SC7, sending the typed weight 68 next to the loaded height 165.
        assertEquals("HealthPlan", plan2.field("Type"));
        assertEquals("SC7", plan2.field("ScheduleID"));
        assertEquals("68", plan2.field("Weight"));
        assertEquals("165", plan2.field("Height"));
        // The physician from the schedule reply is sent as a JSON object inside a string field.
        assertEquals("Care Clinic", new JSONObject(plan2.field("PreferedFamilyPhysician")).getString("ClinicName"));
    }
}

package com.talratix.anvayaacaremanager.Dashbord.Insurance;

import static com.talratix.anvayaacaremanager.Dashbord.Dementia.DementiaJobTest.latestAlert;
import static com.talratix.anvayaacaremanager.Dashbord.Dementia.UpdateAndUploadActivityDetailsTest.onWifi;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A new lead without a customer (the Reminders 'new lead' button): type chosen, details checked and sent. */
public class InsuranceProfilingActivityTest extends AppTest {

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
        int before = server.requests().size();
        lead.findViewById(R.id.saveInsuranceLead).performClick();
        assertEquals("Select Insurance Type", latestAlert());

        int health = types.getAdapter().getCount() - 1;
        types.performItemClick(types.getAdapter().getView(health, null, types), health, health);
        set(lead, R.id.insurerName, "Kamala Iyer");
        set(lead, R.id.phoneNumber, "9000000001");
        lead.findViewById(R.id.saveInsuranceLead).performClick();
        assertEquals("Date Of Birth Required", ((TextView) lead.findViewById(R.id.dob)).getError().toString());
        assertEquals(before, server.requests().size());

        ((TextView) lead.findViewById(R.id.dob)).setText("12-05-1950");
        set(lead, R.id.age, "74");
        set(lead, R.id.address, "12 Hill Road");
        set(lead, R.id.city, "Pune");
        set(lead, R.id.state, "Maharashtra");
        set(lead, R.id.country, "India");
        set(lead, R.id.pinCode, "411001");
        lead.findViewById(R.id.saveInsuranceLead).performClick();
        idleUntil(() -> server.last("/api/insurance/createLeadDetails") != null);
        StubServer.Request sent = server.last("/api/insurance/createLeadDetails");
        assertEquals("Kamala Iyer", sent.field("Name"));
        assertEquals("411001", sent.field("PinCode"));
        assertEquals("IT1", sent.field("InsuranceCategoryID"));
    }

    private static void set(InsuranceProfilingActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}

/*
 * Single test of the office request form. Each Save click with one field still empty sets an error
 * on that field and sends nothing. Once purpose, description and date are all present, the test
 * checks the posted body and that answering the confirmation dialog starts Home.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.R;
import org.junit.Test;
import org.robolectric.Robolectric;

/** An office request: purpose, description and date checked, createOrganizationRequest sent, Home reopened. */
public class CreateOfficeRequestTest extends AppTest {

    @Test
    public void officeRequestIsCheckedSentAndHomeReopened() throws Exception {
        signIn("tok-office", "E41", "FIELDEMPLOYEE");
        server.route("POST", "/api/requests/createOrganizationRequest", null, 200, "{\"code\":\"S001\",\"data\":\"Request Created\"}");
        CreateOfficeRequest screen = Robolectric.buildActivity(CreateOfficeRequest.class).setup().get();

        screen.findViewById(R.id.createOfficeRequest).performClick();
        assertEquals("Please Write Purpose Name", ((EditText) screen.findViewById(R.id.purposeName)).getError().toString());
        ((EditText) screen.findViewById(R.id.purposeName)).setText("Bank visit");
        screen.findViewById(R.id.createOfficeRequest).performClick();
        assertEquals("Please Write Purpose Description", ((EditText) screen.findViewById(R.id.PurposeDescription)).getError().toString());
        ((EditText) screen.findViewById(R.id.PurposeDescription)).setText("Deposit the cheques");
        screen.findViewById(R.id.createOfficeRequest).performClick();
        // The date field is a TextView, not an EditText, yet it carries the same kind of error.
        assertEquals("Please Select Date And Time", ((TextView) screen.findViewById(R.id.OfficeRequestDateTime)).getError().toString());
        // No createOrganizationRequest call has been recorded after three refused saves.
        assertNull(server.last("/api/requests/createOrganizationRequest"));

        ((TextView) screen.findViewById(R.id.OfficeRequestDateTime)).setText("2026-12-18 10:30");
        screen.findViewById(R.id.createOfficeRequest).performClick();
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof AlertDialog);
        var sent = server.last("/api/requests/createOrganizationRequest");
        // The purpose is sent upper-cased as AliasName, and FieldEmployeeID is E41, the signed-in
        // employee.
        assertEquals("BANK VISIT", sent.field("AliasName"));
        assertEquals("Office", sent.field("CategoryName"));
        assertEquals("E41", sent.field("FieldEmployeeID"));
        assertEquals("Deposit the cheques", sent.field("Note"));
        assertEquals("2026-12-18 10:30", sent.field("RequestedDate"));
        // Home is only expected after the success dialog has been answered.
        ServiceRequestJobTest.yes();
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.talratix.anvayaacaremanager.Dashbord.FamilyInteraction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.RemindersJobTest;
import com.talratix.anvayaacaremanager.R;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Family interactions (Reminders with Type FamilyInterActions): customer and statuses loaded; the save's checks. */
public class FamilyInteractionJobTest extends AppTest {

    private KaleyraCallInteraction open(String custRecID) throws InterruptedException {
        Intent next = RemindersJobTest.tapCustomer(RemindersJobTest.openCustomers("FamilyInterActions", custRecID), custRecID);
        assertEquals(KaleyraCallInteraction.class.getName(), next.getComponent().getClassName());
        Map<String, String> match = new HashMap<>();
        match.put("CustRecID", custRecID);
        server.route("POST", "/api/users/viewuser", match, 200,
                "{\"code\":\"S001\",\"data\":{\"customer\":{\"Name\":\"Meena Rao\",\"CustRecID\":\"" + custRecID + "\",\"PackageDetails\":{\"ServiceAreaID\":\"SA7\",\"PackageExpiryDate\":1893456000},"
                        + "\"Beneficiaries\":[{\"Name\":\"Lakshmi\",\"CustID\":\"B71\"}]},"
                        + "\"subscription\":{\"subscribed\":\"true\",\"packagesubscribed\":\"true\",\"piriorpaymentflag\":\"false\",\"type\":\"package\",\"data\":\"x\"}}}");
        server.route("GET", "/api/feedbackdispositions/viewAllfeedbackdispositions", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"StatusKey\":\"Reached\",\"StatusID\":\"ST1\"},{\"StatusKey\":\"Not Reachable\",\"StatusID\":\"ST2\"}]}");
        KaleyraCallInteraction screen = Robolectric.buildActivity(KaleyraCallInteraction.class, next).setup().get();
        Spinner status = screen.findViewById(R.id.statusID);
        idleUntil(() -> status.getAdapter() != null && status.getAdapter().getCount() == 3);
        return screen;
    }

    @Test
    public void missingMessageIsRefusedAndNothingSent() throws Exception {
        signIn("tok-fam2", "E72", "FIELDEMPLOYEE");
        KaleyraCallInteraction screen = open("CR-72");
        assertEquals(3, ((Spinner) screen.findViewById(R.id.SpokeWithWhom)).getAdapter().getCount());
        ((Spinner) screen.findViewById(R.id.SpokeWithWhom)).setSelection(1);
        ((Spinner) screen.findViewById(R.id.statusID)).setSelection(1);
        ((EditText) screen.findViewById(R.id.FollowUpDateTime)).setText("20-01-2027");
        int before = server.requests().size();
        screen.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Message Required", ((EditText) screen.findViewById(R.id.message)).getError().toString());
        assertEquals(before, server.requests().size());
    }
}

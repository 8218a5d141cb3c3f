package com.talratix.anvayaacaremanager.Dashbord.Dementia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewCustomerWiseServices;
import com.talratix.anvayaacaremanager.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Dementia programme: started with its extra Msg, Members and Checklist tabs. */
public class DementiaJobTest extends AppTest {

    private Dementia open(String msg) {
        return Robolectric.buildActivity(Dementia.class, new Intent().putExtra("Msg", msg)).setup().get();
    }

    private static void members(int status, String body) {
        server.route("GET", "/api/dementiaSchedule/getDementiacareplanMembers", null, status, body);
    }

    private static ListView list(Dementia dementia) {
        return dementia.findViewById(R.id.newTaskList);
    }

    @Test
    public void memberTapOpensTheServicesOfASubscribedCustomer() throws Exception {
        signIn("tok-dm", "E21", "FIELDEMPLOYEE");
        members(200, "{\"code\":\"S001\",\"data\":[{\"CustomerDetails\":{\"Name\":\"Lata Rao\",\"CustRecID\":\"C71\",\"SponsorProfileImageURL\":\"NA\"},"
                + "\"ServiceAreaID\":\"SA3\",\"AliasName\":\"Gold Care\",\"PackageExpiryDate\":1700000000}]}");
        server.route("POST", "/api/subscriptionvalidation/validatesubscription", null, 200,
                "{\"code\":\"SB00\",\"data\":{\"subscribed\":\"true\",\"packagesubscribed\":\"true\",\"piriorpaymentflag\":\"true\"}}");
        Dementia dementia = open("Members");
        idleUntil(() -> list(dementia).getAdapter() != null);
        ListView list = list(dementia);
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertTrue(text(row).contains("Lata Rao"));

        list.performItemClick(row, 0, 0);
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(dementia).getNextStartedActivity()) != null);
        assertEquals(ViewCustomerWiseServices.class.getName(), next[0].getComponent().getClassName());
        assertEquals("C71", next[0].getStringExtra("CustReqID"));
        assertEquals("SA3", next[0].getStringExtra("ServiceAreaID"));
        assertEquals("Renewal", next[0].getStringExtra("Renewal"));
        assertEquals("C71", server.last("/api/subscriptionvalidation/validatesubscription").field("CustRecID"));
        assertEquals("tok-dm", server.last("/api/dementiaSchedule/getDementiacareplanMembers").header("x-fiftyaccess-token"));
    }

    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) b.append(text(g.getChildAt(i))).append('|');
        }
        return b.toString();
    }
}

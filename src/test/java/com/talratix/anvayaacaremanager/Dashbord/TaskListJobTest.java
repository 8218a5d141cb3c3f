package com.talratix.anvayaacaremanager.Dashbord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.app.AlertDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewTodaysTask;
import com.talratix.anvayaacaremanager.R;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The care manager's task lists: open tasks from viewFieldEmployeeTasks, accept, tap routes by type and status. */
public class TaskListJobTest extends AppTest {

    static final String CUSTOMER = "\"CustomerDetails\":{\"Name\":\"Ravi Kumar\",\"Beneficiaries\":[{\"CustID\":\"C2\",\"Name\":\"Lata Kumar\"}]}";

    static String task(String id, String status) {
        return "{\"Type\":\"Service\",\"RequestID\":\"" + id + "\",\"CustRecID\":\"CR1\",\"CustID\":\"C2\",\"Status\":\"" + status
                + "\",\"AliasName\":\"Home_Visit\",\"CategoryName\":\"Health Care\",\"ScheduledDateTime\":\"1700000000\"," + CUSTOMER + "}";
    }

    private ViewRequestHandling open(String msg) {
        Intent intent = new Intent().putExtra("Msg", msg);
        return Robolectric.buildActivity(ViewRequestHandling.class, intent.setClassName("com.talratix.anvayaacaremanager", ViewRequestHandling.class.getName())).setup().get();
    }

    @Test
    public void openTasksAreListedAcceptedAndOpened() throws Exception {
        signIn("tok-list", "E21", "FIELDEMPLOYEE");
        server.route("POST", "/api/fieldemployee/viewFieldEmployeeTasks", null, 200,
                "{\"code\":\"S001\",\"data\":[" + task("R100", "Assigned") + "," + task("R101", "Accepted") + "]}");
        server.route("POST", "/api/requests/updateRequestStatus", null, 200, "{\"code\":\"S001\",\"data\":\"Updated\"}");
        ViewRequestHandling screen = open("Todays Tasks");
        ListView list = screen.findViewById(R.id.newTaskList);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        assertEquals("tok-list", server.last("/api/fieldemployee/viewFieldEmployeeTasks").header("x-fiftyaccess-token"));
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ravi Kumar", ((TextView) row.findViewById(R.id.NewCustName)).getText().toString());
        assertEquals("Beneficiary : Lata Kumar", ((TextView) row.findViewById(R.id.NewBenName)).getText().toString());
        assertEquals("Home Visit", ((TextView) row.findViewById(R.id.NewRequestedType)).getText().toString());

        row.findViewById(R.id.accept_assigned_request).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> server.last("/api/requests/updateRequestStatus") != null);
        assertEquals("R100", server.last("/api/requests/updateRequestStatus").field("RequestID"));
        assertEquals("Accepted", server.last("/api/requests/updateRequestStatus").field("Status"));
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewTodaysTask.class.getName(), next.getComponent().getClassName());
        assertEquals("R101", next.getStringExtra("RequestID"));
        assertNotNull(next.getStringExtra("Request"));
    }
}

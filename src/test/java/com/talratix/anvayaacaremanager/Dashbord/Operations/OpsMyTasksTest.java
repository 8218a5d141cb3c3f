/*
 * Robolectric tests of OpsMyTasks, opened with the extras the Operations drawer passes and fed a
 * stubbed task list. The first test checks that tapping a row starts the screen its WorkStatus
 * names, with the IDs that screen needs. The second checks that a task without a scheduled time
 * gets no row, and that a tap still opens the task shown in that row.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.CMIntroduction;
import com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.HealthCheckUp;
import com.talratix.anvayaacaremanager.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Own tasks from the Operations drawer: member-profiling tasks routed by status as NewTask routes them. */
public class OpsMyTasksTest extends AppTest {

    @Test
    public void memberProfilingTasksOpenTheStepTheirStatusNames() throws Exception {
        // The token must reach the task-list request; the employee ID and the "Operations" source
        // also go in as intent extras below.
        signIn("tok-own", "E41", "operationalmanager");
        // Both tasks share the same Type and differ in WorkStatus, so the routing under test is by
        // status alone; ScheduledDateTime is in epoch seconds.
        server.route("POST", "/api/fieldemployee/viewFieldEmployeeTasks", null, 200, "{\"code\":\"S001\",\"data\":["
                + "{\"Type\":\"Member Profiling\",\"WorkStatus\":\"EMR_Skipped\",\"ScheduleID\":\"SCH1\",\"CustRecID\":\"CR5\",\"ScheduledDateTime\":\"1700000000\"},"
                + "{\"Type\":\"Member Profiling\",\"WorkStatus\":\"CM_Introduction_Completed\",\"ScheduleID\":\"SCH2\",\"CustRecID\":\"CR6\",\"ScheduledDateTime\":\"1700003600\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpsMyTasks.class);
        intent.putExtra("EmpID", "E41");
        intent.putExtra("Navi", "Operations");
        OpsMyTasks tasks = Robolectric.buildActivity(OpsMyTasks.class, intent).setup().get();
        ListView list = tasks.findViewById(R.id.ops_todaysTaskList);
        // Waits for the adapter to hold both tasks, since the list fills only after the stubbed
        // reply.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("tok-own", server.last("/api/fieldemployee/viewFieldEmployeeTasks").header("x-fiftyaccess-token"));

        list.performItemClick(null, 0, 0);
        Intent introduction = shadowOf(tasks).getNextStartedActivity();
        assertEquals(CMIntroduction.class.getName(), introduction.getComponent().getClassName());
        assertEquals("SCH1", introduction.getStringExtra("ScheduleID"));
        // EMR_Skipped leads to CMIntroduction in "Create" mode, with the schedule ID and the raw
        // status passed through.
        assertEquals("Create", introduction.getStringExtra("Type"));
        assertEquals("EMR_Skipped", introduction.getStringExtra("Status"));

        list.performItemClick(null, 1, 0);
        Intent checkUp = shadowOf(tasks).getNextStartedActivity();
        // CM_Introduction_Completed goes on to HealthCheckUp, which gets the customer record ID
        // instead of the schedule ID.
        assertEquals(HealthCheckUp.class.getName(), checkUp.getComponent().getClassName());
        assertEquals("CR6", checkUp.getStringExtra("CustRecID"));
        assertEquals("CM_Introduction_Completed", checkUp.getStringExtra("Status"));
    }

    @Test
    public void aTapOpensTheTaskOfItsRowWhenAnEarlierItemHasNoRow() throws Exception {
        signIn("tok-own", "E41", "operationalmanager");
        // The first task lacks ScheduledDateTime and the second carries EMR_Uploaded.
        server.route("POST", "/api/fieldemployee/viewFieldEmployeeTasks", null, 200, "{\"code\":\"S001\",\"data\":["
                + "{\"Type\":\"Member Profiling\",\"WorkStatus\":\"EMR_Skipped\",\"ScheduleID\":\"SCH1\",\"CustRecID\":\"CR5\"},"
                + "{\"Type\":\"Member Profiling\",\"WorkStatus\":\"EMR_Uploaded\",\"ScheduleID\":\"SCH2\",\"CustRecID\":\"CR6\",\"ScheduledDateTime\":\"1700003600\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpsMyTasks.class);
        intent.putExtra("EmpID", "E41");
        intent.putExtra("Navi", "Operations");
        OpsMyTasks tasks = Robolectric.buildActivity(OpsMyTasks.class, intent).setup().get();
        ListView list = tasks.findViewById(R.id.ops_todaysTaskList);
        // Only one row appears, so the task without a time is left out of the adapter.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // Position 0 is the only row; expecting SCH2 shows the tap is matched to the shown task,
        // not to index 0 of the raw reply, which is SCH1.
        list.performItemClick(null, 0, 0);
        Intent introduction = shadowOf(tasks).getNextStartedActivity();
        assertEquals(CMIntroduction.class.getName(), introduction.getComponent().getClassName());
        assertEquals("SCH2", introduction.getStringExtra("ScheduleID"));
        // EMR_Uploaded also routes to CMIntroduction.
        assertEquals("EMR_Uploaded", introduction.getStringExtra("Status"));
    }
}

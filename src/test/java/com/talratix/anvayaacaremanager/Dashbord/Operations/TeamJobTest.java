/*
 * Drives the My Team flow across four screens. ReportingCareManagersList loads the members
 * reporting to the employee id given as its EmpID extra, and a row's count labels start
 * TodaysTasksList or ProcessingTasksList for that member. A task row then starts
 * ViewRequestDetails. Each test stubs POST endpoints on the shared server and builds each screen
 * from the intent the previous one started. It waits for the list adapter to fill, then checks the
 * request that was sent and the extras passed on. Two tests give records with missing fields and
 * check that a click still reaches the record it belongs to.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** My Team: the members reporting to the employee with their counts, a member's today's tasks, a task's details. */
public class TeamJobTest extends AppTest {

    @Test
    public void teamMemberTodaysTaskOpensItsDetails() throws Exception {
        signIn("tok-team", "E41", "operationalmanager").setUserName("Kiran Das");
        // The member's todaytasks and processingtasks values, 2 and 1, come back in the row labels
        // as "New Tasks 2" and "Processing Tasks 1". The member's id, E77, differs from the
        // manager's E41, so later checks show whose id travels onward.
        server.route("POST", "/api/operations/ReportingManagersList", null, 200, "{\"code\":\"S001\",\"data\":{\"MyTeamMembers\":[{\"FirstName\":\"Meera\","
                + "\"LastName\":\"Iyer\",\"EmployeeID\":\"E77\",\"ContactNumber\":\"9000000001\",\"WorkStatus\":\"Check-In\",\"Role\":\"FIELDEMPLOYEE\","
                + "\"TaskCount\":{\"todaytasks\":\"2\",\"processingtasks\":\"1\",\"completedtasks\":\"4\"}}]}}");
        // One task; its RequestID, CustRecID, AliasName and ScheduledDateTime are the values the
        // details intent must carry.
        server.route("POST", "/api/fieldemployee/viewFieldEmployeeTasksList", null, 200, "{\"code\":\"S001\",\"data\":[{\"CategoryName\":\"Office\","
                + "\"Name\":\"Head Office\",\"Type\":\"Service\",\"RequestID\":\"RQ9\",\"CustRecID\":\"CR5\",\"Status\":\"Accepted\","
                + "\"AliasName\":\"Nurse_Visit\",\"ScheduledDateTime\":\"1700000000\"}]}");

        // The intent is built by hand as the app would send it: EmpID names whose team to load and
        // is sent to the server as EmployeeID.
        Intent team = new Intent(RuntimeEnvironment.getApplication(), ReportingCareManagersList.class);
        team.putExtra("EmpID", "E41");
        team.putExtra("Navi", "Operations");
        ReportingCareManagersList members = Robolectric.buildActivity(ReportingCareManagersList.class, team).setup().get();
        ListView list = members.findViewById(R.id.caremanager_list_view);
        // The reply is handled asynchronously, so the test polls until the adapter exists and
        // holds exactly the one stubbed member.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("E41", server.last("/api/operations/ReportingManagersList").field("EmployeeID"));
        // Passing a null convertView makes the adapter inflate and bind a fresh row for position
        // 0, so the text checks read exactly what the adapter binds.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Meera Iyer", ((TextView) row.findViewById(R.id.mngr_Name)).getText().toString());
        assertEquals("New Tasks 2", ((TextView) row.findViewById(R.id.mngr_new_Task_count)).getText().toString());
        assertEquals("Processing Tasks 1", ((TextView) row.findViewById(R.id.mngr_processing_Task_count)).getText().toString());

        // The click goes to the new-task count label, not the row, and must start TodaysTasksList
        // with the member's id rather than the manager's.
        row.findViewById(R.id.mngr_new_Task_count).performClick();
        Intent today = shadowOf(members).getNextStartedActivity();
        assertEquals(TodaysTasksList.class.getName(), today.getComponent().getClassName());
        assertEquals("E77", today.getStringExtra("EmployeeID"));

        // The task screen is built from the captured intent, so its extras reach it exactly as in
        // the app.
        TodaysTasksList tasks = Robolectric.buildActivity(TodaysTasksList.class, today).setup().get();
        ListView taskList = tasks.findViewById(R.id.ope_todaysTaskList);
        idleUntil(() -> taskList.getAdapter() != null && taskList.getAdapter().getCount() == 1);
        assertEquals("E77", server.last("/api/fieldemployee/viewFieldEmployeeTasksList").field("EmployeeID"));
        // A null view with position 0 is enough for the list's item listener to pick the first
        // task.
        taskList.performItemClick(null, 0, 0);
        Intent details = shadowOf(tasks).getNextStartedActivity();
        assertEquals(ViewRequestDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("RQ9", details.getStringExtra("RequestID"));
        assertEquals("CR5", details.getStringExtra("CustRecID"));
        assertEquals("Nurse_Visit", details.getStringExtra("Service"));
        // ScheduledDateTime arrives as a JSON string but must reach the details screen as a long
        // CreatedDate extra; the default 0 would come back if it were missing or of another type.
        assertEquals(1700000000L, details.getLongExtra("CreatedDate", 0));
    }

    @Test
    public void teamMemberProcessingTaskOpensItsDetails() throws Exception {
        signIn("tok-team", "E41", "operationalmanager").setUserName("Kiran Das");
        server.route("POST", "/api/operations/ReportingManagersList", null, 200, "{\"code\":\"S001\",\"data\":{\"MyTeamMembers\":[{\"FirstName\":\"Meera\","
                + "\"LastName\":\"Iyer\",\"EmployeeID\":\"E78\",\"ContactNumber\":\"9000000001\",\"WorkStatus\":\"Check-In\",\"Role\":\"FIELDEMPLOYEE\","
                + "\"TaskCount\":{\"todaytasks\":\"0\",\"processingtasks\":\"1\",\"completedtasks\":\"4\"}}]}}");
        // In-process tasks come from their own endpoint, separate from today's tasks.
        server.route("POST", "/api/fieldemployee/viewFieldEmployeeInProcessTasks", null, 200, "{\"code\":\"S001\",\"data\":[{\"CategoryName\":\"Office\","
                + "\"Name\":\"Head Office\",\"Type\":\"Service\",\"RequestID\":\"RQ10\",\"CustRecID\":\"CR6\",\"Status\":\"Processing\","
                + "\"AliasName\":\"Lab_Test\",\"ScheduledDateTime\":\"1700000000\"}]}");

        Intent team = new Intent(RuntimeEnvironment.getApplication(), ReportingCareManagersList.class);
        team.putExtra("EmpID", "E41");
        team.putExtra("Navi", "Operations");
        ReportingCareManagersList members = Robolectric.buildActivity(ReportingCareManagersList.class, team).setup().get();
        ListView list = members.findViewById(R.id.caremanager_list_view);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Clicking the processing count on the freshly bound row must start ProcessingTasksList.
        list.getAdapter().getView(0, null, list).findViewById(R.id.mngr_processing_Task_count).performClick();
        Intent processing = shadowOf(members).getNextStartedActivity();
        assertEquals(ProcessingTasksList.class.getName(), processing.getComponent().getClassName());

        ProcessingTasksList tasks = Robolectric.buildActivity(ProcessingTasksList.class, processing).setup().get();
        ListView taskList = tasks.findViewById(R.id.ope_processingTaskList);
        idleUntil(() -> taskList.getAdapter() != null && taskList.getAdapter().getCount() == 1);
        assertEquals("E78", server.last("/api/fieldemployee/viewFieldEmployeeInProcessTasks").field("EmployeeID"));
        taskList.performItemClick(null, 0, 0);
        Intent details = shadowOf(tasks).getNextStartedActivity();
        assertEquals(ViewRequestDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("RQ10", details.getStringExtra("RequestID"));
        assertEquals("CR6", details.getStringExtra("CustRecID"));
    }

    @Test
    public void memberAfterOneWithoutAnIdOpensTheirOwnTeam() throws Exception {
        signIn("tok-team", "E41", "operationalmanager").setUserName("Kiran Das");
        server.route("POST", "/api/operations/ReportingManagersList", null, 200, "{\"code\":\"S001\",\"data\":{\"MyTeamMembers\":["
                + "{\"FirstName\":\"Ravi\",\"LastName\":\"Nair\"},{\"FirstName\":\"Meera\",\"LastName\":\"Iyer\",\"EmployeeID\":\"E77\"},"
                + "{\"FirstName\":\"Arun\",\"LastName\":\"Rao\",\"EmployeeID\":\"E79\"}]}}");

        Intent team = new Intent(RuntimeEnvironment.getApplication(), ReportingCareManagersList.class);
        team.putExtra("EmpID", "E41");
        team.putExtra("Navi", "Operations");
        ReportingCareManagersList members = Robolectric.buildActivity(ReportingCareManagersList.class, team).setup().get();
        ListView list = members.findViewById(R.id.caremanager_list_view);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Clicking a member row itself, not a count, opens another ReportingCareManagersList keyed
        // by that member, so the team can be walked down level by level.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(members).getNextStartedActivity();
        assertEquals(ReportingCareManagersList.class.getName(), next.getComponent().getClassName());
        assertEquals("E77", next.getStringExtra("EmpID"));
    }

    @Test
    public void todaysTaskAfterAnUnscheduledOneOpensItsOwnDetails() throws Exception {
        signIn("tok-team", "E41", "operationalmanager").setUserName("Kiran Das");
        server.route("POST", "/api/fieldemployee/viewFieldEmployeeTasksList", null, 200, "{\"code\":\"S001\",\"data\":["
                + "{\"CategoryName\":\"Office\",\"Name\":\"Head Office\",\"Type\":\"Service\",\"RequestID\":\"RQ30\",\"CustRecID\":\"CR5\",\"AliasName\":\"Lab_Test\"},"
                + "{\"CategoryName\":\"Office\",\"Name\":\"Head Office\",\"Type\":\"Service\",\"RequestID\":\"RQ31\",\"CustRecID\":\"CR6\",\"AliasName\":\"Nurse_Visit\",\"ScheduledDateTime\":\"1700000000\"},"
                + "{\"CategoryName\":\"Office\",\"Name\":\"Head Office\",\"Type\":\"Service\",\"RequestID\":\"RQ32\",\"CustRecID\":\"CR7\",\"AliasName\":\"Doctor_Visit\",\"ScheduledDateTime\":\"1700003600\"}]}");

        // The task screen is opened directly with a member id, without going through the team
        // screen.
        Intent today = new Intent(RuntimeEnvironment.getApplication(), TodaysTasksList.class);
        today.putExtra("EmployeeID", "E79");
        today.putExtra("Navi", "Operations");
        TodaysTasksList tasks = Robolectric.buildActivity(TodaysTasksList.class, today).setup().get();
        ListView taskList = tasks.findViewById(R.id.ope_todaysTaskList);
        idleUntil(() -> taskList.getAdapter() != null && taskList.getAdapter().getCount() == 2);
        taskList.performItemClick(null, 1, 0);
        Intent details = shadowOf(tasks).getNextStartedActivity();
        assertEquals(ViewRequestDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("RQ32", details.getStringExtra("RequestID"));
        assertEquals("CR7", details.getStringExtra("CustRecID"));
        // CreatedDate comes from the third record's ScheduledDateTime, confirming the details
        // belong to the clicked row.
        assertEquals(1700003600L, details.getLongExtra("CreatedDate", 0));
    }
}

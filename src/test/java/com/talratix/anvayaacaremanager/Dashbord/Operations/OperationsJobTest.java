/*
 * Robolectric tests of the Operations dashboard activity against the shared stub server. device()
 * runs before each test: it grants fine location, switches location mode to high accuracy, signs
 * in, and stubs the profile and request-count replies. open() then adds an /appInfo reply with the
 * given version, builds the activity and waits for that check. A test can re-route an endpoint
 * after device() and before open() to vary one reply. Assertions on started activities and
 * services pop them in the order the clicks queued them.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.navigation.NavigationView;
import com.highsoft.highcharts.core.HIChartView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import java.util.ArrayList;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The operations dashboard: start-up chain (version check kept in force), task counts into the chart, tiles and drawer. */
public class OperationsJobTest extends AppTest {

    /**
     * Runs before each test, so every dashboard built here starts with this device state, session
     * and set of stubbed replies.
     */
    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        // Set up before any activity exists, so the dashboard sees location already granted and in
        // high-accuracy mode when its start-up chain runs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // The token and employee ID reappear in the assertions: the count request must carry
        // "tok-ops", and the team tile must pass "E41".
        signIn("tok-ops", "E41", "operationalmanager").setUserName("Kiran Das");
        // The first test expects CoordinatesTimeInterval "9" as the location service's "num"
        // extra; the name and email fill the drawer header.
        server.route("POST", "/api/profile/MyProfile", null, 200, "{\"code\":\"S001\",\"data\":{\"FirstName\":\"Kiran\",\"LastName\":\"Das\","
                + "\"EmailID\":\"kiran@example.org\",\"Status\":\"Active\",\"ResetPassword\":\"No\",\"CheckInType\":\"Check-Out\",\"CoordinatesTimeInterval\":\"9\"}}");
        // Counts are JSON strings here; the first test expects them as Integer chart values, so
        // "3" must arrive as 3.
        server.route("POST", "/api/operations/CurrentRequestsCount", null, 200, "{\"code\":\"S001\",\"data\":{\"Requested\":\"3\",\"Procressing\":\"2\","
                + "\"Pending\":\"0\",\"Rescheduled\":\"0\",\"Completed\":\"5\",\"Emergency\":\"1\"}}");
    }

    /**
     * Returns after the version check has been requested; callers that need later replies wait on
     * their own conditions.
     */
    private static Operations open(String version) throws InterruptedException {
        // Registered before the activity is built, so the first version request already finds it.
        server.route("GET", "/appInfo", null, 200, "{\"CareManagerAndroidAppVersion\":\"" + version + "\"}");
        // The request-count snapshot lets the wait below ignore any /appInfo call recorded before
        // this activity existed.
        int before = server.requests().size();
        Operations ops = Robolectric.buildActivity(Operations.class).setup().get();
        idleUntil(() -> server.requests().stream().skip(before).anyMatch(r -> r.path.equals("/appInfo")));
        // Drains work queued on the main thread after the version reply, so the dialog or the next
        // start-up call is in place before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return ops;
    }

    @Test
    public void startUpFillsDrawerStartsTrackingAndChartsTheTaskCounts() throws Exception {
        Operations ops = open("10062");
        HIChartView chart = ops.findViewById(R.id.hc);
        // The chart fills after the count reply, so the test waits until the first series holds at
        // least one slice instead of asserting right after open().
        idleUntil(() -> chart.getOptions() != null && chart.getOptions().getSeries() != null
                && chart.getOptions().getSeries().get(0).getData() != null && !chart.getOptions().getSeries().get(0).getData().isEmpty());
        ArrayList<Map<String, Object>> slices = chart.getOptions().getSeries().get(0).getData();
        // Six keys arrive, Pending and Rescheduled both "0", and four slices are expected,
        // Requested first and Completed third.
        assertEquals(4, slices.size());
        assertEquals("Requested", slices.get(0).get("name"));
        // This resolves to assertEquals(Object, Object), so the value must be the Integer 3, not
        // the string "3" or a Long.
        assertEquals(3, slices.get(0).get("y"));
        assertEquals("Completed", slices.get(2).get("name"));
        assertEquals(5, slices.get(2).get("y"));
        // The count request must ask for the month and carry the signed-in token in the
        // x-fiftyaccess-token header.
        assertEquals("Month", server.last("/api/operations/CurrentRequestsCount").field("SearchKey"));
        assertEquals("tok-ops", server.last("/api/operations/CurrentRequestsCount").header("x-fiftyaccess-token"));

        NavigationView drawer = ops.findViewById(R.id.nav_view);
        assertEquals("Kiran Das", ((TextView) drawer.getHeaderView(0).findViewById(R.id.opeName)).getText().toString());
        assertEquals("kiran@example.org", ((TextView) drawer.getHeaderView(0).findViewById(R.id.opeEmail)).getText().toString());
        Intent service;
        boolean tracking = false;
        // Drains every started service, so tracking holds if any of them is a LocationService with
        // "num" 9, whatever order they started in.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            tracking |= service.getComponent().getClassName().endsWith("LocationService") && service.getIntExtra("num", 0) == 9;
        }
        assertTrue(tracking);

        GridView tiles = ops.findViewById(R.id.operations_gridview);
        // Positions are grid indices passed with no view; each click's intent is popped before the
        // next click, so each assertion reads its own launch.
        tiles.performItemClick(null, 0, 0);
        Intent team = shadowOf(ops).getNextStartedActivity();
        assertEquals(ReportingCareManagersList.class.getName(), team.getComponent().getClassName());
        assertEquals("E41", team.getStringExtra("EmpID"));
        tiles.performItemClick(null, 4, 0);
        Intent escalations = shadowOf(ops).getNextStartedActivity();
        assertEquals(Escalations.class.getName(), escalations.getComponent().getClassName());
        assertEquals("MyEscalations", escalations.getStringExtra("NavEs"));
        tiles.performItemClick(null, 2, 0);
        assertEquals(ActivityHistory.class.getName(), shadowOf(ops).getNextStartedActivity().getComponent().getClassName());
        tiles.performItemClick(null, 5, 0);
        assertEquals(SubscriptionsUsers.class.getName(), shadowOf(ops).getNextStartedActivity().getComponent().getClassName());

        // Drawer items are fired through the menu by ID; the tasks screen is told it came from
        // "Operations".
        drawer.getMenu().performIdentifierAction(R.id.nav_op_tasks, 0);
        Intent tasks = shadowOf(ops).getNextStartedActivity();
        assertEquals(OpsMyTasks.class.getName(), tasks.getComponent().getClassName());
        assertEquals("Operations", tasks.getStringExtra("Navi"));
        drawer.getMenu().performIdentifierAction(R.id.nav_op_emptrak, 0);
        assertEquals(EmployeesGPSTrack.class.getName(), shadowOf(ops).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionKeepsTheUpdateDialogAndNoCountsAreAsked() throws Exception {
        // Counted before open() so the check below covers only requests this activity makes.
        int before = server.requests().size();
        Operations ops = open("10070");
        // Takes the last AlertDialog shown, which is the update prompt when the version reply is
        // "10070".
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).reduce((a, b) -> b).get();
        assertTrue(dialog.isShowing());
        // A back press leaves the prompt showing, so it cannot be dismissed that way.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        // Even after idling the main looper, neither the profile nor the count endpoint has been
        // hit, so start-up stops at the prompt.
        assertEquals(0, server.requests().stream().skip(before).filter(r -> r.path.equals("/api/profile/MyProfile")
                || r.path.equals("/api/operations/CurrentRequestsCount")).count());
        // With no profile request made, the drawer header name stays empty.
        assertEquals("", ((TextView) ((NavigationView) ops.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.opeName)).getText().toString());
    }

    @Test
    public void countErrorCodeIsShown() throws Exception {
        // Registered after device(), so this test's count reply carries the error code; only the
        // toast is checked, not the chart.
        server.route("POST", "/api/operations/CurrentRequestsCount", null, 200, "{\"code\":\"S002\",\"data\":\"failed\"}");
        open("10062");
        // The toast follows the count reply, hence the wait rather than an immediate assertion.
        idleUntil(() -> "Something Went Wrong. Please Try Again.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void countsWithoutAnEmergencyKeyStillChartTheOthers() throws Exception {
        // Same counts as in device(), with the Emergency key left out.
        server.route("POST", "/api/operations/CurrentRequestsCount", null, 200, "{\"code\":\"S001\",\"data\":{\"Requested\":\"3\",\"Procressing\":\"2\","
                + "\"Pending\":\"0\",\"Rescheduled\":\"0\",\"Completed\":\"5\"}}");
        Operations ops = open("10062");
        HIChartView chart = ops.findViewById(R.id.hc);
        idleUntil(() -> chart.getOptions() != null && chart.getOptions().getSeries() != null
                && chart.getOptions().getSeries().get(0).getData() != null && !chart.getOptions().getSeries().get(0).getData().isEmpty());
        ArrayList<Map<String, Object>> slices = chart.getOptions().getSeries().get(0).getData();
        // One slice fewer than in the first test, and Completed still sits third with 5.
        assertEquals(3, slices.size());
        assertEquals("Completed", slices.get(2).get("name"));
        assertEquals(5, slices.get(2).get("y"));
    }
}

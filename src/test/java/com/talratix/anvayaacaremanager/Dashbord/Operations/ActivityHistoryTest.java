/*
 * Opens the Activity History screen as an operations manager and checks the chart and the requests
 * behind it. The server's per-service TaskCount strings must appear as the chart's first series,
 * in reply order. The default request asks for one week, and checking the Days option must send a
 * new request for 15 days.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import static org.junit.Assert.assertEquals;

import android.widget.RadioButton;
import com.highsoft.highcharts.core.HIChartView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Activity History from the Operations grid: per-service task counts fed to the chart, by period. */
public class ActivityHistoryTest extends AppTest {

    @Test
    public void countsOfTheChosenPeriodAreCharted() throws Exception {
        signIn("tok-ah", "E41", "operationalmanager");
        server.route("POST", "/api/operations/CategoryRequestsCount", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"AliasName\":\"Nurse_Visit\",\"TaskCount\":\"4\"},{\"AliasName\":\"Lab-Test\",\"TaskCount\":\"2\"}]}");
        ActivityHistory screen = Robolectric.buildActivity(ActivityHistory.class).setup().get();
        HIChartView chart = screen.findViewById(R.id.hc1);
        idleUntil(() -> server.last("/api/operations/CategoryRequestsCount") != null
                && chart.getOptions().getSeries().get(0).getData().equals(Arrays.asList(4, 2)));
        // With no period chosen, the first request asks for one week.
        assertEquals("1", server.last("/api/operations/CategoryRequestsCount").field("Weeks"));
        assertEquals("tok-ah", server.last("/api/operations/CategoryRequestsCount").header("x-fiftyaccess-token"));

        ((RadioButton) screen.findViewById(R.id.Days)).setChecked(true);
        // Checking Days alone must trigger a new request; the last one recorded must carry Days
        // 15.
        idleUntil(() -> "15".equals(server.last("/api/operations/CategoryRequestsCount").field("Days")));
    }
}

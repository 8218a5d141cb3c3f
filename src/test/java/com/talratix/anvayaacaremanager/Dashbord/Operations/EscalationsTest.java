/*
 * Opens the Escalations screen with Nav and NavEs extras, waits until the server's escalation
 * counts appear as the chart's first series, and checks the default one-week request. Pressing the
 * view button must open MyEscalations with both extras passed through unchanged.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.highsoft.highcharts.core.HIChartView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.MyEscalations;
import com.talratix.anvayaacaremanager.R;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Escalations from the Operations grid: escalation counts charted, then the list of escalations. */
public class EscalationsTest extends AppTest {

    @Test
    public void escalationCountsAreChartedThenTheListOpens() throws Exception {
        signIn("tok-esc", "E41", "operationalmanager");
        server.route("POST", "/api/requests/ViewEscalationsCount", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"AliasName\":\"Late_Visit\",\"EscalationsCount\":\"5\"},{\"AliasName\":\"Billing\",\"EscalationsCount\":\"1\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Escalations.class);
        // Both extras must reach MyEscalations unchanged, as the last two assertions check.
        intent.putExtra("Nav", "Operations");
        intent.putExtra("NavEs", "MyEscalations");
        Escalations screen = Robolectric.buildActivity(Escalations.class, intent).setup().get();
        HIChartView chart = screen.findViewById(R.id.eshc1);
        idleUntil(() -> server.last("/api/requests/ViewEscalationsCount") != null
                && chart.getOptions().getSeries().get(0).getData().equals(Arrays.asList(5, 1)));
        assertEquals("1", server.last("/api/requests/ViewEscalationsCount").field("Weeks"));

        // ViewMyEsc is the button that opens the list of escalations.
        screen.findViewById(R.id.ViewMyEsc).performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(MyEscalations.class.getName(), list.getComponent().getClassName());
        assertEquals("Operations", list.getStringExtra("Nav"));
        assertEquals("MyEscalations", list.getStringExtra("NavEs"));
    }
}

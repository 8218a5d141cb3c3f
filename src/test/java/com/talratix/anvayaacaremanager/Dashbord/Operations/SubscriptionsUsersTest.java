/*
 * Signs in as an operational manager, stubs the current-subscriptions endpoint with two plans,
 * builds the SubscriptionsUsers screen and waits until the chart's first series holds those counts
 * in reply order. It then checks that the request asked for a one-week window through its Weeks
 * field.
 */
package com.talratix.anvayaacaremanager.Dashbord.Operations;

import static org.junit.Assert.assertEquals;

import com.highsoft.highcharts.core.HIChartView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Subscriptions from the Operations grid: subscription counts per plan fed to the chart. */
public class SubscriptionsUsersTest extends AppTest {

    @Test
    public void subscriptionCountsAreCharted() throws Exception {
        signIn("tok-sub", "E41", "operationalmanager");
        server.route("POST", "/api/operations/CurrentSubscriptionsCount", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"AliasName\":\"Gold\",\"SubscriptionCount\":\"7\"},{\"AliasName\":\"Silver\",\"SubscriptionCount\":\"3\"}]}");
        SubscriptionsUsers screen = Robolectric.buildActivity(SubscriptionsUsers.class).setup().get();
        HIChartView chart = screen.findViewById(R.id.subhc1);
        // The reply carries the counts as the strings "7" and "3", so the wait only ends once the
        // screen has turned them into the numbers 7 and 3 in the series data.
        idleUntil(() -> server.last("/api/operations/CurrentSubscriptionsCount") != null
                && chart.getOptions().getSeries().get(0).getData().equals(Arrays.asList(7, 3)));
        assertEquals("1", server.last("/api/operations/CurrentSubscriptionsCount").field("Weeks"));
    }
}

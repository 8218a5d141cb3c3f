/*
 * Exercises the location tracker LocationService, push handling in MyFirebaseMessagingService, and
 * the receivers that notification taps and tracker restarts go through, with a signed-in field
 * employee. Location fixes are simulated on a GPS provider the test enables, and the tracker's
 * posts to the geo endpoint are read back from StubServer. deliver resolves a broadcast to its
 * single manifest receiver and calls it directly, which is how taps and the restart broadcast are
 * followed. push builds a RemoteMessage from a bundle, and posted lists the notifications shown.
 * tap delivers the newest notification's intent and returns the activity it started.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import com.google.firebase.messaging.RemoteMessage;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.Chat.ChatActivity;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.PreferencesUtil;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewCompletedTask;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewEscalation;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewProcessingTask;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewTodaysTask;
import com.talratix.anvayaacaremanager.Dashbord.Notifications.AppNotifications;
import com.talratix.anvayaacaremanager.Dashbord.Notifications.MyFirebaseMessagingService;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** Location tracking and its restart, push messages posted as notifications, and their taps routed by code. */
public class BackgroundJobsTest extends AppTest {

    /**
     * Geo update path, routed in each test with the answer that test needs: 200 or 440.
     */
    private static final String GEO = "/api/employeesgeo/updateEmployeeGeoLocation";
    /**
     * Set in device() before each test and used for permissions, system services and the shadow
     * queues of started services, activities and broadcasts.
     */
    private Application app;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Each test starts signed in with token tok-bg and id E71, which the geo request is
        // checked to carry.
        signIn("tok-bg", "E71", "FIELDEMPLOYEE").setUserName("Asha Menon");
    }

    private static Location at(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private LocationManager gps() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enables the GPS provider on each call so that simulated fixes reach the registered
        // listeners.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return manager;
    }

    /** Hands a broadcast to the manifest receiver the system would pick: on API 26+ only one aimed at this app. */
    private void deliver(Intent broadcast) throws Exception {
        assertTrue(broadcast.getComponent() != null || app.getPackageName().equals(broadcast.getPackage()));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(broadcast, 0);
        // Exactly one receiver must match, so an intent that resolves to none or to several fails
        // the test. The receiver is then built through its no-argument constructor and called on
        // this thread.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, broadcast);
    }

    private Intent nextService(Class<?> cls) {
        Intent started;
        // Drains the started-service queue, discarding entries with no component or for another
        // class, and returns the first match. Entries it passes over are consumed, so a later call
        // will not see them.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent() != null && cls.getName().equals(started.getComponent().getClassName())) return started;
        }
        return null;
    }

    @Test
    public void trackingReadsTheLocationEveryIntervalStoresAndSendsIt() throws Exception {
        server.route("POST", GEO, null, 200, "{\"code\":\"S001\",\"data\":\"Updated\"}");
        LocationManager manager = gps();
        // Home starts it with the profile's CoordinatesTimeInterval (7 minutes).
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // Opening Home with app version 10062 starts LocationService; the num extra of that start
        // is the interval in minutes.
        HomeJobTest.open("10062");
        Intent start = nextService(LocationService.class);
        assertEquals(7, start.getIntExtra("num", 0));
        // create then startCommand with flags 0 and start id 1 runs the service the way a
        // startService call would.
        ServiceController<LocationService> tracker = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);

        // Idles first so that work the service posted while starting runs before the fix arrives.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(manager).simulateLocation(at(12.97, 77.59));
        idleUntil(() -> server.last(GEO) != null);
        PreferencesUtil preferences = MyApplication.getMyApplicationInstance().getPreferencesUtil();
        // The fix is stored as strings: 12.97 and 77.59 read back exactly as the doubles print.
        assertEquals("12.97", preferences.getPreferences("Lat"));
        assertEquals("77.59", preferences.getPreferences("Long"));
        StubServer.Request sent = server.last(GEO);
        assertEquals("tok-bg", sent.header("x-fiftyaccess-token"));
        assertEquals("E71", sent.field("EmployeeID"));
        assertEquals("12.97", sent.field("Lat"));
        assertEquals("77.59", sent.field("Long"));

        // The single read was used up; the next one is asked for seven minutes later, not before.
        shadowOf(manager).simulateLocation(at(13.0, 77.6));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12.97", preferences.getPreferences("Lat"));
        // idleFor moves Robolectric's clock forward by the 7-minute num interval, so the delayed
        // next read runs; the fix simulated after it is the one taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(7));
        shadowOf(manager).simulateLocation(at(13.0, 77.6));
        // The double 13.0 prints as "13.0", the form both the request field and the preferences
        // hold.
        idleUntil(() -> "13.0".equals(String.valueOf(server.last(GEO).field("Lat"))));
        assertEquals("13.0", preferences.getPreferences("Lat"));
        tracker.destroy();
    }

    @Test
    public void aTrackerThatDiesIsRestartedByTheBroadcastAndJob1327UntilTheSessionStopsIt() throws Exception {
        gps();
        // TIMERESPONSE is the interval in minutes that a start without num falls back to; 4
        // becomes 4 * 60 * 1000 = 240000 ms, as asserted below.
        MyApplication.getMyApplicationInstance().getPreferencesUtil().savePreferencesInt("TIMERESPONSE", 4);
        ServiceController<LocationService> tracker = Robolectric.buildService(LocationService.class,
                new Intent(app, LocationService.class).putExtra("num", 4)).create().startCommand(0, 1);
        // Killed by the system while tracking: its broadcast reaches the restart receiver.
        tracker.destroy();
        // Lets the broadcast that the destroyed tracker sends be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first broadcast of this test and hands it to the receiver the manifest
        // resolves it to.
        deliver(shadowOf(app).getBroadcastIntents().get(0));
        Intent restart = nextService(LocationService.class);
        assertNotNull(restart);
        // The receiver restarts the service without num, so the interval has to come from the
        // saved preference.
        assertFalse(restart.hasExtra("num"));
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The same restart path also leaves job 1327 pending with LocationService as its job
        // service.
        JobInfo job = scheduler.getPendingJob(1327);
        assertEquals(LocationService.class.getName(), job.getService().getClassName());

        // The job starts the service again; a restart keeps the saved interval.
        LocationService jobService = Robolectric.buildService(LocationService.class).create().get();
        // Called with null parameters, so the restart path is shown to need nothing from them.
        jobService.onStartJob(null);
        Intent fromJob = nextService(LocationService.class);
        assertFalse(fromJob.hasExtra("num"));
        LocationService restarted = Robolectric.buildService(LocationService.class, fromJob).create().startCommand(0, 1).get();
        // intervalMillis is read directly: 4 minutes from TIMERESPONSE gives 240000 ms.
        assertEquals(4 * 60 * 1000L, restarted.intervalMillis);
        assertFalse(shadowOf(restarted).isStoppedBySelf());

        // Once the session has stopped tracking (logout, expired session) a restart is refused.
        MyApplication.getMyApplicationInstance().getUserSession().setStopService(true);
        // With stopService set, the same start without extras makes the service stop itself.
        LocationService refused = Robolectric.buildService(LocationService.class, fromJob).create().startCommand(0, 1).get();
        assertTrue(shadowOf(refused).isStoppedBySelf());
        // Even an explicit start with num is followed by destroy, and no new LocationService start
        // is left in the queue afterwards.
        Robolectric.buildService(LocationService.class, new Intent(app, LocationService.class).putExtra("num", 4))
                .create().startCommand(0, 1).destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextService(LocationService.class));
    }

    @Test
    public void anExpiredSessionOrNoLocationPermissionEndsTrackingWithoutRestart() throws Exception {
        // The geo update answers HTTP 440, which the tracker is expected to treat as an ended
        // session and stop itself.
        server.route("POST", GEO, null, 440, "{\"code\":\"V001\",\"data\":\"Session expired\"}");
        LocationManager manager = gps();
        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class,
                new Intent(app, LocationService.class).putExtra("num", 5)).create().startCommand(0, 1);
        LocationService tracker = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(manager).simulateLocation(at(12.5, 77.1));
        // Waits for the self-stop that follows the 440 answer; the request was still sent with the
        // fix's latitude.
        idleUntil(() -> shadowOf(tracker).isStoppedBySelf());
        assertEquals("12.5", server.last(GEO).field("Lat"));
        // Stopped by itself, the service is destroyed without asking for a restart.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // Without fine-location permission a fresh start stops itself at once and never sets
        // tracking. The empty broadcast list shows that neither this start nor the earlier
        // self-stopped destroy asked for a restart.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationService refused = Robolectric.buildService(LocationService.class,
                new Intent(app, LocationService.class).putExtra("num", 5)).create().startCommand(0, 1).get();
        assertTrue(shadowOf(refused).isStoppedBySelf());
        assertFalse(refused.tracking);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    /**
     * Each non-null argument becomes an entry of the message data, alongside a fixed title and a
     * body built from the code; for example, code CH01 gives the body "New CH01". A fresh service
     * instance handles each message.
     */
    private static void push(String code, String data, String status) {
        Bundle message = new Bundle();
        if (code != null) message.putString("code", code);
        if (data != null) message.putString("data", data);
        if (status != null) message.putString("Status", status);
        message.putString("title", "Talratix");
        message.putString("body", "New " + code);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
        // The notification id is the time of arrival: let pushes arrive apart.
        try {
            Thread.sleep(3);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the newest notification and returns the screen its receiver opened. */
    private Intent tap() throws Exception {
        List<Notification> all = posted();
        // Empties the started-activity queue first, so the one read after delivery is the one the
        // tap opened.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // The contentIntent is a PendingIntent; its saved intent is delivered to its receiver, as
        // a tap would deliver it.
        deliver(shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Can be null when the code opens nothing, as for the CS01 row below.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushesArePostedOnTheAppsChannelsExceptChatsWhileTheChatIsOpen() throws Exception {
        push("CH01", "{\"chatID\":\"CH-7\"}", null);
        assertEquals(1, posted().size());
        Notification chat = posted().get(0);
        // Chat pushes go to CHANNEL_1_ID, and that channel must already be registered with the
        // NotificationManager.
        assertEquals(AppNotifications.CHANNEL_1_ID, chat.getChannelId());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(chat.getChannelId()));
        assertEquals("Talratix", chat.extras.getString(Notification.EXTRA_TITLE));

        // Its tap opens the chat; while that screen is open, chat pushes are not posted, others are.
        Intent open = tap();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("CH-7", open.getStringExtra("ChatID"));
        // The tap cancels its notification, so none is left.
        assertTrue(posted().isEmpty());
        // setup brings the chat screen to resumed, and the next two pushes check each side of the
        // chat rule.
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, open).setup();
        push("CH01", "{\"chatID\":\"CH-7\"}", null);
        assertTrue(posted().isEmpty());
        push("SR01", "{\"RequestID\":\"RQ-1\",\"CustRecID\":\"CR-1\",\"Status\":\"Processing\",\"SubCategoryName\":\"DOCTOR\"}", null);
        assertEquals(1, posted().size());
        // Once the screen is paused, stopped and destroyed, chat pushes are posted again, which
        // makes two notifications.
        screen.pause().stop().destroy();
        push("CH01", "{\"chatID\":\"CH-7\"}", null);
        assertEquals(2, posted().size());

        // An EMERGENCY request goes to CHANNEL_2_ID, and exactly one notification on that channel
        // is expected among all those posted.
        push("SR01", "{\"RequestID\":\"RQ-2\",\"CustRecID\":\"CR-2\",\"Status\":\"Requested\",\"SubCategoryName\":\"EMERGENCY\",\"Name\":\"Gopal\"}", null);
        assertEquals(1, posted().stream().filter(n -> AppNotifications.CHANNEL_2_ID.equals(n.getChannelId())).count());
    }

    @Test
    public void notificationTapsOpenTheScreenOfTheirCode() throws Exception {
        // The Assigned row carries the message Status Accepted, which the tap turns into the
        // updateRequestStatus call checked at the end.
        server.route("POST", "/api/requests/updateRequestStatus", null, 200, "{\"code\":\"S001\",\"data\":\"Accepted\"}");
        // These saved coordinates are sent with that call; Latitude is asserted as 12.9.
        MyApplication.getMyApplicationInstance().getPreferencesUtil().savePreferences("Lat", "12.9");
        MyApplication.getMyApplicationInstance().getPreferencesUtil().savePreferences("Long", "77.5");
        // Its %s is the request Status, giving one task payload per status row.
        String sr = "{\"RequestID\":\"RQ-3\",\"CustRecID\":\"CR-3\",\"SubCategoryName\":\"DOCTOR\",\"Status\":\"%s\"}";
        // code, data, message Status, screen opened, one extra "key=value" it carries
        String[][] routes = {
                {null, null, null, Home.class.getName(), null},
                {"CH01", "{\"chatID\":\"CH-9\"}", null, ChatActivity.class.getName(), "ChatID=CH-9"},
                {"SR01", "{\"RequestID\":\"RQ-4\",\"CustRecID\":\"CR-4\",\"SubCategoryName\":\"EMERGENCY\",\"Status\":\"Requested\"}", null,
                        ViewRequestHandling.class.getName(), "Msg=Emergency Tasks"},
                {"SR01", String.format(sr, "Assigned"), "Accepted", ViewTodaysTask.class.getName(), "RequestID=RQ-3"},
                {"SR01", String.format(sr, "Processing"), null, ViewProcessingTask.class.getName(), "CustRecID=CR-3"},
                {"SR01", String.format(sr, "Completed"), null, ViewCompletedTask.class.getName(), "HideFlag=No"},
                {"SR01", String.format(sr, "Rejected"), null, Home.class.getName(), null},
                {"OM01", "{\"RequestID\":\"RQ-5\",\"CustID\":\"CU-5\",\"CustRecID\":\"CR-5\",\"Name\":\"Gopal\",\"SubCategoryName\":\"DOCTOR\"}", null,
                        Operations.class.getName(), "CustID=CU-5"},
                {"ES01", "{\"EscalationID\":\"ES-6\",\"Status\":\"AssignedEscalations\"}", null, ViewEscalation.class.getName(), "EscalationID=ES-6"},
                {"CI01", "{}", null, Home.class.getName(), null},
                {"CS01", "{\"CompOffID\":\"CO-1\"}", null, null, null},
        };
        // For each row: push, tap, then check that the notification was cancelled, which screen
        // opened, its NEW_TASK flag and its one extra. For example, the ES01 row must open
        // ViewEscalation with EscalationID ES-6.
        for (String[] route : routes) {
            push(route[0], route[1], route[2]);
            Intent opened = tap();
            assertTrue("tapped notification cancelled: " + route[0], posted().isEmpty());
            // A null screen means the tap starts nothing, which is the case for the CS01 row.
            if (route[3] == null) {
                assertNull(opened);
                continue;
            }
            assertEquals(route[0] + " " + route[1], route[3], opened.getComponent().getClassName());
            // Activities started from a receiver's context need FLAG_ACTIVITY_NEW_TASK, so each
            // opened intent is checked for it.
            assertTrue(route[0], (opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            if (route[4] != null) {
                // split on "=" turns "HideFlag=No" into the key HideFlag and the value No, so the
                // values in the table must not contain '='.
                String[] extra = route[4].split("=");
                assertEquals(route[0] + " " + route[1], extra[1], opened.getStringExtra(extra[0]));
            }
            if (route[3].equals(ViewCompletedTask.class.getName())) {
                // It reads HideFlag as it opens.
                Robolectric.buildActivity(ViewCompletedTask.class, opened).setup();
            }
        }
        // Only the Accepted row triggers a status update, so the last such request is for RQ-3,
        // with that status and the saved latitude.
        StubServer.Request accepted = server.last("/api/requests/updateRequestStatus");
        assertEquals("RQ-3", accepted.field("RequestID"));
        assertEquals("Accepted", accepted.field("Status"));
        assertEquals("12.9", accepted.field("Latitude"));
    }
}

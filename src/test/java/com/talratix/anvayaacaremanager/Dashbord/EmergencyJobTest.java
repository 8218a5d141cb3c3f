/*
 * Exercises the emergency flow under Robolectric against AppTest's stub server. A push handled by
 * MyFirebaseMessagingService posts a notification whose full-screen intent opens the
 * EmeregencyCall alarm. Accepting the alarm reports a status and opens ViewRequestHandling on its
 * emergency tab. openRequestFromTab() routes the emergency-list and health-plan endpoints, taps
 * the single row and builds ViewEmergencyRequest from the started intent; the plan, comment,
 * checklist and map tests all start from it. The remaining tests cover pull-to-refresh, rows whose
 * request lacks CustomerDetails, an error code shown in a dialog, and a reply that arrives after
 * the screen is destroyed.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewEmergencyRequest;
import com.talratix.anvayaacaremanager.Dashbord.Notifications.MyFirebaseMessagingService;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The emergency alarm from a push, the care manager's emergency tab and one request's detail, the emergency map. */
public class EmergencyJobTest extends AppTest {

    /**
     * The push payload's data field is a JSON object held as a string. Its Name reappears in the
     * alarm text, and its RequestID and CustID reappear in the accept status call.
     */
    private static final String REQUEST = "{\"CategoryID\":\"CAT-1\",\"SubCategoryID\":\"SUB-1\",\"RequestID\":\"RQ-5\",\"CustID\":\"CU-2\","
            + "\"CustRecID\":\"CR-2\",\"Name\":\"Gopal Nair\",\"SubCategoryName\":\"EMERGENCY\"}";

    /**
     * Signs in before each test, so every test starts with the same field-employee session.
     */
    @Before
    public void session() {
        signIn("tok-em", "E41", "FIELDEMPLOYEE");
    }

    @Test
    public void pushRaisesTheAlarmAndAcceptingOpensEmergencyTasks() throws Exception {
        // The status route is registered before the push, so the call made when accept is tapped
        // gets an answer.
        server.route("POST", "/api/fieldemployee/customerEmergencyRequestChangeStatus", null, 200, "{\"code\":\"S001\",\"data\":\"Accepted\"}");
        Bundle data = new Bundle();
        data.putString("code", "SR01");
        data.putString("data", REQUEST);
        data.putString("title", "Emergency");
        // The service is created by Robolectric, and onMessageReceived is called directly with a
        // RemoteMessage built from the bundle, so no messaging connection is involved.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification carries a full-screen PendingIntent; its saved intent is
        // the one that starts the alarm activity.
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        Intent alarmIntent = shadowOf(posted.fullScreenIntent).getSavedIntent();
        assertEquals(EmeregencyCall.class.getName(), alarmIntent.getComponent().getClassName());

        Context app = RuntimeEnvironment.getApplication();
        // Registers media info, with a 1000 ms duration and no preparation delay, for the siren's
        // raw-resource URI. ShadowMediaPlayer can only prepare and play a data source it has info
        // for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.net.Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.sirena_ambulanza)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        EmeregencyCall alarm = Robolectric.buildActivity(EmeregencyCall.class, alarmIntent).setup().get();
        // The payload's Name is shown after "For" and two line breaks.
        assertEquals("For \n\nGopal Nair", ((TextView) alarm.findViewById(R.id.call_eme_name)).getText().toString());
        assertTrue(alarm.mp.isPlaying());
        Vibrator vibrator = (Vibrator) alarm.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        alarm.findViewById(R.id.accept).performClick();
        // The next activity is read at once, with no wait, so accepting starts ViewRequestHandling
        // synchronously. The status call goes out asynchronously, which is why the test polls
        // before reading it.
        Intent next = shadowOf(alarm).getNextStartedActivity();
        assertEquals(ViewRequestHandling.class.getName(), next.getComponent().getClassName());
        assertEquals("Emergency Tasks", next.getStringExtra("Msg"));
        idleUntil(() -> server.last("/api/fieldemployee/customerEmergencyRequestChangeStatus") != null);
        StubServer.Request sent = server.last("/api/fieldemployee/customerEmergencyRequestChangeStatus");
        // The accept sends Status CareManagerAccepted together with the RequestID and CustID taken
        // from the push payload.
        assertEquals("CareManagerAccepted", sent.field("Status"));
        assertEquals("RQ-5", sent.field("RequestID"));
        assertEquals("CU-2", sent.field("CustID"));
    }

    /** Opens the emergency tab, taps the one request and opens ViewEmergencyRequest with the plan whose statuses are given. */
    private ViewEmergencyRequest openRequestFromTab(String emergencyStatus) throws Exception {
        // Routes an emergency list with one Requested row whose CustomerDetails carry a location
        // of 12.9,77.6.
        server.route("POST", "/api/fieldemployee/viewfieldemployeeemergencyrequests", null, 200, "{\"code\":\"S001\",\"data\":[{"
                + "\"CategoryID\":\"CAT-1\",\"SubCategoryID\":\"SUB-1\",\"CustID\":\"CU-2\",\"CustRecID\":\"CR-2\",\"Name\":\"Gopal Nair\","
                + "\"Status\":\"Requested\",\"RequestID\":\"RQ-5\",\"RequestedDate\":\"1700000000\",\"StatusTrack\":[{\"Status\":\"Requested\"}],"
                + "\"CustomerDetails\":{\"Name\":\"Gopal Nair\",\"MobileNumber\":\"9000000002\",\"Beneficiaries\":[],"
                + "\"LatLong\":{\"Lat\":12.9,\"Long\":77.6},\"Location\":{\"Lat\":12.9,\"Long\":77.6}}}]}");
        // emergencystatus is spliced in unquoted, so callers pass a JSON object literal.
        // NearestAmbulanceServices begins with a null entry. The plan's Location of 12.5,77.25
        // differs from the request's location, which lets the share test tell which one the screen
        // uses.
        server.route("POST", "/api/emergencyhealthplan/viewEmergencyHealthPlans", null, 200, "{\"code\":\"S001\",\"emergencystatus\":" + emergencyStatus
                + ",\"data\":[{\"CustID\":\"CU-2\",\"BloodGroup\":\"O+\","
                + "\"NearestAmbulanceServices\":[null,{\"Name\":\"City Ambulance\",\"ContactNumber\":\"108\",\"Address\":\"MG Road\"}],"
                + "\"CustomerDetails\":{\"Beneficiaries\":[{\"CustID\":\"CU-2\",\"Name\":\"Gopal Nair\",\"MobileNumber\":\"9000000002\","
                + "\"LandMark\":\"Temple\",\"Address\":\"12 MG Road\",\"Age\":\"78\",\"Gender\":\"Male\"}],\"Location\":{\"Lat\":12.5,\"Long\":77.25}}}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViewRequestHandling.class).putExtra("Msg", "Emergency Tasks");
        ViewRequestHandling tabs = Robolectric.buildActivity(ViewRequestHandling.class, open).setup().get();
        // The tab list is created and filled asynchronously, so the wait checks the view, its
        // adapter and the row count together.
        idleUntil(() -> {
            ListView l = tabs.findViewById(R.id.emergencyTaskList);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == 1;
        });
        ListView list = tabs.findViewById(R.id.emergencyTaskList);
        // A row view is obtained from the adapter, because performItemClick needs one and the list
        // has not been laid out.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ViewEmergencyRequest.class.getName(), next.getComponent().getClassName());

        ViewEmergencyRequest view = Robolectric.buildActivity(ViewEmergencyRequest.class, next).setup().get();
        ListView plan = view.findViewById(R.id.eme_list_view);
        // The plan comes from a network reply, so the method returns only once the plan list has
        // an adapter.
        idleUntil(() -> plan.getAdapter() != null);
        return view;
    }

    @Test
    public void emergencyTabOpensTheRequestWithItsPlanSkippingNullEntries() throws Exception {
        ViewEmergencyRequest view = openRequestFromTab("{\"ContactedAmbulance\":\"ContactedAmbulance\"}");
        ListView plan = view.findViewById(R.id.eme_list_view);
        // The plan request is made for the CustID of the tapped row.
        assertEquals("CU-2", server.last("/api/emergencyhealthplan/viewEmergencyHealthPlans").field("CustID"));
        assertEquals(2, plan.getAdapter().getCount());
        View ambulance = plan.getAdapter().getView(1, null, plan);
        assertEquals("City Ambulance", ((TextView) ambulance.findViewById(R.id.eme_name)).getText().toString());

        view.findViewById(R.id.cmshareEmeVictim).performClick();
        // Sharing starts a chooser that wraps a send intent. Its text lists the beneficiary's
        // fields and ends with a maps link built from the plan's Location (12.5,77.25), not from
        // the request's location.
        Intent chooser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(" Name : Gopal Nair\n Blood Group : O+\n Age : 78\n Gender : Male\n Contact Number : 9000000002\n Address : 12 MG Road"
                + "\n Land Mark : Temple\n Location Link: http://maps.google.com/maps?q=loc:12.5,77.25", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void careManagerCommentsAndTicksTheChecklistAsStatusUpdates() throws Exception {
        String status = "/api/fieldemployee/customerEmergencyRequestChangeStatus";
        server.route("POST", status, null, 200, "{\"code\":\"HR002\",\"data\":\"Updated\"}");
        // Builds an emergencystatus object whose first key is AmbulanceReached, followed by eight
        // Contacted keys, each mapped to its own name, for example
        // "ContactedSponsor":"ContactedSponsor".
        StringBuilder labels = new StringBuilder("{\"AmbulanceReached\":\"AmbulanceReached\"");
        for (String key : new String[] {"ContactedAmbulance", "ContactedNearestHospital", "ContactedPreferredHospital", "ContactedPoliceStation",
                "ContactedFireStation", "ContactedEmergencyPointofContacts", "ContactedSponsor", "ContactedNeighbours"}) {
            labels.append(",\"").append(key).append("\":\"").append(key).append('"');
        }
        ViewEmergencyRequest view = openRequestFromTab(labels.append('}').toString());
        EditText note = view.findViewById(R.id.emeAdditionalComments);
        // Counts the status sends made so far, so the later check can prove the first, empty-note
        // click sent nothing.
        long before = server.requests().stream().filter(r -> r.path.equals(status)).count();
        // With an empty note, the click only sets an error on the field.
        view.findViewById(R.id.sendEmeComments).performClick();
        assertEquals("Enter Additional Comments", note.getError().toString());

        // The padded note is sent as "Family informed", so leading and trailing spaces are trimmed
        // before sending.
        note.setText("  Family informed ");
        view.findViewById(R.id.sendEmeComments).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("the empty note is refused: one send", before + 1, server.requests().stream().filter(r -> r.path.equals(status)).count());
        StubServer.Request sent = server.last(status);
        // Joining the seven sent fields with "|" lets a single assertion check them all; Status is
        // CareManagerComments and Flag is Active.
        assertEquals("CareManagerComments|Family informed|RQ-5|CU-2|CAT-1|SUB-1|Active", String.join("|", sent.field("Status"), sent.field("Note"),
                sent.field("RequestID"), sent.field("CustID"), sent.field("CategoryID"), sent.field("SubCategoryID"), sent.field("Flag")));
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Emergency Request Status is Updated", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog's button; after that the note
        // field is empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", note.getText().toString());

        ListView plan = view.findViewById(R.id.eme_list_view);
        // Position 2 holds the row for the first label, AmbulanceReached, whose header reads
        // "Ambulance Reached".
        View reached = plan.getAdapter().getView(2, null, plan);
        assertEquals("Ambulance Reached", ((TextView) reached.findViewById(R.id.newsectionViewHeader)).getText().toString());
        Switch tick = reached.findViewById(R.id.head_status_check);
        // Ticking the switch sends the label key as Status with an empty Note, which is why the
        // joined string below begins with "|".
        tick.performClick();
        idleUntil(() -> "AmbulanceReached".equals(server.last(status).field("Status")));
        sent = server.last(status);
        assertEquals("|RQ-5|CU-2|Active", String.join("|", sent.field("Note"), sent.field("RequestID"), sent.field("CustID"), sent.field("Flag")));
        assertTrue(tick.isChecked());
        // The wait requires a dialog other than the first one, so the message checked is the one
        // raised for the checklist update.
        idleUntil(() -> ShadowDialog.getLatestDialog() != done && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Emergency Request Status is Updated", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Builds an emergency-list reply with one row per name, joined by commas. CustID and RequestID
     * come from the name's length: a ten-character name gives CU-10 and RQ-10, so names of
     * different lengths get different IDs.
     */
    private static String emergencyRows(String... names) {
        StringBuilder rows = new StringBuilder();
        for (String name : names) {
            rows.append(rows.length() == 0 ? "" : ",").append("{\"CategoryID\":\"CAT-1\",\"CustID\":\"CU-").append(name.length())
                    .append("\",\"CustRecID\":\"CR-2\",\"Name\":\"").append(name).append("\",\"Status\":\"Requested\",\"RequestID\":\"RQ-")
                    .append(name.length()).append("\",\"RequestedDate\":\"1700000000\",\"StatusTrack\":[],\"CustomerDetails\":{\"Name\":\"")
                    .append(name).append("\",\"MobileNumber\":\"9000000002\",\"Beneficiaries\":[]}}");
        }
        return "{\"code\":\"S001\",\"data\":[" + rows + "]}";
    }

    @Test
    public void pullingTheEmergencyListDownLoadsItAgain() throws Exception {
        server.route("POST", "/api/fieldemployee/viewfieldemployeeemergencyrequests", null, 200, emergencyRows("Gopal Nair"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViewRequestHandling.class).putExtra("Msg", "Emergency Tasks");
        ViewRequestHandling tabs = Robolectric.buildActivity(ViewRequestHandling.class, open).setup().get();
        idleUntil(() -> {
            ListView l = tabs.findViewById(R.id.emergencyTaskList);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == 1;
        });
        // The route is replaced before the pull, so the refreshed list comes back with two rows
        // instead of one.
        server.route("POST", "/api/fieldemployee/viewfieldemployeeemergencyrequests", null, 200, emergencyRows("Gopal Nair", "Meera Iyer"));
        SwipeRefreshLayout pull = tabs.findViewById(R.id.emergencySwipeRefreshLayout);
        // Sends a synthetic drag: down at y=10, ten moves each 80 px lower and 16 ms later, then
        // up at y=810. That is an 800 px pull, enough to set the layout refreshing.
        long t = SystemClock.uptimeMillis();
        float x = pull.getWidth() / 2f;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * 80, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 810, 0));
        assertTrue(pull.isRefreshing());
        // The spinner tells the listener when its settle animation ends, which needs a drawn screen:
        // Robolectric draws none, so the test tells it.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        ListView list = tabs.findViewById(R.id.emergencyTaskList);
        idleUntil(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void aRequestWithoutCustomerDetailsLeavesTheOtherRowsTheirOwnCustomers() throws Exception {
        // The first row has no CustomerDetails; the second has its own customer, with one
        // beneficiary, CU-9.
        server.route("POST", "/api/fieldemployee/viewfieldemployeeemergencyrequests", null, 200, "{\"code\":\"S001\",\"data\":["
                + "{\"CustRecID\":\"CR-1\",\"RequestID\":\"RQ-1\",\"StatusTrack\":[]},{\"CustRecID\":\"CR-2\",\"RequestID\":\"RQ-2\","
                + "\"StatusTrack\":[],\"CustomerDetails\":{\"Name\":\"Meera Iyer\",\"Beneficiaries\":[{\"CustID\":\"CU-9\"}]}}]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViewRequestHandling.class).putExtra("Msg", "Emergency Tasks");
        ViewRequestHandling tabs = Robolectric.buildActivity(ViewRequestHandling.class, open).setup().get();
        idleUntil(() -> {
            ListView l = tabs.findViewById(R.id.emergencyTaskList);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == 2;
        });
        ListView list = tabs.findViewById(R.id.emergencyTaskList);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = shadowOf(tabs).getNextStartedActivity();
        // The second row's extras carry its own CustRecID and its own beneficiaries array, even
        // though the row before it had no CustomerDetails.
        assertEquals("CR-2 [{\"CustID\":\"CU-9\"}]", next.getStringExtra("CustRecID") + " " + next.getStringExtra("CustData"));
    }

    @Test
    public void anotherCodeIsShownAndAReplyAfterLeavingIsDropped() throws Exception {
        // Code E002 makes the screen show "Request Data Not Found." in an alert dialog.
        server.route("POST", "/api/fieldemployee/viewfieldemployeeemergencyrequests", null, 200, "{\"code\":\"E002\",\"data\":[]}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViewRequestHandling.class).putExtra("Msg", "Emergency Tasks");
        Robolectric.buildActivity(ViewRequestHandling.class, open).setup();
        idleUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Request Data Not Found.", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The next reply is a bare JSON string rather than an object.
        server.route("POST", "/api/fieldemployee/viewfieldemployeeemergencyrequests", null, 200, "\"Under maintenance\"");
        int asked = server.requests().size();
        synchronized (server) { // the server holds its reply until the screen is left
            // Building and destroying the activity while holding the server's monitor means the
            // reply arrives only after destroy(), when the screen has already been left.
            Robolectric.buildActivity(ViewRequestHandling.class, open).setup().pause().stop().destroy();
        }
        // Waits until the request reaches the server, then sleeps and idles the main looper so any
        // late callback runs. The test has no further assertion, so it passes as long as that
        // callback does not throw.
        idleUntil(() -> server.requests().size() > asked);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void requestsMenuOpensTheMapWhereTheTrackerLastFoundTheEmployee() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants fine location and enables GPS, so LocationService can register for GPS updates
        // when started.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(LocationService.class, new Intent(app, LocationService.class).putExtra("num", 5)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        fix.setTime(System.currentTimeMillis());
        // The simulated fix at 12.97,77.59 is delivered to the registered listener. The later map
        // check expects exactly these coordinates.
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        ViewEmergencyRequest view = openRequestFromTab("{}");
        // Menu.FIRST is the item that starts EmergencyMap, as the next assertion shows.
        shadowOf(view).clickMenuItem(android.view.Menu.FIRST);
        Intent opened = shadowOf(view).getNextStartedActivity();
        assertEquals(EmergencyMap.class.getName(), opened.getComponent().getClassName());
        EmergencyMap map = Robolectric.buildActivity(EmergencyMap.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView shown = (TextView) map.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // The map fragment's view is read as a TextView. Its text must show the camera on the
        // simulated fix at zoom 18 and a single marker at that same point.
        assertTrue(shown.getText().toString(), shown.getText().toString().contains("Camera: 12.97,77.59 zoom 18.0\nMarkers: 1\nCare Manager ID : 007 at 12.97,77.59 [map_pointer]"));
    }
}

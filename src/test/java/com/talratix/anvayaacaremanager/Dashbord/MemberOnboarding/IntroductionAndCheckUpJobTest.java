/*
 * Tests for the member-onboarding screens, run under Robolectric. Each test routes server answers
 * and opens the operations task list through openTask with a chosen work status, then builds
 * whichever of CMIntroduction or HealthCheckUp the tap started. The alert helpers find the newest
 * alert, read its text and press its button, idling the main looper so the button's handler has
 * run. Assertions check both what the screens show and which requests reached the server, read
 * with server.last or by index into server.requests(). Two content providers answer the
 * image-picking tests and share the static MediaStoreOfDevice.picked, which each of those tests
 * sets before a pick.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import java.util.List;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.Login.CM_Login;
import com.talratix.anvayaacaremanager.Dashbord.Operations.OpsMyTasks;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The last onboarding steps as the operations task list opens them: CM introduction, then the health check-up. */
public class IntroductionAndCheckUpJobTest extends AppTest {
    /**
     * Success body with code S001, reused for every POST route where only a successful answer
     * matters.
     */
    static final String OK = "{\"code\":\"S001\",\"data\":\"Done\"}";

    /** Opens the operations task list with one member-profiling task in the given status and taps it. */
    public static Intent openTask(String status) throws InterruptedException {
        // The token given here is the value later tests expect back in the x-fiftyaccess-token
        // header, so the two must stay equal.
        signIn("tok-ops", "E21", "operationalmanager");
        // A single task row in which only WorkStatus varies. The tests show that it picks the next
        // screen: "EMR_Uploaded" and "EMR_Skipped" lead to CMIntroduction, while
        // "CM_Introduction_Completed" and "Health_Checkup_Completed" lead to HealthCheckUp. CR7
        // and SC7 are the ids asserted later in outgoing requests.
        server.route("POST", "/api/fieldemployee/viewFieldEmployeeTasks", null, 200, "{\"code\":\"S001\",\"data\":[{"
                + "\"Type\":\"Member Profiling\",\"CustRecID\":\"CR7\",\"CustID\":\"CB7\",\"ScheduleID\":\"SC7\","
                + "\"WorkStatus\":\"" + status + "\",\"Status\":\"Scheduled\",\"ScheduledDateTime\":\"1765000000000\","
                + "\"CustomerDetails\":{\"Name\":\"Ravi Rao\"}}]}");
        Intent start = new Intent().putExtra("EmployeeID", "E21").putExtra("Navi", "Operations");
        // setup() takes OpsMyTasks through create, start and resume, so its task request is sent
        // before the wait below.
        OpsMyTasks tasks = Robolectric.buildActivity(OpsMyTasks.class, start).setup().get();
        ListView list = tasks.findViewById(R.id.ops_todaysTaskList);
        // The list fills only after the server answer arrives, so the wait holds until the adapter
        // has exactly the one row; a click made earlier would find no item at position 0.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        // Returns the started intent rather than a running screen, so each caller builds the
        // activity itself with buildActivity.
        return shadowOf(tasks).getNextStartedActivity();
    }

    /** The newest alert on screen (the app uses both platform and AppCompat alerts). */
    public static Dialog dialogOnceShown() throws InterruptedException {
        // A one-element array lets the lambda pass the found dialog out, because a lambda may only
        // capture effectively final locals.
        Dialog[] d = new Dialog[1];
        idleUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Walking from the end makes the most recently shown alert win. The isShowing check
            // skips alerts in the list that have already closed.
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog one = shown.get(i);
                // Only alerts of either class count, so other Dialog kinds on screen never match.
                if (one.isShowing() && (one instanceof AlertDialog || one instanceof android.app.AlertDialog)) {
                    d[0] = one;
                    return true;
                }
            }
            return false;
        });
        return d[0];
    }

    public static String message(Dialog d) {
        // Reads the standard android.R.id.message view. An alert without that view gives null
        // here, and getText then throws NullPointerException.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses an alert's button and lets its handler run. */
    public static void press(Dialog d, int which) {
        // Each alert class declares its own getButton, so the dialog is cast by its kind; which is
        // a DialogInterface.BUTTON_* constant. A non-alert dialog fails the cast with
        // ClassCastException.
        Button b = d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which);
        b.performClick();
        // Idling runs work the click posted, such as starting the next activity, so a following
        // getNextStartedActivity sees it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void introductionConfirmedThenCheckUpScheduled() throws Exception {
        // Introduction already done but kit not handed, so the screen opens with the introduction
        // switch on and the kit switch off.
        server.route("GET", "/api/healthprofileschedule/GetHealthProfilescheduleByID", null, 200,
                "{\"code\":\"S001\",\"data\":{\"CareManagerIntroduction\":\"Yes\",\"HandoverWelcomeKit\":\"No\"}}");
        server.route("POST", "/api/healthprofileschedule/UpdateHealthProfileScheduleCaremanagerIntro", null, 200, OK);
        server.route("POST", "/api/healthprofileschedule/updateHealthProfileStatusTrack", null, 200, OK);
        server.route("POST", "/api/requests/createRequestForAdditionalServices", null, 200,
                "{\"code\":\"S001\",\"data\":\"Health check-up requested\"}");

        Intent intro = openTask("EMR_Uploaded");
        assertEquals(CMIntroduction.class.getName(), intro.getComponent().getClassName());
        CMIntroduction cm = Robolectric.buildActivity(CMIntroduction.class, intro).setup().get();
        Switch introduced = cm.findViewById(R.id.cm_introduction);
        Switch kit = cm.findViewById(R.id.kit_handed);
        // Waiting for the loaded "Yes" to reach the switch also ensures the load request has been
        // recorded before it is inspected.
        idleUntil(introduced::isChecked);
        // The query is "CustRecID=CR7"; removing the key leaves "CR7".
        assertEquals("CR7", server.last("/api/healthprofileschedule/GetHealthProfilescheduleByID").query.replace("CustRecID=", ""));

        // With the kit switch still off, the update answers with a toast asking for the welcome
        // kit.
        cm.findViewById(R.id.updatecmintro).performClick();
        assertEquals("Check Handover Welcome Kit", ShadowToast.getTextOfLatestToast());
        kit.setChecked(true);
        cm.findViewById(R.id.updatecmintro).performClick();
        // The dialog appearing marks the end of the update round, so both requests can be
        // inspected after it.
        Dialog done = dialogOnceShown();
        StubServer.Request sent = server.last("/api/healthprofileschedule/UpdateHealthProfileScheduleCaremanagerIntro");
        assertEquals("SC7", sent.field("ScheduleID"));
        assertEquals("Yes", sent.field("HandoverWelcomeKit"));
        StubServer.Request status = server.last("/api/healthprofileschedule/updateHealthProfileStatusTrack");
        assertEquals("CM_Introduction_Completed", status.field("Status"));
        // The same token that openTask signed in with, carried as a header.
        assertEquals("tok-ops", status.header("x-fiftyaccess-token"));

        // The positive button of the success alert moves on to HealthCheckUp.
        press(done, DialogInterface.BUTTON_POSITIVE);
        Intent checkUp = shadowOf(cm).getNextStartedActivity();
        assertEquals(HealthCheckUp.class.getName(), checkUp.getComponent().getClassName());
        HealthCheckUp hc = Robolectric.buildActivity(HealthCheckUp.class, checkUp).setup().get();
        ((EditText) hc.findViewById(R.id.HealthCheckupDate)).setText("20-12-2026  10:30 AM");
        ((EditText) hc.findViewById(R.id.HealthCheckupNote)).setText("Fasting blood work");
        // The request carries the typed date unchanged, double space included, and the alert shows
        // the server's data text.
        hc.findViewById(R.id.createHealthCheckup).performClick();
        Dialog requested = dialogOnceShown();
        StubServer.Request req = server.last("/api/requests/createRequestForAdditionalServices");
        assertEquals("CR7", req.field("CustRecID"));
        assertEquals("Health_Checkup", req.field("Service"));
        assertEquals("20-12-2026  10:30 AM", req.field("RequestedDate"));
        assertEquals("Fasting blood work", req.field("Note"));
        assertEquals("Health check-up requested", message(requested));
        press(requested, DialogInterface.BUTTON_POSITIVE);
        // Accepting the request's alert leads to Home.
        assertEquals(Home.class.getName(), shadowOf(hc).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkUpFromTaskListRefusesEmptyFieldsAndShowsServerAnswer() throws Exception {
        // HTTP 200 with failure code E002; the alert shows the data text, so a refusal is reported
        // as a message.
        server.route("POST", "/api/requests/createRequestForAdditionalServices", null, 200,
                "{\"code\":\"E002\",\"data\":\"Service not in plan\"}");
        Intent next = openTask("CM_Introduction_Completed");
        assertEquals(HealthCheckUp.class.getName(), next.getComponent().getClassName());
        HealthCheckUp hc = Robolectric.buildActivity(HealthCheckUp.class, next).setup().get();
        EditText date = hc.findViewById(R.id.HealthCheckupDate);
        EditText note = hc.findViewById(R.id.HealthCheckupNote);
        // Request count before the invalid presses; the comparison below proves that neither of
        // them sent anything.
        int before = server.requests().size();
        hc.findViewById(R.id.createHealthCheckup).performClick();
        // The error text is spelled exactly as the screen sets it.
        assertEquals("Requried Date", date.getError().toString());
        date.setText("21-12-2026  9:0 AM");
        // A note of only spaces is refused like an empty one.
        note.setText("   ");
        hc.findViewById(R.id.createHealthCheckup).performClick();
        assertEquals("Requried Note", note.getError().toString());
        // Draining posted work first ensures a queued request would be counted before the
        // comparison.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.requests().size());

        note.setText("Knee pain");
        hc.findViewById(R.id.createHealthCheckup).performClick();
        Dialog shown = dialogOnceShown();
        assertEquals("Service not in plan", message(shown));
    }

    @Test
    public void homeVisitAfterCheckUpAndSessionEnd() throws Exception {
        // HTTP 440 with code E440; the alert shows the app's login_expiry string, not the server
        // text, and its positive button opens CM_Login.
        server.route("POST", "/api/requests/createRequestForAdditionalServices", null, 440, "{\"code\":\"E440\",\"data\":\"Session expired\"}");
        HealthCheckUp hc = Robolectric.buildActivity(HealthCheckUp.class, openTask("Health_Checkup_Completed")).setup().get();
        // With status "Health_Checkup_Completed" the home-visit section is visible on the screen.
        assertTrue(hc.findViewById(R.id.homevisitlayout).isShown());
        ((EditText) hc.findViewById(R.id.HomevisitDate)).setText("22-12-2026  11:0 AM");
        ((EditText) hc.findViewById(R.id.HomevisitNote)).setText("GP visit");
        hc.findViewById(R.id.createHomevisit).performClick();
        Dialog expired = dialogOnceShown();
        // The home-visit request uses service General_Physician_HomeVisit, where the check-up
        // request used Health_Checkup.
        assertEquals("General_Physician_HomeVisit", server.last("/api/requests/createRequestForAdditionalServices").field("Service"));
        assertEquals(hc.getString(R.string.login_expiry), message(expired));
        press(expired, DialogInterface.BUTTON_POSITIVE);
        assertEquals(CM_Login.class.getName(), shadowOf(hc).getNextStartedActivity().getComponent().getClassName());
    }

    /** The device's media store as the gallery answers it: one picked image and the file that holds it. */
    public static class MediaStoreOfDevice extends android.content.ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates and the test see the same file.
         * It must be set before a query for id 31, or getPath throws NullPointerException.
         */
        static java.io.File picked;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            if (uri.getLastPathSegment().equals("31")) rows.addRow(new Object[]{picked.getPath()});
            return rows;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Every URI is reported as a PNG image.
            return "image/png";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Writes are not supported: insert gives null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void introductionSentWithTheWelcomePhotoPickedFromTheGallery() throws Exception {
        server.route("GET", "/api/healthprofileschedule/GetHealthProfilescheduleByID", null, 200,
                "{\"code\":\"S001\",\"data\":{\"CareManagerIntroduction\":\"No\",\"HandoverWelcomeKit\":\"No\"}}");
        server.route("POST", "/api/healthprofileschedule/UpdateHealthProfileScheduleCaremanagerIntro", null, 200, OK);
        server.route("POST", "/api/healthprofileschedule/updateHealthProfileStatusTrack", null, 200, OK);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The screen is given an active, connected Wi-Fi network.
        shadowOf(network).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // a gallery app and its media store on the device
        android.content.pm.ResolveInfo gallery = new android.content.pm.ResolveInfo();
        gallery.activityInfo = new android.content.pm.ActivityInfo();
        gallery.activityInfo.packageName = "org.example.gallery";
        gallery.activityInfo.name = "org.example.gallery.Pick";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
        MediaStoreOfDevice.picked = new java.io.File(app.getCacheDir(), "welcome.png");
        // A real 30×20 PNG, so the screen can decode it into the ImageView and the file length can
        // be compared with the uploaded part.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(30, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", MediaStoreOfDevice.picked);
        Robolectric.buildContentProvider(MediaStoreOfDevice.class).create(android.provider.MediaStore.AUTHORITY);

        CMIntroduction cm = Robolectric.buildActivity(CMIntroduction.class, openTask("EMR_Skipped")).setup().get();
        // Waiting for the load and then idling applies its "No" values before the switches are set
        // below, so the load cannot overwrite them.
        idleUntil(() -> server.last("/api/healthprofileschedule/GetHealthProfilescheduleByID") != null);
        shadowOf(Looper.getMainLooper()).idle();
        cm.findViewById(R.id.selectImage).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(cm).getNextStartedActivityForResult();
        // The started intent is a chooser, and the real pick intent sits in EXTRA_INTENT with the
        // gallery component already set on it.
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.example.gallery.Pick", pick.getComponent().getClassName());
        shadowOf(cm).receiveResult(chooser.intent, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/images/media/31")));
        assertTrue(((android.widget.ImageView) cm.findViewById(R.id.welcomeImageView)).getDrawable() != null);

        ((Switch) cm.findViewById(R.id.cm_introduction)).setChecked(true);
        ((Switch) cm.findViewById(R.id.kit_handed)).setChecked(true);
        cm.findViewById(R.id.updatecmintro).performClick();
        dialogOnceShown();
        StubServer.Request sent = server.last("/api/healthprofileschedule/UpdateHealthProfileScheduleCaremanagerIntro");
        // Three fields joined with spaces so one assertion checks all of them.
        assertEquals("SC7 Yes Yes", sent.field("ScheduleID") + " " + sent.field("CareManagerIntroduction") + " " + sent.field("HandoverWelcomeKit"));
        // Exactly one multipart part is named WelcomePicture and has the picked file's byte
        // length.
        assertEquals(1, sent.parts.stream().filter(p -> "WelcomePicture".equals(p.name) && p.size == MediaStoreOfDevice.picked.length()).count());
        assertEquals("tok-ops", sent.header("x-fiftyaccess-token"));
        assertEquals("CM_Introduction_Completed", server.last("/api/healthprofileschedule/updateHealthProfileStatusTrack").field("Status"));
    }

    /** The documents picker's provider: it gives the picked image's content, but no file path column. */
    public static class DocumentsOfDevice extends MediaStoreOfDevice {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only a DISPLAY_NAME column and no rows, so no file path can be found. The image has
            // to be read through the content resolver's stream, which the test registers.
            return new android.database.MatrixCursor(new String[]{android.provider.OpenableColumns.DISPLAY_NAME});
        }
    }

    @Test
    public void welcomePhotoFromTheDocumentsPickerIsSentAgainOnRetry() throws Exception {
        String intro = "/api/healthprofileschedule/UpdateHealthProfileScheduleCaremanagerIntro";
        server.route("GET", "/api/healthprofileschedule/GetHealthProfilescheduleByID", null, 200,
                "{\"code\":\"S001\",\"data\":{\"CareManagerIntroduction\":\"No\",\"HandoverWelcomeKit\":\"No\"}}");
        // The first introduction update is refused with E005.
        server.route("POST", intro, null, 200, "{\"code\":\"E005\",\"data\":\"Picture not saved\"}");
        server.route("POST", "/api/healthprofileschedule/updateHealthProfileStatusTrack", null, 200, OK);
        onWifi();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        MediaStoreOfDevice.picked = new java.io.File(app.getCacheDir(), "welcome-doc.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(30, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", MediaStoreOfDevice.picked);
        android.content.pm.ResolveInfo documents = new android.content.pm.ResolveInfo();
        documents.activityInfo = new android.content.pm.ActivityInfo();
        documents.activityInfo.packageName = "com.android.documentsui";
        documents.activityInfo.name = "com.android.documentsui.DocumentsActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), documents);
        // Registered under the authority that the document URI below uses.
        Robolectric.buildContentProvider(DocumentsOfDevice.class).create("com.android.providers.media.documents");

        CMIntroduction cm = Robolectric.buildActivity(CMIntroduction.class, openTask("EMR_Skipped")).setup().get();
        idleUntil(() -> server.last("/api/healthprofileschedule/GetHealthProfilescheduleByID") != null);
        shadowOf(Looper.getMainLooper()).idle();
        android.net.Uri document = android.net.Uri.parse("content://com.android.providers.media.documents/document/image%3A31");
        // The picture's bytes are reachable only through this registered stream.
        shadowOf(app.getContentResolver()).registerInputStream(document, new java.io.FileInputStream(MediaStoreOfDevice.picked));
        cm.findViewById(R.id.selectImage).performClick();
        shadowOf(cm).receiveResult(shadowOf(cm).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new Intent().setData(document));
        assertTrue(((android.widget.ImageView) cm.findViewById(R.id.welcomeImageView)).getDrawable() != null);

        ((Switch) cm.findViewById(R.id.cm_introduction)).setChecked(true);
        ((Switch) cm.findViewById(R.id.kit_handed)).setChecked(true);
        cm.findViewById(R.id.updatecmintro).performClick();
        Dialog refused = dialogOnceShown();
        assertEquals("Picture not saved", message(refused));
        // Re-routed before the press so that the retry succeeds.
        server.route("POST", intro, null, 200, OK);
        // The index of the next request, so requests().get(asked) is the first one sent after the
        // press.
        int asked = server.requests().size();
        // Pressing the refusal alert's positive button sends the introduction again; the retry
        // must again carry a WelcomePicture part of the same size.
        press(refused, DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> server.requests().size() > asked);
        StubServer.Request again = server.requests().get(asked);
        assertEquals(intro, again.path);
        assertEquals(1, again.parts.stream().filter(p -> "WelcomePicture".equals(p.name) && p.size == MediaStoreOfDevice.picked.length()).count());
        // After the successful retry comes the status-track request, followed by another alert.
        idleUntil(() -> server.requests().stream().skip(asked).anyMatch(r -> r.path.equals("/api/healthprofileschedule/updateHealthProfileStatusTrack")));
        dialogOnceShown();
    }
}

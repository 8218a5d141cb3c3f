/*
 * Exercises the activity-details screen reached from a visit's task row. VisitJobTest.openVisit
 * builds the visit, and clicking the first row's upload control yields the Intent that is used to
 * build UpdateAndUploadActivityDetails. The test then waits until the single served media file
 * fills the grid. The first test picks a 321-byte file through the chooser sheet, types a comment,
 * and checks the multipart SaveActivity request. The second test submits with nothing picked and
 * checks that only an alert results. Both tests read the shown message with
 * DementiaJobTest.latestAlert.
 */
package com.talratix.anvayaacaremanager.Dashbord.Dementia;

import static com.talratix.anvayaacaremanager.Dashbord.Dementia.DementiaJobTest.latestAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import androidx.recyclerview.widget.RecyclerView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A visit task's activity: its earlier media shown, a picked picture and a comment uploaded. */
public class UpdateAndUploadActivityDetailsTest extends AppTest {

    @Test
    public void pickedPictureAndCommentAreUploaded() throws Exception {
        signIn("tok-up", "E41", "FIELDEMPLOYEE");
        VisitActivity visit = VisitJobTest.openVisit();
        ((RecyclerView) visit.findViewById(R.id.visitTaskList)).getChildAt(0).findViewById(R.id.uploadFiles).performClick();
        // The Intent is captured, not started; the GetActivity route below matches R300, T5 and
        // A9, which are the visit's RequestID and the first task row's TaskID and ActivityID.
        Intent next = shadowOf(visit).getNextStartedActivity();
        // MediaFiles holds one entry with one URL, which is why the grid is expected to reach
        // exactly one item.
        server.route("GET", "/api/dementiaassesment/GetActivity?RequestID=R300&TaskID=T5&ActivityID=A9", null, 200,
                "{\"code\":\"S001\",\"data\":{\"Tasks\":{\"MediaFiles\":[{\"MediaURL\":[\"${url}/files/walk.jpg\"],\"MediaType\":\"image\"}]}}}");
        server.route("POST", "/api/dementiaassesment/SaveActivity", null, 200, "{\"code\":\"S001\",\"data\":\"Activity saved.\"}");
        onWifi();
        // Robolectric reports permissions as denied unless they are granted, so storage and camera
        // are granted before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UpdateAndUploadActivityDetails details = Robolectric.buildActivity(UpdateAndUploadActivityDetails.class, next).setup().get();
        GridView media = details.findViewById(R.id.gv_media_list);
        // The grid's adapter appears only after GetActivity answers, so the test waits on both the
        // adapter and its count.
        idleUntil(() -> media.getAdapter() != null && media.getAdapter().getCount() == 1);

        details.findViewById(R.id.img_browse).performClick();
        // img_browse opens a dialog sheet, and its choose-image entry starts an activity for a
        // result, which the test captures so it can answer it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.txt_choose_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
        File picture = File.createTempFile("walk", ".jpg");
        // 321 zero bytes; only the length matters, because it is compared with the uploaded part's
        // size at the end.
        Files.write(picture.toPath(), new byte[321]);
        // Delivers RESULT_OK with a file Uri as the answer to the captured request, which is how
        // the screen receives the picked picture.
        shadowOf(details).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((EditText) details.findViewById(R.id.description)).setText("Walked twenty minutes");
        details.findViewById(R.id.submitActivity).performClick();

        // The SaveActivity reply's data text appears as an alert, so seeing it means the upload
        // finished.
        idleUntil(() -> "Activity saved.".equals(latestAlert()));
        StubServer.Request sent = server.last("/api/dementiaassesment/SaveActivity");
        assertEquals("T5", sent.field("TaskID"));
        // ActivityName comes from the visit's task row (Garden walk), not from anything typed on
        // this screen.
        assertEquals("Garden walk", sent.field("ActivityName"));
        assertEquals("Walked twenty minutes", sent.field("Comments"));
        // The picture is sent as a multipart part named FileName and is expected as image/jpeg,
        // with its size equal to the 321 bytes written.
        StubServer.Part file = sent.parts.stream().filter(p -> p.name.equals("FileName")).findFirst().get();
        assertEquals("image/jpeg", file.contentType);
        assertEquals(321, file.size);
    }

    @Test
    public void submitWithNothingPickedAsksForAPictureOrVideoAndSendsNothing() throws Exception {
        signIn("tok-up2", "E42", "FIELDEMPLOYEE");
        VisitActivity visit = VisitJobTest.openVisit();
        ((RecyclerView) visit.findViewById(R.id.visitTaskList)).getChildAt(0).findViewById(R.id.uploadFiles).performClick();
        // No SaveActivity route is registered in this test, because none should be called.
        server.route("GET", "/api/dementiaassesment/GetActivity?RequestID=R300&TaskID=T5&ActivityID=A9", null, 200,
                "{\"code\":\"S001\",\"data\":{\"Tasks\":{\"MediaFiles\":[{\"MediaURL\":[\"${url}/files/walk.jpg\"],\"MediaType\":\"image\"}]}}}");
        onWifi();
        UpdateAndUploadActivityDetails details = Robolectric.buildActivity(UpdateAndUploadActivityDetails.class,
                shadowOf(visit).getNextStartedActivity()).setup().get();
        GridView media = details.findViewById(R.id.gv_media_list);
        idleUntil(() -> media.getAdapter() != null && media.getAdapter().getCount() == 1);

        // Holds the last recorded SaveActivity request, which may be null, so that assertSame can
        // show that no new one was added.
        StubServer.Request earlier = server.last("/api/dementiaassesment/SaveActivity");
        details.findViewById(R.id.submitActivity).performClick();
        // The test reads the alert straight after the click, with no idling, so it must be shown
        // at once.
        assertEquals("Please select an image or video.", latestAlert());
        assertSame(earlier, server.last("/api/dementiaassesment/SaveActivity"));
    }
}

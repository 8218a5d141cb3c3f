/*
 * Tests the onboarding medical-records task end to end against the shared stub server, using
 * Robolectric activities. Each test routes the user lookup, report types and per-beneficiary
 * record lookups first, then opens the task, so the screen's first requests already find replies.
 * The records screen loads a beneficiary's records, and picking another beneficiary or changing
 * the type, name or date filters sends a new records request. From that screen a row opens a file
 * grid and then a PDF or image viewer, the add button opens UploadEmr, and the completion button
 * posts the EMR status and returns Home. Upload and save checks are confirmed to stop before any
 * request reaches the server.
 */
package com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks;

import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.IntroductionAndCheckUpJobTest.dialogOnceShown;
import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.IntroductionAndCheckUpJobTest.message;
import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.IntroductionAndCheckUpJobTest.openTask;
import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.IntroductionAndCheckUpJobTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.UploadEmr;
import com.talratix.anvayaacaremanager.R;
import com.fxn.pix.Pix;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Medical records in onboarding: the beneficiaries' records listed and opened, upload reached, the EMR step closed. */
public class MedicalRecordsJobTest extends AppTest {

    /**
     * Records endpoint, used both to route replies and to read back the last request the screen
     * sent there.
     */
    private static final String RECORDS = "/api/electronichealthrecords/viewHealthRecords";

    /**
     * Builds one record's JSON with a fixed Lab type, a fixed generated timestamp in milliseconds
     * and a single file URL; tests pass "${url}/files/..." and expect the server's own base URL in
     * its place, as the PDF extra checked further down shows.
     */
    private static String record(String customer, String name, String image) {
        return "{\"CustomerName\":\"" + customer + "\",\"RecordName\":\"" + name + "\",\"RecordType\":\"Lab\","
                + "\"ReportGeneratedDate\":1765000000000,\"HealthRecordImageURLS\":[\"" + image + "\"]}";
    }

    /** As on a device: the application context carries the manifest's theme, and the network is fast. */
    @Before
    public void device() {
        // Without the app theme on the application context, views inflated with that context would
        // lack the theme's attributes.
        RuntimeEnvironment.getApplication().setTheme(R.style.AppTheme);
        // Reports an active Wi-Fi connection that is connected and available, so connectivity
        // checks on the screens let requests go out.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Walks one full pass: list per beneficiary, open a PDF and an image, reach upload, then close
     * the EMR step.
     */
    @Test
    public void recordsListedPerBeneficiaryOpenedAndStepMarkedUploaded() throws Exception {
        // Two beneficiaries, CB6 and CB7, in that order; the beneficiary grid positions below
        // follow this order, so position 1 is CB7.
        server.route("POST", "/api/users/viewuser", null, 200, "{\"code\":\"S001\",\"data\":{\"customer\":{\"Beneficiaries\":["
                + "{\"CustID\":\"CB6\",\"Name\":\"Lata Rao\",\"BeneficiaryProfileImageURL\":\"\"},"
                + "{\"CustID\":\"CB7\",\"Name\":\"Mohan Rao\",\"BeneficiaryProfileImageURL\":\"\"}]},"
                + "\"subscription\":{\"packagesubscribed\":\"true\",\"subscribed\":\"true\",\"piriorpaymentflag\":\"false\",\"data\":\"Gold\"}}}");
        // One report type with one report name, enough for the type and name spinners to build.
        server.route("GET", "/api/reporttype_master/viewReportTypesDetails", null, 200, "{\"code\":\"S001\",\"data\":[{\"AliasName\":\"Lab\","
                + "\"ReportTypeID\":\"RT1\",\"ReportNameDetails\":[{\"AliasName\":\"CBC\",\"ReportNameID\":\"RN1\"}]}]}");
        // The map restricts this reply to records requests whose CustID field is CB6; the CB7
        // route below gets its own reply the same way.
        java.util.Map<String, String> lata = new java.util.HashMap<>();
        lata.put("CustID", "CB6");
        server.route("POST", RECORDS, lata, 200, "{\"code\":\"S001\",\"data\":{\"recordsdata\":["
                + record("Lata Rao", "CBC", "${url}/files/cbc.jpg") + "]}}");
        java.util.Map<String, String> mohan = new java.util.HashMap<>();
        mohan.put("CustID", "CB7");
        // CB7 has two records, the second one a PDF, so list position 1 is the PDF record and
        // position 0 the image.
        server.route("POST", RECORDS, mohan, 200, "{\"code\":\"S001\",\"data\":{\"recordsdata\":["
                + record("Mohan Rao", "Lipid", "${url}/files/lipid.jpg") + "," + record("Mohan Rao", "ECG", "${url}/files/ecg.pdf") + "]}}");
        // The reply's data string is what the completion dialog must show, checked against the
        // dialog's message later.
        server.route("POST", "/api/healthprofileschedule/updateHealthProfileStatusTrack", null, 200, "{\"code\":\"S001\",\"data\":\"EMR step done\"}");

        // openTask opens the Health_Profiling_Completed task and returns the intent it started,
        // which must target the records screen.
        Intent next = openTask("Health_Profiling_Completed");
        assertEquals(ViewMedicalRecords.class.getName(), next.getComponent().getClassName());
        ViewMedicalRecords screen = Robolectric.buildActivity(ViewMedicalRecords.class, next).setup().get();
        ListView records = screen.findViewById(R.id.HealthRecordsList);
        GridView beneficiaries = screen.findViewById(R.id.listView1);
        // One row means the first beneficiary's (CB6) records arrived without any tap, so the
        // screen picks the first beneficiary on its own.
        idleUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
        assertEquals(2, beneficiaries.getAdapter().getCount());
        // No route here returns CR7, yet the records request carries it as CustRecID, so the value
        // has to arrive with the opened task.
        assertEquals("CR7", server.last(RECORDS).field("CustRecID"));
        // The EMR button layout is visible on this screen when it is reached from the onboarding
        // task.
        assertTrue(screen.findViewById(R.id.hpemrbtnLayout).isShown());

        // Tapping position 1 selects CB7; the wait for two rows shows its reply replaced CB6's
        // single row rather than adding to it.
        shadowOf(beneficiaries).performItemClick(1);
        idleUntil(() -> records.getAdapter().getCount() == 2);
        // Row views are built straight from the adapter, so the test does not depend on the list
        // having laid out on screen.
        View row = records.getAdapter().getView(1, null, records);
        assertEquals("ECG", ((TextView) row.findViewById(R.id.RecordName)).getText().toString());
        // The tap on the row's emr_row view, not on the list item, starts the file viewer; the
        // application shadow records that start.
        row.findViewById(R.id.emr_row).performClick();
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewElectronicRecords.class.getName(), viewer.getComponent().getClassName());
        // The ECG record has a single file URL, so the grid shows exactly one entry.
        ViewElectronicRecords files = Robolectric.buildActivity(ViewElectronicRecords.class, viewer).setup().get();
        GridView grid = files.findViewById(R.id.recordsGrid);
        assertEquals(1, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(0);
        // A .pdf file opens the web view with the full URL, with the ${url} placeholder already
        // replaced by the server's address.
        Intent pdf = shadowOf(files).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(server.url() + "/files/ecg.pdf", pdf.getStringExtra("healthRecordImageURL"));
        // an image record opens in the single-report viewer, which fetches it from the server
        records.getAdapter().getView(0, null, records).findViewById(R.id.emr_row).performClick();
        // Position 0 is the Lipid record, whose .jpg URL has to take the image path rather than
        // the web view.
        ViewElectronicRecords images = Robolectric.buildActivity(ViewElectronicRecords.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf((GridView) images.findViewById(R.id.recordsGrid)).performItemClick(0);
        Intent image = shadowOf(images).getNextStartedActivity();
        assertEquals(com.talratix.anvayaacaremanager.Dashbord.ViewSingleReport.class.getName(), image.getComponent().getClassName());
        com.bumptech.glide.Glide.tearDown(); // an earlier test's Glide is bound to its own looper
        // Only building the single-report viewer is needed; the wait below finishes once the stub
        // server has recorded a request for the image path, which proves the viewer downloads it.
        Robolectric.buildActivity(com.talratix.anvayaacaremanager.Dashbord.ViewSingleReport.class, image).setup();
        idleUntil(() -> server.last("/files/lipid.jpg") != null);

        // Upload is reached from the same records screen and must pass on the customer record ID
        // it holds.
        screen.findViewById(R.id.AddElectronicHealthRecords).performClick();
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals(UploadEmr.class.getName(), upload.getComponent().getClassName());
        assertEquals("CR7", upload.getStringExtra("CustRecID"));

        // Completing the EMR step posts Status EMR_Uploaded with the task's schedule ID (SC7, also
        // not set by any route here) and shows the server's data string.
        screen.findViewById(R.id.CompletedEMR).performClick();
        Dialog done = dialogOnceShown();
        StubServer.Request status = server.last("/api/healthprofileschedule/updateHealthProfileStatusTrack");
        assertEquals("EMR_Uploaded", status.field("Status"));
        assertEquals("SC7", status.field("ScheduleID"));
        assertEquals("EMR step done", message(done));
        // The dialog's positive button is what moves the user back to Home.
        press(done, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Checks each save rule on UploadEmr in the order the screen applies them, then one full
     * upload with a real JPEG.
     */
    @Test
    public void reportUploadedWithBeneficiaryTypeNameDateAndImage() throws Exception {
        server.route("POST", "/api/users/viewuser", null, 200, "{\"code\":\"S001\",\"data\":{\"customer\":{\"Beneficiaries\":["
                + "{\"CustID\":\"CB6\",\"Name\":\"Lata Rao\",\"BeneficiaryProfileImageURL\":\"\"},"
                + "{\"CustID\":\"CB7\",\"Name\":\"Mohan Rao\",\"BeneficiaryProfileImageURL\":\"\"}]},"
                + "\"subscription\":{\"packagesubscribed\":\"true\",\"subscribed\":\"true\",\"piriorpaymentflag\":\"false\",\"data\":\"Gold\"}}}");
        server.route("GET", "/api/reporttype_master/viewReportTypesDetails", null, 200, "{\"code\":\"S001\",\"data\":[{\"AliasName\":\"Lab\","
                + "\"ReportTypeID\":\"RT1\",\"ReportNameDetails\":[{\"AliasName\":\"CBC\",\"ReportNameID\":\"RN1\"}]}]}");
        // A records route with no field match answers every records request with an empty list.
        server.route("POST", RECORDS, null, 200, "{\"code\":\"S001\",\"data\":{\"recordsdata\":[]}}");
        // Code HR01 is the upload reply the success dialog follows.
        server.route("POST", "/api/electronichealthrecords/uploadhealthrecords", null, 200, "{\"code\":\"HR01\",\"data\":\"Uploaded\"}");
        Application app = RuntimeEnvironment.getApplication();
        // Granting read storage up front keeps the picker flow from stopping at a runtime
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        ViewMedicalRecords records = Robolectric.buildActivity(ViewMedicalRecords.class, openTask("Health_Profiling_Completed")).setup().get();
        records.findViewById(R.id.AddElectronicHealthRecords).performClick();
        UploadEmr screen = Robolectric.buildActivity(UploadEmr.class, shadowOf(records).getNextStartedActivity()).setup().get();
        GridView beneficiaries = screen.findViewById(R.id.BeneficiariesDetails);
        Spinner type = screen.findViewById(R.id.TypeOfRecord);
        // The type spinner counts two, one server type plus the leading placeholder entry.
        idleUntil(() -> beneficiaries.getAdapter() != null && type.getAdapter() != null && type.getAdapter().getCount() == 2);

        // Request count taken before the invalid saves; it must not grow while any check fails.
        int before = server.requests().size();
        screen.findViewById(R.id.SaveHealthRecords).performClick();
        // With nothing filled in, the first check is the beneficiary: a toast, no field error.
        assertEquals("Please Select Beneficiary", ShadowToast.getTextOfLatestToast());
        shadowOf(beneficiaries).performItemClick(1);
        screen.findViewById(R.id.SaveHealthRecords).performClick();
        // Once a beneficiary is chosen, an empty date puts an error on the date field itself.
        assertEquals("Select Date and Time", ((EditText) screen.findViewById(R.id.HealthRecordDate_time)).getError().toString());
        ((EditText) screen.findViewById(R.id.HealthRecordDate_time)).setText("15-12-2026");
        // Position 1 is Lab, position 0 being the placeholder; idling lets the selection listener
        // fill the name spinner before its position 1 (CBC) is chosen.
        type.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner name = screen.findViewById(R.id.ReportName);
        name.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // With beneficiary, date, type and name set, the missing file is the last check; the
        // unchanged count shows that none of these failures sent a request.
        screen.findViewById(R.id.SaveHealthRecords).performClick();
        assertEquals("Please Upload Prescriptions", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());

        // A 40 by 40 JPEG written with desktop ImageIO gives the picker result a real, decodable
        // file in the app cache.
        File picked = new File(app.getCacheDir(), "scan1.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picked);
        screen.findViewById(R.id.UploadHealthReports).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The picker result arrives as a path list under Pix.IMAGE_RESULTS, the same way the
        // picker library delivers it.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Pix.IMAGE_RESULTS, new ArrayList<>(Collections.singletonList(picked.getPath()))));
        // The screen writes a compressed copy under cache/images with the same name; the wait ends
        // once that copy has bytes, then a short real-time pause and a main-looper idle let the
        // work that follows the write finish.
        File compressed = new File(app.getCacheDir(), "images/scan1.jpg");
        idleUntil(() -> compressed.length() > 0);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.HealthRecordDescription)).setText("Fasting sample");
        screen.findViewById(R.id.SaveHealthRecords).performClick();
        Dialog done = dialogOnceShown();
        assertEquals("\tYour Reports are Uploaded Successfully.", message(done));
        StubServer.Request sent = server.last("/api/electronichealthrecords/uploadhealthrecords");
        // The upload goes to CB7 (grid position 1) with the task's CR7 record ID.
        assertEquals("CB7", sent.field("CustID"));
        assertEquals("CR7", sent.field("CustRecID"));
        // Four fields are joined into one string so a single assertion checks type, type ID, name
        // and name ID together: Lab, RT1, CBC, RN1.
        assertEquals("Lab RT1 CBC RN1", sent.field("RecordType") + " " + sent.field("RecordTypeID") + " " + sent.field("RecordName") + " " + sent.field("RecordNameID"));
        assertEquals("15-12-2026", sent.field("ReportGeneratedDate"));
        assertEquals("Fasting sample", sent.field("Description"));
        // Exactly one multipart part named file0 has content, the compressed scan.
        assertEquals(1, sent.parts.stream().filter(p -> "file0".equals(p.name) && p.size > 0).count());
        press(done, DialogInterface.BUTTON_POSITIVE);
        // The positive button on the success dialog finishes the upload screen.
        assertTrue(screen.isFinishing());
    }

    /**
     * Filters narrow the records request field by field; each route below matches more fields than
     * the one before it.
     */
    @Test
    public void recordsFilteredByReportTypeNameAndDates() throws Exception {
        server.route("POST", "/api/users/viewuser", null, 200, "{\"code\":\"S001\",\"data\":{\"customer\":{\"Beneficiaries\":["
                + "{\"CustID\":\"CB7\",\"Name\":\"Mohan Rao\",\"BeneficiaryProfileImageURL\":\"\"}]},"
                + "\"subscription\":{\"packagesubscribed\":\"true\",\"subscribed\":\"true\",\"piriorpaymentflag\":\"false\",\"data\":\"Gold\"}}}");
        server.route("GET", "/api/reporttype_master/viewReportTypesDetails", null, 200, "{\"code\":\"S001\",\"data\":[{\"AliasName\":\"Lab\","
                + "\"ReportTypeID\":\"RT1\",\"ReportNameDetails\":[{\"AliasName\":\"CBC\",\"ReportNameID\":\"RN1\"},"
                + "{\"AliasName\":\"Lipid\",\"ReportNameID\":\"RN2\"}]}]}");
        java.util.Map<String, String> mohan = new java.util.HashMap<>();
        mohan.put("CustID", "CB7");
        // CustID alone gives both records, two rows before any filter.
        server.route("POST", RECORDS, mohan, 200, "{\"code\":\"S001\",\"data\":{\"recordsdata\":["
                + record("Mohan Rao", "CBC", "${url}/files/cbc.jpg") + "," + record("Mohan Rao", "Lipid", "${url}/files/lipid.jpg") + "]}}");
        // Copies the CB7 match and adds RecordNameID RN2, so only a request filtered to Lipid
        // receives the one-row reply.
        java.util.Map<String, String> lipid = new java.util.HashMap<>(mohan);
        lipid.put("RecordNameID", "RN2");
        server.route("POST", RECORDS, lipid, 200, "{\"code\":\"S001\",\"data\":{\"recordsdata\":["
                + record("Mohan Rao", "Lipid", "${url}/files/lipid.jpg") + "]}}");
        // Adds a start date on top of CB7 and RN2, so the date search, which keeps the name
        // filter, receives an empty list.
        java.util.Map<String, String> december = new java.util.HashMap<>(mohan);
        december.put("StartDate", "01-12-2026");
        december.put("RecordNameID", "RN2");
        server.route("POST", RECORDS, december, 200, "{\"code\":\"S001\",\"data\":{\"recordsdata\":[]}}");

        ViewMedicalRecords screen = Robolectric.buildActivity(ViewMedicalRecords.class, openTask("Health_Profiling_Completed")).setup().get();
        ListView records = screen.findViewById(R.id.HealthRecordsList);
        Spinner type = screen.findViewById(R.id.Report_Type);
        // Waits for the unfiltered two rows and the type spinner together, so selecting a type
        // afterwards is not overwritten by the first load.
        idleUntil(() -> records.getAdapter() != null && records.getAdapter().getCount() == 2 && type.getAdapter() != null);
        type.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner name = screen.findViewById(R.id.Report_Name);
        // Three names are the two Lab report names plus a placeholder; position 2 is Lipid, RN2.
        idleUntil(() -> name.getAdapter() != null && name.getAdapter().getCount() == 3);
        name.setSelection(2);
        idleUntil(() -> records.getAdapter().getCount() == 1);
        // The list shows the record name in upper case: the record's Lipid appears as LIPID.
        assertEquals("LIPID", ((TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.RecordName)).getText().toString());
        StubServer.Request sent = server.last(RECORDS);
        // The name filter also carries the type ID, RT1, alongside the customer.
        assertEquals("CB7 RT1 RN2", sent.field("CustID") + " " + sent.field("RecordTypeID") + " " + sent.field("RecordNameID"));

        ((EditText) screen.findViewById(R.id.EmrStartDate)).setText("01-12-2026");
        ((EditText) screen.findViewById(R.id.EmrEndDate)).setText("15-12-2026");
        // The date search keeps the chosen type (and name) and adds start and end dates in
        // dd-MM-yyyy form.
        screen.findViewById(R.id.Emr_Date_Search).performClick();
        idleUntil(() -> "01-12-2026".equals(server.last(RECORDS).field("StartDate")));
        assertEquals("15-12-2026 RT1", server.last(RECORDS).field("EndDate") + " " + server.last(RECORDS).field("RecordTypeID"));
        // Accepts either no adapter or an empty one, since an empty reply may leave the list
        // without rows in either form.
        idleUntil(() -> records.getAdapter() == null || records.getAdapter().getCount() == 0);
    }

    /**
     * Resetting the type to its placeholder must also drop the report name chosen under it.
     */
    @Test
    public void dateSearchAfterTypeResetSendsNoStaleReportName() throws Exception {
        server.route("POST", "/api/users/viewuser", null, 200, "{\"code\":\"S001\",\"data\":{\"customer\":{\"Beneficiaries\":["
                + "{\"CustID\":\"CB8\",\"Name\":\"Gita Rao\",\"BeneficiaryProfileImageURL\":\"\"}]},"
                + "\"subscription\":{\"packagesubscribed\":\"true\",\"subscribed\":\"true\",\"piriorpaymentflag\":\"false\",\"data\":\"Gold\"}}}");
        server.route("GET", "/api/reporttype_master/viewReportTypesDetails", null, 200, "{\"code\":\"S001\",\"data\":[{\"AliasName\":\"Lab\","
                + "\"ReportTypeID\":\"RT1\",\"ReportNameDetails\":[{\"AliasName\":\"CBC\",\"ReportNameID\":\"RN1\"},"
                + "{\"AliasName\":\"Lipid\",\"ReportNameID\":\"RN2\"}]}]}");
        // One route for CB8 answers every records request with an empty list, so only the fields
        // sent matter here.
        server.route("POST", RECORDS, Collections.singletonMap("CustID", "CB8"), 200, "{\"code\":\"S001\",\"data\":{\"recordsdata\":[]}}");

        ViewMedicalRecords screen = Robolectric.buildActivity(ViewMedicalRecords.class, openTask("Health_Profiling_Completed")).setup().get();
        Spinner type = screen.findViewById(R.id.Report_Type);
        idleUntil(() -> type.getAdapter() != null && type.getAdapter().getCount() == 2);
        type.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner name = screen.findViewById(R.id.Report_Name);
        idleUntil(() -> name.getAdapter() != null && name.getAdapter().getCount() == 3);
        name.setSelection(2);
        // Waits until a request really went out with RN2, so the reset below happens after a name
        // filter was in force.
        idleUntil(() -> "RN2".equals(server.last(RECORDS).field("RecordNameID")));
        type.setSelection(0);   // back to the "Report Type" placeholder: no type or name filter
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.EmrStartDate)).setText("01-11-2026");
        ((EditText) screen.findViewById(R.id.EmrEndDate)).setText("30-11-2026");
        // The request is awaited by its start date, the field only the date search sets.
        screen.findViewById(R.id.Emr_Date_Search).performClick();
        idleUntil(() -> "01-11-2026".equals(server.last(RECORDS).field("StartDate")));
        StubServer.Request sent = server.last(RECORDS);
        // A field absent from the request reads as null and concatenates to "null", so "CB8 null
        // null" means neither type ID nor name ID was sent.
        assertEquals("CB8 null null", sent.field("CustID") + " " + sent.field("RecordTypeID") + " " + sent.field("RecordNameID"));
    }

    /**
     * If report types fail to load, a save is stopped at the type check and sends nothing.
     */
    @Test
    public void saveWithoutLoadedReportTypesAsksForTheType() throws Exception {
        server.route("POST", "/api/users/viewuser", null, 200, "{\"code\":\"S001\",\"data\":{\"customer\":{\"Beneficiaries\":["
                + "{\"CustID\":\"CB9\",\"Name\":\"Uma Rao\",\"BeneficiaryProfileImageURL\":\"\"}]},"
                + "\"subscription\":{\"packagesubscribed\":\"true\",\"subscribed\":\"true\",\"piriorpaymentflag\":\"false\",\"data\":\"Gold\"}}}");
        // Any code other than S001 counts as a failure for the report-type lookup here.
        server.route("GET", "/api/reporttype_master/viewReportTypesDetails", null, 200, "{\"code\":\"E002\",\"data\":\"No report types\"}");
        server.route("POST", RECORDS, null, 200, "{\"code\":\"S001\",\"data\":{\"recordsdata\":[]}}");

        ViewMedicalRecords records = Robolectric.buildActivity(ViewMedicalRecords.class, openTask("Health_Profiling_Completed")).setup().get();
        records.findViewById(R.id.AddElectronicHealthRecords).performClick();
        UploadEmr screen = Robolectric.buildActivity(UploadEmr.class, shadowOf(records).getNextStartedActivity()).setup().get();
        GridView beneficiaries = screen.findViewById(R.id.BeneficiariesDetails);
        // The failed lookup shows a generic toast; the wait also requires the beneficiary grid, so
        // the save below has a beneficiary to pick.
        idleUntil(() -> beneficiaries.getAdapter() != null && "Something Went Wrong. Please Try Again".equals(ShadowToast.getTextOfLatestToast()));

        // With beneficiary and date set but no types to choose from, the type toast appears and
        // the request count stays the same.
        int before = server.requests().size();
        shadowOf(beneficiaries).performItemClick(0);
        ((EditText) screen.findViewById(R.id.HealthRecordDate_time)).setText("15-12-2026");
        screen.findViewById(R.id.SaveHealthRecords).performClick();
        assertEquals("Please Select Report Type", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
    }
}

/*
 * Drives the first member-onboarding screens under Robolectric against a stub HTTP server: picking
 * the customer's location on the map, then filling in the sponsor's family and choosing a
 * beneficiary. Each test stubs the routes it needs and opens a task in a given status through the
 * shared openTask helper. It then acts on real views and reads back the requests the screens sent,
 * along with the dialogs and intents they produced. sponsorFamilyRoutes holds the stubs shared by
 * three of the tests: registered details with a partner, the family save, and two beneficiaries.
 */
package com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding;

import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.IntroductionAndCheckUpJobTest.dialogOnceShown;
import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.IntroductionAndCheckUpJobTest.message;
import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.IntroductionAndCheckUpJobTest.openTask;
import static com.talratix.anvayaacaremanager.Dashbord.MemberOnboarding.IntroductionAndCheckUpJobTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.CreateBeneficiary;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Onboarding's first steps: the customer's location, then the sponsor and the choice of beneficiary. */
public class LocationAndSponsorJobTest extends AppTest {

    /**
     * A task in status Scheduled must open the location screen. Saving a tapped point must post it
     * and move the status to Location_Updated, and the success dialog must lead to SponsorsDetails
     * with the same ScheduleID.
     */
    @Test
    public void tappedLocationIsSavedAndStatusMovesToSponsor() throws Exception {
        // Both the coordinate save and the status-track post are stubbed, because confirming the
        // location sends both and the test waits on the second.
        server.route("POST", "/api/users/updateCustomerLatLongValues", null, 200, "{\"code\":\"U001\",\"data\":\"Updated\"}");
        server.route("POST", "/api/healthprofileschedule/updateHealthProfileStatusTrack", null, 200, "{\"code\":\"S001\",\"data\":\"Done\"}");
        // Fine location is granted before the screen is built, so the screen runs its permitted
        // path rather than a denied one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The status passed here picks the next screen, which is asserted as
        // UpdateCustomersLocation.
        Intent next = openTask("Scheduled");
        // the employee's position, as the location service stores it
        MyApplication.getMyApplicationInstance().getPreferencesUtil().savePreferences("Lat", "12.9716");
        // Both preferences are written before buildActivity, so the map's first text can show
        // them. The check on the "Current Location at" line depends on this order.
        MyApplication.getMyApplicationInstance().getPreferencesUtil().savePreferences("Long", "77.5946");
        assertEquals(UpdateCustomersLocation.class.getName(), next.getComponent().getClassName());
        UpdateCustomersLocation screen = Robolectric.buildActivity(UpdateCustomersLocation.class, next).setup().get();
        // Idling the main looper lets the map fragment finish its posted work, so the text holds
        // the current location when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // In this setup the map fragment's view is a TextView whose text describes what the map
        // shows, so the test can read pins as strings.
        TextView map = (TextView) screen.getSupportFragmentManager().findFragmentById(R.id.cust_map).getView();
        assertTrue(map.getText().toString(), map.getText().toString().contains("Current Location at 12.9716,77.5946 [pin]"));

        long t = SystemClock.uptimeMillis();
        // The tap lands 40 pixels right of and 30 above the centre, so the selected point differs
        // from the current position, as the check below the save requires. DOWN and UP share one
        // timestamp to form a single tap.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, map.getWidth() / 2f + 40, map.getHeight() / 2f - 30, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, map.getWidth() / 2f + 40, map.getHeight() / 2f - 30, 0));
        String shown = map.getText().toString();
        // "Selected Location at " has 21 characters, so adding 21 skips the label. For example
        // "Selected Location at 12.98,77.60 [pin]" yields "12.98,77.60", cut before the last " [".
        String picked = shown.substring(shown.indexOf("Selected Location at ") + 21, shown.lastIndexOf(" ["));
        screen.findViewById(R.id.cust_location_update).performClick();
        Dialog confirm = dialogOnceShown();
        // Confirming sends the save. The test waits on the status-track request because the
        // assertions need both posts to have happened.
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        idleUntil(() -> server.last("/api/healthprofileschedule/updateHealthProfileStatusTrack") != null
                && "Location_Updated".equals(server.last("/api/healthprofileschedule/updateHealthProfileStatusTrack").field("Status")));
        StubServer.Request saved = server.last("/api/users/updateCustomerLatLongValues");
        // CR7 and SC7 are the ids expected on the task that openTask opens with the Scheduled
        // status.
        assertEquals("CR7", saved.field("CustRecID"));
        // The saved Lat and Long, joined by a comma, must reproduce the tapped point's text
        // exactly.
        assertEquals(picked, saved.field("Lat") + "," + saved.field("Long"));
        assertTrue(!picked.equals("12.9716,77.5946"));
        assertEquals("SC7", server.last("/api/healthprofileschedule/updateHealthProfileStatusTrack").field("ScheduleID"));

        // This is a second dialog, the success message; pressing its positive button is what
        // starts SponsorsDetails.
        Dialog done = dialogOnceShown();
        assertEquals("Customer Geographical Location Updated Successfully.", message(done));
        press(done, DialogInterface.BUTTON_POSITIVE);
        Intent sponsor = shadowOf(screen).getNextStartedActivity();
        assertEquals(SponsorsDetails.class.getName(), sponsor.getComponent().getClassName());
        assertEquals("SC7", sponsor.getStringExtra("ScheduleID"));
    }

    /**
     * With status Location_Updated the task opens SponsorsDetails. A child added after two failed
     * checks, the anniversary and the loaded partner must all be sent, and the second beneficiary
     * must then open health profiling.
     */
    @Test
    public void sponsorFamilySavedThenBeneficiaryChosenForHealthProfile() throws Exception {
        sponsorFamilyRoutes();
        Intent next = openTask("Location_Updated");
        assertEquals(SponsorsDetails.class.getName(), next.getComponent().getClassName());
        SponsorsDetails screen = Robolectric.buildActivity(SponsorsDetails.class, next).setup().get();
        EditText partner = screen.findViewById(R.id.PartnersName);
        // The partner's name comes from PartnersDobAnni in the registered-details reply, so
        // waiting for it means the sponsor's details have loaded.
        idleUntil(() -> partner.getText().toString().equals("Sita"));
        assertEquals("Ravi Rao", ((EditText) screen.findViewById(R.id.SponsorName)).getText().toString());

        EditText child = screen.findViewById(R.id.ChildrensName);
        EditText childDob = screen.findViewById(R.id.SponsorChildrenDob);
        // add_dob with an empty child name only sets an error. The next click has a name but no
        // date, and only the third click, with both filled in, adds the child.
        screen.findViewById(R.id.add_dob).performClick();
        assertEquals("Required Children Name", child.getError().toString());
        child.setText("Kiran");
        screen.findViewById(R.id.add_dob).performClick();
        assertEquals("Required Children Date of birth", childDob.getError().toString());
        childDob.setText("1990-07-15");
        screen.findViewById(R.id.add_dob).performClick();
        ((EditText) screen.findViewById(R.id.SponsorAnniversary)).setText("1985-05-20");
        // This one click sends the family through UpdateMemberProfiling and fills the beneficiary
        // grid from viewuser. The grid holds two items because the stub lists two beneficiaries.
        screen.findViewById(R.id.select_hpBen_Details).performClick();

        GridView grid = screen.findViewById(R.id.ViewHPBeneficiariesDetails);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        StubServer.Request sent = server.last("/api/healthprofileschedule/UpdateMemberProfiling");
        assertEquals("Kin", sent.field("Type"));
        assertEquals("CR7", sent.field("CustRecID"));
        assertEquals("1985-05-20", sent.field("Anniversary"));
        // PartnersDOB and ChildrenDOB travel as JSON array strings inside the request fields, so
        // they are parsed again here to check the first entry.
        assertEquals("Sita", new JSONArray(sent.field("PartnersDOB")).getJSONObject(0).getString("Name"));
        JSONObject kid = new JSONArray(sent.field("ChildrenDOB")).getJSONObject(0);
        assertEquals("Kiran 1990-07-15", kid.getString("Name") + " " + kid.getString("DOB"));

        // Position 1 is the second beneficiary in the viewuser reply (CB7), whose name must appear
        // in the confirm message.
        shadowOf(grid).performItemClick(1);
        Dialog ask = dialogOnceShown();
        assertEquals("Are you sure want to create health profile for Mohan Rao", message(ask));
        press(ask, DialogInterface.BUTTON_POSITIVE);
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerHealthProfiling.class.getName(), profile.getComponent().getClassName());
        assertEquals("CB7", profile.getStringExtra("CustID"));
        // BenLength is 2, the number of beneficiaries in the reply. PlanExpiryDate is the
        // PackageExpiryDate from PackageDetails.
        assertEquals(2, profile.getIntExtra("BenLength", 0));
        assertEquals("2027-06-30", profile.getStringExtra("PlanExpiryDate"));
        assertEquals("Mohan Rao", new JSONObject(profile.getStringExtra("Beneficiaries")).getString("Name"));
    }

    /** The sponsor's registered details, the family save and the two beneficiaries to choose from. */
    private void sponsorFamilyRoutes() {
        // The single partner in PartnersDobAnni is what fills PartnersName, which the tests wait
        // on as a sign the load finished.
        server.route("POST", "/api/users/viewregistereduserdetails", null, 200, "{\"code\":\"S001\",\"data\":{\"Name\":\"Ravi Rao\","
                + "\"MobileNumber\":\"9000000001\",\"DOB\":\"1960-04-02\",\"PartnersDobAnni\":[{\"Name\":\"Sita\",\"DOB\":\"1962-01-09\"}]}}");
        server.route("POST", "/api/healthprofileschedule/UpdateMemberProfiling", null, 200, "{\"code\":\"S001\",\"data\":\"Saved\"}");
        server.route("POST", "/api/users/viewuser", null, 200, "{\"code\":\"S001\",\"data\":{\"customer\":{"
                + "\"PackageDetails\":{\"PackageExpiryDate\":\"2027-06-30\"},\"Beneficiaries\":["
                + "{\"CustID\":\"CB6\",\"Name\":\"Lata Rao\",\"BeneficiaryProfileImageURL\":\"\"},"
                + "{\"CustID\":\"CB7\",\"Name\":\"Mohan Rao\",\"BeneficiaryProfileImageURL\":\"\"}]}}}");
    }

    /** A child added, then My Account opened from the menu and left: the save still sends the child. */
    @Test
    public void childAddedBeforeOpeningAccountIsStillSaved() throws Exception {
        sponsorFamilyRoutes();
        SponsorsDetails screen = Robolectric.buildActivity(SponsorsDetails.class, openTask("Location_Updated")).setup().get();
        EditText partner = screen.findViewById(R.id.PartnersName);
        idleUntil(() -> partner.getText().toString().equals("Sita"));
        ((EditText) screen.findViewById(R.id.ChildrensName)).setText("Asha");
        ((EditText) screen.findViewById(R.id.SponsorChildrenDob)).setText("1992-03-04");
        screen.findViewById(R.id.add_dob).performClick();

        // Opening My Account from the menu starts another activity while this screen stays alive.
        // The save afterwards must still carry the child added before it.
        shadowOf(screen).clickMenuItem(R.id.Account);
        assertEquals(MyAccount.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.select_hpBen_Details).performClick();
        GridView grid = screen.findViewById(R.id.ViewHPBeneficiariesDetails);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        JSONArray kids = new JSONArray(server.last("/api/healthprofileschedule/UpdateMemberProfiling").field("ChildrenDOB"));
        // Exactly one child is expected, so the child is neither lost nor duplicated by leaving
        // for My Account.
        assertEquals(1, kids.length());
        assertEquals("Asha 1992-03-04", kids.getJSONObject(0).getString("Name") + " " + kids.getJSONObject(0).getString("DOB"));
    }

    /**
     * The registered details carry only a name and Beneficiaries is empty, so choosing a
     * beneficiary must prompt, and accepting must open CreateBeneficiary for the sponsor's
     * CustRecID.
     */
    @Test
    public void sponsorWithoutBeneficiariesIsSentToCreateOne() throws Exception {
        server.route("POST", "/api/users/viewregistereduserdetails", null, 200, "{\"code\":\"S001\",\"data\":{\"Name\":\"Ravi Rao\"}}");
        server.route("POST", "/api/healthprofileschedule/UpdateMemberProfiling", null, 200, "{\"code\":\"S001\",\"data\":\"Saved\"}");
        server.route("POST", "/api/users/viewuser", null, 200, "{\"code\":\"S001\",\"data\":{\"customer\":{"
                + "\"PackageDetails\":{\"PackageExpiryDate\":\"2027-06-30\"},\"Beneficiaries\":[]}}}");
        SponsorsDetails screen = Robolectric.buildActivity(SponsorsDetails.class, openTask("Location_Updated")).setup().get();
        EditText name = screen.findViewById(R.id.SponsorName);
        // The sponsor's name is the only field the stub provides, so it is the signal that loading
        // has finished.
        idleUntil(() -> name.getText().toString().equals("Ravi Rao"));
        screen.findViewById(R.id.select_hpBen_Details).performClick();
        Dialog prompt = dialogOnceShown();
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        Intent create = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateBeneficiary.class.getName(), create.getComponent().getClassName());
        assertEquals("CR7", create.getStringExtra("CustRecID"));
    }
}

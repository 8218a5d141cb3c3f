/*
 * Drives Home's start-up and navigation in Robolectric: the /appInfo version check, the profile
 * call that fills the drawer header and starts LocationService, the Home and Customers tabs, the
 * drawer items and the MoreFeatures grid, and leaving with the back button. Each test goes through
 * open, which routes the version, profile and counts answers, builds Home, waits until /appInfo
 * and the counts call appear among the requests made after the build, and then idles the looper.
 * Started activities, services and dialogs are read from Robolectric's shadows, and loops skip
 * screens started earlier. Before every test, the device grants fine location, turns location mode
 * on and signs in.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import com.google.android.material.navigation.NavigationView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Button;
import com.roughike.bottombar.BottomBar;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.ViewCustomerWiseServices;
import com.talratix.anvayaacaremanager.Dashbord.ViewRequestHandling;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import android.widget.GridView;
import com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.MoreFeatures;
import org.robolectric.shadows.ShadowToast;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import org.robolectric.shadows.ShadowDialog;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;

/** Home's start-up chain: the version check (kept in force), the profile into the drawer, tracking started. */
public class HomeJobTest extends AppTest {

    /**
     * The default profile: CheckInType "Check-Out" makes the check button offer "Check-In", and
     * CoordinatesTimeInterval 7 becomes the "num" extra of LocationService.
     */
    static final String PROFILE = "{\"code\":\"S001\",\"data\":{\"FirstName\":\"Asha\",\"LastName\":\"Menon\",\"CheckInType\":\"Check-Out\","
            + "\"EmailID\":\"asha@example.org\",\"Status\":\"Active\",\"ResetPassword\":\"No\",\"CoordinatesTimeInterval\":\"7\"}}";

    @Before
    public void device() {
        Application app = RuntimeEnvironment.getApplication();
        // Fine location is granted and location mode set to high accuracy, so Home finds location
        // available.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // Signs in with this token and employee id, and stores the user name that the drawer is
        // checked against.
        signIn("tok-home", "E21", "FIELDEMPLOYEE").setUserName("Asha Menon");
    }

    /**
     * Opens Home with the default profile.
     */
    static Home open(String version) throws InterruptedException {
        return open(version, PROFILE);
    }

    static Home open(String version, String profile) throws InterruptedException {
        // Version "10062" passes the check in these tests, while "10063" brings up the update
        // dialog.
        server.route("GET", "/appInfo", null, 200, "{\"CareManagerAndroidAppVersion\":\"" + version + "\"}");
        server.route("POST", "/api/profile/MyProfile", null, 200, profile);
        server.route("POST", "/api/fieldemployee/viewFieldEmployeeTasksListCounts", null, 200,
                "{\"code\":\"S001\",\"data\":{\"todaytasks\":\"3\",\"emergencyrequests\":\"0\"}}");
        // Requests made before this Home are skipped, so the waits only count calls this Home
        // made.
        int before = server.requests().size();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        idleUntil(() -> server.requests().stream().skip(before).anyMatch(r -> r.path.equals("/appInfo")));
        // The Home tab loads the profile, then the counts; let both answers land before going on.
        idleUntil(() -> server.requests().stream().skip(before).anyMatch(r -> r.path.equals("/api/fieldemployee/viewFieldEmployeeTasksListCounts")));
        // Twenty idle passes with 10 ms sleeps, about 200 ms, let the background answers reach the
        // views before the test reads them.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return home;
    }

    @Test
    public void sameVersionLoadsProfileIntoDrawerAndStartsTracking() throws Exception {
        Home home = open("10062");
        // The drawer's header view holds the name and e-mail taken from the profile.
        TextView name = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.userName);
        idleUntil(() -> name.getText().toString().equals("Asha Menon"));

        TextView mail = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.userEmail);
        assertEquals("asha@example.org", mail.getText().toString());
        // The profile call carries the session token set in the setup.
        assertEquals("tok-home", server.last("/api/profile/MyProfile").header("x-fiftyaccess-token"));
        // Reads started services until LocationService is found, skipping any others.
        Intent tracking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (tracking != null && !LocationService.class.getName().equals(tracking.getComponent().getClassName())) {
            tracking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(tracking);
        // The interval 7 from CoordinatesTimeInterval reaches the service as "num".
        assertEquals(7, tracking.getIntExtra("num", 0));
    }

    @Test
    public void newerVersionShowsUndismissableUpdateDialogAndStopsTheChain() throws Exception {
        int before = server.requests().size();
        Home home = open("10063");
        // reduce keeps the last AlertDialog shown, which is the update dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).reduce((a, b) -> b).get();
        assertTrue(dialog.isShowing());
        assertEquals("New Version is available in the Android Market, please update!",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Back does not close the dialog, so the update cannot be skipped.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Home's chain stops at the dialog: the drawer header is never filled, whatever the tab loads.
        idleUntil(() -> server.requests().stream().skip(before).anyMatch(r -> r.path.equals("/api/fieldemployee/viewFieldEmployeeTasksListCounts")));
        shadowOf(Looper.getMainLooper()).idle();
        // The header stays empty because the chain stopped at the dialog.
        assertEquals("", ((TextView) ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.userName)).getText().toString());
        assertTrue(dialog.isShowing());

        // The update button opens the store page for the app's package and finishes Home.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.talratix.anvayaacaremanager", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(home.isFinishing());
    }

    /**
     * Searches the view tree depth first and returns the first BottomBar found, or null if there
     * is none.
     */
    static BottomBar bar(View view) {
        if (view instanceof BottomBar) return (BottomBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BottomBar found = bar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void homeTabCountsTasksChecksInAndOpensTodaysTasks() throws Exception {
        // The saved Lat and Long are what the check-in sends as its coordinates.
        MyApplication.getMyApplicationInstance().getPreferencesUtil().savePreferences("Lat", "12.97");
        MyApplication.getMyApplicationInstance().getPreferencesUtil().savePreferences("Long", "77.59");
        server.route("POST", "/api/emplyeescheckin/createEmployeeCheckInsOuts", null, 200, "{\"code\":\"S001\",\"data\":\"ok\"}");
        Home home = open("10062");
        TextView today = home.findViewById(R.id.todaysTask);
        Button check = home.findViewById(R.id.checkbtn);
        // The today count 3 from todaytasks appears as "My Request   3"; after a Check-Out, the
        // button offers Check-In.
        idleUntil(() -> today.getText().toString().equals("My Request   3") && check.getText().toString().equals("Check-In"));

        // Clicking posts a check-in of type Check-In with the saved coordinates.
        check.performClick();
        idleUntil(() -> server.last("/api/emplyeescheckin/createEmployeeCheckInsOuts") != null);
        StubServer.Request sent = server.last("/api/emplyeescheckin/createEmployeeCheckInsOuts");
        assertEquals("Check-In", sent.field("Type"));
        assertEquals("12.97", sent.field("Lat"));
        assertEquals("77.59", sent.field("Long"));

        // The today's-tasks panel opens ViewRequestHandling with Msg "Todays Tasks", found past
        // other started screens.
        home.findViewById(R.id.todaysTasklayout).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        while (next != null && !ViewRequestHandling.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertEquals("Todays Tasks", next.getStringExtra("Msg"));
    }

    @Test
    public void customersTabListsAssignedCustomersAndOpensSubscribedOnesServices() throws Exception {
        server.route("POST", "/api/fieldemployee/OrganizationList", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"CompanyName\":\"Sunrise Homes\",\"CompanyId\":\"C7\"}]}");
        server.route("POST", "/api/fieldemployee/viewAssignedCustomers", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"CustRecID\":\"CR5\",\"ServiceAreaID\":\"SA2\",\"Name\":\"Ravi Rao\",\"Plan\":\"Gold\"}]}");
        server.route("POST", "/api/subscriptionvalidation/validatesubscription", null, 200,
                "{\"code\":\"SB00\",\"data\":{\"subscribed\":true,\"packagesubscribed\":true,\"piriorpaymentflag\":false}}");
        Home home = open("10062");
        BottomBar bar = bar(home.getWindow().getDecorView());
        // Child 1 of the bottom bar is the Customers tab.
        bar.getChildAt(1).performClick();
        idleUntil(() -> home.findViewById(R.id.custmersListView) != null
                && ((ListView) home.findViewById(R.id.custmersListView)).getAdapter() != null);
        ListView list = home.findViewById(R.id.custmersListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Ravi Rao", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.custName)).getText().toString());
        assertEquals("tok-home", server.last("/api/fieldemployee/viewAssignedCustomers").header("x-fiftyaccess-token"));

        // Clicking the customer first validates the subscription for CR5; the services screen
        // opens only after that answer.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // A one-element array lets the waiting lambda keep the intent it found.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(ViewCustomerWiseServices.class.getName()));
        assertEquals("CR5", server.last("/api/subscriptionvalidation/validatesubscription").field("CustRecID"));
        assertEquals("CR5", next[0].getStringExtra("CustReqID"));
        assertEquals("SA2", next[0].getStringExtra("ServiceAreaID"));
        // Renewal is sent as an empty string.
        assertEquals("", next[0].getStringExtra("Renewal"));
    }

    /**
     * Reads the next started screen and fails unless it is the expected class.
     */
    private static Intent next(android.app.Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void drawerItemsAndMoreFeaturesTilesOpenTheirScreensAndBackTwiceExits() throws Exception {
        Home home = open("10062");
        android.view.Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Ids are stored as strings so each id and its Type fit in one String array; they are
        // parsed back when used.
        String[][] reminders = {{"" + R.id.nav_interactions, "FamilyInterActions"}, {"" + R.id.nav_AddBeneficiary, "AddBeneficiary"},
                {"" + R.id.nav_eme_plans, "Emergency"}, {"" + R.id.nav_emr, "EMR"}, {"" + R.id.nav_reminders, "Reminders"}};
        for (String[] item : reminders) {
            // Each of these drawer items opens Reminders, told apart only by its Type extra.
            drawer.performIdentifierAction(Integer.parseInt(item[0]), 0);
            assertEquals(item[1], next(home, Reminders.class).getStringExtra("Type"));
        }
        drawer.performIdentifierAction(R.id.nav_comp_offs, 0);
        assertEquals("MyCompOffs", next(home, com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.CompOffs.class).getStringExtra("NavEs"));
        drawer.performIdentifierAction(R.id.nav_my_escalations, 0);
        assertEquals("MyEscalations", next(home, com.talratix.anvayaacaremanager.Dashbord.DetailViewTasks.MyEscalations.class).getStringExtra("NavEs"));
        drawer.performIdentifierAction(R.id.nav_completed_task, 0);
        // Completed tasks are opened for the signed-in employee E21 with HideFlag "No".
        Intent completed = next(home, CompletedTaskList.class);
        assertEquals("E21", completed.getStringExtra("EmpID"));
        assertEquals("No", completed.getStringExtra("HideFlag"));
        drawer.performIdentifierAction(R.id.nav_more, 0);
        Intent more = next(home, MoreFeatures.class);

        MoreFeatures desk = Robolectric.buildActivity(MoreFeatures.class, more).setup().get();
        GridView tiles = desk.findViewById(R.id.moreFeatures_gridview);
        // Each row gives the tile's label, the extra's key, its expected value and the class
        // name's ending.
        String[][] expected = {{"Insurance", "Type", "Insurance", "Insurance.MyLeads"}, {"Leaves/Comp Offs", "NavEs", "MyCompOffs", "CompOffs"},
                {"Families Interaction", "Type", "FamilyInterActions", "Reminders"}, {"Dementia", "Msg", "Members", "Dementia.Dementia"},
                {"My Customers", "Type", "MyCust", "Reminders"}, {"Pharmacy Survey", "Type", "PharmacySurvey", "Reminders"}};
        for (String[] tile : expected) {
            // Finds the tile by its text; the last matching position wins, and it stays -1 if no
            // tile matches.
            int position = -1;
            for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
                View cell = tiles.getAdapter().getView(i, null, tiles);
                if (tileText(cell).contains(tile[0])) position = i;
            }
            // The click is made by position alone, with no cell view.
            tiles.performItemClick(null, position, 0);
            Intent opened = shadowOf(desk).getNextStartedActivity();
            assertEquals(tile[2], opened.getStringExtra(tile[1]));
            assertTrue(opened.getComponent().getClassName().endsWith("." + tile[3]));
        }

        // A fresh Home, so the back presses start from a clean state.
        Home exiting = open("10062");
        exiting.onBackPressed();
        // The first back press only shows a toast and keeps Home open; the second finishes it.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(exiting.isFinishing());
        exiting.onBackPressed();
        assertTrue(exiting.isFinishing());
    }

    /**
     * Joins the text of every TextView under the view, depth first, so a label is found wherever
     * it sits in the cell.
     */
    private static String tileText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(tileText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void inactiveAccountIsSentToLoginAndForcedResetAsksForANewPassword() throws Exception {
        // Status "InActive" must stop the chain at an alert before the drawer is filled.
        Home inactive = open("10062", PROFILE.replace("\"Active\"", "\"InActive\""));
        idleUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        android.app.AlertDialog alert = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your account is inactive. Please contact your administrator.", shadowOf(alert).getMessage().toString());
        assertEquals("", ((TextView) ((NavigationView) inactive.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.userName)).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(inactive).getNextStartedActivity();
        // Skips screens with no component and any others until the login screen is found.
        while (login != null && (login.getComponent() == null || !login.getComponent().getClassName().endsWith("CM_Login"))) {
            login = shadowOf(inactive).getNextStartedActivity();
        }
        assertNotNull(login);

        // Signs in again before the password-reset case.
        signIn("tok-home", "E21", "FIELDEMPLOYEE").setUserName("Asha Menon");
        Home reset = open("10062", PROFILE.replace("\"ResetPassword\":\"No\"", "\"ResetPassword\":\"Yes\""));
        // Waits for a dialog other than the inactive alert, since that one is still the latest
        // until the new one shows.
        idleUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != alert
                && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog prompt = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please reset your password to continue.", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent change = shadowOf(reset).getNextStartedActivity();
        while (change != null && (change.getComponent() == null || !ChangePassword.class.getName().equals(change.getComponent().getClassName()))) {
            change = shadowOf(reset).getNextStartedActivity();
        }
        // The password screen is opened with Flag "true" and Nav "Home".
        assertEquals("true", change.getStringExtra("Flag"));
        assertEquals("Home", change.getStringExtra("Nav"));
    }

    @Test
    public void unsubscribedCustomerIsToldSoAndNothingOpens() throws Exception {
        server.route("POST", "/api/fieldemployee/OrganizationList", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"CompanyName\":\"Sunrise Homes\",\"CompanyId\":\"C7\"}]}");
        server.route("POST", "/api/fieldemployee/viewAssignedCustomers", null, 200,
                "{\"code\":\"S001\",\"data\":[{\"CustRecID\":\"CR8\",\"ServiceAreaID\":\"SA2\",\"Name\":\"Lata Shah\"}]}");
        // Only a CR8 request gets the unsubscribed answer.
        java.util.Map<String, String> match = new java.util.HashMap<>();
        match.put("CustRecID", "CR8");
        server.route("POST", "/api/subscriptionvalidation/validatesubscription", match, 200,
                "{\"code\":\"SB00\",\"data\":{\"subscribed\":false,\"packagesubscribed\":false,\"piriorpaymentflag\":false}}");
        Home home = open("10062");
        bar(home.getWindow().getDecorView()).getChildAt(1).performClick();
        idleUntil(() -> home.findViewById(R.id.custmersListView) != null
                && ((ListView) home.findViewById(R.id.custmersListView)).getAdapter() != null);
        ListView list = home.findViewById(R.id.custmersListView);
        // Drains screens started earlier, so the final null check sees only what the click
        // started.
        while (shadowOf(home).getNextStartedActivity() != null) { }
        list.performItemClick(null, 0, 0);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(android.R.id.message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().equals("This Customer Is Not Subscribed To Any Package."));
        // After the unsubscribed message, no screen is started.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void checkButtonBeforeAnyCheckInTypeDoesNothing() throws Exception {
        int before = server.requests().size();
        // A profile with no CheckInType, so the check button has no type to send.
        Home home = open("10062", PROFILE.replace("\"CheckInType\":\"Check-Out\",", ""));
        // A click when no type is known must neither throw nor post.
        home.findViewById(R.id.checkbtn).performClick();   // NullPointerException before the mend
        shadowOf(Looper.getMainLooper()).idle();
        // No check-in call may appear among the requests made after the build.
        assertFalse(server.requests().stream().skip(before).anyMatch(r -> r.path.equals("/api/emplyeescheckin/createEmployeeCheckInsOuts")));
    }
}

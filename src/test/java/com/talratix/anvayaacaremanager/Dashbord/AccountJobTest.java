/*
 * Drives Home's navigation drawer and the session checks for a signed-in employee against routes
 * on the shared StubServer. openHome signs in, grants location, and routes the app-info, profile
 * and task-count requests. It then waits until the drawer header shows the fetched full name.
 * drawer presses a menu item and returns the next activity started. The tests follow each item to
 * its screen or dialog, then check the requests sent, the extras passed and, where the session
 * ends, that the token is blank.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import com.google.android.material.navigation.NavigationView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.Login.CM_Login;
import com.talratix.anvayaacaremanager.R;
import java.util.Collections;
import org.apache.commons.lang3.StringUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The account items of Home's drawer: my account, logout, the forced password reset, session expiry. */
public class AccountJobTest extends AppTest {

    /**
     * The user name set at sign-in is only the first name, so the header can show the full
     * first-and-last name only after the profile answer is handled; waiting for it proves Home has
     * loaded.
     */
    static Home openHome(String token, String employeeId, String role, String resetPassword) throws InterruptedException {
        signIn(token, employeeId, role).setUserName("Asha");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        server.route("GET", "/appInfo", null, 200, "{\"CareManagerAndroidAppVersion\":\"10062\"}");
        // The profile is built around the given employee id, role and ResetPassword value; the
        // reset test passes Yes here, the others No.
        server.route("POST", "/api/profile/MyProfile", null, 200, "{\"code\":\"S001\",\"data\":{\"EmployeeID\":\"" + employeeId + "\","
                + "\"FirstName\":\"Asha\",\"LastName\":\"Menon\",\"EmailID\":\"asha@example.com\",\"PrimaryMobileNumber\":\"9123456789\","
                + "\"Status\":\"Active\",\"CoordinatesTimeInterval\":\"0\",\"ResetPassword\":\"" + resetPassword + "\","
                + "\"Roles\":[{\"Role\":\"" + role + "\"}],\"AreaOfOperations\":[{\"CityName\":\"Pune\"}]}}");
        server.route("POST", "/api/fieldemployee/viewFieldEmployeeTasksListCounts", null, 200, "{\"code\":\"S001\",\"data\":{}}");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        TextView name = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.userName);
        idleUntil(() -> "Asha Menon".equals(name.getText().toString()));
        return home;
    }

    /**
     * performIdentifierAction fires the item's selection as a tap would; the result is null if the
     * item starts no activity.
     */
    static Intent drawer(Activity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void accountItemShowsTheProfile() throws Exception {
        Intent next = drawer(openHome("tok-acc", "E31", "FIELDEMPLOYEE", "No"), R.id.nav_myaccount);
        assertEquals(MyAccount.class.getName(), next.getComponent().getClassName());
        MyAccount account = Robolectric.buildActivity(MyAccount.class, next).setup().get();
        TextView details = account.findViewById(R.id.myAccountDetails);
        idleUntil(() -> details.getText().toString().contains("E31"));
        assertEquals("Asha Menon", ((TextView) account.findViewById(R.id.myAccountName)).getText().toString());
        assertTrue(details.getText().toString().contains("Area Of Operations : Pune"));
        // The profile request must carry the signed-in token in the x-fiftyaccess-token header.
        assertEquals("tok-acc", server.last("/api/profile/MyProfile").header("x-fiftyaccess-token"));
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        // Routed before Home opens, so the logout answer is ready whenever the item is pressed.
        server.route("POST", "/logout", Collections.singletonMap("EmployeeID", "E32"), 200, "{\"code\":\"L004\",\"data\":\"bye\"}");
        Home home = openHome("tok-out", "E32", "FIELDEMPLOYEE", "No");
        // The task counts' answer reads the stored profile: let it land before logout clears it.
        TextView counts = home.findViewById(R.id.todaysTask);
        idleUntil(() -> counts.getText().toString().startsWith("My Request"));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        Intent[] next = new Intent[1];
        // Screens opened without a component (system settings) are passed over.
        idleUntil(() -> {
            Intent started = shadowOf(home).getNextStartedActivity();
            if (started != null && started.getComponent() != null) next[0] = started;
            return next[0] != null;
        });

        assertEquals(CM_Login.class.getName(), next[0].getComponent().getClassName());
        // Logout sends Device as android along with the token header. Afterwards the stored token
        // is blank, and isBlank accepts both null and empty.
        assertEquals("android", server.last("/logout").field("Device"));
        assertEquals("tok-out", server.last("/logout").header("x-fiftyaccess-token"));
        assertTrue(StringUtils.isBlank(MyApplication.getMyApplicationInstance().getUserSession().getUserToken()));
    }

    @Test
    public void profileAskingForAResetOpensChangePassword() throws Exception {
        Home home = openHome("tok-reset", "E33", "FIELDEMPLOYEE", "Yes");
        Dialog[] alert = new Dialog[1];
        // Scans every dialog shown so far for an AlertDialog whose message is the reset_password
        // string. The match is kept in a one-element array because a lambda cannot assign a local
        // variable.
        idleUntil(() -> (alert[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof android.app.AlertDialog
                && home.getString(R.string.reset_password).equals(PasswordJobTest.message(d))).findFirst().orElse(null)) != null);
        PasswordJobTest.press(alert[0], DialogInterface.BUTTON_POSITIVE);
        Intent next;
        // Skips started intents that have no component until it reaches the first explicit one,
        // which must be ChangePassword.
        do next = shadowOf(home).getNextStartedActivity(); while (next != null && next.getComponent() == null);
        assertEquals(ChangePassword.class.getName(), next.getComponent().getClassName());
        // Flag is passed as the string "true", not as a boolean extra.
        assertEquals("true", next.getStringExtra("Flag"));
    }

    @Test
    public void http440EndsTheSession() throws Exception {
        signIn("tok-440", "E34", "FIELDEMPLOYEE");
        // Only MyAccount is opened, and its profile fetch is answered with HTTP 440, which this
        // test expects to end the session.
        server.route("POST", "/api/profile/MyProfile", null, 440, "{\"code\":\"V001\",\"data\":\"expired\"}");
        MyAccount account = Robolectric.buildActivity(MyAccount.class).setup().get();
        Dialog alert = PasswordJobTest.alertAfter(null);
        assertEquals(account.getString(R.string.login_expiry), PasswordJobTest.message(alert));
        // Confirming the expiry dialog is what the next assertions follow: login opens,
        // LocationService is stopped and the token is cleared.
        PasswordJobTest.press(alert, DialogInterface.BUTTON_POSITIVE);

        assertEquals(CM_Login.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LocationService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(StringUtils.isBlank(MyApplication.getMyApplicationInstance().getUserSession().getUserToken()));
    }
}

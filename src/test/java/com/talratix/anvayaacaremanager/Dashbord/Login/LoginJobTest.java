/*
 * Exercises the CM_Login screen under Robolectric against the shared stub server. Each test
 * registers a /login reply, opens the screen with location permission granted and location
 * switched on, types an ID and password, and clicks login. It then checks which activity starts
 * next, what the application's UserSession holds and what the request carried. Failure cases
 * instead check the message shown (toast, field error or alert dialog) and that no activity was
 * started.
 */
package com.talratix.anvayaacaremanager.Dashbord.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Home;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.R;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Login from the launcher: POST /login with the device token, the session stored, the role routed. */
public class LoginJobTest extends AppTest {

    /**
     * Location permission and high-accuracy mode are set before the activity is built, so it
     * starts with both in place; setup() drives it through create, start and resume.
     */
    private CM_Login open() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        return Robolectric.buildActivity(CM_Login.class).setup().get();
    }

    /**
     * The route matches only this UserID and Password pair, so other pairs miss it. The reply puts
     * the role in both CareManagerRoles and UserDetails.Roles, and the token under
     * x_fiftyaccess_token.
     */
    private static void user(String id, String password, String token, String employeeId, String role) {
        Map<String, String> match = new HashMap<>();
        match.put("UserID", id);
        match.put("Password", password);
        server.route("POST", "/login", match, 200, "{\"code\":\"S001\",\"data\":{\"x_fiftyaccess_token\":\"" + token + "\","
                + "\"UserData\":{\"CareManagerRoles\":[\"" + role + "\"],\"UserDetails\":{\"EmployeeID\":\"" + employeeId + "\","
                + "\"FirstName\":\"Asha\",\"LastName\":\"Menon\",\"Status\":\"Active\",\"Roles\":[{\"Role\":\"" + role + "\"}]}}}}");
    }

    /**
     * Types the pair, clicks login, then idles until some activity is started, and returns that
     * intent. The one-slot array lets the lambda pass the intent out, because a lambda can only
     * capture effectively final locals.
     */
    private Intent logIn(CM_Login login, String id, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.CmUserId)).setText(id);
        ((EditText) login.findViewById(R.id.CmPassword)).setText(password);
        login.findViewById(R.id.login).performClick();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void fieldEmployeeLogsInToHome() throws Exception {
        // A FIELDEMPLOYEE reply is expected to route to Home and to fill the session from the
        // reply: token, EmployeeID as the user ID, and the role.
        user("9123456780", "secret1", "tok-field", "E11", "FIELDEMPLOYEE");
        Intent next = logIn(open(), "9123456780", "secret1");

        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        UserSession session = MyApplication.getMyApplicationInstance().getUserSession();
        assertEquals("tok-field", session.getUserToken());
        assertEquals("E11", session.getUserID());
        assertEquals("FIELDEMPLOYEE", session.getUserRole());
        // The last /login request must carry Type "employee" and a DeviceToken that is not empty.
        StubServer.Request sent = server.last("/login");
        assertEquals("employee", sent.field("Type"));
        assertFalse(sent.field("DeviceToken").isEmpty());
    }

    @Test
    public void otherRoleLogsInToOperations() throws Exception {
        // A lowercase role other than FIELDEMPLOYEE, here operationalmanager, is expected to route
        // to Operations instead of Home.
        user("9123456781", "secret2", "tok-ops", "E12", "operationalmanager");
        Intent next = logIn(open(), "9123456781", "secret2");

        assertEquals(Operations.class.getName(), next.getComponent().getClassName());
        assertEquals("operationalmanager", MyApplication.getMyApplicationInstance().getUserSession().getUserRole());
    }

    @Test
    public void wrongPairOfTheSampleDataGetsTheLoginsOwnMessage() throws Exception {
        // Reads the sample array from stubs/server/data/login.json, relative to the working
        // directory. For each /login entry without a "match" key, its body is registered as a
        // route with a null match, which then answers the unmatched wrong pair below.
        for (com.google.gson.JsonElement entry : com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(
                java.nio.file.Paths.get("stubs/server/data/login.json")), "UTF-8")).getAsJsonArray()) {
            if (entry.getAsJsonObject().get("path").getAsString().equals("/login") && !entry.getAsJsonObject().has("match")) server.route("POST", "/login", null, 200, entry.getAsJsonObject().get("body").toString());
        }
        CM_Login login = open();
        ((EditText) login.findViewById(R.id.CmUserId)).setText("9876543210");
        ((EditText) login.findViewById(R.id.CmPassword)).setText("wrong123");
        login.findViewById(R.id.login).performClick();
        // The wrong pair must end in the login's own invalid-credentials toast, and no activity
        // may start.
        idleUntil(() -> "Invalid Credentials. Please try again.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void shortIdIsRefusedAndNothingIsSent() {
        CM_Login login = open();
        // The request count is taken first, so an unchanged count afterwards proves the five-digit
        // ID was rejected before anything was sent.
        int before = server.requests().size();
        ((EditText) login.findViewById(R.id.CmUserId)).setText("12345");
        ((EditText) login.findViewById(R.id.CmPassword)).setText("secret1");
        login.findViewById(R.id.login).performClick();
        // Runs the work posted to the main looper so the click's effects settle before the
        // asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("Invalid User ID", ((EditText) login.findViewById(R.id.CmUserId)).getError().toString());
        assertEquals(before, server.requests().size());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void savedSessionSkipsTheForm() {
        // signIn from the base class seeds a stored session, and opening the screen alone is
        // expected to start Home with no form input.
        signIn("tok-saved", "E13", "VOLUNTER");
        Intent next = shadowOf(open()).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void gatewayPageInsteadOfALoginReplyShowsSomethingWentWrong() throws Exception {
        // This route answers the user's ID with status 502 and an HTML page instead of JSON, and
        // the screen must answer with a "Something went wrong." alert rather than starting an
        // activity.
        server.route("POST", "/login", java.util.Collections.singletonMap("UserID", "9123456790"), 502, "<html><body>502 Bad Gateway</body></html>");
        CM_Login login = open();
        ((EditText) login.findViewById(R.id.CmUserId)).setText("9123456790");
        ((EditText) login.findViewById(R.id.CmPassword)).setText("secret9");
        login.findViewById(R.id.login).performClick();
        // JsonSyntaxException on the looper before the mend
        idleUntil(() -> { android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d instanceof android.app.AlertDialog && d.isShowing()
                    && "Something went wrong.".equals(((android.widget.TextView) d.findViewById(android.R.id.message)).getText().toString()); });
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginWithNoCareManagerRoleShowsLoginDetailsNotFound() throws Exception {
        // The reply succeeds with S001 but has empty CareManagerRoles and Roles arrays, and a
        // "Login Details Not Found." alert is expected.
        server.route("POST", "/login", java.util.Collections.singletonMap("UserID", "9123456791"), 200, "{\"code\":\"S001\",\"data\":{\"x_fiftyaccess_token\":\"tok-none\","
                + "\"UserData\":{\"CareManagerRoles\":[],\"UserDetails\":{\"EmployeeID\":\"E14\",\"FirstName\":\"Asha\",\"LastName\":\"Menon\",\"Status\":\"Active\",\"Roles\":[]}}}}");
        CM_Login login = open();
        ((EditText) login.findViewById(R.id.CmUserId)).setText("9123456791");
        ((EditText) login.findViewById(R.id.CmPassword)).setText("secret4");
        login.findViewById(R.id.login).performClick();
        // NullPointerException on the looper before the mend
        idleUntil(() -> { android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d instanceof android.app.AlertDialog && d.isShowing()
                    && "Login Details Not Found.".equals(((android.widget.TextView) d.findViewById(android.R.id.message)).getText().toString()); });
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

/*
 * Walks forgot-password from the login screen and change-password from Settings. Helpers follow
 * started intents into new activities and find and press alert dialogs. Requests go to stubbed
 * POST routes matched on one body field, and tests check the alert text, where pressing OK leads
 * and what reached the server. Validation tests compare the server's request count before and
 * after to show nothing was sent. A last test covers error replies with a non-JSON or empty body,
 * where both screens must show a generic alert.
 */
package com.talratix.anvayaacaremanager.Dashbord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.Login.CM_Login;
import com.talratix.anvayaacaremanager.R;
import java.util.Collections;
import org.apache.commons.lang3.StringUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Forgot and change password from the screens that open them. */
public class PasswordJobTest extends AppTest {

    /**
     * Takes the next started intent, checks it targets the expected class, then builds and sets up
     * that activity from it so its extras arrive as in the app.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static String message(Dialog dialog) {
        // Reads the dialog's standard message view, android.R.id.message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The first alert (of either kind) shown after the given one, the loader aside. */
    static Dialog alertAfter(Dialog before) throws InterruptedException {
        // The one-element array lets the lambda keep the dialog it last saw. Passing the previous
        // alert as before keeps a still-showing older alert from being taken for the new one, and
        // the AlertDialog check skips the loader.
        Dialog[] d = new Dialog[1];
        idleUntil(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0] != before && d[0].isShowing()
                && (d[0] instanceof android.app.AlertDialog || d[0] instanceof androidx.appcompat.app.AlertDialog));
        return d[0];
    }

    /** Presses an alert's button as a user would. */
    static void press(Dialog alert, int which) {
        // The platform and AppCompat AlertDialog types are unrelated, so each needs its own cast
        // to reach getButton. Idling afterwards runs work the click posted, such as starting the
        // next screen.
        if (alert instanceof androidx.appcompat.app.AlertDialog) ((androidx.appcompat.app.AlertDialog) alert).getButton(which).performClick();
        else ((android.app.AlertDialog) alert).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in as a field employee and reaches ChangePassword the way a user does, through
     * Settings.
     */
    private ChangePassword changePasswordFromSettings() {
        signIn("tok-pw", "E21", "FIELDEMPLOYEE");
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.findViewById(R.id.settingsChangePassword).performClick();
        return follow(settings, ChangePassword.class);
    }

    /**
     * Types all three fields and taps save each time, so one test can try several inputs in turn.
     */
    private static void type(ChangePassword screen, String current, String next, String again) {
        ((EditText) screen.findViewById(R.id.CurrentPassword)).setText(current);
        ((EditText) screen.findViewById(R.id.NewPassword)).setText(next);
        ((EditText) screen.findViewById(R.id.ReNewPasswoed)).setText(again);
        screen.findViewById(R.id.SavePassword).performClick();
    }

    @Test
    public void forgotPasswordSendsTheNumberAndOffersLogin() throws Exception {
        // The route answers only for this number; code L002 is the reply that leads to the
        // confirmation alert.
        server.route("POST", "/api/profile/ForgotPassword", Collections.singletonMap("MobileNumber", "9123400001"), 200,
                "{\"code\":\"L002\",\"data\":\"sent\"}");
        CM_Login login = Robolectric.buildActivity(CM_Login.class).setup().get();
        login.findViewById(R.id.forgotPassword).performClick();
        ForgotPassword forgot = follow(login, ForgotPassword.class);
        // Taking the dialog shown before the submit lets alertAfter wait for a newer one.
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) forgot.findViewById(R.id.EmailID)).setText("9123400001");
        forgot.findViewById(R.id.ForgotPasswordSubmit).performClick();

        Dialog shown = alertAfter(before);
        assertTrue(message(shown).contains("(9123400001)"));
        press(shown, DialogInterface.BUTTON_POSITIVE);
        assertEquals(CM_Login.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
        assertEquals("9123400001", server.last("/api/profile/ForgotPassword").field("MobileNumber"));
    }

    @Test
    public void forgotPasswordRefusesABadNumberAndShowsTheServersError() throws Exception {
        server.route("POST", "/api/profile/ForgotPassword", Collections.singletonMap("MobileNumber", "9000000000"), 404,
                "{\"code\":\"L003\",\"data\":\"Mobile number not registered\"}");
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        // The request count is taken first, so the rejected "abc" can be shown to send nothing.
        int before = server.requests().size();
        ((EditText) forgot.findViewById(R.id.EmailID)).setText("abc");
        forgot.findViewById(R.id.ForgotPasswordSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter A Valid Mobile Number", ((EditText) forgot.findViewById(R.id.EmailID)).getError().toString());
        assertEquals(before, server.requests().size());

        ((EditText) forgot.findViewById(R.id.EmailID)).setText("9000000000");
        forgot.findViewById(R.id.ForgotPasswordSubmit).performClick();
        // A null before accepts any alert; the 404 reply's data becomes the alert text.
        assertEquals("Mobile number not registered", message(alertAfter(null)));
    }

    @Test
    public void changePasswordFromSettingsEndsTheSession() throws Exception {
        server.route("POST", "/api/profile/ChangePassword", Collections.singletonMap("NewPassword", "newpass77"), 200,
                "{\"code\":\"P001\",\"data\":\"Password changed\"}");
        ChangePassword screen = changePasswordFromSettings();
        Dialog before = ShadowDialog.getLatestDialog();
        type(screen, "oldpass1", "newpass77", "newpass77");

        Dialog shown = alertAfter(before);
        assertEquals("Password changed", message(shown));
        press(shown, DialogInterface.BUTTON_POSITIVE);
        assertEquals(CM_Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // After OK on the success alert the login screen opens and the stored token is blank, so
        // the session has ended.
        assertTrue(StringUtils.isBlank(MyApplication.getMyApplicationInstance().getUserSession().getUserToken()));
        assertEquals("tok-pw", server.last("/api/profile/ChangePassword").header("x-fiftyaccess-token"));
        assertEquals("oldpass1", server.last("/api/profile/ChangePassword").field("CurrentPassword"));
    }

    @Test
    public void changePasswordChecksEachFieldAndSendsNothing() {
        ChangePassword screen = changePasswordFromSettings();
        int before = server.requests().size();
        type(screen, "old", "newpass77", "newpass77");
        assertEquals("Enter current password", ((EditText) screen.findViewById(R.id.CurrentPassword)).getError().toString());
        type(screen, "oldpass1", "short", "short");
        assertEquals("Password be atleast 6 letters", ((EditText) screen.findViewById(R.id.NewPassword)).getError().toString());
        type(screen, "oldpass1", "123456789012345678901", "123456789012345678901");
        assertEquals("Password be atleast 6 letters", ((EditText) screen.findViewById(R.id.NewPassword)).getError().toString());
        type(screen, "oldpass1", "newpass77", "newpass78");
        assertEquals("Password doesn't match", ((EditText) screen.findViewById(R.id.ReNewPasswoed)).getError().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.requests().size());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void errorRepliesWithoutAJsonBodyShowSomethingWentWrong() throws Exception {
        server.route("POST", "/api/profile/ChangePassword", Collections.singletonMap("NewPassword", "newpass88"), 502, "<html>Bad Gateway</html>");
        server.route("POST", "/api/profile/ForgotPassword", Collections.singletonMap("MobileNumber", "9000000002"), 502, null);
        ChangePassword change = changePasswordFromSettings();
        Dialog before = ShadowDialog.getLatestDialog();
        type(change, "oldpass1", "newpass88", "newpass88");
        Dialog shown = alertAfter(before);                       // JsonSyntaxException before the mend
        assertEquals("Something went wrong.", message(shown));

        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        ((EditText) forgot.findViewById(R.id.EmailID)).setText("9000000002");
        forgot.findViewById(R.id.ForgotPasswordSubmit).performClick();
        // The change-password alert is still the latest dialog, so passing it makes the wait hold
        // out for the forgot-password alert.
        assertEquals("Something went wrong.", message(alertAfter(shown)));   // NPE on the empty body before the mend
    }
}

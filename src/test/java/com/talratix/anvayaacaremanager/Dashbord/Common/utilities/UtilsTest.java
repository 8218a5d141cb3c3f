/*
 * Checks the forced logout. It stores a session token and a preference, calls Utils.logout, and
 * then asserts four things: the token and every stored preference are gone, the stop-service flag
 * is set, LocationService was stopped, and the login screen was started as a fresh task.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.LocationService;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The forced logout that GlobalSingleCallback runs on an expired session. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void logoutClearsTheStoredSessionStopsTrackingAndOpensLogin() {
        MyApplication application = MyApplication.getMyApplicationInstance();
        application.getUserSession().setUserToken("token-1");
        // A saved preference gives the emptiness check below something to clear; with an already
        // empty store that check would pass without logout doing anything.
        application.getPreferencesUtil().savePreferences("Lat", "17.38");

        // Called with no argument, so it works from the application singleton rather than from an
        // activity.
        Utils.logout();

        assertNull(application.getUserSession().getUserToken());
        assertTrue(application.getSharedPreferences(Constants.PREFERENCE_NAME, Constants.PREFERENCE_MODE).getAll().isEmpty());
        assertTrue(application.getUserSession().getStopSerivce());
        // Robolectric records stopped services and started activities on the application's shadow,
        // and each getNext call hands back the earliest one it recorded.
        assertEquals(LocationService.class.getName(), shadowOf(application).getNextStoppedService().getComponent().getClassName());
        Intent login = shadowOf(application).getNextStartedActivity();
        assertEquals("com.talratix.anvayaacaremanager.Dashbord.Login.CM_Login", login.getComponent().getClassName());
        // Compared for equality, so exactly these two flags must be set, which starts login in a
        // new task with the old back stack cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }
}

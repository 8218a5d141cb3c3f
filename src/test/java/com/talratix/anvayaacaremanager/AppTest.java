package com.talratix.anvayaacaremanager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests that run the app: one server stand-in per sandbox, started before any app
 * class reads Constants (whose endpoint strings are built once), with entries each test adds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = new StubServer(null).start(0);
            System.setProperty("carehub.url", server.url());
        }
    }

    /** Each test class starts from no added routes and no recorded requests. */
    @AfterClass
    public static void resetServer() {
        server.reset();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Counted, not timed: Robolectric's clock is not the wall clock.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** A signed-in employee, as the login stores it. */
    protected static UserSession signIn(String token, String userId, String role) {
        UserSession session = MyApplication.getMyApplicationInstance().getUserSession();
        session.setUserToken(token);
        session.setUserID(userId);
        session.setUserRole(role);
        return session;
    }

    /** Robolectric's default network is slow mobile, which Utils.isConnectedFast refuses: on Wi-Fi instead. */
    public static void onWifi() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }
}

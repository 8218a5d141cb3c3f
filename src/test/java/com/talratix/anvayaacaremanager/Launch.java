/*
 * Runs the app once off a device: starts a StubServer on a data folder (the first argument, or
 * stubs/server/data), puts its URL in the carehub.url system property, then runs the nested App
 * test with JUnit so that Robolectric hosts the app. App.run gets the launcher Intent from the
 * package manager, takes that activity through setup, and prints its title and the visible text in
 * its view tree. Failures are printed as stack traces, the server is stopped, and the exit status
 * is 0 only when the run passed.
 */
package com.talratix.anvayaacaremanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.talratix.anvayaacaremanager.stubserver.StubServer;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: the server stand-in on its sample data, the app pointed at it, and the
 * manifest's launcher activity started under Robolectric, the app's host. Prints what the first
 * screen shows and ends.
 */
public class Launch {
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(Paths.get(args.length > 0 ? args[0] : "stubs/server/data")).start(0);
        // Set before the test run starts, so the app hosted by Robolectric is pointed at this
        // server.
        System.setProperty("carehub.url", server.url());
        Result r = JUnitCore.runClasses(App.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        server.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class App {
        @Test
        @SuppressWarnings("unchecked")
        public void run() throws Exception {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, launch).setup().get();
            System.out.println("Screen: " + a.getClass().getSimpleName() + " \u2014 " + a.getTitle());
            print(a.getWindow().getDecorView());
        }

        private static void print(View v) {
            // An invisible or gone view is skipped along with its whole subtree.
            if (v.getVisibility() != View.VISIBLE) return;
            // TextView also matches subclasses such as EditText and Button; an empty one is
            // printed only when it has a hint.
            if (v instanceof TextView && (((TextView) v).length() > 0 || ((TextView) v).getHint() != null)) {
                TextView t = (TextView) v;
                System.out.println("  [" + v.getClass().getSimpleName() + "] " + t.getText()
                        + (t.getHint() != null ? "  (" + t.getHint() + ")" : ""));
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}

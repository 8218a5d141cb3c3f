package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import android.util.Log;

/**
 * Logging through android.util.Log. Messages are often an exception's getMessage(), which can be
 * null, and Log refuses a null message, so it is written as "null".
 */
public class AppLogger {

    public static class Logger {

        public static void debug(String tag, String message) {
            Log.d(tag, String.valueOf(message));
        }

        public static void error(String tag, String message) {
            Log.e(tag, String.valueOf(message));
        }

        public static void error(String tag, String message, Throwable throwable) {
            Log.e(tag, String.valueOf(message), throwable);
        }
    }
}

package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talratix.anvayaacaremanager.Dashbord.Login.CM_Login;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.LocationService;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Network checks, small UI helpers, the forced logout and the chat's date texts.
 */
public class Utils {

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Connected, and not over a 2G mobile link (GPRS, EDGE, CDMA, 1xRTT, iDEN).
     */
    public static boolean isConnectedFast(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return false;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return true;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isOnline(Context context) {
        return isConnected(context);
    }

    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * MIUI sets the system property ro.miui.ui.version.name; other systems leave it empty.
     */
    public static boolean isMiUi() {
        try {
            Object name = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            return name != null && !name.toString().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showAlert(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static void showToast(String message) {
        Toast.makeText(MyApplication.getMyApplicationInstance(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Ends the session from anywhere: stops location tracking, clears the stored session and
     * preferences, and opens the login screen as the only screen of a new task.
     */
    public static void logout() {
        MyApplication application = MyApplication.getMyApplicationInstance();
        UserSession userSession = application.getUserSession();
        userSession.setStopService(true);
        application.stopService(new Intent(application, LocationService.class));
        application.getPreferencesUtil().clearAllPreferences();
        Intent intent = new Intent(application, CM_Login.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        application.startActivity(intent);
    }

    /**
     * The chat's day key. It must equal the date row text (convertMillisToLocalDate), because
     * ChatActivity compares the two to drop repeated date rows.
     */
    public static String convertChatMillisToLocalDate(long millis) {
        return convertMillisToLocalDate(millis);
    }

    /**
     * Day in the device's time zone, e.g. "05 Mar 2024".
     */
    public static String convertMillisToLocalDate(long millis) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Time of day in the device's time zone, e.g. "09:05 PM".
     */
    public static String convertMillisToTime(long millis) {
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(millis));
    }
}

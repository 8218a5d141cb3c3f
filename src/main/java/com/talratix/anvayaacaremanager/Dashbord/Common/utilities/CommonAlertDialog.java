package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.LocationService;
import com.talratix.anvayaacaremanager.Dashbord.Login.CM_Login;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;

/**
 * This class is used to show common alert dialogs in the application
 */
public class CommonAlertDialog {

    /**
     * activity instance
     */
    Activity activity;

    /**
     * user session
     */
    private UserSession mUserSession;

    /**
     * preferences util instance
     */
    private PreferencesUtil preferencesUtil;

    /**
     * constructor
     *
     * @param activity holds the value of the activity
     */
    public CommonAlertDialog(Activity activity) {
        this.activity = activity;
        mUserSession = MyApplication.getMyApplicationInstance().getUserSession();
        preferencesUtil = MyApplication.getMyApplicationInstance().getPreferencesUtil();
    }

    /**
     * this method is used to show alert regarding session expired
     */
    public void showSessionAlert() {
        if (activity == null)
            return;
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_name))
                .setIcon(R.drawable.logo)
                .setMessage(activity.getString(R.string.login_expiry))
                .setCancelable(false)
                .setPositiveButton("Re-Login", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mUserSession.setStopService(true);
                        activity.stopService(new Intent(activity, LocationService.class));
                        mUserSession.setDeviceToken("");
                        preferencesUtil.clearAllPreferences();
                        dialog.dismiss();
                        ChangeActivityHelper.changeActivity(activity, CM_Login.class, true);
                    }
                }).show();
    }


    /**
     * this method is used to show alert regarding no data found
     */
    public void noDataAlert() {
        if (activity == null)
            return;
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_name))
                .setIcon(R.drawable.logo)
                .setMessage("No Data Found.")
                .setCancelable(false)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * this method is used to show alert regarding inactive status
     */
    public void showInactiveAlert() {
        if (activity == null)
            return;
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_name))
                .setIcon(R.drawable.logo)
                .setMessage(activity.getString(R.string.login_status_inactive))
                .setCancelable(false)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mUserSession.setDeviceToken("");
                        preferencesUtil.clearAllPreferences();
                        dialog.dismiss();
                        ChangeActivityHelper.changeActivity(activity, CM_Login.class, true);
                    }
                }).show();
    }


    /**
     * this method is used to show single action
     *
     * @param message      holds the message
     * @param buttonMsg    holds the msg for button
     * @param bundle       holds the instance of the bundle
     * @param source       holds the instance of the source activity
     * @param destinaiton  holds the instance of the destination activity
     * @param isFinishView holds the boolean regarding finishview
     */
    public void showAlertWithSingleAction(String message, String buttonMsg, Bundle bundle, Activity source, Class<?> destinaiton, Boolean isFinishView) {
        if (activity == null)
            return;
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_name))
                .setIcon(R.drawable.logo)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonMsg, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        ChangeActivityHelper.changeActivity(source, destinaiton, isFinishView, bundle);
                    }
                }).show();
    }

}

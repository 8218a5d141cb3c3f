package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Moves from one screen to another.
 */
public class ChangeActivityHelper {

    public static void changeActivity(Activity activity, Class<?> target, boolean finishCurrent) {
        changeActivity(activity, target, finishCurrent, null);
    }

    /**
     * The bundle becomes the target's intent extras, read there with getIntent().getExtras().
     * finishCurrent closes the calling screen, so back does not return to it.
     */
    public static void changeActivity(Activity activity, Class<?> target, boolean finishCurrent, Bundle extras) {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        if (finishCurrent) {
            activity.finish();
        }
    }
}

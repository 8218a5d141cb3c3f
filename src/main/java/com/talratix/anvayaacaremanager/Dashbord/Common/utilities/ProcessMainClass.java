package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import android.content.Context;
import android.content.Intent;

import com.talratix.anvayaacaremanager.Dashbord.LocationService;

/**
 * Starts the location tracking service where no job scheduler is used (before API 21).
 */
public class ProcessMainClass {

    public void launchService(Context context) {
        if (context == null) {
            return;
        }
        if (!Utils.isMyServiceRunning(LocationService.class, context)) {
            context.startService(new Intent(context, LocationService.class));
        }
    }
}

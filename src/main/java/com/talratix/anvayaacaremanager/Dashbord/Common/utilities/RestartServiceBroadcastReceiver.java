/*
 * Starts LocationService when a broadcast arrives, then arranges the next restart. On API 21 and
 * above it schedules a JobScheduler job that targets the service. Below API 21 it registers this
 * receiver for the custom restart action after a one-second delay and calls
 * ProcessMainClass.launchService. reStartTracker sends that action to this app's package, and
 * getVersionCode reads the app's version code, returning 0 on failure.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.talratix.anvayaacaremanager.Dashbord.LocationService;

public class RestartServiceBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static, so it is shared by all instances; it is fetched on the first call to scheduleJob and
     * reused afterwards.
     */
    private static JobScheduler jobScheduler;
    private RestartServiceBroadcastReceiver restartSensorServiceReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("TIMERESPONSE", "Service Restarting");
        if (context != null) {
            Intent i = new Intent(context, LocationService.class);
            // The start is skipped when Utils.isMyServiceRunning reports that the service is
            // already running.
            if (!Utils.isMyServiceRunning(LocationService.class, context)) {
                context.startService(i);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scheduleJob(context);
        } else {
            registerRestarterReceiver(context);
            ProcessMainClass bck = new ProcessMainClass();
            bck.launchService(context);
        }
    }

    public static void scheduleJob(Context context) {
        if (jobScheduler == null) {
            jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        }
        // The job id is fixed at 1327, so each call replaces the pending job with that id instead
        // of adding another. NETWORK_TYPE_ANY means the job runs only while some network is
        // connected.
        JobInfo myJobInfo = new JobInfo.Builder(1327, new ComponentName(context, LocationService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        jobScheduler.schedule(myJobInfo);
    }

    public static void reStartTracker(Context context) {
        Log.i("TAG", "Restarting tracker");
        Intent intent = new Intent(".Dashbord.Common.utils.RestartServiceBroadcastReceiver");
        // From API 26 a receiver declared in the manifest gets only broadcasts aimed at its app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private void registerRestarterReceiver(Context context) {
        // The first call creates the instance. Later calls unregister the earlier registration
        // first, and the exception thrown when it is not registered is ignored.
        if (restartSensorServiceReceiver == null) {
            restartSensorServiceReceiver = new RestartServiceBroadcastReceiver();
        } else {
            try {
                context.unregisterReceiver(restartSensorServiceReceiver);
            } catch (Exception e) {
                //already removed
            }
        }

        // The no-argument Handler uses the Looper of the calling thread, here the thread running
        // onReceive.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //register receiver
                IntentFilter filter = new IntentFilter();
                filter.addAction(".Dashbord.Common.utils.RestartServiceBroadcastReceiver");
                try {
                    // If this registration throws anything other than IllegalStateException, it is
                    // retried once with the application context; every exception from the retry is
                    // ignored.
                    context.registerReceiver(restartSensorServiceReceiver, filter);
                } catch (IllegalStateException e) {
                } catch (Exception e) {
                    try {
                        context.getApplicationContext().registerReceiver(restartSensorServiceReceiver, filter);
                    } catch (IllegalStateException e1) {
                    } catch (Exception e1) {
                    }
                }
            }
        }, 1000L);
    }

    public static long getVersionCode(Context context) {
        long versionCode = 0;
        try {
            // If the package lookup fails, the error is logged and 0 is returned.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
        return versionCode;
    }
}

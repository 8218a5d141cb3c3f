/*
 * Registers two high-importance notification channels when the application process starts.
 * Notifications posted with CHANNEL_1_ID or CHANNEL_2_ID then have a channel to land on.
 */
package com.talratix.anvayaacaremanager.Dashbord.Notifications;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public class AppNotifications extends Application {
    /**
     * Posting code must use these exact id strings, because a channel is looked up by its id, not
     * by its display name.
     */
    public static final String CHANNEL_1_ID = "channel";
    public static final String CHANNEL_2_ID = "channe2";

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannels();
    }

    private void createNotificationChannels(){
        // Channels exist only from API 26 (Android O); on older devices nothing is created and
        // notifications need no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel1 = new NotificationChannel(
                    CHANNEL_1_ID, "channel_1", NotificationManager.IMPORTANCE_HIGH
            );
            channel1.setDescription("Chaneel 1");

            NotificationChannel channel2 = new NotificationChannel(
                    CHANNEL_2_ID, "channel_2", NotificationManager.IMPORTANCE_HIGH
            );
            channel2.setDescription("Chaneel 2");
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Running this at every start is harmless for an existing id, because the platform
            // keeps any settings the user changed on that channel.
            manager.createNotificationChannel(channel1);

            manager.createNotificationChannel(channel2);

        }
    }
}

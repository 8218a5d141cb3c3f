package com.talratix.anvayaacaremanager.Dashbord.Notifications;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talratix.anvayaacaremanager.Dashbord.EmeregencyCall;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns each push message into a notification. The message's "code" and its "data" JSON travel
 * with the tap to NotificationReceiver, which opens the matching screen. An emergency request also
 * opens EmeregencyCall as a full-screen alarm.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> message = remoteMessage.getData();
        String code = message.get("code");
        String data = message.get("data");

        // A chat message is not notified while the chat screen is open: it shows there already.
        if ("CH01".equals(code) && MyApplication.getMyApplicationInstance().isChatScreenOpen()) {
            return;
        }

        JSONObject payload = new JSONObject();
        if (data != null) {
            try {
                payload = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String status = message.get("Status") != null ? message.get("Status") : payload.optString("Status", null);
        boolean emergency = "EMERGENCY".equals(payload.optString("SubCategoryName"));
        // The id also tells NotificationReceiver which notification to cancel.
        int NID = (int) System.currentTimeMillis();

        Intent tap = new Intent(this, NotificationReceiver.class);
        tap.putExtra("RequestID", payload.optString("RequestID", null));
        tap.putExtra("CustRecID", payload.optString("CustRecID", null));
        tap.putExtra("data", data);
        tap.putExtra("code", code);
        tap.putExtra("NID", NID);
        tap.putExtra("Status", status);
        tap.putExtra("SubCategoryName", payload.optString("SubCategoryName", null));

        // The text comes from the message's notification part, or else from its "title" and
        // "body" data.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String title = notification != null ? notification.getTitle() : message.get("title");
        String body = notification != null ? notification.getBody() : message.get("body");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                emergency ? AppNotifications.CHANNEL_2_ID : AppNotifications.CHANNEL_1_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title != null ? title : getString(R.string.app_name))
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(this, NID, tap, PendingIntent.FLAG_UPDATE_CURRENT));

        if (emergency) {
            Intent alarm = new Intent(this, EmeregencyCall.class);
            alarm.putExtra("Name", payload.optString("Name", null));
            alarm.putExtra("NCode", code);
            alarm.putExtra("response", data);
            alarm.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Shown over the lock screen straight away; on an unlocked, busy screen it comes up
            // as a heads-up notification.
            builder.setCategory(NotificationCompat.CATEGORY_CALL)
                    .setFullScreenIntent(PendingIntent.getActivity(this, NID, alarm, PendingIntent.FLAG_UPDATE_CURRENT), true);
        }

        NotificationManagerCompat.from(this).notify(NID, builder.build());
    }
}

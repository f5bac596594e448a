/*
 * Turns incoming Firebase Cloud Messaging data messages into a status-bar notification that opens
 * MainActivity1 when tapped. onMessageReceived takes "title" and "body" from the data map and
 * passes them to sendNotification, which builds the notification with the bundled raw
 * "notification" sound and posts it under a fixed id. The static createNotificationChannel and
 * showNotification pair is a second route that works from any Context. The channel helper
 * registers "signal_notification" on Android O and later and returns its id, and showNotification
 * posts under an id taken from the clock. playNotificationSound plays the same sound directly as a
 * ringtone.
 */
package com.calsanix.mdbillalhossain1.forex_tradingsignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("ContentValues", "Message data payload: " + remoteMessage.getData());

            sendNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("body"));

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("ContentValues", "Message Notification Body: " + remoteMessage.getNotification().getBody());

        }

    }

    @Override
    public void onNewToken(String token) {
        // The new registration token goes to the superclass only; nothing here stores it or sends
        // it anywhere.
        super.onNewToken(token);
    }

    /**
     * The id passed to notify is always 0, so each new message replaces the notification still
     * showing instead of adding another.
     */
    private void sendNotification(String title, String message) {
        Intent intent = new Intent(this, MainActivity1.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent once; CLEAR_TOP reuses a running
        // MainActivity1 instead of stacking another.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);

        // The same resource string serves as the builder's channel and as the id of the channel
        // created below on O and later.
        String CHANNEL_ID = getBaseContext().getString(R.string.default_notification_channel);
        Uri soundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.notification);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.noti_icon)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setContentIntent(pendingIntent);

        Log.d("notification", "out of O" + title + message);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists updates its name and description, so each
            // message renames the channel after its own title. On O and later the channel's
            // settings, not the builder's sound, decide how the notification sounds.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, title, importance);
            notificationChannel.setDescription(message);
            notificationBuilder.setChannelId(CHANNEL_ID);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        if (notificationManager != null) {
            notificationManager.notify(0, notificationBuilder.build());
        }
    }

    /**
     * Plays the bundled sound at once without posting anything. The URI names the resource by type
     * and name rather than by numeric id. Any failure, such as a null ringtone, is printed and
     * ignored.
     */
    public void playNotificationSound() {
        try {
            Uri alarmSound = Uri.parse("android.resource://" + this.getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(this, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a notification with expandable body text and high priority. The id is the current time
     * in whole seconds modulo Integer.MAX_VALUE: at 1,700,000,000,123 ms that gives 1,700,000,000.
     * Notifications from different seconds therefore stack, while two posted in the same second
     * share an id and the later replaces the earlier.
     */
    public static void showNotification(Context context, String title, String body) {
        Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification);
        Intent i = new Intent(context, MainActivity1.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The request code follows the notification id, so each notification gets its own one-shot
        // intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) (System.currentTimeMillis() / 1000L % Integer.MAX_VALUE), i, PendingIntent.FLAG_ONE_SHOT);
        // Below O the helper returns null, and the builder gets a null channel id, which those
        // versions do not use.
        String channelId = createNotificationChannel(context);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setSmallIcon(R.drawable.noti_icon)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
                .setSound(soundUri)
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);


        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Date now = new Date(System.currentTimeMillis());
        mNotifyMgr.notify((int) (now.getTime() / 1000L % Integer.MAX_VALUE), mBuilder.build());
    }

    /**
     * Registers "signal_notification" with the bundled sound, sonification audio attributes and
     * vibration, and returns that id for a builder. Below O it creates nothing and returns null.
     * Calling it again only re-registers the same channel id.
     */
    public static String createNotificationChannel(Context context) {
        // NotificationChannels are required for Notifications on O (API 26) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a NotificationChannel with a custom notification sound
            Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification);

            AudioAttributes audioAttibutes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String notification = "signal_notification";
            NotificationChannel mChannel = new NotificationChannel(notification, notification, importance);
            mChannel.setDescription(notification);
            mChannel.enableVibration(true);
            mChannel.setSound(soundUri, audioAttibutes);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
            return notification;
        }
        return null;
    }


}

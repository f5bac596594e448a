/*
 * Runs MyFirebaseMessagingService under Robolectric and reads posted notifications through the
 * shadow of its NotificationManager. A message with only a notification payload must post nothing.
 * A data message with a title and a body must post notification 0 on the default channel. A direct
 * showNotification call must post under a per-second id on the "signal_notification" channel, with
 * the raw notification sound. playNotificationSound must return without throwing.
 */
package com.calsanix.mdbillalhossain1.forex_tradingsignal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh service and
     * its own notification manager shadow.
     */
    private final MyFirebaseMessagingService service =
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    private final NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    @Test
    public void dataMessagePostsNotificationZeroAndANotificationPayloadIsOnlyLogged() {
        service.onMessageReceived(new RemoteMessage(Collections.<String, String>emptyMap(),
                new RemoteMessage.Notification("logged only")));
        assertEquals(0, notifications.size());

        Map<String, String> data = new HashMap<>();
        data.put("title", "EURUSD");
        data.put("body", "Buy now");
        service.onMessageReceived(new RemoteMessage(data, null));
        Notification notification = notifications.getNotification(0);
        assertEquals("EURUSD", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Buy now", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(service.getString(R.string.default_notification_channel), notification.getChannelId());
    }

    @Test
    public void showNotificationUsesTheSignalChannelAndTheCurrentSecond() {
        MyFirebaseMessagingService.showNotification(service, "GBPJPY", "Sell");
        // The id is recomputed here as the current epoch second modulo Integer.MAX_VALUE. The
        // lookup works only when both calls fall within the same second.
        Notification notification = notifications.getNotification((int) (System.currentTimeMillis() / 1000L % Integer.MAX_VALUE));
        assertEquals("signal_notification", notification.getChannelId());
        assertEquals("GBPJPY", notification.extras.getString(Notification.EXTRA_TITLE));
        Uri sound = manager.getNotificationChannel("signal_notification").getSound();
        assertEquals("android.resource://" + service.getPackageName() + "/" + R.raw.notification, sound.toString());
        // The sound URI ends with a resource id, which is turned back into its type and name to
        // prove it is the raw notification resource.
        assertEquals("raw/notification", service.getResources().getResourceName(
                Integer.parseInt(sound.getLastPathSegment())).split(":")[1]);
    }

    @Test
    public void playNotificationSoundCatchesEveryFailure() {
        service.playNotificationSound();
    }
}

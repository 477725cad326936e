/*
 * Checks that the messaging service turns a received message into a posted notification only when
 * the message carries notification keys. Each test builds a RemoteMessage from a Bundle, hands it
 * straight to onMessageReceived and then reads what was posted from the shadow of the system
 * NotificationManager. Both fields are instance fields, so every test gets a freshly created
 * service and an empty list of posted notifications.
 */
package com.nordetra.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.nordetra.ui.activities.MenuPrincipalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final NotificationManager notifications = (NotificationManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * create() runs the service's onCreate first, so messages reach it in the state the system
     * would deliver them to.
     */
    private final MyFirebaseMessagingService service =
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    @Test
    public void aMessageWithANotificationPostsOneThatOpensTheMainMenu() {
        Bundle data = new Bundle();
        // RemoteMessage reads the gcm.n. keys as the notification part; without them the message
        // is data only, as in the second test.
        data.putString("gcm.n.title", "Breaking");
        data.putString("gcm.n.body", "Polls have closed");

        service.onMessageReceived(new RemoteMessage(data));

        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Breaking", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Polls have closed", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("diarios_app_channel", notification.getChannelId());
        // An unregistered channel id gives null here, so this also proves the service created the
        // channel before posting.
        assertTrue(notifications.getNotificationChannel("diarios_app_channel").canBubble());
        // The content intent is a PendingIntent; its shadow exposes the wrapped Intent so the
        // target can be compared by class name.
        assertEquals(MenuPrincipalActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aDataOnlyMessagePostsNothing() {
        Bundle data = new Bundle();
        data.putString("section", "sports");

        service.onMessageReceived(new RemoteMessage(data));

        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}

/*
 * Receives push messages and shows any that carry a notification payload through the shared
 * MyNotificationManager, using that payload's title and body. Messages without such a payload
 * produce nothing here, and onNewToken only defers to the superclass.
 */
package com.nordetra.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage){
        super.onMessageReceived(remoteMessage);
        if(remoteMessage.getNotification() != null){
            String title = remoteMessage.getNotification().getTitle();
            String message = remoteMessage.getNotification().getBody();

            MyNotificationManager.getInstance(this).displayNotification(title,message);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
}

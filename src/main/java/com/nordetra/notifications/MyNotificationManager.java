/*
 * Builds and posts a system notification whose tap opens MenuPrincipalActivity. On Android O and
 * later, it first registers the channel that the builder targets, so the notification has a
 * channel to post into. Callers reach it only through getInstance.
 */
package com.nordetra.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.nordetra.ui.activities.MenuPrincipalActivity;
import com.tachanfil.jornaisportugueses.R;

import compat.NotificationApi;

import java.util.Random;

/**
 * Holds a single instance for the process; the application context of the first getInstance
 * call is kept for good.
 */
public class MyNotificationManager {


    private static MyNotificationManager mInstance;
    private final Context mCtx;

    private MyNotificationManager(Context context) {
        mCtx = context.getApplicationContext();

    }


    /**
     * Synchronized so two threads cannot both see a null instance and create two managers; later
     * calls ignore their context argument.
     */
    public static synchronized MyNotificationManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MyNotificationManager(context);
        }
        return mInstance;
    }


    public void displayNotification(String title, String body) {
        Intent mainActivityIntent = new Intent(mCtx, MenuPrincipalActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
        // Android S and later require a mutability flag, so FLAG_IMMUTABLE is added there.
        PendingIntent mainActivityPendingIntent = PendingIntent.getActivity(
                mCtx,
                0,
                mainActivityIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT
        );
        Uri alarm = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Must match the id given to the NotificationChannel below, or on O and later the
        // notification would target a channel that was never created.
        final String default_notification_channel_id = "diarios_app_channel";
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(mCtx, default_notification_channel_id)
                        .setSmallIcon(R.drawable.ic_stat_notification)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(alarm)
                        .setContentIntent(mainActivityPendingIntent);

        NotificationManager mNotifyMgr =
                (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Built with high importance and the app name as its visible label, and registered
            // again on each call with the same id.
            NotificationChannel channel = new NotificationChannel(default_notification_channel_id, mCtx.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NotificationApi.setAllowBubbles(channel, true);
            }
            mNotifyMgr.createNotificationChannel(channel);
        }

        if (mNotifyMgr != null) {
            // The id is random in the range 0 to 99, so two notifications can share an id, and the
            // later one then replaces the earlier one if it is still showing.
            mNotifyMgr.notify(new Random().nextInt(100), mBuilder.build());
        }
    }



}

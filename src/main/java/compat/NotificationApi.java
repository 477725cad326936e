package compat;

import android.app.NotificationChannel;

import androidx.annotation.RequiresApi;

/**
 * Notification channel calls that exist only on newer platforms; callers check the version first.
 */
public class NotificationApi {

    /**
     * The method exists only from API 29. Calling this on an older platform fails at run time.
     */
    @RequiresApi(29)
    public static void setAllowBubbles(NotificationChannel channel, boolean allow) {
        channel.setAllowBubbles(allow);
    }
}

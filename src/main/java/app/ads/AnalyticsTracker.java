/*
 * Analytics contract: initialize once with a Context, then log labelled events carrying a URL and
 * an optional extra, and record screens.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

public interface AnalyticsTracker {
    void initialize(Context context);
    void logEvent(String label, String url);
    void logEventWithParams(String label, String url, String extra);
    void trackScreen(Activity activity, String path);
}

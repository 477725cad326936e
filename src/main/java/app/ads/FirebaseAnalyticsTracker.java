/*
 * Sends events and screen views to Firebase Analytics. initialize must run first, because it is
 * the only place that sets the analytics instance the other methods use.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsTracker implements AnalyticsTracker {

    public FirebaseAnalytics analytics;

    @Override
    public void initialize(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void logEvent(String label, String url) {
        // A null extra leaves the bundle holding only the url key.
        logEventWithParams(label, url, null);
    }

    @Override
    public void logEventWithParams(String label, String url, String extra) {
        Bundle params = new Bundle();
        params.putString("url", url);
        if (extra != null) {
            params.putString("name", extra);
        }
        analytics.logEvent(label, params);
    }

    @Override
    public void trackScreen(Activity activity, String path) {
        // A null class override lets Firebase use the activity's class name for the screen.
        analytics.setCurrentScreen(activity, path, null);
    }
}

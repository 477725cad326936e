/*
 * Stand-in: Google Mobile Ads' MobileAds (play-services-ads is not served). It initializes at once
 * and fills a request only with an ad that a test or run has handed it through serve(); any other
 * request gets no fill.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MobileAds {

    private static final List<Object> servedAds = new ArrayList<>();
    private static float appVolume = 1f;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Calls back before returning; the SDK completes initialization later.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }

    /**
     * Hands over an ad for a later request: a NativeAd, an InterstitialAd, or a View that a banner
     * shows.
     */
    public static void serve(Object ad) {
        servedAds.add(ad);
    }

    /**
     * Takes the first handed ad of the kind asked for; null means no fill.
     */
    public static <T> T take(Class<T> kind) {
        for (Iterator<Object> it = servedAds.iterator(); it.hasNext(); ) {
            Object ad = it.next();
            if (kind.isInstance(ad)) {
                it.remove();
                return kind.cast(ad);
            }
        }
        return null;
    }
}

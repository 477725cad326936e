/*
 * Stand-in: Google Mobile Ads' AdLoader for native ads (play-services-ads is not served). A request
 * delivers the native ads handed to MobileAds.serve, up to the number asked for; with none it
 * reports no fill. Like the real SDK, it answers later, on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class AdLoader {

    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private int pending;

    AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdListener, AdListener adListener) {
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    /**
     * True while ads of the last request are still to be delivered.
     */
    public boolean isLoading() {
        return pending > 0;
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        final List<NativeAd> ads = new ArrayList<>();
        NativeAd ad;
        while (ads.size() < maxNumberOfAds && (ad = MobileAds.take(NativeAd.class)) != null) {
            ads.add(ad);
        }
        pending = ads.size();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ads.isEmpty()) {
                    adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
                    return;
                }
                for (NativeAd loaded : ads) {
                    pending--;
                    nativeAdListener.onNativeAdLoaded(loaded);
                }
            }
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        /**
         * Context and ad unit id are ignored here; the SDK's builder uses them.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeAdListener, adListener);
        }
    }
}

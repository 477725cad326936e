package adunits;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * An interstitial from the Google Mobile Ads SDK. It starts loading when made; with showWhenLoaded
 * it shows itself as soon as it has loaded.
 */
public class AdMobInterstitialAd implements InterstitialAd {

    public com.google.android.gms.ads.interstitial.InterstitialAd ad;
    public InterstitialCallback callback;

    /**
     * Only onAdLoaded is handled. A failed load leaves ad null, so a later show reports
     * onAdFailed.
     */
    public AdMobInterstitialAd(final Activity activity, String adId, InterstitialCallback callback, final Boolean showWhenLoaded) {
        this.callback = callback;
        com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adId, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        // Held until shown. isLoaded is true from here on.
                        ad = interstitialAd;
                        if (showWhenLoaded) {
                            show(activity);
                        }
                    }
                });
    }

    @Override
    public boolean isLoaded() {
        return ad != null;
    }

    @Override
    public void setCallback(InterstitialCallback callback) {
        this.callback = callback;
    }

    @Override
    public void show(Activity activity) {
        if (ad == null) {
            if (callback != null) {
                callback.onAdFailed();
            }
            return;
        }
        // The callback field is read when the ad is dismissed, so a callback set after show still
        // hears onAdClosed.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (callback != null) {
                    callback.onAdClosed();
                }
            }
        });
        ad.show(activity);
        // An interstitial is shown once; a new one must be loaded for the next time.
        ad = null;
    }

    @Override
    public void destroy() {
        // Only drops references. A load still in flight can set ad again afterwards, and show it
        // if showWhenLoaded was true.
        ad = null;
        callback = null;
    }
}

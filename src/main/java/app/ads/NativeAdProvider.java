/*
 * Contract for an ad backend: set up the SDK, load native ads in batches, create and bind list
 * view holders, and build banner and interstitial units.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adunits.AdItem;
import adunits.BannerAd;
import adunits.InterstitialAd;

public interface NativeAdProvider {
    void initialize(Context context);
    void bindViewHolder(AdItem adItem, RecyclerView.ViewHolder viewHolder);
    void loadAd(Activity activity, String adId, int batchSize, AdLoadListener listener);
    BannerAd createBanner(Context context, String adId);
    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int widthPx);
    InterstitialAd createInterstitial(Activity activity, String adId, InterstitialAd.InterstitialCallback listener, Boolean showWhenLoaded);

    /**
     * Receives ads one at a time; in NativeAdManager, onAdFailed also marks a finished batch.
     */
    interface AdLoadListener {
        void onAdFailed();
        void onAdLoaded(AdItem adItem);
    }
}

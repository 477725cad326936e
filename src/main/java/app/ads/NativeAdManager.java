/*
 * Connects the app's ad interfaces to Google Mobile Ads. initialize starts the SDK and records
 * completion in initialized. loadAd builds an AdLoader for a batch of native ads and passes each
 * ad to the listener as a NativeAdItem. createViewHolder inflates the list row for such an item
 * and bindViewHolder fills it. Both load callbacks read the shared adLoader field to tell whether
 * the batch is still running, and onAdFailed also serves as the end-of-batch signal.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.nordetra.DiariosApplication;
import com.tachanfil.jornaisportugueses.R;

import viewholders.NativeAdViewHolder;

import adunits.AdItem;
import adunits.AdMobBannerAd;
import adunits.AdMobInterstitialAd;
import adunits.BannerAd;
import adunits.InterstitialAd;
import adunits.NativeAdItem;

public class NativeAdManager implements NativeAdProvider {

    public AdLoader adLoader;
    /**
     * Becomes true only in the SDK completion callback, which can run after initialize has already
     * returned.
     */
    public Boolean initialized = false;

    @Override
    public void initialize(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                markInitialized(initializationStatus);
            }
        });
        // Ad audio plays at 0.5 on the SDK's scale, where 0 is muted and 1 is full volume.
        MobileAds.setAppVolume(0.5f);
    }

    private void markInitialized(InitializationStatus initializationStatus) {
        initialized = true;
    }

    @Override
    public void bindViewHolder(AdItem adItem, RecyclerView.ViewHolder viewHolder) {
        // The casts require a holder made by createViewHolder, whose layout supplies a text,
        // button or image view for each asset.
        NativeAdViewHolder holder = (NativeAdViewHolder) viewHolder;
        NativeAdView adView = holder.getAdView();
        ((TextView) adView.getHeadlineView()).setText(adItem.getHeadline());
        ((TextView) adView.getBodyView()).setText(adItem.getBody());
        ((Button) adView.getCallToActionView()).setText(adItem.getCallToAction());
        Drawable iconDrawable = adItem.getIcon();
        // Each optional asset is both filled and set visible or hidden, so a recycled holder does
        // not carry over the visibility state of an earlier ad.
        if (iconDrawable == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(iconDrawable);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (adItem.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(adItem.getPrice());
        }
        if (adItem.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(adItem.getStore());
        }
        if (adItem.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(adItem.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Registered last, once every asset view holds this ad's values.
        adView.setNativeAd((NativeAd) adItem.getNativeAd());
    }

    @Override
    public void loadAd(Activity activity, String adId, int batchSize, NativeAdProvider.AdLoadListener listener) {
        // Built against the application context. Both callbacks read adLoader, so it has to be
        // assigned before loading starts.
        adLoader = new AdLoader.Builder(DiariosApplication.getInstance().getContext(), adId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        deliverAd(listener, unifiedNativeAd);
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // A failure is ignored while other ads in the batch are still loading;
                        // onAdFailed fires only once the loader is idle.
                        if (!adLoader.isLoading()) {
                            listener.onAdFailed();
                        }
                    }
                }).build();
        // Requests up to batchSize ads. With a batch size of 3, the first two ads arrive while
        // isLoading is true and only reach onAdLoaded. The third finds the loader idle, so its
        // onAdLoaded is followed by onAdFailed.
        adLoader.loadAds((new AdRequest.Builder()).build(), batchSize);
    }

    // Hands over each loaded ad; once the batch is finished the listener is told to stop waiting.
    private void deliverAd(AdLoadListener listener, NativeAd unifiedNativeAd) {
        listener.onAdLoaded(new NativeAdItem(unifiedNativeAd));
        if (!adLoader.isLoading()) {
            listener.onAdFailed();
        }
    }

    @Override
    public BannerAd createBanner(Context context, String adId) {
        return new AdMobBannerAd(context, adId);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int width) {
        // attachToRoot false leaves attaching the view to RecyclerView. The layout must contain
        // breaking_news_ad_card.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad_unified, parent, false);

        View materialCard = view.findViewById(R.id.breaking_news_ad_card);
        final ViewGroup.LayoutParams layoutParams = materialCard.getLayoutParams();
        // The width, in pixels as passed by the caller, is applied to the card rather than to the
        // root view.
        layoutParams.width = width;
        materialCard.setLayoutParams(layoutParams);
        return new NativeAdViewHolder(view);
    }

    @Override
    public InterstitialAd createInterstitial(Activity activity, String adId, InterstitialAd.InterstitialCallback listener, Boolean showWhenLoaded) {
        return new AdMobInterstitialAd(activity, adId, listener, showWhenLoaded);
    }
}

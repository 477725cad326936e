package adunits;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * A standard banner from the Google Mobile Ads SDK; it starts loading as soon as it is made.
 */
public class AdMobBannerAd implements BannerAd {

    public final AdView adView;

    /**
     * Loading starts in the constructor, so the view can be placed before any ad has arrived.
     */
    public AdMobBannerAd(Context context, String adId) {
        adView = new AdView(context);
        // The size and the unit id are set before loadAd, which needs both.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adId);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void pause() {
        adView.pause();
    }

    @Override
    public void resume() {
        adView.resume();
    }

    @Override
    public void destroy() {
        adView.destroy();
    }
}

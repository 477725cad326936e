/*
 * Drives NativeAdManager through its native and interstitial paths. Ads queued with
 * MobileAds.serve are what the next load delivers; load records each delivered headline and then
 * "end" when the listener hears onAdFailed, so the heard list shows both order and completion. The
 * row test creates a holder at a fixed width, binds an ad with some assets absent and checks what
 * is shown. The interstitial tests record closing or failure in the same list.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.tachanfil.jornaisportugueses.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import adunits.AdItem;
import adunits.InterstitialAd;
import adunits.NativeAdItem;
import viewholders.NativeAdViewHolder;

/** Native and interstitial ads through the app's ad provider over the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {

    private final NativeAdManager manager = new NativeAdManager();
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();
    private final List<String> heard = new ArrayList<>();

    /**
     * Only the headline and price vary per ad; the other assets are fixed text or null, and the
     * bind test expects the null ones to be hidden.
     */
    private static NativeAd ad(String headline, String price) {
        return new NativeAd(headline, "Body", "Open", null, price, null, "Advertiser");
    }

    private void load() {
        // onAdFailed serves as the end of the batch: the first test shows it arrives after the
        // last loaded ad, and the second that it arrives alone when nothing was served.
        manager.loadAd(activity, "native-id", 5, new NativeAdProvider.AdLoadListener() {
            @Override
            public void onAdFailed() {
                heard.add("end");
            }

            @Override
            public void onAdLoaded(AdItem adItem) {
                heard.add(adItem.getHeadline());
            }
        });
        // Runs every task queued on the main looper, so callbacks posted there land before load
        // returns and the assertions see a complete list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private InterstitialAd.InterstitialCallback recorder() {
        return new InterstitialAd.InterstitialCallback() {
            @Override
            public void onAdClosed() {
                heard.add("closed");
            }

            @Override
            public void onAdFailed() {
                heard.add("failed");
            }
        };
    }

    @Test
    public void batchDeliversEachAdThenSignalsTheEnd() {
        MobileAds.serve(ad("First", null));
        MobileAds.serve(ad("Second", null));
        load();

        assertEquals(List.of("First", "Second", "end"), heard);
    }

    @Test
    public void emptyBatchSignalsTheEndAtOnce() {
        load();

        assertEquals(List.of("end"), heard);
    }

    @Test
    public void bindsIntoItsRowWithAbsentAssetsHidden() {
        // The parent's context carries a MaterialComponents theme, which Material widgets in the
        // inflated layout require.
        ViewGroup parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light));
        // 480 is the requested row width; the test later finds it in the breaking_news_ad_card's
        // layout params.
        RecyclerView.ViewHolder holder = manager.createViewHolder(parent, 480);
        manager.bindViewHolder(new NativeAdItem(ad("Headline", null)), holder);

        NativeAdView adView = ((NativeAdViewHolder) holder).getAdView();
        assertEquals(480, holder.itemView.findViewById(R.id.breaking_news_ad_card).getLayoutParams().width);
        assertEquals("Headline", ((TextView) adView.getHeadlineView()).getText().toString());
        assertEquals("Open", ((TextView) adView.getCallToActionView()).getText().toString());
        assertEquals(View.GONE, adView.getIconView().getVisibility());
        assertEquals(View.GONE, adView.getPriceView().getVisibility());
        assertEquals(View.GONE, adView.getStoreView().getVisibility());
        assertEquals(View.VISIBLE, adView.getAdvertiserView().getVisibility());
    }

    @Test
    public void loadedInterstitialShowsAndReportsClosing() {
        MobileAds.serve(new com.google.android.gms.ads.interstitial.InterstitialAd());
        // No callback is given at creation; attaching one afterwards must still let it hear the
        // close.
        InterstitialAd interstitial = manager.createInterstitial(activity, "inter-id", null, false);
        interstitial.setCallback(recorder());

        assertTrue(interstitial.isLoaded());
        interstitial.show(activity);
        assertEquals(List.of("closed"), heard);
    }

    @Test
    public void interstitialNotLoadedReportsFailure() {
        // Nothing was served, so the interstitial never loads, and showing it reports failure to
        // the callback given at creation.
        InterstitialAd interstitial = manager.createInterstitial(activity, "inter-id", recorder(), false);

        assertFalse(interstitial.isLoaded());
        interstitial.show(activity);
        assertEquals(List.of("failed"), heard);
    }
}

/*
 * Holds a native ad row. The constructor finds the NativeAdView in the inflated layout and
 * registers each asset view with it once, so a binder can fill the assets through getAdView
 * without looking them up again.
 */
package viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.tachanfil.jornaisportugueses.R;

/**
 * A list row that shows a native ad (layout item_ad_unified); the ad view knows its asset views.
 */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    private final NativeAdView adView;

    public NativeAdViewHolder(View view) {
        super(view);
        // The row layout must contain ad_view, or the next call throws a NullPointerException.
        adView = view.findViewById(R.id.ad_view);
        adView.setHeadlineView(view.findViewById(R.id.ad_headline));
        adView.setBodyView(view.findViewById(R.id.ad_body));
        adView.setCallToActionView(view.findViewById(R.id.ad_call_to_action));
        adView.setIconView(view.findViewById(R.id.ad_icon));
        adView.setPriceView(view.findViewById(R.id.ad_price));
        adView.setStoreView(view.findViewById(R.id.ad_store));
        adView.setAdvertiserView(view.findViewById(R.id.ad_advertiser));
    }

    public NativeAdView getAdView() {
        return adView;
    }
}

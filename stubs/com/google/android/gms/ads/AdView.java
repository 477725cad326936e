/*
 * Stand-in: Google Mobile Ads' banner AdView (play-services-ads is not served). loadAd shows a
 * banner View handed to MobileAds.serve, if any; it keeps whether it is paused or destroyed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    public boolean paused;
    public boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Fills only from MobileAds.serve and tells no listener, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
        View banner = MobileAds.take(View.class);
        if (banner != null) {
            removeAllViews();
            addView(banner);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        removeAllViews();
        destroyed = true;
    }
}

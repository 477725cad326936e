/*
 * Hosts at most one banner ad view at a time and shows or hides itself around it. loadBanner
 * destroys any previous banner, asks the provider for a new one, replaces every child with that
 * banner's view and makes the container visible. The pause, resume and destroy calls forward to
 * the current banner and do nothing before the first load.
 */
package com.nordetra.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ads.NativeAdProvider;
import adunits.BannerAd;

public class BannerContainer extends LinearLayout{

    public BannerAd currentBanner;

    public BannerContainer(Context context) {
        super(context);
    }

    public BannerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean hasChildViews(){
        return getChildCount() > 0;
    }

    public void loadBanner(NativeAdProvider adProvider, String adId){
        // The old banner is destroyed before the field is overwritten, because after reassignment
        // the container keeps no reference to it.
        if(currentBanner != null){
            currentBanner.destroy();
        }
        currentBanner = adProvider.createBanner(getContext(), adId);
        removeAllViews();
        addView(currentBanner.getView());
        setBannerVisible(true);
    }

    public void destroyBanner(){
        if(currentBanner != null){
            currentBanner.destroy();
        }
    }
    public void pauseBanner(){
        if(currentBanner != null){
            currentBanner.pause();
        }
    }

    public void resumeBanner(){
        if(currentBanner != null){
            currentBanner.resume();
        }
    }

    public void setBannerVisible(boolean visible){
        setVisibility(visible ? VISIBLE : GONE);
    }



}

/*
 * Forwards each AdItem call to the wrapped Google Mobile Ads NativeAd, so list code reads the ad's
 * text and icon without touching the SDK type.
 */
package adunits;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * An AdItem over a Google Mobile Ads native ad.
 */
public class NativeAdItem implements AdItem {

    public final NativeAd nativeAd;

    public NativeAdItem(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public String getHeadline() {
        return nativeAd.getHeadline();
    }

    @Override
    public String getBody() {
        return nativeAd.getBody();
    }

    @Override
    public String getCallToAction() {
        return nativeAd.getCallToAction();
    }

    @Override
    public Drawable getIcon() {
        // An ad without an icon has a null image, so null is returned instead of dereferencing it.
        return nativeAd.getIcon() == null ? null : nativeAd.getIcon().getDrawable();
    }

    @Override
    public String getPrice() {
        return nativeAd.getPrice();
    }

    @Override
    public String getStore() {
        return nativeAd.getStore();
    }

    @Override
    public String getAdvertiser() {
        return nativeAd.getAdvertiser();
    }

    @Override
    public Object getNativeAd() {
        return nativeAd;
    }

    @Override
    public void destroy() {
        // Releases the SDK's ad. The item should not be read after this call.
        nativeAd.destroy();
    }
}

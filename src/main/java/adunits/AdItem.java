package adunits;

import android.graphics.drawable.Drawable;

/**
 * A loaded native ad as the lists show it; optional assets are null when the ad has none.
 */
public interface AdItem {
    String getHeadline();
    String getBody();
    String getCallToAction();
    Drawable getIcon();
    String getPrice();
    String getStore();
    String getAdvertiser();
    /**
     * The SDK's own ad object, registered with the ad's view when it is bound.
     */
    Object getNativeAd();
    /**
     * Releases the SDK ad behind this item. Call it once the ad is no longer shown.
     */
    void destroy();
}

package adunits;

import android.app.Activity;

/**
 * A full-screen ad loaded ahead of time and shown when the screen decides.
 */
public interface InterstitialAd {
    /**
     * True from the moment an ad loads until it is shown.
     */
    boolean isLoaded();
    void setCallback(InterstitialCallback callback);
    /**
     * An ad that has not loaded is not shown; the callback hears onAdFailed instead.
     */
    void show(Activity activity);
    void destroy();

    interface InterstitialCallback {
        void onAdClosed();

        /**
         * Empty by default, so a callback only has to handle closing.
         */
        default void onAdFailed() {
        }
    }
}

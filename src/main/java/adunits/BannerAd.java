package adunits;

import android.view.View;

/**
 * A banner ad and the view that shows it; pause, resume and destroy follow the screen's lifecycle.
 */
public interface BannerAd {
    /**
     * The caller places this view in its layout. The ad fills it once loaded.
     */
    View getView();
    void pause();
    void resume();
    void destroy();
}

/*
 * Converts between dp and pixels using the display density, reads the platform's status bar
 * height, and tells whether the current configuration is in night mode.
 */
package app.ui.sharing;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public class DensityUtils {

    public static int dpToPx(float dp, Context context) {
        // Rounds to the nearest pixel; for example, 10dp at density 2.75 gives 27.5, which rounds
        // to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static float pxToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * The platform's status bar height, or 0 when the platform does not name one.
     */
    public static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static boolean isDarkMode(Context context) {
        // The mask keeps only the night-mode bits, so both undefined and not-night give false.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }
}

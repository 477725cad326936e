package navigation;

import android.app.Activity;

import androidx.core.app.NavUtils;

/**
 * Up navigation to the parent screen the manifest names for an activity.
 */
public class ActivityNavigator {

    /**
     * The activity needs a parent declared in the manifest; without one NavUtils throws.
     */
    public static void navigateUp(Activity activity) {
        NavUtils.navigateUpFromSameTask(activity);
    }
}

/*
 * Clicks every switch of the settings screen once and reads the results back through a separate
 * Preferences object. This means the switches must persist what they write, not only show it.
 */
package com.nordetra.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tachanfil.jornaisportugueses.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.sharing.Preferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void eachSwitchWritesItsPreference() {
        Preferences preferences = new Preferences();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        activity.findViewById(R.id.sw_external_browser).performClick();
        activity.findViewById(R.id.sw_keep_screen_on).performClick();
        activity.findViewById(R.id.sw_marquee).performClick();
        activity.findViewById(R.id.sw_gestures_navigation).performClick();

        // One click flips each switch. The expected values are therefore the opposite of each
        // switch's state when the screen opens.
        assertTrue(preferences.isExternalBrowser());
        assertTrue(preferences.isKeepScreenOn());
        assertFalse(preferences.isMarqueeOn());
        assertFalse(preferences.isGesturesNavigation());
    }
}

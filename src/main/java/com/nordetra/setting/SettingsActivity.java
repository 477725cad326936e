/*
 * Binds four switches to stored preference values when the screen is created. bind reads each
 * value once to set the switch, then sends every later toggle straight to the matching Preferences
 * setter, so no save step or return value is involved.
 */
package com.nordetra.setting;

import android.os.Bundle;
import android.widget.CompoundButton;

import java.util.function.Consumer;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.tachanfil.jornaisportugueses.R;

import app.ui.sharing.Preferences;

/**
 * Settings screen: one switch per preference that nothing else sets. Each switch shows the stored
 * value and writes a change at once; the screens that read a preference apply it.
 */
public class SettingsActivity extends AppCompatActivity {

    private final Preferences preferences = new Preferences();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        bind(R.id.sw_external_browser, preferences.isExternalBrowser(), preferences::setExternalBrowser);
        bind(R.id.sw_keep_screen_on, preferences.isKeepScreenOn(), preferences::setKeepScreenOn);
        bind(R.id.sw_marquee, preferences.isMarqueeOn(), preferences::setMarqueeOn);
        // The getter and setter names differ here (isGesturesNavigation,
        // setNavigationWithGestures) but serve the same setting.
        bind(R.id.sw_gestures_navigation, preferences.isGesturesNavigation(), preferences::setNavigationWithGestures);
    }

    private void bind(int switchId, boolean value, final Consumer<Boolean> setter) {
        // The view with this id in activity_settings must be a SwitchCompat, or the cast throws
        // ClassCastException.
        SwitchCompat toggle = (SwitchCompat) findViewById(switchId);
        // Checked before the listener is attached, so showing the stored value does not call the
        // setter and write it back.
        toggle.setChecked(value);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setter.accept(isChecked);
            }
        });
    }
}

package com.nordetra.setting;

import android.os.Bundle;
import android.widget.CompoundButton;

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

        SwitchCompat externalBrowser = (SwitchCompat) findViewById(R.id.sw_external_browser);
        externalBrowser.setChecked(preferences.isExternalBrowser());
        externalBrowser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setExternalBrowser(isChecked);
            }
        });

        SwitchCompat keepScreenOn = (SwitchCompat) findViewById(R.id.sw_keep_screen_on);
        keepScreenOn.setChecked(preferences.isKeepScreenOn());
        keepScreenOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setKeepScreenOn(isChecked);
            }
        });

        SwitchCompat marquee = (SwitchCompat) findViewById(R.id.sw_marquee);
        marquee.setChecked(preferences.isMarqueeOn());
        marquee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setMarqueeOn(isChecked);
            }
        });

        SwitchCompat gestures = (SwitchCompat) findViewById(R.id.sw_gestures_navigation);
        gestures.setChecked(preferences.isGesturesNavigation());
        gestures.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setNavigationWithGestures(isChecked);
            }
        });
    }
}

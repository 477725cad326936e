/*
 * Builds the more-apps row. A tap reads the store URL from string resources through the tapped
 * context and gets a browser intent for it from the IntentFactory. It starts that intent, and does
 * nothing when the factory returns null.
 */
package com.nordetra.about;

import android.content.Context;
import android.content.Intent;

import com.tachanfil.jornaisportugueses.R;

import app.ui.sharing.IntentFactory;

/**
 * More apps: opens the publisher's store page.
 */
public class MoreAppsSection {

    private final IntentFactory intentFactory;

    public MoreAppsSection(IntentFactory intentFactory) {
        this.intentFactory = intentFactory;
    }

    public AboutSection build() {
        return new AboutSection(R.string.about_more_apps, R.drawable.ic_about_more_apps, new AboutSection.Action() {
            @Override
            public void run(Context context) {
                Intent intent = intentFactory.createBrowserIntent(context.getString(R.string.about_more_apps_url));
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        });
    }
}

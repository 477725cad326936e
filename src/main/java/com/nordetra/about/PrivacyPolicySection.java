/*
 * Builds the privacy-policy row; a tap reads the policy URL from string resources through the
 * tapped context and asks the IntentFactory for a browser intent.
 */
package com.nordetra.about;

import android.content.Context;
import android.content.Intent;

import com.tachanfil.jornaisportugueses.R;

import app.ui.sharing.IntentFactory;

/**
 * Privacy policy: opens the policy page in a browser.
 */
public class PrivacyPolicySection {

    private final IntentFactory intentFactory;

    public PrivacyPolicySection(IntentFactory intentFactory) {
        this.intentFactory = intentFactory;
    }

    public AboutSection build() {
        return new AboutSection(R.string.about_privacy_policy, R.drawable.ic_about_privacy, new AboutSection.Action() {
            @Override
            public void run(Context context) {
                Intent intent = intentFactory.createBrowserIntent(context.getString(R.string.about_privacy_policy_url));
                // A null intent from the factory is skipped, so the tap then has no effect.
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        });
    }
}

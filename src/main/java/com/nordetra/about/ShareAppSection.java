/*
 * Builds the share-the-app row. Each tap looks up the Idioma record for the device's supported
 * language and hands its share text to the IntentFactory. The returned intent is started unless it
 * is null.
 */
package com.nordetra.about;

import android.content.Context;
import android.content.Intent;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Idioma;
import com.tachanfil.jornaisportugueses.R;

import app.ui.sharing.IntentFactory;
import app.ui.sharing.LanguageUtil;

/**
 * Share the app: a share chooser with the device language's share text, which carries the app's link.
 */
public class ShareAppSection {

    private final IntentFactory intentFactory;

    public ShareAppSection(IntentFactory intentFactory) {
        this.intentFactory = intentFactory;
    }

    public AboutSection build() {
        return new AboutSection(R.string.about_share_app, R.drawable.ic_about_share, new AboutSection.Action() {
            @Override
            public void run(Context context) {
                Idioma language = DiariosApplication.getInstance().getIdiomaDao().findByLanguage(LanguageUtil.getSupportedDeviceLanguage());
                // Unlike the browser and e-mail calls, the share factory also receives the
                // context, and the text comes from the database record, looked up again on every
                // tap.
                Intent intent = intentFactory.createShareIntent(context, language.getIconoCompartirCuerpo());
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        });
    }
}

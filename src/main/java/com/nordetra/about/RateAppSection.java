/*
 * Builds the rate-the-app row. Each tap looks up the Idioma record for the device's supported
 * language and opens its rating link through a browser intent from the IntentFactory. The intent
 * is started only when the factory returns one.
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
 * Rate the app: opens the app's store page, the rating link of the device language's record.
 */
public class RateAppSection {

    private final IntentFactory intentFactory;

    public RateAppSection(IntentFactory intentFactory) {
        this.intentFactory = intentFactory;
    }

    public AboutSection build() {
        return new AboutSection(R.string.about_rate_app, R.drawable.ic_about_rate, new AboutSection.Action() {
            @Override
            public void run(Context context) {
                // The link comes from the database record rather than resources and is fetched on
                // every tap, so a record changed after the row was built is still used.
                Idioma language = DiariosApplication.getInstance().getIdiomaDao().findByLanguage(LanguageUtil.getSupportedDeviceLanguage());
                Intent intent = intentFactory.createBrowserIntent(language.getAcercaDeCalificarLink());
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        });
    }
}

/*
 * Builds the contact row. Each tap looks up the Idioma record for the device's supported language.
 * It then asks the IntentFactory for an e-mail intent with that record's address and subject and
 * an empty body, and starts it.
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
 * Contact: an e-mail to the device language's address, with its subject.
 */
public class ContactSection {

    private final IntentFactory intentFactory;

    public ContactSection(IntentFactory intentFactory) {
        this.intentFactory = intentFactory;
    }

    public AboutSection build() {
        return new AboutSection(R.string.about_contact, R.drawable.ic_about_contact, new AboutSection.Action() {
            @Override
            public void run(Context context) {
                Idioma language = DiariosApplication.getInstance().getIdiomaDao().findByLanguage(LanguageUtil.getSupportedDeviceLanguage());
                Intent intent = intentFactory.createEmailIntent(language.getAcercaDeEmailCuenta(), language.getAcercaDeEmailAsunto(), "");
                // When the factory returns null the tap does nothing, so no activity start is
                // attempted.
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        });
    }
}

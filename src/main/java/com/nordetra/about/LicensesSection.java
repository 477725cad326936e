/*
 * Builds the licences row; a tap opens an AlertDialog titled with the row's own string and showing
 * the licence text resource, whose OK button has no listener and so only dismisses the dialog.
 */
package com.nordetra.about;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.tachanfil.jornaisportugueses.R;

/**
 * Licenses: shows the libraries' licences in a dialog, inside the app.
 */
public class LicensesSection {

    public AboutSection build() {
        return new AboutSection(R.string.about_licenses, R.drawable.ic_about_licenses, new AboutSection.Action() {
            @Override
            public void run(Context context) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.about_licenses)
                        .setMessage(R.string.about_licenses_text)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }
}

/*
 * Builds AboutActivity under Robolectric with an English Idioma stored, and checks the version
 * line, the order of the six section titles, and that tapping share and contact starts a chooser
 * and an email intent filled from that Idioma. resolves registers handlers for the mail and share
 * intents first, so lookups for them find an activity. The second test checks the screen name
 * recorded through FirebaseAnalytics and the enter animation requested when up is pressed.
 */
package com.nordetra.about;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nordetra.DiariosApplication;
import com.nordetra.domain.Idioma;
import com.tachanfil.jornaisportugueses.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private final DiariosApplication app = DiariosApplication.getInstance();

    /**
     * Registers a handler activity for the intent with Robolectric's package manager, so a lookup
     * for that intent finds a match.
     */
    private void resolves(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "Handler";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void sixSectionsInOrderUnderTheVersionLineAndShareAndContactStartTheirIntents() {
        Idioma english = new Idioma();
        english.setIdioma("en");
        english.setAcercaDeEmailCuenta("contact@example.com");
        english.setAcercaDeEmailAsunto("Diarios");
        english.setIconoCompartirCuerpo("All your newspapers: https://www.example.com/diarios");
        app.getIdiomaDao().insert(english);
        resolves(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        resolves(new Intent(Intent.ACTION_SEND).setType("text/plain"));

        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Runs tasks posted during setup so the list holds its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Version 6.0.4 (604)G", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        RecyclerView sections = activity.findViewById(R.id.rv_about_sections);
        List<String> titles = new ArrayList<>();
        // Reads only the rows the RecyclerView has laid out as children, so all six sections must
        // fit on screen for the list to match.
        for (int i = 0; i < sections.getChildCount(); i++) {
            titles.add(((TextView) sections.getChildAt(i).findViewById(R.id.tv_about_section_title)).getText().toString());
        }
        assertEquals(List.of(activity.getString(R.string.about_rate_app), activity.getString(R.string.about_share_app),
                activity.getString(R.string.about_contact), activity.getString(R.string.about_more_apps),
                activity.getString(R.string.about_licenses), activity.getString(R.string.about_privacy_policy)), titles);

        // Position 1 is the share section in the order asserted above.
        sections.getChildAt(1).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("All your newspapers: https://www.example.com/diarios",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Position 2 is the contact section, and its email takes the recipient and subject from
        // the stored Idioma.
        sections.getChildAt(2).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertArrayEquals(new String[]{"contact@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Diarios", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void upRunsTheSlideAnimationAndTheScreenIsTracked() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The screen is recorded as "AcercaDe" once setup finishes.
        assertEquals("AcercaDe", FirebaseAnalytics.getInstance(activity).currentScreen);

        // android.R.id.home is the up button; pressing it should request the enter_from_left
        // transition.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertEquals(R.anim.enter_from_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }
}

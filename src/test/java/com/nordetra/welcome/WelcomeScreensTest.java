/*
 * Robolectric tests of the two welcome screens. Each screen is built with setup() and its continue
 * button is clicked, and the helper checks that the screen finishes and returns the Intent it
 * started. The welcome screen leads to terms that must be accepted. The news welcome records news
 * version 1 in Preferences and opens the main menu.
 */
package com.nordetra.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nordetra.ui.activities.MenuPrincipalActivity;
import com.nordetra.ui.activities.TerminosActivity;
import com.tachanfil.jornaisportugueses.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.sharing.Preferences;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreensTest {

    /**
     * Clicks the button, asserts the screen is finishing and returns the next started activity
     * recorded by Robolectric's shadow. If nothing was started this is null, and the callers then
     * fail on getComponent.
     */
    private static Intent next(Activity screen, int button) {
        screen.findViewById(button).performClick();
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void welcomeLeadsToTermsThatMustBeAccepted() {
        Intent next = next(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), R.id.btn_welcome_continue);

        assertEquals(TerminosActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("INTENT_SHOULD_ACCEPT_TERMS", false));
    }

    @Test
    public void newsWelcomeMarksTheNewsSeenAndOpensTheMainMenu() {
        Intent next = next(Robolectric.buildActivity(NewsWelcomeActivity.class).setup().get(), R.id.btn_news_welcome_continue);

        assertEquals(MenuPrincipalActivity.class.getName(), next.getComponent().getClassName());
        // The value is read through a new Preferences object, not through the activity.
        assertEquals(1, new Preferences().getLastNewsVersion());
    }
}

/*
 * Checks how the splash screen seeds or syncs local tables and then chooses the next screen. Each
 * test launches the splash once to seed from the bundled data, adjusts Preferences, and launches
 * again to check the route taken. The launch helper waits for the splash's background worker to
 * finish and returns the Intent it started. The route depends on the stored terms version compared
 * with the configuration's, and on whether a news version was recorded.
 */
package com.nordetra.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nordetra.DiariosApplication;
import com.nordetra.welcome.NewsWelcomeActivity;
import com.nordetra.welcome.WelcomeActivity;
import com.tachanfil.jornaisportugueses.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStreamReader;

import app.api.model.NewspapersResponse;
import app.ui.sharing.Preferences;
import json.JsonLoader;
import publisher.LocalApi;
import publisher.PublisherApiServer;

/**
 * The splash seeds or syncs the tables against the publisher's API stand-in, then routes.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private PublisherApiServer server;
    private final DiariosApplication app = DiariosApplication.getInstance();
    private final Preferences preferences = new Preferences();

    @Before
    public void setUp() throws IOException {
        server = LocalApi.start(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Launches the splash, waits for its worker to route and returns the screen it started. */
    private Intent launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long deadline = System.currentTimeMillis() + 20000;
        // Routing happens off the main thread, so the test polls every 50 ms for up to 20 seconds
        // until the splash is finishing.
        while (!splash.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        // Runs anything the worker posted to the main thread before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private void acceptStoredTerms() {
        // Copies the configuration's terms version into Preferences, marking the current terms as
        // accepted.
        preferences.setTermsVersion(app.getConfigDao().getAll().get(0).getTermsVersion());
    }

    @Test
    public void firstLaunchSeedsEveryTableFromTheBundleAndShowsWelcome() throws Exception {
        Intent next = launch();

        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        NewspapersResponse bundled = new JsonLoader().load(
                new InputStreamReader(app.getResources().openRawResource(R.raw.diarios)), NewspapersResponse.class);
        // The repository holds exactly the newspapers in the bundled raw resource, so the first
        // launch seeded without a server sync.
        assertEquals(bundled.getDiariosDto().size(), app.getRepository().getAll().size());
        assertEquals(1, app.getConfigDao().getAll().size());
        assertTrue(app.getEstanteDao().getAll().size() > 0);
        assertTrue(app.getLocaleRepository().getAll().size() > 0);
        assertTrue(app.getIdiomaDao().getAll().size() > 0);
    }

    @Test
    public void aNewTermsVersionSendsToTermsAcceptance() throws Exception {
        launch();
        // A stored version one below the configuration's counts as a new terms version, so the
        // user is asked to accept again.
        preferences.setTermsVersion(app.getConfigDao().getAll().get(0).getTermsVersion() - 1);

        Intent next = launch();

        assertEquals(TerminosActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("INTENT_SHOULD_ACCEPT_TERMS", false));
    }

    @Test
    public void acceptedTermsWithoutTheNewsShowNewsWelcome() throws Exception {
        launch();
        acceptStoredTerms();

        Intent next = launch();

        assertEquals(NewsWelcomeActivity.class.getName(), next.getComponent().getClassName());
        // Masking with the flag checks only that bit, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, next.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
    }

    @Test
    public void laterLaunchSyncsFromTheServerAndOpensTheMainMenu() throws Exception {
        launch();
        int bundled = app.getRepository().getAll().size();
        acceptStoredTerms();
        // With terms accepted and a news version recorded, neither welcome screen is due, so the
        // splash goes to the main menu.
        preferences.setLastNewsVersion();

        Intent next = launch();

        assertEquals(MenuPrincipalActivity.class.getName(), next.getComponent().getClassName());
        // The server's list (stubs/publisher/data/diarios.json) is longer than the bundled one.
        assertTrue(app.getRepository().getAll().size() > bundled);
    }
}

/*
 * Checks the terms screen: accepting stores the configuration's terms version and returns to the
 * splash. Refreshing reloads the page, or loads the terms URL again after an error. An error for a
 * single resource leaves the page alone. The open helper sets INTENT_SHOULD_ACCEPT_TERMS, and only
 * the first test asks for acceptance.
 */
package com.nordetra.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nordetra.DiariosApplication;
import com.tachanfil.jornaisportugueses.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStreamReader;

import app.api.model.AdvertisingResponse;
import app.ui.sharing.LanguageUtil;
import app.ui.sharing.Preferences;
import json.JsonLoader;

@RunWith(RobolectricTestRunner.class)
public class TerminosActivityTest {

    private final DiariosApplication app = DiariosApplication.getInstance();

    private TerminosActivity open(boolean shouldAccept) {
        Intent intent = new Intent(app, TerminosActivity.class).putExtra("INTENT_SHOULD_ACCEPT_TERMS", shouldAccept);
        return Robolectric.buildActivity(TerminosActivity.class, intent).setup().get();
    }

    @Test
    public void acceptingStoresTheConfigurationsTermsVersionAndGoesBackToTheSplash() {
        AdvertisingResponse bundled = new JsonLoader().load(
                new InputStreamReader(app.getResources().openRawResource(R.raw.configuracion)), AdvertisingResponse.class);
        // Saves the bundled configuration first, so there is a terms version for accepting to
        // copy.
        app.getConfigDao().save(app.getConfigMapper().map(bundled.getConfiguracionDto()));
        TerminosActivity terms = open(true);

        // Selecting the accept item of the bottom navigation triggers acceptance, as a tap would.
        terms.bottomNavigationView.setSelectedItemId(R.id.terms_accept);

        assertEquals(app.getConfigDao().getAll().get(0).getTermsVersion(), new Preferences().getTermsVersion());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(terms.isFinishing());
    }

    @Test
    public void refreshReloadsThePageAndAfterALoadErrorTheTermsUrl() {
        TerminosActivity terms = open(false);
        ShadowWebView web = shadowOf(terms.webView);
        // The terms URL ends with the device language and darkMode=0.
        String termsUrl = "https://terms.newsreader.example/POR/" + LanguageUtil.getDeviceLanguage() + "?darkMode=0";
        assertEquals(termsUrl, web.getLastLoadedUrl());

        terms.onRefresh();
        // With a page loaded, refresh calls reload instead of loading a URL.
        assertEquals(1, web.getReloadInvocations());

        // After a load error a real WebView reports about:blank (Robolectric's keeps the last URL).
        terms.webView.loadUrl("about:blank");
        // With about:blank showing, refresh loads the terms URL again rather than reloading the
        // blank page.
        terms.onRefresh();
        assertEquals(termsUrl, web.getLastLoadedUrl());
    }

    @Test
    public void aFailedImageLeavesTheTermsPageShown() {
        TerminosActivity terms = open(false);

        shadowOf(terms.webView).getWebViewClient().onReceivedError(terms.webView,
                VistaWebActivityTest.request("https://terms.newsreader.example/logo.png"), null);

        // No loadDataWithBaseURL call was made, so no error page replaced the terms page.
        assertNull(shadowOf(terms.webView).getLastLoadDataWithBaseURL());
    }
}

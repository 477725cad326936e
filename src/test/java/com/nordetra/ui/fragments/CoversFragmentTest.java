/*
 * Tests CoversFragment inside an AppCompatActivity under the night qualifier. setUp attaches the
 * fragment with commitNow and keeps its WebView's shadow. coversUrl() builds the address the
 * fragment is expected to load: AppConfig.coversUrl plus the device language and darkMode=1. The
 * tests cover loading, the refresh item, deep-link interception and a failed sub-resource.
 */
package com.nordetra.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebResourceRequest;

import androidx.appcompat.app.AppCompatActivity;

import com.nordetra.ui.activities.VistaDiarioActivity;
import com.tachanfil.jornaisportugueses.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

import app.ui.sharing.AppConfig;
import app.ui.sharing.LanguageUtil;

@RunWith(RobolectricTestRunner.class)
public class CoversFragmentTest {

    private AppCompatActivity host;
    private CoversFragment covers;
    private ShadowWebView web;

    @Before
    public void setUp() {
        // The +night qualifier puts the configuration in night mode, which the expected URL
        // reflects as darkMode=1.
        RuntimeEnvironment.setQualifiers("+night");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        covers = new CoversFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, covers).commitNow();
        web = shadowOf(covers.webView);
    }

    private String coversUrl() {
        // The parameters are added with &, so the expected URL assumes coversUrl already carries a
        // query string.
        return AppConfig.coversUrl + "&lang=" + LanguageUtil.getDeviceLanguage() + "&darkMode=1";
    }

    @Test
    public void loadsTheCoversPageWithLanguageAndDarkMode() {
        assertEquals(coversUrl(), web.getLastLoadedUrl());
    }

    @Test
    public void refreshItemLoadsTheCoversPageAgain() {
        // Loading another page first means the assertion can only pass if the refresh item loads
        // the covers URL again.
        covers.webView.loadUrl("https://elsewhere.example/");

        covers.onOptionsItemSelected(new RoboMenuItem(R.id.i_refresh));

        assertEquals(coversUrl(), web.getLastLoadedUrl());
    }

    @Test
    public void deepLinkOpensItsScreenInsteadOfLoading() {
        // The link uses the app's own scheme from deep_schema1.
        String link = host.getString(R.string.deep_schema1) + "://open?codigo=1";

        // The deep link is intercepted (true), while an ordinary https page is left to the WebView
        // (false).
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(covers.webView, link));
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(covers.webView, "https://covers.example/page"));

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(link, started.getDataString());
        assertEquals(R.drawable.ic_action_back, started.getIntExtra("toolbarIconId", 0));
        // The class is checked by resolving the intent through the package manager.
        assertEquals(VistaDiarioActivity.class.getName(),
                started.resolveActivity(host.getPackageManager()).getClassName());
    }

    @Test
    public void aFailedImageLeavesTheCoversPageShown() {
        // a request for an image of the page: isForMainFrame() answers false
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);

        // A null error on a request that is not for the main frame must leave the covers page last
        // loaded and make no loadDataWithBaseURL call.
        web.getWebViewClient().onReceivedError(covers.webView, image, null);

        assertEquals(coversUrl(), web.getLastLoadedUrl());
        assertNull(web.getLastLoadDataWithBaseURL());
    }
}

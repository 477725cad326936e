/*
 * Exercises VistaWebActivity under Robolectric. launch() starts the activity with the WEBURL extra
 * and drains the main looper. The tests then inspect the WebView's shadow and the WebViewClient it
 * registered, feeding it requests built by request(). Some tests first seed the repository or the
 * configuration DAO of the single shared DiariosApplication from bundled raw resources, so the
 * activity reads that data when it starts. openUrl is tested from a plain host activity whose
 * shadow records the intents it starts.
 */
package com.nordetra.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Configuracion;
import com.tachanfil.jornaisportugueses.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Map;

import app.api.model.AdvertisingResponse;
import app.api.model.NewspapersResponse;
import app.ui.sharing.Preferences;
import json.JsonLoader;
import mapper.DiarioMapper;

/** The web viewer, over the bundled newspapers and configuration. */
@RunWith(RobolectricTestRunner.class)
public class VistaWebActivityTest {

    /**
     * The tests expect this host to match no stored newspaper, so openUrl sends it to this screen
     * rather than to the reader.
     */
    private static final String PAGE = "https://other.example.net/page?id=7";

    private final DiariosApplication app = DiariosApplication.getInstance();

    private ActivityController<VistaWebActivity> launch() {
        // The tests later expect WEBURL's value as the WebView's last loaded URL and as the data
        // of the external-browser intent.
        Intent intent = new Intent(app, VistaWebActivity.class).putExtra("WEBURL", PAGE);
        // setup() runs the lifecycle through resume, and idling the main looper for a second lets
        // work posted during startup run before the test reads any state.
        ActivityController<VistaWebActivity> controller = Robolectric.buildActivity(VistaWebActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return controller;
    }

    /** A sub-resource request of the page. */
    static WebResourceRequest request(final String url) {
        // Every answer is fixed: isForMainFrame false marks a sub-resource, and the headers map is
        // null.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void openUrlSendsANewspapersHostToTheReaderAndAnyOtherToThisScreen() {
        // Seeding the newspapers from R.raw.diarios lets openUrl match a host to a stored paper;
        // the test expects the paper with codigo 1 to own courier.example.com.
        NewspapersResponse seed = new JsonLoader().load(
                new InputStreamReader(app.getResources().openRawResource(R.raw.diarios)), NewspapersResponse.class);
        app.getRepository().insertAll(new DiarioMapper().map(seed.getDiariosDto()));

        // A plain Activity is enough, because its shadow records whatever openUrl starts.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A known newspaper host is expected to open VistaDiarioActivity, with the paper's code
        // and the full URL, query included, passed as query parameters of the intent's data URI.
        VistaWebActivity.openUrl(screen, "https://courier.example.com/world?p=2", false);
        Intent reader = shadowOf(screen).getNextStartedActivity();
        assertEquals(VistaDiarioActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("1", reader.getData().getQueryParameter("codigo"));
        assertEquals("https://courier.example.com/world?p=2", reader.getData().getQueryParameter("url"));

        // An unmatched host, here with the flag true, starts VistaWebActivity itself with the URL
        // in WEBURL.
        VistaWebActivity.openUrl(screen, PAGE, true);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(VistaWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(PAGE, web.getStringExtra("WEBURL"));
    }

    @Test
    public void theScreenLoadsWeburlAgainWhenRecreated() {
        ActivityController<VistaWebActivity> controller = launch();
        assertEquals(PAGE, shadowOf(controller.get().webView).getLastLoadedUrl());

        // recreate() destroys the activity and builds it again from the same intent, so the new
        // WebView must load WEBURL again.
        controller.recreate();
        assertEquals(PAGE, shadowOf(controller.get().webView).getLastLoadedUrl());
    }

    @Test
    public void aRequestMatchingAnAdWordIsAnsweredEmptyWhileAdsAreOff() throws IOException {
        // The configuration is loaded from R.raw.configuracion, has ads switched off and is saved
        // before launch, so the activity reads it when it sets up its client.
        AdvertisingResponse seed = new JsonLoader().load(
                new InputStreamReader(app.getResources().openRawResource(R.raw.configuracion)), AdvertisingResponse.class);
        Configuracion config = app.getConfigMapper().map(seed.getConfiguracionDto());
        config.setAdsEnabled(false);
        app.getConfigDao().save(config);

        VistaWebActivity activity = launch().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        // The test expects ads.example.com to match an ad word. A match gets a non-null response
        // whose stream is empty, because read() returns -1 at the first byte.
        WebResourceResponse blocked = client.shouldInterceptRequest(activity.webView,
                request("https://ads.example.com/banner.js"));
        assertNotNull(blocked);
        assertEquals(-1, blocked.getData().read());
        // Null lets the WebView fetch an unmatched request as usual.
        assertNull(client.shouldInterceptRequest(activity.webView, request("https://other.example.net/app.js")));
    }

    @Test
    public void aMailLinkIsLeftToAnotherAppAndNotLoadedHere() {
        VistaWebActivity activity = launch().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();

        // True tells the WebView not to load the mailto link itself; false for an ordinary page
        // lets it load in place.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "mailto:desk@other.example.net"));
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, PAGE));
    }

    @Test
    public void theFirstTapOnTheExternalBrowserIconOpensThePage() {
        // The preference is set before launch so the activity reads it when it starts.
        new Preferences().setExternalBrowser(true);
        IntentFilter browsers = new IntentFilter(Intent.ACTION_VIEW);
        browsers.addCategory(Intent.CATEGORY_DEFAULT);
        browsers.addDataScheme("https");
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        // Registering a browser activity with an https ACTION_VIEW filter gives the page's view
        // intent an activity to resolve to.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, browsers);

        VistaWebActivity activity = launch().get();
        // With the preference on, a single click is expected to start a VIEW intent on the current
        // page.
        activity.findViewById(R.id.iv_external_browser).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(PAGE, opened.getDataString());
    }
}

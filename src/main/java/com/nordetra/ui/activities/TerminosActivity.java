/*
 * Shows the terms page in a web view, with a progress bar and pull to refresh. When opened with
 * INTENT_SHOULD_ACCEPT_TERMS set, it adds a bottom bar and a close icon. Choosing accept stores
 * the configured terms version in preferences and restarts the splash screen, which then finds the
 * versions equal and moves on. Two web callback classes keep the progress bar, the refresh spinner
 * and the error state in step, and onRefresh reads the error state back to choose between
 * reloading and rebuilding the page address.
 */
package com.nordetra.ui.activities;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nordetra.DiariosApplication;
import com.nordetra.domain.Configuracion;
import com.nordetra.ui.views.DiariosWebView;
import com.tachanfil.jornaisportugueses.R;

import app.ads.AnalyticsTracker;

import app.ui.sharing.DensityUtils;
import app.ui.sharing.LanguageUtil;
import app.ui.sharing.Preferences;

import javax.inject.Inject;

public class TerminosActivity extends DiariosActivity implements SwipeRefreshLayout.OnRefreshListener {

    public DiariosWebView webView;
    public ProgressBar progressBar;
    public BottomNavigationView bottomNavigationView;
    public SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    public Preferences preferences;
    @Inject
    public AnalyticsTracker analytics;

    /**
     * Shows the bar again when a new load reports less than 100 while it is hidden. At 40 it is
     * visible and shows 40; at 100 the value is set and then the bar is hidden.
     */
    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress < 100 && progressBar.getVisibility() == ProgressBar.GONE) {
                progressBar.setVisibility(ProgressBar.VISIBLE);
            }
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(ProgressBar.GONE);
            }
        }
    }

    public class TermsWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            // Also stops the pull to refresh spinner that onRefresh started.
            progressBar.setVisibility(ProgressBar.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            // The view starts out transparent in onCreate, so until the first page begins it shows
            // the layout behind it.
            webView.setBackgroundColor(Color.WHITE);
            progressBar.setVisibility(ProgressBar.VISIBLE);
        }

        /**
         * When the page itself fails to load the view stops, steps back if it can, and then shows
         * about:blank; onRefresh relies on that blank URL to reload the terms from scratch. A failed
         * sub-resource (an image, a script) leaves the page as it is.
         */
        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
            if (!request.isForMainFrame()) {
                return;
            }
            try {
                webView.stopLoading();
            } catch (Exception ignored) {
            }

            if (webView.canGoBack()) {
                webView.goBack();
            }

            webView.loadAboutBlank();

        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Links that start with the scheme in the deep_schema1 string plus "://" go to the
            // system through a view intent. Returning true stops the web view from loading them,
            // and any other address loads in place.
            if (request != null &&
                    request.getUrl() != null &&
                    request.getUrl().toString().startsWith(getString(R.string.deep_schema1) + "://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(request.getUrl().toString()));
                startActivity(intent);
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Applies the same scheme rule for platform versions that call the older string-based
            // callback.
            if (url.startsWith(getString(R.string.deep_schema1) + "://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            return false;
        }
    }

    @Override
    public void navigateBack() {
        finish();
        // Runs after finish so the exit slides the opposite way from the entry animation set in
        // onCreate.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        setContentView(R.layout.activity_vista_terms);

        // Read before the views are set up, because it decides whether the accept bar is shown.
        final boolean shouldAcceptTerms = getIntent().getBooleanExtra("INTENT_SHOULD_ACCEPT_TERMS", false);

        ((DiariosApplication) getApplication()).getAppComponent().inject(this);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_vista_diario);
        setupToolbar(toolbar, R.drawable.ic_action_back);

        progressBar = (ProgressBar) findViewById(R.id.pb_diario);
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.color_accent), PorterDuff.Mode.SRC_IN);
        webView = (DiariosWebView) findViewById(R.id.wv_sitio);
        webView.setBackgroundColor(Color.TRANSPARENT);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_diario);
        swipeRefreshLayout.setOnRefreshListener(this);

        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomBar);
        bottomNavigationView.inflateMenu(R.menu.menu_terms);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                if (item.getItemId() == R.id.terms_accept) {
                    // Stores the version of the first configuration row, and the next splash
                    // compares against that row. The new splash starts before this screen closes.
                    final Configuracion configuracion = DiariosApplication.getInstance().getConfigDao().getAll().get(0);
                    preferences.setTermsVersion(configuracion.getTermsVersion());
                    final Intent intent = new Intent(TerminosActivity.this, SplashActivity.class);
                    startActivity(intent);
                }

                // Every item closes the screen, so any item other than accept leaves without
                // storing a version. Returning false leaves no item shown as selected.
                finish();
                return false;
            }
        });

        if (shouldAcceptTerms) {
            // When acceptance is required the navigation icon becomes a close icon, and the bottom
            // bar appears.
            getToolbarNav().setNavigationIcon(R.drawable.ic_action_close);
            bottomNavigationView.setVisibility(View.VISIBLE);
        } else {
            bottomNavigationView.setVisibility(View.GONE);
        }

        // Dark mode is passed to the page as a query value of 1 or 0.
        final int   darkOn     = DensityUtils.isDarkMode(this) ? 1 : 0;
        final String terminos = "https://terms.newsreader.example/POR/" + LanguageUtil.getDeviceLanguage() + "?darkMode=" + darkOn;
        loadTerms(terminos);
    }

    public final void loadTerms(final String url) {
        // The clients are set here, so every load through this method gets the progress and error
        // handling.
        webView.setWebViewClient(new TermsWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setScrollbarFadingEnabled(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Runs after the settings above, so its values win: wide viewport and overview mode end up
        // off.
        configureWebSettings();

        webView.loadUrl(url);
    }

    public final void configureWebSettings() {
        webView.getSettings().setUserAgentString("");
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);

    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before the activity itself is torn down.
        if (webView != null)
            webView.destroy();

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.trackScreen(this, "Terminos_y_Condiciones");
    }

    @Override
    public void onRefresh() {
        // The blank page means the last main frame load failed, so the terms address is rebuilt
        // with the current language and dark mode. Otherwise the current page is reloaded, and
        // onPageFinished turns the spinner off.
        if (webView.getUrl().equals("about:blank")) {
            final int   darkOn     = DensityUtils.isDarkMode(this) ? 1 : 0;
            final String terminos = "https://terms.newsreader.example/POR/" + LanguageUtil.getDeviceLanguage() + "?darkMode=" + darkOn;
            webView.loadUrl(terminos);
        }else {
            webView.reload();
        }
    }
}

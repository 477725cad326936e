/*
 * Shows a remote page in a WebView, loading a URL built from a configured base plus the device
 * language and a dark-mode flag of 0 or 1. onCreateView inflates the layout, injects the analytics
 * tracker through the application component, then calls setUpWebView. setUpWebView installs a
 * client that hands app-scheme links to an activity, applies settings and starts the load. The
 * refresh menu item calls reload, which rebuilds the URL and loads it again without reapplying
 * settings. onPause and onResume pass the pause and resume on to the WebView, and onResume also
 * records a screen view.
 */
package com.nordetra.ui.fragments;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.nordetra.DiariosApplication;
import com.nordetra.ui.views.DiariosWebView;
import com.tachanfil.jornaisportugueses.R;

import javax.inject.Inject;

import app.ads.AnalyticsTracker;
import app.ui.sharing.AppConfig;
import app.ui.sharing.DensityUtils;
import app.ui.sharing.LanguageUtil;

public class CoversFragment extends Fragment {

    /**
     * Null until onCreateView runs the injection. onResume relies on the fragment lifecycle
     * calling onCreateView first.
     */
    @Inject
    public AnalyticsTracker tracker;

    /**
     * Set in onCreateView. reload, setUpWebView and the client's callbacks use it without a null
     * check, so they need the view to exist.
     */
    public DiariosWebView webView;

    @Override
    public View onCreateView(LayoutInflater aInflater,
                             ViewGroup aContainer,
                             Bundle aSavedState)

    {
        View view = aInflater.inflate(
                R.layout.fragment_covers,
                aContainer,
                false);

        ((DiariosApplication)getActivity().getApplication()).
                getAppComponent().injectCoversFragment(this);

        webView = view.findViewById(R.id.wv_sitio);
        webView.setBackgroundColor(Color.TRANSPARENT);

        // The flag is 1 only when dark mode is on. For example, dark mode gives a URL ending
        // "&lang=<language>&darkMode=1".
        int isDarkMode = 0;
        if (DensityUtils.isDarkMode(getContext())) {
            isDarkMode = 1;
        }
        // Client and settings are applied once here. Later refreshes go through reload, which only
        // calls loadUrl.
        setUpWebView(AppConfig.coversUrl + "&lang=" + LanguageUtil.getDeviceLanguage() + "&darkMode="+isDarkMode );

        return view;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {

        // Handling refresh does not consume the event: the method still returns whatever the
        // superclass returns.
        if (aItem.getItemId() == R.id.i_refresh) {

            reload();
        }

        return super.onOptionsItemSelected(aItem);
    }

    @Override
    public void onPause() {

        // The guard covers a pause when onCreateView has not assigned the WebView.
        if (webView != null) {

            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

        // Runs after super.onResume and before resuming the WebView.
        tracker.trackScreen(getActivity(), "Portadas");

        if (webView != null) {

            webView.onResume();
        }
    }


    /**
     * The dark-mode flag and language are read again on each call, so a theme or language change
     * since the first load is reflected in the new URL.
     */
    public void reload() {
        int isDarkMode = 0;
        if (DensityUtils.isDarkMode(getContext())) {
            isDarkMode = 1;
        }
        webView.loadUrl(AppConfig.coversUrl + "&lang=" + LanguageUtil.getDeviceLanguage() + "&darkMode="+isDarkMode);
    }

    /**
     * Sends links with the app's own scheme to an activity; a failed page load backs out and
     * leaves a blank page.
     */
    public class DeepLinkWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            // A failed image, script or other part of the page leaves the page as it is.
            if (!request.isForMainFrame()) { return; }

            // Any exception from stopLoading is swallowed, so going back and blanking still
            // happen. These steps act on the fragment's webView field, not the view argument.
            try { webView.stopLoading(); }
            catch (Exception exception) { }

            // Goes back one entry when there is history, then calls loadAboutBlank in either case.
            if (webView.canGoBack()) { webView.goBack(); }

            webView.loadAboutBlank();
        }

        @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // isAdded() is checked before getString() and startActivity, which need the fragment to be
            // attached. Only URLs beginning with the configured scheme followed by "://" are taken
            // over, and every other URL is left to the WebView.
            if (isAdded() && request != null && request.getUrl() != null && request.getUrl().toString().startsWith(getString(R.string.deep_schema1) + "://")) {

                // The intent carries the full link as its data, plus a drawable id under
                // "toolbarIconId" for the receiving screen. Returning true keeps the WebView from
                // loading the link itself.
                Intent startingIntent = new Intent(android.content.Intent.ACTION_VIEW);

                startingIntent.setData(Uri.parse(request.getUrl().toString()));
                startingIntent.putExtra("toolbarIconId", R.drawable.ic_action_back);

                startActivity(startingIntent);

                return true;
            }

            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (isAdded() && url.startsWith(getString(R.string.deep_schema1) + "://")) {

                Intent startingIntent = new Intent(android.content.Intent.ACTION_VIEW);

                startingIntent.setData(Uri.parse(url));
                startingIntent.putExtra("toolbarIconId", R.drawable.ic_action_back);

                startActivity(startingIntent);

                return true;
            }

            return false;
        }
    }

    /**
     * Called last from setUpWebView, so its wide-viewport and overview-mode values are the ones in
     * force. It also turns on zoom with the built-in on-screen zoom controls.
     */
    public final void configureWebSettings() {

        webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
    }


    /**
     * The client and settings are set before loadUrl, so the first load already runs with them and
     * with the scheme check.
     */
    public final void setUpWebView(String url) {

        webView.setWebViewClient(new DeepLinkWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(false);
        // A link asking for a new window opens here, since the plain chrome client makes none.
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // Hardware layer with no custom paint.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        configureWebSettings();

        webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle aSavedInstanceState) {

        super.onCreate(aSavedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is not invoked and menu_covers is
        // never inflated.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu aMenu,
                                    MenuInflater aInflater)

    {
        aInflater.inflate(R.menu.menu_covers, aMenu);

        super.onCreateOptionsMenu(aMenu, aInflater);
    }
}

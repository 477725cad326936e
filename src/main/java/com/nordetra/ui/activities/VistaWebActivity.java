/*
 * Shows a web page inside the app, unless openUrl finds the url's host among known newspapers and
 * forwards it as a deep link to the newspaper screen instead. onCreate reads the url, loads the
 * stored configuration, builds the views and attaches a VistaWebViewClient and a
 * VistaChromeClient, whose callbacks keep currentUrl, the favorite mark, the progress bar and the
 * back and forward items in step. The bottom bar shares, bookmarks or opens the page in a browser;
 * gestures hide the bars or move through history; the search box drives the WebView's find. Each
 * opening raises an ad counter in preferences that gates the interstitials set up 500 ms later.
 */
package com.nordetra.ui.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ClientCertRequest;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nordetra.BuildFlags;
import com.nordetra.DiariosApplication;
import com.nordetra.domain.Configuracion;
import com.nordetra.domain.Diario;
import com.nordetra.domain.Favorite;
import com.nordetra.ui.views.HideToolbarWrapper;
import com.nordetra.ui.views.NewsstandView;
import com.tachanfil.jornaisportugueses.R;

import app.ads.AnalyticsTracker;
import app.ads.NativeAdProvider;
import app.api.model.AdvertisingResponse;

import dao.DiarioRepository;
import dao.ConfigDao;
import dao.FavoriteRepository;
import dao.IdiomaRepository;

import navigation.ActivityNavigator;

import json.JsonLoader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import adunits.BannerAd;
import adunits.InterstitialAd;

import listeners.NewsstandActionListener;

import app.ui.sharing.AppConfig;
import app.ui.sharing.DensityUtils;
import app.ui.sharing.FavoriteHelper;
import app.ui.sharing.IntentFactory;
import app.ui.sharing.LanguageUtil;
import app.ui.sharing.Preferences;
import app.ui.sharing.ShareLinkBuilder;
import app.ui.sharing.SwipeGestureListener;

public class VistaWebActivity extends DiariosActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The on-screen WebView, set in onCreate and nulled in onDestroy once detached and destroyed,
     * which is why the lifecycle methods check it for null.
     */
    @Nullable
    public WebView webView;

    /**
     * Non-null only while a page-requested popup window is open; onCreateWindow sets it together
     * with popupDialog, and closePopup and onCloseWindow clear both.
     */
    @Nullable
    public WebView popupWebView;

    @Nullable
    public AlertDialog popupDialog;

    /**
     * Application context set in onCreate; popup WebViews are built with it rather than with the
     * activity.
     */
    public Context appContext;

    public Menu menu;
    /**
     * Url from the WEBURL extra; loaded at startup and returned by getCurrentUrl until the first
     * page event sets currentUrl.
     */
    public String initialUrl;
    /**
     * Url of the page last started or finished, in the main view or the popup; favorites, sharing
     * and the external browser button read it through getCurrentUrl.
     */
    @Nullable
    public String currentUrl;
    public BannerAd adView;
    public InterstitialAd interstitialAd;

    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public LinearLayout fontSizeLayout;
    public SeekBar fontSeekBar;
    public ImageView closeFontButton;
    /**
     * Null until loadConfig runs in onCreate; the page callbacks, ad setup and navigateBack read
     * it, so none of them may run before that point.
     */
    public Configuracion config = null;
    public HideToolbarWrapper toolbarWrapper;
    public NewsstandView bottomBar;

    public final ConfigDao configStore = DiariosApplication.getInstance().getConfigDao();

    /**
     * Substrings that mark a request as an ad; replaced in onCreate by the configured list, which
     * isBlockedUrl matches against each intercepted request url.
     */
    public List<String> adWords = new ArrayList<>();

    public final IdiomaRepository idiomaStore = DiariosApplication.getInstance().getIdiomaDao();

    /**
     * Taken from the FROMFAVORITES extra; makes closeActivity finish back to the caller instead of
     * navigating up.
     */
    public boolean fromFavorites = false;

    @Inject public Preferences preferences;
    @Inject public NativeAdProvider adFactory;
    public final FavoriteRepository favorites = DiariosApplication.getInstance().getFavoriteRepository();
    @Inject public IntentFactory intentFactory;
    @Inject public AnalyticsTracker analytics;
    public int scrollVisibility;
    /**
     * Latch set once a scroll in the current gesture has shown or hidden the bars; the touch
     * listener clears it on ACTION_UP or ACTION_CANCEL, so each gesture toggles the bars at most
     * once.
     */
    public boolean scrolling = false;
    public GestureDetector gestureDetector;

    /**
     * True after a query has been submitted; the next submit then steps to the next match instead
     * of searching again, and any change to the query text clears it.
     */
    public boolean findActive = false;

    public static void open(Context context, @Nullable String url) {
        openUrl(context, url, false);
    }

    public static void openUrl(Context context, @Nullable String url, boolean fromFavorites) {
        Diario diario = new DiarioRepository().findByHost(Uri.parse(url).getHost());

        if (diario != null) {
            try {
                Intent intentNoticias = new Intent(context, VistaDiarioActivity.class);
                intentNoticias.setAction(Intent.ACTION_VIEW);
                Uri uriNoticias = Uri.parse("deeplink://breakingnews?codigo=" + diario.getId()
                        + "&url=" + URLEncoder.encode(url, "utf-8"));
                intentNoticias.setData(uriNoticias);
                intentNoticias.putExtra("toolbarIconId", R.drawable.ic_action_back);
                intentNoticias.putExtra("FROMFAVORITES", fromFavorites);
                context.startActivity(intentNoticias);
            } catch (Exception ignored) {
                // Clearing diario sends a failed deep link on to the plain web screen below rather
                // than opening nothing.
                diario = null;
            }
        }
        if (diario == null) {
            Intent intent = new Intent(context, VistaWebActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("WEBURL", url);
            intent.putExtra("toolbarIconId", R.drawable.ic_action_back);
            intent.putExtra("FROMFAVORITES", fromFavorites);
            context.startActivity(intent);
        }
    }

    /**
     * Plain substring match: any configured word found anywhere in the url blocks it; with an
     * empty list or a null url nothing is blocked.
     */
    private boolean isBlockedUrl(String url) {
        for (String adWord : adWords) {
            if (url != null && url.contains(adWord))
                return true;
        }
        return false;
    }

    /**
     * Stores the current url through FavoriteHelper with a null second argument; does nothing
     * while there is no url.
     */
    public final void saveFavorite() {
        String currentUrl = getCurrentUrl();
        if (currentUrl != null) {
            FavoriteHelper.addFavorite(
                    favorites,
                    currentUrl,
                    null,
                    analytics
            );
        }
    }

    public final boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public final boolean canGoForward() {
        return webView != null && webView.canGoForward();
    }


    /**
     * Falls back to initialUrl and caches it, so before any page event the launch url counts as
     * current.
     */
    public String getCurrentUrl() {
        if (currentUrl == null)
            currentUrl = initialUrl;
        return currentUrl;
    }

    public final String toggleUrlScheme(String url) {
        String result = url;
        if (url.contains("http://"))
            result = url.replace("http://", "https://");
        else if (url.contains("https://"))
            result = url.replace("https://", "http://");

        return result;
    }

    /**
     * Refreshes the back item at once; onPageFinished refreshes both items again when the next
     * page finishes.
     */
    public final void goBack() {
        webView.goBack();
        updateBackButton();
    }

    public final void goForward() {
        webView.goForward();
        updateForwardButton();
    }

    /**
     * Page callbacks shared by the main view and any popup view, so events from either update the
     * same activity state.
     */
    public class VistaWebViewClient extends WebViewClient {

        public VistaWebViewClient() {
            super();
        }

        /**
         * Refreshes the favorite mark whenever a url enters the history, skipping reloads since
         * the url stays the same.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (url != null && !isReload) {
                updateFavoriteState(url);
            }
        }

        /**
         * Once loading ends the history is settled, so the back and forward items are recomputed
         * here and both the progress bar and the pull-to-refresh spinner stop.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            updateBackButton();
            updateForwardButton();

            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            // When config.getCaretaEnabled() is true and BuildFlags.secondaryFlag is false, a
            // script hides every img element on the finished page.
            if (config.getCaretaEnabled() && !BuildFlags.secondaryFlag)
                view.loadUrl("javascript:(function(){ var imgs=document.getElementsByTagName('img'); for(i=0;i<imgs.length;i++) { imgs[i].style.display='none'; } })()");

            if (url != null)
                currentUrl = url;
        }

        /**
         * Each new load resets the screen: the main view's background is set, the favorite mark
         * follows the new url, the bottom bar and toolbar return if scrolling hid them, and the
         * progress bar shows until the load ends.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (webView != null) {
                webView.setBackgroundResource(R.drawable.bg_webview);
            }

            currentUrl = url;
            updateFavoriteState(url);
            bottomBar.restore();
            toolbarWrapper.show();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            super.onReceivedClientCertRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        /**
         * Non-http schemes (mailto:, tel:, intent-like links) are handed to another app and true
         * keeps the WebView from loading them; returning false lets it load http and https urls itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                if (!url.startsWith("http")) {
                    if (view != null) {
                        view.stopLoading();
                    }
                    openExternal(view, url);
                    return true;
                }
            }
            return false;
        }

        /**
         * When config.getAdsEnabled() is false, a request whose url contains an ad word gets an
         * empty text/html response, so the page receives a blank resource instead of the real one;
         * every other request loads normally.
         */
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (!config.getAdsEnabled()) {
                if (request.getUrl() != null && isBlockedUrl(request.getUrl().toString())) {
                    InputStream inputStream = new ByteArrayInputStream(new byte[]{});
                    return new WebResourceResponse("text/html", "UTF-8", inputStream);
                }
            }

            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Window callbacks: popup windows, their closing and load progress. The main view and each
     * popup view get their own instance.
     */
    public class VistaChromeClient extends WebChromeClient {
        public VistaChromeClient() {
            super();
        }

        /**
         * Teardown shared by the dialog's cancel, its close button and onCloseWindow, and harmless
         * to run twice: it destroys the popup view if still present, forgets both popup objects
         * and points currentUrl and the favorite mark back at the main page. It does not dismiss
         * the dialog; callers do that.
         */
        public final void closePopup() {
            try {
                if (popupWebView != null) {
                    popupWebView.destroy();
                }
            } catch (Exception ignored) {
            }

            popupDialog = null;
            popupWebView = null;
            // The popup's pages set currentUrl; the main page's url is the current one again.
            if (webView != null) {
                currentUrl = webView.getUrl();
                updateFavoriteState(currentUrl);
            }
        }

        private void onPopupCancel(DialogInterface dialogInterface) {
            closePopup();
        }

        private void onPopupButton(DialogInterface dialogInterface, int which) {
            closePopup();
            dialogInterface.dismiss();
        }

        /**
         * Called when the page closes its own window. Destroy and dismiss are guarded separately
         * so a failure in one still lets the other run; closePopup then finds both fields null and
         * only restores the main page's url.
         */
        @Override
        public void onCloseWindow(WebView window) {
            try {
                popupWebView.destroy();
            } catch (Exception ignored) {
            }
            try {
                popupDialog.dismiss();
            } catch (Exception ignored) {
            }

            popupDialog = null;
            popupWebView = null;
            closePopup();
        }

        /**
         * The url comes from the hit test of the last touch and may be null. A non-dialog request
         * loads it in the main view; a dialog request either hands a non-http url to another app
         * or builds a popup WebView inside an AlertDialog and returns it through resultMsg.
         * Returns true in every case.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            WebView.HitTestResult result = view.getHitTestResult();
            String popupUrl = null;
            if (result != null)
                popupUrl = result.getExtra();

            if (!isDialog) {
                // Open in same window
                if (result != null && popupUrl != null) {
                    if (webView != null) {
                        webView.loadUrl(popupUrl);
                    }
                }

            } else {
                // Open in popup
                if (popupUrl != null && !popupUrl.startsWith("http")) {
                    openExternal(view, popupUrl);
                } else {
                    // The popup uses the application context and its own clients, so its page
                    // events also update currentUrl and the bottom bar of this activity until it
                    // closes.
                    popupWebView = new WebView(appContext);
                    popupWebView.setVerticalScrollBarEnabled(false);
                    popupWebView.setHorizontalScrollBarEnabled(false);
                    popupWebView.setWebViewClient(new VistaWebViewClient());
                    popupWebView.setWebChromeClient(new VistaChromeClient());
                    popupWebView.getSettings().setJavaScriptEnabled(true);
                    popupWebView.getSettings().setSavePassword(true);
                    popupWebView.getSettings().setSaveFormData(true);

                    // The dialog takes the activity as context, since a dialog needs an activity
                    // window, while the WebView inside it uses the application context.
                    popupDialog = new AlertDialog.Builder(VistaWebActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
                    popupDialog.setOnCancelListener(this::onPopupCancel);
                    // Only the close button, a back-key cancel or the page closing its window end
                    // the popup; touches outside it do not.
                    popupDialog.setCanceledOnTouchOutside(false);
                    popupDialog.setTitle("");
                    popupDialog.setView(popupWebView);
                    popupDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.popup_close), this::onPopupButton);

                    popupDialog.show();
                    // Cleared after show so the WebView inside the dialog can take focus and raise
                    // the keyboard for form fields.
                    popupDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                    // CookieManager is process-wide, so the popup shares the main view's cookies;
                    // third-party cookies are allowed for the popup view as well.
                    CookieManager cookieManager = CookieManager.getInstance();

                    cookieManager.setAcceptCookie(true);
                    cookieManager.setAcceptThirdPartyCookies(popupWebView, true);

                    // Filling the transport with the new view and sending the message back makes
                    // the WebView load the requested window into popupWebView.
                    WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
                    transport.setWebView(popupWebView);
                    resultMsg.sendToTarget();
                }
            }
            return true;
        }

        /**
         * Shows a hidden bar again for any progress under 100 and hides it at 100; for example
         * progress 40 after a finished page makes it visible at 40, and the next 100 hides it.
         */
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

    /**
     * Abrir la url en una aplicación externa
     */
    public final void openExternal(@Nullable WebView view, String url) {
        // Starts the intent only when some installed activity can handle it; otherwise nothing
        // happens and the url is dropped.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(getPackageManager()) != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.startActivity(intent);
        }
    }

    /**
     * A null bundle means no arguments, so the screen finishes; a bundle without WEBURL leaves
     * initialUrl null.
     */
    public final void readArguments(Bundle parameters) {
        if (parameters != null) {
            // Read params
            initialUrl = parameters.getString("WEBURL");
            fromFavorites = parameters.getBoolean("FROMFAVORITES", false);
        } else {
            // No params
            finish();
        }
    }

    /**
     * Seeds the store from the raw configuracion JSON only when it holds no entries, mapping the
     * parsed response's configuration into a stored Configuracion; afterwards the first stored
     * entry is used, so a stored config is never replaced from the raw file here.
     */
    public final void loadConfig() {
        if (configStore.getAll().size() == 0) {
            InputStreamReader configReader = new InputStreamReader(getResources().openRawResource(R.raw.configuracion));
            AdvertisingResponse advertising = new JsonLoader().load(configReader, AdvertisingResponse.class);
            configStore.save(DiariosApplication.getInstance().getConfigMapper().map(advertising.getConfiguracionDto()));
        }

        config = configStore.getAll().get(0);
    }

    /**
     * Opción para abrir en navegador externo
     */
    public final void addExternalBrowserButton() {
        // The button stays hidden unless the external-browser preference is on; calling this
        // again, as the bottom bar's external-browser action does, re-reads the preference. Each
        // click opens the url current at that moment.
        if (preferences.isExternalBrowser()) {
            ImageView openBrowser = findViewById(R.id.iv_external_browser);
            openBrowser.setVisibility(View.VISIBLE);
            openBrowser.setColorFilter(getResources().getColor(R.color.white));
            openBrowser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String currentUrl = getCurrentUrl();
                    if (currentUrl != null) {
                        Intent intent = intentFactory.createBrowserIntent(currentUrl);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                }
            });

        }
    }

    public final void toggleFavorite() {
        String currentUrl = getCurrentUrl();

        // As in updateFavoriteState, a favorite stored under the other scheme counts, and is the
        // one removed.
        long result = favorites.countByUrl(currentUrl);
        if (result == 0L && currentUrl != null) {
            currentUrl = toggleUrlScheme(currentUrl);
            result = favorites.countByUrl(currentUrl);
        }
        if (result == 0L) {
            bottomBar.setCurrentUrlIsFavorite(true);
            saveFavorite();
        } else {
            // Any failure while finding or deleting is swallowed and the mark is cleared anyway.
            try {
                List<Favorite> favs = favorites.findByUrl(currentUrl);
                Favorite fav = favs.get(0);
                favorites.delete(fav);
            } catch (Exception ignored) {
            }
            bottomBar.setCurrentUrlIsFavorite(false);
        }
    }

    /**
     * Joins the generic share text for the device's supported language with the current url and
     * starts the share intent if the factory returns one.
     */
    public final void share() {
        String currentUrl = getCurrentUrl();
        if (currentUrl != null) {
            String textoEnviar = idiomaStore.findByLanguage(
                    LanguageUtil.getSupportedDeviceLanguage()
            ).getVistaSitioCompartirGenerico();

            textoEnviar = ShareLinkBuilder.build(
                    textoEnviar, currentUrl, null);

            // Send sharing intent
            Intent intentCompartir = intentFactory.createShareIntent(this, textoEnviar);
            if (intentCompartir != null) {
                startActivity(intentCompartir);
            }
        }
    }

    /**
     * Show the back interstitial if it is loaded and the ad gap is reached, otherwise close
     */
    @Override
    public void navigateBack() {
        if (interstitialAd != null) {
            // With a gap of 3, openings raise the counter to 1, 2, 3, and only from the third on
            // can the back ad show. If the entry interstitial was shown and closed first, it has
            // already reset the counter to 0, so this check fails and the screen closes without
            // the back ad.
            if (interstitialAd.isLoaded() && preferences.getInterAdQuantity() >= config.getInterAdGap()) {
                // Setup actions when ad is closed
                interstitialAd.setCallback(new InterstitialAd.InterstitialCallback() {
                    @Override
                    public void onAdClosed() {
                        closeActivity();
                    }

                    @Override
                    public void onAdFailed() {
                        closeActivity();
                    }
                });
                // Reset before showing, so the gap counts from this ad whether it closes or fails
                // to show.
                preferences.setInterAdQuantity(0);
                interstitialAd.show(this);
            } else
                closeActivity();
        } else
            closeActivity();
    }

    /**
     * With FROMFAVORITES it finishes back to whatever started it; otherwise it navigates up
     * through ActivityNavigator. The animation mirrors the one set in onCreate.
     */
    public final void closeActivity() {
        if (fromFavorites)
            finish();
        else
            ActivityNavigator.navigateUp(this);

        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }

    /**
     * Asynchronous: matches are highlighted when the WebView finishes searching, and findNext then
     * steps through them.
     */
    public final void findAll(String text) {
        webView.findAllAsync(text);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateBannerAd();
    }

    /**
     * Refresh banner ad
     */
    public final void updateBannerAd() {
        // When config.getAdDetailEnabled() is true and BuildFlags.secondaryFlag is false, any
        // existing banner is destroyed and a new one from the factory fills the container; if that
        // throws, the container is hidden. Runs from the delayed startup task and on each
        // configuration change.
        final LinearLayout bannerViewContainer = findViewById(R.id.ll_content_banner_view);
        try {
            if (config.getAdDetailEnabled() && !BuildFlags.secondaryFlag) {
                if (adView != null)
                    adView.destroy();
                adView = adFactory.createBanner(this, config.getAdDetail());
                bannerViewContainer.removeAllViews();
                bannerViewContainer.addView(adView.getView());
            }
        } catch (Exception e) {
            bannerViewContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate so that finish() on a null bundle takes effect
        // early; a recreated screen reads them again from the launching intent.
        readArguments(getIntent().getExtras());

        // Load basic views and events
        super.onCreate(savedInstanceState);
        // Injection follows straight after so preferences, adFactory, intentFactory and analytics
        // exist before anything below uses them.
        this.appContext = getApplicationContext();
        ((DiariosApplication) getApplication()).getAppComponent().inject(this);
        loadConfig();
        // Fixed-size list backed by the configured array; isBlockedUrl only reads it.
        adWords = Arrays.asList(config.getAdsWordsArray());

        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        setContentView(R.layout.activity_vista_diario);

        Toolbar vistaDiarioToolbar = findViewById(R.id.toolbar_vista_diario);

        setupToolbar(vistaDiarioToolbar, R.drawable.ic_action_back);
        setTitle(null);

        toolbarWrapper = findViewById(R.id.hide_toolbar_wrapper);
        progressBar = findViewById(R.id.pb_diario);
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.color_accent), PorterDuff.Mode.SRC_IN);

        fontSizeLayout = findViewById(R.id.ll_opcion_proporcion_fuente);

        fontSeekBar = findViewById(R.id.sb_proporcion_fuente);
        // The seek bar starts at AppConfig.coverHeight; its listener is attached later in
        // setupFontControls, so this initial value does not change the text zoom.
        fontSeekBar.setProgress(AppConfig.coverHeight);
        closeFontButton = findViewById(R.id.iv_cerrar_opcion_proporcion_fuente);

        webView = findViewById(R.id.wv_sitio);
        webView.setBackgroundColor(Color.TRANSPARENT);

        swipeRefresh = findViewById(R.id.srl_diario);
        swipeRefresh.setOnRefreshListener(this);

        bottomBar = findViewById(R.id.ll_web_view_bottom_bar);

        // Counts this opening toward the interstitial gap before the delayed ad setup reads the
        // counter.
        preferences.setInterAdQuantity(preferences.getInterAdQuantity() + 1);

        updateKeepScreenOn();
        // Banner and interstitial setup is deferred by 500 ms, so for that time adView and
        // interstitialAd stay null, and navigateBack falls back to a plain close; a screen left
        // by then sets up none.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isFinishing() || isDestroyed())
                    return;
                updateBannerAd();

                // The back interstitial is created before the entry one is requested, so both see
                // the same counter value.
                loadBackInterstitial();
                showInterstitialIn();
            }
        }, 500);

        // Setup web view
        setupWebView(initialUrl);

        // Config
        setupNewsstandAndGestures();

        // Font sizing
        setupFontControls();
    }

    /**
     * Keeps the menu so the back and forward items can change later; until this runs those updates
     * do nothing, which is why both are called again at the end.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.vista_diario, menu);

        MenuItem buscarItem = menu.findItem(R.id.i_opcion_buscar);
        SearchView searchView = (SearchView) buscarItem.getActionView();

        // Lets the expanded search field use the full toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getResources().getText(R.string.newspaper_view_option_search_placeholder));
        searchView.setSubmitButtonEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // An empty query clears highlights and turns find mode off through setFindIsUp, looked
            // up by reflection; any failure there, such as the method not existing, is ignored.
            // Every text change also resets findActive so the next submit searches afresh.
            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.isEmpty()) {
                    try {
                        webView.clearMatches();
                        Method setFindIsUp = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);
                        setFindIsUp.invoke(webView, false);
                    } catch (Throwable ignored) {
                    }
                }
                findActive = false;
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // The first submit of a query runs a full search and the following ones step
                // forward through the matches; returning false keeps the SearchView's own submit
                // handling.
                if (!query.isEmpty()) {
                    if (!findActive) {
                        findAll(query);
                        findActive = true;
                        try {
                            Method setFindIsUp = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);
                            setFindIsUp.invoke(webView, true);
                        } catch (Throwable ignored) {
                        }
                    } else {
                        webView.findNext(true);
                    }
                }
                return false;
            }
        });

        // Closing the search box clears highlights and find mode the same way an empty query does;
        // returning false lets the view collapse normally.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                try {
                    webView.clearMatches();
                    Method setFindIsUp = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);
                    setFindIsUp.invoke(webView, false);
                } catch (Throwable ignored) {
                }
                return false;
            }
        });

        updateBackButton();
        updateForwardButton();
        return true;
    }

    /**
     * Releases the ads, then the popup, then the main WebView, which is detached from its parent
     * before being destroyed; super.onDestroy comes last.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        // Destroy interstitial
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        if (popupDialog != null)
            popupDialog.dismiss();
        if (popupWebView != null)
            popupWebView.destroy();

        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    /**
     * The search item returns true with no action because its SearchView handles input; the font
     * item swaps the toolbar area for the font-size panel, which the close button in
     * setupFontControls swaps back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.i_volver) {
            goBack();
            return true;
        }

        if (id == R.id.i_avanzar) {
            goForward();
            return true;
        }

        if (id == R.id.i_opcion_buscar) {
            return true;
        }

        if (id == R.id.i_opcion_proporcion_fuente) {
            fontSizeLayout.setVisibility(View.VISIBLE);
            this.findViewById(R.id.toolbar_and_progress).setVisibility(View.GONE);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the banner and the WebView before the activity pauses; onResume resumes them after
     * the activity resumes.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }

        if (webView != null) {
            webView.onPause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen on every resume, not only the first.
        analytics.trackScreen(this, "VistaWebLinks");

        if (adView != null) {
            adView.resume();
        }

        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Pull-to-refresh reloads the page; onPageFinished stops the spinner.
     */
    @Override
    public void onRefresh() {
        webView.reload();
    }

    /**
     * Actualizar estado de favorito de pantalla
     */
    public final void updateFavoriteState(@Nullable String url) {
        // The url counts as a favorite if it or its scheme-swapped form is stored, so http and
        // https forms of one page share the mark; a null url clears it.
        boolean isFavorite = false;
        if (url != null) {
            String inverseUrl = toggleUrlScheme(url);
            if (favorites.countByUrl(url) > 0 || favorites.countByUrl(inverseUrl) > 0) {
                isFavorite = true;
            }
        }
        bottomBar.setCurrentUrlIsFavorite(isFavorite);
    }

    /**
     * Tints the forward icon and shows it only when history has a later entry; does nothing before
     * the menu exists.
     */
    public final void updateForwardButton() {
        if (menu != null) {
            MenuItem avanzarItem = menu.findItem(R.id.i_avanzar);
            avanzarItem.getIcon().setColorFilter(getResources().getColor(R.color.icon), PorterDuff.Mode.SRC_ATOP);
            avanzarItem.setVisible(canGoForward());
        }
    }

    /**
     * Same for the back item, shown only when history has an earlier entry.
     */
    public final void updateBackButton() {

        if (menu != null) {
            MenuItem volverItem = menu.findItem(R.id.i_volver);
            volverItem.getIcon().setColorFilter(getResources().getColor(R.color.icon), PorterDuff.Mode.SRC_ATOP);
            volverItem.setVisible(canGoBack());
        }
    }

    /**
     * Load the back interstitial once the ad gap has been reached
     */
    public final void loadBackInterstitial() {
        // Creates the back interstitial only once the counter reaches config.getInterAdGap() and
        // the back ad is enabled; any exception leaves interstitialAd null, and navigateBack then
        // closes directly.
        try {
            if (preferences.getInterAdQuantity() < config.getInterAdGap())
                return;
            if (config.getInterAdDetailBackEnabled()) {
                interstitialAd = adFactory.createInterstitial(this, config.getInterAdDetailBack(), null, false);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Request the entry interstitial once the ad gap has been reached
     */
    public final void showInterstitialIn() {
        // Requests the entry interstitial under the same gap rule; when it closes, the counter
        // returns to 0 and the next gap starts.
        try {
            if (preferences.getInterAdQuantity() < config.getInterAdGap())
                return;
            if (config.getInterAdDetailInEnabled()) {
                adFactory.createInterstitial(this, config.getInterAdDetailIn(), new InterstitialAd.InterstitialCallback() {
                    @Override
                    public void onAdClosed() {
                        preferences.setInterAdQuantity(0);
                    }
                }, true);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Applies the keep-screen-on preference to this window, clearing the flag when it is off.
     */
    public final void updateKeepScreenOn() {
        if (preferences.isKeepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Runs after the settings in setupWebView, so its false values for wide viewport and overview
     * mode are the ones in effect, and zoom is turned off together with its controls.
     */
    public final void configureWebSettings() {
        webView.getSettings().setUserAgentString("");
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
    }

    /**
     * Text zoom becomes the seek bar value plus AppConfig.coverWidth, with 0 treated as 1:
     * progress 0 gives coverWidth + 1, progress 20 gives coverWidth + 20. Changes apply while the
     * thumb moves.
     */
    public final void setupFontControls() {
        fontSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int originValue = AppConfig.coverWidth;
                int finalProgress = progress;
                if (progress == 0) {
                    finalProgress = 1;
                }
                webView.getSettings().setTextZoom(finalProgress + originValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Brings the toolbar area back and hides the font panel, undoing the font option in
        // onOptionsItemSelected.
        closeFontButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                findViewById(R.id.toolbar_and_progress).setVisibility(View.VISIBLE);
                fontSizeLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The bar's handler is hidden; its external-browser, share and favorite actions call back into
     * this activity.
     */
    public final void setupNewsstandAndGestures() {
        bottomBar.setHandlerVisibility(View.GONE);
        bottomBar.setOnNewsstandActionSelectedListener(new NewsstandActionListener() {
            @Override
            public void onExternalBrowserSelected() {
                addExternalBrowserButton();
            }

            @Override
            public void onShareSelected() {
                share();
            }

            @Override
            public void onFavoriteSelected() {
                toggleFavorite();
            }
        });
        // Runs once at setup so the browser button appears straight away when the preference is
        // already on.
        addExternalBrowserButton();

        scrollVisibility = View.VISIBLE;
        SwipeGestureListener swipeListener = new SwipeGestureListener();

        SwipeGestureListener.SwipeCallback callback = new SwipeGestureListener.SwipeCallback() {

            @Override
            public void onFlingHorizontal(float velocityX) {
                // A fast horizontal fling moves through history: velocity below -2100 goes
                // forward, above 2100 goes back, anything between does nothing.
                if (velocityX < -2100) {
                    goForward();
                } else if (velocityX > 2100) {
                    goBack();
                }
            }

            @Override
            public void onScrollVertical(float distance) {
                // An 11 dp threshold converted to pixels, so the same finger travel triggers on
                // any density. Distances below minus the threshold show the bars, above it hide
                // them, and only the first crossing in a gesture counts.
                float delta = DensityUtils.dpToPx(11, VistaWebActivity.this);
                if (!scrolling) {
                    if (distance < -delta) {
                        scrolling = true;
                        scrollVisibility = View.VISIBLE;
                        bottomBar.setVisibilityByScroll(scrollVisibility);
                        toolbarWrapper.show();
                    } else if (distance > delta) {
                        scrolling = true;
                        scrollVisibility = View.GONE;
                        bottomBar.setVisibilityByScroll(scrollVisibility);
                        toolbarWrapper.hide();
                    }
                }
            }

            @Override
            public void onFlingVertical(float velocity) {

            }
        };
        swipeListener.setCallback(callback);

        gestureDetector = new GestureDetector(this, swipeListener);

        // Clears the scroll latch when a gesture ends and feeds every event to the detector;
        // returning false lets the WebView still handle the same events for scrolling, links and
        // selection.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    scrolling = false;
                }

                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * Attaches both clients before any load so the first page's events are seen, enables
     * JavaScript, DOM storage and multiple windows, which routes window requests to
     * onCreateWindow, then applies configureWebSettings and loads the launch url.
     */
    public final void setupWebView(String initialUrl) {
        // Web clients
        webView.setWebViewClient(new VistaWebViewClient());
        webView.setWebChromeClient(new VistaChromeClient());

        // Settings
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSupportMultipleWindows(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        configureWebSettings();
        webView.loadUrl(initialUrl);
    }
}

/*
 * Shows one newspaper's website inside a WebView, with a bottom newsstand bar for switching
 * papers, a toolbar menu for back, forward, in-page search and text size, and actions for
 * favorites, sharing and opening the page externally. onCreate injects dependencies, seeds the
 * local database from raw JSON resources when tables are empty, and reads the configuration row.
 * It then binds the views and calls handleIntent, which picks the paper from a deep link's query
 * or from intent extras. loadWebUrl and loadDiarioPage then configure the WebView and load the
 * page. DiarioWebViewClient and PopupChromeClient react to page events: they block ad requests,
 * track currentUrl, refresh buttons and favorite state, inject per-paper scripts and host popup
 * windows in a dialog. Banners and interstitials depend on config flags, and interstitials also
 * need a visit counter in Preferences to reach the configured gap.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nordetra.BuildFlags;
import com.nordetra.DiariosApplication;
import com.nordetra.domain.Configuracion;
import com.nordetra.domain.Diario;
import com.nordetra.domain.Favorite;
import com.nordetra.ui.views.DiariosWebView;
import com.nordetra.ui.views.HideToolbarWrapper;
import com.nordetra.ui.views.NewsstandView;
import com.tachanfil.jornaisportugueses.R;

import app.ads.AnalyticsTracker;
import app.ads.NativeAdProvider;

import adunits.BannerAd;
import adunits.InterstitialAd;

import app.api.model.AdvertisingResponse;
import app.api.model.NewspapersResponse;
import app.api.model.ShelfDto;
import app.api.model.ShelvesResponse;
import app.api.model.LanguagesResponse;

import org.greenrobot.eventbus.EventBus;

import json.JsonLoader;

import listeners.NewsstandActionListener;
import listeners.NewspaperSelectListener;

import mapper.ConfigMapper;
import mapper.DiarioMapper;
import mapper.EstanteMapper;
import mapper.IdiomaMapper;
import mapper.NameMapper;

import navigation.ActivityNavigator;

import dao.ConfigDao;
import dao.EstanteRepository;
import dao.FavoriteRepository;
import dao.IdiomaRepository;
import dao.NombreEstanteRepository;
import dao.DiarioRepository;

import app.ui.sharing.AppConfig;
import app.ui.sharing.DensityUtils;
import app.ui.sharing.FavoriteHelper;
import app.ui.sharing.IntentFactory;
import app.ui.sharing.LanguageUtil;
import app.ui.sharing.Preferences;
import app.ui.sharing.ShareLinkBuilder;
import app.ui.sharing.SwipeGestureListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements the refresh listener so that a swipe-down on the page reloads the WebView through
 * onRefresh.
 */
public class VistaDiarioActivity extends DiariosActivity implements SwipeRefreshLayout.OnRefreshListener 
{
    /**
     * Application context captured in onCreate and used to create popup WebViews, so it must be
     * set before any page can open a window.
     */
    public Context appContext;
    /**
     * WebView inside the currently open popup dialog, or null when no popup is open; closePopup
     * and onDestroy destroy it and clear the reference.
     */
    public WebView popupWebView;

    /**
     * Falls back lazily to the paper's home URL when no page event has stored a URL yet, and
     * stores that value. The result is null only when both currentUrl and diario are null.
     */
    public String getCurrentUrl() 
    {
        if (currentUrl == null && diario != null) 
        {
            currentUrl = diario.getUrl();
        }
        return currentUrl;
    }

    /** Diario actual en la WebView */
    public Diario diario;

    /** Indica si hubo un error al procesar la intención recibida */
    public boolean hasError = false;

    /** Palabras que identifican las URLs de anuncios a bloquear */
    public List<String> adsWords = new ArrayList<>();

    /**
     * Final, so it is built in the constructor; it is handed to the newsstand bar each time
     * setupNewsstand fills it.
     */
    public final NewspaperSelectListener newspaperSelectListener;

    /** Indica si ya se lanzó una búsqueda de texto en la página web */
    public boolean searchActive = false;
    /**
     * True only for a deep link that carries a url but no codigo; the delayed setup in onCreate
     * then skips setupNewsstand for the placeholder paper.
     */
    public boolean openedByUrl = false;

    /**
     * Stays null until inicializarDatosApp reads the first stored row; the page clients, ad code
     * and loadWebUrl all dereference it, so that method must run first.
     */
    public Configuracion config = null;
    /**
     * These repositories and mappers come from the application singleton in the constructor, not
     * from injection, so they can be used before the inject call in onCreate.
     */
    public final EstanteRepository estanteRepository;
    public final NombreEstanteRepository nombreRepository;
    public final ConfigDao configuracionRepository;
    public final IdiomaRepository idiomaPersonalizadoRepository;
    public final EstanteMapper estanteMapper;
    public final NameMapper nombreMapper;
    public final ConfigMapper configuracionMapper;
    public final IdiomaMapper idiomaPersonalizadoMapper;

    /**
     * Backs favorite lookups under both URL schemes, plus saving and deleting, for the current
     * page.
     */
    public final FavoriteRepository favoriteRepository;
    
    // Guarda la url actual como favorita
    public final void saveFavorite() 
    {
        // Saves the current page URL exactly as reported; toggleFavorite calls this only after
        // finding no stored favorite under either scheme.
        String url = getCurrentUrl();
        if (url != null) 
        {
            FavoriteHelper.addFavorite(favoriteRepository, url, diario, analytics);
        }
    }

    // Usado para conocer el estado de los botones de navegación hacia atrás
    // y hacia delante
    public Menu menu;

    /**
     * Shown when a page starts or the user scrolls one way, and hidden when the user scrolls the
     * other way.
     */
    public HideToolbarWrapper toolbarWrapper;
    // Icono que se va a usar en la toolbar
    public int toolbarIconId;

    /**
     * Position of the shown paper in the bottom bar; it is updated by setupNewsstand and by
     * selections in the bar.
     */
    public int selectedItem;
    public NewsstandView newsstandView;
    public DiariosWebView webView;
    /**
     * Returns false once onDestroy has nulled the WebView, so a late back press falls through to
     * navigateBack instead of failing.
     */
    public final boolean canGoBackWeb()
    {
        return (webView != null && webView.canGoBack());
    }
    public final boolean canGoForwardWeb() 
    {
        return (webView != null && webView.canGoForward());
    }

    // Otras vistas de la actividad
    public ProgressBar progressBar;
    /**
     * The refresh spinner is stopped in onPageFinished, not in onRefresh.
     */
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Its progress value is the paper's saved text size; its listener turns that value into a
     * WebView text zoom.
     */
    public SeekBar fontSeekBar;
    public ImageView closeFontButton;
    /**
     * Panel that replaces the toolbar while the text size is being adjusted.
     */
    public LinearLayout fontOptionLayout;

    @Inject public Preferences preferences;
    @Inject public IntentFactory intentFactory;
    @Inject public DiarioRepository newspaperRepository;
    @Inject public DiarioMapper diarioMapper;
    @Inject public AnalyticsTracker analytics;
    @Inject public NativeAdProvider adManager;
    /**
     * At most one banner is kept; insertAd destroys the previous one before creating its
     * replacement.
     */
    public BannerAd bannerAd;
    /**
     * Created ahead of time by initializeBackIntersticial and shown from navigateBack; it stays
     * null when the counter or config does not allow it.
     */
    public InterstitialAd intersticial;
    /**
     * Holds the latest script download; each finished page cancels the previous task before
     * starting a new one.
     */
    public ScriptLoadTask scriptLoadTask;
    /**
     * Built only when gesture navigation is enabled in the preferences; otherwise no touch
     * listener is installed.
     */
    public GestureDetector gestureDetector;

    /** System property that replaces the base address of the papers' custom scripts (a local server for runs and tests). */
    public static final String SCRIPT_URL_PROPERTY = "diarios.script.url";

    /** Descarga un script personalizado y lo inyecta en la página cargada. */
    public static class ScriptLoadTask extends AsyncTask<String, String, String> 
    {
        /**
         * Strong reference to the screen; onPostExecute checks webView for null because onDestroy
         * clears it.
         */
        public VistaDiarioActivity activity;

        public ScriptLoadTask(VistaDiarioActivity activity)
        {
            this.activity = activity;
        }

        /**
         * Runs on a background thread. It reads the whole response body into memory in 1 KB chunks
         * and returns it as Base64. Any exception (bad URL, network failure) yields null, which
         * onPostExecute treats as nothing to inject.
         */
        @Override
        public String doInBackground(String... params) 
        {
            try 
            {
                URL url = new URL(params[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // Both 512000 values are only a buffer size and an initial capacity; the output
                // stream still grows past that for larger scripts.
                InputStream input = new BufferedInputStream(connection.getInputStream(), 512000);
                ByteArrayOutputStream output = new ByteArrayOutputStream(512000);
                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) 
                {
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                // NO_WRAP keeps line breaks out of the result, so it fits in a single-quoted
                // JavaScript string literal, and the Base64 alphabet contains no quote characters.
                // For example, 3 input bytes become 4 characters.
                byte[] encodedBytes = Base64.encode(output.toByteArray(), Base64.NO_WRAP);
                return new String(encodedBytes);
            }
            catch (Exception e) 
            {
                e.getMessage();
                return null;
            }
        }
        @Override
        public void onPostExecute(String content) 
        {
            // Runs on the UI thread, and only when the task was not cancelled. The javascript: URL
            // runs in the page now loaded: it decodes the text with atob and appends it as a
            // script element to the document head.
            System.out.println("Downloaded");
            if(activity.webView != null && content != null)
            {
                activity.webView.loadUrl("javascript:(function() {" +
                        "var parent = document.getElementsByTagName('head').item(0);" +
                        "var script = document.createElement('script');" +
                        "script.type = 'text/javascript';" +
                        "script.innerHTML = window.atob('" + content + "');" +
                        " parent.appendChild(script)" +
                        "})()");
            }
        }
    }

    /**
     *
     * Cliente web para interceptar los eventos de las peticiones web que hace
     * el contenido de esta pantalla.
     */
    public class DiarioWebViewClient extends WebViewClient 
    {

        public final boolean isAdUrl(String url)
        {
            String[] localAdsWords = VistaDiarioActivity.this.adsWords.toArray(new String[0]);
            for(String adUrlPart : localAdsWords)
            {
                if(url != null && url.contains(adUrlPart))
                    return true;
            }
            return false;
        }

        /**
         * Reloads are skipped, so refreshing neither logs a visit nor re-checks favorites. Popups
         * use this client too, so their navigation also changes the favorite icon until closePopup
         * restores it from the main view.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) 
        {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (!isReload && url != null) 
            {
                analytics.logEventWithParams("IrLink", url, diario.getNombre());
                updateFavoriteState(url);
            }
        }
        
        /**
         * Any URL not starting with "http" (which also covers https), such as mailto: or tel:, is
         * handed to an external app, and true stops the WebView from loading it. Returning false
         * lets the WebView load http(s) URLs, and null URLs, itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            if(url != null)
            {
                if (!url.startsWith("http"))
                {
                    openUrlInBrowser(view, url);
                    return true;
                }
            }
            return false;
        }

        /**
         * Back and forward visibility is recomputed here because history is final only once the
         * page is done. Ending the progress and refresh indicators here also covers loads started
         * by swipe-to-refresh.
         */
        @Override
        public void onPageFinished(WebView view, String url) 
        {
            updateBackButton();
            updateForwardButton();
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            // With the careta option on, and the secondary build flag off, img elements are hidden
            // by script as well as blocked through the settings in loadWebUrl.
            if (config.getCaretaEnabled() && !BuildFlags.secondaryFlag) // Oculta las imágenes
            {
                view.loadUrl("javascript:(function(){ " +
                        "var imgs=document.getElementsByTagName('img'); " +
                        "for(i=0;i<imgs.length;i++) { imgs[i].style.display='none'; } " +
                        "})()");
            }
            
            // Cancelling stops a download started for the previous page from being injected into
            // this one, because a cancelled AsyncTask never reaches onPostExecute.
            if (scriptLoadTask != null) 
            {
                scriptLoadTask.cancel(true);
            }
            if (diario.getCustomJs()) 
            {
                scriptLoadTask = new ScriptLoadTask(VistaDiarioActivity.this);
                // The base address comes from the system property when it is set, otherwise from
                // the built-in default; the file name is the paper id plus ".js", so id 42
                // requests ".../42.js".
                scriptLoadTask.execute(System.getProperty(SCRIPT_URL_PROPERTY, "https://newsstand.example/dinamic/diarios-por/configV3/custom/") + 
                                diario.getId() + ".js");
            }

            // Done last, so getCurrentUrl reports the final URL after any redirects seen during
            // loading.
            if (url != null) 
            {
                VistaDiarioActivity.this.currentUrl = url;
            }
        }
        
        /**
         * Each new page restores the progress bar, the bottom bar and the toolbar, even if a
         * scroll gesture had hidden them.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) 
        {
            if (webView != null) 
            {
                webView.setBackgroundResource(R.drawable.bg_webview);
            }
            currentUrl = url;
            progressBar.setVisibility(View.VISIBLE);
            newsstandView.setVisibility(View.VISIBLE);
            newsstandView.restore();
            toolbarWrapper.show();
        }
        
        /**
         * Called off the main thread for every resource request. When ads are disabled in config,
         * a matching request gets an empty text/html body instead of going to the network.
         * Returning the superclass result lets all other requests load normally.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) 
        {
            // Bloquea los anuncios no deseados
            if (!config.getAdsEnabled() && request.getUrl() != null && isAdUrl(request.getUrl().toString())) 
            {
                byte[] dataBytes = new byte[0];
                ByteArrayInputStream dataStream = new ByteArrayInputStream(dataBytes);
                return new WebResourceResponse("text/html", "UTF-8", dataStream);
            }

            return super.shouldInterceptRequest(view, request);
        }
        
    }

    /** Cria un gestor de eventos de web chrome client */
    public class PopupChromeClient extends WebChromeClient 
    {
        
        /**
         * The popup's Close button tears down the popup WebView and restores the main view's URL
         * before dismissing.
         */
        private void onPopupButtonClick(DialogInterface dialog, int which) 
        {
            closePopup();
            dialog.dismiss();
        }
        
        /**
         * Runs when the dialog is cancelled, for example with the back key; outside touches do not
         * cancel it (see setCanceledOnTouchOutside below).
         */
        private void onCancelPopup(DialogInterface dialog) 
        {
            closePopup();
        }
        
        /** Cierra y anula una ventana popup */
        public final void closePopup() 
        {
            try 
            {
                if( popupWebView != null)
                {
                    popupWebView.destroy();
                }
            }
            catch (Exception e) {}
            popupDialog = null;
            popupWebView = null;
            // Las páginas del popup cambiaron currentUrl: vuelve a ser la de la vista principal.
            if (webView != null)
            {
                currentUrl = webView.getUrl();
                updateFavoriteState(currentUrl);
            }
        }
        
        /**
         * Called when the popup page closes itself through script. Each teardown step is guarded
         * on its own so a failure in one still lets the others run; closePopup then restores the
         * main URL and the favorite icon.
         */
        @Override
        public void onCloseWindow(WebView window) 
        {
            try 
            {
                popupWebView.destroy();
            }
            catch (Exception e) {}
            try 
            {
                popupDialog.dismiss();
            }
            catch (Exception e) {}
            
            popupDialog = null;
            popupWebView = null;
            closePopup();
        }
        
        /**
         * The bar reappears whenever progress restarts below 100 after being hidden. For example,
         * 40 shows it at 40, and 100 sets the value and then hides it.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) 
        {
            if (newProgress < 100 && progressBar.getVisibility() == ProgressBar.GONE) 
            {
                progressBar.setVisibility(ProgressBar.VISIBLE);
            }
            progressBar.setProgress(newProgress);
            if (newProgress == 100) 
            {
                progressBar.setVisibility(ProgressBar.GONE);
            }
        }
        
        /**
         * Uses the hit test of the touched element, whose extra holds the link URL for anchors,
         * and handles three cases. A non-dialog window loads the link in the main view. A dialog
         * with a non-http link goes to an external app. Any other dialog gets a new WebView shown
         * in an AlertDialog. Returning true reports the request as handled.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) 
        {
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            String popupUrl = null;
            if (hitTestResult != null) 
            {
                popupUrl = hitTestResult.getExtra();
            }
            // Si no es un diálogo, carga el enlace en la propia vista web
            if(!isDialog)
            {
                if (hitTestResult != null && popupUrl != null && webView != null) 
                {
                    webView.loadUrl(popupUrl);
                }
            }
            else if (popupUrl != null && !popupUrl.startsWith("http"))
            {
                openUrlInBrowser(view, popupUrl);
            }
            else // Crea un diálogo con una nueva vista web para la ventana emergente
            {
                // Created with the application context saved in onCreate; it gets the same client
                // classes, so popup pages also get ad blocking, scheme handling and URL tracking.
                popupWebView = new WebView(appContext);
                popupWebView.setVerticalScrollBarEnabled(false);
                popupWebView.setHorizontalScrollBarEnabled(false);
                popupWebView.setWebViewClient(new DiarioWebViewClient());
                popupWebView.setWebChromeClient(new PopupChromeClient());
                popupWebView.getSettings().setJavaScriptEnabled(true);
                popupWebView.getSettings().setSaveFormData(true);

                popupDialog = new AlertDialog.Builder(VistaDiarioActivity.this,
                        AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
                
                popupDialog.setOnCancelListener(this::onCancelPopup);
                popupDialog.setCanceledOnTouchOutside(false);
                popupDialog.setTitle("");
                popupDialog.setView(popupWebView);
                popupDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                        getResources().getString(R.string.popup_close), this::onPopupButtonClick);
                popupDialog.show();
                // Clearing these window flags lets the soft keyboard reach form fields inside the
                // popup page.
                popupDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

                // Third-party cookies are enabled per WebView, so the popup needs its own opt-in,
                // matching the main view's.
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setAcceptThirdPartyCookies(popupWebView, true);

                // The new WebView must be placed in the transport before the message is sent;
                // sending it completes the window creation, and the page then loads the popup
                // content into that view.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(popupWebView);
                resultMsg.sendToTarget();
            }

            return true;
        }
    }

    /** Dialog para las ventanas popup */
    public AlertDialog popupDialog;

    /** Indica si la actividad se abrió desde una URL favorita */
    public boolean fromFavorites = false;

    /** Carga una web desde una URL (ou a do diario aberto por defecto). */
    public final void loadWebUrl(String url)
    {
        if(diario!=null)
            adsWords = Arrays.asList(diario.getAdsWordsArray());

        webView.setWebViewClient(new DiarioWebViewClient());
        webView.setWebChromeClient(new PopupChromeClient());
        
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);

        // File and content URL access are turned off for pages shown here.
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically (true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSupportMultipleWindows(true);

        // loadDiarioPage later calls configureWebSettings, which sets this and the next setting
        // back to false before the page loads.
        webView.getSettings().setLoadWithOverviewMode(true); // Render reduced version
        webView.getSettings().setUseWideViewPort(true); // Makes it work scrolling
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false); // Autoplay media

        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        
        // The careta option stops image downloads entirely, and onPageFinished also hides any img
        // elements.
        if(config.getCaretaEnabled() && !BuildFlags.secondaryFlag)
        {
            webView.getSettings().setLoadsImagesAutomatically(false);
            webView.getSettings().setBlockNetworkImage(true);
        }

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Cookies are accepted globally, but third-party cookies must be enabled for this specific
        // WebView.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        loadDiarioPage(diario, url);
    }

    /** Actualiza el estado del botón de avanzar página. */
    public void updateForwardButton() 
    {
        if (menu != null) 
        {
            MenuItem avanzarItem= menu.findItem(R.id.i_avanzar);
            avanzarItem.setVisible(canGoForwardWeb());
        }
    }
    
    /** Actualiza el estado del botón de retroceder en la navegación. */
    public void updateBackButton() 
    {
        if (menu != null) 
        {
            MenuItem volverItem = menu.findItem(R.id.i_volver);
            volverItem.setVisible(canGoBackWeb());
        }
    }
    
    /** Inicializa el intersticial del botón volver. */
    public final void initializeBackIntersticial() 
    {
        try 
        {
            if(preferences.getInterAdQuantity() >= config.getInterAdGap() && config.getInterAdDetailBackEnabled())
            {
                intersticial = adManager.createInterstitial(
                        VistaDiarioActivity.this, config.getInterAdDetailBack(), null, false);
            }
        }
        catch (Exception e) {}
    }

    // Ajusta si se debe mantener la pantalla encendida según la configuración
    public final void updateKeepScreenOn() 
    {
        if(preferences.isKeepScreenOn())
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Runs right before every load, after loadWebUrl's settings, so the false values set here for
     * wide viewport, overview mode and zoom are the ones in effect.
     */
    public final void configureWebSettings()
    {
        webView.getSettings().setUserAgentString("");
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
    }

    // Configura los eventos y personaliza la vista del kiosko.
    public final void setupNewsstand() 
    {
        newsstandView.setOnNewsstandActionSelectedListener(new NewsstandActionListener() 
        {
            @Override
            public void onExternalBrowserSelected() 
            {
                openExternal();
            }
            
            @Override
            public void onShareSelected() {
                shareDiario();
            }
            
            @Override
            public void onFavoriteSelected() 
            {
                toggleFavorite();
            }
        });
        newsstandView.setNewspapers(diario.getSeccion(), newspaperSelectListener);
        selectedItem = newsstandView.indexOfDiario(diario);
        newsstandView.setSelectedItemOnBottomBar(selectedItem);
    }
    
    /**
     * Last visibility chosen by a vertical scroll, either VISIBLE or GONE.
     */
    public int scrollVisibility;
    /**
     * Text zoom is a base plus the slider value. The base is coverWidth times the paper's scale
     * factor when that factor is positive, otherwise coverWidth. For example, if coverWidth were
     * 80 with factor 0.5, a progress of 60 would give a zoom of 40 + 60 = 100.
     */
    public final void setupFontSeekBar()
    {
        fontSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {}

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromTouch) 
            {
                int scalingFactor;
                // Base del zoom según el factor de escala del diario
                if (diario.getFactorEscalaFuente() > 0) 
                {
                    scalingFactor = (int) (AppConfig.coverWidth * diario.getFactorEscalaFuente());
                }
                else 
                {
                    scalingFactor = AppConfig.coverWidth;
                }
                // Evita un tamaño de fuente cero
                if (progress == 0)
                {
                    progress = 1;
                }
                webView.getSettings().setTextZoom(scalingFactor + progress);
                // Changes only the in-memory paper; the stored record is updated once, when the
                // drag ends.
                diario.setTamanioFuente(progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) 
            {
                // Persists the size once per drag instead of on every intermediate value.
                newspaperRepository.update(diario);
            }
        });
        
        // Reverses the font menu option: the toolbar area comes back and the size panel is hidden.
        closeFontButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) 
            {
                findViewById(R.id.toolbar_and_progress).setVisibility(View.VISIBLE);
                fontOptionLayout.setVisibility(View.GONE);
            }
        });
    }

    // Indica si el desplazamiento vertical del gesto actual ya fue procesado
    public boolean scrollHandled = false;
    // Configura el escuchador del deslizamiento de izquierda a derecha y viceversa.
    public final void setupGestures() 
    {
        scrollVisibility = View.VISIBLE;
        SwipeGestureListener gesture = new SwipeGestureListener();
        gesture.setCallback(new SwipeGestureListener.SwipeCallback() 
        {
            @Override
            public void onFlingHorizontal(float velocityX) 
            {
                if (velocityX < -2100)
                {
                    goForwardWeb();
                } 
                else if (velocityX > 2100) 
                {
                    goBackWeb();
                }
            }

            @Override
            public void onFlingVertical(float velocityY)
            {

            }

            @Override
            public void onScrollVertical(float distanceY) 
            {
                // Umbral mínimo de desplazamiento vertical
                float scrollYDp = DensityUtils.dpToPx(11, VistaDiarioActivity.this);
                if(!scrollHandled)
                {
                    if (distanceY < -scrollYDp) 
                    {
                        scrollHandled = true;
                        scrollVisibility = View.VISIBLE;
                        newsstandView.setVisibilityByScroll(scrollVisibility);
                        toolbarWrapper.show();
                    } 
                    else if (distanceY > scrollYDp) 
                    {
                        scrollHandled = true;
                        scrollVisibility = View.GONE;
                        newsstandView.setVisibilityByScroll(scrollVisibility);
                        toolbarWrapper.hide();
                    }
                }
            }
        });
        
        gestureDetector = new GestureDetector(this,gesture);

        // El receptor de los eventos del scroll para su uso posterior.
        webView.setOnTouchListener(new View.OnTouchListener() 
        {
            @Override
			public boolean onTouch(View v, MotionEvent event) 
	        {
			    int action = event.getAction();
			    if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) 
                {
                    scrollHandled = false;
                }
                
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });

    }

    // Lee el icono enviado desde la actividad anterior
    public final void readToolbarIcon() 
    {
        Integer id = (Integer) getIntent().getSerializableExtra("toolbarIconId");
        if (id != null) 
        {
            toolbarIconId = id;
        }
        else 
        // Fallback
        {
            toolbarIconId = R.drawable.ic_action_back;
        }
    }

    /**
     * Runs before onCreate, so the application singleton must already exist; all final repository
     * and mapper fields are assigned here.
     */
    public VistaDiarioActivity() 
    {
        super();

        // Selecting a paper in the bar refreshes the buttons, loads that paper, may show the
        // detail-button interstitial and then marks the position as selected.
        newspaperSelectListener = new NewspaperSelectListener() 
        {
            @Override
            public void onNewspaperSelected(int position, Diario diario) 
            {
                updateBackButton();
                updateForwardButton();
                showDiario(diario);
                showInterstitialDetailButton();
                selectedItem = position;
                newsstandView.setSelectedItemOnBottomBar(position);
                newsstandView.restore();
            }
        };

        estanteRepository = DiariosApplication.getInstance().getEstanteDao();
        nombreRepository = DiariosApplication.getInstance().getLocaleRepository();
        configuracionRepository = DiariosApplication.getInstance().getConfigDao();
        idiomaPersonalizadoRepository = DiariosApplication.getInstance().getIdiomaDao();
        estanteMapper = DiariosApplication.getInstance().getEstanteMapper();
        nombreMapper = DiariosApplication.getInstance().getNameMapper();
        configuracionMapper = DiariosApplication.getInstance().getConfigMapper();
        idiomaPersonalizadoMapper = DiariosApplication.getInstance().getIdiomaMapper();

        favoriteRepository = DiariosApplication.getInstance().getFavoriteRepository();
    }

    /** Carga los datos de la aplicación desde ficheros en los recursos. */
    public final void inicializarDatosApp()
    {
        JsonLoader cargadorJson = new JsonLoader();
        if(nombreRepository.getAll().size() == 0)
        {
            ShelvesResponse estanterias = cargadorJson.load(
                    abrirFicheroDesdeRecursos(R.raw.estanteria), ShelvesResponse.class);
            estanteRepository.insertAll(estanteMapper.map(estanterias.getEstantesDto()));
            for(ShelfDto estante : estanterias.getEstantesDto())
                nombreRepository.insertAll(nombreMapper.map(estante.getNombresDTO()));
        }
        if(newspaperRepository.getAll().size() == 0)
        {
            NewspapersResponse diarios =
                    cargadorJson.load(abrirFicheroDesdeRecursos(R.raw.diarios), NewspapersResponse.class);
            newspaperRepository.insertAll(diarioMapper.map(diarios.getDiariosDto()));
        }
        if(configuracionRepository.getAll().size() == 0)
        {
            AdvertisingResponse configuracionResponse =
                    cargadorJson.load(abrirFicheroDesdeRecursos(R.raw.configuracion),
                            AdvertisingResponse.class);
            configuracionRepository.save(configuracionMapper.map(configuracionResponse.getConfiguracionDto()));
        }
        if(idiomaPersonalizadoRepository.getAll().size() == 0)
        {
            LanguagesResponse idiomas =
                    cargadorJson.load(abrirFicheroDesdeRecursos(R.raw.social), LanguagesResponse.class);
            idiomaPersonalizadoRepository.insertAll(idiomaPersonalizadoMapper.map(idiomas.getIdiomasDto()));
        }
        config = configuracionRepository.getAll().get(0);
    }

    /** Guarda la url de la cargada web, que será <code>null</code> si no se cargó web. */
    public String currentUrl;

    /** Abre un canal para leer desde un fichero en los recursos del proyecto.
     *
     * @param idRecurso - identificador del recurso a leer
     * @return un lector para el fichero
     */
    public final Reader abrirFicheroDesdeRecursos(int idRecurso)
    {
        InputStream inputStream = getResources().openRawResource(idRecurso);
        return new InputStreamReader(inputStream);
    }

    /** Alterna el protocolo seguro http/https en una dirección web dada. */
    public final String alternarHttp(String url) 
    {
        // de http a https
        if (url.contains("http://")) 
        {
            return url.replace("http://", "https://");                
        }
        // de https a http
        else if (url.contains("https://"))
        {
            return url.replace("https://", "http://"); 
        }
        return url;
    }

    /** Navega hacia atrás en la web cargada. */
    public final void goBackWeb() 
    {
        webView.goBack();
        updateBackButton();
    }
    
    /** Navega hacia delante en la web cargada. */
    public final void goForwardWeb() 
    {
        webView.goForward();
        updateForwardButton();
    }

    /** Abre una URL en el navegador. */
    public final void openUrlInBrowser(WebView view, String url) 
    {
        if (view != null) 
        {
            view.stopLoading();
        }
        Uri pageLink = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW,pageLink);
        if (intent.resolveActivity(getPackageManager()) != null) 
        {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /** Incrusta un anuncio, en caso de estar disponible. */
    public final void insertAd()
    {
        LinearLayout bannerContent = findViewById(R.id.ll_content_banner_view);

        try 
        {
            if (config.getAdDetailEnabled() && !BuildFlags.secondaryFlag)
            {
                if (bannerAd != null)
                {
                    bannerAd.destroy();
                }
                bannerAd = adManager.createBanner(this, config.getAdDetail());
                bannerContent.removeAllViews();
                bannerContent.addView(bannerAd.getView());
            }
        }
        catch (Exception e) 
        {
            bannerContent.setVisibility(View.GONE);
        }
    }

    /**
     * For VIEW intents, the query decides the branch. "codigo" plus "url" loads that URL for the
     * paper with that id. "codigo" alone loads the paper's home page. "url" alone uses the first
     * stored paper as a placeholder. Other intents read the paper from extras. Any exception, such
     * as codigo=abc failing to parse or an unknown id, sends the user to the main menu and
     * finishes this screen.
     */
    public void handleIntent(Intent intent) 
    {
        try 
        {
            String action = intent.getAction();
            Uri data = intent.getData();
            // Both flags are reset on every call, so a previous call's state cannot leak into this
            // one.
            openedByUrl = false;
            hasError = false;
            if(Intent.ACTION_VIEW.equals(action) && data != null)
            {
                if(data.getQueryParameter("codigo") != null && data.getQueryParameter("url") != null)
                {
                    Long id = Long.parseLong(data.getQueryParameter("codigo"));
                    String urlWeb = data.getQueryParameter("url");

                    diario = newspaperRepository.findById(id);
                    setupNewsstand();
                    loadWebUrl(urlWeb);
                }
                else if(data.getQueryParameter("codigo")!= null && data.getQueryParameter("url") == null)
                {
                    Long id = Long.parseLong(data.getQueryParameter("codigo"));
                    diario = newspaperRepository.findById(id);
                    loadWebUrl(diario.getUrl());
                }
                else if(data.getQueryParameter("codigo") == null && data.getQueryParameter("url") != null)
                {
                    String urlWeb = data.getQueryParameter("url");

                    diario = newspaperRepository.getAll().get(0);
                    loadWebUrl(urlWeb);
                    openedByUrl = true;
                }
            }
			// Si está entrando desde la aplicación
            else
            {
                // The paper passed in the extra is replaced by the stored record, so that the
                // saved font size and ad words are current.
                diario = (Diario) getIntent().getSerializableExtra("IntentNewspaper");
                diario = newspaperRepository.findById(diario.getId());
                setupNewsstand();
                // A non-empty favorite URL takes priority over the paper's home page and switches
                // exitActivity to finish instead of navigating up.
                String favoriteUrl = (String) getIntent().getSerializableExtra("IntentFavoriteNewspaperUrl");
                if (favoriteUrl != null && !favoriteUrl.isEmpty()) 
                {
                    fromFavorites = true;
                    updateFavoriteState(favoriteUrl);
                    loadWebUrl(favoriteUrl);
                }
                else
                {
                    loadWebUrl(diario.getUrl());
                }
            }
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
            hasError = true;
            // Ante cualquier error vuelve al menú principal
            startActivity(new Intent(this, MenuPrincipalActivity.class));
            finish();
            return;
        }
    }

    public final void updateFavoriteState(String url)
    {
        boolean isInFavorites = false;
        if(url != null)
        {
            String urlWeb = alternarHttp(url);
            if(favoriteRepository.countByUrl(url) > 0 || favoriteRepository.countByUrl(urlWeb) > 0)
            {
                isInFavorites = true;
            }
        }
        newsstandView.setCurrentUrlIsFavorite(isInFavorites);
    }

    /**
     * Requests an interstitial from the config's entry unit once the visit counter reaches the
     * gap. Closing the ad resets the counter to 0; because onCreate adds 1 on each opening, with a
     * gap of 3 the next one needs three more openings.
     */
    public final void showInterstitialIn()
    {
        try 
        {
            if(preferences.getInterAdQuantity() >= config.getInterAdGap() && config.getInterAdDetailInEnabled())
            {
                adManager.createInterstitial(
                        this, config.getInterAdDetailIn(), new InterstitialAd.InterstitialCallback() {
                            @Override
                            public void onAdClosed() {
                                preferences.setInterAdQuantity(0);
                            }
                        }, true);
            }
        }
        catch(Exception e)
        {}
    }

    /**
     * Web history is used up before the screen itself is left.
     */
    @Override
    public void onBackPressed() 
    {
		// Retroceder en la navegación web
        if(canGoBackWeb())
        {
            goBackWeb();
            return;
        }
        navigateBack();
    }

    /** Defer the button action by showing an interstitial ad first. */
    @Override
    public void navigateBack()
    {
		// Si se usa un intersticial
        if(intersticial != null)
        {
			// Si llegó al número de selecciones mínimo
			// para mostrar un intersticial y si hay
			// intersticial cargado
            if(intersticial.isLoaded() &&
            		preferences.getInterAdQuantity() >= config.getInterAdGap())
            {
                intersticial.setCallback(new InterstitialAd.InterstitialCallback() {
                    @Override
                    public void onAdClosed() 
                    {
                        exitActivity();
                    }

                    @Override
                    public void onAdFailed() 
                    {
                        exitActivity();
                    }
                });

				// Marca el contador de selecciones a 0
				// y muestra el intersticial
                preferences.setInterAdQuantity(0);
                intersticial.show(this);
            }
			// Si no se carga el intersticial
            // actúa como si fuera un botón
            // y se va a la actividad anterior
            else 
            {
                exitActivity();
            }
        }
		// Si no se usa un intersticial actúa
        // como si fuera un botón y se va a
        // la actividad anterior
        else 
        {
            exitActivity();
        }
    }
    
    /**
     * Injection runs before inicializarDatosApp because seeding uses the injected newspaper
     * repository and mapper. Views are bound before handleIntent, which needs the WebView, the
     * seek bar and the bar. The visit counter is increased before any interstitial check reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        ((DiariosApplication) getApplication()).getAppComponent().inject(this);

        inicializarDatosApp();
        adsWords = new ArrayList<>();
        
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        setContentView(R.layout.activity_vista_diario);
        readToolbarIcon();
        setupToolbar((Toolbar) findViewById(R.id.toolbar_vista_diario), toolbarIconId);
        toolbarWrapper = findViewById(R.id.hide_toolbar_wrapper);
        newsstandView = findViewById(R.id.ll_web_view_bottom_bar);
        selectedItem = 0;
        progressBar = findViewById(R.id.pb_diario);
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.color_accent), PorterDuff.Mode.SRC_IN);
        webView = findViewById(R.id.wv_sitio);
        webView.setBackgroundColor(Color.TRANSPARENT);
        swipeRefresh = findViewById(R.id.srl_diario);
        swipeRefresh.setOnRefreshListener(this);
        fontSeekBar = findViewById(R.id.sb_proporcion_fuente);
        closeFontButton = findViewById(R.id.iv_cerrar_opcion_proporcion_fuente);
        fontOptionLayout = findViewById(R.id.ll_opcion_proporcion_fuente);

        preferences.setInterAdQuantity(preferences.getInterAdQuantity() + 1);
        updateKeepScreenOn();

        setupFontSeekBar();

        // Maneja la intención para mostrar el diario la web correspondiente.
        handleIntent(getIntent());

        // The bar, banner and interstitials are set up 500 ms later and skipped if the screen is
        // finishing or destroyed by then; nothing is scheduled when handleIntent failed.
        if(!hasError)
        {
            // Retrasa la carga de la barra del kiosko, el banner y los intersticiales,
            // que no se cargan si la pantalla ya se cerró
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (isFinishing() || isDestroyed())
						return;
					if (!openedByUrl)
						setupNewsstand();
					insertAd();
					initializeBackIntersticial();
					showInterstitialIn();
				}

			}, 500);
        }

        // Gesture setup comes after handleIntent, and webView is already bound by then.
        if(preferences.isGesturesNavigation())
        {
            setupGestures();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        // The menu is kept so the back and forward items can be shown or hidden later as history
        // changes.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.vista_diario, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.i_opcion_buscar).getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getResources().getText(R.string.newspaper_view_option_search_placeholder));
        searchView.setSubmitButtonEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() 
        {
            @Override
            public boolean onQueryTextSubmit(String query) 
            {
                // The first submit of a text starts a full search; later submits while the search
                // is active move to the next match. Any text change resets searchActive, so the
                // next submit restarts the search with the new text.
                if (!query.isEmpty()) 
                {
                    if (!searchActive) 
                    {
                        findAllAsync(query);
                        searchActive = true;
                        try 
                        {
                            // setFindIsUp is looked up by reflection; if it is missing or the call
                            // fails, the error is ignored and the search still runs.
                            Method setFindIsUp = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);
                            setFindIsUp.invoke(webView, true);                      
                        }
                        catch(Throwable ignored) {}
                    } 
                    else 
                    {
                    	webView.findNext(true);
                    }
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }
            
            @Override
            public boolean onQueryTextChange(String query) {
				// Si se borró el búsqueda, limpia coincidencias
                if (query.isEmpty()) 
                {
                    try 
                    {
                        webView.clearMatches();
                        Method setFindIsUp = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);
                        setFindIsUp.invoke(webView, false);                      
                    } 
                    catch(Throwable ignored) {}
                }
                // Runs on every change, not only when the field is cleared.
                searchActive = false;
                return true;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() 
        {            
            @Override
            public boolean onClose() 
            {
                try 
                {
                    webView.clearMatches();
                    Method setFindIsUp = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);
                    setFindIsUp.invoke(webView, false);                      
                }
                catch(Throwable ignored) {}
                return false;
            }
        });
        // The menu can be created after a page has already loaded, so both buttons are refreshed
        // from the current history.
        updateBackButton();
        updateForwardButton();
        return true;
    }

	/**
	 * Ads and the script task are released first. The WebView is removed from its parent before
	 * being destroyed, and then nulled, so late callbacks such as ScriptLoadTask.onPostExecute and
	 * canGoBackWeb see null. Exceptions are printed, and super.onDestroy always runs.
	 */
	@Override
    public void onDestroy() 
    {
        if (bannerAd != null) 
        {
        	bannerAd.destroy();
        }
        if (intersticial != null) 
        {
            intersticial.destroy();
            intersticial = null;
        }
        try 
        {
            if (scriptLoadTask != null) 
            {
                scriptLoadTask.cancel(true);
                scriptLoadTask = null;
            }
            if (popupDialog != null)
            {
                popupDialog.dismiss();
            }
            if (popupWebView != null)
            {
                popupWebView.destroy();
            }
            if (webView != null) 
            {
                if (webView.getParent() != null) 
                {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
                webView = null;
            }
        }
        catch (Exception ex) 
        {
            ex.printStackTrace();
        }
        super.onDestroy();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        // Handle item selection
        switch (item.getItemId())
        {
            // Each toolbar button moves through history and refreshes only its own button right
            // away.
            case R.id.i_volver:
                goBackWeb();
                return true;
            case R.id.i_avanzar:
                goForwardWeb();
                return true;
            case R.id.i_opcion_buscar:
                // The search item opens its SearchView action view, so nothing else is done here.
                return true;
            // Hides the toolbar area and shows the font size panel; the panel's close button
            // reverses this.
            case R.id.i_opcion_proporcion_fuente:
                fontOptionLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.toolbar_and_progress).setVisibility(View.GONE);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    public void onPause() 
    {
        // Unregisters this screen from the default EventBus, then pauses the banner and the
        // WebView.
        EventBus.getDefault().unregister(this);
        if (bannerAd != null) 
        {
        	bannerAd.pause();
        }
        if (webView != null) 
        {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() 
    {
        // Records the screen view and resumes the banner and the page paused in onPause.
        super.onResume();
        analytics.trackScreen(this, "VistaWebDiarios");
        if (bannerAd != null) 
        {
            bannerAd.resume();
        }
        if (webView != null) 
        {
            webView.onResume();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
        // Rebuilds the banner and the bar in place for the new configuration, without reloading
        // the page.
        super.onConfigurationChanged(newConfig);
        insertAd();
        setupNewsstand();
    }

    /** Muestra el diario a leer en la vista web. */
    public void showDiario(Diario diario) 
    {
        // The bar's copy may be stale: the font size is saved through the reader's own copy.
        diario = newspaperRepository.findById(diario.getId());
        int textZoom;
        int textSize;
        // Comprueba si la fuente fue ajustada para el diario seleccionado
        if (diario.getFactorEscalaFuente() > 0) 
        {
            textSize = (int) (AppConfig.coverHeight * diario.getFactorEscalaFuente());
        } 
        else 
        {
            textSize = AppConfig.coverHeight;
        }
        // Usa el tamaño de fuente guardado, si existe.
        if (diario.getTamanioFuente() > 0) 
        {
            textSize = diario.getTamanioFuente();
        }
        this.diario = diario;
        // Ad words are replaced with the new paper's list, so the request blocker filters by it
        // from now on.
        adsWords = Arrays.asList(diario.getAdsWordsArray());
        fontSeekBar.setProgress(textSize);

        if (diario.getFactorEscalaFuente() > 0) 
        {
            textZoom = (int) (AppConfig.coverWidth * diario.getFactorEscalaFuente());
        } 
        else 
        {
            textZoom = AppConfig.coverWidth;
        }
        webView.getSettings().setTextZoom(textZoom+textSize);

        configureWebSettings();
        webView.loadUrl(diario.getUrl());
    }
    
    @Override
    public void onRefresh()
    {
        // Reloads the current page; onPageFinished stops the refresh spinner.
        webView.reload();
    }
    
    /** Muestra el diario a leer en la vista web.
     *  Facilita cargar el diario con otra url diferente a la propia
     *  del diario.
     */
    public final void loadDiarioPage(Diario diario, String url) 
    {
        setTitle(null);

        int textZoom;
        int textSize;
        // Comprueba si la fuente fue ajustada para el diario seleccionado
        if (diario.getFactorEscalaFuente() > 0) 
        {
            textSize = (int) (AppConfig.coverHeight * diario.getFactorEscalaFuente());
        } 
        else 
        {
            textSize = AppConfig.coverHeight;
        }
        // Usa el tamaño de fuente guardado, si existe.
        if (diario.getTamanioFuente() > 0) 
        {
            textSize = diario.getTamanioFuente();
        }
        this.fontSeekBar.setProgress(textSize);

        if (diario.getFactorEscalaFuente() > 0)
        {
            textZoom = (int) (AppConfig.coverWidth * diario.getFactorEscalaFuente());
        } 
        else 
        {
            textZoom = AppConfig.coverWidth;
        }
        webView.getSettings().setTextZoom(textZoom+textSize);

        configureWebSettings();
        
        if (url != null) 
        {
            webView.loadUrl(url);
        }
        else 
        {
            webView.loadUrl(diario.getUrl());
        }
    }

    /** Muestra un intersticial del botón Detalle según contador. */
    public void showInterstitialDetailButton()
    {
        try 
        {
            if(preferences.getInterAdQuantity() >= config.getInterAdGap() && config.getInterAdDetailButtonEnabled())
            {
                adManager.createInterstitial(
                        this, config.getInterAdDetailButton(), new InterstitialAd.InterstitialCallback() {
                            @Override
                            public void onAdClosed() {
                                preferences.setInterAdQuantity(0);
                            }
                        }, true);
            }
        }
        catch(Exception e)
        {}
    }

    /** Abre la página actual en el navegador externo. */
	public final void openExternal() 
    {
        String url = getCurrentUrl();
        if (url != null) 
        {
            Intent intent = intentFactory.createBrowserIntent(url);
            if (intent != null) 
            {
                startActivity(intent);
            }
		}
	}
    
    /** Para compartir la página actual en una interacción social. */
	public final void shareDiario() 
    {
        String url = getCurrentUrl();
        if (url != null) 
        {
            String idioma = LanguageUtil.getSupportedDeviceLanguage();
            url = ShareLinkBuilder.build(idiomaPersonalizadoRepository.findByLanguage(idioma).getVistaSitioCompartirGenerico(), url, diario.getId().toString());
            Intent intent  = intentFactory.createShareIntent(this, url);
            if (intent != null) 
            {
                startActivity(intent);
            }
        }        
    }
    
    /** Incluir ou eliminar a pagina actual da lista de webs favoritas. */
	public final void toggleFavorite() 
    {
        String url = getCurrentUrl();
        // Como en updateFavoriteState, cuenta el favorito guardado con el otro esquema, y es el que se elimina.
        long count = favoriteRepository.countByUrl(url);
        if (count == 0 && url != null)
        {
            url = alternarHttp(url);
            count = favoriteRepository.countByUrl(url);
        }
        if (count == 0) 
        {
            newsstandView.setCurrentUrlIsFavorite(true);
            saveFavorite();
        }
        else 
        {
            try 
            {
                Favorite favoritoAEliminar = favoriteRepository.findByUrl(url).get(0);
                favoriteRepository.delete(favoritoAEliminar);
            }
            catch (Exception e) {}
            newsstandView.setCurrentUrlIsFavorite(false);
        }
    }

    /** Vuelve a la página de donde viene el usuario. Si
     *  vino desde favoritos, cierra la actividad; de lo
     *  contrario navega a la actividad padre. */
	public final void exitActivity()
    {
        if(!fromFavorites)
        {
            ActivityNavigator.navigateUp(this);
        }
        else 
        {
            finish();
        }
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }
	
	/** Busca un texto dado como cadena en el contenido de la web. */
	public final void findAllAsync(String text) 
    {
		webView.findAllAsync(text);
	}
}

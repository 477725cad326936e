/*
 * Hosts the app's main screen: a navigation drawer and a bottom bar both route into
 * navigateToItem, which swaps in one of three content fragments or starts a separate activity. The
 * first Configuracion record read from ConfigDao decides which tabs and drawer items exist, which
 * banner unit is loaded and how often an interstitial is shown. Tab switches other than the
 * initial one add one to a counter kept in Preferences; once it reaches the configured gap and a
 * loaded interstitial exists, the ad is shown and the counter reset. Drawer opening and closing
 * are broadcast as NavDrawerEvent on the EventBus.
 */
package com.nordetra.ui.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.nordetra.BuildFlags;
import com.nordetra.DiariosApplication;
import com.nordetra.about.AboutActivity;
import com.nordetra.domain.Configuracion;
import com.nordetra.domain.Idioma;
import com.nordetra.setting.SettingsActivity;
import com.nordetra.ui.fragments.BreakingNewsFragment;
import com.nordetra.ui.fragments.CoversFragment;
import com.nordetra.ui.fragments.EstanteriaFragment;
import com.nordetra.ui.views.BannerContainer;
import com.tachanfil.jornaisportugueses.R;

import dao.ConfigDao;

import app.ads.NativeAdProvider;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import javax.inject.Inject;

import adunits.InterstitialAd;

import u3.RatingDialog;

import app.ui.sharing.DensityUtils;
import app.ui.sharing.IntentFactory;
import app.ui.sharing.LanguageUtil;
import app.ui.sharing.Preferences;

import events.NavDrawerEvent;

public class MenuPrincipalActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private NavigationView navigationView;
    private BottomNavigationView bottomNav;
    /**
     * Current interstitial; replaced by loadInterstitial and destroyed in onDestroy.
     */
    private InterstitialAd interstitialAd;
    @Inject
    Preferences preferences;
    /**
     * Every config read takes element 0 of getAll(); an empty table makes that throw, and each
     * caller catches it.
     */
    private final ConfigDao configRepository = DiariosApplication.getInstance().getConfigDao();
    /**
     * True only while onCreate opens the default tab, so that first switch is not counted toward
     * the interstitial gap.
     */
    private boolean initialLoad = false;

    BannerContainer bannerContainer;
    @Inject
    IntentFactory intentFactory;
    @Inject
    NativeAdProvider adProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_principal);

        ((DiariosApplication) getApplication()).getAppComponent().inject(this);

        bannerContainer = (BannerContainer) findViewById(R.id.ll_content_banner_view);

        // Setup toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Setup drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation icon; syncState below sets the icon to
        // match the drawer's current state.
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.panel_open, R.string.panel_close
        );

        drawer.addDrawerListener(toggle);
        // This second listener only broadcasts the opened and closed states; sliding and state
        // changes are ignored.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                EventBus.getDefault().post(new NavDrawerEvent(true));
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                EventBus.getDefault().post(new NavDrawerEvent(false));
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Setup bottom bar navigation
        setupBottomNav();

        // Setup menu
        setupDrawerMenu();

        // Load interstitial
        loadInterstitial();

        // A fresh start opens the newspapers tab. After recreation the fragment manager restores
        // the shown fragment, so only the saved title is put back.
        if (savedInstanceState == null) {
            // Open the default item.
            initialLoad = true;
            navigateToItem(R.id.nav_newspapers);
            initialLoad = false;
        } else {
            setTitle(savedInstanceState.getCharSequence("SavedInstanceMainPrincipalTitle"));
        }

        // Load the banner
        loadBanner(true);

        // Show rating dialog
        showRatingDialog();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and leaves the activity only when the drawer is closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Forces a fresh banner when a handled configuration change arrives instead of keeping the
        // current one.
        loadBanner(true);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Drawer clicks share the path used by the bottom tabs; the returned true marks the item
        // as selected.
        return navigateToItem(item.getItemId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so a changed keep-screen-on preference takes effect when
        // returning to this screen.
        updateKeepScreenOn();

        if (bannerContainer != null)
            bannerContainer.resumeBanner();
    }

    @Override
    protected void onPause() {
        // The banner is paused before the superclass pause and destroyed before the superclass
        // destroy; both steps are skipped if the view was not found.
        if (bannerContainer != null)
            bannerContainer.pauseBanner();

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (bannerContainer != null)
            bannerContainer.destroyBanner();

        if (interstitialAd != null)
            interstitialAd.destroy();

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key to restore the title after recreation.
        outState.putCharSequence("SavedInstanceMainPrincipalTitle", getSupportActionBar().getTitle());
    }


    /**
     * The three tab ids replace the content fragment, set the title, refresh the banner and may
     * show an interstitial; favorites, settings and about start other activities. Favorites and
     * about return at once, leaving the drawer as it is, while settings falls through and closes
     * it. Unknown ids only close the drawer. The result is true on every path.
     */
    private boolean navigateToItem(int id) {
        // Handle navigation view item clicks here
        Fragment fragment = null;
        boolean hasSwitchedTab = false;
        // The default title belongs to the newspapers tab; the other two tabs overwrite it.
        String title = getResources().getString(R.string.menu_title);

        switch (id) {
            case R.id.nav_newspapers:
                // A title equal to the newspapers title means that tab is already shown, so
                // nothing is rebuilt and the drawer is left as it is. The cast expects the title
                // to be a String.
                if (((String) getSupportActionBar().getTitle()).equals(title))
                    return true;

                selectBottomTab(R.id.tab_newspapers);
                fragment = new EstanteriaFragment();
                // Counts the switch toward the interstitial gap unless it is the first tab opened
                // in onCreate.
                if (!initialLoad) preferences.setInterAdQuantity(preferences.getInterAdQuantity() + 1);
                hasSwitchedTab = true;
                break;

            case R.id.nav_breaking_news:
                selectBottomTab(R.id.tab_breaking_news);
                fragment = new BreakingNewsFragment();
                if (!initialLoad) preferences.setInterAdQuantity(preferences.getInterAdQuantity() + 1);
                title = getResources().getString(R.string.drawer_breaking_news);
                hasSwitchedTab = true;
                break;

            case R.id.nav_covers:
                selectBottomTab(R.id.tab_covers);
                fragment = new CoversFragment();
                if (!initialLoad) preferences.setInterAdQuantity(preferences.getInterAdQuantity() + 1);
                title = getResources().getString(R.string.drawer_covers);
                hasSwitchedTab = true;
                break;

            case R.id.nav_favorites:
                Intent intent = new Intent(this, FavoritesActivity.class);
                startActivity(intent);
                return true;

            case R.id.nav_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;

            case R.id.nav_about:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
        }

        // Insert the fragment by replacing any existing fragment
        if (hasSwitchedTab) {
            // replace removes whatever fragment was in content_frame before adding the new one.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();

            // Set the action bar title
            getSupportActionBar().setTitle(title);

            // With false, a banner loads only if the container has none yet.
            loadBanner(false);
            showInterstitialIfDue();
        }

        // Close the navigation drawer
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    private void showRatingDialog() {
        new RatingDialog.Builder(this)
                .setIcon(getResources().getDrawable(R.drawable.ic_launcher_app_rate))
                .setNeverText(getString(R.string.rating_dialog_never))
                .setNeverTextColor(R.color.color_primary_dark)
                .setLaterText(getString(R.string.rating_dialog_maybe_later))
                .setLaterTextColor(R.color.color_primary_dark)
                .setSubmitText(getString(R.string.rating_dialog_submit))
                .setCancelText(getString(R.string.rating_dialog_cancel))
                .setCancelTextColor(R.color.color_primary_dark)
                .setSuggestionsText(getString(R.string.rating_dialog_suggestions))
                .setTitleText(getString(R.string.rating_dialog_experience))
                .setFeedbackTitle(getString(R.string.rating_dialog_feedback_title))
                .setFormTitleColor(R.color.color_primary_dark)
                .setStarSize(3.0F)
                .setStarCount(50)
                .setOnSubmitListener(new RatingDialog.Builder.OnSubmitListener() {
                    @Override
                    public void onSubmit(String text) {
                        // The device language is mapped to an Idioma record, whose about-email
                        // account receives the feedback with the feedback title and the typed
                        // text. The chooser opens only when the factory returns an intent.
                        String languageCode = LanguageUtil.getSupportedDeviceLanguage();
                        Idioma language = DiariosApplication.getInstance().getIdiomaDao().findByLanguage(languageCode);

                        Intent emailIntent = intentFactory.createEmailIntent(language.getAcercaDeEmailCuenta(), getString(R.string.rating_dialog_feedback_title), text);

                        if (emailIntent != null) {
                            startActivity(Intent.createChooser(emailIntent,
                                    getString(R.string.rating_dialog_feedback_title)));
                        }
                    }
                })
                .build()
                .show();
    }

    /*
    * Load the banner
    * @param reload Whether to force-reload or not
    * */
    private void loadBanner(boolean reload) {
        try {
            // reload true always loads when ads are enabled; false loads only into an empty
            // container, so a tab switch with a banner already present does nothing. If the config
            // flag is off or BuildFlags.secondaryFlag is set, nothing loads and the container is
            // left as it is.
            Configuracion config = configRepository.getAll().get(0);

            boolean enabled = config.getAdDetailHomeEnabled() && !BuildFlags.secondaryFlag;

            if (enabled && (reload || !bannerContainer.hasChildViews())) {
                String bannerId = config.getAdDetailHome();
                bannerContainer.loadBanner(adProvider, bannerId);
            }
        } catch (Exception e) {
            // Any failure here, including an empty config table, hides the banner area.
            bannerContainer.setBannerVisible(false);
        }
    }

    private void setupBottomNav() {
        bottomNav = (BottomNavigationView) findViewById(R.id.bnv_shelving_bar);
        bottomNav.inflateMenu(R.menu.menu_bottom_bar_shelving);
        bottomNav.setOnNavigationItemSelectedListener(bottomTabListener);

        try {
            List<Configuracion> configs = configRepository.getAll();
            Configuracion config = configs.get(0);

            // Disabled features lose their tabs. If both are off only the newspapers tab is left,
            // so the whole bar is hidden; with covers off and breaking news on, two tabs are
            // shown.
            boolean coversEnabled = config.getPortadasEnabled();
            if (!coversEnabled)
                bottomNav.getMenu().removeItem(R.id.tab_covers);

            boolean breakingnewsEnabled = config.getBreakingnewsEnabled();
            if (!breakingnewsEnabled)
                bottomNav.getMenu().removeItem(R.id.tab_breaking_news);

            boolean isVisible = coversEnabled || breakingnewsEnabled;
            bottomNav.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            // On a config failure all tabs stay and the bar keeps the visibility set in the
            // layout.
            e.printStackTrace();
        }
    }

    /**
     * Maps each bottom tab to its drawer id so both controls take the same path; every selection
     * is consumed by returning true.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener bottomTabListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.tab_newspapers:
                    navigateToItem(R.id.nav_newspapers);
                    break;

                case R.id.tab_breaking_news:
                    navigateToItem(R.id.nav_breaking_news);
                    break;

                case R.id.tab_covers:
                    navigateToItem(R.id.nav_covers);
                    break;
            }

            return true;
        }
    };

    /*
    * Load the interstitial ad
    * */
    private void loadInterstitial() {
        try {
            // Any previous ad is destroyed before the new one is requested. It is created with no
            // callback; showInterstitialIfDue attaches one just before showing. Exceptions are
            // dropped without a trace.
            Configuracion config = configRepository.getAll().get(0);
            String interstitialId = config.getInterAdTabs();
            if (interstitialAd != null)
                interstitialAd.destroy();
            interstitialAd = adProvider.createInterstitial(
                    this, // Activity context
                    interstitialId, // Interstitial ID
                    null, // Callback
                    false
            );
        } catch (Exception e) {
        }
    }

    private void updateKeepScreenOn() {
        if (preferences.isKeepScreenOn())
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Unlike the bottom bar, drawer items are hidden rather than removed. The header's top padding
     * grows by the status bar height; this runs once from onCreate, and another call would add the
     * height again.
     */
    private void setupDrawerMenu() {
        Menu menu = navigationView.getMenu();

        try {
            List<Configuracion> configs = configRepository.getAll();
            Configuracion config = configs.get(0);

            boolean coversEnabled = config.getPortadasEnabled();
            if (!coversEnabled)
                menu.findItem(R.id.nav_covers).setVisible(false);

            boolean breakingnewsEnabled = config.getBreakingnewsEnabled();
            if (!breakingnewsEnabled)
                menu.findItem(R.id.nav_breaking_news).setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            View headerView = navigationView.getHeaderView(0);

            // Set top padding for the drawer header
            headerView.setPadding(
                    headerView.getPaddingLeft(),
                    headerView.getPaddingTop() + DensityUtils.getStatusBarHeight(this),
                    headerView.getPaddingRight(),
                    headerView.getPaddingBottom()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectBottomTab(int id) {
        // Select without triggering events to prevent unwanted effects
        bottomNav.setOnNavigationItemSelectedListener(null);
        bottomNav.setSelectedItemId(id);
        bottomNav.setOnNavigationItemSelectedListener(bottomTabListener);
    }

    /**
     * Shows only when the counter has reached the configured gap, the feature is on and an ad is
     * loaded. With a gap of 3, the third counted switch shows the ad and resets the counter to 0.
     * The callback loads a replacement after the ad closes or fails to show. Any exception makes
     * the method return false.
     */
    private boolean showInterstitialIfDue() {
        try {
            // Display interstitial ads when enabled and enough tab switches have happened
            Configuracion config = configRepository.getAll().get(0);

            if ((preferences.getInterAdQuantity() >= config.getInterAdGap()) &&
                    config.getInterAdTabsEnabled() &&
                    (interstitialAd != null) && interstitialAd.isLoaded()) {

                interstitialAd.setCallback(new InterstitialAd.InterstitialCallback() {
                    @Override
                    public void onAdClosed() {
                        loadInterstitial();
                    }

                    @Override
                    public void onAdFailed() {
                        loadInterstitial();
                    }
                });
                interstitialAd.show(MenuPrincipalActivity.this);
                preferences.setInterAdQuantity(0);

                return true;
            }
        } catch (Exception ignored) {
        }

        return false;
    }
}

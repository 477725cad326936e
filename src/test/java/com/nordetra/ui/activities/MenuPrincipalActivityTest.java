/*
 * Drives the main menu from a configuration stored before launch. Its boolean arguments enable
 * covers and breaking news, and its gap sets how many content switches pass between interstitials.
 * A publisher API server runs for every test. The tests check that the drawer, the bottom bar and
 * the fragment in content_frame stay in step, and that interstitials are counted through
 * Preferences. They also check that drawer state reaches EventBus, that other screens are started,
 * and that rating feedback becomes an email chooser.
 */
package com.nordetra.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.nordetra.DiariosApplication;
import com.nordetra.about.AboutActivity;
import com.nordetra.domain.Configuracion;
import com.nordetra.domain.Idioma;
import com.nordetra.setting.SettingsActivity;
import com.nordetra.ui.fragments.BreakingNewsFragment;
import com.nordetra.ui.fragments.CoversFragment;
import com.nordetra.ui.fragments.EstanteriaFragment;
import com.tachanfil.jornaisportugueses.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ui.sharing.Preferences;
import events.NavDrawerEvent;
import publisher.LocalApi;
import publisher.PublisherApiServer;

/**
 * The main menu with a stored configuration, the publisher's API stand-in and the ad stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalActivityTest {

    private final DiariosApplication app = DiariosApplication.getInstance();
    private final Preferences preferences = new Preferences();
    /**
     * Filled by onDrawer with each event's opened flag, in the order the events arrive.
     */
    private final List<Boolean> drawerEvents = new ArrayList<>();
    private PublisherApiServer server;
    private int interstitialsShown;

    @Subscribe
    public void onDrawer(NavDrawerEvent event) {
        drawerEvents.add(event.opened);
    }

    @Before
    public void setUp() throws IOException {
        server = LocalApi.start(null);
    }

    @After
    public void tearDown() {
        // The controller is null when a test never started the activity. Otherwise the activity is
        // taken through its remaining lifecycle before the server stops.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    private ActivityController<MenuPrincipalActivity> controller;

    private MenuPrincipalActivity start(boolean covers, boolean breakingNews, int interAdGap) {
        // The covers flag, the breaking-news flag and the interstitial gap are the only arguments
        // the tests vary. The rest stay fixed.
        app.getConfigDao().save(new Configuracion(1L, false, false, false, covers, breakingNews, "ads.example.com",
                "tabs-interstitial", true, "", false, "", false, "", false, interAdGap, "", false, "", false,
                false, "", 5, 1));
        controller = Robolectric.buildActivity(MenuPrincipalActivity.class).setup();
        // setup() runs through resume; idling then lets posted fragment transactions commit.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private Object content(MenuPrincipalActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles before the lookup so a fragment switch that was just requested has been committed.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void drawerAndBottomBarSwitchContentInStepWithoutDisabledCoversAndTheTitleSurvivesRecreation() {
        MenuPrincipalActivity activity = start(false, true, 100);
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        BottomNavigationView bar = activity.findViewById(R.id.bnv_shelving_bar);

        assertTrue(content(activity) instanceof EstanteriaFragment);
        // With covers off, the bar's covers tab is removed entirely while the drawer item is only
        // hidden.
        assertNull(bar.getMenu().findItem(R.id.tab_covers));
        assertFalse(drawer.getMenu().findItem(R.id.nav_covers).isVisible());

        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_breaking_news));
        assertTrue(content(activity) instanceof BreakingNewsFragment);
        // Choosing from the drawer also moves the bottom bar's selection to the matching tab.
        assertEquals(R.id.tab_breaking_news, bar.getSelectedItemId());
        assertEquals(activity.getString(R.string.drawer_breaking_news), activity.getSupportActionBar().getTitle());

        bar.setSelectedItemId(R.id.tab_newspapers);
        assertTrue(content(activity) instanceof EstanteriaFragment);
        // Selecting breaking news again makes it the title that recreation must restore.
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_breaking_news));

        controller.recreate();
        // recreate() replaces the activity, so the new instance comes from controller.get(), not
        // from the old reference.
        assertEquals(activity.getString(R.string.drawer_breaking_news), controller.get().getSupportActionBar().getTitle());
    }

    @Test
    public void withBreakingNewsAndCoversDisabledTheBarIsHidden() {
        MenuPrincipalActivity activity = start(false, false, 100);
        NavigationView drawer = activity.findViewById(R.id.nav_view);

        assertEquals(View.GONE, activity.findViewById(R.id.bnv_shelving_bar).getVisibility());
        assertFalse(drawer.getMenu().findItem(R.id.nav_breaking_news).isVisible());
        assertFalse(drawer.getMenu().findItem(R.id.nav_covers).isVisible());
    }

    @Test
    public void interstitialShowsWhenTheCountedSwitchesReachTheGapAndTheCounterResets() {
        // This ad counts each show call before passing it on, which lets the test see when an
        // interstitial appears.
        MobileAds.serve(new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                interstitialsShown++;
                super.show(activity);
            }
        });
        // Covers are enabled here so the second switch can go to the covers screen. The gap of 2
        // makes the second switch reach it.
        MenuPrincipalActivity activity = start(true, true, 2);
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

        activity.onNavigationItemSelected(drawer.findItem(R.id.nav_breaking_news));
        assertEquals(0, interstitialsShown);
        // Worked count with a gap of 2: the first switch raises the stored counter from 0 to 1,
        // below the gap, so no ad is shown.
        assertEquals(1, preferences.getInterAdQuantity());

        activity.onNavigationItemSelected(drawer.findItem(R.id.nav_covers));
        assertTrue(content(activity) instanceof CoversFragment);
        assertEquals(1, interstitialsShown);
        // The second switch brings the counter to 2, equal to the gap, so one ad is shown and the
        // counter goes back to 0.
        assertEquals(0, preferences.getInterAdQuantity());
    }

    @Test
    public void drawerPostsItsStateAndOpensTheOtherScreensAndTheScreenIsKeptOn() {
        // Stored before launch because the window flag is checked as the activity is created.
        preferences.setKeepScreenOn(true);
        MenuPrincipalActivity activity = start(true, true, 100);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Registering only around the open and close keeps earlier drawer events out of the list.
        // The finally block unregisters even if a call throws.
        EventBus.getDefault().register(this);
        try {
            // Passing false turns off the animation, so each drawer event is posted before the
            // next line runs.
            drawerLayout.openDrawer(GravityCompat.START, false);
            drawerLayout.closeDrawer(GravityCompat.START, false);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(List.of(true, false), drawerEvents);

        int[] items = {R.id.nav_favorites, R.id.nav_settings, R.id.nav_about};
        Class<?>[] screens = {FavoritesActivity.class, SettingsActivity.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            activity.onNavigationItemSelected(drawer.findItem(items[i]));
            // getNextStartedActivity consumes the intent, so each pass sees only the screen its
            // own item started.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void ratingFeedbackStartsAnEmailChooserToTheLanguageAddress() {
        Idioma english = new Idioma();
        english.setIdioma("en");
        english.setAcercaDeEmailCuenta("feedback@example.com");
        // Gives the language row for "en" the feedback address that the email should go to.
        app.getIdiomaDao().insert(english);
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "Compose";
        // Registers an app that can handle mailto sends, so the package manager finds a mail app
        // for the feedback email.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
        MenuPrincipalActivity activity = start(true, true, 100);

        // The rating dialog opens on launch; its decor view is searched for the icon, stars, text
        // field and buttons.
        View rating = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(rating, ImageView.class).get(2).performClick(); // the icon, then the stars
        find(rating, EditText.class).get(0).setText("More newspapers, please");
        find(rating, Button.class).get(3).performClick(); // never, later, cancel, submit

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real email intent in EXTRA_INTENT, where the address and the
        // feedback text are checked.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"feedback@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("More newspapers, please", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The views of a kind under root, in layout order. */
    private static <T extends View> List<T> find(View root, Class<T> kind) {
        List<T> found = new ArrayList<>();
        // The root itself comes first when it matches, which gives a depth-first, pre-order
        // result.
        if (kind.isInstance(root)) {
            found.add(kind.cast(root));
        }
        // The instanceof test runs on every pass, so a view that is not a ViewGroup skips the loop
        // and adds nothing more.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) root).getChildAt(i), kind));
        }
        return found;
    }
}

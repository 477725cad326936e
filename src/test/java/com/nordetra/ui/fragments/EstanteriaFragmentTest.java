/*
 * Tests EstanteriaFragment in a bare AppCompatActivity. setUp starts LocalApi with no data folder
 * and clears WeatherManager's static instance. It then stores two shelves, their English names,
 * four newspapers and a configuration with ads.example. open() sets the marquee preference,
 * attaches the fragment and idles the looper. Helpers reach a shelf's EstanteView by adapter
 * position and simulate a long-press drag. Tests then check the DAOs, started intents, toasts,
 * permission requests and the marquee's paging timer. tearDown destroys the host, stops the server
 * and clears the API URL system property.
 */
package com.nordetra.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nordetra.DiariosApplication;
import com.nordetra.domain.Configuracion;
import com.nordetra.domain.Diario;
import com.nordetra.domain.Estante;
import com.nordetra.domain.NombreEstante;
import com.nordetra.services.network.NetworkServices;
import com.nordetra.setting.newspaper.AddNewspaperActivity;
import com.nordetra.ui.activities.VistaDiarioActivity;
import com.nordetra.ui.views.EstanteView;
import com.nordetra.ui.views.MarqueeRecyclerView;
import com.tachanfil.jornaisportugueses.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.api.model.MarkeeDto;
import app.ui.sharing.Preferences;
import app.ui.sharing.WeatherManager;
import events.NavDrawerEvent;
import publisher.LocalApi;
import publisher.PublisherApiServer;

/**
 * The newspapers tab in a host activity: shelves 10 and 20 hold sections 1 and 2 (a shelf's id is
 * not its section), with the API stand-in behind the marquee.
 */
@RunWith(RobolectricTestRunner.class)
public class EstanteriaFragmentTest {

    private final DiariosApplication app = DiariosApplication.getInstance();
    private PublisherApiServer server;
    private ActivityController<AppCompatActivity> hostController;
    private AppCompatActivity host;
    private EstanteriaFragment fragment;

    @Before
    public void setUp() throws Exception {
        // The server is started without a data folder.
        server = LocalApi.start(null);
        // WeatherManager holds a static instance; clearing it keeps one test's weather data or
        // flags out of the next.
        WeatherManager.instance = null;
        // The assertions check sections 1 and 2; the shelf ids 10 and 20 are never asserted.
        app.getEstanteDao().insertAll(Arrays.asList(new Estante(10L, 1, 0, true), new Estante(20L, 2, 1, true)));
        // The names are keyed by section, 1 as National and 2 as Sports, for the en locale.
        app.getLocaleRepository().insertAll(Arrays.asList(new NombreEstante(null, 1L, "en", "National"),
                new NombreEstante(null, 2L, "en", "Sports")));
        // Section 1 gets three papers in columns 0 to 2, and section 2 gets only Valdoria Gazette
        // in column 0, so "gazette" matches the Sports shelf alone.
        app.getRepository().insertAll(Arrays.asList(paper(1L, "Valdoria Courier", 1, 0), paper(2L, "Brindlemoor Mail", 1, 1),
                paper(3L, "Valdoria Chronicle", 1, 2), paper(4L, "Valdoria Gazette", 2, 0)));
        // ads.example is the value a manually added paper is expected to copy as its ad words.
        app.getConfigDao().save(new Configuracion(1L, false, false, false, false, false, "ads.example", "", false, "",
                false, "", false, "", false, 0, "", false, "", false, false, "", 0, 0));
    }

    @After
    public void tearDown() {
        if (hostController != null) hostController.pause().stop().destroy();
        server.stop();
        // Cleared so the API URL property does not carry into the next test.
        System.clearProperty(NetworkServices.API_URL_PROPERTY);
    }

    private static Diario paper(Long id, String name, long seccion, int columna) {
        // Each paper uses its id for both of the first two fields and ads.example as its ad words.
        return new Diario(id, id, name, seccion, columna, "https://paper" + id + ".example", false, "ads.example",
                "", "", true, 0, 0, true);
    }

    private void open(boolean marquee) {
        new Preferences().setMarqueeOn(marquee);
        hostController = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host = hostController.get();
        fragment = new EstanteriaFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // 100 ms of looper time lets the fragment's posted setup work run before the test reads
        // any views.
        idle(100);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private EstanteView shelf(int position) {
        // The argument is an adapter position, not a shelf id: 0 is section 1 and 1 is section 2,
        // in the stored order.
        return (EstanteView) fragment.shelf.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-press at (x, y) of the list, then move by (dx, dy) and let go. */
    private static void drag(RecyclerView list, float x, float y, float dx, float dy) {
        // Every event keeps the same down time. Idling one second with the finger down outlasts
        // the long-press timeout, so the item is picked up for dragging.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(1000);
        // Four moves of a quarter each: with dy 120, y grows by 30, 60, 90 and then 120.
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * i / 4, y + dy * i / 4, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Idling after the release lets the work posted on drop run before the stored order is
        // read.
        idle(1000);
    }

    @Test
    public void searchKeepsShelvesWithMatchesRejectsPunctuationAndClosesWhenTheDrawerOpens() {
        open(false);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.i_buscar));
        assertEquals(View.VISIBLE, fragment.searchFieldContainer.getVisibility());

        // Text with punctuation is rejected as a whole, so "gazette." leaves the field empty
        // rather than "gazette".
        fragment.searchField.setText("gazette.");
        assertEquals("", fragment.searchField.getText().toString());
        fragment.searchField.setText("gazette");
        idle(100);

        // Only the Sports shelf holds a match, and a shelf shown under a search is not editable.
        assertEquals(1, fragment.shelf.getAdapter().getItemCount());
        assertEquals("Sports", shelf(0).getLabel().toString());
        assertFalse(EstanteView.isEditable(shelf(0)));

        // Opening the drawer is expected to close the search and show both shelves again.
        EventBus.getDefault().post(new NavDrawerEvent(true));
        idle(100);
        assertEquals(View.GONE, fragment.searchFieldContainer.getVisibility());
        assertEquals(2, fragment.shelf.getAdapter().getItemCount());
    }

    @Test
    public void draggingAShelfSavesTheShelvesOrder() {
        open(false);
        View first = shelf(0);

        // Long-press near the first shelf's top-right corner and drag down 1.2 shelf heights, past
        // the second shelf, so the two swap places.
        drag(fragment.shelf, first.getRight() - 2, first.getTop() + 2, 0, first.getHeight() * 1.2f);

        // getAll is expected to return the saved order, with section 2 first.
        List<Estante> shelves = app.getEstanteDao().getAll();
        assertEquals(2, shelves.get(0).getSeccion());
        assertEquals(1, shelves.get(1).getSeccion());
    }

    @Test
    public void draggingACoverSavesTheColumns() {
        open(false);
        RecyclerView covers = shelf(0).newspapersList;
        View first = covers.getChildAt(0);
        // slot is the distance between neighbouring covers, so moving 1.2 slots carries the first
        // cover past the second.
        float slot = covers.getChildAt(1).getLeft() - first.getLeft();

        drag(covers, first.getLeft() + first.getWidth() / 2f, first.getTop() + first.getHeight() / 2f, slot * 1.2f, 0);

        // Courier and Mail are expected to swap columns within section 1.
        List<Diario> papers = app.getRepository().getDiariosBySeccion(1);
        assertEquals("Brindlemoor Mail", papers.get(0).getNombre());
        assertEquals("Valdoria Courier", papers.get(1).getNombre());
    }

    @Test
    public void aCoverOpensItsNewspaperInTheReader() {
        open(false);

        // shelf(1) is Sports, and its only cover, Valdoria Gazette, is sent in the IntentNewspaper
        // extra.
        shelf(1).newspapersList.getChildAt(0).findViewById(R.id.iv_newspaper).performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(VistaDiarioActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Valdoria Gazette", ((Diario) started.getSerializableExtra("IntentNewspaper")).getNombre());
    }

    @Test
    public void thePlusTileAddsANewspaperThatShowsOnItsShelfWithAnInitialsCover() {
        open(false);
        RecyclerView covers = shelf(1).newspapersList;
        // With one paper on the shelf, child 1 is the add tile that follows it.
        covers.getChildAt(1).findViewById(R.id.iv_add_newspaper).performClick();
        Intent add = shadowOf(host).getNextStartedActivity();
        // The extra carries section 2, not shelf id 20.
        assertEquals(2, add.getLongExtra("section", 0));

        // The add screen is built from the started intent, so it receives the same section.
        AddNewspaperActivity screen = Robolectric.buildActivity(AddNewspaperActivity.class, add).setup().get();
        screen.nameField.setText("Harbour Times");
        screen.urlField.setText("https://harbour.example");
        screen.findViewById(R.id.btn_add_newspaper).performClick();
        idle(100);

        assertTrue(screen.isFinishing());
        // Index 1 is the new paper, placed after Valdoria Gazette in section 2.
        Diario added = app.getRepository().getDiariosBySeccion(2).get(1);
        assertTrue(added.getAddedManually());
        assertEquals("https://harbour.example", added.getUrl());
        assertEquals("ads.example", added.getAdsWords());
        // (2) counts the two papers now on the Sports shelf, and the new cover is a bitmap
        // described by the paper's name.
        assertEquals("(2)", shelf(1).quantityView.getText().toString());
        ImageView cover = covers.getChildAt(1).findViewById(R.id.iv_newspaper);
        assertEquals("Harbour Times", cover.getContentDescription());
        assertTrue(cover.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void theAddScreenStoresNoPaperWithoutAName() {
        // The section is passed as a long, matching the getLongExtra read seen in the earlier
        // test.
        Intent add = new Intent(app, AddNewspaperActivity.class).putExtra("section", 2L)
                .putExtra("INTENT_ON_SUCCESS_FINISH", true);
        AddNewspaperActivity screen = Robolectric.buildActivity(AddNewspaperActivity.class, add).setup().get();
        // A name of spaces only counts as missing, so nothing is saved, the screen stays open and
        // the missing-fields toast shows.
        screen.nameField.setText("  ");
        screen.urlField.setText("https://harbour.example");
        screen.findViewById(R.id.btn_add_newspaper).performClick();

        assertFalse(screen.isFinishing());
        assertEquals(1, app.getRepository().getDiariosBySeccion(2).size());
        assertEquals(app.getString(R.string.add_newspaper_missing_fields), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMarqueeShowsTheWeatherForTheDevicesLocation() {
        // Granted permissions and high-accuracy mode let the fragment request a location without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        open(true);

        Location porto = new Location(LocationManager.NETWORK_PROVIDER);
        porto.setLatitude(41.15);
        porto.setLongitude(-8.61);
        // simulateLocation delivers this fix to location listeners, and the marquee is expected to
        // title its first page Porto.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(porto);
        idle(100);

        assertEquals(View.VISIBLE, fragment.marquee.getVisibility());
        int items = WeatherManager.getInstance().weatherData.getMarkees().size();
        // One dot is expected for each marquee item.
        assertEquals(items, fragment.marquee.dotsLayout.getChildCount());
        RecyclerView pages = fragment.marquee.recyclerView;
        // The first attached child need not be adapter position 0, so its real position is looked
        // up first.
        View page = pages.findViewHolderForAdapterPosition(pages.getChildAdapterPosition(pages.getChildAt(0))).itemView;
        assertEquals("Porto", ((TextView) page.findViewById(R.id.tv_marquee_title)).getText().toString());
    }

    @Test
    public void locationIsAskedForOnceADay() {
        open(true);
        // Opening with the marquee on and no permission granted triggers a location request.
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertNotNull(asked);

        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Without a location the marquee shows the endpoint's own items.
        assertEquals(View.VISIBLE, fragment.marquee.getVisibility());

        // Clearing the weather data makes refreshMarquee load again, yet no second request is made
        // that day: the last request is still the same object.
        WeatherManager.getInstance().weatherData = null;
        fragment.refreshMarquee();
        assertSame(asked, shadowOf(host).getLastRequestedPermission());
    }

    @Test
    public void locationOffShowsASnackbarLeadingToTheLocationSettings() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Location turned off with permissions granted is expected to show a snackbar, whose
        // action opens the location settings and sets forceRefresh.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        open(true);

        View action = host.findViewById(com.google.android.material.R.id.snackbar_action);
        action.performClick();

        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
        assertTrue(WeatherManager.getInstance().forceRefresh);
    }

    @Test
    public void closingTheScreenStopsTheMarqueeTimer() {
        open(false);
        fragment.marquee.setItems(Arrays.asList(new MarkeeDto(), new MarkeeDto()));
        // The paging timer is kept after the items are set, so it can be checked once the fragment
        // is gone.
        Timer paging = fragment.marquee.recyclerView.autoScrollTimer;

        // Removing the fragment runs its view teardown, which must cancel that timer.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        // a cancelled timer takes no more tasks
        assertThrows(IllegalStateException.class, () -> paging.schedule(new TimerTask() {
            @Override
            public void run() {}
        }, 1000));
    }

    @Test
    public void theMarqueeGoesOnPagingAfterACancelledTouch() {
        open(false);
        fragment.marquee.setItems(Arrays.asList(new MarkeeDto(), new MarkeeDto()));
        MarqueeRecyclerView pages = fragment.marquee.recyclerView;
        long now = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A touch that ends in CANCEL rather than UP must not leave paging paused, so advancePage
        // still moves exactly one page.
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        int page = pages.currentPage;

        pages.advancePage();

        assertEquals(page + 1, pages.currentPage);
    }
}

/*
 * Tests WeatherManager and FavoriteHelper against the local API server, started without a folder
 * of test documents. setUp clears the WeatherManager singleton so each test builds a fresh
 * manager, and ItemEvents posted on the default EventBus are collected in order. The marquee test
 * chains them: the fetcher's type 3 event carries the endpoint that is handed to the manager
 * before a location update produces the type 4 event.
 */
package app.ui.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.nordetra.DiariosApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ads.AnalyticsTracker;
import app.api.model.MarkeeResponse;
import app.api.model.MarquesinaDto;
import app.sync.RemoteFetcher;
import events.ItemEvent;
import publisher.LocalApi;
import publisher.PublisherApiServer;

/**
 * The marquee, the weather and favorites against the publisher's API stand-in and its data.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherManagerTest {

    private PublisherApiServer server;
    private final List<ItemEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        server = LocalApi.start(null);
        // Clears the shared instance so getInstance builds a new manager instead of carrying over
        // state such as lastFetchTime from an earlier test.
        WeatherManager.instance = null;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onItem(ItemEvent event) {
        events.add(event);
    }

    /**
     * Builds a Location with only latitude and longitude set, which is all the distance and
     * weather checks read.
     */
    private static Location at(double lat, double lon) {
        Location location = new Location("test");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    @Test
    public void marqueeEndpointAndWeatherArePostedForALocation() {
        new RemoteFetcher().fetch();
        // The first event must be type 3 and carry a MarquesinaDto, which the cast below relies
        // on.
        assertEquals(3, events.get(0).type);
        WeatherManager.getInstance().setEndpoint((MarquesinaDto) events.get(0).data);

        WeatherManager.getInstance().updateLocation(at(41.15, -8.61));

        // Updating the location fetches the weather and posts a type 4 event; the manager also
        // keeps the same response in weatherData.
        assertEquals(4, events.get(1).type);
        MarkeeResponse marquee = (MarkeeResponse) events.get(1).data;
        assertEquals("Porto", marquee.getMarkees().get(0).getTitle());
        assertEquals("Porto", WeatherManager.getInstance().weatherData.getMarkees().get(0).getTitle());
    }

    @Test
    public void locationChangesOnlyWhenFirstOrFartherThanOneKilometre() {
        WeatherManager manager = WeatherManager.getInstance();
        // No previous location counts as changed, and a null new location counts as unchanged.
        assertTrue(manager.isLocationChanged(null, at(38.72, -9.14)));
        // A step of 0.005 degrees of latitude is about 0.56 km, under the 1 km threshold, while
        // 0.02 degrees is about 2.2 km, over it.
        assertFalse(manager.isLocationChanged(at(38.72, -9.14), at(38.725, -9.14)));
        assertTrue(manager.isLocationChanged(at(38.72, -9.14), at(38.74, -9.14)));
        assertFalse(manager.isLocationChanged(at(38.72, -9.14), null));
    }

    @Test
    public void dataGoesStaleAfterFiveMinutesOrWhenForced() {
        WeatherManager manager = WeatherManager.getInstance();
        // A freshly built manager is not stale yet.
        assertFalse(manager.isStale());
        // 301000 ms is one second past the five-minute limit of 300000 ms, so the data counts as
        // stale.
        manager.lastFetchTime = System.currentTimeMillis() - 301000L;
        assertTrue(manager.isStale());
        manager.reset();
        // After reset, setting forceRefresh makes the data stale whatever lastFetchTime says.
        manager.forceRefresh = true;
        assertTrue(manager.isStale());
    }

    @Test
    public void aPagesDetailBecomesAFavoriteOnce() {
        final List<String> logged = new ArrayList<>();
        // Records each logEvent call as "label url" and ignores the other calls, so the test can
        // count the favorite events.
        AnalyticsTracker tracker = new AnalyticsTracker() {
            @Override
            public void initialize(Context context) {
            }

            @Override
            public void logEvent(String label, String url) {
                logged.add(label + " " + url);
            }

            @Override
            public void logEventWithParams(String label, String url, String extra) {
            }

            @Override
            public void trackScreen(Activity activity, String path) {
            }
        };
        dao.FavoriteRepository favorites = DiariosApplication.getInstance().getFavoriteRepository();

        FavoriteHelper.addFavorite(favorites, "https://courier.example.com", null, tracker);
        // Adding the same URL twice leaves one row with the page's title and logs the event once,
        // so the duplicate call adds and logs nothing.
        FavoriteHelper.addFavorite(favorites, "https://courier.example.com", null, tracker);

        assertEquals(1, favorites.countByUrl("https://courier.example.com"));
        assertEquals("Valdoria Courier", favorites.findByUrl("https://courier.example.com").get(0).getTitle());
        assertEquals(List.of("AgregarFavorito https://courier.example.com"), logged);
    }
}

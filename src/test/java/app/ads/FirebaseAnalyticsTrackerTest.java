/*
 * Checks that FirebaseAnalyticsTracker logs an event under the given name, with the url and, only
 * when one is supplied, the name in the event's parameter bundle. Each test builds and initializes
 * a fresh tracker on the Robolectric application and then reads back the newest recorded event.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAnalyticsTrackerTest {

    private Pair<String, Bundle> lastEvent() {
        // Reads the events the analytics instance for the application has recorded; the last entry
        // is the one the test just logged.
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events;
        return events.get(events.size() - 1);
    }

    private AnalyticsTracker tracker() {
        AnalyticsTracker tracker = new FirebaseAnalyticsTracker();
        tracker.initialize(RuntimeEnvironment.getApplication());
        return tracker;
    }

    @Test
    public void logsUrlAndName() {
        tracker().logEventWithParams("IrLink", "https://tribune.example.com/", "Valdoria Tribune");

        assertEquals("IrLink", lastEvent().first);
        assertEquals("https://tribune.example.com/", lastEvent().second.getString("url"));
        assertEquals("Valdoria Tribune", lastEvent().second.getString("name"));
    }

    @Test
    public void logsWithoutNameWhenNoneIsGiven() {
        tracker().logEvent("Favorito", "https://score.example.com/");

        assertEquals("https://score.example.com/", lastEvent().second.getString("url"));
        // logEvent takes no name, so the bundle must lack the key entirely rather than hold a null
        // value.
        assertFalse(lastEvent().second.containsKey("name"));
    }
}

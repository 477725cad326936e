/*
 * Checks how EventTracker and FilteredEventTracker pass events logged on a MeasurementApi to an
 * AnalyticsBridge listener. The sink records each message's code and bundle in parallel lists, so
 * tests compare codes and read bundles by index. Constructing a tracker is enough to hook it to
 * the source.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import connector.AnalyticsBridge;
import measurement.MeasurementApi;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    private final MeasurementApi source = new MeasurementApi();
    private final List<Integer> codes = new ArrayList<>();
    private final List<Bundle> messages = new ArrayList<>();
    private final AnalyticsBridge.MessageListener sink = (id, extras) -> {
        codes.add(id);
        messages.add(extras);
    };

    @Test
    public void validEventReachesTheSinkWithNameTimeAndParams() {
        new EventTracker(source, sink);
        Bundle params = new Bundle();
        params.putString("url", "https://example.com");
        long before = System.currentTimeMillis();

        source.logEvent("app", "IrLink", params);

        // A passed-on event arrives with code 3 and a bundle holding its name, the logging time
        // and the same params bundle object.
        assertEquals(List.of(3), codes);
        Bundle message = messages.get(0);
        assertEquals("IrLink", message.getString("name"));
        long time = message.getLong("timestampInMillis");
        assertTrue(time >= before && time <= System.currentTimeMillis());
        assertSame(params, message.getBundle("params"));
    }

    @Test
    public void nullRegionOrInvalidNameIsDropped() {
        new EventTracker(source, sink);

        source.logEvent(null, "IrLink", null);
        // A null first argument, a hyphen in the name and the firebase_ prefix each keep an event
        // from the sink.
        source.logEvent("app", "Ir-Link", null);
        source.logEvent("app", "firebase_open", null);

        assertTrue(codes.isEmpty());
    }

    @Test
    public void filteredTrackerPassesOnlyAllowedNamesMapped() {
        FilteredEventTracker tracker = new FilteredEventTracker(source, sink);
        tracker.allowedEvents.add("_ae");
        tracker.allowedEvents.add("AgregarFavorito");

        source.logEvent("app", "_ae", null);
        source.logEvent("app", "IrLink", null);
        source.logEvent("app", "AgregarFavorito", null);

        // The filtered tracker sends code 2 with the name under "events", skips names not allowed,
        // and renames _ae to app_exception.
        assertEquals(List.of(2, 2), codes);
        assertEquals("app_exception", messages.get(0).getString("events"));
        assertEquals("AgregarFavorito", messages.get(1).getString("events"));
    }
}

/*
 * Stand-in: the Firebase analytics measurement event source (AppMeasurement's event listener
 * registry), not served. A run emits an event with logEvent; every registered listener gets it.
 */
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MeasurementApi {

    /** Told of each event the source logs. */
    public interface OnEventListener {
        void onEvent(String region, String event, Bundle params, long timestampInMillis);
    }

    private final List<OnEventListener> listeners = new CopyOnWriteArrayList<>();

    public void registerOnEventListener(OnEventListener listener) {
        listeners.add(listener);
    }

    /** Delivers the event, stamped with the current time, to every registered listener. */
    public void logEvent(String region, String event, Bundle params) {
        long timestampInMillis = System.currentTimeMillis();
        for (OnEventListener listener : listeners) {
            listener.onEvent(region, event, params, timestampInMillis);
        }
    }
}

/*
 * Contract for an asynchronous location lookup, whose result arrives through the nested
 * LocationListener callback.
 */
package app.ads;

import android.app.Activity;
import android.location.Location;

public interface LocationProvider {
    void requestLocation(Activity parent, LocationListener listener);

    interface LocationListener {
        void onLocation(Location location);
    }
}

/*
 * Fetches a single location fix through the reactive fused-location library and hands it to a
 * LocationListener on the main thread. requestLocation builds the request and wraps the update
 * stream with a timeout and an error fallback. It stores the subscription so that deliverLocation
 * can cancel further updates once the one result arrives. The listener receives null when no fix
 * comes within four seconds or when the stream fails.
 */
package app.ads;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;

import java.util.concurrent.TimeUnit;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class FusedLocationProvider implements LocationProvider {
    /**
     * Holds the subscription of the most recent request, and stays null until requestLocation is
     * first called.
     */
    public Subscription subscription;

    @Override
    public void requestLocation(Activity activity, LocationListener listener) {
        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(TimeUnit.SECONDS.toMillis(30 * 60))
                .setFastestInterval(TimeUnit.SECONDS.toMillis(1));
        // After 4 s without an update, the stream switches to a single null; first() keeps only
        // one emission.
        subscription = new ReactiveLocationProvider(activity).getUpdatedLocation(request)
                .timeout(4, TimeUnit.SECONDS, Observable.just(null), AndroidSchedulers.mainThread())
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, Location>() {
                    @Override
                    public Location call(Throwable throwable) {
                        return locationOnError(throwable);
                    }
                })
                .subscribe(new Action1<Location>() {
                    @Override
                    public void call(Location location) {
                        deliverLocation(listener, location);
                    }
                });
    }

    private void deliverLocation(LocationListener listener, Location location) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        listener.onLocation(location);
    }

    // Any error is reported to the listener as a missing location.
    public static Location locationOnError(Throwable throwable) {
        return null;
    }
}

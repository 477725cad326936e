/*
 * Stand-in: Android-ReactiveLocation's ReactiveLocationProvider for RxJava 1 (not served). The
 * device answers: updates come from the platform LocationManager (GPS for high accuracy, the
 * network provider otherwise), whose locations a run can set.
 */
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class ReactiveLocationProvider {

    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context;
    }

    /**
     * Emits each location update until unsubscribed; a refused permission ends it with an error.
     */
    public Observable<Location> getUpdatedLocation(final LocationRequest request) {
        return Observable.create(new Observable.OnSubscribe<Location>() {
            @Override
            public void call(final Subscriber<? super Location> subscriber) {
                final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                        ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
                final LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        subscriber.onNext(location);
                    }
                };
                try {
                    manager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(),
                            listener, Looper.getMainLooper());
                } catch (SecurityException e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        manager.removeUpdates(listener);
                    }
                }));
            }
        });
    }
}

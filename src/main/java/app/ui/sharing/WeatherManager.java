/*
 * Keeps one shared instance that fetches the marquee feed and, from the device location, weather
 * parameters for it. Calls go in order: setEndpoint, then updateLocation. A first location or a
 * move of over 1000 m fetches weather for that point. Success stores the parameters and refetches
 * the marquee; failure clears location and parameters and refetches without them. Each marquee
 * success records the time and data and posts an ItemEvent.
 */
package app.ui.sharing;

import android.location.Location;

import com.nordetra.services.network.types.ServerError;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import callback.ApiCallback;
import events.ItemEvent;
import app.api.model.MarkeeResponse;
import app.api.model.MarquesinaDto;
import app.api.model.WeatherResponse;
import remote.ApiClient;

/**
 * Manages tasks requiring weather information
 * Keeps the marquee endpoint, the weather query parameters and the last fetched marquee data
 */
public class WeatherManager {
    /**
     * Five minutes in milliseconds; isStale compares the time since the last fetch against it.
     */
    private static final long REFRESH_INTERVAL = 300000L;
    public static WeatherManager instance = null;

    public MarkeeResponse weatherData = null;
    public long lastFetchTime = 0L;
    public boolean forceRefresh;

    public MarquesinaDto endpoint;
    public WeatherResponse queryParams;
    public Location lastLocation;

    //region Constructor, initializers
    public WeatherManager() {
        reset();
    }

    public static WeatherManager getInstance() {
        // Created on first call and reused; there is no locking around creation.
        if (instance == null) {
            instance = new WeatherManager();
        }
        return instance;
    }

    /**
     * Loader location-change update
     */
    public void updateLocation(Location location) {
        boolean locationChanged = isLocationChanged(lastLocation, location);
        // The new location is stored even when no request is made, so later calls compare against
        // it.
        lastLocation = location;

        if (endpoint != null && locationChanged) {
            ApiClient.getInstance().fetchWeather(endpoint.getUrlTemperatura(), location.getLatitude(),
                    location.getLongitude(), new ApiCallback<WeatherResponse, ServerError>() {

                        @Override
                        public void onSuccess(WeatherResponse weatherResponse) {
                            // Goes through the shared instance; setQueryParams also triggers the
                            // marquee fetch.
                            WeatherManager.getInstance().setQueryParams(weatherResponse);
                        }

                        @Override
                        public void onError(ServerError error) {
                            resetLocation();
                        }
                    });
        }
    }

    /**
     * Drops the location and the weather parameters, then fetches the marquee again
     */
    public void resetLocation() {
        if (endpoint != null) {
            lastLocation = null;
            queryParams = null;
            fetchWeather();
        }
    }
    //endregion

    //region Smart fetching
    public final void fetchWeather() {
        final Map<String, String> defaultQueryParams = new HashMap<>();
        if (lastLocation != null) {
            defaultQueryParams.put("lat", String.valueOf(lastLocation.getLatitude()));
            defaultQueryParams.put("lon", String.valueOf(lastLocation.getLongitude()));
        }

        // Parameters from the weather response take precedence; otherwise only lat and lon are
        // sent, or nothing when there is no location. endpoint must already be set.
        Map<String, String> queryParameters = queryParams != null ? queryParams.getQueryParameters() : defaultQueryParams;

        ApiClient.getInstance().fetchMarkees(endpoint.getUrl(), queryParameters, LanguageUtil.getDeviceLanguage(), new ApiCallback<MarkeeResponse, ServerError>() {

                @Override
                public void onSuccess(final MarkeeResponse marquee) {
                    try {
                        lastFetchTime = System.currentTimeMillis();
                        weatherData = marquee;
                        // Subscribers receive the marquee through this event with code 4; an
                        // exception while posting is printed, not propagated.
                        EventBus.getDefault().post(new ItemEvent(4, marquee));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ServerError error) {
                }
            });
    }

    public final boolean isLocationChanged(Location oldLocation, Location newLocation) {
        // Going from no location to one counts as a change; losing the location or having none at
        // all does not.
        if (oldLocation == null && newLocation != null) {
            return true;
        } else if (oldLocation != null && newLocation != null) {
            float distance = oldLocation.distanceTo(newLocation);
            // distanceTo returns meters, so a move of 800 m keeps the old weather and one of 1500
            // m refetches.
            return distance > 1000;
        }
        return false;
    }

    public boolean isStale() {
        long now = System.currentTimeMillis();
        long diff = now - lastFetchTime;

        // forceRefresh makes the data stale regardless of time; reset sets it back to false.
        return forceRefresh || diff > REFRESH_INTERVAL;
    }
    //endregion

    //region Getters & Setters
    public void reset() {
        queryParams = null;
        lastLocation = null;
        endpoint = null;
        forceRefresh = false;
        // Setting the time to now, here and in setEndpoint, means a fresh or reconfigured manager
        // is not stale for the next five minutes.
        lastFetchTime = System.currentTimeMillis();
    }

    public void setEndpoint(MarquesinaDto marquee) {
        lastFetchTime = System.currentTimeMillis();
        endpoint = marquee;
    }

    public void setQueryParams(WeatherResponse weather){
        queryParams = weather;
        fetchWeather();
    }
    //endregion
}

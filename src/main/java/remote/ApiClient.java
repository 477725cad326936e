/*
 * Builds the app's content requests, each as an `Observable` from the shared web API, and hands it
 * to `RequestRunner` through `execute`. Retries, threading and error mapping are all left to the
 * runner. Most methods pass the caller's callback straight through. `fetchMarquees` wraps the
 * callback so that only the first marquee of the response, or null, reaches the caller.
 */
package remote;

import android.os.Build;

import com.nordetra.DiariosApplication;
import com.nordetra.services.network.NetworkServices;
import com.nordetra.services.network.types.ServerError;
import callback.ApiCallback;
import rx.Observable;

import java.util.Map;

import app.api.model.AdvertisingResponse;
import app.api.model.LanguagesResponse;
import app.api.model.MarkeeResponse;
import app.api.model.MarquesinaDto;
import app.api.model.MarquesinaResponse;
import app.api.model.NewspapersResponse;
import app.api.model.ShelvesResponse;
import app.api.model.WeatherResponse;

public class ApiClient
{
    /**
     * Not a self-managed singleton: the instance is whatever the application object holds.
     */
    public static ApiClient getInstance() {
        return DiariosApplication.getInstance().getApiClient();
    }

    public void fetchWeather(String url, Double lat, Double lng, final ApiCallback<WeatherResponse, ServerError> callback) {
        // `lat` and `lng` are boxed, so they may be null; they are passed to the web API unchanged
        // along with the fixed number 604.
        Observable<WeatherResponse> getWeather = NetworkServices.getInstance().getWebApi().getWeather(url, lat, lng, 604);
        execute(getWeather, callback);
    }

    public void fetchConfig(final ApiCallback<AdvertisingResponse, ServerError> callback) {
        // The second argument is the device's Android API level, taken from
        // `Build.VERSION.SDK_INT` at call time.
        Observable<AdvertisingResponse> getAdvertising = NetworkServices.getInstance().getWebApi().getAdvertising(604, Build.VERSION.SDK_INT, 604);
        execute(getAdvertising, callback);
    }

    public void fetchNewspapers(final ApiCallback<NewspapersResponse, ServerError> callback) {
        Observable<NewspapersResponse> getNewspapers = NetworkServices.getInstance().getWebApi().getNewspapers("322", 604);
        execute(getNewspapers, callback);
    }

    public void fetchShelves(final ApiCallback<ShelvesResponse, ServerError> callback){
        Observable<ShelvesResponse> getShelves = NetworkServices.getInstance().getWebApi().getShelves("322", 604);
        execute(getShelves, callback);
    }

    public void fetchLanguages(final ApiCallback<LanguagesResponse, ServerError> callback){
        Observable<LanguagesResponse> getLanguages = NetworkServices.getInstance().getWebApi().getLanguages(604);
        execute(getLanguages, callback);
    }

    /**
     * The caller's callback is typed on `MarquesinaDto`, not on the response, because only one
     * entry is handed on.
     */
    public void fetchMarquees(final ApiCallback<MarquesinaDto, ServerError> callback) {
        final Observable<MarquesinaResponse> getDailyMarquees =
                NetworkServices.getInstance().getWebApi().getMarquees("500", 604);

        execute(getDailyMarquees, new ApiCallback<MarquesinaResponse, ServerError>() {
            @Override
            public void onError(ServerError error){
                callback.onError(error);
            }

            @Override
            public void onSuccess(MarquesinaResponse response) {
                // For example, a response with three marquees delivers only the one at index 0.
                // `getMarquesinas()` must not return null, or this line throws.
                if (response.getMarquesinas().size() > 0) {
                    callback.onSuccess(response.getMarquesinas().get(0));
                } else {
                    // An empty list is reported as a success with null, not as an error, so
                    // callers must check for null.
                    callback.onSuccess(null);
                }
            }
        });
    }

    /**
     * Url, params and language are forwarded as given; this method does not check or encode them.
     */
    public void fetchMarkees(String url, Map<String, String> params, String language, final ApiCallback<MarkeeResponse, ServerError> callback) {
        Observable<MarkeeResponse> getMarkees = NetworkServices.getInstance().getWebApi().getMarkees(url, params, language, 604);
        execute(getMarkees, callback);
    }


    /**
     * Final so every fetch goes through the same runner, with its retry and main-thread delivery.
     */
    public final <T> void execute(Observable<T> request, ApiCallback<T, ServerError> callback) {
        RequestRunner.getInstance().execute(request, callback);
    }
}

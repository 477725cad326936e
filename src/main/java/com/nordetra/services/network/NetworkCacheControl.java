package com.nordetra.services.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP response cache the web API clients share, and the interceptor that answers from it
 * while the device is offline.
 */
public class NetworkCacheControl {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. The int product fits before it is widened to long.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    public static Cache getResponseCache(Context context) {
        // Lives under the app's cache directory, which the system may clear when storage runs low.
        return new Cache(new File(context.getCacheDir(), "responses"), CACHE_SIZE);
    }

    /**
     * Without a network connection requests are answered only from the cache, however old.
     */
    public static Interceptor offlineCacheInterceptor(final Context context) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Checked per request, so a returning connection takes effect on the next call.
                if (!isOnline(context)) {
                    // FORCE_CACHE never touches the network; with nothing cached, OkHttp answers
                    // 504.
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                }
                return chain.proceed(request);
            }
        };
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null when there is no active network.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

package com.nordetra.services.network;

import com.nordetra.DiariosApplication;

import app.ui.sharing.AppConfig;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit interfaces of the publisher's web API on the application's OkHttp client.
 * The system property {@link #API_URL_PROPERTY} replaces the base URL (a local server for runs and
 * tests); without it the requests go to {@link AppConfig#configUrl}.
 */
public class NetworkServices {

    public static final String API_URL_PROPERTY = "diarios.api.url";

    private final WebApi webApi;
    private final ServiceApi serviceApi;
    private final CategoryService categoryService;

    public NetworkServices() {
        // Needs the application instance, so construct this only after the application exists.
        DiariosApplication app = DiariosApplication.getInstance();
        OkHttpClient client = app.createOkHttpClient(
                NetworkCacheControl.offlineCacheInterceptor(app.getApplicationContext()), null);

        // Retrofit requires the base URL to end in "/", and it resolves the interfaces' relative
        // paths against that URL. A value given through the property must end in "/" as well.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(API_URL_PROPERTY, AppConfig.configUrl))
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // All three interfaces share this client, so every request passes through the offline
        // cache interceptor.
        webApi = retrofit.create(WebApi.class);
        serviceApi = retrofit.create(ServiceApi.class);
        categoryService = retrofit.create(CategoryService.class);
    }

    /**
     * Returns the application's object; this class keeps no instance of its own.
     */
    public static NetworkServices getInstance() {
        return DiariosApplication.getInstance().getNetworkServices();
    }

    public WebApi getWebApi() {
        return webApi;
    }

    public ServiceApi getServiceApi() {
        return serviceApi;
    }

    public CategoryService getCategoryService() {
        return categoryService;
    }
}

/*
 * Checks the application Robolectric builds from the manifest: dependency injection and ad SDK
 * startup after onCreate, the foreground and background AppStateEvents posted on the default
 * EventBus as an activity starts and stops, and the caching behavior of the client built by
 * createOkHttpClient.
 */
package com.nordetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.NativeAdManager;
import events.AppStateEvent;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import publisher.PublisherApiServer;
import sdk.SdkStartup;

/** The application named in the manifest, as Robolectric starts it. */
@RunWith(RobolectricTestRunner.class)
public class DiariosApplicationTest {

    /**
     * Records each event's inBackground flag in arrival order; assertions read the latest one.
     */
    private final List<Boolean> states = new ArrayList<>();

    @Subscribe
    public void onAppState(AppStateEvent event) {
        states.add(event.inBackground);
    }

    @Test
    public void startInjectsAndStartsBothAdSdks() {
        DiariosApplication app = (DiariosApplication) RuntimeEnvironment.getApplication();

        assertNotNull(app.getAppComponent());
        assertNotNull(app.sdkInitializer);
        assertTrue(SdkStartup.isStarted());
        assertTrue(((NativeAdManager) app.nativeAdProvider).initialized);
    }

    @Test
    public void processStartAndStopPostOnTheDefaultBus() {
        // What the manifest's provider does on a device (Robolectric installs no providers itself).
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        EventBus.getDefault().register(this);
        try {
            ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
            // Once an activity has resumed, the latest state is foreground (false).
            assertEquals(Boolean.FALSE, states.get(states.size() - 1));
            screen.pause().stop();
            // ProcessLifecycleOwner dispatches its stop after a delay, so the main looper must
            // advance before the background state (true) appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(Boolean.TRUE, states.get(states.size() - 1));
        } finally {
            // Unregisters even when an assertion fails, so this instance does not stay subscribed
            // for later tests.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void theNetworkCacheInterceptorRewritesWhatIsCached() throws IOException {
        PublisherApiServer server = new PublisherApiServer();
        Request request = new Request.Builder().url(server.start() + "social").build();
        // The second interceptor adds Cache-Control max-age=60 to every response. The second
        // identical request can only come without a network response if the client has a cache and
        // that header reaches it.
        OkHttpClient client = ((DiariosApplication) RuntimeEnvironment.getApplication()).createOkHttpClient(
                chain -> chain.proceed(chain.request()),
                chain -> chain.proceed(chain.request()).newBuilder().header("Cache-Control", "max-age=60").build());
        try {
            // Reads the body in full, since OkHttp completes a cache entry only as the body is
            // consumed.
            client.newCall(request).execute().body().string();
            try (Response second = client.newCall(request).execute()) {
                assertNull(second.networkResponse());
            }
        } finally {
            // Stops the server whether or not the assertion passes.
            server.stop();
        }
    }
}

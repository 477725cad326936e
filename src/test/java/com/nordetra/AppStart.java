/*
 * Class setup starts the local server and publishes its base URL and script path through two
 * system properties before the test method runs. The test opens the launcher activity, polls in
 * 100 ms steps for up to 30 seconds until it finishes, then opens the activity it started. That
 * screen settles for 3 seconds before its decor view is drawn into a PNG.
 */
package com.nordetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.nordetra.services.network.NetworkServices;
import com.nordetra.ui.activities.VistaDiarioActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import publisher.PublisherApiServer;

/**
 * Starts the app as a phone would (not a test): the publisher's API stand-in on localhost, the
 * manifest's launcher activity under the real DiariosApplication, then the screen the splash routes
 * to, saved as target/screens/<screen>.png.
 * Run: mvn -o -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static PublisherApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PublisherApiServer();
        // start returns the server's base URL, and the script URL is built from url(), so both
        // properties point at the same local server.
        System.setProperty(NetworkServices.API_URL_PROPERTY, server.start());
        System.setProperty(VistaDiarioActivity.SCRIPT_URL_PROPERTY, server.url() + "custom/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        DiariosApplication app = (DiariosApplication) RuntimeEnvironment.getApplication();
        // Installs the lifecycle initializer that the manifest's provider runs on a device, since
        // Robolectric installs no providers itself.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launch);
        // The deadline is wall-clock time. If the splash never finishes within 30000 ms, no next
        // activity may be recorded and the lines below fail.
        long deadline = System.currentTimeMillis() + 30000;
        while (!splash.isFinishing() && System.currentTimeMillis() < deadline) {
            settle(Duration.ofMillis(100));
        }

        // Takes the activity the splash started, which is the screen it routed to.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("AppStart: " + launch.getComponent().getShortClassName() + " routed to " + next.getComponent().getShortClassName());
        Activity screen = open(next);
        settle(Duration.ofSeconds(3));
        save(screen);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Loads the activity class named in the intent's component; the unchecked cast assumes
        // that class is an Activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, and visible attaches its
        // window so the decor view has a size to draw.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Lets the background work answer and the main thread run what it posted. */
    private static void settle(Duration time) throws InterruptedException {
        // The real sleep gives background threads time to answer, and idleFor then runs the
        // main-looper tasks due within the same span.
        Thread.sleep(time.toMillis());
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static void save(Activity screen) throws Exception {
        View decor = screen.getWindow().getDecorView();
        // Sizes the bitmap to the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens", screen.getClass().getSimpleName() + ".png");
        // Creates target/screens relative to the working directory; PNG ignores the quality value
        // of 100 because it is lossless.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("AppStart: saved " + file.getAbsolutePath());
    }
}

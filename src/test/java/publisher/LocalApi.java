package publisher;

import com.nordetra.DiariosApplication;
import com.nordetra.services.network.NetworkServices;
import com.nordetra.ui.activities.VistaDiarioActivity;

import java.io.File;
import java.io.IOException;

import remote.RequestRunner;

/**
 * Starts the publisher's API stand-in for a test, points the app at it and has the app's requests
 * answered on the calling thread.
 */
public final class LocalApi {

    private LocalApi() {
    }

    /** The stand-in serves its own data folder when dataFolder is null. */
    public static PublisherApiServer start(File dataFolder) throws IOException {
        PublisherApiServer server = dataFolder == null ? new PublisherApiServer() : new PublisherApiServer(dataFolder);
        // The value that start() returns becomes the API address the app reads from this property.
        System.setProperty(NetworkServices.API_URL_PROPERTY, server.start());
        System.setProperty(VistaDiarioActivity.SCRIPT_URL_PROPERTY, server.url() + "custom/");
        // Reporting not async makes each request answer on the calling thread, so a test can
        // assert right after the call.
        DiariosApplication.getInstance().mRequestRunner = new RequestRunner(null) {
            @Override
            public boolean isAsync() {
                return false;
            }
        };
        return server;
    }
}

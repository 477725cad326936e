/*
 * Stand-in: the Firebase analytics connector (AnalyticsConnector and its listener), not served.
 */
package connector;

import android.os.Bundle;

public interface AnalyticsBridge {

    /** Receives the messages a tracker sends on, each with a message code and its extras. */
    interface MessageListener {
        void onMessage(int id, Bundle extras);
    }
}

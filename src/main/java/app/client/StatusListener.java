package app.client;

import com.google.android.gms.common.ConnectionResult;

/**
 * Receives the connection failures reported to it.
 */
public interface StatusListener {
   /**
    * Called with the failing ConnectionResult.
    */
   void reportFailure(ConnectionResult result);
}

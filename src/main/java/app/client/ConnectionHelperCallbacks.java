package app.client;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * What a ConnectionCallbacksRelay passes a client's callbacks on to; a failure comes with the
 * relay's api and autoManage flag.
 */
public interface ConnectionHelperCallbacks extends GoogleApiClient.ConnectionCallbacks {
   /**
    * autoManage arrives as the relay was given it.
    */
   void onConnectionFailed(ConnectionResult result, Api<?> api, boolean autoManage);
}

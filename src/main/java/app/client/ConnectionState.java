package app.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * One state of the ClientConnectionHelper; the helper hands each call and callback to its current
 * state.
 */
public interface ConnectionState {
   /**
    * Called when the helper makes this its current state.
    */
   void enter();

   /**
    * States that are already connecting or connected ignore this call.
    */
   void handleConnect();

   void handleConnected(Bundle bundle);

   void handleConnectionSuspended(int cause);

   /**
    * autoManage is the flag passed along with the failure.
    */
   void handleConnectionFailed(ConnectionResult result, Api<?> api, boolean autoManage);

   <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T enqueueCall(T call);

   /**
    * Returns true when the helper ends disconnected.
    */
   boolean shutdown();
}

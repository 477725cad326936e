/*
 * Entering this state disconnects every client in helper.clientsByKey, and handleConnect moves the
 * helper to connecting. Each enqueued call is completed at once with an API_NOT_CONNECTED status.
 * Shutdown reports true without changing anything.
 */
package app.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * No client is connected: connect starts connecting, calls fail at once and late client callbacks
 * are ignored.
 */
public final class DisconnectedState implements ConnectionState {
   public final ClientConnectionHelper helper;

   public DisconnectedState(ClientConnectionHelper helper) {
      this.helper = helper;
   }

   @Override
   public final void enter() {
      // Runs on every entry, including after a failure or shutdown while connecting, so clients
      // that are still connecting or connected get closed.
      for(Api.Client client : this.helper.clientsByKey.values()) {
         client.disconnect();
      }
   }

   @Override
   public final void handleConnect() {
      this.helper.switchToConnecting();
   }

   @Override
   public final void handleConnected(Bundle bundle) {
   }

   @Override
   public final void handleConnectionSuspended(int cause) {
   }

   @Override
   public final void handleConnectionFailed(ConnectionResult result, Api<?> api, boolean autoManage) {
   }

   @Override
   public final <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T enqueueCall(T call) {
      // The call is not held. Its result is set to API_NOT_CONNECTED straight away, and the caller
      // receives it as a failure.
      call.setFailedResult(new Status(CommonStatusCodes.API_NOT_CONNECTED));
      return call;
   }

   @Override
   public final boolean shutdown() {
      // The helper is already disconnected, so there is nothing to undo.
      return true;
   }
}

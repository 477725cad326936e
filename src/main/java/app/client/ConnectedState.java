/*
 * Enqueued calls run at once against the client stored in helper.clientsByKey under the call's
 * client key. A suspension, shutdown or handleDisconnect each move the helper to disconnected with
 * no result. Connect, connected and failure callbacks do nothing in this state.
 */
package app.client;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * Every client is connected: calls run on their client at once. A client whose service died
 * suspends the connection through a posted SuspendConnectionTransition.
 */
public final class ConnectedState implements ConnectionState {
   public final ClientConnectionHelper helper;

   public ConnectedState(ClientConnectionHelper helper) {
      this.helper = helper;
   }

   @Override
   public final void enter() {
   }

   @Override
   public final void handleConnect() {
   }

   @Override
   public final void handleConnected(Bundle bundle) {
   }

   @Override
   public final void handleConnectionSuspended(int cause) {
      this.helper.switchToDisconnected(null);
   }

   @Override
   public final void handleConnectionFailed(ConnectionResult result, Api<?> api, boolean autoManage) {
   }

   @Override
   @SuppressWarnings("unchecked")
   public final <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T enqueueCall(T call) {
      try {
         // The cast is unchecked because the map holds plain clients; the client key on the call
         // is what ties it to the right client type.
         call.run((A)this.helper.clientsByKey.get(call.getClientKey()));
      } catch (DeadObjectException e) {
         // The transition is made with this state, so it applies only if the helper is still
         // connected when the handler runs it. The call is returned either way.
         this.helper.postStateTransition(new SuspendConnectionTransition(this, this));
      }

      return call;
   }

   @Override
   public final boolean shutdown() {
      this.handleDisconnect();
      // Returns true because the helper is now disconnected.
      return true;
   }

   public final void handleDisconnect() {
      this.helper.switchToDisconnected(null);
   }
}

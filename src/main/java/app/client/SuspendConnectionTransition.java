/*
 * A StateTransition that, when applied, reports a suspension with cause CAUSE_SERVICE_DISCONNECTED
 * to the connected state it was built with.
 */
package app.client;

import com.google.android.gms.common.api.GoogleApiClient;

public final class SuspendConnectionTransition extends StateTransition {
   public final ConnectedState connectedState;

   /**
    * The state goes to StateTransition, while connectedState is the object that later receives the
    * suspension.
    */
   public SuspendConnectionTransition(ConnectedState connectedState, ConnectionState state) {
      super(state);
      this.connectedState = connectedState;
   }

   @Override
   public final void apply() {
      this.connectedState.handleConnectionSuspended(GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED);
   }
}

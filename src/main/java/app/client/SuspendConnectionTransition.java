package app.client;

public final class SuspendConnectionTransition extends StateTransition {
   public final ConnectedState connectedState;

   public SuspendConnectionTransition(ConnectedState connectedState, ConnectionState state) {
      super(state);
      this.connectedState = connectedState;
   }

   @Override
   public final void apply() {
      // Always passes cause 1, whatever suspension led to this transition.
      this.connectedState.handleConnectionSuspended(1);
   }
}

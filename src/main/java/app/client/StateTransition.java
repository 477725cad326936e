package app.client;

/**
 * A change posted to the helper's handler for the state it was made in; it is applied only if that
 * state is still current when the handler runs it.
 */
public abstract class StateTransition {
   public final ConnectionState state;

   public StateTransition(ConnectionState state) {
      this.state = state;
   }

   public abstract void apply();

   public final void run(ClientConnectionHelper helper) {
      // Holding the helper's lock, the state check and apply cannot interleave with another state
      // change.
      ClientConnectionHelper.getLock(helper).lock();

      try {
         // Reference comparison, so a transition made for an earlier instance of the same state
         // class is dropped.
         if(ClientConnectionHelper.getState(helper) == this.state) {
            this.apply();
         }
      } finally {
         ClientConnectionHelper.getLock(helper).unlock();
      }
   }
}

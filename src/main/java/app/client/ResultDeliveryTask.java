/*
 * Runnable that hands its stored callback and owner to ConnectionService.handleResult on whichever
 * thread runs it, so delivery happens there.
 */
package app.client;

import com.google.android.gms.common.api.ResultCallback;

public final class ResultDeliveryTask implements Runnable {
   public final ConnectionService owner;
   public final ResultCallback callback;

   public ResultDeliveryTask(ConnectionService owner, ResultCallback callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void run() {
      ConnectionService.handleResult(this.owner, this.callback);
   }
}

/*
 * Runnable that reports a SIGN_IN_REQUIRED ConnectionResult to the owner's callbacks, fetched
 * through ConnectionService.getCallbacks when it runs.
 */
package app.client;

import com.google.android.gms.common.ConnectionResult;

public final class ErrorReportTask implements Runnable {
   public final ConnectionService owner;

   public ErrorReportTask(ConnectionService owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      ConnectionService.getCallbacks(this.owner).reportFailure(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
   }
}

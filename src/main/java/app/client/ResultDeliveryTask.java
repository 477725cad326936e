package app.client;

import com.google.android.gms.common.api.ResultCallback;

public final class ResultDeliveryTask implements Runnable {
   public final ConnectionService owner;
   public final ResultCallback result;

   public ResultDeliveryTask(ConnectionService owner, ResultCallback result) {
      this.owner = owner;
      this.result = result;
   }

   @Override
   public final void run() {
      ConnectionService.handleResult(this.owner, this.result);
   }
}

package app.client;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Owner of the report and delivery tasks: ErrorReportTask reports a failure through its callbacks
 * and ResultDeliveryTask hands its result to a ResultCallback.
 */
public final class ConnectionService {
   public final StatusListener callbacks;
   public final Result result;

   public ConnectionService(StatusListener callbacks, Result result) {
      this.callbacks = callbacks;
      this.result = result;
   }

   /**
    * Static accessors through which the tasks reach the owner's fields.
    */
   public static StatusListener getCallbacks(ConnectionService owner) {
      return owner.callbacks;
   }

   /**
    * The callback is raw, so result is passed unchecked. The callback's result type must match it.
    */
   @SuppressWarnings("unchecked")
   public static void handleResult(ConnectionService owner, ResultCallback callback) {
      callback.onResult(owner.result);
   }
}

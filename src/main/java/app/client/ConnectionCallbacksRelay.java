package app.client;

import android.os.Bundle;

import common.ConnectionResult;
import core.Preconditions;

/**
 * Passes the client's connect, suspend and fail callbacks on to the attached helper, adding this
 * relay's api and autoManage flag to failures.
 */
public final class ConnectionCallbacksRelay implements com.google.android.gms.common.api.c_2.b_2, com.google.android.gms.common.api.c_2.c_3 {
   public final com.google.android.gms.common.api.a_2<?> api;
   public final boolean autoManage;
   public ConnectionHelperCallbacks helper;

   public ConnectionCallbacksRelay(com.google.android.gms.common.api.a_2<?> api, boolean autoManage) {
      this.api = api;
      this.autoManage = autoManage;
   }

   @Override
   public final void D(ConnectionResult result) {
      this.getHelper().onConnectionFailed(result, this.api, this.autoManage);
   }

   @Override
   public final void D0(Bundle bundle) {
      this.getHelper().onConnected(bundle);
   }

   public final void attach(ConnectionHelperCallbacks helper) {
      this.helper = helper;
   }

   /**
    * Throws with a clear message if no helper was attached, rather than failing with a bare null
    * dereference.
    */
   public final ConnectionHelperCallbacks getHelper() {
      Preconditions.checkNotNullWithMessage(this.helper, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
      return this.helper;
   }

   @Override
   public final void r0(int cause) {
      this.getHelper().onConnectionSuspended(cause);
   }
}

/*
 * Forwards connection callbacks for one API to the helper it is attached to, and adds its own API
 * and autoManage flag when a connection fails. attach must run before any callback arrives, or
 * getHelper throws.
 */
package app.client;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.Preconditions;

public final class ConnectionCallbacksRelay implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
   public final Api<?> api;
   public final boolean autoManage;
   public ConnectionHelperCallbacks helper;

   public ConnectionCallbacksRelay(Api<?> api, boolean autoManage) {
      this.api = api;
      this.autoManage = autoManage;
   }

   @Override
   public final void onConnectionFailed(ConnectionResult result) {
      this.getHelper().onConnectionFailed(result, this.api, this.autoManage);
   }

   @Override
   public final void onConnected(Bundle bundle) {
      this.getHelper().onConnected(bundle);
   }

   /**
    * A later call replaces the helper, so callbacks go to whichever helper was attached last.
    */
   public final void attach(ConnectionHelperCallbacks helper) {
      this.helper = helper;
   }

   /**
    * Throws with a message that names ClientConnectionHelper if attach has not been called yet.
    */
   public final ConnectionHelperCallbacks getHelper() {
      Preconditions.checkNotNull(this.helper, "Callbacks must be attached to a ClientConnectionHelper instance before connecting the client.");
      return this.helper;
   }

   @Override
   public final void onConnectionSuspended(int cause) {
      this.getHelper().onConnectionSuspended(cause);
   }
}

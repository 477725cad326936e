package app.client;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.signin.internal.SignInClientImpl;

/**
 * Connects every client: when all have reported connected the helper moves to connected, and the
 * first failure moves it to disconnected with that ConnectionResult. Calls enqueued meanwhile are
 * held and handed to whichever state comes next.
 */
public final class ConnectingState implements ConnectionState {
   public final ClientConnectionHelper helper;
   public final Map<Api<?>, Boolean> apis;
   public final List<BaseImplementation.ApiMethodImpl<?, ?>> heldCalls = new ArrayList<>();
   /**
    * Counts handleConnected calls. The connection completes when this reaches the number of
    * clients.
    */
   public int connectedCount;

   /**
    * The settings, availability, sign-in builder, lock and context come as the helper passes them;
    * connecting the clients needs none of them.
    */
   public ConnectingState(ClientConnectionHelper helper, ClientSettings clientSettings, Map<Api<?>, Boolean> apis, GoogleApiAvailabilityLight availability, Api.AbstractClientBuilder<? extends SignInClientImpl, SignInOptions> builder, Lock lock, Context context) {
      this.helper = helper;
      this.apis = apis;
   }

   @Override
   public final void enter() {
      // Only the clients of these apis are connected, while completion counts every client in
      // clientsByKey. The two must hold the same clients for the count to reach its end.
      for(Api<?> api : this.apis.keySet()) {
         // A client whose service cannot be bound never connects, so that result fails the connection.
         this.helper.clientsByKey.get(api.getClientKey()).connect(result -> {
            if(!result.isSuccess()) {
               // Reported with autoManage false, like a failure from the client's own callbacks.
               this.helper.onConnectionFailed(result, api, false);
            }
         });
      }
   }

   @Override
   public final void handleConnect() {
   }

   @Override
   public final void handleConnected(Bundle bundle) {
      // For example, with 3 clients, the third handleConnected switches to connected.
      if(++this.connectedCount == this.helper.clientsByKey.size()) {
         // The switch comes first, so the held calls are enqueued on the new state rather than
         // held again here.
         this.helper.switchToConnected();
         this.handOverHeldCalls();
      }
   }

   @Override
   public final void handleConnectionSuspended(int cause) {
      this.helper.switchToDisconnected(new ConnectionResult(ConnectionResult.INTERNAL_ERROR));
      // The held calls go to whatever state the helper holds after the switch.
      this.handOverHeldCalls();
   }

   @Override
   public final void handleConnectionFailed(ConnectionResult result, Api<?> api, boolean autoManage) {
      // The failure is recorded under the failing client's key before the switch.
      this.helper.pendingResults.put(api.getClientKey(), result);
      this.helper.switchToDisconnected(result);
      this.handOverHeldCalls();
   }

   @Override
   public final <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T enqueueCall(T call) {
      // Held rather than run, because not every client is connected yet.
      this.heldCalls.add(call);
      return call;
   }

   @Override
   public final boolean shutdown() {
      this.helper.switchToDisconnected(null);
      this.handOverHeldCalls();
      return true;
   }

   /**
    * Enqueues on the helper's current state, so it is called only after a switch. heldCalls is not
    * cleared here.
    */
   public final void handOverHeldCalls() {
      for(BaseImplementation.ApiMethodImpl<?, ?> call : this.heldCalls) {
         this.helper.state.enqueueCall(call);
      }
   }
}

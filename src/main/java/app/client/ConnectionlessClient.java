/*
 * A GoogleApiClient that refuses every lifecycle, query and listener operation. Each override
 * throws UnsupportedOperationException with the same fixed message, so code meant to work without
 * a connection fails at once if it reaches for one.
 */
package app.client;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class ConnectionlessClient extends GoogleApiClient {
   /**
    * Fixed text shared by every exception thrown below.
    */
   public final String message;

   /**
    * The stored message is the same fixed text for every instance.
    */
   public ConnectionlessClient(String s) {
      this.message = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
   }

   /**
    * No connection is ever started or stopped here; both calls throw.
    */
   @Override
   public final void connect() {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final void disconnect() {
      throw new UnsupportedOperationException(this.message);
   }

   /**
    * Even diagnostic dumping throws, so a caller that dumps every client gets the exception from
    * this one.
    */
   @Override
   public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
      throw new UnsupportedOperationException(this.message);
   }

   /**
    * The state queries throw rather than returning false, so callers cannot use them to test
    * whether a connection exists.
    */
   @Override
   public final boolean isConnected() {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final boolean isConnecting() {
      throw new UnsupportedOperationException(this.message);
   }

   /**
    * Listener and callback registration methods all throw, including the ones that only ask
    * whether something is registered.
    */
   @Override
   public final void registerConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener) {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final void unregisterConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener) {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final boolean hasConnectedApi(Api<?> api) {
      throw new UnsupportedOperationException(this.message);
   }

   /**
    * No per-API connection results exist to return.
    */
   @Override
   public final ConnectionResult getConnectionResult(Api<?> api) {
      throw new UnsupportedOperationException(this.message);
   }

   /**
    * Both blocking connect overloads throw at once instead of waiting, whatever timeout is given.
    */
   @Override
   public final ConnectionResult blockingConnect() {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
      throw new UnsupportedOperationException(this.message);
   }

   /**
    * Reconnect and account-reset requests throw as well.
    */
   @Override
   public final void reconnect() {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final PendingResult<Status> clearDefaultAccountAndReconnect() {
      throw new UnsupportedOperationException(this.message);
   }

   /**
    * Throws for any activity passed in.
    */
   @Override
   public final void stopAutoManage(FragmentActivity activity) {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final void registerConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callbacks) {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final boolean isConnectionCallbacksRegistered(GoogleApiClient.ConnectionCallbacks callbacks) {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final void unregisterConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callbacks) {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final boolean isConnectionFailedListenerRegistered(GoogleApiClient.OnConnectionFailedListener listener) {
      throw new UnsupportedOperationException(this.message);
   }
}

/*
 * Runs a connection state machine for a set of API clients by swapping one ConnectionState object
 * for another as the connection moves on. Callbacks from each ConnectionCallbacksRelay arrive
 * through onConnected, onConnectionSuspended and onConnectionFailed, which take the shared lock
 * and pass the event to the current state. States change through the switchTo methods, each of
 * which installs a new state under the lock, calls enter on it and wakes every thread waiting on
 * the condition. Work that must run later goes through postStateTransition and postFailure, which
 * queue messages on the handler built with the given looper.
 */
package app.client;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import javax.annotation.concurrent.GuardedBy;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.signin.internal.SignInClientImpl;
import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;
import com.google.android.gms.common.api.Result;

public final class ClientConnectionHelper implements ConnectionController, ConnectionHelperCallbacks {
   public final Lock lock;
   public final Condition condition;
   public final Context context;
   public final GoogleApiAvailabilityLight availability;
   public final ConnectionHandler handler;
   public final ConnectionManager manager;
   public final Map<Api.AnyClientKey<?>, Api.Client> clientsByKey;
   public final ClientSettings clientSettings;
   public final Map<Api<?>, Boolean> apis;
   public final Api.AbstractClientBuilder<? extends SignInClientImpl, SignInOptions> builder;
   public final StatusListener statusListener;
   @NotOnlyInitialized
   public volatile ConnectionState state;
   /**
    * Null until switchToDisconnected stores a result, which it does before the new state is
    * entered and before waiters are signalled.
    */
   public ConnectionResult connectionResult = null;
   public int retryCount;
   /**
    * Emptied only by clearPendingResults, and only when the current state's shutdown returns true.
    */
   public final Map<Api.AnyClientKey<?>, ConnectionResult> pendingResults = new HashMap<>();

   public ClientConnectionHelper(Context context, ConnectionManager manager, Lock lock, Looper looper, GoogleApiAvailabilityLight availability, Map<Api.AnyClientKey<?>, Api.Client> clients, ClientSettings clientSettings, Map<Api<?>, Boolean> apis, Api.AbstractClientBuilder<? extends SignInClientImpl, SignInOptions> builder, ArrayList<ConnectionCallbacksRelay> callbacks, StatusListener statusListener) {
      this.context = context;
      this.manager = manager;
      this.lock = lock;
      this.availability = availability;
      this.clientsByKey = clients;
      this.clientSettings = clientSettings;
      this.apis = apis;
      this.builder = builder;
      this.statusListener = statusListener;
      int count = callbacks.size();

      int i;
      // Each relay is attached here, because a relay with no helper throws from getHelper on its
      // first callback.
      for(i = 0; i < count; ++i) {
         ConnectionCallbacksRelay relay = callbacks.get(i);
         relay.attach(this);
      }

      this.handler = new ConnectionHandler(this, looper);
      this.condition = lock.newCondition();
      // The helper starts in DisconnectedState with connectionResult still null.
      this.state = new DisconnectedState(this);
   }

   @Override
   public final void onConnected(Bundle bundle) {
      this.lock.lock();

      try {
         this.state.handleConnected(bundle);
      } finally {
         this.lock.unlock();
      }
   }

   /**
    * Reads the volatile state without locking, so the answer may already be stale when the caller
    * acts on it.
    */
   @Override
   public final boolean isConnecting() {
      return this.state instanceof ConnectingState;
   }

   /**
    * Per the GuardedBy annotation the caller must already hold the lock; no locking happens here
    * before the current state handles the request.
    */
   @Override
   @GuardedBy("mLock")
   public final void connect() {
      this.state.handleConnect();
   }

   public static ConnectionState getState(ClientConnectionHelper helper) {
      return helper.state;
   }

   public static Lock getLock(ClientConnectionHelper helper) {
      return helper.lock;
   }

   @Override
   public final boolean isConnected() {
      return this.state instanceof ConnectedState;
   }

   /**
    * The caller holds the lock; zau is invoked on the call before the current state decides what
    * to do with it and what to return.
    */
   @Override
   @GuardedBy("mLock")
   public final <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T enqueue(T call) {
      call.zau();
      return this.state.enqueueCall(call);
   }

   /**
    * Only a ConnectedState reacts; in any other state this does nothing.
    */
   @Override
   @GuardedBy("mLock")
   public final void disconnect() {
      if(this.state instanceof ConnectedState) {
         ((ConnectedState)this.state).handleDisconnect();
      }

   }

   /**
    * The map is kept as it is when shutdown returns false.
    */
   @Override
   @GuardedBy("mLock")
   public final void clearPendingResults() {
      if(this.state.shutdown()) {
         this.pendingResults.clear();
      }

   }

   @Override
   public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
      // String.valueOf turns a null prefix into the text null, and each client's dump is indented
      // two spaces further than the API name line.
      String innerPrefix = String.valueOf(prefix).concat("  ");
      writer.append(prefix).append("mState=").println(this.state);
      Iterator<Api<?>> iterator = this.apis.keySet().iterator();

      while(iterator.hasNext()) {
         Api<?> api = iterator.next();
         writer.append(prefix).append(api.getName()).println(":");
         Api.Client client = this.clientsByKey.get(api.getClientKey());
         // checkNotNull throws if an API listed in apis has no client under its key in
         // clientsByKey.
         Preconditions.checkNotNull(client).dump(innerPrefix, fd, writer, args);
      }

   }

   /**
    * The manager is told first, then ConnectedState is installed and entered, then waiters are
    * woken, all while the lock is held.
    */
   public final void switchToConnected() {
      this.lock.lock();

      try {
         this.manager.notifyConnected();
         this.state = new ConnectedState(this);
         this.state.enter();
         this.condition.signalAll();
      } finally {
         this.lock.unlock();
      }
   }

   /**
    * A fresh ConnectingState is built from the stored settings, APIs, availability checker,
    * builder, lock and context on every call.
    */
   public final void switchToConnecting() {
      this.lock.lock();

      try {
         this.state = new ConnectingState(this, this.clientSettings, this.apis, this.availability, this.builder, this.lock, this.context);
         this.state.enter();
         this.condition.signalAll();
      } finally {
         this.lock.unlock();
      }
   }

   public final void switchToDisconnected(ConnectionResult result) {
      this.lock.lock();

      try {
         this.connectionResult = result;
         this.state = new DisconnectedState(this);
         this.state.enter();
         this.condition.signalAll();
      } finally {
         this.lock.unlock();
      }
   }

   /**
    * Message code 1 carries a StateTransition and code 2 carries a RuntimeException; both are
    * queued on the handler rather than run on the caller's thread.
    */
   public final void postStateTransition(StateTransition transition) {
      Message message = this.handler.obtainMessage(1, transition);
      this.handler.sendMessage(message);
   }

   public final void postFailure(RuntimeException exception) {
      Message message = this.handler.obtainMessage(2, exception);
      this.handler.sendMessage(message);
   }

   /**
    * Holding the lock around the state call keeps the switchTo methods, which take the same lock,
    * from swapping the state partway through.
    */
   @Override
   public final void onConnectionSuspended(int cause) {
      this.lock.lock();

      try {
         this.state.handleConnectionSuspended(cause);
      } finally {
         this.lock.unlock();
      }
   }

   /**
    * The api and autoManage flag come from the relay that received the failure.
    */
   @Override
   public final void onConnectionFailed(ConnectionResult result, Api<?> api, boolean autoManage) {
      this.lock.lock();

      try {
         this.state.handleConnectionFailed(result, api, autoManage);
      } finally {
         this.lock.unlock();
      }

   }
}

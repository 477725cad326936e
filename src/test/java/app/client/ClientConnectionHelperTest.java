/*
 * Exercises ClientConnectionHelper over two APIs whose clients are dynamic proxies logging each
 * call as "name method". setUp fills the maps and relay list handed to the helper, and tests play
 * the clients' side by calling the relays' onConnected, onConnectionFailed and
 * onConnectionSuspended. Call records which client ran it and can throw DeadObjectException,
 * showing when queued work runs. The last tests run the error-report, result-delivery and
 * result-release tasks directly.
 */
package app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.ClientSettings;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientConnectionHelperTest {
   /**
    * This builder satisfies the Api constructor; clients reach the helper ready-made through the
    * clients map, and building through it throws.
    */
   private static final Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions> BUILDER = new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
      @Override
      public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
         throw new UnsupportedOperationException();
      }
   };

   private final List<String> log = new ArrayList<>();
   private final Map<Api<?>, Boolean> apis = new LinkedHashMap<>();
   private final Map<Api.AnyClientKey<?>, Api.Client> clients = new HashMap<>();
   /**
    * Relay i belongs to the i-th API added, so relays.get(0) speaks for first and relays.get(1)
    * for second.
    */
   private final ArrayList<ConnectionCallbacksRelay> relays = new ArrayList<>();
   /**
    * Call objects are built against this client; its looper is the main looper that the
    * dead-service test idles.
    */
   private final GoogleApiClient googleApiClient = new ConnectionlessClient("test") {
      @Override
      public Looper getLooper() {
         return Looper.getMainLooper();
      }
   };
   private int managerNotified;
   private Api<?> first;
   private Api<?> second;
   private ClientConnectionHelper helper;

   @Before
   public void setUp() {
      first = addApi("first");
      second = addApi("second");
      helper = new ClientConnectionHelper(RuntimeEnvironment.getApplication(), () -> managerNotified++, new ReentrantLock(), Looper.getMainLooper(), GoogleApiAvailabilityLight.getInstance(), clients, null, apis, null, relays, null);
   }

   private Api<?> addApi(String name) {
      Api.ClientKey<Api.Client> key = new Api.ClientKey<>();
      Api<Api.ApiOptions.NoOptions> api = new Api<>(name, BUILDER, key);
      apis.put(api, false);
      relays.add(new ConnectionCallbacksRelay(api, false));
      // Each proxied call appends "name method" to the log and returns null; dump also prints the
      // given prefix, the name and " client" so the dump test can find each client's line.
      clients.put(key, (Api.Client) Proxy.newProxyInstance(Api.Client.class.getClassLoader(), new Class<?>[] {Api.Client.class}, (proxy, method, args) -> {
         log.add(name + " " + method.getName());
         if(method.getName().equals("dump")) {
            ((PrintWriter) args[2]).println(args[0] + name + " client");
         }
         return null;
      }));
      return api;
   }

   private void connectBoth() {
      helper.connect();
      relays.get(0).onConnected(null);
      relays.get(1).onConnected(null);
   }

   @Test
   public void connectEndsConnectedOnceEveryClientReportsConnected() {
      helper.connect();
      assertTrue(helper.isConnecting());
      // connect reaches each client in API order, and the helper stays connecting until every
      // relay reports.
      assertEquals(List.of("first connect", "second connect"), log);

      relays.get(0).onConnected(null);
      assertTrue(helper.isConnecting());
      relays.get(1).onConnected(null);

      assertTrue(helper.isConnected());
      // The completion callback has run exactly once by the time both clients are connected.
      assertEquals(1, managerNotified);
   }

   @Test
   public void failureWhileConnectingEndsDisconnectedWithItsResult() {
      helper.connect();
      ConnectionResult result = new ConnectionResult(ConnectionResult.NETWORK_ERROR);
      // A failure from the second client alone ends the attempt: the helper keeps the result
      // overall and as pending for that client's key, and disconnects both clients.
      relays.get(1).onConnectionFailed(result);

      assertFalse(helper.isConnecting());
      assertFalse(helper.isConnected());
      assertSame(result, helper.connectionResult);
      assertSame(result, helper.pendingResults.get(second.getClientKey()));
      assertTrue(log.containsAll(List.of("first disconnect", "second disconnect")));

      helper.clearPendingResults();
      assertTrue(helper.pendingResults.isEmpty());
   }

   @Test
   public void disconnectFromConnectedDisconnectsEveryClient() {
      connectBoth();
      helper.disconnect();

      assertFalse(helper.isConnected());
      // A deliberate disconnect leaves no connection result, unlike a failure.
      assertNull(helper.connectionResult);
      assertTrue(log.containsAll(List.of("first disconnect", "second disconnect")));
   }

   @Test
   public void suspensionFromConnectedEndsDisconnected() {
      connectBoth();
      // Suspension of one client drops the whole helper to disconnected, not back to connecting.
      relays.get(0).onConnectionSuspended(GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST);

      assertFalse(helper.isConnected());
      assertFalse(helper.isConnecting());
   }

   @Test
   public void callsFailWhenDisconnectedAreHeldWhileConnectingAndRunWhenConnected() {
      Call early = helper.enqueue(new Call(first));
      // Before connect, a queued call completes at once with API_NOT_CONNECTED, so a zero wait
      // already finds its result.
      assertEquals(CommonStatusCodes.API_NOT_CONNECTED, early.await(0, TimeUnit.MILLISECONDS).getStatus().getStatusCode());

      helper.connect();
      Call held = helper.enqueue(new Call(first));
      assertNull(held.ranOn);
      relays.get(0).onConnected(null);
      relays.get(1).onConnected(null);
      // Held calls run on their own API's client once every client has connected; a call queued
      // after that runs immediately.
      assertSame(clients.get(first.getClientKey()), held.ranOn);

      Call now = helper.enqueue(new Call(second));
      assertSame(clients.get(second.getClientKey()), now.ranOn);
   }

   @Test
   public void deadServiceSuspendsTheConnectionOnTheLooper() {
      connectBoth();
      Call call = new Call(first);
      call.dead = true;
      helper.enqueue(call);
      // The DeadObjectException does not change state at once; the suspension takes effect only
      // after the looper is idled.
      assertTrue(helper.isConnected());

      shadowOf(Looper.getMainLooper()).idle();

      assertFalse(helper.isConnected());
   }

   @Test
   public void dumpListsEachApiWithItsClient() {
      StringWriter out = new StringWriter();
      // Each API prints as the prefix, its name and a colon, then its client's dump with two more
      // spaces after the prefix.
      helper.dump("> ", null, new PrintWriter(out), new String[0]);

      String text = out.toString();
      assertTrue(text.contains("> first:\n>   first client"));
      assertTrue(text.contains("> second:\n>   second client"));
   }

   @Test
   public void connectionlessClientRefusesConnectionCalls() {
      // ConnectionlessClient throws on connect, so the test client can back API methods without
      // being connected itself.
      assertThrows(UnsupportedOperationException.class, googleApiClient::connect);
   }

   @Test
   public void errorReportTaskReportsCodeFourThroughTheOwnersCallbacks() {
      List<ConnectionResult> reported = new ArrayList<>();
      // The task reports a ConnectionResult with code 4 through its owner's failure callback, here
      // collecting into reported.
      new ErrorReportTask(new ConnectionService(reported::add, null)).run();

      assertEquals(4, reported.get(0).getErrorCode());
   }

   @Test
   public void resultDeliveryTaskHandsTheOwnersResultToTheCallback() {
      List<Object> delivered = new ArrayList<>();
      // The task takes the result its owner holds, here RESULT_SUCCESS, and hands that object to
      // the callback.
      new ResultDeliveryTask(new ConnectionService(null, Status.RESULT_SUCCESS), delivered::add).run();

      assertEquals(List.of(Status.RESULT_SUCCESS), delivered);
   }

   @Test
   public void resultReleaserReleasesAResultNobodyTook() throws Throwable {
      boolean[] released = new boolean[1];
      Call call = new Call(first);
      call.setResult(new ReleasableStatus(() -> released[0] = true));

      // Calling finalize directly plays out collection of the releaser; the result set on the
      // call, never taken, is then released.
      new ResultReleaser(call, new ResultReleaserToken()).finalize();

      assertTrue(released[0]);
   }

   private interface ReleasableResult extends com.google.android.gms.common.api.Result, Releasable {
   }

   private static final class ReleasableStatus implements ReleasableResult {
      private final Releasable release;

      ReleasableStatus(Releasable release) {
         this.release = release;
      }

      @Override
      public Status getStatus() {
         return Status.RESULT_SUCCESS;
      }

      @Override
      public void release() {
         release.release();
      }
   }

   /**
    * Records the client it ran on and, with dead set, throws DeadObjectException afterwards;
    * createFailedResult returns the status itself, so a failed call's result carries its status
    * code.
    */
   private final class Call extends BaseImplementation.ApiMethodImpl<com.google.android.gms.common.api.Result, Api.Client> {
      Api.Client ranOn;
      boolean dead;

      Call(Api<?> api) {
         super(api, googleApiClient);
      }

      @Override
      protected void doExecute(Api.Client client) throws DeadObjectException {
         ranOn = client;
         if(dead) {
            throw new DeadObjectException();
         }
      }

      @Override
      protected com.google.android.gms.common.api.Result createFailedResult(Status status) {
         return status;
      }
   }
}

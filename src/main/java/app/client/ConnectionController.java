package app.client;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

/**
 * The calls a client makes on its connection: connect, disconnect, queue api calls and report the
 * connection's state.
 */
public interface ConnectionController {
   /**
    * The connection's state is read back through isConnected and isConnecting.
    */
   void connect();

   boolean isConnected();

   boolean isConnecting();

   <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T enqueue(T call);

   void disconnect();

   void clearPendingResults();

   void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
}

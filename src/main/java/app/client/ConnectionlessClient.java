package app.client;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class ConnectionlessClient extends com.google.android.gms.common.api.c_2 {
   public final String message;

   public ConnectionlessClient(String s) {
      // The argument is ignored; the message is always this fixed text.
      this.message = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
   }

   @Override
   public final void d() {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final void e() {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final void f(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final boolean i() {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final boolean j() {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final void k(com.google.android.gms.common.api.c_2.c_3 listener) {
      throw new UnsupportedOperationException(this.message);
   }

   @Override
   public final void l(com.google.android.gms.common.api.c_2.c_3 listener) {
      throw new UnsupportedOperationException(this.message);
   }
}

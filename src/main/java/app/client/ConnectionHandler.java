package app.client;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the helper's posted messages on its looper: 1 applies a StateTransition, 2 throws a
 * RuntimeException.
 */
public final class ConnectionHandler extends Handler {
   public final ClientConnectionHelper helper;

   public ConnectionHandler(ClientConnectionHelper helper, Looper looper) {
      super(looper);
      this.helper = helper;
   }

   @Override
   public final void handleMessage(Message message) {
      // Message codes other than 1 and 2 are ignored.
      switch(message.what) {
      case 1:
         ((StateTransition)message.obj).run(this.helper);
         break;
      case 2:
         // Thrown on the looper's thread, so an exception posted from another thread surfaces
         // there.
         throw (RuntimeException)message.obj;
      }
   }
}

/*
 * Holds a single shared executor created at class initialization, with threads named by
 * NamedThreadFactory using GAC_Transform; getExecutor always returns that same instance.
 */
package app.client;

import java.util.concurrent.ExecutorService;

import executors.ExecutorPools;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;

public final class TransformExecutorHolder {
   public static final ExecutorService executor = ExecutorPools.getInstance().newExecutor(new NamedThreadFactory("GAC_Transform"), 1);

   public static ExecutorService getExecutor() {
      return executor;
   }
}

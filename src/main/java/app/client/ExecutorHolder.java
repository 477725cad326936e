/*
 * Holds one shared executor, built on first class initialization, whose threads are named by
 * NamedThreadFactory with GAC_Executor; getExecutor returns that instance.
 */
package app.client;

import java.util.concurrent.ExecutorService;

import executors.ExecutorPools;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;

public final class ExecutorHolder {
   public static final ExecutorService executor = ExecutorPools.getInstance().newThreadPool(2, new NamedThreadFactory("GAC_Executor"), 2);

   public static ExecutorService getExecutor() {
      return executor;
   }
}

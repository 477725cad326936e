package executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the shared executors the client helpers run their work on. The priority is the caller's
 * hint only: the threads run at whatever priority the factory gives them.
 */
public final class ExecutorPools {
   /**
    * A single shared instance. It holds no state, so it can be used from any thread.
    */
   public static final ExecutorPools instance = new ExecutorPools();

   public static ExecutorPools getInstance() {
      return instance;
   }

   public final ExecutorService newThreadPool(int threads, ThreadFactory factory, int priority) {
      // priority is not used. threads must be at least 1, or Executors throws. Tasks beyond the
      // threads wait in an unbounded queue.
      return Executors.newFixedThreadPool(threads, factory);
   }

   /**
    * A single-thread executor: its work runs one task at a time in submission order.
    */
   public final ExecutorService newExecutor(ThreadFactory factory, int priority) {
      return this.newThreadPool(1, factory, priority);
   }
}

/*
 * Supplies the executor factory used to build thread pools. A nested default factory builds a pool
 * with a fixed size and an unbounded queue, and wraps it so callers cannot reconfigure it. The
 * static `factory` field starts out pointing at that default; `getFactory` returns whatever the
 * field holds at the time of the call.
 */
package executor;

import com.google.firebase.messaging.threads.ThreadPriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorProvider {

    /**
     * Default `ExecutorFactory` whose pools keep all threads as core threads and let them expire
     * when idle.
     */
    public static class DefaultExecutorFactory implements ExecutorFactory {
        @Override
        public ExecutorService create(ThreadFactory threadFactory, ThreadPriority threadPriority) {
            // A single-thread pool, so tasks submitted through `create` run one at a time in queue
            // order.
            return createExecutor(1, threadFactory, threadPriority);
        }

        // The priority is not applied to the created threads.
        public ExecutorService createExecutor(int corePoolSize, ThreadFactory threadFactory, ThreadPriority threadPriority) {
            // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
            // past `corePoolSize` and extra tasks wait in the queue.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, corePoolSize, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
            // Lets even core threads stop after 60 idle seconds, so an unused pool ends up holding
            // no threads.
            executor.allowCoreThreadTimeOut(true);
            // The wrapper exposes only `ExecutorService` methods, so callers cannot cast it back
            // and change pool size or timeouts.
            return Executors.unconfigurableExecutorService(executor);
        }
    }

    /**
     * Kept separate from `factory` so that code which replaced the factory can still reach the
     * default.
     */
    public static final ExecutorFactory DEFAULT = new DefaultExecutorFactory();

    /**
     * Volatile so a replacement assigned on one thread is seen by later `getFactory` calls on
     * other threads.
     */
    public static volatile ExecutorFactory factory = DEFAULT;

    public static ExecutorFactory getFactory() {
        return factory;
    }
}

/*
 * Checks that the factory from ExecutorProvider builds an ExecutorService, from a thread factory
 * and a low-power priority, that runs a submitted task and returns its result within five seconds.
 */
package executor;

import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.threads.ThreadPriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ExecutorProviderTest {

    @Test
    public void defaultFactoryRunsSubmittedTasks() throws Exception {
        ExecutorService executor = ExecutorProvider.getFactory()
                .create(Executors.defaultThreadFactory(), ThreadPriority.LOW_POWER);
        try {
            assertEquals("done", executor.submit(() -> "done").get(5, TimeUnit.SECONDS));
        } finally {
            // Shutting down in finally means a failed or timed-out get still stops the executor.
            executor.shutdown();
        }
    }
}

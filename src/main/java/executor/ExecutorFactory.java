package executor;

import com.google.firebase.messaging.threads.ThreadPriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Makes the executor services that ExecutorProvider hands out.
 */
public interface ExecutorFactory {
    /**
     * Each implementation decides how threadPriority applies to threads from threadFactory.
     */
    ExecutorService create(ThreadFactory threadFactory, ThreadPriority threadPriority);
}

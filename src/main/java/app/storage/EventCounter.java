/*
 * Thread-safe tally of successes and failures kept in atomic integers; only the success count can
 * be reset to zero.
 */
package app.storage;

import java.util.concurrent.atomic.AtomicInteger;

public final class EventCounter {

    public final AtomicInteger failureCount = new AtomicInteger();
    public final AtomicInteger successCount = new AtomicInteger();

    public final void recordSuccess() {
        successCount.getAndIncrement();
    }

    public final void recordFailure() {
        failureCount.getAndIncrement();
    }

    public final void resetSuccess() {
        successCount.set(0);
    }
}

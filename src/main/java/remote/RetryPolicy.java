/*
 * Drives RxJava's `retryWhen`: each failure is mapped to a `ServerError` and either delayed and
 * retried or passed on as the final error. Only errors for which `isRecoverable` returns true are
 * retried, and only until the attempt counter reaches `maxRetries`. The counter lives on the
 * instance, so each request needs its own policy.
 */
package remote;

import com.nordetra.services.network.types.ServerError;
import rx.Observable;
import rx.functions.Func1;

import java.util.concurrent.TimeUnit;

public class RetryPolicy implements Func1<Observable<? extends Throwable>, Observable<?>>
{
    public final int maxRetries;
    public final long delayMillis;
    /**
     * Counts retries granted so far. It is never reset, so a reused policy would keep counting
     * from earlier requests.
     */
    public int attempts;

    public RetryPolicy() {
        // Defaults to three retries with 1000 ms between them.
        this(3, TimeUnit.SECONDS.toMillis(1));
    }

    public RetryPolicy(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        attempts = 0;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> attempt) {

        return attempt.flatMap(new Func1<Throwable, Observable<?>>() {

            @Override
            public Observable<?> call(Throwable throwable) {
                ServerError serverError = ErrorMapper.toServerError(throwable);

                // The post-increment lets attempts 0, 1 and 2 pass with the default of three, so
                // the fourth recoverable failure ends the stream. The recoverable check runs
                // first, so an error that is not recoverable does not use up an attempt.
                if (serverError.isRecoverable() && attempts++ < maxRetries) {
                    onRetry();
                    // The timer's single emission after the delay is what makes `retryWhen`
                    // resubscribe to the request.
                    return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                }
                // Emitting the mapped error ends the retries, and the subscriber's error handler
                // receives this `ServerError`.
                return Observable.error(serverError);
            }
        });
    }

    // Called before each retry; does nothing.
    public final void onRetry() {
    }
}

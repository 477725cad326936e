/*
 * Robolectric tests of the remote error path. RetryPolicy retries a failing Observable on an
 * IOException but not on an HTTP error. ErrorMapper turns HTTP, IO and other throwables into
 * ServerError codes, and BodyCallback reports a null body as error 400. The retried helper counts
 * subscriptions through Observable.defer, so each retry adds one attempt.
 */
package remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nordetra.services.network.types.ServerError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import callback.ApiCallback;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class RemoteErrorsTest {

    /**
     * Builds a Retrofit HttpException with the given status and an empty text body.
     */
    private static HttpException http(int code) {
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.get("text/plain"), "")));
    }

    /** Subscribes to a request failing with the error each time, retried by a RetryPolicy. */
    private static ServerError retried(Throwable error, AtomicInteger attempts) {
        Observable<Object> request = Observable.defer(() -> {
            attempts.incrementAndGet();
            return Observable.error(error);
        });
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        // RetryPolicy(3, 1) goes to retryWhen. The tests below show an IOException retried three
        // times, for four attempts in all, and an HTTP error not retried.
        request.retryWhen(new RetryPolicy(3, 1)).subscribe(subscriber);
        // Blocks until the stream ends or five seconds pass. The cast requires the policy to emit
        // a ServerError rather than the raw throwable.
        subscriber.awaitTerminalEvent(5, TimeUnit.SECONDS);
        return (ServerError) subscriber.getOnErrorEvents().get(0);
    }

    @Test
    public void retryGivesUpAfterThreeRecoverableFailures() {
        AtomicInteger attempts = new AtomicInteger();
        ServerError error = retried(new IOException("reset"), attempts);
        // One first attempt plus three retries.
        assertEquals(4, attempts.get());
        assertTrue(error.isNetworkError());
    }

    @Test
    public void retryGivesUpAtOnceOnAnHttpError() {
        AtomicInteger attempts = new AtomicInteger();
        ServerError error = retried(http(503), attempts);
        assertEquals(1, attempts.get());
        assertEquals("503", error.getError().getCode());
    }

    @Test
    public void errorMapperCodes() {
        assertEquals("404", ErrorMapper.toServerError(http(404)).getError().getCode());

        ServerError network = ErrorMapper.toServerError(new IOException());
        // An IOException maps to code 400 marked as a network error, the same code a null body
        // gets below.
        assertEquals("400", network.getError().getCode());
        assertTrue(network.isNetworkError());

        ServerError unknown = ErrorMapper.toServerError(new IllegalStateException());
        assertEquals("unknown error", unknown.getError().getMessage());
        assertFalse(unknown.isNetworkError());

        // An error that already is a ServerError comes back as the same object, not wrapped again.
        assertSame(network, ErrorMapper.toServerError(network));
    }

    @Test
    public void nullBodyBecomesError400() {
        // A one-element array lets the anonymous callback hand the error out, since a captured
        // local must be effectively final.
        final ServerError[] received = new ServerError[1];
        new BodyCallback<Object>(new ApiCallback<Object, ServerError>() {
            @Override
            public void onSuccess(Object response) {
                throw new AssertionError("no body");
            }

            @Override
            public void onError(ServerError error) {
                received[0] = error;
            }
        }, "tag").call(null);
        assertEquals("400", received[0].getError().getCode());
    }
}

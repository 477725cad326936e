/*
 * Runs every request built by the client classes. It tags the call, moves the work to the IO
 * scheduler with results on the Android main thread, retries through a fresh `RetryPolicy`, and
 * subscribes with `BodyCallback` for values and `ErrorMapper` for failures. The OkHttp cache it is
 * given is read only when a request completes.
 */
package remote;

import com.nordetra.DiariosApplication;
import com.nordetra.services.network.types.ServerError;
import callback.ApiCallback;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Cache;

import rx.schedulers.Schedulers;

public class RequestRunner
{
    public final Cache cache;

    public RequestRunner(Cache cache) {
        this.cache = cache;
    }

    public static RequestRunner getInstance() {
        return DiariosApplication.getInstance().getRequestRunner();
    }

    /**
     * Walks the current stack, keeps frames whose class name ends in "Service" other than
     * `handleRequest` and `access$100` methods, and reverses them so the outermost caller comes
     * first. Example: "<millis>/a.FeedService.load/a.FeedService.refresh/".
     */
    public final String buildTag() {
        List<String> callStack = new LinkedList<>();
        for (StackTraceElement element : new Exception().getStackTrace()) {
            if (element.getClassName().endsWith("Service")
                    && !element.getMethodName().endsWith("handleRequest")
                    && !element.getMethodName().endsWith("access$100")) {

                callStack.add(element.getClassName() + "." + element.getMethodName());
            }
        }
        Collections.reverse(callStack);
        StringBuilder builder = new StringBuilder();
        builder.append(System.currentTimeMillis());
        builder.append("/");
        for (String tag : callStack) {
            builder.append(tag);
            builder.append("/");
        }
        return builder.toString();
    }

    public <T> void execute(Observable<T> request, final ApiCallback<T, ServerError> callback) {
        String tag = buildTag();

        Observable<T> sub = request;
        // `isAsync` is not final, so a subclass returning false makes the request run and deliver
        // on the subscribing thread.
        if (isAsync()) {
            sub = sub.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        // A new policy per call gives each request its own attempt counter.
        sub.retryWhen(new RetryPolicy())
                .subscribe(new BodyCallback(callback, tag), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ServerError serverError = ErrorMapper.toServerError(throwable);
                        callback.onError(serverError);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Cache statistics are computed but not reported anywhere.
                        if (cache != null) {
                            new StringBuilder().append(">>> Cache request count: ").append(cache.requestCount());
                            new StringBuilder().append(">>> Cache network count: ").append(cache.networkCount());
                            new StringBuilder().append(">>> Cache hit count: ").append(cache.hitCount());
                            // With zero requests the division is 0/0, giving NaN, which `intValue`
                            // turns into 0.
                            new StringBuilder().append(">>> Cache hit percentage: ")
                                    .append(Float.valueOf((float) cache.hitCount() / cache.requestCount()
                                    * 100.0F).intValue()).append("%");
                        }
                    }
                });
    }

    /**
     * Always true here, so every request runs off the calling thread.
     */
    public boolean isAsync() {
        return true;
    }
}

/*
 * Receives the value emitted by a request and routes it to an `ApiCallback`. A null value is
 * turned into a `ServerError` with code "400" and sent to `onError`; any other value goes to
 * `onSuccess`. `RequestRunner` creates one of these per request and subscribes it as the success
 * handler.
 */
package remote;

import com.nordetra.services.network.types.ServerError;
import callback.ApiCallback;
import rx.functions.Action1;

import error.ErrorInfo;

public class BodyCallback<T> implements Action1<T> {

    /**
     * A raw type, so `call` can pass the body to `onSuccess` without a generic check.
     */
    public final ApiCallback listener;
    /**
     * Stored for the request, but `call` does not read it.
     */
    public final String tag;

    public <T> BodyCallback(ApiCallback<T, ServerError> listener, String tag) {
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public void call(T body) {

        // With a null listener the body is dropped and no callback runs.
        if (listener != null) {
            // A null body is reported as an error, so success callbacks can rely on a non-null
            // value.
            if (body == null) {
                ServerError serverError = new ServerError();
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setCode("400");
                errorInfo.setMessage("body empty or null");
                errorInfo.setDescription("body empty or null");
                serverError.setError(errorInfo);
                listener.onError(serverError);
            } else {
                listener.onSuccess(body);
            }
        }
    }
}

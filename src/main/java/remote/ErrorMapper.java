/*
 * Turns any `Throwable` from a request into a `ServerError`, so callbacks see only one error type.
 * A `ServerError` passes through unchanged. An HTTP failure keeps its status code, an
 * `IOException` is flagged as a network error, and anything else becomes an "unknown error". Both
 * `RetryPolicy` and `RequestRunner` call it.
 */
package remote;

import com.nordetra.services.network.types.ServerError;

import java.io.IOException;

import error.ErrorInfo;
import retrofit2.adapter.rxjava.HttpException;

public class ErrorMapper
{
    public static ServerError toServerError(Throwable throwable) {
        // An already-mapped error comes back unchanged, so mapping it a second time, first in
        // `RetryPolicy` and then in the runner, adds nothing.
        if (throwable instanceof ServerError) {
            return (ServerError) throwable;
        }

        ServerError serverError = new ServerError();
        if ((throwable instanceof HttpException)) {
            HttpException httpException = (HttpException) throwable;
            try {
                ErrorInfo errorInfo = new ErrorInfo();
                // The status code becomes text; a 404 response gives code "404".
                errorInfo.setCode(httpException.code() + "");
                errorInfo.setMessage(httpException.getMessage());
                errorInfo.setDescription("Http Exception");
                serverError.setError(errorInfo);
            } catch (Exception e) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setCode("400");
                errorInfo.setMessage("Parser error");
                errorInfo.setDescription("Parser error");
                serverError.setError(errorInfo);
            }
        } else if ((throwable instanceof IOException)) {
            // Only this branch sets the network flag, so callers can tell connectivity failures
            // from HTTP errors.
            serverError.setNetworkError(true);
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setCode("400");
            errorInfo.setMessage("A network or conversion error happened");
            errorInfo.setDescription("A network or conversion error happened");
            serverError.setError(errorInfo);
        } else {
            // Any other throwable, such as a runtime exception inside the stream, ends up here
            // with code "400".
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setCode("400");
            errorInfo.setMessage("unknown error");
            errorInfo.setDescription("unknown error");
            serverError.setError(errorInfo);
        }
        return serverError;
    }
}

package callback;

/**
 * Receives the outcome of one web API request: the parsed body or the error it ended with.
 */
public interface ApiCallback<T, E> {

    void onSuccess(T response);

    void onError(E error);
}

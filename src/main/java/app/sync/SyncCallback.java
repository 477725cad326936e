package app.sync;

/**
 * Reports the outcome of a SyncTask fetch to the caller.
 */
public interface SyncCallback {

    void onError();

    void onSuccess();
}

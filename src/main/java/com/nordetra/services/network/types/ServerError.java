package com.nordetra.services.network.types;

import error.ErrorInfo;

/**
 * A failed request as the app sees it; a Throwable so it can travel through Rx error paths.
 */
public class ServerError extends Throwable {

    /**
     * Extends Throwable rather than Exception, so it is a checked type and catch (Exception e)
     * does not catch it.
     */
    private ErrorInfo error;
    private boolean networkError;

    public ErrorInfo getError() {
        return error;
    }

    public void setError(ErrorInfo error) {
        this.error = error;
    }

    public boolean isNetworkError() {
        return networkError;
    }

    public void setNetworkError(boolean networkError) {
        this.networkError = networkError;
    }

    /**
     * Only network failures are worth another attempt; HTTP and parse errors would repeat.
     */
    public boolean isRecoverable() {
        return networkError;
    }
}

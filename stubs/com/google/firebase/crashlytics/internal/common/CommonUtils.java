/*
 * Stand-in: Firebase Crashlytics' CommonUtils, closeQuietly only (no firebase artifact is served).
 */
package com.google.firebase.crashlytics.internal.common;

import java.io.Closeable;
import java.io.IOException;

public final class CommonUtils {

    /** Closes the given object, if any, and ignores an IOException from close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}

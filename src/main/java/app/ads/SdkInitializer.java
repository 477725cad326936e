/*
 * Single-method hook for starting an SDK with a Context.
 */
package app.ads;

import android.content.Context;

public interface SdkInitializer {
    void initialize(Context context);
}

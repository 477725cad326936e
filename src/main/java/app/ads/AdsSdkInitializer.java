/*
 * Implements SdkInitializer by calling SdkStartup.start() whenever initialize runs.
 */
package app.ads;

import android.content.Context;

import sdk.SdkStartup;

public class AdsSdkInitializer implements SdkInitializer {
    @Override
    public void initialize(Context context) {
        SdkStartup.start();
    }
}

/*
 * Stand-in: the second ad SDK that AdsSdkInitializer starts (no served library is it). It only
 * keeps that it was started.
 */
package sdk;

public final class SdkStartup {

    private static boolean started;

    public static void start() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}

package events;

/**
 * Posted when the app's process goes to the background or comes back to the foreground.
 */
public class AppStateEvent {
    /**
     * True when going to the background, false when back in the foreground.
     */
    public final boolean inBackground;

    public AppStateEvent(boolean inBackground) {
        this.inBackground = inBackground;
    }
}

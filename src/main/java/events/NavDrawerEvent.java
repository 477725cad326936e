package events;

/**
 * Posted by the main menu when its navigation drawer opens or closes.
 */
public class NavDrawerEvent {
    /**
     * True when the drawer opened, false when it closed.
     */
    public final boolean opened;

    public NavDrawerEvent(boolean opened) {
        this.opened = opened;
    }
}

package events;

/**
 * A value posted on the event bus with a number saying what it carries (3: the marquee endpoint,
 * 4: the marquee answer).
 */
public class ItemEvent {
    public final int type;
    /**
     * Untyped: what it holds depends on type, so check type before casting.
     */
    public final Object data;

    public ItemEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}

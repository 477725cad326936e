package events;

/**
 * Posted after a sync changed the stored newspapers.
 */
public class DiariosUpdatedEvent {
}

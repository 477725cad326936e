package events;

/**
 * Posted after a sync changed the stored shelves.
 */
public class EstantesUpdatedEvent {
}

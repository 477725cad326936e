package events;

/**
 * Posted after a sync changed the stored categories.
 */
public class CategoriesUpdatedEvent {
}

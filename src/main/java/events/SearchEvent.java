package events;

/**
 * The text typed in a search field; an empty query clears the filter.
 */
public class SearchEvent {
    /**
     * Final, so the field and getQuery always give the same text.
     */
    public final String query;

    public SearchEvent(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}

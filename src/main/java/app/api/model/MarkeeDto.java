package app.api.model;

import json.SerializedKey;

/**
 * One marquee entry (a headline, the weather, a rate): its title, its value and the link it opens.
 */
public class MarkeeDto {

    @SerializedKey("title")
    private String title;

    @SerializedKey("value")
    private String value;

    @SerializedKey("link")
    private String link;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getLink() {
        return link;
    }
}

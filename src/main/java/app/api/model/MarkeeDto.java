package app.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * One marquee entry (a headline, the weather, a rate): its title, its value and the link it opens.
 */
public class MarkeeDto {

    /**
     * Gson fills these fields from the JSON keys named here. A key absent from the JSON leaves its
     * field null.
     */
    @SerializedName("title")
    private String title;

    @SerializedName("value")
    private String value;

    @SerializedName("link")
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

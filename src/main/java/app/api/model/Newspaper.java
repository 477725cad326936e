/*
 * Gson fills each field from the JSON key named in its @SerializedName. A key that is missing from
 * the JSON leaves its field null.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The detail of a web page, from which a favorite is made.
 */
public class Newspaper {

    @SerializedName("url")
    private String url;

    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    @SerializedName("logo")
    private String logo;

    @SerializedName("publisher")
    private String publisher;

    @SerializedName("brand")
    private String brand;

    @SerializedName("description")
    private String description;

    @SerializedName("created")
    private String created;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLogo() {
        return logo;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getBrand() {
        return brand;
    }

    public String getDescription() {
        return description;
    }

    public String getCreated() {
        return created;
    }

    /**
     * created is the only field with a setter, so it is the only one that can change after
     * parsing.
     */
    public void setCreated(String created) {
        this.created = created;
    }
}

package app.api.model;

import json.SerializedKey;

/**
 * The detail of a web page, from which a favorite is made.
 */
public class Newspaper {

    @SerializedKey("url")
    private String url;

    @SerializedKey("title")
    private String title;

    @SerializedKey("image")
    private String image;

    @SerializedKey("logo")
    private String logo;

    @SerializedKey("publisher")
    private String publisher;

    @SerializedKey("brand")
    private String brand;

    @SerializedKey("description")
    private String description;

    @SerializedKey("created")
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

    public void setCreated(String created) {
        this.created = created;
    }
}

/*
 * Read-only holder for one post from the server: thirteen private fields that nothing in this
 * class assigns, each returned unchanged by its getter, so every getter gives null until the
 * object is filled from outside. Even id and category_id are boxed Longs and can be null, and
 * published_date stays a raw string for the caller to parse.
 */
package category;

/**
 * A breaking-news post as the server sends it; published_date is written in Post.DATE_PATTERN,
 * in UTC.
 */
public class ServerPost {
    private Long id;
    private Long category_id;
    private String hash;
    private String link;
    private String title;
    private String description;
    private String message;
    private String image_url;
    private String video_url;
    private String author_name;
    private String author_image_url;
    private String author_profile_url;
    private String published_date;

    public Long getId() {
        return id;
    }

    public Long getCategory_id() {
        return category_id;
    }

    public String getHash() {
        return hash;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAuthor_image_url() {
        return author_image_url;
    }

    public String getAuthor_profile_url() {
        return author_profile_url;
    }

    public String getPublished_date() {
        return published_date;
    }
}

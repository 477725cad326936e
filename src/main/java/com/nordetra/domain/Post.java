/*
 * Stores one breaking-news post as plain fields, filled by a positional constructor and changed by
 * setters. Besides the stored values, it turns the millisecond published date back into the
 * server's UTC text, so it can be sent as the bound for the next or previous page. That conversion
 * drops the milliseconds.
 */
package com.nordetra.domain;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A breaking-news post of one category, kept so a restored screen can show its list again;
 * published_date is in milliseconds.
 */
public class Post implements DomainEntity {

    /** The server's date format, in UTC, for published dates. */
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Row key, null until stored, as DomainEntity requires.
     */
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
    /**
     * Milliseconds since the epoch; the value carries no time zone, and the zone is applied only
     * when formatting.
     */
    private long published_date;

    /**
     * Positional arguments, mostly Strings next to each other, so a swap such as image_url and
     * video_url compiles and stores the wrong values; keep this order matching the fields.
     */
    public Post(Long id, Long category_id, String hash, String link, String title, String description, String message, String image_url, String video_url, String author_name, String author_image_url, String author_profile_url, long published_date) {
        this.id = id;
        this.category_id = category_id;
        this.hash = hash;
        this.link = link;
        this.title = title;
        this.description = description;
        this.message = message;
        this.image_url = image_url;
        this.video_url = video_url;
        this.author_name = author_name;
        this.author_image_url = author_image_url;
        this.author_profile_url = author_profile_url;
        this.published_date = published_date;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCategory_id() {
        return this.category_id;
    }

    public void setCategory_id(Long category_id) {
        this.category_id = category_id;
    }

    public String getHash() {
        return this.hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getImage_url() {
        return this.image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getVideo_url() {
        return this.video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getAuthor_name() {
        return this.author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_image_url() {
        return this.author_image_url;
    }

    public void setAuthor_image_url(String author_image_url) {
        this.author_image_url = author_image_url;
    }

    public String getAuthor_profile_url() {
        return this.author_profile_url;
    }

    public void setAuthor_profile_url(String author_profile_url) {
        this.author_profile_url = author_profile_url;
    }

    public long getPublished_date() {
        return this.published_date;
    }

    public void setPublished_date(long published_date) {
        this.published_date = published_date;
    }

    /**
     * The published date as the server writes it, used as the bound when asking for newer or
     * older posts.
     */
    public String getPublishedDateString() {
        // A new formatter on every call, because SimpleDateFormat holds mutable state and must not
        // be shared between threads. Locale.US keeps the digits and layout fixed whatever the
        // device language.
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        // Without UTC the device zone would shift the text; with it, 0 ms always formats as
        // 1970-01-01 00:00:00.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The pattern has no milliseconds, so they are cut off: 1500 ms gives 1970-01-01 00:00:01,
        // a bound up to 999 ms earlier than the stored value.
        return format.format(new Date(published_date));
    }
}

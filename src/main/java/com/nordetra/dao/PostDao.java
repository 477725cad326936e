/*
 * Persists Post objects in the POST table through greenDAO's AbstractDao. The overrides here bind
 * thirteen columns for writes, rebuild objects from cursor rows, and store the key after an
 * insert. Column order is shared by createTable, the Properties ordinals, the bind positions
 * (ordinal plus one) and the cursor offsets. PUBLISHED_DATE is the one column declared NOT NULL
 * and is handled without null checks. The DAO keeps no session and does not override attachEntity.
 */
package com.nordetra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nordetra.domain.Post;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import daos.DaoSession;

/**
 * Maps Post to the POST table, the cache of breaking news; _id is the server's post id and
 * PUBLISHED_DATE is in milliseconds.
 */
public class PostDao extends AbstractDao<Post, Long> {

    /**
     * Must equal the table name used in createTable.
     */
    public static final String TABLENAME = "POST";

    /**
     * Ordinals 0 to 12 match the column positions in createTable and the offsets in readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Category_id = new Property(1, Long.class, "category_id", false, "CATEGORY_ID");
        public final static Property Hash = new Property(2, String.class, "hash", false, "HASH");
        public final static Property Link = new Property(3, String.class, "link", false, "LINK");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Message = new Property(6, String.class, "message", false, "MESSAGE");
        public final static Property Image_url = new Property(7, String.class, "image_url", false, "IMAGE_URL");
        public final static Property Video_url = new Property(8, String.class, "video_url", false, "VIDEO_URL");
        public final static Property Author_name = new Property(9, String.class, "author_name", false, "AUTHOR_NAME");
        public final static Property Author_image_url = new Property(10, String.class, "author_image_url", false, "AUTHOR_IMAGE_URL");
        public final static Property Author_profile_url = new Property(11, String.class, "author_profile_url", false, "AUTHOR_PROFILE_URL");
        /**
         * Published_date uses primitive long, so it cannot be null, and its column is NOT NULL.
         */
        public final static Property Published_date = new Property(12, long.class, "published_date", false, "PUBLISHED_DATE");
    }


    /**
     * The session goes only to the base class and is not stored here.
     */
    public PostDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true adds IF NOT EXISTS so an existing POST table is kept; false makes SQLite raise an
        // error when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POST\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATEGORY_ID\" INTEGER," + // 1: category_id
                "\"HASH\" TEXT," + // 2: hash
                "\"LINK\" TEXT," + // 3: link
                "\"TITLE\" TEXT," + // 4: title
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"MESSAGE\" TEXT," + // 6: message
                "\"IMAGE_URL\" TEXT," + // 7: image_url
                "\"VIDEO_URL\" TEXT," + // 8: video_url
                "\"AUTHOR_NAME\" TEXT," + // 9: author_name
                "\"AUTHOR_IMAGE_URL\" TEXT," + // 10: author_image_url
                "\"AUTHOR_PROFILE_URL\" TEXT," + // 11: author_profile_url
                "\"PUBLISHED_DATE\" INTEGER NOT NULL );"); // 12: published_date
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Post entity) {
        // Old bindings are cleared because the statement is reused, so a null field below is
        // stored as NULL. When id is set, it is bound at position 1 and SQLite stores that value
        // as the key. A plain insert of an id that is already present fails on the primary key,
        // while greenDAO's insertOrReplace overwrites the row. entity must not be null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindLong(2, category_id);
        }
        String hash = entity.getHash();
        if (hash != null) {
            stmt.bindString(3, hash);
        }
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(7, message);
        }
        String image_url = entity.getImage_url();
        if (image_url != null) {
            stmt.bindString(8, image_url);
        }
        String video_url = entity.getVideo_url();
        if (video_url != null) {
            stmt.bindString(9, video_url);
        }
        String author_name = entity.getAuthor_name();
        if (author_name != null) {
            stmt.bindString(10, author_name);
        }
        String author_image_url = entity.getAuthor_image_url();
        if (author_image_url != null) {
            stmt.bindString(11, author_image_url);
        }
        String author_profile_url = entity.getAuthor_profile_url();
        if (author_profile_url != null) {
            stmt.bindString(12, author_profile_url);
        }
        // Bound unconditionally at position 13, the last column, since the primitive value has no
        // null case.
        stmt.bindLong(13, entity.getPublished_date());
    }

    /**
     * Returning true lets the base class write into Post objects, such as setting the key after an
     * insert.
     */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Post entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Post readEntity(Cursor cursor, int offset) {
        // The twelve nullable columns are checked with isNull first. The last column,
        // PUBLISHED_DATE at offset + 12, is read directly with getLong because it is NOT NULL.
        // With offset 0, the date comes from column 12.
        Post entity = new Post(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // category_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hash
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // link
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // message
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // image_url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // video_url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // author_name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // author_image_url
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // author_profile_url
            cursor.getLong(offset + 12) // published_date
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Post entity, int offset) {
        // Overwrites every field of an existing object from the row, setting a field to null
        // wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHash(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMessage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImage_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideo_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuthor_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAuthor_image_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAuthor_profile_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Read without an isNull check, matching the NOT NULL column and the primitive field.
        entity.setPublished_date(cursor.getLong(offset + 12));
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, giving null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(Post entity, long rowId) {
        // Stores the rowId returned by the insert. When the Post already carried an id, SQLite
        // used it as the row id, so the value stays the same; for example, id 1234 stays 1234.
        entity.setId(rowId);
        return rowId;
    }

}

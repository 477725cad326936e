/*
 * Stores and loads Favorite objects in the FAVORITE SQLite table through greenDAO's AbstractDao,
 * which calls the overrides below. bindValues fills insert and update statements, readEntity and
 * readKey turn cursor rows back into objects, and updateKeyAfterInsert writes the row id SQLite
 * assigned back into the object. The column order in createTable, the ordinals in Properties, the
 * bind positions and the cursor offsets all follow the same twelve-column order, so a new column
 * has to go in the same place in all four. Objects the base class attaches are handed this DAO's
 * session through attachEntity.
 */
package com.nordetra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nordetra.domain.Favorite;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import daos.DaoSession;

/**
 * Maps Favorite to FAVORITE; NEWSPAPER_ID holds the id of the Diario the favorite was saved from
 * and may be null.
 */
public class FavoriteDao extends AbstractDao<Favorite, Long> {

    /**
     * Must stay equal to the table name written in the CREATE TABLE statement in createTable.
     */
    public static final String TABLENAME = "FAVORITE";

    /**
     * Column descriptors for building queries. Each Property takes its ordinal, Java type, field
     * name, a flag for whether it is the primary key, and the column name. The ordinal equals the
     * column's position in createTable and its offset in readEntity.
     */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key, and it maps to _id, which matches the Long key
         * type of this DAO.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Newspaper_id = new Property(1, Long.class, "newspaper_id", false, "NEWSPAPER_ID");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Logo = new Property(4, String.class, "logo", false, "LOGO");
        public final static Property Publisher = new Property(5, String.class, "publisher", false, "PUBLISHER");
        public final static Property Brand = new Property(6, String.class, "brand", false, "BRAND");
        public final static Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
        public final static Property Url = new Property(8, String.class, "url", false, "URL");
        public final static Property Created = new Property(9, String.class, "created", false, "CREATED");
        public final static Property Keywords = new Property(10, String.class, "keywords", false, "KEYWORDS");
        /**
         * Marked is the only primitive property here, so it has no null state, and its column is
         * declared NOT NULL.
         */
        public final static Property Marked = new Property(11, boolean.class, "marked", false, "MARKED");
    }

    /**
     * Kept so that attachEntity can hand the same session to every Favorite it attaches.
     */
    public DaoSession daoSession;


    public FavoriteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table. With false, running it against an existing FAVORITE table makes
        // SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NEWSPAPER_ID\" INTEGER," + // 1: newspaper_id
                "\"IMAGE\" TEXT," + // 2: image
                "\"TITLE\" TEXT," + // 3: title
                "\"LOGO\" TEXT," + // 4: logo
                "\"PUBLISHER\" TEXT," + // 5: publisher
                "\"BRAND\" TEXT," + // 6: brand
                "\"DESCRIPTION\" TEXT," + // 7: description
                "\"URL\" TEXT," + // 8: url
                "\"CREATED\" TEXT," + // 9: created
                "\"KEYWORDS\" TEXT," + // 10: keywords
                "\"MARKED\" INTEGER NOT NULL );"); // 11: marked
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Favorite entity) {
        // The statement is reused between rows, so old bindings are cleared first, and any field
        // skipped below because it is null then goes in as SQL NULL. Positions are the Property
        // ordinal plus one, because SQLite binding starts at 1. For example, a Favorite with only
        // title "A" and marked true binds position 4 to "A" and position 12 to 1. The _id column
        // is then NULL, so SQLite picks the key on insert. entity must not be null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long newspaper_id = entity.getNewspaper_id();
        if (newspaper_id != null) {
            stmt.bindLong(2, newspaper_id);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(5, logo);
        }
        String publisher = entity.getPublisher();
        if (publisher != null) {
            stmt.bindString(6, publisher);
        }
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(7, brand);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
        String created = entity.getCreated();
        if (created != null) {
            stmt.bindString(10, created);
        }
        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(11, keywords);
        }
        // Written as 1 or 0 because SQLite has no boolean type.
        stmt.bindLong(12, entity.getMarked() ? 1L: 0L);
    }

    /**
     * Returning true tells the base class it may change Favorite objects, for example by setting
     * the key after an insert.
     */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Favorite entity) {
        // A null entity gives a null key instead of an exception, and a Favorite not yet inserted
        // also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Favorite readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the _id column, so rows from a query with other columns in
        // front can be read too; with offset 3, _id is read at column 3 and MARKED at column 14.
        // Each nullable column is checked with isNull first because getLong on a NULL cell yields
        // 0, not null.
        Favorite entity = new Favorite(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // newspaper_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // logo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // publisher
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // brand
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // description
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // created
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // keywords
            cursor.getShort(offset + 11) != 0 // marked
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Favorite entity, int offset) {
        // Uses the same mapping as the constructor path but writes into an existing object. Every
        // field is overwritten, and a NULL column sets its field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewspaper_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLogo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPublisher(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBrand(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreated(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setKeywords(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Any value other than 0 reads as true, which matches the 1 or 0 written in bindValues.
        entity.setMarked(cursor.getShort(offset + 11) != 0);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the same offset as readEntity, so the base class can get
        // the key without building the object.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(Favorite entity, long rowId) {
        // rowId is the value SQLite returned from the insert, and for an INTEGER PRIMARY KEY
        // column it equals _id. For example, a row stored as _id 42 leaves the object with id 42.
        entity.setId(rowId);
        return rowId;
    }

    /** Attaches the session so the entity can resolve its relations after it is loaded. */
    @Override
    public void attachEntity(Favorite entity) {
        // The base attach runs first, and then the entity receives the stored session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}

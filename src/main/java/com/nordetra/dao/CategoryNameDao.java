/*
 * Maps CategoryName entities to the CATEGORY_NAME table for greenDAO, with an _id key, a nullable
 * CATEGORY_ID and non-null LANG and NAME text. bindValues writes an entity into a statement, and
 * the readEntity methods rebuild it from a cursor. Both keep the two nullable id columns as null
 * rather than turning them into numbers. Unlike CategoryDao, it keeps the DaoSession and hands it
 * to each entity it attaches, so entities loaded through this DAO carry a session reference.
 */
package com.nordetra.dao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nordetra.domain.CategoryName;

import daos.DaoSession;

public class CategoryNameDao extends AbstractDao<CategoryName, Long> {

    public static final String TABLENAME = "CATEGORY_NAME";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Category_id = new Property(1, Long.class, "category_id", false, "CATEGORY_ID");
        public final static Property Lang = new Property(2, String.class, "lang", false, "LANG");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
    }

    /**
     * Kept here so every loaded entity can be handed the session in attachEntity().
     */
    public DaoSession daoSession;

    public CategoryNameDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CATEGORY_ID has no NOT NULL, so rows without a category id are allowed, while LANG and
        // NAME reject null.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_NAME\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATEGORY_ID\" INTEGER," + // 1: category_id
                "\"LANG\" TEXT NOT NULL ," + // 2: lang
                "\"NAME\" TEXT NOT NULL );"); // 3: name
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, CategoryName entity) {
        // Clearing makes any skipped parameter, id or category_id, bind as NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindLong(2, category_id);
        }
        // lang and name are bound unconditionally and must be non-null, matching their NOT NULL
        // columns.
        stmt.bindString(3, entity.getLang());
        stmt.bindString(4, entity.getName());
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CategoryName entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public CategoryName readEntity(Cursor cursor, int offset) {
        CategoryName entity = new CategoryName(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // category_id
            cursor.getString(offset + 2), // lang
            cursor.getString(offset + 3) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CategoryName entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLang(cursor.getString(offset + 2));
        entity.setName(cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(CategoryName entity, long rowId) {
        // Copies the generated row id into the entity, so an insert that gets row 7 leaves getId()
        // returning 7.
        entity.setId(rowId);
        return rowId;
    }
 

    @Override
    public void attachEntity(CategoryName entity) {
        // The base attachment runs first, and then the entity receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }
    
}

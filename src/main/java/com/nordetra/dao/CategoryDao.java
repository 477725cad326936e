/*
 * Maps Category entities to the CATEGORY table for greenDAO. createTable defines the _id key plus
 * the non-null NAME and PRIORITY columns, and bindValues writes an entity into an insert or update
 * statement. The readEntity and readKey methods rebuild entities and keys from cursor rows.
 * Property ordinals, column order and cursor offsets all follow the same id, name, priority
 * sequence, so adding a column means changing all of them together.
 */
package com.nordetra.dao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nordetra.domain.Category;

import daos.DaoSession;

public class CategoryDao extends AbstractDao<Category, Long> {

    public static final String TABLENAME = "CATEGORY";

    public static class Properties {
        /**
         * Ordinals 0 to 2 match the column order in createTable and the cursor offsets in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Priority = new Property(2, int.class, "priority", false, "PRIORITY");
    }


    public CategoryDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true makes a repeated creation on an existing database harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT NOT NULL ," + // 1: name
                "\"PRIORITY\" INTEGER NOT NULL );"); // 2: priority
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Category entity) {
        // Clearing first leaves parameter 1 NULL when id is null, so SQLite assigns a new row id
        // instead of reusing a value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Statement parameters are 1-based, one above the property ordinal; name must be non-null,
        // matching the NOT NULL column.
        stmt.bindString(2, entity.getName());
        stmt.bindLong(3, entity.getPriority());
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Category entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, for example 0 for a plain query,
        // so name is read at offset + 1 and priority at offset + 2.
        Category entity = new Category(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2) // priority
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setPriority(cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(Category entity, long rowId) {
        // Writes the generated row id back so later updates and deletes of this entity find its
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
}

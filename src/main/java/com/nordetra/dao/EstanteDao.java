/*
 * greenDAO mapping between Estante and its table. The four Properties ordinals fix the shared
 * order of columns in createTable, of parameters in bindValues (ordinal + 1) and of cursor columns
 * in both readEntity methods (offset + ordinal). Every field but the key is primitive and stored
 * NOT NULL, the active flag as 1 or 0.
 */
package com.nordetra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nordetra.domain.Estante;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import daos.DaoSession;

/**
 * Maps Estante to the ESTANTE table; seccion, orden and active are NOT NULL.
 */
public class EstanteDao extends AbstractDao<Estante, Long> {

    public static final String TABLENAME = "ESTANTE";

    /**
     * Example: Active, ordinal 3, is bound as parameter 4 and read from offset + 3; Id is the only
     * primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Seccion = new Property(1, long.class, "seccion", false, "SECCION");
        public final static Property Orden = new Property(2, long.class, "orden", false, "ORDEN");
        public final static Property Active = new Property(3, boolean.class, "active", false, "ACTIVE");
    }


    public EstanteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert with a null id gets the
        // next one; with ifNotExists true the statement is skipped when ESTANTE exists.
        db.execSQL("CREATE TABLE " + constraint + "\"ESTANTE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SECCION\" INTEGER NOT NULL ," + // 1: seccion
                "\"ORDEN\" INTEGER NOT NULL ," + // 2: orden
                "\"ACTIVE\" INTEGER NOT NULL );"); // 3: active
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Estante entity) {
        // Cleared because the statement may be reused, so a null id is written as NULL instead of
        // the previous entity's id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSeccion());
        stmt.bindLong(3, entity.getOrden());
        stmt.bindLong(4, entity.getActive() ? 1L: 0L);
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Estante entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Estante readEntity(Cursor cursor, int offset) {
        // With offset 2, for example, seccion comes from column 3 and active from column 5, which
        // reads true for any nonzero value.
        Estante entity = new Estante(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // seccion
            cursor.getLong(offset + 2), // orden
            cursor.getShort(offset + 3) != 0 // active
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Estante entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeccion(cursor.getLong(offset + 1));
        entity.setOrden(cursor.getLong(offset + 2));
        entity.setActive(cursor.getShort(offset + 3) != 0);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(Estante entity, long rowId) {
        // Copies the assigned rowid into the entity so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

}

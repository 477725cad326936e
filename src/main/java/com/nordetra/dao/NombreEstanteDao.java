/*
 * Persists NombreEstante rows in a four-column table through greenDAO's AbstractDao callbacks. The
 * callbacks bind values for writes, rebuild objects from cursor rows and store the key after
 * insert. The same column order runs through createTable, Properties, the bind positions and the
 * cursor offsets, and each attached entity is handed the session.
 */
package com.nordetra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nordetra.domain.NombreEstante;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import daos.DaoSession;

/**
 * Maps NombreEstante to NOMBRE_ESTANTE; SECCION holds the id of the Estante the name belongs to.
 */
public class NombreEstanteDao extends AbstractDao<NombreEstante, Long> {

    public static final String TABLENAME = "NOMBRE_ESTANTE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Seccion is a plain nullable INTEGER column; the table declares no foreign key constraint
         * on it.
         */
        public final static Property Seccion = new Property(1, Long.class, "seccion", false, "SECCION");
        public final static Property Idioma = new Property(2, String.class, "idioma", false, "IDIOMA");
        public final static Property Nombre = new Property(3, String.class, "nombre", false, "NOMBRE");
    }

    /**
     * Held for attachEntity, which gives it to each NombreEstante it attaches.
     */
    public DaoSession daoSession;


    public NombreEstanteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true, an existing NOMBRE_ESTANTE table is left as it is; with false, SQLite raises
        // an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOMBRE_ESTANTE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SECCION\" INTEGER," + // 1: seccion
                "\"IDIOMA\" TEXT," + // 2: idioma
                "\"NOMBRE\" TEXT );"); // 3: nombre
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, NombreEstante entity) {
        // Binds positions 1 to 4 in column order. After clearBindings, a field left null is not
        // bound and so is stored as NULL. For example, seccion 3, idioma null and nombre "X" bind
        // only positions 2 and 4, plus 1 if id is set.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long seccion = entity.getSeccion();
        if (seccion != null) {
            stmt.bindLong(2, seccion);
        }
        String idioma = entity.getIdioma();
        if (idioma != null) {
            stmt.bindString(3, idioma);
        }
        String nombre = entity.getNombre();
        if (nombre != null) {
            stmt.bindString(4, nombre);
        }
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(NombreEstante entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public NombreEstante readEntity(Cursor cursor, int offset) {
        // offset points at _id, and the next three cursor columns are read in table order, so with
        // offset 2, NOMBRE comes from column 5.
        NombreEstante entity = new NombreEstante(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // seccion
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // idioma
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // nombre
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NombreEstante entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeccion(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIdioma(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNombre(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(NombreEstante entity, long rowId) {
        // Sets the key to the row id from the insert; as an INTEGER PRIMARY KEY, _id is that row
        // id.
        entity.setId(rowId);
        return rowId;
    }

    /** Attaches the session so the entity can resolve its relations after it is loaded. */
    @Override
    public void attachEntity(NombreEstante entity) {
        // The base attach runs first, and then the entity gets the session kept in the
        // constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}

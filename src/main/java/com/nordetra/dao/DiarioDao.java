/*
 * greenDAO mapping between Diario and its table, built like the configuration DAO: the fourteen
 * Properties ordinals set the column order shared by createTable, bindValues (parameter ordinal +
 * 1) and both readEntity methods (column offset + ordinal). Besides the key, diarioId is a second
 * nullable Long. nombre, url, adsWords, keywords and imagenUrl are nullable TEXT, left unbound
 * when null. seccion, columna, the two font values and the three booleans are NOT NULL.
 */
package com.nordetra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nordetra.domain.Diario;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import daos.DaoSession;

/**
 * Maps Diario to the DIARIO table; _id is the server's newspaper id for synced papers, and booleans are
 * stored as 0 or 1.
 */
public class DiarioDao extends AbstractDao<Diario, Long> {

    public static final String TABLENAME = "DIARIO";

    /**
     * Example: AddedManually, ordinal 13, is bound as parameter 14 and read from offset + 13; Id,
     * ordinal 0, is the only primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Boxed, so a row can have DIARIO_ID NULL while _id is set; it is bound and read with the
         * same null checks as the key.
         */
        public final static Property DiarioId = new Property(1, Long.class, "diarioId", false, "DIARIO_ID");
        public final static Property Nombre = new Property(2, String.class, "nombre", false, "NOMBRE");
        /**
         * Seccion is a primitive long, unlike the int columns around it, so it is bound and read
         * as a full long.
         */
        public final static Property Seccion = new Property(3, long.class, "seccion", false, "SECCION");
        public final static Property Columna = new Property(4, int.class, "columna", false, "COLUMNA");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property CustomJs = new Property(6, boolean.class, "customJs", false, "CUSTOM_JS");
        public final static Property AdsWords = new Property(7, String.class, "adsWords", false, "ADS_WORDS");
        public final static Property Keywords = new Property(8, String.class, "keywords", false, "KEYWORDS");
        public final static Property ImagenUrl = new Property(9, String.class, "imagenUrl", false, "IMAGEN_URL");
        public final static Property Activo = new Property(10, boolean.class, "activo", false, "ACTIVO");
        public final static Property ProporcionFuente = new Property(11, int.class, "proporcionFuente", false, "PROPORCION_FUENTE");
        public final static Property TamanioFuente = new Property(12, int.class, "tamanioFuente", false, "TAMANIO_FUENTE");
        public final static Property AddedManually = new Property(13, boolean.class, "addedManually", false, "ADDED_MANUALLY");
    }


    public DiarioDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true makes the CREATE a no-op when DIARIO already exists; false lets SQLite fail in that
        // case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting with a null id gets the
        // next rowid; the NOT NULL columns are exactly those backed by primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"DIARIO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"DIARIO_ID\" INTEGER," + // 1: diarioId
                "\"NOMBRE\" TEXT," + // 2: nombre
                "\"SECCION\" INTEGER NOT NULL ," + // 3: seccion
                "\"COLUMNA\" INTEGER NOT NULL ," + // 4: columna
                "\"URL\" TEXT," + // 5: url
                "\"CUSTOM_JS\" INTEGER NOT NULL ," + // 6: customJs
                "\"ADS_WORDS\" TEXT," + // 7: adsWords
                "\"KEYWORDS\" TEXT," + // 8: keywords
                "\"IMAGEN_URL\" TEXT," + // 9: imagenUrl
                "\"ACTIVO\" INTEGER NOT NULL ," + // 10: activo
                "\"PROPORCION_FUENTE\" INTEGER NOT NULL ," + // 11: proporcionFuente
                "\"TAMANIO_FUENTE\" INTEGER NOT NULL ," + // 12: tamanioFuente
                "\"ADDED_MANUALLY\" INTEGER NOT NULL );"); // 13: addedManually
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Diario entity) {
        // Cleared first because the statement may be reused; a skipped null field then becomes
        // NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long diarioId = entity.getDiarioId();
        // A null diarioId stays unbound and is stored as NULL.
        if (diarioId != null) {
            stmt.bindLong(2, diarioId);
        }
        String nombre = entity.getNombre();
        if (nombre != null) {
            stmt.bindString(3, nombre);
        }
        stmt.bindLong(4, entity.getSeccion());
        stmt.bindLong(5, entity.getColumna());
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }
        // Booleans are bound as 1L or 0L and read back as true for any nonzero value.
        stmt.bindLong(7, entity.getCustomJs() ? 1L: 0L);
        String adsWords = entity.getAdsWords();
        if (adsWords != null) {
            stmt.bindString(8, adsWords);
        }
        String keywords = entity.getKeywords();
        if (keywords != null) {
            stmt.bindString(9, keywords);
        }
        String imagenUrl = entity.getImagenUrl();
        if (imagenUrl != null) {
            stmt.bindString(10, imagenUrl);
        }
        stmt.bindLong(11, entity.getActivo() ? 1L: 0L);
        stmt.bindLong(12, entity.getFactorEscalaFuente());
        stmt.bindLong(13, entity.getTamanioFuente());
        // Parameter 14 is the last, one past ADDED_MANUALLY's ordinal 13, matching the fourteen
        // created columns.
        stmt.bindLong(14, entity.getAddedManually() ? 1L: 0L);
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Diario entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Diario readEntity(Cursor cursor, int offset) {
        // Reads the row starting at column offset, each field at offset plus its ordinal. Example:
        // with offset 3, url comes from column 8 and addedManually from column 16. Nullable
        // columns are checked with isNull first.
        Diario entity = new Diario(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // diarioId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nombre
            cursor.getLong(offset + 3), // seccion
            cursor.getInt(offset + 4), // columna
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.getShort(offset + 6) != 0, // customJs
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // adsWords
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // keywords
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imagenUrl
            cursor.getShort(offset + 10) != 0, // activo
            cursor.getInt(offset + 11), // proporcionFuente
            cursor.getInt(offset + 12), // tamanioFuente
            cursor.getShort(offset + 13) != 0 // addedManually
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Diario entity, int offset) {
        // Fills an existing entity from the same columns as the constructor path; both must change
        // together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDiarioId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNombre(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeccion(cursor.getLong(offset + 3));
        entity.setColumna(cursor.getInt(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCustomJs(cursor.getShort(offset + 6) != 0);
        entity.setAdsWords(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setKeywords(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImagenUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setActivo(cursor.getShort(offset + 10) != 0);
        entity.setProporcionFuente(cursor.getInt(offset + 11));
        entity.setTamanioFuente(cursor.getInt(offset + 12));
        entity.setAddedManually(cursor.getShort(offset + 13) != 0);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the _id column is read, so the key is available without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(Diario entity, long rowId) {
        // Stores the rowid SQLite assigned, which equals the id given when one was already set.
        entity.setId(rowId);
        return rowId;
    }

}

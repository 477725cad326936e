/*
 * Persists Idioma objects in the IDIOMA table through greenDAO's AbstractDao. bindValues fills
 * statements for insert and update, the two readEntity methods and readKey map cursor rows back,
 * and updateKeyAfterInsert stores the new row id in the object. Ten columns keep one order across
 * createTable, the Properties ordinals, the bind positions (ordinal plus one) and the cursor
 * offsets. The DAO keeps no session and does not override attachEntity, so Idioma objects are not
 * given one here.
 */
package com.nordetra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nordetra.domain.Idioma;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import daos.DaoSession;

/**
 * Maps Idioma to the IDIOMA table; every column but _id is nullable text.
 */
public class IdiomaDao extends AbstractDao<Idioma, Long> {

    /**
     * Has to match the table name in the CREATE TABLE statement below.
     */
    public static final String TABLENAME = "IDIOMA";

    /**
     * Ordinals 0 to 9 give the column order. Only Id is a key, and every other property is a
     * nullable String.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Idioma = new Property(1, String.class, "idioma", false, "IDIOMA");
        public final static Property VistaSitioCompartirGenerico = new Property(2, String.class, "vistaSitioCompartirGenerico", false, "VISTA_SITIO_COMPARTIR_GENERICO");
        public final static Property DeepLink = new Property(3, String.class, "deepLink", false, "DEEP_LINK");
        public final static Property IconoCompartirCuerpo = new Property(4, String.class, "iconoCompartirCuerpo", false, "ICONO_COMPARTIR_CUERPO");
        public final static Property AcercaDeEmailCuenta = new Property(5, String.class, "acercaDeEmailCuenta", false, "ACERCA_DE_EMAIL_CUENTA");
        public final static Property AcercaDeEmailAsunto = new Property(6, String.class, "acercaDeEmailAsunto", false, "ACERCA_DE_EMAIL_ASUNTO");
        public final static Property AcercaDeTwitterLink = new Property(7, String.class, "acercaDeTwitterLink", false, "ACERCA_DE_TWITTER_LINK");
        public final static Property AcercaDeCalificarLink = new Property(8, String.class, "acercaDeCalificarLink", false, "ACERCA_DE_CALIFICAR_LINK");
        public final static Property AcercaDeFacebookLink = new Property(9, String.class, "acercaDeFacebookLink", false, "ACERCA_DE_FACEBOOK_LINK");
    }


    /**
     * The session is passed only to the base class; this class does not keep it.
     */
    public IdiomaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked. Calling with true on a database that already has
        // IDIOMA does nothing, while false makes SQLite report that the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IDIOMA\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IDIOMA\" TEXT," + // 1: idioma
                "\"VISTA_SITIO_COMPARTIR_GENERICO\" TEXT," + // 2: vistaSitioCompartirGenerico
                "\"DEEP_LINK\" TEXT," + // 3: deepLink
                "\"ICONO_COMPARTIR_CUERPO\" TEXT," + // 4: iconoCompartirCuerpo
                "\"ACERCA_DE_EMAIL_CUENTA\" TEXT," + // 5: acercaDeEmailCuenta
                "\"ACERCA_DE_EMAIL_ASUNTO\" TEXT," + // 6: acercaDeEmailAsunto
                "\"ACERCA_DE_TWITTER_LINK\" TEXT," + // 7: acercaDeTwitterLink
                "\"ACERCA_DE_CALIFICAR_LINK\" TEXT," + // 8: acercaDeCalificarLink
                "\"ACERCA_DE_FACEBOOK_LINK\" TEXT );"); // 9: acercaDeFacebookLink
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Idioma entity) {
        // Clearing first matters because the prepared statement is reused: without it, a null
        // field would keep the previous row's value. For example, an Idioma with id null and
        // idioma "es" binds only position 2, so _id is NULL and SQLite picks the key on insert.
        // entity must not be null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String idioma = entity.getIdioma();
        if (idioma != null) {
            stmt.bindString(2, idioma);
        }
        // Each text column is bound at its ordinal plus one, so VISTA_SITIO_COMPARTIR_GENERICO at
        // ordinal 2 goes to position 3, and so on up to position 10.
        String vistaSitioCompartirGenerico = entity.getVistaSitioCompartirGenerico();
        if (vistaSitioCompartirGenerico != null) {
            stmt.bindString(3, vistaSitioCompartirGenerico);
        }
        String deepLink = entity.getDeepLink();
        if (deepLink != null) {
            stmt.bindString(4, deepLink);
        }
        String iconoCompartirCuerpo = entity.getIconoCompartirCuerpo();
        if (iconoCompartirCuerpo != null) {
            stmt.bindString(5, iconoCompartirCuerpo);
        }
        String acercaDeEmailCuenta = entity.getAcercaDeEmailCuenta();
        if (acercaDeEmailCuenta != null) {
            stmt.bindString(6, acercaDeEmailCuenta);
        }
        String acercaDeEmailAsunto = entity.getAcercaDeEmailAsunto();
        if (acercaDeEmailAsunto != null) {
            stmt.bindString(7, acercaDeEmailAsunto);
        }
        String acercaDeTwitterLink = entity.getAcercaDeTwitterLink();
        if (acercaDeTwitterLink != null) {
            stmt.bindString(8, acercaDeTwitterLink);
        }
        String acercaDeCalificarLink = entity.getAcercaDeCalificarLink();
        if (acercaDeCalificarLink != null) {
            stmt.bindString(9, acercaDeCalificarLink);
        }
        String acercaDeFacebookLink = entity.getAcercaDeFacebookLink();
        if (acercaDeFacebookLink != null) {
            stmt.bindString(10, acercaDeFacebookLink);
        }
    }

    /**
     * Returning true lets the base class set fields on Idioma objects, as updateKeyAfterInsert
     * does.
     */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Idioma entity) {
        // A null entity and an unsaved one whose id is still null both yield a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Idioma readEntity(Cursor cursor, int offset) {
        // Reads ten columns starting at offset, and each is checked for NULL first, so a NULL cell
        // gives null. With offset 0, _id is column 0 and ACERCA_DE_FACEBOOK_LINK is column 9.
        Idioma entity = new Idioma(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // idioma
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // vistaSitioCompartirGenerico
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deepLink
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // iconoCompartirCuerpo
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // acercaDeEmailCuenta
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // acercaDeEmailAsunto
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // acercaDeTwitterLink
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // acercaDeCalificarLink
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // acercaDeFacebookLink
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Idioma entity, int offset) {
        // Refreshes an existing object in place. Columns that are NULL set their field to null
        // rather than leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdioma(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVistaSitioCompartirGenerico(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeepLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIconoCompartirCuerpo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAcercaDeEmailCuenta(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAcercaDeEmailAsunto(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAcercaDeTwitterLink(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAcercaDeCalificarLink(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAcercaDeFacebookLink(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset + 0; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(Idioma entity, long rowId) {
        // Copies the row id SQLite assigned into the object, which is the key because _id is an
        // INTEGER PRIMARY KEY. For example, an insert that returns 7 sets id 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }

}

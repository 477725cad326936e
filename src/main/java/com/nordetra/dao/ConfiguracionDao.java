/*
 * greenDAO mapping between Configuracion and its table. The Properties ordinals fix one column
 * order that four places share: createTable declares the columns, bindValues binds each field at
 * parameter ordinal + 1, and both readEntity methods read it at cursor column offset + ordinal. A
 * new setting must therefore take the same index in all four. Booleans go in as 1 or 0 and read
 * back as true for any nonzero value. Ints and booleans are NOT NULL, while strings are nullable
 * and left unbound when null. After an insert, updateKeyAfterInsert copies the SQLite rowid into
 * the entity.
 */
package com.nordetra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nordetra.domain.Configuracion;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import daos.DaoSession;

/**
 * Maps Configuracion to CONFIGURACION, one column per server setting; booleans are stored as 0 or 1.
 */
public class ConfiguracionDao extends AbstractDao<Configuracion, Long> {

    /**
     * Must stay equal to the quoted table name in createTable.
     */
    public static final String TABLENAME = "CONFIGURACION";

    /**
     * Each Property is (ordinal, Java type, field name, primary key, column name). Example:
     * TermsVersion has ordinal 23, so bindValues binds it as parameter 24 and readEntity reads it
     * from column offset + 23. Id, ordinal 0, is the only primary key and lives in _id.
     */
    public static class Properties {
        /**
         * Boxed Long, so a new entity can carry null until the insert assigns a rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CaretaEnabled = new Property(1, boolean.class, "caretaEnabled", false, "CARETA_ENABLED");
        public final static Property DlEnabled = new Property(2, boolean.class, "dlEnabled", false, "DL_ENABLED");
        public final static Property AdsEnabled = new Property(3, boolean.class, "adsEnabled", false, "ADS_ENABLED");
        public final static Property PortadasEnabled = new Property(4, boolean.class, "portadasEnabled", false, "PORTADAS_ENABLED");
        public final static Property BreakingnewsEnabled = new Property(5, boolean.class, "breakingnewsEnabled", false, "BREAKINGNEWS_ENABLED");
        public final static Property AdsWords = new Property(6, String.class, "adsWords", false, "ADS_WORDS");
        public final static Property InterAdTabs = new Property(7, String.class, "interAdTabs", false, "INTER_AD_TABS");
        public final static Property InterAdTabsEnabled = new Property(8, boolean.class, "interAdTabsEnabled", false, "INTER_AD_TABS_ENABLED");
        public final static Property InterAdDetailIn = new Property(9, String.class, "interAdDetailIn", false, "INTER_AD_DETAIL_IN");
        public final static Property InterAdDetailInEnabled = new Property(10, boolean.class, "interAdDetailInEnabled", false, "INTER_AD_DETAIL_IN_ENABLED");
        public final static Property InterAdDetailBack = new Property(11, String.class, "interAdDetailBack", false, "INTER_AD_DETAIL_BACK");
        public final static Property InterAdDetailBackEnabled = new Property(12, boolean.class, "interAdDetailBackEnabled", false, "INTER_AD_DETAIL_BACK_ENABLED");
        public final static Property InterAdDetailButton = new Property(13, String.class, "interAdDetailButton", false, "INTER_AD_DETAIL_BUTTON");
        public final static Property InterAdDetailButtonEnabled = new Property(14, boolean.class, "interAdDetailButtonEnabled", false, "INTER_AD_DETAIL_BUTTON_ENABLED");
        /**
         * InterAdGap, BreakingnewsNativeAdsGap and TermsVersion are primitive ints, stored in NOT
         * NULL columns and read with getInt.
         */
        public final static Property InterAdGap = new Property(15, int.class, "interAdGap", false, "INTER_AD_GAP");
        public final static Property AdDetailHome = new Property(16, String.class, "adDetailHome", false, "AD_DETAIL_HOME");
        public final static Property AdDetailHomeEnabled = new Property(17, boolean.class, "adDetailHomeEnabled", false, "AD_DETAIL_HOME_ENABLED");
        public final static Property AdDetail = new Property(18, String.class, "adDetail", false, "AD_DETAIL");
        public final static Property AdDetailEnabled = new Property(19, boolean.class, "adDetailEnabled", false, "AD_DETAIL_ENABLED");
        public final static Property BreakingnewsNativeAdsEnabled = new Property(20, boolean.class, "breakingnewsNativeAdsEnabled", false, "BREAKINGNEWS_NATIVE_ADS_ENABLED");
        public final static Property BreakingnewsNativeAds = new Property(21, String.class, "breakingnewsNativeAds", false, "BREAKINGNEWS_NATIVE_ADS");
        public final static Property BreakingnewsNativeAdsGap = new Property(22, int.class, "breakingnewsNativeAdsGap", false, "BREAKINGNEWS_NATIVE_ADS_GAP");
        public final static Property TermsVersion = new Property(23, int.class, "termsVersion", false, "TERMS_VERSION");
    }


    /**
     * Column metadata comes from the config; the session is passed to AbstractDao unchanged.
     */
    public ConfiguracionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op on a database that already has the table;
        // with false, SQLite fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Types follow the Java fields: booleans and ints become INTEGER NOT NULL, strings become
        // nullable TEXT, and _id is INTEGER PRIMARY KEY, which aliases SQLite's rowid so an insert
        // without an id gets the next one.
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIGURACION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CARETA_ENABLED\" INTEGER NOT NULL ," + // 1: caretaEnabled
                "\"DL_ENABLED\" INTEGER NOT NULL ," + // 2: dlEnabled
                "\"ADS_ENABLED\" INTEGER NOT NULL ," + // 3: adsEnabled
                "\"PORTADAS_ENABLED\" INTEGER NOT NULL ," + // 4: portadasEnabled
                "\"BREAKINGNEWS_ENABLED\" INTEGER NOT NULL ," + // 5: breakingnewsEnabled
                "\"ADS_WORDS\" TEXT," + // 6: adsWords
                "\"INTER_AD_TABS\" TEXT," + // 7: interAdTabs
                "\"INTER_AD_TABS_ENABLED\" INTEGER NOT NULL ," + // 8: interAdTabsEnabled
                "\"INTER_AD_DETAIL_IN\" TEXT," + // 9: interAdDetailIn
                "\"INTER_AD_DETAIL_IN_ENABLED\" INTEGER NOT NULL ," + // 10: interAdDetailInEnabled
                "\"INTER_AD_DETAIL_BACK\" TEXT," + // 11: interAdDetailBack
                "\"INTER_AD_DETAIL_BACK_ENABLED\" INTEGER NOT NULL ," + // 12: interAdDetailBackEnabled
                "\"INTER_AD_DETAIL_BUTTON\" TEXT," + // 13: interAdDetailButton
                "\"INTER_AD_DETAIL_BUTTON_ENABLED\" INTEGER NOT NULL ," + // 14: interAdDetailButtonEnabled
                "\"INTER_AD_GAP\" INTEGER NOT NULL ," + // 15: interAdGap
                "\"AD_DETAIL_HOME\" TEXT," + // 16: adDetailHome
                "\"AD_DETAIL_HOME_ENABLED\" INTEGER NOT NULL ," + // 17: adDetailHomeEnabled
                "\"AD_DETAIL\" TEXT," + // 18: adDetail
                "\"AD_DETAIL_ENABLED\" INTEGER NOT NULL ," + // 19: adDetailEnabled
                "\"BREAKINGNEWS_NATIVE_ADS_ENABLED\" INTEGER NOT NULL ," + // 20: breakingnewsNativeAdsEnabled
                "\"BREAKINGNEWS_NATIVE_ADS\" TEXT," + // 21: breakingnewsNativeAds
                "\"BREAKINGNEWS_NATIVE_ADS_GAP\" INTEGER NOT NULL ," + // 22: breakingnewsNativeAdsGap
                "\"TERMS_VERSION\" INTEGER NOT NULL );"); // 23: termsVersion
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Configuracion entity) {
        // The statement may be reused for many entities, so bindings from the previous one are
        // cleared first; without this, a null field would keep the last entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so the insert writes NULL into _id and SQLite assigns the
            // rowid.
            stmt.bindLong(1, id);
        }
        // Each boolean becomes 1L or 0L; the readers treat any nonzero short as true.
        stmt.bindLong(2, entity.getCaretaEnabled() ? 1L: 0L);
        stmt.bindLong(3, entity.getDlEnabled() ? 1L: 0L);
        stmt.bindLong(4, entity.getAdsEnabled() ? 1L: 0L);
        stmt.bindLong(5, entity.getPortadasEnabled() ? 1L: 0L);
        stmt.bindLong(6, entity.getBreakingnewsEnabled() ? 1L: 0L);
        String adsWords = entity.getAdsWords();
        // A null string is skipped rather than bound, which leaves SQL NULL in the nullable TEXT
        // column.
        if (adsWords != null) {
            stmt.bindString(7, adsWords);
        }
        String interAdTabs = entity.getInterAdTabs();
        if (interAdTabs != null) {
            stmt.bindString(8, interAdTabs);
        }
        stmt.bindLong(9, entity.getInterAdTabsEnabled() ? 1L: 0L);
        String interAdDetailIn = entity.getInterAdDetailIn();
        if (interAdDetailIn != null) {
            stmt.bindString(10, interAdDetailIn);
        }
        stmt.bindLong(11, entity.getInterAdDetailInEnabled() ? 1L: 0L);
        String interAdDetailBack = entity.getInterAdDetailBack();
        if (interAdDetailBack != null) {
            stmt.bindString(12, interAdDetailBack);
        }
        stmt.bindLong(13, entity.getInterAdDetailBackEnabled() ? 1L: 0L);
        String interAdDetailButton = entity.getInterAdDetailButton();
        if (interAdDetailButton != null) {
            stmt.bindString(14, interAdDetailButton);
        }
        stmt.bindLong(15, entity.getInterAdDetailButtonEnabled() ? 1L: 0L);
        // The int widens to long; being primitive, it is always bound, so the NOT NULL column
        // always gets a value.
        stmt.bindLong(16, entity.getInterAdGap());
        String adDetailHome = entity.getAdDetailHome();
        if (adDetailHome != null) {
            stmt.bindString(17, adDetailHome);
        }
        stmt.bindLong(18, entity.getAdDetailHomeEnabled() ? 1L: 0L);
        String adDetail = entity.getAdDetail();
        if (adDetail != null) {
            stmt.bindString(19, adDetail);
        }
        stmt.bindLong(20, entity.getAdDetailEnabled() ? 1L: 0L);
        stmt.bindLong(21, entity.getBreakingnewsNativeAdsEnabled() ? 1L: 0L);
        String breakingnewsNativeAds = entity.getBreakingnewsNativeAds();
        if (breakingnewsNativeAds != null) {
            stmt.bindString(22, breakingnewsNativeAds);
        }
        stmt.bindLong(23, entity.getBreakingnewsNativeAdsGap());
        // Parameter 24 is the last, matching the 24 columns created, and every bound index is one
        // more than its Properties ordinal.
        stmt.bindLong(24, entity.getTermsVersion());
    }

    @Override
    public boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write back into the entity, such as the new key through
        // updateKeyAfterInsert.
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Configuracion entity) {
        // A null entity yields a null key instead of an exception, and so does an entity whose id
        // has not been set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public Configuracion readEntity(Cursor cursor, int offset) {
        // offset is the cursor column holding this entity's first column, 0 for a plain query on
        // this table; every field is read at offset plus its ordinal, in constructor order.
        // Example: with offset 5, adsWords is read from column 11 and termsVersion from column 28.
        // The id and the nullable TEXT columns are checked with isNull first; NOT NULL columns are
        // read directly.
        Configuracion entity = new Configuracion(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // caretaEnabled
            cursor.getShort(offset + 2) != 0, // dlEnabled
            cursor.getShort(offset + 3) != 0, // adsEnabled
            cursor.getShort(offset + 4) != 0, // portadasEnabled
            cursor.getShort(offset + 5) != 0, // breakingnewsEnabled
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // adsWords
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // interAdTabs
            cursor.getShort(offset + 8) != 0, // interAdTabsEnabled
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // interAdDetailIn
            cursor.getShort(offset + 10) != 0, // interAdDetailInEnabled
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // interAdDetailBack
            cursor.getShort(offset + 12) != 0, // interAdDetailBackEnabled
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // interAdDetailButton
            cursor.getShort(offset + 14) != 0, // interAdDetailButtonEnabled
            cursor.getInt(offset + 15), // interAdGap
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // adDetailHome
            cursor.getShort(offset + 17) != 0, // adDetailHomeEnabled
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // adDetail
            cursor.getShort(offset + 19) != 0, // adDetailEnabled
            cursor.getShort(offset + 20) != 0, // breakingnewsNativeAdsEnabled
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // breakingnewsNativeAds
            cursor.getInt(offset + 22), // breakingnewsNativeAdsGap
            cursor.getInt(offset + 23) // termsVersion
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Configuracion entity, int offset) {
        // Same columns and offsets as the constructor path, but written into an existing entity
        // through its setters; the two readers must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // getShort != 0 turns the stored 1 or 0 back into a boolean; the NOT NULL column needs no
        // isNull check.
        entity.setCaretaEnabled(cursor.getShort(offset + 1) != 0);
        entity.setDlEnabled(cursor.getShort(offset + 2) != 0);
        entity.setAdsEnabled(cursor.getShort(offset + 3) != 0);
        entity.setPortadasEnabled(cursor.getShort(offset + 4) != 0);
        entity.setBreakingnewsEnabled(cursor.getShort(offset + 5) != 0);
        // isNull comes first so that a NULL column gives a null field.
        entity.setAdsWords(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInterAdTabs(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setInterAdTabsEnabled(cursor.getShort(offset + 8) != 0);
        entity.setInterAdDetailIn(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setInterAdDetailInEnabled(cursor.getShort(offset + 10) != 0);
        entity.setInterAdDetailBack(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setInterAdDetailBackEnabled(cursor.getShort(offset + 12) != 0);
        entity.setInterAdDetailButton(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setInterAdDetailButtonEnabled(cursor.getShort(offset + 14) != 0);
        entity.setInterAdGap(cursor.getInt(offset + 15));
        entity.setAdDetailHome(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAdDetailHomeEnabled(cursor.getShort(offset + 17) != 0);
        entity.setAdDetail(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAdDetailEnabled(cursor.getShort(offset + 19) != 0);
        entity.setBreakingnewsNativeAdsEnabled(cursor.getShort(offset + 20) != 0);
        entity.setBreakingnewsNativeAds(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setBreakingnewsNativeAdsGap(cursor.getInt(offset + 22));
        entity.setTermsVersion(cursor.getInt(offset + 23));
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id at offset, so a key can be had without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(Configuracion entity, long rowId) {
        // Stores the rowid SQLite assigned, so a later update or delete finds the row. If the
        // entity already had an id, SQLite used it as the rowid and the same value comes back.
        entity.setId(rowId);
        return rowId;
    }

}

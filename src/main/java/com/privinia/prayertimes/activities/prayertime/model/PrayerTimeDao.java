/*
 * Maps PrayerTime objects to the PRAYER_TIME table for greenDAO. It creates and drops the table,
 * binds an entity's fields into insert and update statements, and reads rows back from cursors.
 * Column order is fixed in three places that must agree: the Properties ordinals, the CREATE TABLE
 * list, and the 1-based bind positions, which equal ordinal plus one. After an insert, the row id
 * is written back into the entity, and keys are the nullable Id field.
 */
package com.privinia.prayertimes.activities.prayertime.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PrayerTimeDao extends AbstractDao<PrayerTime, Long> {

    public static final String TABLENAME = "PRAYER_TIME";

    /**
     * Column descriptors used in queries such as PrayerTime.GetTodayPrayertime. The first argument
     * is the column ordinal, and only Id is marked as the primary key, stored in the _id column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property HDate = new Property(2, String.class, "hDate", false, "H_DATE");
        public final static Property Imsak = new Property(3, String.class, "imsak", false, "IMSAK");
        public final static Property Gunes = new Property(4, String.class, "gunes", false, "GUNES");
        public final static Property Ogle = new Property(5, String.class, "ogle", false, "OGLE");
        public final static Property Ikindi = new Property(6, String.class, "ikindi", false, "IKINDI");
        public final static Property Aksam = new Property(7, String.class, "aksam", false, "AKSAM");
        public final static Property Yatsi = new Property(8, String.class, "yatsi", false, "YATSI");
    }


    public PrayerTimeDao(DaoConfig config) {
        super(config);
    }
    
    public PrayerTimeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS "PRAYER_TIME" (...),
     * so calling it on an existing table does nothing instead of failing. Declaring _id as INTEGER
     * PRIMARY KEY lets SQLite assign the row id when Id is null.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRAYER_TIME\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: Id
                "\"DATE\" TEXT," + // 1: date
                "\"H_DATE\" TEXT," + // 2: hDate
                "\"IMSAK\" TEXT," + // 3: imsak
                "\"GUNES\" TEXT," + // 4: gunes
                "\"OGLE\" TEXT," + // 5: ogle
                "\"IKINDI\" TEXT," + // 6: ikindi
                "\"AKSAM\" TEXT," + // 7: aksam
                "\"YATSI\" TEXT);"); // 8: yatsi
    }

    /**
     * With ifExists false, dropping a table that does not exist fails with an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRAYER_TIME\"";
        db.execSQL(sql);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected final void bindValues(DatabaseStatement stmt, PrayerTime entity) {
        // Clearing first matters if the statement is reused. A null field skips its bind, so
        // without this step the previous entity's value would stay bound instead of NULL.
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            // Position 1 is _id. Leaving it unbound when Id is null inserts NULL, which SQLite
            // replaces with a new row id.
            stmt.bindLong(1, Id);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }

        String hDate = entity.getHDate();
        if (hDate != null) {
            stmt.bindString(3, hDate);
        }

        String imsak = entity.getImsak();
        if (imsak != null) {
            stmt.bindString(4, imsak);
        }

        String gunes = entity.getGunes();
        if (gunes != null) {
            stmt.bindString(5, gunes);
        }

        String ogle = entity.getOgle();
        if (ogle != null) {
            stmt.bindString(6, ogle);
        }

        String ikindi = entity.getIkindi();
        if (ikindi != null) {
            stmt.bindString(7, ikindi);
        }

        String aksam = entity.getAksam();
        if (aksam != null) {
            stmt.bindString(8, aksam);
        }

        String yatsi = entity.getYatsi();
        if (yatsi != null) {
            stmt.bindString(9, yatsi);
        }
    }

    /**
     * Uses the same bindings as the DatabaseStatement overload, but for the plain Android
     * statement type; a change to one must be made in both.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected final void bindValues(SQLiteStatement stmt, PrayerTime entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }

        String hDate = entity.getHDate();
        if (hDate != null) {
            stmt.bindString(3, hDate);
        }

        String imsak = entity.getImsak();
        if (imsak != null) {
            stmt.bindString(4, imsak);
        }

        String gunes = entity.getGunes();
        if (gunes != null) {
            stmt.bindString(5, gunes);
        }

        String ogle = entity.getOgle();
        if (ogle != null) {
            stmt.bindString(6, ogle);
        }

        String ikindi = entity.getIkindi();
        if (ikindi != null) {
            stmt.bindString(7, ikindi);
        }

        String aksam = entity.getAksam();
        if (aksam != null) {
            stmt.bindString(8, aksam);
        }

        String yatsi = entity.getYatsi();
        if (yatsi != null) {
            stmt.bindString(9, yatsi);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset, the first column of this entity within the cursor row, which may
        // also hold other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PrayerTime readEntity(Cursor cursor, int offset) {
        // Cursor columns follow the Properties ordinals starting at offset. SQL NULL becomes a
        // null field rather than an empty string.
        PrayerTime entity = new PrayerTime( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // hDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // imsak
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // gunes
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ogle
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ikindi
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // aksam
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // yatsi
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PrayerTime entity, int offset) {
        // Overwrites every field of an existing entity in place, which sets the id back to null
        // when the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImsak(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGunes(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOgle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIkindi(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAksam(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setYatsi(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(PrayerTime entity, long rowId) {
        // rowId is the id SQLite assigned, so the entity now holds its key, and later updates and
        // deletes can find it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PrayerTime entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(PrayerTime entity) {
        // Returns false for entities not yet inserted, since they have no id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls rewrite stored entities.
        return true;
    }
    
}

/*
 * Maps SpecialDate objects to rows of the SPECIAL_DATE SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long id. createTable and dropTable manage the schema. The two
 * bindValues overloads copy an entity's fields into insert or update statements, and readKey and
 * the readEntity methods turn cursor rows back into entities. Column positions must agree in four
 * places: the Property ordinals, the CREATE TABLE column order, the 1-based bind indexes and the
 * cursor offsets. After an insert, the row id SQLite assigns is written back into the entity.
 */
package com.privinia.prayertimes.activities.prayertime.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SpecialDateDao extends AbstractDao<SpecialDate, Long> {

    public static final String TABLENAME = "SPECIAL_DATE";

    /**
     * Each Property pairs a Java field with its column, and its first argument is the column
     * position that readEntity adds to the cursor offset; only Id is the primary key, stored in
     * "_id".
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property HDate = new Property(3, String.class, "hDate", false, "H_DATE");
    }

    public SpecialDateDao(DaoConfig config) {
        super(config);
    }

    public SpecialDateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPECIAL_DATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"DATE\" TEXT," + // 2: date
                "\"H_DATE\" TEXT);"); // 3: hDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPECIAL_DATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SpecialDate entity) {
        // Clearing first matters because a statement can be reused and null fields are skipped
        // below; without it, a value bound for the previous entity would stay, while cleared
        // parameters are written as SQL NULL. Bind indexes are one more than each Property
        // ordinal, e.g. title (ordinal 1) binds at 2.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so on insert SQLite chooses the row id for the
        // INTEGER PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String hDate = entity.getHDate();
        if (hDate != null) {
            stmt.bindString(4, hDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SpecialDate entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the
        // two must stay identical or rows written through each path would differ.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String hDate = entity.getHDate();
        if (hDate != null) {
            stmt.bindString(4, hDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, which lets the same code
        // read rows from joined queries; the id is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SpecialDate readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so a SQL NULL becomes a Java null; the constructor
        // arguments must stay in the order id, title, date, hDate.
        SpecialDate entity = new SpecialDate( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // hDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SpecialDate entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SpecialDate entity, long rowId) {
        // rowId is the value returned for the insert; because _id is the INTEGER PRIMARY KEY it is
        // the stored id, and setting it lets later updates or deletes of this object address the
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SpecialDate entity) {
        // A null entity yields a null key here, whereas hasKey dereferences the entity and so
        // needs a non-null one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SpecialDate entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

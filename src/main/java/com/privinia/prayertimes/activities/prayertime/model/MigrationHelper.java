/*
 * migrate runs three passes in order over all the DAOs it is given. First it snapshots every table
 * into a _TEMP copy. Then it drops and recreates every table through each DAO's static dropTable
 * and createTable. Last, it copies the shared columns back and drops each snapshot. A column that
 * exists only in the new schema gets its default value; a column that exists only in the old table
 * is lost. An exception from any step reaches the caller after the earlier statements have already
 * run.
 */
package com.privinia.prayertimes.activities.prayertime.model;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Schema upgrade that keeps the rows: each table is copied to a temporary table, dropped, created
 * again by its DAO, and refilled from the columns that both versions have.
 */
public final class MigrationHelper {

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // DaoConfig takes the table name and the column list from the DAO class.
            String table = new DaoConfig(db, daoClass).tablename;
            // Removes a _TEMP table left over from an interrupted run, so the CREATE below does
            // not fail.
            db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
            // CREATE TABLE AS SELECT copies rows and column names but not keys or constraints; the
            // recreated table gets those back.
            db.execSQL("CREATE TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            // dropTable is called with true (if exists) and createTable with false, matching the
            // static methods' boolean argument.
            invoke(daoClass, "dropTable", db, true);
            invoke(daoClass, "createTable", db, false);
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            List<String> oldColumns = columns(db, table + "_TEMP");
            List<String> kept = new ArrayList<>();
            // If the old table has A, B and C and the new one has A, B and D, only A and B are
            // copied back.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) kept.add("\"" + column + "\"");
            }
            // When no column is shared, nothing is copied and the new table stays empty.
            if (!kept.isEmpty()) {
                String list = TextUtils.join(",", kept);
                db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + list
                        + " FROM \"" + table + "_TEMP\"");
            }
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> result = new ArrayList<>();
        // LIMIT 0 reads the column names without fetching rows; try-with-resources closes the
        // cursor.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            for (String name : cursor.getColumnNames()) result.add(name);
        }
        return result;
    }

    private static void invoke(Class<?> daoClass, String method, Database db, boolean flag) {
        try {
            // The methods are static, so they are invoked with a null receiver and the signature
            // (Database, boolean).
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (ReflectiveOperationException e) {
            // A missing or failing method stops the migration with the tables in whatever state
            // the earlier passes left them.
            throw new IllegalStateException(method + " failed for " + daoClass.getSimpleName(), e);
        }
    }
}

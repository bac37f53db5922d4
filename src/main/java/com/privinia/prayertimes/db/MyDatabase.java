/*
 * Stores and reads two SQLite tables in the zikirler.db database, which is opened through
 * SQLiteAssetHelper: the ZikirMatik table of ZikirItem rows and the PushHistory table of received
 * push messages. The ZikirItem methods map each item field to one column, and updates and deletes
 * find their row by the item id. PushHistory may be absent, so getPushItems and
 * addPushItemAndCheckTable first look it up in sqlite_master, create it when it is missing and
 * seed it with the default push message before reading or inserting. The Context kept at
 * construction is used only to load that default message string.
 */
package com.privinia.prayertimes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.privinia.prayertimes.R;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class MyDatabase extends SQLiteAssetHelper {

    private static final String DB_NAME = "zikirler.db";
    /**
     * Kept only to resolve the default push message string when PushHistory is first created.
     */
    private Context context;
    private static final String TABLE_NAME = "ZikirMatik";
    private static final String TABLE_PUSH_HIST = "PushHistory";


    /**
     * Column names of ZikirMatik; each ZikirItem field except id is written to the column of the
     * same meaning.
     */
    private static final String _ID = "_id";
    private static final String _ZIKIR = "zikir";
    private static final String _ANLAM = "anlam";
    private static final String _FAYDA = "faydasi";
    private static final String _OMUR_BOYU = "omur_boyu";
    private static final String _HEDEF = "hedef";
    private static final String _OKUNAN = "okunan";
    private static final String _ZIKIR_TUR = "tur_sayisi";

    /**
     * Column names of PushHistory; COLUMN_ID and _ID hold the same text, so both tables use an _id
     * key column.
     */
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_CONTENT = "content";
    private static final String COLUMN_EX_CONTENT = "extra_content";

    public MyDatabase(Context context) {
        // Version 1 is passed to the helper together with the file name, and both decide which
        // database it opens.
        super(context, DB_NAME, null, 1);
        this.context = context;
    }


    /**
     * Reads every ZikirMatik row into a new list in the order the query returns them, and gives an
     * empty list when the table has no rows. Both the cursor and the database are closed before
     * returning.
     */
    public List<ZikirItem> getZikirler() {
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        List<ZikirItem> searchResult = new ArrayList<>();

        // moveToFirst returns false on an empty result, so the do-while body runs only when there
        // is at least one row.
        if (cursor.moveToFirst()) {
            do {
                ZikirItem item = new ZikirItem();
                // Each column position is looked up by name, so the order of columns in SELECT *
                // does not matter.
                item.id = cursor.getInt(cursor.getColumnIndex(_ID));
                item.zikir = cursor.getString(cursor.getColumnIndex(_ZIKIR));
                item.anlam = cursor.getString(cursor.getColumnIndex(_ANLAM));
                item.fayda = cursor.getString(cursor.getColumnIndex(_FAYDA));
                item.hedef = cursor.getInt(cursor.getColumnIndex(_HEDEF));
                item.okunan = cursor.getInt(cursor.getColumnIndex(_OKUNAN));
                item.omurBoyu = cursor.getInt(cursor.getColumnIndex(_OMUR_BOYU));
                item.zikirTur = cursor.getInt(cursor.getColumnIndex(_ZIKIR_TUR));
                searchResult.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return searchResult;
    }

    /**
     * Overwrites all seven value columns of the row whose _id equals zikir.id and returns the
     * number of rows changed, which is 0 when no row has that id. The id is bound as a ? argument
     * and is never written.
     */
    public int updateZikir(ZikirItem zikir) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(_ZIKIR, zikir.zikir);
        values.put(_ANLAM, zikir.anlam);
        values.put(_FAYDA, zikir.fayda);
        values.put(_HEDEF, zikir.hedef);
        values.put(_OKUNAN, zikir.okunan);
        values.put(_OMUR_BOYU, zikir.omurBoyu);
        values.put(_ZIKIR_TUR, zikir.zikirTur);

        // updating row
        return db.update(TABLE_NAME, values, _ID + " = ?",
                new String[]{String.valueOf(zikir.id)});
    }

    /**
     * Removes the row whose _id matches zikir.id; the other fields of the item are ignored.
     */
    public void deleteZikir(ZikirItem zikir) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, _ID + " = ?",
                new String[]{String.valueOf(zikir.id)});
    }

    /**
     * Inserts the item as a new row without putting _id, so SQLite assigns the key; the item's own
     * id field is neither read nor updated.
     */
    public void addZikir(ZikirItem zikir) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(_ZIKIR, zikir.zikir);
        values.put(_ANLAM, zikir.anlam);
        values.put(_FAYDA, zikir.fayda);
        values.put(_HEDEF, zikir.hedef);
        values.put(_OKUNAN, zikir.okunan);
        values.put(_OMUR_BOYU, zikir.omurBoyu);
        values.put(_ZIKIR_TUR, zikir.zikirTur);

        db.insert(TABLE_NAME, null, values);
    }

    /**
     * Inserts each list item as its own row, in list order, using the same column mapping as
     * addZikir; each insert is a separate statement.
     */
    public void addZikirler(List<ZikirItem> zikirListe) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values;

        for (ZikirItem item : zikirListe) {
            values = new ContentValues();
            values.put(_ZIKIR, item.zikir);
            values.put(_ANLAM, item.anlam);
            values.put(_FAYDA, item.fayda);
            values.put(_HEDEF, item.hedef);
            values.put(_OKUNAN, item.okunan);
            values.put(_OMUR_BOYU, item.omurBoyu);
            values.put(_ZIKIR_TUR, item.zikirTur);

            db.insert(TABLE_NAME, null, values);
        }
    }

    /**
     * Replaces the whole push history with the given list: every existing row is deleted first,
     * then each item is inserted without an id so new keys are assigned. An empty list leaves the
     * table empty.
     */
    public void addAllPushItems(List<PushItem> zikirListe) {
        SQLiteDatabase db = this.getWritableDatabase();
        // This method does not create PushHistory, and execSQL throws if the table is missing;
        // addPushItemAndCheckTable is the path that creates it.
        db.execSQL("delete from " + TABLE_PUSH_HIST);
        ContentValues values;
        for (PushItem item : zikirListe) {
            values = new ContentValues();
            values.put(COLUMN_CONTENT, item.getContent());
            values.put(COLUMN_TYPE, item.getType());
            values.put(COLUMN_EX_CONTENT, item.getExtra_content());

            db.insert(TABLE_PUSH_HIST, null, values);
        }
    }

    public boolean isPushTableExists() {
        return isTableExists(TABLE_PUSH_HIST);
    }

    /**
     * Looks the name up in sqlite_master and returns true when at least one entry matches; the
     * cursor is closed on both paths.
     */
    private boolean isTableExists(String tableName) {
        SQLiteDatabase myDataBase = this.getReadableDatabase();
        // The name is placed straight into the query text; the only caller passes the
        // TABLE_PUSH_HIST constant.
        String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'";
        Cursor cursor = myDataBase.rawQuery(query, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * Creates PushHistory with an INTEGER PRIMARY KEY, so SQLite assigns keys to rows inserted
     * without _id, normally one above the largest existing key. Returns false instead of throwing
     * when SQLite raises SQLException; IF NOT EXISTS makes a repeat call do nothing and still
     * return true.
     */
    public boolean createPushNotificationHistoryTable(){
        boolean isCreated;

        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PUSH_HIST + "("
                    + COLUMN_ID + " INTEGER PRIMARY KEY, "
                    + COLUMN_TYPE + " INTEGER, "
                    + COLUMN_CONTENT + " TEXT, "
                    + COLUMN_EX_CONTENT + " TEXT )");
            isCreated  = true;
        } catch (SQLException e) {
            isCreated = false;
        }
        return isCreated;
    }

    /**
     * Returns the push history newest first by descending _id. Each PushItem gets its type,
     * content and extra content, but not the stored id.
     */
    public ArrayList<PushItem> getPushItems() {
        ArrayList<PushItem> resultList = new ArrayList<>();


        //First check if table exist, if not create it and add startpush message
        boolean isExists = isPushTableExists();
        // On a newly created table the default message is inserted first, with type 0 and empty
        // extra content, so a fresh history shows that one item.
        if (!isExists) {
            isExists = createPushNotificationHistoryTable();
            if (isExists) {
                addPushItem(new PushItem(0, context.getString(R.string.default_push_message), ""));
            }
        }

        // When the table is neither found nor created, an empty list is returned instead of
        // querying a missing table.
        if (!isExists) {
            return resultList;
        }
        //Ok now we try to query notification history
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {COLUMN_ID, COLUMN_TYPE, COLUMN_CONTENT, COLUMN_EX_CONTENT};
        qb.setTables(TABLE_PUSH_HIST);


        // No selection, grouping or limit is given, so every row is read; only the sort order is
        // set.
        Cursor c = qb.query(db, sqlSelect, null, null,
                null, null, COLUMN_ID + " DESC", null);


        if (c != null) { //cursor assigned

            int typeIndex = c.getColumnIndex(COLUMN_TYPE);
            int contentIndex = c.getColumnIndex(COLUMN_CONTENT);
            int exContentIndex = c.getColumnIndex(COLUMN_EX_CONTENT);

            // On an empty table moveToFirst leaves the cursor after the last row, so the loop body
            // does not run.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                resultList.add(new PushItem(c.getInt(typeIndex), c.getString(contentIndex), c.getString(exContentIndex)));
                c.moveToNext();
            }

            if (resultList.size() == 0) {
            }
            c.close();
        }
        return resultList;
    }

    /**
     * Inserts one push row and returns its new _id, or -1 for a null item; SQLiteDatabase.insert
     * also returns -1 when the insert fails. The table must already exist.
     */
    public long addPushItem(PushItem item) {
        if (item == null) {
            return -1;
        }

        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_CONTENT, item.getContent());
        cv.put(COLUMN_TYPE, item.getType());
        cv.put(COLUMN_EX_CONTENT, item.getExtra_content());

        return db.insert(TABLE_PUSH_HIST, "", cv);
    }

    /**
     * Empties PushHistory but keeps the table, so later reads find it present and do not seed the
     * default message again.
     */
    public void removeAllPushes() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from " + TABLE_PUSH_HIST);
    }

    public void removeAllZikirs() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("delete from " + TABLE_NAME);
    }

    /**
     * Deletes by content text, not by id, so every row whose content equals the item's content is
     * removed, duplicates included. String.valueOf turns a null content into the text "null".
     */
    public void removeSelectedPush(PushItem item) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_PUSH_HIST, COLUMN_CONTENT + " = ?",
                new String[]{String.valueOf(item.getContent())});
    }

    /**
     * Runs the same create-and-seed step as getPushItems, then inserts the item and returns its
     * new _id, or -1 when the table could not be created. On a fresh table the default message
     * gets the lower key, so the new item is listed before it.
     */
    public long addPushItemAndCheckTable(PushItem item) {
        //First check if table exist, if not create it and add startpush message
        boolean isExists = isPushTableExists();
        if (!isExists) {
            isExists = createPushNotificationHistoryTable();
            if (isExists) {
                addPushItem(new PushItem(0, context.getString(R.string.default_push_message), ""));
            }
        }

        if (!isExists) {
            return -1;
        }

        return addPushItem(item);

    }

}

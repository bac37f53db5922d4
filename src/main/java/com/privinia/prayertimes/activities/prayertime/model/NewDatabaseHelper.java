/*
 * Opens the app's database through the generated DaoMaster helper. Schema upgrades migrate the
 * prayer time and special date tables first, then act on the old version number.
 */
package com.privinia.prayertimes.activities.prayertime.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.StandardDatabase;

public class NewDatabaseHelper extends DaoMaster.OpenHelper {

    private static final String DB_NAME = "namaz-vakitlari.db";

    public NewDatabaseHelper(Context context) {
        super(context, DB_NAME);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Migration runs on every upgrade before the version switch, so each branch below sees
        // tables that already match the current DAO schema. An old version of 2 needs nothing
        // more, and any version other than 1 or 2 calls onCreate.
        MigrationHelper.migrate(new StandardDatabase(db), PrayerTimeDao.class, SpecialDateDao.class);
        if (newVersion > oldVersion) {
            switch (oldVersion) {
                case 1:
                    from1to2(db);
                    break;
                case 2:
                    break;
                default:
                    onCreate(db);
                    break;
            }
        }
    }

    private void from1to2(SQLiteDatabase db) {
    }

    private void from2to3(SQLiteDatabase db) {
    }

    private void from3to4(SQLiteDatabase db) {
    }

    private void from4to5(SQLiteDatabase db) {

    }

}

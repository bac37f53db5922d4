/*
 * Reads daily hadith, prayer and verse texts from a SQLite database bundled with the app, which
 * SQLiteAssetHelper opens by name. Each getter runs one query for an id against the Hadiths, Duas
 * or Verses table. It joins a text column and a source column with a newline, stores the string in
 * one of three public fields and returns that field. The suffixed getters differ only in which
 * language columns they read, so a plain call and an Ar call for the same table write to the same
 * field.
 */
package com.privinia.prayertimes.gunlukhatirlatici;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DailyHadisOnMainScreen extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "daily_adh_db.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Shared results: hadisKaynak is written by all four hadith getters, duaKaynak by both dua
     * getters and ayetKaynak by both verse getters, so each field holds whichever call ran last on
     * this instance.
     */
    public String hadisKaynak, ayetKaynak, duaKaynak;

    public DailyHadisOnMainScreen(Context context) {

        // The name and version go to SQLiteAssetHelper, which finds the database file by
        // DATABASE_NAME; the null factory gives default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    public String getDailyHadis(int id) {
        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = "SELECT * FROM Hadiths WHERE hadith_id =" + id + ";";
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            // If several rows share the id, the loop keeps the last one. If none match, the field
            // is left untouched, so the method returns the previous call's text, or null on a
            // fresh instance.
            while (c.moveToNext()) {
                // Example: a row whose hadith_hadis is A and whose hadith_kaynak is B yields
                // "A\nB", with the source on the line below the text.
                hadisKaynak = c.getString(c.getColumnIndex("hadith_hadis")) + "\n" + c.getString(c.getColumnIndex("hadith_kaynak"));
            }
        } finally {
            // Closing in finally frees the cursor even when a column lookup or read throws.
            c.close();
        }
        return hadisKaynak;
    }

    public String getDailyDua(int id) {
        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = "SELECT * FROM Duas WHERE dua_id =" + id + ";";
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            while (c.moveToNext()) {
                duaKaynak = c.getString(c.getColumnIndex("dua_pray")) + "\n" + c.getString(c.getColumnIndex("dua_cite"));
            }
        } finally {
            c.close();
        }
        return duaKaynak;
    }

    public String getDailyAyet(int id) {
        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = "SELECT * FROM Verses WHERE verse_id =" + id + ";";
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            while (c.moveToNext()) {
                ayetKaynak = c.getString(c.getColumnIndex("verse_title")) + "\n" + c.getString(c.getColumnIndex("verse_source"));
            }
        } finally {
            c.close();
        }
        return ayetKaynak;
    }

    /**
     * Same lookup as getDailyHadis, but it reads the _ar columns and still stores into
     * hadisKaynak.
     */
    public String getDailyHadisAr(int id) {
        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = "SELECT * FROM Hadiths WHERE hadith_id =" + id + ";";
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            while (c.moveToNext()) {
                hadisKaynak = c.getString(c.getColumnIndex("hadith_hadis_ar")) + "\n" + c.getString(c.getColumnIndex("hadith_kaynak_ar"));
            }
        } finally {
            c.close();
        }
        return hadisKaynak;
    }

    public String getDailyAyetAr(int id) {
        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = "SELECT * FROM Verses WHERE verse_id =" + id + ";";
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            while (c.moveToNext()) {
                ayetKaynak = c.getString(c.getColumnIndex("verse_title_ar")) + "\n" + c.getString(c.getColumnIndex("verse_source_ar"));
            }
        } finally {
            c.close();
        }
        return ayetKaynak;
    }

    public String getDailyDuaAr(int id) {
        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = "SELECT * FROM Duas WHERE dua_id =" + id + ";";
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            while (c.moveToNext()) {
                duaKaynak = c.getString(c.getColumnIndex("dua_pray_ar")) + "\n" + c.getString(c.getColumnIndex("dua_cite_ar"));
            }
        } finally {
            c.close();
        }
        return duaKaynak;
    }

    /**
     * English variant: the same query, reading hadith_hadis_en and hadith_kaynak_en.
     */
    public String getDailyHadisEn(int id) {
        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = "SELECT * FROM Hadiths WHERE hadith_id =" + id + ";";
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            while (c.moveToNext()) {

                hadisKaynak = c.getString(c.getColumnIndex("hadith_hadis_en")) + "\n" + c.getString(c.getColumnIndex("hadith_kaynak_en"));
            }
        } finally {
            c.close();
        }
        return hadisKaynak;
    }

    /**
     * German variant: the same query, reading the _de columns.
     */
    public String getDailyHadisDe(int id) {
        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = "SELECT * FROM Hadiths WHERE hadith_id =" + id + ";";
        Cursor c = db.rawQuery(selectQuery, null);
        try {
            while (c.moveToNext()) {

                hadisKaynak = c.getString(c.getColumnIndex("hadith_hadis_de")) + "\n" + c.getString(c.getColumnIndex("hadith_kaynak_de"));
            }
        } finally {
            c.close();
        }
        return hadisKaynak;
    }

}

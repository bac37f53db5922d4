package com.privinia.prayertimes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privinia.prayertimes.activities.KuranDetailActivity.QuranDetailItem;
import com.privinia.prayertimes.activities.KuranFragment.QuranSuraItem;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Kuran veri tabanini yoneten sinif
 * <p/>
 * Asset klasorundeki uygulamada hazir olarak gonderilen sqlite veri tabanini aldik
 * SQLiteAssetHelper esas olan SQLiteOpenHelper sinifndan turetilmistir.
 */
public class QuranDBHelper extends SQLiteAssetHelper {

    private Context context;

    /**
     * Uygulamamizda kullanacagimiz veritabaninin adi
     */
    private static final String DB_NAME = "dua_kuran_db.db";

    /**
     * Kuran arapca tablosu
     */
    private static final String TABLE_NAME_ARABIC = "QuranArabic";

    /**
     * Kuran ingilizce transliteration tablosu
     */
    private static final String TABLE_NAME_LATINCE_EN = "quran_en_transliteration";

    /**
     * Kuran latince tablosu
     */
    private static final String TABLE_NAME_LATINCE = "QuranLatince";

    /**
     * Kuran almanca latince tablosu
     */
    private static final String TABLE_NAME_LATINCE_DE = "QuranLatinceDE";

    /**
     * Kuran sure listesi tablosu
     */
    private static final String TABLE_NAME_SURE = "QuranSureListe";

    /**
     * Kuran diyanet turkce tablosu
     */
    private static final String TABLE_NAME_DIYANET = "QuranDiyanet";

    /**
     * Kuran ingilizce yusufali tablosu
     */
    private static final String TABLE_NAME_DIYANET_EN = "en_yusufali";

    /**
     * Kuran almanca aburida tablosu
     */
    private static final String TABLE_NAME_DIYANET_DE = "de_aburida";

    // Kuran tablosundaki kolon isimlerimiz
    private static final String _PK = "pk";                    // Ayetin id numarasi
    private static final String _SURAID = "SuraID";                  // Suresinin id numarasi
    private static final String _VERSEID = "VerseID";                 // Ayetin sira numarasi
    /**
     * Stored as an integer; the reads use getInt and the update methods write it back.
     */
    private static final String _BOOKED = "Booked";                  // Ayetin yer imi olarak secilme durumu
    private static final String _AYAHTEXT = "AyahText";                // Ayetin yazilari

    // Kuran ingilizce transliteration tablosundaki kolon isimlerimiz
    private static final String _PK_EN = "field1";                    // Ayetin id numarasi
    /**
     * These generic field names are also used to read en_yusufali and de_aburida, not only the
     * transliteration table.
     */
    private static final String _SURAID_EN = "field2";                  // Suresinin id numarasi
    private static final String _VERSEID_EN = "field3";                 // Ayetin sira numarasi
    private static final String _AYAHTEXT_EN = "field4";                // Ayetin yazilari

    // Sure tablosundaki kolon isimlerimiz
    private static final String _SURANAME = "sureadi";
    /**
     * One row of QuranSureListe holds the name in every language, so all four name readers share
     * the same pk ids.
     */
    private static final String _SURANAME_EN = "sureadi_en";
    private static final String _SURANAME_AR = "sureadi_ar";
    private static final String _SURANAME_DE = "sureadi_de";

    /**
     * Veri tabaninin surum numarasi.
     * Veri modelinde bir degisiklik olup olmamasina bagli olarak surum numarasi da artirilmalidir.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * The database is not built here: SQLiteAssetHelper copies the prebuilt DB_NAME file from the
     * app's assets into the database directory on first open, and every table below is read from
     * that copy.
     */
    public QuranDBHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Kuran sure adlari listesini donderen metod
     *
     * @return Liste icinde Suralarin adini ve id numarasini iceren QuranSuraItem nesnesi
     */
    public List<QuranSuraItem> getSuraNames() {
        // Reads every sura row, taking the name from sureadi and the id from pk. An empty table
        // gives an empty list, because moveToFirst returns false and the loop body never runs.
        String query = "SELECT  * FROM " + TABLE_NAME_SURE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        List<QuranSuraItem> qlist = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                QuranSuraItem qm = new QuranSuraItem();
                qm.setSure(cursor.getString(cursor.getColumnIndex(_SURANAME)));
                qm.setId(cursor.getInt(cursor.getColumnIndex(_PK)));
                qlist.add(qm);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // The database is closed before returning, so the caller gets a plain list with no open
        // cursor behind it; the next call opens the database again.
        db.close();
        return qlist;
    }

    /**
     * Kuran ingilizce sure adlari listesini donderen metod
     *
     * @return Liste icinde Suralarin adini ve id numarasini iceren QuranSuraItem nesnesi
     */
    public List<QuranSuraItem> getSuraNamesEn() {
        // Same rows as getSuraNames; only the name column changes. The id still comes from pk, so
        // a sura keeps the same id in every language.
        String query = "SELECT  * FROM " + TABLE_NAME_SURE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Kuran Sure listesini tutacak nesne
        List<QuranSuraItem> qlist = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                QuranSuraItem qm = new QuranSuraItem();
                qm.setSure(cursor.getString(cursor.getColumnIndex(_SURANAME_EN)));
                qm.setId(cursor.getInt(cursor.getColumnIndex(_PK)));
                qlist.add(qm);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return qlist;
    }

    /**
     * Kuran almanca sure adlari listesini donderen metod
     *
     * @return Liste icinde Suralarin adini ve id numarasini iceren QuranSuraItem nesnesi
     */
    public List<QuranSuraItem> getSuraNamesDe() {
        // Cikti sorgusu olusturuluyor
        String query = "SELECT  * FROM " + TABLE_NAME_SURE;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Kuran Sure listesini tutacak nesne
        List<QuranSuraItem> qlist = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                QuranSuraItem qm = new QuranSuraItem();
                // German name column; the id again comes from pk.
                qm.setSure(cursor.getString(cursor.getColumnIndex(_SURANAME_DE)));
                qm.setId(cursor.getInt(cursor.getColumnIndex(_PK)));
                qlist.add(qm);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return qlist;
    }

    /**
     * Kuran arapca sure adlari listesini donderen metod
     *
     * @return Liste icinde Suralarin adini ve id numarasini iceren QuranSuraItem nesnesi
     */
    public List<QuranSuraItem> getSuraNamesAr() {
        // Cikti sorgusu olusturuluyor
        String query = "SELECT  * FROM " + TABLE_NAME_SURE;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Kuran Sure listesini tutacak nesne
        List<QuranSuraItem> qlist = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                QuranSuraItem qm = new QuranSuraItem();
                // Arabic name column; the id again comes from pk.
                qm.setSure(cursor.getString(cursor.getColumnIndex(_SURANAME_AR)));
                qm.setId(cursor.getInt(cursor.getColumnIndex(_PK)));
                qlist.add(qm);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return qlist;
    }

    /**
     * Kuran suralari latince listesini donderen metod
     *
     * @return Liste icinde Kuran ayet bilgilerini tutan QuranDetailItem nesnesi
     */
    public List<QuranDetailItem> getLatince(int suraId) {
        // Cikti sorgusu olusturuluyor
        String query = "SELECT  * FROM " + TABLE_NAME_LATINCE + " WHERE " + _SURAID + " = " + suraId;

        // Rows are filtered by SuraID; a sura id with no matching rows yields an empty list.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Ayet listesini tutacak nesne
        List<QuranDetailItem> qlist = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                QuranDetailItem qm = new QuranDetailItem();
                // Column names must match the asset schema exactly; getColumnIndex returns -1 for
                // a name the table lacks, and the get call that follows then fails instead of
                // returning an empty value.
                qm.setAyahText(cursor.getString(cursor.getColumnIndex(_AYAHTEXT)));
                qm.setId(cursor.getInt(cursor.getColumnIndex(_PK)));
                qm.setSuraId(cursor.getInt(cursor.getColumnIndex(_SURAID)));
                qm.setVerseId(cursor.getInt(cursor.getColumnIndex(_VERSEID)));
                // Booked is read so each item carries the bookmark state stored for that verse.
                qm.setBooked(cursor.getInt(cursor.getColumnIndex(_BOOKED)));
                qlist.add(qm);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return qlist;
    }

    /**
     * Kuran suralari ingilizce latince listesini donderen metod
     *
     * @return Liste icinde Kuran ayet bilgilerini tutan QuranDetailItem nesnesi
     */
    public List<QuranDetailItem> getLatinceEn(int suraId) {
        // Filters on field2, which is this table's sura id column, not on SuraID.
        String query = "SELECT  * FROM " + TABLE_NAME_LATINCE_EN + " WHERE " + _SURAID_EN + " = " + suraId;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Ayet listesini tutacak nesne
        List<QuranDetailItem> qlist = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                QuranDetailItem qm = new QuranDetailItem();
                // Text, id, sura and verse come from field4, field1, field2 and field3; Booked
                // keeps its usual name.
                qm.setAyahText(cursor.getString(cursor.getColumnIndex(_AYAHTEXT_EN)));
                qm.setId(cursor.getInt(cursor.getColumnIndex(_PK_EN)));
                qm.setSuraId(cursor.getInt(cursor.getColumnIndex(_SURAID_EN)));
                qm.setVerseId(cursor.getInt(cursor.getColumnIndex(_VERSEID_EN)));
                qm.setBooked(cursor.getInt(cursor.getColumnIndex(_BOOKED)));
                qlist.add(qm);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return qlist;
    }

    /**
     * Kuran suralari almanca listesini donderen metod
     *
     * @return Liste icinde Kuran ayet bilgilerini tutan QuranDetailItem nesnesi
     */
    public List<QuranDetailItem> getLatinceDe(int suraId) {
        // The German transliteration table uses the same column names as the Turkish one.
        String query = "SELECT  * FROM " + TABLE_NAME_LATINCE_DE + " WHERE " + _SURAID + " = " + suraId;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Ayet listesini tutacak nesne
        List<QuranDetailItem> qlist = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                QuranDetailItem qm = new QuranDetailItem();
                qm.setAyahText(cursor.getString(cursor.getColumnIndex(_AYAHTEXT)));
                qm.setId(cursor.getInt(cursor.getColumnIndex(_PK)));
                qm.setSuraId(cursor.getInt(cursor.getColumnIndex(_SURAID)));
                qm.setVerseId(cursor.getInt(cursor.getColumnIndex(_VERSEID)));
                qm.setBooked(cursor.getInt(cursor.getColumnIndex(_BOOKED)));
                qlist.add(qm);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return qlist;
    }

    /**
     * Kuran suralari arapca listesini donderen metod
     *
     * @return Liste icinde Kuran ayet bilgilerini tutan QuranDetailItem nesnesi
     */
    public List<QuranDetailItem> getLatinceAr(int suraId) {
        // Reads the same QuranArabic rows as getArabic, but also reads Booked, so these items
        // carry bookmark state and getArabic's do not.
        String query = "SELECT  * FROM " + TABLE_NAME_ARABIC + " WHERE " + _SURAID + " = " + suraId;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Ayet listesini tutacak nesne
        List<QuranDetailItem> qlist = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                QuranDetailItem qm = new QuranDetailItem();
                qm.setAyahText(cursor.getString(cursor.getColumnIndex(_AYAHTEXT)));
                qm.setId(cursor.getInt(cursor.getColumnIndex(_PK)));
                qm.setSuraId(cursor.getInt(cursor.getColumnIndex(_SURAID)));
                qm.setVerseId(cursor.getInt(cursor.getColumnIndex(_VERSEID)));
                qm.setBooked(cursor.getInt(cursor.getColumnIndex(_BOOKED)));

                qlist.add(qm);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return qlist;
    }

    /**
     * Kuran butun latince List
     *
     * @return Liste icinde Kuran ayet bilgilerini tutan QuranDetailItem nesnesi
     */
    public List<QuranDetailItem> getAllLatince() {
        // No WHERE and no ORDER BY: every verse of every sura comes back, in whatever order SQLite
        // returns the table's rows.
        String query = "SELECT  * FROM " + TABLE_NAME_LATINCE;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Ayet listesini tutacak nesne
        List<QuranDetailItem> qlist = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                QuranDetailItem qm = new QuranDetailItem();
                qm.setAyahText(cursor.getString(cursor.getColumnIndex(_AYAHTEXT)));
                qm.setId(cursor.getInt(cursor.getColumnIndex(_PK)));
                qm.setSuraId(cursor.getInt(cursor.getColumnIndex(_SURAID)));
                qm.setVerseId(cursor.getInt(cursor.getColumnIndex(_VERSEID)));
                qm.setBooked(cursor.getInt(cursor.getColumnIndex(_BOOKED)));
                qlist.add(qm);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return qlist;
    }

    /**
     * Kuran ingilizce transliteration List
     *
     * @return Liste icinde Kuran ayet bilgilerini tutan QuranDetailItem nesnesi
     */
    public List<QuranDetailItem> getAllLatinceEn() {
        // Whole transliteration table, read through the field1 to field4 names.
        String query = "SELECT  * FROM " + TABLE_NAME_LATINCE_EN;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Ayet listesini tutacak nesne
        List<QuranDetailItem> qlist = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                QuranDetailItem qm = new QuranDetailItem();
                qm.setAyahText(cursor.getString(cursor.getColumnIndex(_AYAHTEXT_EN)));
                qm.setId(cursor.getInt(cursor.getColumnIndex(_PK_EN)));
                qm.setSuraId(cursor.getInt(cursor.getColumnIndex(_SURAID_EN)));
                qm.setVerseId(cursor.getInt(cursor.getColumnIndex(_VERSEID_EN)));
                qm.setBooked(cursor.getInt(cursor.getColumnIndex(_BOOKED)));
                qlist.add(qm);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return qlist;
    }

    /**
     * Kuran almanca latince List
     *
     * @return Liste icinde Kuran ayet bilgilerini tutan QuranDetailItem nesnesi
     */
    public List<QuranDetailItem> getAllLatinceDe() {
        // Whole German transliteration table, with the Turkish column names.
        String query = "SELECT  * FROM " + TABLE_NAME_LATINCE_DE;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Ayet listesini tutacak nesne
        List<QuranDetailItem> qlist = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                QuranDetailItem qm = new QuranDetailItem();
                qm.setAyahText(cursor.getString(cursor.getColumnIndex(_AYAHTEXT)));
                qm.setId(cursor.getInt(cursor.getColumnIndex(_PK)));
                qm.setSuraId(cursor.getInt(cursor.getColumnIndex(_SURAID)));
                qm.setVerseId(cursor.getInt(cursor.getColumnIndex(_VERSEID)));
                qm.setBooked(cursor.getInt(cursor.getColumnIndex(_BOOKED)));
                qlist.add(qm);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return qlist;
    }

    /**
     * Kuran arapca List
     *
     * @return Liste icinde Kuran ayet bilgilerini tutan QuranDetailItem nesnesi
     */
    public List<QuranDetailItem> getAllLatinceAr() {
        // Whole Arabic table, with Booked included.
        String query = "SELECT  * FROM " + TABLE_NAME_ARABIC;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Ayet listesini tutacak nesne
        List<QuranDetailItem> qlist = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                QuranDetailItem qm = new QuranDetailItem();
                qm.setAyahText(cursor.getString(cursor.getColumnIndex(_AYAHTEXT)));
                qm.setId(cursor.getInt(cursor.getColumnIndex(_PK)));
                qm.setSuraId(cursor.getInt(cursor.getColumnIndex(_SURAID)));
                qm.setVerseId(cursor.getInt(cursor.getColumnIndex(_VERSEID)));
                qm.setBooked(cursor.getInt(cursor.getColumnIndex(_BOOKED)));
                qlist.add(qm);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return qlist;
    }

    /**
     * Latince verileri guncelleyen metod
     *
     * @param item Guncellenecek kuran ayet bilgilerini tutan QuranDetailItem nesnesi
     * @return Guncellenen satir sayisini donderir
     */
    public int updateLatince(QuranDetailItem item) {
        // Every column is written, pk included, with pk set to the same id the WHERE matches, so
        // the key stays the same. The result is the number of rows changed, 0 when no row has that
        // pk.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(_AYAHTEXT, item.getAyahText());
        values.put(_VERSEID, item.getVerseId());
        values.put(_SURAID, item.getSuraId());
        values.put(_PK, item.getId());
        // All fields go back, not only Booked, so an item loaded from another table would
        // overwrite this row's text, sura and verse numbers with that table's values.
        values.put(_BOOKED, item.getBooked());

        // updating row
        return db.update(TABLE_NAME_LATINCE, values, _PK + " = ?",
                new String[]{String.valueOf(item.getId())});
    }

    /**
     * Latince ingilizce verileri guncelleyen metod
     *
     * @param item Guncellenecek kuran ayet bilgilerini tutan QuranDetailItem nesnesi
     * @return Guncellenen satir sayisini donderir
     */
    public int updateLatinceEn(QuranDetailItem item) {
        // The transliteration table is matched on field1 and written through field1 to field4,
        // while the bookmark column keeps the name Booked.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(_AYAHTEXT_EN, item.getAyahText());
        values.put(_VERSEID_EN, item.getVerseId());
        values.put(_SURAID_EN, item.getSuraId());
        values.put(_PK_EN, item.getId());
        values.put(_BOOKED, item.getBooked());

        // updating row
        return db.update(TABLE_NAME_LATINCE_EN, values, _PK_EN + " = ?",
                new String[]{String.valueOf(item.getId())});
    }

    /**
     * Latince almanca verileri guncelleyen metod
     *
     * @param item Guncellenecek kuran ayet bilgilerini tutan QuranDetailItem nesnesi
     * @return Guncellenen satir sayisini donderir
     */
    public int updateLatinceDe(QuranDetailItem item) {
        // Same column names as the Turkish transliteration table; only the target table differs.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(_AYAHTEXT, item.getAyahText());
        values.put(_VERSEID, item.getVerseId());
        values.put(_SURAID, item.getSuraId());
        values.put(_PK, item.getId());
        values.put(_BOOKED, item.getBooked());

        // updating row
        return db.update(TABLE_NAME_LATINCE_DE, values, _PK + " = ?",
                new String[]{String.valueOf(item.getId())});
    }

    /**
     * Latince arapca verileri guncelleyen metod
     *
     * @param item Guncellenecek kuran ayet bilgilerini tutan QuranDetailItem nesnesi
     * @return Guncellenen satir sayisini donderir
     */
    public int updateLatinceAr(QuranDetailItem item) {
        // Writes into QuranArabic, the same table that getArabic and getLatinceAr read.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(_AYAHTEXT, item.getAyahText());
        values.put(_VERSEID, item.getVerseId());
        values.put(_SURAID, item.getSuraId());
        values.put(_PK, item.getId());
        values.put(_BOOKED, item.getBooked());

        // updating row
        return db.update(TABLE_NAME_ARABIC, values, _PK + " = ?",
                new String[]{String.valueOf(item.getId())});
    }

    /**
     * Kuran suralari diyanet listesini donderen metod
     *
     * @return Liste icinde Kuran ayet bilgilerini tutan QuranDetailItem nesnesi
     */
    public List<QuranDetailItem> getDiyanet(int suraId) {
        // Booked is not read here, so these items get no bookmark state from the table.
        String query = "SELECT  * FROM " + TABLE_NAME_DIYANET + " WHERE " + _SURAID + " = " + suraId;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Ayet listesini tutacak nesne
        List<QuranDetailItem> qlist = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                QuranDetailItem qm = new QuranDetailItem();
                qm.setAyahText(cursor.getString(cursor.getColumnIndex(_AYAHTEXT)));
                qm.setId(cursor.getInt(cursor.getColumnIndex(_PK)));
                qm.setSuraId(cursor.getInt(cursor.getColumnIndex(_SURAID)));
                qm.setVerseId(cursor.getInt(cursor.getColumnIndex(_VERSEID)));
                qlist.add(qm);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return qlist;
    }

    /**
     * Kuran suralari ingilizce meal listesini donderen metod
     *
     * @return Liste icinde Kuran ayet bilgilerini tutan QuranDetailItem nesnesi
     */
    public List<QuranDetailItem> getDiyanetEn(int suraId) {
        // The English translation table is filtered on field2 and read through the field names;
        // Booked is not read.
        String query = "SELECT  * FROM " + TABLE_NAME_DIYANET_EN + " WHERE " + _SURAID_EN + " = " + suraId;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Ayet listesini tutacak nesne
        List<QuranDetailItem> qlist = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                QuranDetailItem qm = new QuranDetailItem();
                qm.setAyahText(cursor.getString(cursor.getColumnIndex(_AYAHTEXT_EN)));
                qm.setId(cursor.getInt(cursor.getColumnIndex(_PK_EN)));
                qm.setSuraId(cursor.getInt(cursor.getColumnIndex(_SURAID_EN)));
                qm.setVerseId(cursor.getInt(cursor.getColumnIndex(_VERSEID_EN)));
                qlist.add(qm);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return qlist;
    }

    /**
     * Kuran suralari almanca meal listesini donderen metod
     *
     * @return Liste icinde Kuran ayet bilgilerini tutan QuranDetailItem nesnesi
     */
    public List<QuranDetailItem> getDiyanetDe(int suraId) {
        // de_aburida is filtered and read with the field1 to field4 names, the same way as the
        // English translation table.
        String query = "SELECT  * FROM " + TABLE_NAME_DIYANET_DE + " WHERE " + _SURAID_EN + " = " + suraId;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Ayet listesini tutacak nesne
        List<QuranDetailItem> qlist = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                QuranDetailItem qm = new QuranDetailItem();
                qm.setAyahText(cursor.getString(cursor.getColumnIndex(_AYAHTEXT_EN)));
                qm.setId(cursor.getInt(cursor.getColumnIndex(_PK_EN)));
                qm.setSuraId(cursor.getInt(cursor.getColumnIndex(_SURAID_EN)));
                qm.setVerseId(cursor.getInt(cursor.getColumnIndex(_VERSEID_EN)));
                qlist.add(qm);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return qlist;
    }

    /**
     * Kuran suralari arapca listesini donderen metod
     *
     * @param suraId Suranin id numarasi
     * @return Liste icinde Kuran ayet bilgilerini tutan QuranDetailItem nesnesi
     */
    public List<QuranDetailItem> getArabic(int suraId) {
        // Same query as getLatinceAr, but Booked is left out.
        String query = "SELECT  * FROM " + TABLE_NAME_ARABIC + " WHERE " + _SURAID + " = " + suraId;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Ayet listesini tutacak nesne
        List<QuranDetailItem> qlist = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                QuranDetailItem qm = new QuranDetailItem();
                qm.setAyahText(cursor.getString(cursor.getColumnIndex(_AYAHTEXT)));
                qm.setId(cursor.getInt(cursor.getColumnIndex(_PK)));
                qm.setSuraId(cursor.getInt(cursor.getColumnIndex(_SURAID)));
                qm.setVerseId(cursor.getInt(cursor.getColumnIndex(_VERSEID)));
                qlist.add(qm);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return qlist;
    }
}

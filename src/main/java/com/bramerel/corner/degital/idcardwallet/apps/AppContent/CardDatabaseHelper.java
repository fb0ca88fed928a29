/*
 * Stores scans in a single SQLite table of name, description and data in scans.db. Scans are read
 * back in insertion order by the autoincrement _id. The schema is at version 1.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** The saved scans. */
public class CardDatabaseHelper extends SQLiteOpenHelper {

    public CardDatabaseHelper(Context context) {
        super(context, "scans.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE scans (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " name TEXT, description TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertScan(String name, String desc, String data) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("description", desc);
        values.put("data", data);
        // Any of the three values may be null; ContentValues then stores it as SQL NULL.
        getWritableDatabase().insert("scans", null, values);
    }

    /** All scans, in the order they were saved. */
    public ArrayList<ScanRecord> loadScans() {
        ArrayList<ScanRecord> scans = new ArrayList<>();
        // The columns are requested in the order name, description, data, which is why the reads
        // below use indices 0, 1 and 2.
        Cursor cursor = getReadableDatabase().query("scans",
                new String[]{"name", "description", "data"}, null, null, null, null, "_id");
        while (cursor.moveToNext()) {
            scans.add(new ScanRecord(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return scans;
    }
}

/*
 * Stores kept photos in a SQLite table named picture, with path and distance as text. insert adds
 * one row and getAll reads every row back in reverse insertion order. Callers create a helper,
 * make one call and close it.
 */
package com.lanvotor.distance.dbdao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The kept photos: one row per measured photo, with its path and distance.
 */
public class PictureDbHelper extends SQLiteOpenHelper {
    public PictureDbHelper(Context context) {
        // This is version 1 with no upgrade steps; onCreate runs only when the database file does
        // not exist yet.
        super(context, "picture.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE picture (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, distance TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(PictureInfo picture) {
        ContentValues values = new ContentValues();
        values.put("path", picture.getPath());
        values.put("distance", picture.getDistance());
        // The row id comes from AUTOINCREMENT, so a later insert always gets a larger id; getAll's
        // newest-first order rests on that.
        getWritableDatabase().insert("picture", null, values);
    }

    /** All kept photos, newest first. */
    public List<PictureInfo> getAll() {
        List<PictureInfo> pictures = new ArrayList<PictureInfo>();
        Cursor cursor = getReadableDatabase().query("picture", new String[] {"path", "distance"},
                null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            // Column 0 is path and column 1 is distance, following the projection order above; an
            // empty table yields an empty list.
            pictures.add(new PictureInfo(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return pictures;
    }
}

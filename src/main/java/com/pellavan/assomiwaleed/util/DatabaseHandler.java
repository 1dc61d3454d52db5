/*
 * Stores favourite entries in one SQLite table, one row for each add. Lookup and removal both
 * match on the entry's name. Each method gets its database through getReadableDatabase or
 * getWritableDatabase. On first use, SQLiteOpenHelper creates the file and runs onCreate.
 */
package com.pellavan.assomiwaleed.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pellavan.assomiwaleed.entity.ContentEntity;

import java.util.ArrayList;
import java.util.List;

/** The favourites, one row an entry, in SQLite. */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favorite.db";
    /**
     * SQLiteOpenHelper calls onUpgrade when an existing database has a lower version than this
     * number.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVORITE = "favorite";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no key or unique constraint. Adding the same entry twice gives two rows:
        // getFavRow then returns both, and RemoveFav deletes both. resIcon is not stored.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (name TEXT, path TEXT, category TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one.
    }

    /**
     * Returns an empty list when no row has this exact name. The name is a bound parameter, so it
     * is matched as a plain value.
     */
    public List<ContentEntity> getFavRow(String title) {
        List<ContentEntity> listFav = new ArrayList<ContentEntity>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT name, path, category FROM " + TABLE_FAVORITE + " WHERE name = ?", new String[]{title});
        while (cursor.moveToNext()) {
            ContentEntity entity = new ContentEntity();
            // Column indexes follow the SELECT order: 0 name, 1 path, 2 category.
            entity.setName(cursor.getString(0));
            entity.setPath(cursor.getString(1));
            entity.setCategory(cursor.getString(2));
            listFav.add(entity);
        }
        cursor.close();
        return listFav;
    }

    public void AddtoFavorite(ContentEntity entity) {
        ContentValues values = new ContentValues();
        values.put("name", entity.getName());
        values.put("path", entity.getPath());
        values.put("category", entity.getCategory());
        getWritableDatabase().insert(TABLE_FAVORITE, null, values);
    }

    public void RemoveFav(String title) {
        // Deletes every row whose name matches exactly, and does nothing when none does.
        getWritableDatabase().delete(TABLE_FAVORITE, "name = ?", new String[]{title});
    }
}

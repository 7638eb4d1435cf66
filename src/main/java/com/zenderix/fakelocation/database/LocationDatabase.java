/*
 * Holds all reads and writes for the Favorite and History tables behind one process-wide instance.
 * Every method is synchronized, opens a writable connection from the helper, runs one query or
 * statement and closes the connection before returning, so no connection is held between calls.
 * Rows come out as SavedPlace objects whose four fields are all strings. Deletes and renames match
 * a row on all four stored values, not only on its id.
 */
package com.zenderix.fakelocation.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenderix.fakelocation.model.SavedPlace;

import java.util.ArrayList;

public class LocationDatabase {

    /**
     * Shared instance that getInstance creates on first use. It is built on the application
     * context, so it can outlive the screen that first asked for it.
     */
    private static LocationDatabase instance;

    /**
     * The connection is kept in a field, but every method reopens it at the start and closes it at
     * the end.
     */
    private SQLiteDatabase database;
    private DatabaseHelper helper;

    public LocationDatabase(Context context) {
        helper = new DatabaseHelper(context);
    }

    /**
     * Synchronized on the class, so two threads racing on first use still get a single instance.
     * The constructor stays public, so other instances can still be created directly.
     */
    public static synchronized LocationDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new LocationDatabase(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Reads every Favorite row in the table's natural order, with no sort. The id, name, latitude
     * and longitude columns are read by position 0 to 3, and the index is reset for each row. An
     * empty table gives an empty list.
     */
    public synchronized ArrayList<SavedPlace> getFavorites() {
        String id, name, lat, lng;
        ArrayList<SavedPlace> arrayList = new ArrayList<>();
        int c = 0;
        database = helper.getWritableDatabase();
        Cursor cursor = database.query("Favorite",
                null, null, null, null, null, null);
        cursor.moveToFirst();
        if (cursor.moveToFirst()) {
            do {
                id = cursor.getString(c++);
                name = cursor.getString(c++);
                lat = cursor.getString(c++);
                lng = cursor.getString(c++);
                c = 0;
                SavedPlace savedPlace = new SavedPlace();
                savedPlace.setId(id);
                savedPlace.setName(name);
                savedPlace.setLat(lat);
                savedPlace.setLng(lng);
                arrayList.add(savedPlace);
            } while (cursor.moveToNext());
        }
        database.close();
        cursor.close();

        return arrayList;
    }

    /**
     * Inserts a row with a new autoincrement id, which is not returned. A caller that needs the id
     * must read the list again.
     */
    public synchronized void addFavorite(String name, String lat, String lng) {
        database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("favoriteName", name);
        values.put("favoriteLat", lat);
        values.put("favoriteLong", lng);
        database.insert("Favorite", null, values);
        database.close();
    }

    /**
     * Deletes a row only when its id, name and both coordinates all equal the given strings. If
     * any one value differs from what is stored, nothing is removed.
     */
    public synchronized void deleteFavorite(String id, String name, String lat, String lng) {
        String[] whereArgs = {id, name, lat, lng};
        database = helper.getWritableDatabase();
        database.delete("Favorite", "favoriteId=? AND favoriteName=? " +
                "AND favoriteLat=? AND favoriteLong=?", whereArgs);
        database.close();
    }

    /**
     * Changes only the name, using the same four-value match as deleteFavorite. The current name
     * goes in name and the replacement goes in newName.
     */
    public synchronized void updateFavorite(String id, String name,
                                            String lat, String lng, String newName) {
        String[] whereArgs = {id, name, lat, lng};
        database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("favoriteName", newName);
        database.update("Favorite", values, "favoriteId=? AND favoriteName=? " +
                "AND favoriteLat=? AND favoriteLong=?", whereArgs);
        database.close();
    }

    // History
    public synchronized ArrayList<SavedPlace> getHistory() {
        // Reads the History table the same way getFavorites reads Favorite, with columns taken by
        // position and no sort.
        String id, name, lat, lng;
        ArrayList<SavedPlace> arrayHistory = new ArrayList<>();
        int i = 0;
        database = helper.getWritableDatabase();
        Cursor cursor = database.query("History",
                null, null, null, null, null, null);
        cursor.moveToFirst();
        if (cursor.moveToFirst()) {
            do {
                id = cursor.getString(i++);
                name = cursor.getString(i++);
                lat = cursor.getString(i++);
                lng = cursor.getString(i++);
                i = 0;
                SavedPlace savedPlace = new SavedPlace();
                savedPlace.setId(id);
                savedPlace.setName(name);
                savedPlace.setLat(lat);
                savedPlace.setLng(lng);
                arrayHistory.add(savedPlace);
            } while (cursor.moveToNext());
        }
        database.close();
        cursor.close();

        return arrayHistory;
    }

    /**
     * Appends one history entry. This method puts no limit on the number of entries;
     * deleteOldestHistory can trim them one at a time.
     */
    public synchronized void addHistory(String name, String lat, String lng) {
        database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("historyName", name);
        values.put("historyLat", lat);
        values.put("historyLong", lng);
        database.insert("History", null, values);
        database.close();
    }

    /**
     * Uses the same four-value match as deleteFavorite, so an entry is removed only when all
     * stored values still match.
     */
    public synchronized void deleteHistory(String id, String name,
                                           String lat, String lng) {
        String[] whereArgs = {id, name, lat, lng};
        database = helper.getWritableDatabase();
        database.delete("History", "historyId=? AND historyName=? " +
                "AND historyLat=? AND historyLong=?", whereArgs);
        database.close();
    }

    /**
     * Deletes every History row. AUTOINCREMENT ids are not reused, so new entries keep numbering
     * after the old ones.
     */
    public synchronized void clearHistory() {
        database = helper.getWritableDatabase();
        database.delete("History", null, null);
        database.close();
    }

    /**
     * Removes the single row with the smallest id, which is the earliest insert still present,
     * since AUTOINCREMENT ids only grow. With ids 4, 7 and 9, only 4 is deleted. On an empty table
     * nothing is deleted.
     */
    public synchronized void deleteOldestHistory() {
        database = helper.getWritableDatabase();
        database.execSQL("DELETE FROM History WHERE historyId IN " +
                "(SELECT historyId FROM History " +
                "ORDER BY historyId ASC LIMIT 1)");
        database.close();
    }
}

/*
 * Opens the app's SQLite file at schema version 2 and creates two tables, Favorite and History.
 * Each table has an autoincrement id plus a name, a latitude and a longitude, and all three of
 * those are stored as text.
 */
package com.zenderix.fakelocation.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "com.zenderix.fakelocationpro.db",
                null, 2);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // The framework runs this on every open, before create or upgrade, so foreign key
        // enforcement is on for each connection.
        db.setForeignKeyConstraintsEnabled(true);
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Favorite (favoriteId INTEGER PRIMARY KEY AUTOINCREMENT," +
                " favoriteName VARCHAR(60), favoriteLat VARCHAR(50), favoriteLong VARCHAR(50) );");
        db.execSQL("CREATE TABLE History (historyId INTEGER PRIMARY KEY AUTOINCREMENT," +
                " historyName VARCHAR(60), historyLat VARCHAR(50), historyLong VARCHAR(50) );");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade only adds the History table and leaves the existing Favorite table and its
        // rows in place.
        if (newVersion > oldVersion) {
            db.execSQL("CREATE TABLE History (historyId INTEGER PRIMARY KEY AUTOINCREMENT," +
                    " historyName VARCHAR(60), historyLat VARCHAR(50), historyLong VARCHAR(50) );");
        } else {
            createTables(db);
        }
    }
}

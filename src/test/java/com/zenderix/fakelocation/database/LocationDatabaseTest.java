/*
 * Checks LocationDatabase's favorites and history tables directly: listing order, renaming,
 * deletion that needs every stored value to match, and the upgrade of an older file with only
 * favorites. names turns a list of SavedPlace into its names for compact assertions. The database
 * is a singleton; TestState.reset drops it after each test so that the next one starts fresh.
 */
package com.zenderix.fakelocation.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenderix.fakelocation.TestState;
import com.zenderix.fakelocation.model.SavedPlace;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationDatabaseTest {
    /**
     * JUnit makes a new test object per test, so every test gets the database for its own
     * Application.
     */
    private final LocationDatabase db = LocationDatabase.getInstance(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        TestState.reset();
    }

    private static List<String> names(List<SavedPlace> places) {
        List<String> names = new ArrayList<>();
        for (SavedPlace place : places) {
            names.add(place.getName());
        }
        return names;
    }

    @Test
    public void favoritesAreListedInInsertOrderRenamedAndDeletedOnAllFourValues() {
        // Latitude and longitude are stored as strings and come back exactly as written, such as
        // "1.5".
        db.addFavorite("Home", "1.5", "2.5");
        db.addFavorite("Work", "3.0", "4.0");
        List<SavedPlace> favorites = db.getFavorites();
        assertEquals(List.of("Home", "Work"), names(favorites));
        SavedPlace home = favorites.get(0);
        assertEquals("1.5", home.getLat());
        assertEquals("2.5", home.getLng());

        // An update names the row by its id and current values, and passes the new name last.
        db.updateFavorite(home.getId(), home.getName(), home.getLat(), home.getLng(), "House");
        assertEquals(List.of("House", "Work"), names(db.getFavorites()));

        // the old name no longer matches, so nothing is deleted
        db.deleteFavorite(home.getId(), "Home", home.getLat(), home.getLng());
        assertEquals(2, db.getFavorites().size());
        db.deleteFavorite(home.getId(), "House", home.getLat(), home.getLng());
        assertEquals(List.of("Work"), names(db.getFavorites()));
    }

    @Test
    public void historyRowsAreDeletedOneByOneOldestFirstOrAllAtOnce() {
        db.addHistory("a", "1", "1");
        db.addHistory("b", "2", "2");
        db.addHistory("c", "3", "3");
        SavedPlace b = db.getHistory().get(1);
        db.deleteHistory(b.getId(), b.getName(), b.getLat(), b.getLng());
        assertEquals(List.of("a", "c"), names(db.getHistory()));

        // Removing the oldest of a and c leaves c.
        db.deleteOldestHistory();
        assertEquals(List.of("c"), names(db.getHistory()));

        db.addHistory("d", "4", "4");
        db.clearHistory();
        assertEquals(0, db.getHistory().size());
        // On an empty table deleteOldestHistory does nothing and does not throw.
        db.deleteOldestHistory();
        assertEquals(0, db.getHistory().size());
    }

    @Test
    public void aVersionOneFileGainsHistoryAndKeepsItsFavorites() {
        Context context = RuntimeEnvironment.getApplication();
        // Writes a version 1 file under the name the database uses, holding only the Favorite
        // table and one row.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("com.zenderix.fakelocationpro.db"), null);
        old.execSQL("CREATE TABLE Favorite (favoriteId INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " favoriteName VARCHAR(60), favoriteLat VARCHAR(50), favoriteLong VARCHAR(50) );");
        old.execSQL("INSERT INTO Favorite (favoriteName, favoriteLat, favoriteLong) VALUES (?, ?, ?)", new Object[]{"Old", "5", "6"});
        old.setVersion(1);
        old.close();

        // This is the first query on db, so it opens the file written above; the favorite must
        // survive and the history table must exist afterwards.
        assertEquals(List.of("Old"), names(db.getFavorites()));
        db.addHistory("h", "1", "2");
        assertEquals(List.of("h"), names(db.getHistory()));
    }
}

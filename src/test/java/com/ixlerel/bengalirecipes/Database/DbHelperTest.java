/*
 * Runs DbHelper on the Robolectric application against the database copied from the app's assets.
 * It checks how categories are grouped, how favourites are inserted, ordered and deleted, how cook
 * status is updated, how two tables are cleared, and when MyDatabase copies the asset in again
 * based on two stored version values. Robolectric gives each test a fresh application, so every
 * test starts from the shipped rows.
 */
package com.ixlerel.bengalirecipes.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.ixlerel.bengalirecipes.Model.DataModel;
import com.ixlerel.bengalirecipes.Model.DataModelChild;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DbHelper dbHelper = new DbHelper(context);

    @Test
    public void categoryGroupsCarryTheirRecipes() {
        // Category "1" yields four groups, the first being Hilsa with two uncooked recipes. An
        // unknown category gives an empty list and an unknown recipe id gives null.
        ArrayList<DataModel> groups = dbHelper.getAllReceipes(DbHelper.TABLE_SUB_CAT, "1");
        assertEquals(4, groups.size());
        assertEquals("Hilsa", groups.get(0).getName());
        assertEquals("picture_1", groups.get(0).getImageID());
        ArrayList<DataModelChild> recipes = groups.get(0).getItemsChild();
        assertEquals(2, recipes.size());
        assertEquals("Mustard Hilsa", recipes.get(0).getName());
        assertEquals("1", recipes.get(0).getRefId());
        assertEquals("0", recipes.get(0).getStatus());
        assertEquals(0, dbHelper.getAllReceipes(DbHelper.TABLE_SUB_CAT, "99").size());
        assertNull(dbHelper.getCookSingle(DbHelper.TABLE_COOK, "99"));
    }

    @Test
    public void favouritesAreUniqueNewestFirstAndDeletable() {
        long first = dbHelper.insertShortList(dbHelper.getCookSingle(DbHelper.TABLE_COOK, "1"));
        // Adding the same recipe again returns -1, SQLiteDatabase's insert failure value, so a
        // recipe is stored as a favourite only once.
        assertEquals(-1, dbHelper.insertShortList(dbHelper.getCookSingle(DbHelper.TABLE_COOK, "1")));
        long second = dbHelper.insertShortList(dbHelper.getCookSingle(DbHelper.TABLE_COOK, "6"));

        ArrayList<DataModelChild> favorites = dbHelper.getAllFavorite();
        assertEquals(2, favorites.size());
        // A favourite's get_id is the new row id that insertShortList returned, not the recipe's
        // id, and the newer favourite comes first.
        assertEquals(second, favorites.get(0).get_id());
        assertEquals("Sandesh", favorites.get(0).getName());
        assertEquals("Mustard Hilsa", favorites.get(1).getName());

        // deleteShortlist takes that favourite row id as a string.
        dbHelper.deleteShortlist(String.valueOf(first));
        favorites = dbHelper.getAllFavorite();
        assertEquals(1, favorites.size());
        assertEquals("Sandesh", favorites.get(0).getName());
    }

    @Test
    public void updateCookChangesTheCookedList() {
        assertEquals(1, dbHelper.getAllCookedItems("1").size());
        // updateCook returns the number of rows changed: 1 for existing recipe 3 and 0 for the
        // unknown id 99.
        assertEquals(1, dbHelper.updateCook("3", "1"));
        assertEquals(0, dbHelper.updateCook("99", "1"));
        ArrayList<DataModelChild> cooked = dbHelper.getAllCookedItems("1");
        assertEquals(2, cooked.size());
        assertEquals("Prawn Malai Curry", cooked.get(0).getName());
        // With two of the ten recipes now cooked, eight remain at status "0".
        assertEquals(8, dbHelper.getAllCookedItems("0").size());
    }

    @Test
    public void clearCallsEmptyHistoryAndBookmarks() {
        // getDbConnection gives direct access for seeding rows that only set _id.
        dbHelper.getDbConnection().execSQL("INSERT INTO historyTbl (_id) VALUES (1), (2)");
        dbHelper.getDbConnection().execSQL("INSERT INTO bookmarkTbl (_id) VALUES (1)");
        dbHelper.clearTableHistory();
        dbHelper.clearTableBookMark();
        assertEquals(0, count("historyTbl"));
        assertEquals(0, count("bookmarkTbl"));
    }

    @Test
    public void myDatabaseCopiesAgainOnlyWhenTheStoredVersionDiffers() {
        PrefManager prefManager = new PrefManager(context);
        // Recipe 1 is marked cooked so a kept file shows two cooked rows, while a fresh copy shows
        // only the shipped one.
        dbHelper.updateCook("1", "1");

        // PrefManager's version differs but db_ver matches: the file is kept.
        prefManager.setVersion(1);
        assertEquals(2, cookedAfterReopen());

        // Both stores differ: the asset is copied in again.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("db_ver", 1).commit();
        assertEquals(1, cookedAfterReopen());
        assertEquals(2, prefManager.getVersion());
    }

    @Test
    public void aFailedCopyIsMadeAgainOnTheNextStart() throws Exception {
        // Both stored versions are made stale, so the next construction of MyDatabase tries to
        // copy the asset.
        new PrefManager(context).setVersion(1);
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("db_ver").commit();
        context.deleteDatabase("Arial.ttf");
        // A file where the database folder should be makes the copy fail.
        final File notAFolder = new File(context.getCacheDir(), "full");
        notAFolder.createNewFile();
        // The wrapper points the database path inside a regular file, so the folder cannot be
        // created and the copy fails. The following reopen with the real context still copies,
        // which shows the failed attempt did not record the new version.
        new MyDatabase(new ContextWrapper(context) {
            @Override
            public File getDatabasePath(String name) {
                return new File(notAFolder, name);
            }
        });

        assertEquals(1, cookedAfterReopen());
    }

    /**
     * A new DbHelper is built each time so that MyDatabase's version check runs again on open.
     */
    private int cookedAfterReopen() {
        return new DbHelper(context).getAllCookedItems("1").size();
    }

    /**
     * queryNumEntries counts all rows of the table.
     */
    private int count(String table) {
        return (int) android.database.DatabaseUtils.queryNumEntries(dbHelper.getDbConnection(), table);
    }
}

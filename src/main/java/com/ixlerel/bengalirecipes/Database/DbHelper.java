/*
 * Reads and writes the recipe tables of the database opened by the parent DbObject, and turns each
 * cursor row into a DataModel or DataModelChild. Every read follows the same steps: run a query,
 * walk the cursor from moveToFirst, pull each column by name with getColumnIndexOrThrow, then
 * close the cursor. So a table that lacks any expected column throws instead of returning partial
 * data. getAllReceipes builds a two-level tree by calling getAllCook once per subcategory row. The
 * writes add and remove shortlist rows, change a cook row's status, and empty the history and
 * bookmark tables.
 */
package com.ixlerel.bengalirecipes.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixlerel.bengalirecipes.Model.DataModel;
import com.ixlerel.bengalirecipes.Model.DataModelChild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * All methods share the single connection obtained in the DbObject constructor, and none of them
 * opens or closes it.
 */
public class DbHelper extends DbObject {

    private String BOOKMARK_TBL = "bookmarkTbl";
    private String HISTORY_TBL = "historyTbl";
    public static String TABLE_SORT_LIST = "sortListTbl";


    public static String TABLE_INDEX = "indexTbl";
    public static String TABLE_SUB_CAT = "subCatTbl";
    public static String TABLE_COOK = "cookTbl";

    /**
     * These column names are shared by every query below and must match the database schema,
     * because getColumnIndexOrThrow throws IllegalArgumentException for an unknown name.
     */
    private String _ID = "_id";
    private String REF_ID = "ref_id";

    private String NAME = "name";
    private String NAME_EN = "name_en";
    private String STATUS = "status";
    private String SEARCH_TAG = "search_tag";
    private String IMAGE_LOCATION = "img_id";

    private String MATERIALS = "materials";
    private String PROCEDURE = "procedure";

    private boolean TF;
    Context mContext;

    public DbHelper(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Returns every row of the index table in whatever order SQLite yields them, since the query
     * has no ORDER BY; an empty table gives an empty list, not null.
     */
    public ArrayList<DataModel> getAllIndexItems() {
        ArrayList<DataModel> dataModels = new ArrayList<>();


        String selectQuery = "SELECT * FROM " + TABLE_INDEX;

        Cursor c = getDbConnection().rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            // moveToFirst returns false on an empty cursor, and that is what keeps this do-while
            // from reading a row that does not exist.
            do {

                int id = (c.getInt(c.getColumnIndexOrThrow(_ID)));
                String name = c.getString(c.getColumnIndexOrThrow(NAME));
                String name_en = c.getString(c.getColumnIndexOrThrow(NAME_EN));
                String search_tag = c.getString(c.getColumnIndexOrThrow(SEARCH_TAG));
                String img_id = c.getString(c.getColumnIndexOrThrow(IMAGE_LOCATION));

                dataModels.add(new DataModel(
                        id,
                        name,
                        name_en,
                        search_tag,
                        img_id
                ));

            } while (c.moveToNext());
        }
        c.close();

        return dataModels;

    }


    /**
     * Builds the recipe tree for one category. It selects subcategory rows whose ref_id equals
     * refId, then loads the cook rows whose ref_id equals each subcategory's _id. Example: refId
     * "3" matching subcategories 10 and 11 runs two more queries, for ref_id "10" and "11", so the
     * number of queries grows with the number of subcategories.
     */
    public ArrayList<DataModel> getAllReceipes(String table, String refId) {
        ArrayList<DataModel> datamodelList = new ArrayList<>();
        ArrayList<DataModelChild> cookList = new ArrayList<>();
        // The ? placeholder binds refId as an argument instead of splicing it into the SQL text.
        String selection = REF_ID + "= ?";
        String[] selectionArgs = {refId};

        Cursor c = getDbConnection().query(TABLE_SUB_CAT, null, selection, selectionArgs, null, null, null);
        if (c.moveToFirst()) {
            do {

                int id = (c.getInt(c.getColumnIndexOrThrow(_ID)));
                String name = c.getString(c.getColumnIndexOrThrow(NAME));
                String img_id = c.getString(c.getColumnIndexOrThrow(IMAGE_LOCATION));
                // Each row gets its own freshly loaded child list, replacing the list from the
                // previous iteration.
                cookList = getAllCook(TABLE_COOK, String.valueOf(id));
                datamodelList.add(new DataModel(
                        id,
                        name,
                        img_id,
                        cookList
                ));

            } while (c.moveToNext());
        }
        c.close();
        return datamodelList;
    }

    /**
     * Returns all rows of the given table whose ref_id equals refId, each mapped with all seven
     * cook columns. Only refId is bound as an argument; the table name goes into the SQL as given.
     */
    public ArrayList<DataModelChild> getAllCook(String table, String refId) {

        ArrayList<DataModelChild> cookList = new ArrayList<>();


        String selection = REF_ID + "= ?";
        String[] selectionArgs = {refId};
        Cursor c = getDbConnection().query(table, null, selection, selectionArgs, null, null, null);
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {

                int id = (c.getInt(c.getColumnIndexOrThrow(_ID)));
                String ref_id = c.getString(c.getColumnIndexOrThrow(REF_ID));
                String name = c.getString(c.getColumnIndexOrThrow(NAME));
                String materials = c.getString(c.getColumnIndexOrThrow(MATERIALS));
                String procedure = c.getString(c.getColumnIndexOrThrow(PROCEDURE));
                String status = c.getString(c.getColumnIndexOrThrow(STATUS));
                String search_tag = c.getString(c.getColumnIndexOrThrow(SEARCH_TAG));

                cookList.add(new DataModelChild(
                        id,
                        ref_id,
                        name,
                        materials,
                        procedure,
                        status,
                        search_tag
                ));

            } while (c.moveToNext());
        }
        c.close();

        return cookList;

    }

    /**
     * Looks up rows by _id and returns null when nothing matches, so callers must check for null
     * before using the result.
     */
    public DataModelChild getCookSingle(String table, String id) {

        DataModelChild cookItem = null;


        String selection = _ID + "= ?";
        String[] selectionArgs = {id};
        Cursor c = getDbConnection().query(table, null, selection, selectionArgs, null, null, null);
        // looping through all rows, keeping the last one
        if (c.moveToFirst()) {
            do {

                int iid = (c.getInt(c.getColumnIndexOrThrow(_ID)));
                String ref_id = c.getString(c.getColumnIndexOrThrow(REF_ID));
                String name = c.getString(c.getColumnIndexOrThrow(NAME));
                String materials = c.getString(c.getColumnIndexOrThrow(MATERIALS));
                String procedure = c.getString(c.getColumnIndexOrThrow(PROCEDURE));
                String status = c.getString(c.getColumnIndexOrThrow(STATUS));
                String search_tag = c.getString(c.getColumnIndexOrThrow(SEARCH_TAG));

                cookItem = new DataModelChild(
                        iid,
                        ref_id,
                        name,
                        materials,
                        procedure,
                        status,
                        search_tag
                );
            } while (c.moveToNext());
        }
        c.close();

        return cookItem;

    }


    /**
     * Loads the whole cook table with no filter or ordering, using the same seven-column mapping
     * as getAllCook.
     */
    public ArrayList<DataModelChild> getAllCookList() {

        ArrayList<DataModelChild> cookList = new ArrayList<>();

        String selectQuery = "SELECT * FROM " + TABLE_COOK;
        Cursor c = getDbConnection().rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {

                int id = (c.getInt(c.getColumnIndexOrThrow(_ID)));
                String ref_id = c.getString(c.getColumnIndexOrThrow(REF_ID));
                String name = c.getString(c.getColumnIndexOrThrow(NAME));
                String materials = c.getString(c.getColumnIndexOrThrow(MATERIALS));
                String procedure = c.getString(c.getColumnIndexOrThrow(PROCEDURE));
                String status = c.getString(c.getColumnIndexOrThrow(STATUS));
                String search_tag = c.getString(c.getColumnIndexOrThrow(SEARCH_TAG));

                cookList.add(new DataModelChild(
                        id,
                        ref_id,
                        name,
                        materials,
                        procedure,
                        status,
                        search_tag
                ));

            } while (c.moveToNext());
        }
        c.close();

        return cookList;

    }


    /**
     * Returns the cook rows whose status column equals the given value, passed as a bound
     * argument.
     */
    public ArrayList<DataModelChild> getAllCookedItems(String status) {

        ArrayList<DataModelChild> cookList = new ArrayList<>();

        String selection = STATUS + "= ?";
        String[] selectionArgs = {status};

        Cursor c = getDbConnection().query(TABLE_COOK, null, selection, selectionArgs, null, null, null);
        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {

                int id = (c.getInt(c.getColumnIndexOrThrow(_ID)));
                String ref_id = c.getString(c.getColumnIndexOrThrow(REF_ID));
                String name = c.getString(c.getColumnIndexOrThrow(NAME));
                String materials = c.getString(c.getColumnIndexOrThrow(MATERIALS));
                String procedure = c.getString(c.getColumnIndexOrThrow(PROCEDURE));
                // Named itemStatus so it does not shadow the status parameter used in the
                // selection.
                String itemStatus = c.getString(c.getColumnIndexOrThrow(STATUS));
                String search_tag = c.getString(c.getColumnIndexOrThrow(SEARCH_TAG));

                cookList.add(new DataModelChild(
                        id,
                        ref_id,
                        name,
                        materials,
                        procedure,
                        itemStatus,
                        search_tag
                ));

            } while (c.moveToNext());
        }
        c.close();

        return cookList;

    }

    /**
     * Reads the shortlist table with the highest _id first. Rows are mapped with the same seven
     * columns as cook rows, so the shortlist table must carry all of them.
     */
    public ArrayList<DataModelChild> getAllFavorite() {

        ArrayList<DataModelChild> cookList = new ArrayList<>();


        String selectQuery = "SELECT * FROM " + TABLE_SORT_LIST + " ORDER BY " + _ID + " DESC";
        Cursor c = getDbConnection().rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {

                int id = (c.getInt(c.getColumnIndexOrThrow(_ID)));
                String ref_id = c.getString(c.getColumnIndexOrThrow(REF_ID));
                String name = c.getString(c.getColumnIndexOrThrow(NAME));
                String materials = c.getString(c.getColumnIndexOrThrow(MATERIALS));
                String procedure = c.getString(c.getColumnIndexOrThrow(PROCEDURE));
                String status = c.getString(c.getColumnIndexOrThrow(STATUS));
                String search_tag = c.getString(c.getColumnIndexOrThrow(SEARCH_TAG));

                cookList.add(new DataModelChild(
                        id,
                        ref_id,
                        name,
                        materials,
                        procedure,
                        status,
                        search_tag
                ));

            } while (c.moveToNext());
        }
        c.close();

        return cookList;

    }


    /**
     * Returns the distinct strings of input in the HashSet's order, not the original order; a null
     * array throws NullPointerException from Arrays.asList.
     */
    private String[] removeDub(String[] input) {
        Set<String> set = new HashSet<String>(Arrays.asList(input));
        return set.toArray(new String[0]);
    }

    /**
     * Orders strings by length, shortest first; for example "ab" against "abc" gives a negative
     * result. Strings of equal length compare as 0, so a stable sort keeps their existing order,
     * and a null string throws NullPointerException.
     */
    class comp implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return Integer.compare(str1.length(), str2.length());
        }
    }


    /**
     * Copies the item's fields into a new shortlist row, writing its name to both the name and
     * name_en columns; _id is left out of the values. Returns the new row id, or -1 if the insert
     * fails.
     */
    public long insertShortList(DataModelChild dataModelChild) {
        ContentValues values = new ContentValues();
        values.put(REF_ID, dataModelChild.getRefId());
        values.put(NAME, dataModelChild.getName());
        values.put(NAME_EN, dataModelChild.getName());
        values.put(MATERIALS, dataModelChild.getMaterials());
        values.put(PROCEDURE, dataModelChild.getProcedure());
        values.put(STATUS, dataModelChild.getStatus());
        values.put(SEARCH_TAG, dataModelChild.getSearchTag());

        return getDbConnection().insert(TABLE_SORT_LIST, null, values);
    }


    /**
     * A null where clause deletes every row of the table.
     */
    public void clearTableHistory(){
        getDbConnection().delete(HISTORY_TBL, null, null);
    }


    /**
     * Empties the bookmark table the same way, by passing no where clause.
     */
    public void clearTableBookMark(){
        getDbConnection().delete(BOOKMARK_TBL, null, null);
    }


    /**
     * Removes the shortlist row with this _id; an id with no match deletes nothing and raises no
     * error.
     */
    public void deleteShortlist(String id) {
        getDbConnection().delete(TABLE_SORT_LIST, _ID +" = ?", new String[] { id });

    }



    /**
     * Sets the status of the cook row with this _id and returns how many rows changed, which is 0
     * when the id is unknown.
     */
    public long updateCook(String id, String status) {
        ContentValues values = new ContentValues();
        values.put(STATUS, status);


        return getDbConnection().update(TABLE_COOK, values, "_id = ?", new String[] { id });
    }


}

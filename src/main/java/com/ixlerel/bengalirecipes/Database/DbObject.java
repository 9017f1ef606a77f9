/*
 * Holds the SQLite connection that DbHelper queries: the constructor builds a MyDatabase, which
 * may first copy in the bundled file, then opens the database and keeps it for getDbConnection.
 */
package com.ixlerel.bengalirecipes.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DbObject {

    private SQLiteDatabase db;
    private static MyDatabase dbHelper;

    public DbObject(Context c) {
        dbHelper = new MyDatabase(c);
        db = dbHelper.getWritableDatabase();
        db = dbHelper.getReadableDatabase();

    }

    public SQLiteDatabase getDbConnection(){
        return db;
    }

    public void closeDbConnection(){
        if(db != null){
           db.close();
        }
    }
}

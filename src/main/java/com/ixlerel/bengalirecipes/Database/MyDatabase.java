/*
 * Opens the app's SQLite database through SQLiteAssetHelper, after first making sure the file on
 * disk matches the bundled asset's version. The constructor compares the version kept by
 * PrefManager with DATABASE_VERSION. On a mismatch it deletes any existing file, copies the asset
 * in again and records the new version in two preference stores.
 */
package com.ixlerel.bengalirecipes.Database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MyDatabase extends SQLiteAssetHelper {

    /**
     * Raising this number makes every install whose stored version differs delete and recopy the
     * database on its next start.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "Arial.ttf";
    private static final String TAG = "";
    private static final String SP_KEY_DB_VER = "db_ver";
    PrefManager prefManager;

    private final Context mContext;

    public MyDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
        prefManager = new PrefManager(mContext);

        // A fresh install reads PrefManager's default of 1, which differs from 2, so its first
        // start runs initialize. Once createDatabase has stored 2, later starts skip this step.
        if (prefManager.getVersion() != DATABASE_VERSION) {
            initialize();
        }
    }


    private void initialize() {
        if (databaseExists()) {
            // Reads the default preference store first and falls back to the PrefManager value
            // when db_ver was never written. Example: an older install with only PrefManager at 1
            // gets 1 here, so its file is deleted.
            int currentVersion = PreferenceManager.getDefaultSharedPreferences(mContext).getInt(SP_KEY_DB_VER, prefManager.getVersion());
            if (DATABASE_VERSION != currentVersion) {

                // The version is stored by createDatabase once the new copy is made, so a failed
                // delete or copy is tried again on the next start.
                File dbFile = mContext.getDatabasePath(DATABASE_NAME);
                if (!dbFile.delete()) {
                    Log.w(TAG, "Unable to update database");
                }
            }
        }
        // Checked again after the delete, so a copy happens both on a first install and on a
        // version change. If the delete failed, the old file stays and no copy is made.
        if (!databaseExists()) {
            createDatabase();
        }
    }

    private boolean databaseExists() {
        File dbFile = mContext.getDatabasePath(DATABASE_NAME);


        return dbFile.exists();
    }

    // copies the bundled database from assets into the app's database directory
    private void createDatabase() {
        // The parent directory may not exist yet. mkdir creates only the last level, and if it
        // fails the method returns without copying or recording the version.
        String dbDir = mContext.getDatabasePath(DATABASE_NAME).getParent();
        String dbPath = mContext.getDatabasePath(DATABASE_NAME).getPath();

        File dbDirFile = new File(dbDir);
        if (!dbDirFile.exists()) {
            boolean result = dbDirFile.mkdir();
            if (!result) {
                Log.w(TAG, "Unable to create database directory");
                return;
            }
        }

        InputStream is = null;
        OutputStream os = null;
        try {
            is = mContext.getAssets().open(DATABASE_NAME);
            os = new FileOutputStream(dbPath);

            // Copies in chunks of 1024 bytes until read reports the end of the stream.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();

            // The version goes into both stores because the constructor reads PrefManager while
            // initialize reads the default store.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
            editor.putInt(SP_KEY_DB_VER, DATABASE_VERSION);
            editor.commit();
            prefManager.setVersion(DATABASE_VERSION);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try block, so a failure while closing one does not
            // stop the other from closing.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

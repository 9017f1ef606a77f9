/*
 * Keeps small app settings in a private SharedPreferences file: the database version that
 * MyDatabase compares, display flags, counters, a title, a reference id and a table name. Each
 * setter puts one key and commits at once through a single editor created in the constructor. Each
 * getter returns a fixed default when its key is missing.
 */
package com.ixlerel.bengalirecipes.Database;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlerel.bengalirecipes.R;

public class PrefManager {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context mContext;
    // Shared preferences mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    // Shared preferences file name
    private static final String PREF_NAME = "prefManage";
    private static final String KEY_FRAGMENT = "myfragment";
    private static final String KEY_IMAGE_VIEW = "imageViewonoff";
    private static final String KEY_MEMORY = "memory";
    private static final String KEY_REF_ID = "refId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_VERSION = "version";
    private static final String KEY_TF = "tf";
    private static final String KEY_COUNTER = "counter";
    private static final String KEY_H_COUNTER = "hCounter";
    private static final String KEY_AD_TF = "adTf";
    private static final String KEY_TABLE_NAME = "tableName";

    public PrefManager(Context context) {
        this.mContext = context;
        pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);

        // This one editor is reused by every setter; the commit here has no pending changes to
        // write.
        editor = pref.edit();
        editor.commit();
    }




    public void setVersion(int ver) {
        editor.putInt(KEY_VERSION, ver);
        // commit writes synchronously before returning, so the new version is visible to the next
        // MyDatabase constructor.
        editor.commit();
    }

    public int getVersion() {
        // Defaults to 1, which is lower than MyDatabase's version, so an install that never stored
        // a version is treated as outdated.
        return pref.getInt(KEY_VERSION, 1);
    }


    public void setFragment(boolean tfFragment) {
        editor.putBoolean(KEY_FRAGMENT, tfFragment);

        // commit changes
        editor.commit();
    }

    public boolean getFragment() {
        return pref.getBoolean(KEY_FRAGMENT, true);
    }

    public void setPic(boolean tfImageView){
        editor.putBoolean(KEY_IMAGE_VIEW, tfImageView);

        // commit changes
        editor.commit();
    }

    public boolean getPic(){
        return pref.getBoolean(KEY_IMAGE_VIEW, false);
    }

    public void setMemory(int mGroupId) {
        editor.putInt(KEY_MEMORY, mGroupId);

        // commit changes
        editor.commit();
    }

    public int getMemory() {
        return pref.getInt(KEY_MEMORY, 1);
    }


    public void setTf(boolean tf){
        editor.putBoolean(KEY_TF, tf);

        // commit changes
        editor.commit();
    }

    public boolean getTf(){
        return pref.getBoolean(KEY_TF, false);
    }


    public void setTitle(String title){
        editor.putString(KEY_TITLE, title);

        // commit changes
        editor.commit();
    }

    public String getTitle(){
        // Falls back to the app name resource when no title has been stored.
        return pref.getString(KEY_TITLE, mContext.getString(R.string.app_name));
    }

    public void setRefID(int id){
        // The id is stored as text, so getRefID returns its decimal string; for example, 7 becomes
        // "7".
        editor.putString(KEY_REF_ID, String.valueOf(id));

        // commit changes
        editor.commit();
    }

    public String getRefID(){
        return pref.getString(KEY_REF_ID, "");
    }

    public void setTableName(String tblName){
        editor.putString(KEY_TABLE_NAME, tblName);

        // commit changes
        editor.commit();
    }

    public String getTableName(){
        // The default is the literal word tableName, which matches none of DbHelper's table names,
        // and callers get it until a name is set.
        return pref.getString(KEY_TABLE_NAME, "tableName");
    }


    public void setCounter(int id){
        editor.putInt(KEY_COUNTER, id);

        // commit changes
        editor.commit();
    }

    public int getCounter(){
        // Both counters read as 1 until they are first set.
        return pref.getInt(KEY_COUNTER, 1);
    }


    public void setHCounter(int id){
        editor.putInt(KEY_H_COUNTER, id);

        // commit changes
        editor.commit();
    }

    public int getHCounter(){
        return pref.getInt(KEY_H_COUNTER, 1);
    }

    public void setAdTf(boolean adTf){
        editor.putBoolean(KEY_AD_TF, adTf);

        // commit changes
        editor.commit();
    }

    public boolean getAdTf(){
        // Defaults to true; of the other boolean flags, only getFragment also defaults to true.
        return pref.getBoolean(KEY_AD_TF, true);
    }

}

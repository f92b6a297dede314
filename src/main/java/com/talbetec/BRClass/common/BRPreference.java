/*
 * Wraps one private SharedPreferences file and a single Editor made once in the constructor.
 * Setters only stage values on that editor, and nothing reaches the file until commit or clear
 * runs. Getters read the stored data, so a staged but uncommitted value is not seen by a getter.
 */
package com.talbetec.BRClass.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class BRPreference {

    private SharedPreferences preference;

    private SharedPreferences.Editor editor;

    /**
     * aPrefeName picks the preferences file; another instance with the same name shares the stored
     * data but keeps its own pending edits.
     */
    public BRPreference(Context aContext, String aPrefeName) {
        preference = aContext.getSharedPreferences(aPrefeName, Activity.MODE_PRIVATE);
        editor = preference.edit();
    }

    public void setInt(String key, int value) {
        editor.putInt(key, value);
    }
    public int getInt(String key, int defaultNum) {
        return preference.getInt(key, defaultNum);
    }
    /**
     * Returns -1 for a missing key, so a stored -1 cannot be told apart from an absent key;
     * getLong without a default behaves the same way.
     */
    public int getInt(String key) {
        return preference.getInt(key, -1);
    }

    public void setLong(String key, long value) {
        editor.putLong(key, value);
    }
    public long getLong(String key, long defaultNum) {
        return preference.getLong(key, defaultNum);
    }
    public long getLong(String key) {
        return preference.getLong(key, -1);
    }

    public void setString(String key, String strString) {
        editor.putString(key, strString);
    }
    public String getString(String key) {
        return preference.getString(key, "");
    }
    public String getString(String key, String strDefault) {
        return preference.getString(key, strDefault);
    }

    public void setBoolean(String key, boolean val) {
        editor.putBoolean(key, val);
    }
    public boolean getBoolean(String key) {
        return preference.getBoolean(key, false);
    }
    public boolean getBoolean(String key, boolean bVal) {
        return preference.getBoolean(key, bVal);
    }

    /**
     * The Editor applies clear before puts on commit, so values staged earlier on this editor are
     * still written after the wipe.
     */
    public void clear() {
        editor.clear();
        commit();
    }


    /**
     * Writes synchronously and discards the success result.
     */
    public void commit() {
        editor.commit();
    }
}

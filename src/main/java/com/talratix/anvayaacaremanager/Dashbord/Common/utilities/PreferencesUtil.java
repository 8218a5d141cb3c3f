/*
 * Wraps a SharedPreferences with typed save and read methods for any key, plus fixed keys for the
 * user type, the open fragment tag and the user token. Each write opens an editor, makes one
 * change, and then calls both apply and commit on it. Each read returns a fixed default when the
 * key is absent: "" for the fixed keys, null for getPreferences, false for booleans, and 0 for int
 * and long.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import android.content.SharedPreferences;

public class PreferencesUtil {
    private static final String PREF_USER_TYPE = "pref_user_type";
    private static final String PREF_OPEN_FRAGMENT_TAG = "pref_open_fragment_tag";
    private static final String PREF_USER_TOKEN = "pref_user_token";
    /**
     * The default for both the int and the long reads; for longs it is widened to 0L.
     */
    private int DEFAULT_INT = 0;
    private SharedPreferences mSharedPreferences;

    public PreferencesUtil(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public void savePreferences(String key, String value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(key, value);
        // apply queues the write to disk in the background; the commit that follows writes
        // synchronously and blocks the caller until it is done, and its return value is ignored.
        editor.apply();
        editor.commit();
    }

    public void clearPreferences(String key) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(key);
        editor.apply();
        editor.commit();
    }

    public void clearAllPreferences() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Removes every key, including the user type, the fragment tag and the token.
        editor.clear();
        editor.apply();
        editor.commit();
    }

    public void savePreferencesBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
        editor.commit();
    }

    public void savePreferencesLong(String key, long value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
        editor.commit();
    }

    public void savePreferencesInt(String key, int value) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
        editor.commit();
    }

    public void savePrefUserType(String userType) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(PREF_USER_TYPE, userType);
        editor.apply();
        editor.commit();
    }

    public String getPrefUserType() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        return mSharedPreferences.getString(PREF_USER_TYPE, "");
    }

    public String getPreferences(String key) {
        // Returns null when the key is absent, whereas the fixed-key getters return "".
        return mSharedPreferences.getString(key, null);
    }

    public boolean getPreferencesBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public long getPreferencesLong(String key) {
        // An absent key returns 0, which cannot be told apart from a stored 0; use isContain to
        // tell the two cases apart.
        return mSharedPreferences.getLong(key, DEFAULT_INT);
    }

    public int getPreferencesInt(String key) {
        return mSharedPreferences.getInt(key, DEFAULT_INT);
    }

    public boolean isContain(String key) {
        // True whatever type of value is stored under the key.
        if (mSharedPreferences.contains(key)) {
            return true;
        }
        return false;
    }

    public void saveOpenFragmentTag(String tag) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(PREF_OPEN_FRAGMENT_TAG, tag);
        editor.apply();
        editor.commit();
    }

    public String getOpenFragmentTag() {
        return mSharedPreferences.getString(PREF_OPEN_FRAGMENT_TAG, "");
    }

    public void saveUserToken(String token) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(PREF_USER_TOKEN, token);
        editor.apply();
        editor.commit();
    }

    public String getUserToken() {
        return mSharedPreferences.getString(PREF_USER_TOKEN, "");
    }
}

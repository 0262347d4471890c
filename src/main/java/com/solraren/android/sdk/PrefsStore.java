/*
 * Wraps a private SharedPreferences file whose keys are stored only after passing through
 * KeyHasher. Every read and write must therefore go through prefKey to reach the same entry. For a
 * null or empty key, the getters return the default, contains returns false and the setters do
 * nothing. Writes use apply, so the in-memory value changes at once while the disk write happens
 * asynchronously.
 */
package com.solraren.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public final SharedPreferences prefs;

    public PrefsStore(final Context context, final String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A new KeyHasher is built on each call, and the same input must keep producing the same hash,
     * or stored values can no longer be found.
     */
    public static String prefKey(final String key) {
        return new KeyHasher(key).hash();
    }

    public int getInt(final String key, final int def) {
        if (StringUtils.isNullOrEmpty(key)) {
            return def;
        }
        return prefs.getInt(prefKey(key), def);
    }

    public long getLong(final String key, final long def) {
        if (StringUtils.isNullOrEmpty(key)) {
            return def;
        }
        return prefs.getLong(prefKey(key), def);
    }

    /**
     * The raw preferences hold hashed keys, so code that reads them directly must apply prefKey
     * itself.
     */
    public SharedPreferences getPreferences(){
        return prefs;
    }

    public String getString(final String key, final String def) {
        if (StringUtils.isNullOrEmpty(key)) {
            return def;
        }
        return prefs.getString(prefKey(key), def);
    }

    /**
     * The listener receives the hashed key of the changed entry, not the name given to the put
     * methods. SharedPreferences keeps listeners weakly, so the caller must hold a strong
     * reference.
     */
    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public boolean contains(final String key) {
        return !StringUtils.isNullOrEmpty(key) && prefs.contains(prefKey(key));
    }

    public boolean getBoolean(final String key, final boolean def) {
        if (StringUtils.isNullOrEmpty(key)) {
            return def;
        }
        return prefs.getBoolean(prefKey(key), def);
    }

    public void putInt(final String key, final int value) {
        if (StringUtils.isNullOrEmpty(key)) {
            return;
        }
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(prefKey(key), value);
        editor.apply();
    }

    public void putLong(final String key, final long value) {
        if (StringUtils.isNullOrEmpty(key)) {
            return;
        }
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(prefKey(key), value);
        editor.apply();
    }

    public void putString(final String key, final String value) {
        if (StringUtils.isNullOrEmpty(key)) {
            return;
        }
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(prefKey(key), value);
        editor.apply();
    }

    public void putBoolean(final String key, final boolean value) {
        if (StringUtils.isNullOrEmpty(key)) {
            return;
        }
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(prefKey(key), value);
        editor.apply();
    }

    /**
     * There is no empty-key check here; the key goes straight to prefKey.
     */
    public void remove(final String key) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.remove(prefKey(key));
        editor.apply();
    }
}

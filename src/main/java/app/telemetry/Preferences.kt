/*
 * Wraps the app's default SharedPreferences in one object with typed helpers, which @JvmStatic
 * exposes to Java as static methods. The preferences are fetched once, on first access to
 * Preferences, so BaseApplication.getContext() must already return a context by then. Each put and
 * remove opens its own editor and calls apply(), which updates the in-memory values at once and
 * writes them to disk in the background.
 */
package app.telemetry

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.core.BaseApplication

/** A wrapper object for the PreferenceManager's SharedPreferences object
 */
object Preferences {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext())

    @JvmStatic
    fun edit(): SharedPreferences.Editor {
        // The caller must call apply() or commit() on the returned editor, or its changes are
        // dropped.
        return preferences.edit()
    }

    @JvmStatic
    fun contains(key: String): Boolean {
        return preferences.contains(key)
    }

    @JvmStatic
    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    @JvmStatic
    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    @JvmStatic
    fun getInt(key: String, default: Int): Int {
        return preferences.getInt(key, default)
    }

    @JvmStatic
    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun getLong(key: String, default: Long): Long {
        return preferences.getLong(key, default)
    }

    @JvmStatic
    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String {
        // The elvis operator keeps the result non-null even if the platform call returns null.
        return preferences.getString(key, defaultValue) ?: defaultValue
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean {
        return preferences.getBoolean(key, default)
    }

    @JvmStatic
    fun putStringSet(key: String, value: Set<String>?) {
        preferences.edit().putStringSet(key, value).apply()
    }

    @JvmStatic
    fun getStringSet(key: String, defaultValue: Set<String> = emptySet()): Set<String> {
        return preferences.getStringSet(key, defaultValue) ?: defaultValue
    }
}

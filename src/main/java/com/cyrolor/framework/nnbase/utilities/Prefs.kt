/*
 * Gives static access to the app's default SharedPreferences, which are fetched once from
 * NNApplication's context. Each put, remove and clear opens its own editor and calls apply on it,
 * so each write is queued separately rather than batched. Reads go straight to the shared
 * instance. The Int, String and StringSet getters have defaults of -1, an empty string and an
 * empty set, and @JvmOverloads gives Java callers the same defaults.
 */
package com.cyrolor.framework.nnbase.utilities

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.cyrolor.framework.nnbase.NNApplication

object Prefs {
    /**
     * Set when Prefs is first accessed, so NNApplication must already supply a context by then.
     */
    @JvmStatic
    val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(NNApplication.getContext())
    @JvmStatic
    fun edit(): SharedPreferences.Editor = preferences.edit()

    @JvmStatic
    fun contains(key: String): Boolean = preferences.contains(key)
    /**
     * Removes every key in the default preferences file, including keys written by other code.
     */
    @JvmStatic
    fun clear() = edit().clear().apply()
    @JvmStatic
    fun remove(key: String) = edit().remove(key).apply()

    //region Boolean Values
    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = edit().putBoolean(key, value).apply()
    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)
    //endregion

    //region Float Values
    @JvmStatic
    fun putFloat(key: String, value: Float) = edit().putFloat(key, value).apply()
    /**
     * The value is stored as a Float but returned as a Double, so 0.1f comes back as about
     * 0.10000000149 rather than 0.1.
     */
    @JvmStatic
    fun getFloat(key: String, defaultValue: Float): Double = preferences.getFloat(key, defaultValue).toDouble()
    //endregion

    //region Int Values
    @JvmStatic
    fun putInt(key: String, value: Int) = edit().putInt(key, value).apply()
    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = -1): Int = preferences.getInt(key, defaultValue)
    //endregion

    //region Long Values
    @JvmStatic
    fun putLong(key: String, value: Long) = edit().putLong(key, value).apply()
    @JvmStatic
    fun getLong(key: String, defaultValue: Long): Long = preferences.getLong(key, defaultValue)
    //endregion

    //region String Values
    @JvmStatic
    fun putString(key: String, value: String?) = edit().putString(key, value).apply()
    /**
     * The Elvis fallback means the result is never null, even if null was stored.
     */
    @JvmStatic
    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String = preferences.getString(key, defaultValue) ?: defaultValue
    //endregion

    //region String Set Values
    @JvmStatic
    fun putStringSet(key: String, value: Set<String>?) = edit().putStringSet(key, value).apply()
    @JvmStatic
    @JvmOverloads
    fun getStringSet(key: String, defaultValue: Set<String> = setOf()): Set<String> = preferences.getStringSet(key, defaultValue) ?: defaultValue
    //endregion
}

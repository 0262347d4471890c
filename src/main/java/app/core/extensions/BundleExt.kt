package app.core.extensions

import android.os.Bundle
import android.os.Parcelable

/**
 * Puts a value under the Bundle method that fits its type: texts, numbers, flags, bundles and
 * lists of bundles keep their type; anything else is stored as its text, null as a null string.
 */
@Suppress("UNCHECKED_CAST")
fun Bundle.put(key: String, value: Any?) {
    when (value) {
        null -> putString(key, null)
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Double -> putDouble(key, value)
        is Float -> putFloat(key, value)
        is Boolean -> putBoolean(key, value)
        is Bundle -> putBundle(key, value)
        is Parcelable -> putParcelable(key, value)
        is List<*> -> if (value.all { it is Parcelable }) putParcelableArrayList(key, ArrayList(value as List<Parcelable>)) else putString(key, value.toString())
        else -> putString(key, value.toString())
    }
}

/*
 * Builds a Bundle from key/value pairs by checking each value's runtime type and calling the
 * matching put method. Branch order matters: a Bundle is Parcelable, and a String is both a
 * CharSequence and Serializable, so the narrower checks come first.
 */
package core.os

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

fun bundleOf(vararg pairs: Pair<String, Any?>) = Bundle(pairs.size).apply {
	for ((key, value) in pairs) {
		when (value) {
			// A null value is stored with putString, so the key is present with a null value.
			null -> putString(key, null)
			is Boolean -> putBoolean(key, value)
			is Byte -> putByte(key, value)
			is Char -> putChar(key, value)
			is Double -> putDouble(key, value)
			is Float -> putFloat(key, value)
			is Int -> putInt(key, value)
			is Long -> putLong(key, value)
			is Short -> putShort(key, value)
			is Bundle -> putBundle(key, value)
			is CharSequence -> putCharSequence(key, value)
			is Parcelable -> putParcelable(key, value)

			is BooleanArray -> putBooleanArray(key, value)
			is ByteArray -> putByteArray(key, value)
			is CharArray -> putCharArray(key, value)
			is DoubleArray -> putDoubleArray(key, value)
			is FloatArray -> putFloatArray(key, value)
			is IntArray -> putIntArray(key, value)
			is LongArray -> putLongArray(key, value)
			is ShortArray -> putShortArray(key, value)

			is Array<*> -> {
				@Suppress("UNCHECKED_CAST")
				when {
					// Object arrays are sorted by element type. For example, an Array<String>
					// reaches putStringArray, not the CharSequence or Serializable branch.
					Parcelable::class.java.isAssignableFrom(value.javaClass.componentType) ->
						putParcelableArray(key, value as Array<Parcelable>)
					String::class.java.isAssignableFrom(value.javaClass.componentType) ->
						putStringArray(key, value as Array<String>)
					CharSequence::class.java.isAssignableFrom(value.javaClass.componentType) ->
						putCharSequenceArray(key, value as Array<CharSequence>)
					// Any other Serializable element type stores the whole array as a single
					// Serializable value.
					Serializable::class.java.isAssignableFrom(value.javaClass.componentType) ->
						putSerializable(key, value as Serializable)
					else -> {
						// Element types that match none of these branches, such as Any, are
						// rejected with the key in the message.
						throw IllegalArgumentException(
								"Illegal value array type ${value.javaClass.componentType?.canonicalName} for " +
								"key \"$key\"")
					}
				}
			}

			is Serializable -> putSerializable(key, value)

			is IBinder -> putBinder(key, value)
			is Size -> putSize(key, value)
			is SizeF -> putSizeF(key, value)

			else -> {
				throw IllegalArgumentException(
						"Illegal value type ${value.javaClass.canonicalName} for key \"$key\"")
			}
		}
	}
}

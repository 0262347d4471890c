/*
 * Backs a Fragment property with an entry in the fragment's arguments Bundle, keyed by the
 * property name. Reads check the Bundle first, fall back to the default, and keep the result in a
 * per-delegate cache. Writes update the cache and store the value with the put call that matches
 * its runtime type.
 */
package app.extensions

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import androidx.core.app.BundleCompat
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FragmentArgumentDelegate<T : Any>(private val defaultValue: T? = null) :
    ReadWriteProperty<Fragment, T> {

    /**
     * Once filled, later reads return this value without touching the Bundle again.
     */
    private var cachedValue: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = cachedValue ?: run {
        // With no arguments attached, an empty Bundle is read, so only the default can apply.
        val bundle = thisRef.arguments ?: Bundle()

        @Suppress("UNCHECKED_CAST")
        val value = if (bundle.containsKey(property.name)) {
            // The cast is unchecked, so a stored value of another type is not rejected here.
            bundle.get(property.name) as T
        } else {
            defaultValue
        }

        // Throws when neither the Bundle nor the default yields a non-null value.
        value?.also {
            cachedValue = it
        } ?: run {
            throw IllegalStateException("Property ${property.name} could not be read")
        }
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        cachedValue = value
        // Creates and attaches an arguments Bundle if the fragment has none yet.
        val args = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        val name = property.name
        // Order matters: String is matched before CharSequence, and Bundle and Binder before
        // Parcelable and Serializable, so a value matching several types takes the first branch.
        when (value) {
            is String -> args.putString(name, value)
            is Int -> args.putInt(name, value)
            is Short -> args.putShort(name, value)
            is Long -> args.putLong(name, value)
            is Byte -> args.putByte(name, value)
            is ByteArray -> args.putByteArray(name, value)
            is Char -> args.putChar(name, value)
            is CharArray -> args.putCharArray(name, value)
            is CharSequence -> args.putCharSequence(name, value)
            is Float -> args.putFloat(name, value)
            is Bundle -> args.putBundle(name, value)
            is Binder -> BundleCompat.putBinder(args, name, value)
            is Parcelable -> args.putParcelable(name, value)
            is Serializable -> args.putSerializable(name, value)
            else -> throw IllegalStateException(
                    "Type ${value.javaClass.canonicalName} of property ${property.name} is not supported"
            )
        }
    }
}

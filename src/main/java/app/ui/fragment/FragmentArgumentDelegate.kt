package app.ui.fragment

import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import androidx.core.app.BundleCompat
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * This delegate provides a read/write property delegate to allow you to initialise fragment arguments in the class
 * header instead of it being hard coded as member values
 *
 * @property defaultValue Default value returned if argument cannot be found in arguments bundle
 */
class FragmentArgumentDelegate<T : Any>(private val defaultValue: T? = null) : ReadWriteProperty<Fragment, T> {

    // Cache the value so we aren't constantly looking up the bundle
    private var cachedValue: T? = null

    /**
     * A stored value is cached on first read, so later changes to the arguments bundle are not
     * seen.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // If the memory cache is not currently set
        if (cachedValue == null) {
            // Get the arguments from the fragment, or an empty bundle if there are none
            val arguments = thisRef.arguments ?: Bundle()

            // If the arguments contain the property's argument
            if (arguments.containsKey(property.name)) {
                // The cast is unchecked; a wrong stored type fails later, where the value is used
                // as T.
                @Suppress("UNCHECKED_CAST")
                cachedValue = (arguments[property.name] as T)
            } else if (defaultValue != null) {
                // We don't have the value but let's at least return the default value
                cachedValue = defaultValue
            }
        }

        // And finally return the cache value
        return cachedValue ?: throw IllegalStateException("Property ${property.name} could not be read")
    }

    /**
     * The argument key is the property name, so renaming the property changes the key and earlier
     * bundles no longer match.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // Set the member cache value
        cachedValue = value

        // Get the current arguments from the fragment or create a new empty bundle to add all the arguments to
        val args = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }

        // Order matters: String comes before CharSequence, and Bundle and Binder come before
        // Parcelable, so each gets its specific put. Arrays of Parcelable and lists are not
        // covered and reach Serializable or the exception.
        when (value) {
            is String -> args.putString(property.name, value)
            is Int -> args.putInt(property.name, value)
            is Short -> args.putShort(property.name, value)
            is Long -> args.putLong(property.name, value)
            is Byte -> args.putByte(property.name, value)
            is ByteArray -> args.putByteArray(property.name, value)
            is Char -> args.putChar(property.name, value)
            is CharArray -> args.putCharArray(property.name, value)
            is CharSequence -> args.putCharSequence(property.name, value)
            is Float -> args.putFloat(property.name, value)
            is Bundle -> args.putBundle(property.name, value)
            is Binder -> BundleCompat.putBinder(args, property.name, value)
            is Parcelable -> args.putParcelable(property.name, value)
            is Serializable -> args.putSerializable(property.name, value)
            else -> throw IllegalStateException("Type ${value.javaClass.canonicalName} of property ${property.name} is not supported")
        }
    }
}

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
 */
class FragmentOptionalArgumentDelegate<T> : ReadWriteProperty<Fragment, T?> {

    // Cache the value so we aren't constantly looking up the bundle
    private var value: T? = null

    /**
     * A null result is never cached, so a missing argument is looked up again on every read.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? {
        // If the memory cache is not currently set
        if (value == null) {
            // Get the arguments from the fragment, which may be null
            val args = thisRef.arguments

            // The safe cast turns a value of the wrong type into null instead of failing.
            @Suppress("UNCHECKED_CAST")
            value = args?.get(property.name) as? T
        }

        return value
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
        // Set the member cache value
        this.value = value

        // Get the current arguments from the fragment or create a new empty bundle to add all the arguments to
        val args = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }

        // Setting null removes the key, so a later read returns null.
        if (value == null) {
            args.remove(property.name)
        } else {
            // Same order rule as the required delegate: specific types must stay above Parcelable
            // and Serializable.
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
                else -> throw IllegalStateException("Property ${property.name} is not supported")
            }
        }
    }
}

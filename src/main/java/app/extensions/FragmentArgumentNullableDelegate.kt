/*
 * Stores a fragment property in the fragment's arguments Bundle under the property's name and
 * keeps a cached copy in a field. A read fills the cache from the arguments, and a write updates
 * both the cache and the Bundle, creating the Bundle first if the fragment has none.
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

class FragmentArgumentNullableDelegate<O> : ReadWriteProperty<Fragment, O> {
    private var value: O? = null

    @Suppress("unchecked_cast")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): O {
        // The cache only holds once it is non-null, so a null result is looked up again on every
        // read.
        if (value == null) {
            value = thisRef.arguments?.get(property.name) as O
        }

        return value as O
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: O) {
        this.value = value
        // A missing Bundle is created and attached here, so later reads through arguments find the
        // stored value.
        val args = thisRef.arguments ?: Bundle().also { thisRef.arguments = it }
        val name = property.name
        if (value == null) {
            // Removing the key and nulling the cache together mean the next read finds nothing and
            // returns null.
            args.remove(name)
        } else {
            // Order matters: String is matched before CharSequence, and Bundle before Parcelable,
            // so each gets its own put method. Types not listed, such as Boolean or Double, throw.
            when (value) {
                is String      -> args.putString(name, value)
                is Int         -> args.putInt(name, value)
                is Short       -> args.putShort(name, value)
                is Long        -> args.putLong(name, value)
                is Byte        -> args.putByte(name, value)
                is ByteArray   -> args.putByteArray(name, value)
                is Char        -> args.putChar(name, value)
                is CharArray   -> args.putCharArray(name, value)
                is CharSequence -> args.putCharSequence(name, value)
                is Float       -> args.putFloat(name, value)
                is Bundle      -> args.putBundle(name, value)
                is Binder      -> BundleCompat.putBinder(args, name, value)
                is Parcelable  -> args.putParcelable(name, value)
                is Serializable -> args.putSerializable(name, value)
                else           -> throw IllegalStateException("Property ${property.name} is not supported")
            }
        }
    }
}

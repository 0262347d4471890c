/*
 * Holds a variant's dimension names and the Variant entries parsed from a "Matrix" property, and
 * carries both through an Android Parcel. Jackson fills dimensionNames directly and sends every
 * unmapped property to setAdditionalProperty, which appends converted entries to sizes. The Parcel
 * constructor and writeToParcel must handle the same two values in the same order.
 */
package com.ixnevia.android.shop.wishlist.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnnetwork.network.utils.Mapper
import kotlin.jvm.JvmField

data class VariantInfo(
        @JsonProperty("DimensionNames")
        val dimensionNames: List<String>
) : Parcelable {

    /**
     * Declared outside the constructor, so the data class leaves it out of equals, hashCode,
     * toString and copy; entries are only ever appended.
     */
    @JsonIgnore
    val sizes: ArrayList<Variant> = ArrayList()

    /**
     * Reads in the order writeToParcel writes: the names list first, then the sizes list.
     */
    constructor(source: Parcel) : this(source.createStringArrayList() ?: emptyList()) {
        source.readList(sizes, Variant::class.java.classLoader)
    }

    /** Additional Properties */
    @JsonAnySetter
    fun setAdditionalProperty(name: String, value: Any) {
        // Only a Matrix key, in any letter case, is handled; other names, empty lists and lists
        // whose first element is neither a list nor a map add nothing. A repeated Matrix key
        // appends to the entries already held.
        if (name.equals("Matrix", ignoreCase = true)) {
            if (value is ArrayList<*> && value.isNotEmpty()) {
                if (value.first() is ArrayList<*>) {
                    // Three-level nesting is flattened in order, each innermost element becoming
                    // one Variant; for example [[[a,b]],[[c]]] yields a, b, c.
                    value.forEach { v1 ->
                        (v1 as ArrayList<*>).forEach { v2 ->
                            (v2 as ArrayList<*>).forEach {
                                sizes.add(Mapper.get().convertValue(it, Variant::class.java))
                            }
                        }
                    }
                } else if (value.first() is LinkedHashMap<*, *>) {
                    value.forEach {
                        sizes.add(Mapper.get().convertValue(it, Variant::class.java))
                    }
                }
            } else if (value is LinkedHashMap<*, *>) {
                // A single object instead of a collection
                sizes.add(Mapper.get().convertValue(value, Variant::class.java))
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(dimensionNames)
        dest.writeList(sizes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VariantInfo> = object : Parcelable.Creator<VariantInfo> {
            override fun createFromParcel(source: Parcel): VariantInfo = VariantInfo(source)

            override fun newArray(size: Int): Array<VariantInfo?> = arrayOfNulls(size)
        }
    }
}

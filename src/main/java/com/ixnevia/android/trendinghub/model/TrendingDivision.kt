/*
 * Holds a named group of trending products, read by Jackson from the "name" and "products" keys
 * and passed between Android components as a Parcelable. The parcel holds the name, then the
 * product count, then each product's own fields back to back, and CREATOR must read them in that
 * exact order.
 */
package com.ixnevia.android.trendinghub.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class TrendingDivision(
        @JsonProperty("name") val name: String = "",
        @JsonProperty("products") val products: MutableList<TrendingHubProduct> = ArrayList()
): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TrendingDivision> = object : Parcelable.Creator<TrendingDivision> {
            override fun createFromParcel(source: Parcel): TrendingDivision {
                val name = source.readString()!!
                val size = source.readInt()
                val products = ArrayList<TrendingHubProduct>(size)
                for (i in 0 until size) {
                    // Each product reads its fields straight from the same parcel, so the parcel
                    // position moves along with every call.
                    products.add(TrendingHubProduct.CREATOR.createFromParcel(source))
                }
                return TrendingDivision(name, products)
            }
            override fun newArray(size: Int) = arrayOfNulls<TrendingDivision?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        // The count goes first so createFromParcel knows how many products to read back, because
        // an empty list still writes a 0 here.
        writeInt(products.size)
        products.forEach { it.writeToParcel(this, flags) }
    }
}

/*
 * Carries a price that Jackson reads from the "ListPrice", "OriginalPrice" and "Currency" keys,
 * and makes it Parcelable so it can be passed in an Intent or Bundle. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order.
 */
package com.ixnevia.android.shop.wishlist.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class PriceInfo(

    @JsonProperty("ListPrice")
    val listPrice: Double,

    @JsonProperty("OriginalPrice")
    val originalPrice: Double? = null,

    @JsonProperty("Currency")
    val currencyCode: String
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(listPrice)
        // OriginalPrice is nullable, so a 1 or 0 flag is written first to say whether a double
        // follows. The reader skips the double when it reads a 0 flag.
        if (originalPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(originalPrice)
        }
        parcel.writeString(currencyCode)
    }

    companion object CREATOR: Parcelable.Creator<PriceInfo> {

        override fun createFromParcel(parcel: Parcel) = PriceInfo(
            listPrice = parcel.readDouble(),
            originalPrice = parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
            currencyCode = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<PriceInfo?> {
            return arrayOfNulls(size)
        }
    }
}

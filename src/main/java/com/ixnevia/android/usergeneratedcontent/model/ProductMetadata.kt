/*
 * Holds an optional product id from the JSON "productId" key and passes it through a Parcel as one
 * nullable string.
 */
package com.ixnevia.android.usergeneratedcontent.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductMetadata(
    @JsonProperty("productId") val productId: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductMetadata> {
            override fun createFromParcel(parcel: Parcel): ProductMetadata {
                // readString returns null when null was written, so a missing id survives the
                // round trip without a presence flag.
                return ProductMetadata(parcel.readString())
            }

            override fun newArray(size: Int): Array<ProductMetadata?> {
                return arrayOfNulls(size)
            }
        }
    }
}

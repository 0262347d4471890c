/*
 * Holds a product's numeric value, currency code and display text from JSON and parcels them in
 * that order. The nullable value gets a 0/1 presence flag because writeDouble has no null form,
 * while both strings are required.
 */
package com.ixnevia.android.usergeneratedcontent.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductPrice(
    @JsonProperty("value") val value: Double? = 0.0,
    @JsonProperty("currencyCode") val currencyCode: String,
    @JsonProperty("display") val displayPrice: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            if (value == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(value)
            }
            writeString(currencyCode)
            writeString(displayPrice)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductPrice> {
            override fun createFromParcel(parcel: Parcel): ProductPrice {
                return ProductPrice(
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ProductPrice?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Holds one named price with its formatted text for JSON binding, and writes it to and rebuilds it
 * from an Android Parcel field by field.
 */
package com.ixnevia.android.shop.pdp.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty

@JsonFormat(with = [JsonFormat.Feature.ACCEPT_CASE_INSENSITIVE_PROPERTIES])
data class Price(
    @JsonProperty("name")
    val name: String,
    @JsonProperty("value")
    val value: Double,
    @JsonProperty("formattedValue")
    val formattedValue: String,
    @JsonProperty("formattedMinValue")
    val formattedMinValue: String?,
) : Parcelable {

    /**
     * Field order here must match the reads in createFromParcel, and formattedMinValue is written
     * even when it is null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeDouble(value)
        parcel.writeString(formattedValue)
        parcel.writeString(formattedMinValue)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Price> = object : Parcelable.Creator<Price> {
            // Reads in the same order as writeToParcel; a null name or formattedValue fails at the
            // !! assertion, while formattedMinValue may come back null.
            override fun createFromParcel(parcel: Parcel): Price = Price(
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
        }
    }
}

package com.ixnevia.android.shop.pdp.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One dimension of a variant, e.g. name "Size" with value "12"; the names are matched against
 * the settings PDPSizeDimensionKey and PDPFitDimensionKey.
 */
@JsonFormat(with = [JsonFormat.Feature.ACCEPT_CASE_INSENSITIVE_PROPERTIES])
data class DimensionLabel(
    @JsonProperty("name")
    val name: String = "",
    @JsonProperty("value")
    val value: String = "",
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DimensionLabel> = object : Parcelable.Creator<DimensionLabel> {
            override fun createFromParcel(parcel: Parcel): DimensionLabel =
                DimensionLabel(parcel.readString().orEmpty(), parcel.readString().orEmpty())

            override fun newArray(size: Int): Array<DimensionLabel?> = arrayOfNulls(size)
        }
    }
}

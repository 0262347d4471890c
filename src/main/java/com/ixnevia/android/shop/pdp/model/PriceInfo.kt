/*
 * Groups a list of Price entries with a currency code, and parcels them as a count, then each
 * Price's own fields in turn, then the code.
 */
package com.ixnevia.android.shop.pdp.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonProperty

@JsonFormat(with = [JsonFormat.Feature.ACCEPT_CASE_INSENSITIVE_PROPERTIES])
data class PriceInfo(
    @JsonProperty("prices")
    val prices: List<Price>,
    @JsonProperty("currencyCode")
    val currencyCode: String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size prefix tells createFromParcel how many Price records to read before the
        // currency code, so the currency code must be written last.
        parcel.writeInt(prices.size)
        prices.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(currencyCode)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceInfo> = object : Parcelable.Creator<PriceInfo> {
            override fun createFromParcel(parcel: Parcel): PriceInfo {
                val count = parcel.readInt()
                // A zero count yields an empty list and the loop reads nothing before the currency
                // code.
                val list = ArrayList<Price>(count)
                repeat(count) {
                    list.add(Price.CREATOR.createFromParcel(parcel))
                }
                return PriceInfo(list, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PriceInfo?> = arrayOfNulls(size)
        }
    }
}

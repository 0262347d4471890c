/*
 * Holds one day's opening window for a collection store, read by Jackson from the "dayOfWeek",
 * "openFrom" and "openTo" keys and passed between Android components as a Parcelable; any of the
 * three strings may be null.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class CollectionStoresOpeningHours(
    @param:JsonProperty("dayOfWeek") val dayOfWeek: String?,
    @param:JsonProperty("openFrom") val openFrom: String?,
    @param:JsonProperty("openTo") val openTo: String?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * createFromParcel reads the fields back in this same order, so the two methods must change
     * together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dayOfWeek)
        parcel.writeString(openFrom)
        parcel.writeString(openTo)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollectionStoresOpeningHours> {
            override fun createFromParcel(parcel: Parcel) = CollectionStoresOpeningHours(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<CollectionStoresOpeningHours>(size)
        }
    }
}

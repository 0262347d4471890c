/*
 * Latitude and longitude of a pickup location, mapped from JSON by Jackson with each defaulting to
 * 0.0, and written to a parcel as two doubles.
 */
package com.ixnevia.android.checkout.pickup.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class PickupGeoCode(
        @JsonProperty("Latitude") val latitude: Double = 0.0,
        @JsonProperty("Longitude") val longitude: Double = 0.0
) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PickupGeoCode> = object : Parcelable.Creator<PickupGeoCode> {
            override fun createFromParcel(parcel: Parcel): PickupGeoCode {
                // Kotlin evaluates arguments left to right, so the first readDouble fills latitude
                // and the second fills longitude, matching the write order.
                return PickupGeoCode(parcel.readDouble(), parcel.readDouble())
            }

            override fun newArray(size: Int): Array<PickupGeoCode?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }
}

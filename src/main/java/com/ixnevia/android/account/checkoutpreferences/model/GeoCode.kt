/*
 * Holds a longitude and latitude pair that Jackson fills from JSON and that Android can pass
 * between components as a Parcel.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class GeoCode(
        @JsonProperty("longitude")
        val longitude: Float,
        @JsonProperty("latitude")
        val latitude: Float):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(longitude)
        out.writeFloat(latitude)
    }
    companion object CREATOR : Parcelable.Creator<GeoCode> {
        override fun createFromParcel(parcel: Parcel): GeoCode {
            // Kotlin evaluates arguments left to right, so the first read is longitude. This must
            // stay in step with the write order in writeToParcel.
            return GeoCode(parcel.readFloat(), parcel.readFloat())
        }
        override fun newArray(size: Int): Array<GeoCode?> {
            return arrayOfNulls(size)
        }
    }
}

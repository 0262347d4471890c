/*
 * Carries a latitude/longitude pair read from JSON and lets it travel in an Android Parcel.
 * writeToParcel and CREATOR must keep the same field order and flag layout.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class CollectionStoresGeoCode(
        @JsonProperty("latitude")
        val latitude: Double? = 0.0,

        @JsonProperty("longitude")
        val longitude: Double? = 0.0
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each coordinate is preceded by an int flag, 0 for null and 1 for present, so a null
        // coordinate survives the round trip. createFromParcel reads these flags in this same
        // order.
        parcel.writeInt(if (latitude == null) 0 else 1)
        if (latitude != null) parcel.writeDouble(latitude)
        parcel.writeInt(if (longitude == null) 0 else 1)
        if (longitude != null) parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollectionStoresGeoCode> {
            override fun createFromParcel(parcel: Parcel): CollectionStoresGeoCode {
                return CollectionStoresGeoCode(
                        if(parcel.readInt() == 0) null else parcel.readDouble(),
                        if(parcel.readInt() == 0) null else parcel.readDouble())
            }

            override fun newArray(size: Int): Array<CollectionStoresGeoCode?> {
                return arrayOfNulls(size)
            }
        }
    }
}

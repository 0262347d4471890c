/*
 * Represents one collection point and its distance, mapped from JSON and parcelable. writeToParcel
 * writes the distance as a double and then lets CollectionPointInfo write itself. createFromParcel
 * reads them back in that same order.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class CollectionStoreInformation(
        @JsonProperty("distance") val distance: Double,
        @JsonProperty("collectionPoint") val collectionPoints: CollectionPointInfo
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeDouble(distance)
            // The nested point is written inline right after the distance with no length prefix,
            // so its reader must consume exactly what its writer emitted.
            collectionPoints.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionStoreInformation> = object : Parcelable.Creator<CollectionStoreInformation> {
            override fun createFromParcel(parcel: Parcel): CollectionStoreInformation {
                // The double is read before the nested point, mirroring the write order in
                // writeToParcel.
                return CollectionStoreInformation(
                        parcel.readDouble(),
                        CollectionPointInfo.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<CollectionStoreInformation?> {
                return arrayOfNulls(size)
            }
        }
    }
}

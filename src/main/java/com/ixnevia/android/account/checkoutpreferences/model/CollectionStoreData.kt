/*
 * Pairs two CollectionStore groups, stores and pickup points, mapped from JSON, and parcels them
 * back to back. Neither group carries a marker in the parcel, so createFromParcel depends on
 * reading them in the order writeToParcel wrote them.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class CollectionStoreData(
        @JsonProperty("stores") val stores: CollectionStore,
        @JsonProperty("pickupPoints") val pickupPoints: CollectionStore
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stores go first, then pickup points, and each nested writer adds its own count prefixes.
        stores.writeToParcel(parcel, flags)
        pickupPoints.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionStoreData> = object : Parcelable.Creator<CollectionStoreData> {
            override fun createFromParcel(parcel: Parcel): CollectionStoreData {
                // Arguments are evaluated left to right, so the first read fills stores and the
                // second fills pickupPoints, matching the write order.
                return CollectionStoreData(
                        CollectionStore.CREATOR.createFromParcel(parcel),
                        CollectionStore.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<CollectionStoreData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Pairs a pickup store with its delivery options and parcels the pair by writing the store's own
 * parcel layout first, then a flagged option list. The flag keeps a null list apart from an empty
 * one across the round trip.
 */
package com.ixnevia.android.checkout.pickup.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class PickupStoreInfo(@JsonProperty(value = "Store")val storeInfo: PickupStore,
                           @JsonProperty(value = "DeliveryOptions") val pickupDeliveryOptions: List<PickupDeliveryMethod>? = emptyList()) : Parcelable {

    constructor(parcel: Parcel) : this(
            PickupStore(parcel),
            if (parcel.readInt() == 0) null else mutableListOf<PickupDeliveryMethod>().apply {
                repeat(parcel.readInt()) {
                    add(PickupDeliveryMethod.CREATOR.createFromParcel(parcel))
                }
            })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        storeInfo.writeToParcel(parcel, flags)
        if (pickupDeliveryOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pickupDeliveryOptions.count())
            pickupDeliveryOptions.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PickupStoreInfo> {
        override fun createFromParcel(parcel: Parcel) = PickupStoreInfo(parcel)

        override fun newArray(size: Int): Array<PickupStoreInfo?> = arrayOfNulls(size)
    }
}

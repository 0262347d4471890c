/*
 * A pickup delivery option read from JSON by Jackson, pairing an optional collection-date message
 * with its ShippingMethod. It is Parcelable, and writeToParcel and CREATOR must keep the same
 * order: the message string first, then the shipping method's fields.
 */
package com.ixnevia.android.checkout.pickup.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.checkout.shippingmethod.model.ShippingMethod

data class PickupDeliveryMethod(
        @JsonProperty("friendlyCustomerCollectionDateMsg") val friendlyEstimate: String?,
        @JsonProperty("shippingOption") val shippingMethod: ShippingMethod
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PickupDeliveryMethod> = object : Parcelable.Creator<PickupDeliveryMethod> {
            override fun createFromParcel(parcel: Parcel): PickupDeliveryMethod {
                return PickupDeliveryMethod(parcel.readString(), ShippingMethod.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<PickupDeliveryMethod?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(friendlyEstimate)
        // Delegates to ShippingMethod, so its fields follow the message in the parcel, and CREATOR
        // reads them back through ShippingMethod.CREATOR.
        shippingMethod.writeToParcel(parcel, flags)
    }
}

/*
 * Holds one delivery day parsed from JSON, with price and service level set later by other code,
 * and builds its display label from settings templates; only the three constructor fields pass
 * through a Parcel.
 */
package com.ixnevia.android.checkout.shippingmethod.model

import android.os.Parcel
import android.os.Parcelable
import app.checkout.callbacks.CheckoutSession
import app.extensions.formatPrice
import com.ixnevia.android.utils.NNSettingsString
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class DaySlot(
    @JsonProperty("DeliveryDate")
    val deliveryDate: String,
    @JsonProperty("Available")
    val available: Boolean = false,
    @JsonProperty("DeliveryDaySlotId")
    val daySlotId: String
) : Parcelable {

    @JsonIgnore
    var price: Double = 0.0

    /**
     * Neither this nor price is parcelled, so a slot rebuilt by CREATOR has price 0.0 and an empty
     * service level.
     */
    @JsonIgnore
    var serviceLevel: String = ""

    @get:JsonIgnore
    val formattedDisplayName: String
        get() = NNSettingsString("${serviceLevel}TimeDialogFormat", mapOf(
            "{PRICE}" to price.formatPrice(CheckoutSession.data.billingCurrency)
        )).run {
            if (!available) NNSettingsString("NominatedPickerUnavailableTemplate", mapOf("{VALUE}" to this)) else this
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(deliveryDate)
        // createFromParcel reads fields in this order, so both must change together.
        writeInt(if (available) 1 else 0)
        writeString(daySlotId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DaySlot> =
            object : Parcelable.Creator<DaySlot> {
                override fun createFromParcel(parcel: Parcel): DaySlot {
                    return DaySlot(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<DaySlot?> {
                    return arrayOfNulls(size)
                }
            }
    }
}

/*
 * Describes one country offered for pickup, with flags for local shops and stores and an optional
 * VAT message. It is Parcelable and also serves as a bottom sheet item whose shown value is the
 * display name.
 */
package com.ixnevia.android.checkout.pickup.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface

data class PickupProviderCountry(
    @JsonProperty("countryCode") val code: String,
    @JsonProperty("name") val displayName: String,
    @JsonProperty("localShops") val hadLocalShops: Boolean,
    @JsonProperty("stores") val hadStores: Boolean,
    @JsonProperty("vatDisplayMessage") val vatDisplayMessage: String?
) : Parcelable, BottomsheetInterface {
    /**
     * True when either kind of pickup location exists, so it is false only when both flags are
     * false.
     */
    fun containStoreOrLocalShop() = hadLocalShops || hadStores

    override val valueOne: String get() = displayName
    override fun viewType(): Int = 0
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(code)
        writeString(displayName)
        // Booleans are written as 1 or 0 ints, and createFromParcel treats any non-zero int as
        // true.
        writeInt(if (hadLocalShops) 1 else 0)
        writeInt(if (hadStores) 1 else 0)
        writeString(vatDisplayMessage)
    }

    companion object CREATOR : Parcelable.Creator<PickupProviderCountry> {
        override fun createFromParcel(parcel: Parcel): PickupProviderCountry = with(parcel) {
            PickupProviderCountry(
                readString()!!, readString()!!, readInt() != 0, readInt() != 0, readString()
            )
        }

        override fun newArray(size: Int): Array<PickupProviderCountry?> = arrayOfNulls(size)
    }
}

/*
 * Describes a collection store parsed from JSON and serves it to the bottom sheet and checkout
 * address interfaces, as well as being Parcelable. One helper builds every address string: it
 * drops empty parts and trims the rest. The parcel holds nine strings, then the geo code and the
 * opening hours, each behind a presence flag. CREATOR must read them back in exactly that order.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.checkout.ordersummary.CheckoutDeliveryAddressInterface
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface

data class CollectionStoresInfo(

        @JsonProperty("id") val id: String,
        @JsonProperty("storePickupPointId") val storePickupId: String,
        @JsonProperty("type") val type: String,
        @JsonProperty("displayName") val displayName: String,
        @JsonProperty("addressLine1") val addressLine1: String,
        @JsonProperty("addressLine2") val addressLine2: String,
        @JsonProperty("postcode") val postcode: String,
        @JsonProperty("city") val city: String,
        @JsonProperty("countryCode") val countryCode: String,
        @JsonProperty("geoCode") val geoCode: CollectionStoresGeoCode?,
        @JsonProperty("businessHours") val openingHours: CollectionStoresStructured?

) : Parcelable, BottomsheetInterface, CheckoutDeliveryAddressInterface {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(storePickupId)
        parcel.writeString(type)
        parcel.writeString(displayName)
        parcel.writeString(addressLine1)
        parcel.writeString(addressLine2)
        parcel.writeString(postcode)
        parcel.writeString(city)
        parcel.writeString(countryCode)
        // Each nested nullable object uses a 0/1 flag. When the object is present, its own
        // writeToParcel appends its fields inline, and CREATOR hands those fields to the matching
        // nested creator.
        parcel.writeInt(if (geoCode == null) 0 else 1)
        if (geoCode != null) geoCode.writeToParcel(parcel, flags)
        parcel.writeInt(if (openingHours == null) 0 else 1)
        if (openingHours != null) openingHours.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Empty items are filtered out before the rest are trimmed and joined, so ["1 High St ", "",
     * "Leeds"] with ", " gives "1 High St, Leeds".
     */
    private fun formatAddress(addressItems: List<String>, separator: String): String =
            addressItems.filter { it.isNotEmpty() }.joinToString(separator) { it.trim() }

    /**
     * Leaves out addressLine2, unlike displayFormat, and orders the parts as address line, city,
     * postcode.
     */
    private fun orderCompleteFormat() =
            formatAddress(listOf(addressLine1, city, postcode), ", ")

    fun displayFirstValue(): String =
            formatAddress(listOf(displayName), " ")

    fun displayFormat(): String =
            formatAddress(listOf(addressLine1, addressLine2, city, postcode), ", ")

    /**
     * The property delegates to the private function of the same name, which Kotlin allows because
     * one is a property and the other a function.
     */
    override val orderCompleteFormat: String get() =
            orderCompleteFormat()

    override val userAddressName: String get() =
            displayName

    /**
     * Gives the full address including addressLine2, for example "1 High St, Flat 2, Leeds, LS1".
     */
    override val valueOne: String get() =
            displayFormat()

    override fun storeName(): String =
            displayName

    override fun viewType(): Int =
            1

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollectionStoresInfo> {
            override fun createFromParcel(parcel: Parcel): CollectionStoresInfo {
                return CollectionStoresInfo(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else CollectionStoresGeoCode.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else CollectionStoresStructured.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<CollectionStoresInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}

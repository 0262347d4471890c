/*
 * Holds one pickup store as bound from JSON by Jackson, builds display strings from its address
 * parts, and moves the whole object through an Android Parcel. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them: nine strings, a presence flag for the geo
 * code, then a count followed by each opening-hours entry. The address helpers all drop null or
 * empty parts before joining. They differ in separator and in whether parts are trimmed.
 */
package com.ixnevia.android.checkout.pickup.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.checkout.ordersummary.CheckoutDeliveryAddressInterface

data class PickupStore(@JsonProperty(value = "HDNCode") val hdnCode: String?,
                       @JsonProperty(value = "Provider") val provider: String,
                       @JsonProperty(value = "PickupProviderStoreName") val storeName: String?,
                       @JsonProperty(value = "PickupAddressLine1") val addressLine1: String?,
                       @JsonProperty(value = "PickupCity") val city: String?,
                       @JsonProperty(value = "PickupPostcode") val postcode: String?,
                       @JsonProperty(value = "PIckupCounty") val county: String?,
                       @JsonProperty(value = "PickupCountryCode") val countryCode: String?,
                       @JsonProperty(value = "PickupPointId") val pickupPointId: String,
                       @JsonProperty(value = "GeoCode") val geoCode: PickupGeoCode?,
                       @JsonProperty(value = "OpeningHours") val openingHours: List<PickupOpeningHours> = emptyList()): Parcelable, CheckoutDeliveryAddressInterface {

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else PickupGeoCode.CREATOR.createFromParcel(parcel),
            mutableListOf<PickupOpeningHours>().apply {
                repeat(parcel.readInt()) {
                    add(PickupOpeningHours.CREATOR.createFromParcel(parcel))
                }
            })

    /**
     * Returns an empty string rather than null when the JSON had no store name.
     */
    override fun storeName() = storeName.orEmpty()
    /**
     * Joins with newlines and does not trim, so "1 High St", null, "AB1 2CD" gives "1 High St\nAB1
     * 2CD".
     */
    fun formattedAddress(): String = listOf(addressLine1, city, postcode).filter { !it.isNullOrEmpty() }.joinToString("\n")
    private fun orderCompleteFormat(): String = formatAddress(listOf(addressLine1, city, postcode), ", ")
    override val orderCompleteFormat: String get() = orderCompleteFormat()

    private fun formatAddress(addressItems: List<String?>, separator: String): String {
        // The null check runs in filter, so the Elvis fallback only satisfies the type; each kept
        // part is trimmed before joining.
        return addressItems.filter { !it.isNullOrEmpty() }.joinToString(separator) { it?.trim() ?: "" }
    }

    /**
     * City and postcode form one part; with city null, " AB1 2CD" is trimmed to "AB1 2CD".
     */
    fun storeDetailsFormattedAddress() = formatAddress(listOf(addressLine1, "${city.orEmpty()} ${postcode.orEmpty()}"), ", ")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hdnCode)
        parcel.writeString(provider)
        parcel.writeString(storeName)
        parcel.writeString(addressLine1)
        parcel.writeString(city)
        parcel.writeString(postcode)
        parcel.writeString(county)
        parcel.writeString(countryCode)
        parcel.writeString(pickupPointId)
        if (geoCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            geoCode.writeToParcel(parcel, flags)
        }
        // The count is written before the entries so the constructor knows how many times to call
        // createFromParcel.
        parcel.writeInt(openingHours.count())
        openingHours.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PickupStore> {
        override fun createFromParcel(parcel: Parcel) = PickupStore(parcel)

        override fun newArray(size: Int): Array<PickupStore?> = arrayOfNulls(size)
    }
}

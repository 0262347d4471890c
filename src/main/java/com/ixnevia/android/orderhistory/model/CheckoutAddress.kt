/*
 * Models a delivery or pickup address that Jackson builds from JSON keys and that crosses Android
 * component boundaries as a hand-written Parcelable. Its format methods each pick an ordered
 * subset of address fields and pass it to formatAddress, which drops null or blank entries, trims
 * the rest and joins them with a newline or a comma. The interface members delegate to these
 * formatters or to the name fields, so one address can feed checkout, order-history and
 * bottom-sheet views. writeToParcel and CREATOR depend on the same field order, so a field added
 * to one must be added at the matching position in the other.
 */
package com.ixnevia.android.orderhistory.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.account.address.model.AddressViewType
import com.ixnevia.android.checkout.ordersummary.CheckoutDeliveryAddressInterface
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface

data class CheckoutAddress(
        @JsonProperty("SiteName") val siteName: String?,
        @JsonProperty("Address") val address: String?,
        @JsonProperty("PostalCode") val postalCode: String?,
        @JsonProperty("Postcode") val postCode: String?,
        @JsonProperty("County") val county: String?,
        @JsonProperty("UserTitle") val userTitle: String?,
        @JsonProperty("CountryName") val countryName: String?,
        @JsonProperty("CountryCode") val countryCode: String?,
        @JsonProperty("FirstName") val firstName: String = "",
        @JsonProperty("LastName") val lastName: String = "",
        @JsonProperty("Line1") val line1: String?,
        @JsonProperty("Line2") val line2: String?,
        @JsonProperty("Line3") val line3: String?,
        @JsonProperty("City") val city: String?,
        @JsonProperty("Telephone") val phoneNumber: String = "",
        @JsonProperty("AddressType") val addressType: String?,
        @JsonProperty("Id") val id: String,
        @JsonProperty("Description") val description: String?,
        @JsonProperty("DeliveryInstructions") val deliveryInstructions: String?,
        @JsonProperty("FriendlyTitle") val formattedSalutation: String? = "",
        @JsonProperty("Street") val street: String?,
        @JsonProperty("IsDefault") val default: Boolean = false,
        @JsonProperty("StoreCode") val storeCode: String? = "",
        @JsonProperty("StoreName") val storeName: String? = ""
) : ViewType, AddressViewType, Parcelable, BottomsheetInterface, CheckoutDeliveryAddressInterface {

    // Not written to the parcel, so an instance rebuilt through CREATOR always has null here.
    @JsonIgnore
    var stateCode: String? = null

    // Unlike userAddressName, this result ends with a trailing space.
    override fun customerName(): String = "$firstName $lastName "

    // The first non-empty value wins. With siteName "" and storeName "Leeds", the result is
    // "Leeds". description is taken even when it is empty, and "" is used only when all three are
    // null. The function can share its name with the storeName property because Kotlin keeps
    // functions and properties apart.
    override fun storeName(): String = siteName?.takeIf(String::isNotEmpty)
            ?: storeName?.takeIf(String::isNotEmpty)
            ?: description
            ?: ""

    override fun isDefaultAddress(): Boolean = default

    // Puts one field on each line and ends with the country; stateSelectFormat below is the same
    // list without countryName.
    fun checkoutFormat(): String {
        val list = listOf<String?>(
                line1,
                line2,
                line3,
                city,
                postalCode,
                postCode,
                countryName
        )

        return formatAddress(list, "\n")
    }

    fun stateSelectFormat() : String {
        val list = listOf<String?>(
                line1,
                line2,
                line3,
                city,
                postalCode,
                postCode
        )

        return formatAddress(list, "\n")
    }

    // Unlike checkoutFormat, this uses a comma separator and places countryName before postCode.
    fun orderCompleteFormat() : String {
        val list = listOf<String?>(
                line1,
                line2,
                line3,
                city,
                postalCode,
                countryName,
                postCode
        )

        return formatAddress(list, ", ")
    }

    fun pickupOrderCompleteFormat() : String {
        val list = listOf<String?>(
                description,
                siteName,
                street,
                address,
                city,
                postalCode,
                postCode
        )
        return formatAddress(list, ", ")
    }

    // A non-empty address replaces the street and line fields. An address of " " still takes the
    // first branch, but formatAddress then drops it, so only city and the postal codes remain.
    private fun orderSummaryFormat(): String {
        return if (address != null && address.isNotEmpty()){
            val list = listOf(this.address,
                city,
                postalCode,
                postCode)
            formatAddress(list, ", ")
        } else {
            val list = listOf(street,
                    line1,
                    line2,
                    line3,
                    city,
                    postalCode,
                    postCode)
            formatAddress(list, ", ")
        }

    }

    private fun orderPickupFormat(): String {
        val list = listOf(address, city, postCode)
        return formatAddress(list, ", ")
    }

    // Joins the non-blank items, each trimmed, with the given separator.
    private fun formatAddress(items: List<String?>, separator: String) : String =
            items.filterNot{it.isNullOrBlank()}.joinToString(separator = separator) {
        it?.trim() ?: ""
    }

    // The viewType property returns 0, while the viewType() function returns 1. Each value answers
    // a different interface.
    override val viewType: Int get() = 0

    override fun viewType(): Int = 1

    override val name: String get() = userAddressName

    override val valueOne: String get() = orderCompleteFormat()

    override fun addressId(): String = id

    override val userAddressName: String get() = "$firstName $lastName"

    override fun addressHeader(): String {
        return orderCompleteFormat()
    }

    override fun addressViewType(): Int = 1

    // A null salutation becomes "", which leaves a leading space. formatAddress trims it, so the
    // result reads "Jane Doe". If the salutation, first name and last name are all empty, the
    // value is only spaces and is dropped as blank.
    private val userNameWithSalutation: String
        get() = "${formattedSalutation ?: ""} $firstName $lastName"

    fun orderHistoryHomeDelivery() : String {

        val list = listOf<String?>(
                userNameWithSalutation,
                line1,
                line2,
                line3,
                city,
                postalCode,
                postCode,
                countryName
        )

        return formatAddress(list, ", ")
    }

    // These properties expose the formatters through CheckoutDeliveryAddressInterface. Each access
    // rebuilds the string.
    override val orderCompleteFormat: String get() = orderCompleteFormat()
    override val orderSummaryFormat: String get() = orderSummaryFormat()
    override val orderPickupFormat: String get() = orderPickupFormat()

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    // The write order must match the constructor parameter order that createFromParcel reads back.
    // The Boolean is stored as an int at position 22, between street and storeCode.
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(siteName)
            writeString(address)
            writeString(postalCode)
            writeString(postCode)
            writeString(county)
            writeString(userTitle)
            writeString(countryName)
            writeString(countryCode)
            writeString(firstName)
            writeString(lastName)
            writeString(line1)
            writeString(line2)
            writeString(line3)
            writeString(city)
            writeString(phoneNumber)
            writeString(addressType)
            writeString(id)
            writeString(description)
            writeString(deliveryInstructions)
            writeString(formattedSalutation)
            writeString(street)
            // Parcel has no direct Boolean write used here, so true is stored as 1 and false as 0.
            writeInt(if (default) 1 else 0)
            writeString(storeCode)
            writeString(storeName)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckoutAddress> {
            override fun createFromParcel(parcel: Parcel): CheckoutAddress {
                // Values are passed by position. Reading them in any order other than the one in
                // writeToParcel would shift every later field into the wrong property.
                return CheckoutAddress(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString()
                )
            }

            // Returns an array of nulls that the Parcelable framework fills with instances.
            override fun newArray(size: Int): Array<CheckoutAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}

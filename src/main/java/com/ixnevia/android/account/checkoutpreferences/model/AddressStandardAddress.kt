/*
 * Carries a postal address read from JSON that can also pass between Android components as a
 * Parcelable. Every field is a non-null string that defaults to empty in the constructor. Two
 * helpers build display text by dropping blank parts and trimming the rest. writeToParcel and
 * CREATOR.createFromParcel must list the fields in the same order, because a Parcel is read back
 * in the order it was written.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class AddressStandardAddress(
    @JsonProperty("type") val type: String = "",
    @JsonProperty("countryCode") val countryCode: String = "",
    @JsonProperty("userTitle") val userTitle: String = "",
    @JsonProperty("firstName") val firstName: String = "",
    @JsonProperty("lastName") val lastName: String = "",
    @JsonProperty("telephone") val telephone: String = "",
    @JsonProperty("line1") val line1: String = "",
    @JsonProperty("line2") val line2: String = "",
    @JsonProperty("line3") val line3: String = "",
    @JsonProperty("city") val city: String = "",
    @JsonProperty("zipPostalCode") val zipPostalCode: String = ""
) : Parcelable {

    // Joins the non-blank items, each trimmed, with the given separator.
    private fun formatAddress(addressItems: List<String>, separator: String): String {
        return addressItems
            .filter { !it.isNullOrBlank() }
            .joinToString(separator) { it.trim() }
    }

    /**
     * Example: line1 "1 High St ", blank line2 and line3, city "Leeds", zip "LS1" and country "GB"
     * give "1 High St, Leeds, LS1, GB".
     */
    fun displayFormat() =
        formatAddress(listOf(line1, line2, line3, city, zipPostalCode, countryCode), ", ")

    /**
     * If lastName is blank, firstName "Ann" yields "Ann" with no trailing space.
     */
    fun fullName() =
        formatAddress(listOf(firstName, lastName), " ")

    /**
     * Writes all eleven fields in declaration order, which createFromParcel reads back in the same
     * sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(countryCode)
        dest.writeString(userTitle)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(telephone)
        dest.writeString(line1)
        dest.writeString(line2)
        dest.writeString(line3)
        dest.writeString(city)
        dest.writeString(zipPostalCode)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AddressStandardAddress> {
        /**
         * Each !! asserts that the read string is non-null, which holds for parcels from
         * writeToParcel because every field is non-null.
         */
        override fun createFromParcel(source: Parcel) = AddressStandardAddress(
            type = source.readString()!!,
            countryCode = source.readString()!!,
            userTitle = source.readString()!!,
            firstName = source.readString()!!,
            lastName = source.readString()!!,
            telephone = source.readString()!!,
            line1 = source.readString()!!,
            line2 = source.readString()!!,
            line3 = source.readString()!!,
            city = source.readString()!!,
            zipPostalCode = source.readString()!!
        )

        override fun newArray(size: Int): Array<AddressStandardAddress?> {
            return arrayOfNulls(size)
        }
    }
}

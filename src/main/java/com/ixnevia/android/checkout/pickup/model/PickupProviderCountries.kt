/*
 * Wraps the list of pickup provider countries from JSON and parcels it by writing a count followed
 * by each country's own fields. Reading rebuilds the list entry by entry using the country's
 * creator.
 */
package com.ixnevia.android.checkout.pickup.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class PickupProviderCountries(
    @JsonProperty("countries") val countries: List<PickupProviderCountry>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The size prefix tells createFromParcel how many countries to read back, so an empty list
        // writes just 0 and restores as an empty list.
        writeInt(countries.size)
        countries.forEach { it.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<PickupProviderCountries> {
        override fun createFromParcel(parcel: Parcel): PickupProviderCountries = with(parcel) {
            val count = readInt()
            val countryList: MutableList<PickupProviderCountry> = java.util.ArrayList(count)
            for (i in 0 until count) {
                countryList += PickupProviderCountry.CREATOR.createFromParcel(parcel)
            }
            PickupProviderCountries(countryList)
        }

        override fun newArray(size: Int): Array<PickupProviderCountries?> = arrayOfNulls(size)
    }
}

/*
 * Describes one collection point decoded from JSON and makes it Parcelable so it can be passed
 * between Android components. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * exactly the same order. The nullable geoCode is preceded by a 0/1 presence flag, and the boolean
 * is stored as an int. displayFormat builds a single comma-separated address from the street
 * lines, city and postcode, dropping empty parts.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class CollectionPointInfo(
        @JsonProperty(value = "id") val id: String,
        @JsonProperty(value = "storePickupPointId") val storePickUpPointId: String,
        @JsonProperty(value = "geoCode") val geoCode: GeoCode?,
        @JsonProperty(value = "type") val type: String,
        @JsonProperty(value = "displayName") val displayName: String,
        @JsonProperty(value = "addressLine1") val addressLine1: String = "",
        @JsonProperty(value = "addressLine2") val addressLine2: String = "",
        @JsonProperty(value = "addressLine3") val addressLine3: String = "",
        @JsonProperty(value = "postcode") val postcode: String,
        @JsonProperty(value = "city") val city: String,
        @JsonProperty(value = "county") val county: String = "",
        @JsonProperty(value = "countryCode") val countryCode: String,
        @JsonProperty(value = "reachedStoreHoldingCapacity") val storeHoldingCapacity: Boolean,
        @JsonProperty(value = "telephone") val telephone: String = "",
        @JsonProperty(value = "logoUrl") val logoUrl: String = ""): Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(storePickUpPointId)
            // A 0 flag marks a missing geoCode; otherwise 1 is written and GeoCode writes its own
            // fields inline, which createFromParcel mirrors.
            if(geoCode == null) writeInt(0) else {
                writeInt(1)
                geoCode.writeToParcel(this, flags)
            }
            writeString(type)
            writeString(displayName)
            writeString(addressLine1)
            writeString(addressLine2)
            writeString(addressLine3)
            writeString(postcode)
            writeString(city)
            writeString(county)
            writeString(countryCode)
            // Written as 1 or 0; the reader treats any nonzero int as true.
            writeInt(if(storeHoldingCapacity) 1 else 0)
            writeString(telephone)
            writeString(logoUrl)
        }
    }

    /**
     * Format address to attach separator to address
     */
    private fun formatAddress(
        list_: List<String?>,
        separator: String
    ): String {
        // Remove null and empty strings
        val list: MutableList<String> = ArrayList()
        // Null or empty parts are skipped, so an empty addressLine2 leaves no doubled separator in
        // the result.
        for (s in list_) {
            if (!s.isNullOrEmpty()) {
                list.add(s)
            }
        }
        // Each kept part is trimmed of surrounding whitespace before joining.
        val index = list.iterator()
        val newlist: MutableList<String> = ArrayList()
        while (index.hasNext()) {
            newlist.add(index.next().trim())
        }
        // Finalize the address
        return newlist.joinToString(separator)
    }

    /**
     * Formats the address lines, city and postcode for display
     */
    fun displayFormat(): String {
        return formatAddress(
            listOf(
                addressLine1,
                addressLine2,
                addressLine3,
                city,
                postcode
            ), ", "
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionPointInfo> =
            object : Parcelable.Creator<CollectionPointInfo> {
                // Reads back in writeToParcel order; changing the order or number of fields on
                // only one side makes every later field misread.
                override fun createFromParcel(parcel: Parcel) =
                    CollectionPointInfo(parcel.readString(),
                            parcel.readString(),
                            if(parcel.readInt() == 0) null else GeoCode.CREATOR.createFromParcel(parcel),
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
                            parcel.readString())

                // Supplies a null-filled array of the requested size for unmarshalling arrays of
                // this type.
                override fun newArray(size: Int) = arrayOfNulls<CollectionPointInfo>(size)
            }
    }
}

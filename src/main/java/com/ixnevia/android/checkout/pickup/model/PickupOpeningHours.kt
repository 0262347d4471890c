/*
 * Holds one day's opening hours for a pickup point as three JSON-mapped strings and makes them
 * Parcelable. The write and read orders match field for field.
 */
package com.ixnevia.android.checkout.pickup.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class PickupOpeningHours(
    @JsonProperty("DayOfWeek") val dayOfWeek: String,
    @JsonProperty("OpenFrom") val openFrom: String,
    @JsonProperty("OpenTo") val openTo: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(dayOfWeek)
        writeString(openFrom)
        writeString(openTo)
    }

    companion object CREATOR : Parcelable.Creator<PickupOpeningHours> {
        /**
         * Reads the strings in the order writeToParcel writes them (day, from, to), so changing
         * either order would swap values between fields.
         */
        override fun createFromParcel(parcel: Parcel): PickupOpeningHours = PickupOpeningHours(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int): Array<PickupOpeningHours?> = arrayOfNulls(size)
    }
}

/*
 * Represents a state or province read from capitalized JSON keys, offered to bottom-sheet code
 * through BottomsheetInterface and passed between Android components as a Parcelable.
 * writeToParcel and createFromParcel must keep the same field order: name, countryCode, code.
 */
package com.ixnevia.android.checkout.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface

data class State(
    @JsonProperty(value = "Name")
    val name: String,
    @JsonProperty(value = "CountryCode")
    val countryCode: String,
    @JsonProperty(value = "Code")
    val code: String,
) : Parcelable, BottomsheetInterface {

    override val valueOne: String
        get() = name

    /**
     * Every State reports view type 0.
     */
    override fun viewType(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(countryCode)
        out.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<State> {
        override fun createFromParcel(parcel: Parcel): State {
            // Reads the strings back in the order writeToParcel wrote them; each !! throws if that
            // string comes back null.
            return State(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<State?> {
            return arrayOfNulls(size)
        }
    }
}

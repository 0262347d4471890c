/*
 * Carries an error code and message from JSON, both defaulting to empty strings, and parcels them
 * in that order.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class ErrorMessages(
    @param:JsonProperty("code") val code: String = "",
    @param:JsonProperty("message") val message: String = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ErrorMessages> {
            // writeToParcel always writes two non-null strings, so these reads expect them in the
            // same order; a null read throws.
            override fun createFromParcel(parcel: Parcel) = ErrorMessages(
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<ErrorMessages>(size)
        }
    }
}

/*
 * Carries one help option, a name and an action. Jackson fills it from JSON, and Android can pass
 * it between components as a Parcel, written and read back as two strings in a fixed order.
 */
package com.ixnevia.android.helpsupport.model.helpsupport

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class HSOptions(
    @JsonProperty("name")
    val name: String,
    @JsonProperty("action")
    val action: String
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(action)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HSOptions> {
        override fun createFromParcel(parcel: Parcel): HSOptions {
            // Reads name first and then action, in the same order writeToParcel writes them;
            // changing either side would swap the two fields.
            return HSOptions(
                parcel.readString() as String,
                parcel.readString() as String
            )
        }

        override fun newArray(size: Int): Array<HSOptions?> {
            return arrayOfNulls(size)
        }
    }

}

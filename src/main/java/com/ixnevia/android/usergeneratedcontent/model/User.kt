/*
 * Holds a username mapped from the JSON "username" key and flattens it to a Parcel as one string.
 * The parcel constructor reads back exactly that one value, and a null username comes back as
 * null.
 */
package com.ixnevia.android.usergeneratedcontent.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class User(@JsonProperty("username")val username: String? = "") : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(username)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}

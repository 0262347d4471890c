/*
 * Carries an optional user and a like count read from JSON, and flattens them into an Android
 * Parcel. The parcel constructor has to read values in the same order that writeToParcel writes
 * them: a user flag, then the user's fields, then likes.
 */
package com.ixnevia.android.usergeneratedcontent.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class Source(
    @JsonProperty("user") val user: User? = null,
    @JsonProperty("likeCount") val likes: String? = ""
) : Parcelable {

    /**
     * A flag of 0 means no user. Any other value lets User's creator read the user's fields from
     * the current parcel position.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether a user follows
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        }
        parcel.writeString(likes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Source> {
        override fun createFromParcel(parcel: Parcel): Source {
            return Source(parcel)
        }

        override fun newArray(size: Int): Array<Source?> {
            return arrayOfNulls(size)
        }
    }

}

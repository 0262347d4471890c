/*
 * Wraps a single image link, read from the JSON "link" key, and lets it travel through an Android
 * Parcel as one string.
 */
package com.ixnevia.android.usergeneratedcontent.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class Image(
    @JsonProperty("link") val link: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image {
                // The link is always written non-null, so this !! throws only if the parcel does
                // not hold this layout.
                return Image(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }
    }
}

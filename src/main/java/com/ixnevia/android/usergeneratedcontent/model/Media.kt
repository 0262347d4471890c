/*
 * Describes a media item from JSON with two optional images, an optional poster that is itself a
 * Media, and a type string, and picks which link to display. Parcelling writes a 0/1 presence flag
 * before each nullable part, then the type. The CREATOR reads the values back in exactly that
 * order, recursing into Media for the poster.
 */
package com.ixnevia.android.usergeneratedcontent.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class Media(
    @JsonProperty("original") val originalVideo: Image? = null,
    @JsonProperty("largeSquare") val largeSquare: Image? = null,
    @JsonProperty("poster") val poster: Media? = null,
    @JsonProperty("type") val type: String? = ""
) : Parcelable {
    /**
     * Exact, case-sensitive match, so a null or empty type gives false.
     */
    val isVideo: Boolean
        get() = type == VIDEO

    // A video is shown by its poster's square image
    val imageLink: String? = when (isVideo) {
        // The link is computed once at construction. For example, type "video" with a poster whose
        // largeSquare link is "p.jpg" gives "p.jpg", even when this item has its own largeSquare.
        true -> poster?.largeSquare?.link
        else -> largeSquare?.link
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            if (originalVideo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                originalVideo.writeToParcel(parcel, flags)
            }
            if (largeSquare == null) {
                writeInt(0)
            } else {
                writeInt(1)
                largeSquare.writeToParcel(parcel, flags)
            }
            if (poster == null) {
                writeInt(0)
            } else {
                writeInt(1)
                poster.writeToParcel(parcel, flags)
            }
            writeString(type)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val VIDEO = "video"

        @JvmField
        val CREATOR: Parcelable.Creator<Media> = object : Parcelable.Creator<Media> {
            override fun createFromParcel(parcel: Parcel): Media {
                return Media(
                    if (parcel.readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) Media.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<Media?> {
                return arrayOfNulls(size)
            }
        }
    }
}

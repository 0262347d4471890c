/*
 * Jackson-mapped feature entry that exposes its three strings through WhatsNewInterface and can be
 * passed in a Parcel. writeToParcel and the Parcel constructor, which CREATOR calls, must stay in
 * step field by field. If a field is added to one side and not the other, later reads pick up the
 * wrong strings.
 */
package com.ixnevia.android.utils.bottomsheets.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class WhatsNewOptions (

    @JsonProperty("Title")
    val title : String = "",

    @JsonProperty("Body")
    val body : String = "",

    @JsonProperty("IconName")
    val iconName: String = ""

) : WhatsNewInterface, Parcelable {
    /**
     * Reads must follow the order writeToParcel uses: title, then body, then icon name. A null
     * string read back becomes empty.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.readString() ?: ""
    )


    override fun body(): String {
        return body
    }

    /**
     * The interface calls this icon, but it returns the icon name field.
     */
    override fun icon(): String {
        return iconName
    }

    override fun title(): String {
        return title
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(body)
        writeString(iconName)
    }

    /**
     * Zero, because only plain strings are written and no special objects such as file
     * descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WhatsNewOptions> = object : Parcelable.Creator<WhatsNewOptions> {
            override fun createFromParcel(source: Parcel): WhatsNewOptions = WhatsNewOptions(source)
            // Returns an array of the requested size whose slots all start as null.
            override fun newArray(size: Int): Array<WhatsNewOptions?> = arrayOfNulls(size)
        }
    }
}

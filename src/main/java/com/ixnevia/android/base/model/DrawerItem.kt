/*
 * Describes one drawer entry that Jackson builds from JSON and that Android passes between
 * components as a Parcelable. The raw text, subtext and url values stay private, and their getters
 * send each value to a settings lookup on every read. The seen state lives in Preferences under
 * the key named by seenPref.
 */
package com.ixnevia.android.base.model

import android.os.Parcel
import android.os.Parcelable
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import app.telemetry.Preferences
import app.telemetry.ViewUtils
import com.fasterxml.jackson.annotation.JsonProperty

data class DrawerItem(

    @JsonProperty("type")
    val type: String,

    @JsonProperty("action")
    val action: String = "",

    @JsonProperty("package")
    val packageRegex: String = "",

    @JsonProperty("seenPref")
    val seenPref: String = "",

    @JsonProperty("text")
    private val text: String = "",

    @JsonProperty("subtext")
    private val _subtext: String = "",

    @JsonProperty("url")
    private val dataUrl: String = "",

    @JsonProperty("display")
    private val display: String = "ALWAYS",

    @JsonProperty("height")
    private val height: Float = 24F

) : Parcelable {

    val title: String
        get() = NNSettingsString(text, text)

    /**
     * When seenPref is empty the item has no seen state and counts as visited; otherwise the
     * stored flag decides, and it defaults to false.
     */
    fun hasVisited(): Boolean = if (seenPref.isNotEmpty()) {
        Preferences.getBoolean(seenPref, false)
    } else {
        true
    }

    /**
     * Does nothing when seenPref is empty, which matches hasVisited already returning true in that
     * case.
     */
    fun visited() {
        if (seenPref.isNotEmpty()) {
            Preferences.putBoolean(seenPref, true)
        }
    }

    val url: String
        get() = NNSettingsUrl(dataUrl, dataUrl)

    val subtext: String
        get() = NNSettingsString(_subtext, _subtext)

    // Computed once at construction; not part of the parcel.
    val displaySignedIn: Boolean = "SIGNED_OUT" != display

    /**
     * Any display value other than SIGNED_IN keeps the item in the signed-out view, including the
     * default ALWAYS; for example, SIGNED_OUT gives displaySignedIn false and displaySignedOut
     * true.
     */
    val displaySignedOut: Boolean = "SIGNED_IN" != display

    /**
     * Converts height from dp to pixels, using 24 when the JSON omits height.
     */
    val spaceHeight: Int = ViewUtils.convertDpToPixel(height)

    override fun describeContents() = 0

    /**
     * The parcel is read back by position, so this write order must match the argument order in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(action)
        parcel.writeString(packageRegex)
        parcel.writeString(seenPref)
        parcel.writeString(text)
        parcel.writeString(_subtext)
        parcel.writeString(dataUrl)
        parcel.writeString(display)
        parcel.writeFloat(height)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DrawerItem> = object : Parcelable.Creator<DrawerItem> {

            // Reads the values in the same order writeToParcel wrote them, and the non-null
            // assertions rely on it having written only non-null strings.
            override fun createFromParcel(parcel: Parcel): DrawerItem = DrawerItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readFloat()
            )

            override fun newArray(size: Int): Array<DrawerItem?> = arrayOfNulls(size)
        }
    }

}

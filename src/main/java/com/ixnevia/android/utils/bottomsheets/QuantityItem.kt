/*
 * Parcelable bottom-sheet item that holds one quantity and shows it as text through valueOne. Its
 * parcel form is a single int, written by writeToParcel and read back by the Parcel constructor
 * through CREATOR.
 */
package com.ixnevia.android.utils.bottomsheets

import android.os.Parcel
import android.os.Parcelable

import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface

data class QuantityItem(
    val quantity: Int
) : BottomsheetInterface, Parcelable {

    /**
     * Reads the one int that writeToParcel writes.
     */
    constructor(source: Parcel) : this(
        source.readInt()
    )

    override fun describeContents() = 0
    override val valueOne: String get() = quantity.toString()


    /**
     * Every QuantityItem reports view type 0.
     */
    override fun viewType(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(quantity)
    }

    companion object {
        /**
         * Exposed as a static field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<QuantityItem> = object : Parcelable.Creator<QuantityItem> {
            override fun createFromParcel(source: Parcel): QuantityItem = QuantityItem(source)
            override fun newArray(size: Int): Array<QuantityItem?> = arrayOfNulls(size)
        }
    }
}

/*
 * Wraps one label/value option so it can be listed in a bottom sheet and passed through a Parcel.
 * The sheet shows only the label. Equality and hashing use both strings.
 */
package com.ixnevia.android.forms

import android.os.Parcel
import android.os.Parcelable
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface

class OptionsWrapper(val label: String, val value: String) : BottomsheetInterface, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override val valueOne: String
        get() = label

    override fun viewType(): Int {
        return 0
    }

    /**
     * Label is written before value, and createFromParcel reads them back in that same order.
     * Changing the order on only one side swaps the two fields after a round trip.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeString(value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is OptionsWrapper)
            return false
        if (label != other.label)
            return false
        return if (value != other.value) false else true
    }

    override fun hashCode(): Int {
        // Combines both fields with the usual 31 multiplier, so options that are equal by equals
        // also get equal hashes.
        var result = label.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "OptionsWrapper(label=$label, value=$value)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OptionsWrapper> = object : Parcelable.Creator<OptionsWrapper> {
            override fun createFromParcel(parcel: Parcel): OptionsWrapper {
                return OptionsWrapper(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<OptionsWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Holds one postcode lookup result as a display label and a value. It is listed in a bottom sheet
 * with view type 0 and passed between components as a Parcelable.
 */
package com.ixnevia.android.account.address.forms

import android.os.Parcel
import android.os.Parcelable
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface

data class PostcodeResponseWrapper(val label: String, val value: String) : BottomsheetInterface, Parcelable{
        override val valueOne get() = label
        override fun viewType() = 0

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(label)
            dest.writeString(value)
        }

        /** Required CREATOR field that generates instances of Parcelable from a Parcel */
        companion object CREATOR : Parcelable.Creator<PostcodeResponseWrapper> {

            /**
             * Reads the two strings in the same order writeToParcel writes them, label then value.
             * Changing either order would swap the fields.
             */
            override fun createFromParcel(parcel: Parcel) = PostcodeResponseWrapper(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<PostcodeResponseWrapper>(size)
        }
}

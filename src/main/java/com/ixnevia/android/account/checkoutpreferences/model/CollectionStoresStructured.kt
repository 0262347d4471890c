/*
 * Wraps the "structured" list of opening-hours entries and parcels it as a count followed by each
 * entry, reusing the entry's own writeToParcel and CREATOR so the per-entry format is kept in one
 * place.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

import java.util.ArrayList

data class CollectionStoresStructured(
    @param:JsonProperty("structured") val structured: List<CollectionStoresOpeningHours> = emptyList()
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The size goes first so createFromParcel knows how many entries to read; an empty list writes
     * only a zero.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(structured.size)
        structured.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollectionStoresStructured> {

            // Reads the count, then that many entries; a count of 0 yields an empty list.
            override fun createFromParcel(parcel: Parcel): CollectionStoresStructured {
                val size = parcel.readInt()
                val structured = ArrayList<CollectionStoresOpeningHours>(size)
                for (i in 0 until size) {
                    structured.add(CollectionStoresOpeningHours.CREATOR.createFromParcel(parcel))
                }
                return CollectionStoresStructured(structured)
            }

            override fun newArray(size: Int) = arrayOfNulls<CollectionStoresStructured>(size)
        }
    }
}

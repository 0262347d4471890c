/*
 * Holds a JSON-mapped list of collection points with a total and an error list, and flattens it
 * into a Parcel and back. writeToParcel writes each list as a count followed by its elements, with
 * the total between them. createFromParcel reads the same fields in the same order, so any change
 * to one side must be made to the other.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class CollectionStore(
        @JsonProperty("collectionPoints") val collectionPoint: List<CollectionStoreInformation>,
        @JsonProperty("total") val total: Int = 0,
        @JsonProperty("errors") val errors: ArrayList<ErrorMessages> = ArrayList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The count prefix tells the reader how many elements follow. For example, two points
            // write 2, then two encoded points, then the total, then the error count.
            writeInt(collectionPoint.size)
            for (collectionPoint in collectionPoint) {
                collectionPoint.writeToParcel(parcel, flags)
            }
            writeInt(total)
            writeInt(errors.size)
            for (error in errors) {
                error.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        // Zero flags no special contents, such as file descriptors, in the parcel.
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionStore> = object : Parcelable.Creator<CollectionStore> {
            override fun createFromParcel(parcel: Parcel): CollectionStore {
                val collectionPoints = mutableListOf<CollectionStoreInformation>()
                // Reads must mirror writeToParcel exactly: point count and points, then total,
                // then error count and errors. A single mismatch shifts every later read.
                val sizeCollectionPoints = parcel.readInt()
                for (index in 0 until sizeCollectionPoints) {
                    collectionPoints.add(CollectionStoreInformation.CREATOR.createFromParcel(parcel))
                }

                val total = parcel.readInt()

                val errors = ArrayList<ErrorMessages>()
                val sizeErrors = parcel.readInt()
                for (index in 0 until sizeErrors) {
                    errors.add(ErrorMessages.CREATOR.createFromParcel(parcel))
                }

                // A zero count gives an empty list, so empty input comes back as empty lists, not
                // null.
                return CollectionStore(collectionPoints, total, errors)
            }

            override fun newArray(size: Int): Array<CollectionStore?> {
                return arrayOfNulls(size)
            }
        }
    }
}

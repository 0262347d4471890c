package com.ixnevia.android.search.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.parcelize.Parceler

@Parcelize
class VisualSearchUrlResponse : HashMap<String, ArrayList<VisualSearchBounds>>(), Parcelable {

    // The map has no constructor properties for the generated code to write, so its entries are parcelled here
    companion object : Parceler<VisualSearchUrlResponse> {
        override fun create(parcel: Parcel) = VisualSearchUrlResponse().apply {
            parcel.readMap(this, VisualSearchBounds::class.java.classLoader)
        }

        override fun VisualSearchUrlResponse.write(parcel: Parcel, flags: Int) = parcel.writeMap(this)
    }
}

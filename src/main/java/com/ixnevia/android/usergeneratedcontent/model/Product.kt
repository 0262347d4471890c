/*
 * Carries a product parsed from JSON, with a name, an optional price, a list of Media images and
 * required metadata, and flattens it into a Parcel. Writing goes name, then the price presence
 * flag and price, then the image count and each image, then metadata. The CREATOR consumes those
 * values in the same sequence, so both sides must change together.
 */
package com.ixnevia.android.usergeneratedcontent.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class Product(
    @JsonProperty("name") val name: String,
    @JsonProperty("price") val price: ProductPrice? = null,
    @JsonProperty("images") val images: List<Media> = emptyList(),
    @JsonProperty("metadata") val metadata: ProductMetadata
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(name)
            if (price == null) {
                writeInt(0)
            } else {
                writeInt(1)
                price.writeToParcel(parcel, flags)
            }
            writeInt(images.size)
            images.forEach { it.writeToParcel(parcel, flags) }
            // Metadata is non-null, so it is written with no presence flag and read back
            // unconditionally.
            metadata.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                return Product(
                    parcel.readString()!!,
                    if (parcel.readInt() != 0) ProductPrice.CREATOR.createFromParcel(parcel) else null,
                    mutableListOf<Media>().apply {
                        // The count written above decides how many Media entries are read, so an
                        // empty list writes 0 and reads none.
                        repeat(parcel.readInt()) {
                            add(Media.CREATOR.createFromParcel(parcel))
                        }
                    },
                    ProductMetadata.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }
    }
}

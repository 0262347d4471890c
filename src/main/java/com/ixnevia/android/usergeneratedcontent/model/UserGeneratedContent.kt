/*
 * Models one content item read from JSON: an id, an optional source, a required media object and a
 * list of products. It is flattened into a Parcel in a fixed order: id, source flag and source,
 * media, product count, then each product. The parcel constructor has to read in that same order,
 * because each creator reads from the parcel's current position.
 */
package com.ixnevia.android.usergeneratedcontent.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class UserGeneratedContent(
    @JsonProperty("id") val id: String? = null,
    @JsonProperty("source") val source: Source? = null,
    @JsonProperty("media") val media: Media,
    @JsonProperty("products") val products: List<Product> = emptyList()
) : Parcelable {

    /**
     * Copied from media once, when the object is built; media is a val, so the copy stays in step
     * with it.
     */
    val imageLink = media.imageLink


    /**
     * Media is written with no flag before it because it is never null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else Source.CREATOR.createFromParcel(parcel),
        Media.CREATOR.createFromParcel(parcel),
        mutableListOf<Product>().also { result ->
            repeat(parcel.readInt()) {
                result.add(Product.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // A leading flag marks whether a source follows
        if (source == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            source.writeToParcel(parcel, flags)
        }
        media.writeToParcel(parcel, flags)
        parcel.writeInt(products.size)
        for (product in products) {
            product.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserGeneratedContent> {
        override fun createFromParcel(parcel: Parcel): UserGeneratedContent {
            return UserGeneratedContent(parcel)
        }

        override fun newArray(size: Int): Array<UserGeneratedContent?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * A translated size and its fit, mapped from JSON and parcelable so it can pass between Android
 * components.
 */
package com.ixnevia.android.shop.wishlist.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Size (

    @JsonProperty("Size") val size: String,
    @JsonProperty("Fit") val fit: String

) : Parcelable

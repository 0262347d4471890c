package com.ixnevia.android.checkout.paymentmethod.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.android.parcel.Parcelize

/**
 * CardAddress only contains ID.
 */
@Parcelize
data class SavedCardAddress(@JsonProperty("Id") val id: String? = null) : Parcelable

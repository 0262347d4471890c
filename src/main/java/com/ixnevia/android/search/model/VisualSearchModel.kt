/*
 * Wraps the visual search bounds read from the JSON key "bounds" so the list can be parcelled.
 */
package com.ixnevia.android.search.model

import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
data class VisualSearchModel(@param:JsonProperty("bounds") val bounds: ArrayList<VisualSearchBounds> = arrayListOf()) : Parcelable

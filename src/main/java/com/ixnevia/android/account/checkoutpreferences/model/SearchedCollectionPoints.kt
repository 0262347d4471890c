/*
 * Parcelable wrapper for collection-store search results, mapping the JSON key data to its store
 * data.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SearchedCollectionPoints(
        @JsonProperty("data")
        val data: CollectionStoreData
) : Parcelable

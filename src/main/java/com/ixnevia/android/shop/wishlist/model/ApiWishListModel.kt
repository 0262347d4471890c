/*
 * Top-level wish-list response: the reported item count plus the items, which default to empty;
 * unknown JSON fields are ignored.
 */
package com.ixnevia.android.shop.wishlist.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiWishListModel(
    @JsonProperty("ItemCount") val itemCount: Int,
    @JsonProperty("Items") val items: ArrayList<ApiWishListItem> = arrayListOf()
)

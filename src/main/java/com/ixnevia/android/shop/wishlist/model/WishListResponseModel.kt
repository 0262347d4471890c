/*
 * Unwraps the wish list held under the "WishList" key of a response and ignores any other keys.
 */
package com.ixnevia.android.shop.wishlist.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class WishListResponseModel(
    @JsonProperty("WishList")
    val wishList: ApiWishListModel
)

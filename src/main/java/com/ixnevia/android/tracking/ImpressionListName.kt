/*
 * Lists that impressions are tracked in, each paired with a fixed lowercase string used as its
 * value.
 */
package com.ixnevia.android.tracking

enum class ImpressionListName(val value: String){
    RECENT("recently_viewed"),
    PRODUCT_LIST("product_list"),
    SEARCH_RESULTS("search_results"),
    WISHLIST("wishlist"),
    TRENDING("trending"),
    WEAR_WITH("wear_with"),
    SIMILAR_ITEMS("similar_items"),
    NEW_IN("new_in"),
    JUST_FOR_YOU("just_for_you"),
    HOME_RECENT("homescreen_recently_viewed"),
    HOME_WISHLIST("homescreen_wishlist")
}

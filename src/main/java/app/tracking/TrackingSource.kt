/*
 * Gives each tracking source the label sent to analytics. The labels mix styles: some are readable
 * text, some snake_case, and some checkout-step names.
 */
package app.tracking

enum class TrackingSource(val value: String) {
    RECENT("Recently Viewed"),
    PRODUCT_LIST("PLP"),
    SEARCH_RESULTS("PLP Search Results"),
    WISHLIST("Wishlist"),
    TRENDING("Trending"),
    WEAR_WITH("CrossSell StyleByOccasion RI"),
    SIMILAR_ITEMS("CrossSell YouMayAlsoLike RI"),
    GET_THE_OUTFIT("CrossSell Bundles RI"),
    NEW_IN("new_in"),
    JUST_FOR_YOU("just_for_you"),
    HOME_RECENT("homescreen_recently_viewed"),
    HOME_WISHLIST("homescreen_wishlist"),
    DELIVERY_PASS_SHIPPING("Checkout - delivery options"),
    DELIVERY_PASS_ORDER_SUMMARY("Checkout - order summary")
}

/*
 * Holds the tracking string constants in two groups: context data key names and brace-wrapped
 * substitution tokens. Each is a compile-time const, so every reference is inlined at its point of
 * use.
 */
package com.ixnevia.android.tracking.omniture

object OmnitureConstants {

    // Context data keys

    const val BAG_NEW_KEY = "CoreMetricsTrackingATBFirstItem"
    const val BAG_ADD_KEY = "CoreMetricsTrackingATBOtherItems"
    const val BAG_REMOVE_KEY = "CoreMetricsTrackingRemoveFromBagKey"
    const val BAG_PRODUCT_KEY = "CoreMetricsProductsKey"
    const val ORDER_PRODUCT_FORMAT_KEY = "CoreMetricsProductString"
    const val TRACKING_PRODUCT_FORMAT_KEY = "CoreMetricsTrackingProductFormat"
    const val SEARCH_TRACKING_KEY = "CoreMetricsSearchTrackingObject"
    const val SEARCH_TRACKING_STATE_KEY = "CoreMetricsSearchTrackingState"
    const val BASKET_EMPTY_STATE_KEY = "CoreMetricsBagEmptyState"
    const val BASKET_FULL_STATE_KEY = "CoreMetricsBagNonEmptyState"
    const val ADD_TO_BAG_ACTION_KEY = "CoreMetricsTrackingATBAction"
    const val REMOVE_FROM_BAG_ACTION_KEY = "CoreMetricsTrackingRemoveFromBagAction"


    // Substitution keys

    const val PLATFORM = "{PLATFORM}"
    const val PRODUCT_ID = "{PRODUCT_ID}"
    const val PRODUCT_NAME = "{PRODUCT_NAME}"
    const val SEARCH_TERM = "{TERM}"
    const val BASKET_STATE = "{BASKET_STATE}"
    const val BASKET_DISCOUNT = "{BASKET_DISCOUNT}"
    const val CATEGORY = "{CATEGORY}"
    const val ORDER_PRODUCTS = "{PRODUCTS}"
    const val CURRENCY = "{CURRENCY}"
    const val ORDER_NO = "{ORDER_NUMBER}"
    const val DELIVERY_OPTION = "{DELIVERY_METHOD}"
    const val PAYMENT_METHOD = "{PAYMENT_METHOD}"
}

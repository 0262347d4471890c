/*
 * Defines the string keys under which usage flags and order details are written to the stats
 * tracker. The USED_* keys mark features or delivery modes that were used, and the ORDER_* keys
 * carry order values.
 */
package com.ixnevia.android.tracking.legacy

@Suppress("ConstPropertyName", "SpellCheckingInspection")
object LegacyStatConstants {
    const val USED_HOME = "used_home_delivery"
    const val USED_CFS = "used_click_and_collect"
    const val USED_PICKUP = "used_pickupprovider"
    const val USED_INSTORE = "used_instore"
    const val USED_HOMESCREEN = "used_welcomescreen"
    const val USED_ORDER_HISTORY = "used_orderhistory"
    const val USED_WISHLIST = "used_wishlist"
    const val USED_STORES = "used_stores"
    const val USED_BARCODE_SCAN = "used_scan"
    const val USED_MANUAL_BARCODE_SCAN = "used_manual_scan"
    const val ORDER_NUMBER = "order_number"
    const val ORDER_TOTAL = "order_total"
    const val ORDER_CURRENCY = "currency"
}

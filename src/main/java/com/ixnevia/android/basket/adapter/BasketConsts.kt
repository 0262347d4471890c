/*
 * View-type keys shared by BasketAdapter's delegate map and each item's viewType, so each value
 * must be unique.
 */
package com.ixnevia.android.basket.adapter

object BasketConsts {
    const val PROMO = 1
    const val BANNER = 2
    const val LINE_ITEM = 3
    const val MIGRATED_HEADER = 4
    const val MESSAGE_BOX = 5

    const val PREF_SHOW_MIGRATED_SPLIT = "PREF_SHOW_MIGRATED_SPLIT"
}

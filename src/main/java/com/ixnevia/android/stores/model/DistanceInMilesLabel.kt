/*
 * Supplies the settings key for the miles distance label.
 */
package com.ixnevia.android.stores.model

object DistanceInMilesLabel : () -> String {
    override fun invoke() = "StoreDistanceInMiles"
}

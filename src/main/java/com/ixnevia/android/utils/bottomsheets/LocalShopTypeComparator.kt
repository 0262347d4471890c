/*
 * Ranks collection stores so that any store whose collection point type equals a configured
 * setting comes before the others; the rest keep their relative order under a stable sort.
 */
package com.ixnevia.android.utils.bottomsheets

import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreInformation

class LocalShopTypeComparator : Comparator<CollectionStoreInformation> {
    // stores of the configured local shop type sort first
    override fun compare(first: CollectionStoreInformation, second: CollectionStoreInformation): Int {
        val isFirstLocalShop = first.collectionPoints.type == NNSettingsString("LocalShopTypeAsda")
        val isSecondLocalShop = second.collectionPoints.type == NNSettingsString("LocalShopTypeAsda")
        // The arguments are swapped because false sorts before true; for example, a local first
        // and a non-local second gives compareValues(false, true) = -1, so the first comes first.
        return compareValues(isSecondLocalShop, isFirstLocalShop)
    }
}

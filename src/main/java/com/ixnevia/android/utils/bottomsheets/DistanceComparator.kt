/*
 * Orders collection stores by distance, nearest first, for sorting store lists.
 */
package com.ixnevia.android.utils.bottomsheets

import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreInformation

class DistanceComparator : Comparator<CollectionStoreInformation> {
    override fun compare(first: CollectionStoreInformation, second: CollectionStoreInformation): Int {
        // compareValues treats null as smaller than any value, so a store without a distance would
        // sort first.
        return compareValues(first.distance, second.distance)
    }
}

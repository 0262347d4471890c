package com.ixnevia.android.utils.bottomsheets

import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreInformation

class DistanceComparator : Comparator<CollectionStoreInformation> {
    override fun compare(p0: CollectionStoreInformation, p1: CollectionStoreInformation): Int {
        return compareValues(p0.distance, p1.distance)
    }
}

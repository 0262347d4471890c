package com.ixnevia.android.utils.bottomsheets

import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreInformation

class LocalShopTypeComparator : Comparator<CollectionStoreInformation> {
    // stores of the configured local shop type sort first
    override fun compare(p0: CollectionStoreInformation, p1: CollectionStoreInformation): Int {
        val p00 = p0.collectionPoints.type == NNSettingsString("LocalShopTypeAsda")
        val p01 = p1.collectionPoints.type == NNSettingsString("LocalShopTypeAsda")
        return compareValues(p01, p00)
    }
}

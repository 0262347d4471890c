/*
 * Singleton consumer of CollectionStoresInfo that does nothing, for places that require a callback
 * of this type.
 */
package com.ixnevia.android.account.checkoutpreferences

import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoresInfo

object IgnoreStoresInfoLambda : (CollectionStoresInfo) -> Unit {
    override fun invoke(storesInfo: CollectionStoresInfo) {}
}

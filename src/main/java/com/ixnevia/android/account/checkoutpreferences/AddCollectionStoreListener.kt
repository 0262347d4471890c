/*
 * Handles a successful add-store response by inserting the returned store at index 0 of the shared
 * collection points list, then passing that same store to the callback.
 */
package com.ixnevia.android.account.checkoutpreferences

import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreDetails

class AddCollectionStoreListener<T>(callback: (Any) -> Unit) : Listener<T> {
    val callback: (Any) -> Unit = callback

    override fun onResponse(o: T) {
        val details = o as CollectionStoreDetails
        CheckoutPreferencesManager.data.collectionPoints.add(0, details.data.storeDetail)
        callback(details.data.storeDetail)
    }
}

/*
 * Forwards a successful collection-point search to the callback after casting it to
 * SearchedCollectionPoints; unlike the add-store and used-points listeners, it leaves the shared
 * manager state unchanged.
 */
package com.ixnevia.android.account.checkoutpreferences

import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.account.checkoutpreferences.model.SearchedCollectionPoints

class SearchedPointsListener<T>(callback: (SearchedCollectionPoints) -> Unit) : Listener<T> {
    val callback: (SearchedCollectionPoints) -> Unit = callback

    override fun onResponse(o: T) {
        val points = o as SearchedCollectionPoints
        callback(points)
    }
}

/*
 * On success, merges the response's stores and pick-up points into the shared collection points
 * list, then passes the manager's distinctCollectionPoints to the callback rather than the raw
 * list.
 */
package com.ixnevia.android.account.checkoutpreferences

import com.cyrolor.framework.nnnetwork.network.Listener
import com.ixnevia.android.account.checkoutpreferences.model.UsedCollectionPoints

class UsedCollectionPointsListener<T>(callback: (Any) -> Unit) : Listener<T> {
    val callback: (Any) -> Unit = callback

    override fun onResponse(o: T) {
        val points = o as UsedCollectionPoints
        // Stores and pick-up points are merged into one list
        CheckoutPreferencesManager.data.collectionPoints.addAll(points.collectionData.collectionPoints.stores + points.collectionData.pickUpPoints.stores)
        callback(CheckoutPreferencesManager.data.distinctCollectionPoints)
    }
}

/*
 * Routes a click on a search result. Type 0 passes the row's store to the adapter's selection
 * callback, and type 1 passes it to the info callback.
 */
package com.ixnevia.android.checkout.pickup.search

import android.view.View
import com.ixnevia.android.checkout.pickup.model.Agent

class PickupStoreClickListener(private val type: Int, private val adapter: PickupSearchAdapter, private val store: Agent) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> adapter.storeSelectedCallback(store.store)
            1 -> adapter.storeInfoCallback(store.store)
            else -> throw NullPointerException()
        }
    }
}

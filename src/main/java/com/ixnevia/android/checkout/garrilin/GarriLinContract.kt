/*
 * Declares the collect-from-store view and presenter roles: the presenter takes search terms and
 * store choices, and the view shows results, store info and the move on to shipping methods.
 */
package com.ixnevia.android.checkout.garrilin

import app.checkout.callbacks.CheckoutView2
import com.ixnevia.android.stores.model.Store

interface GarriLinContract {

    interface View : CheckoutView2 {

        fun showSearchResults(stores: List<Store>)
        fun goToStoreInfo(store: Store)
        fun continueToShippingMethods()
    }

    interface Presenter {

        fun searchStore(term: String)
        fun storeInfoSelected(store: Store)
        fun storeSelected(store: Store)
    }
}

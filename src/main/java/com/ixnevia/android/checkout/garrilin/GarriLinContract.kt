/*
 * Declares the collect-from-store view and presenter roles: the presenter takes search terms and
 * store choices, and the view shows results, store info and the move on to shipping methods.
 */
package com.ixnevia.android.checkout.garrilin

import com.ixnevia.android.checkout.CheckoutContract
import com.ixnevia.android.stores.model.Store

interface GarriLinContract {

    interface View : CheckoutContract.View {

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

/*
 * Drives the collect-from-store step: searching stores by a term, opening a store's info and
 * choosing a store. Each network call shows the view's loader first and hides it on failure, while
 * a successful store choice goes on to request the collection store through CheckoutRestClient
 * instead of hiding the loader. All view calls go through the nullable view, so results that
 * arrive after the view has gone are dropped.
 */
package com.ixnevia.android.checkout.garrilin

import app.checkout.garrilin.delivery.listeners.CollectionStoreErrorListener
import app.checkout.garrilin.delivery.listeners.CollectionStoreListener
import app.ApiRequest as RIRequest
import com.ixnevia.android.base.model.BooleanApiResponse
import app.checkout.callbacks.CheckoutPresenter
import app.checkout.callbacks.CheckoutApi as CheckoutRestClient
import com.ixnevia.android.checkout.garrilin.model.GarriLinSearchResponse
import com.ixnevia.android.stores.model.Store
import com.ixnevia.android.utils.NNSettingsString

import timber.log.Timber

class GarriLinPresenter : CheckoutPresenter<GarriLinContract.View>(),
    GarriLinContract.Presenter {

    override fun searchStore(term: String) {

        // An empty term does nothing: no keyboard dismissal, no loader and no request.
        if (term.isEmpty()) return

        view?.dismissKeyboard()
        view?.showLoader(false, true)

        Timber.i("Searched CFS store $term")

        RIRequest(GarriLinSearchResponse::class.java)
            .apiKey("APIFindCFSStores")
            .replacement("{QUERY}", term)
            .listener { response ->

                when {
                    response.hasErrors -> view?.displaySnackbar(response.errorMessage)
                    // A null or empty foundStores gives a no-results snackbar, so the else branch
                    // only sees a non-empty list.
                    response.response?.foundStores.isNullOrEmpty() -> view?.displaySnackbar(NNSettingsString("CFSSearchNoResults"))
                    else -> {

                        view?.showSearchResults(
                            response.response?.foundStores?.map { Store(it) } ?: return@listener
                        )
                    }
                }

                // Hides the loader for all three outcomes of a response.
                view?.hideLoader()
            }
            .errorListener {

                view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
                view?.hideLoader()
            }
            .go()
    }

    override fun storeInfoSelected(store: Store) {

        Timber.i("View CFS store info, storeId = [${store.storeId}]")
        view?.goToStoreInfo(store)
    }

    override fun storeSelected(store: Store) {

        view?.showLoader(false, true)
        Timber.i("Selected CFS store, storeId = [${store.storeId}]")

        RIRequest(BooleanApiResponse::class.java)
            .apiKey("APISetCFSStore")
            .replacement("{STOREID}", store.storeId)
            .listener { response ->
                if (response.hasErrors) {
                    view?.displaySnackbar(response.errorMessage)
                    view?.hideLoader()
                } else {
                    // The loader is not hidden on success; it stays up while getDeliveryOptions
                    // runs.
                    getDeliveryOptions(store)
                }
            }
            .errorListener {
                view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
                view?.hideLoader()
            }
            .go()
    }

    /**
     * Passes this presenter to both listeners, which receive the result of the collection-store
     * lookup for store.storeId.
     */
    private fun getDeliveryOptions(store: Store) {
        CheckoutRestClient.getCollectionStore(
            store.storeId,
            CollectionStoreListener(this),
            CollectionStoreErrorListener(this)
        )
    }
}

/*
 * Drives the collection-details checkout step for two kinds of store, chosen by the
 * riStoreCollection flag: a CFS store or a local pickup store. Loading calls (getRIStoreInfo or
 * getLocalShopInfo) set riStoreId or storeInfo and show the address. continueClicked later routes
 * to riStoreSelected or localStoreSelected, and these rely on those fields already being set. The
 * flag path sends a request whose response listener chains into getDeliveryOptions, which copies
 * the store's delivery options into CheckoutSession before moving to shipping methods. Failures
 * hide the loader and show a message, or close the screen when loading store info fails.
 */
package app.checkout.collectionpickup

import app.ApiRequest
import app.checkout.callbacks.CheckoutPresenter
import app.checkout.callbacks.CheckoutSession
import app.checkout.callbacks.CheckoutApi as CollectionsApi
import com.cyrolor.framework.nnbase.extensions.BooleanUtils
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStorePointData
import com.ixnevia.android.base.model.BooleanApiResponse
import timber.log.Timber

class CollectionPresenter : CheckoutPresenter<CollectionView>() {

    /**
     * Set only by getRIStoreInfo; infoClicked reads it, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var riStoreId: String
    /**
     * Set only when getLocalShopInfo succeeds; localStoreSelected and infoClicked read it, so they
     * throw if called before that.
     */
    lateinit var storeInfo: CollectionStorePointData

    fun getDeliveryOptions(storeId: String) {
        CollectionsApi.getCollectionStore(storeId, { result ->

            var optionsSet = false

            // An empty options list leaves any previously stored shipping methods untouched and
            // ends with the no-options message instead of navigating.
            if (result.deliveryOptions.isNotEmpty()) {
                // Clearing before addAll replaces the session list rather than appending to it, so
                // repeated calls do not duplicate options.
                CheckoutSession.data.shippingMethods.clear()
                CheckoutSession.data.shippingMethods.addAll(result.deliveryOptions)
                view?.continueToShippingMethods()
                optionsSet = true
            }

            if (!optionsSet) {
                view?.displaySnackbar(NNSettingsString("CFSNoDeliveryOptions"))
                view?.hideLoader()
            }

        }, { error ->
            view?.displaySnackbar(NNSettingsString("DefaultApiErrorMessage"))
            view?.hideLoader()
        })
    }


    fun continueClicked(firstName: String, lastName: String, phone: String, storeId: String, riStoreCollection: Boolean) {

        // The loader stays visible until a later callback either navigates or calls hideLoader.
        view?.showLoader()
        view?.dismissKeyboard()

        // then() yields null when the flag is false, so the local store path runs instead
        val handled = BooleanUtils.then(riStoreCollection) { riStoreSelected(firstName, lastName, storeId) }
        if (handled == null) {
            localStoreSelected(firstName, lastName, phone)
        }
    }

    fun riStoreSelected(firstName: String, lastName: String, storeId: String) {
        view?.showLoader()
        Timber.i("Selected CFS store, storeId = [$storeId]")
        // Fills the store and name placeholders of the request named by APISetCFSStore; the phone
        // is not sent on this path. Success goes to CollectionResponseListener, which passes
        // storeId on to getDeliveryOptions.
        ApiRequest(BooleanApiResponse::class.java)
            .apiKey("APISetCFSStore")
            .replacements(mapOf(Pair("{STOREID}", storeId),
                    Pair("{FIRST_NAME}", firstName),
                    Pair("{LAST_NAME}", lastName)))
            .listener(CollectionResponseListener(this, storeId))
            .errorListener(CollectionErrorListener(this))
            .go()
    }

    fun localStoreSelected(firstName: String, lastName: String, phone: String) {

        CollectionsApi.setPickupStore(storeInfo, firstName, lastName, phone, {
            // Shipping methods are fetched only after the pickup store is set. Navigation waits
            // for this second call, while the phone is stored in the session straight away.
            CollectionsApi.getShippingMethods({
                view?.continueToShippingMethods()
            }, { error ->
                view?.displaySnackbar(error)
                view?.hideLoader()
            })

            CheckoutSession.data.fakePickupMobileNumber = phone
        }, { success, message ->
            if (success) {
                // The flag decides where the message goes: true shows it on the phone field, false
                // clears that field's error and shows the message in a snackbar.
                view?.showPhoneError(message)
            } else {
                //Cancel previous phone error
                view?.showPhoneError(null)
                view?.displaySnackbar(message)
            }
            // The loader is hidden in both branches.
            view?.hideLoader()
        })
    }


    fun getLocalShopInfo(storeId: String) {
        view?.showLoader()
        CollectionsApi.getPickupStoreInfo(storeId, {
            storeInfo = it
            view?.setAddress(it.storeDetail.displayName, it.storeDetail.displayFormat())
            view?.hideLoader()
            view?.setStickySummary(CheckoutSession.data.checkoutBasket)
        }, {
            // On failure, the screen is closed after the toast rather than left without an
            // address.
            toast(it)
            view?.finishActivity()
        })
    }

    fun getRIStoreInfo(storeId: String) {
        view?.showLoader()
        riStoreId = storeId
        CollectionsApi.getCollectionStore(storeId, {
            view?.setAddress(it.store.displayName, it.store.address)
            view?.hideLoader()
            view?.setStickySummary(CheckoutSession.data.checkoutBasket)
        }, {
            toast(it)
            view?.finishActivity()
        })
    }

    fun infoClicked(riStoreCollection: Boolean) {
        // Opens store info for the path the flag selects; the flag path needs riStoreId and the
        // other needs storeInfo.
        if (BooleanUtils.then(riStoreCollection) { view?.openRIStoreInfo(riStoreId) } == null) {
            view?.openLocalStoreInfo(storeInfo)
        }
    }
}

/*
 * Drives the collection details screen. init reads the store id, country and provider from the
 * intent and fetches the store info, which later steps reuse. continueClicked sends that store and
 * the phone number to the server. On success it replaces the shared shipping method list and moves
 * on to the shipping method step. Both click handlers depend on init having loaded the store
 * first.
 */
package com.ixnevia.android.checkout.pickup.collectiondetails

import android.content.Intent
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.checkout.CheckoutManager
import com.ixnevia.android.checkout.CheckoutPresenter
import com.ixnevia.android.checkout.CheckoutRestClient
import com.ixnevia.android.checkout.pickup.model.PickupStoreInfo

class PickupCollectionDetailsPresenter : CheckoutPresenter<PickupCollectionDetailsContract.View>(), PickupCollectionDetailsContract.Presenter {

    private lateinit var storeId: String
    private lateinit var country: String
    private lateinit var provider: String

    /**
     * This is set only by a successful load in init; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var storeInfo: PickupStoreInfo

    override fun continueClicked(phone: String) {
        view?.showLoader(cancelable = true)

        view?.dismissKeyboard()

        CheckoutRestClient.setPickupStore(storeInfo, phone, {
            CheckoutManager.data.shippingMethods.run {
                clear()
                // For a store with two delivery options, the list ends up holding exactly their
                // two shipping methods; null options leave the list empty.
                addAll(storeInfo.pickupDeliveryOptions?.map { it.shippingMethod } ?: emptyList())
                view?.hideLoader()
                view?.continueToShippingMethods()

                CheckoutManager.data.fakePickupMobileNumber = phone
            }
        }, { drawError, error ->
            if (drawError) {
                view?.showPhoneError(error)
            } else {
                view?.showPhoneError(null)
                view?.displaySnackbar(error)
            }

            view?.hideLoader()
        })
    }

    override fun infoClicked() {
        view?.openStoreInfo(storeInfo)
    }

    override fun init(intent: Intent) {
        view?.showLoader(true, true)

        storeId = intent.getStringExtra(PickupCollectionDetailsActivity.EXTRA_PICKUP_STORE)
        country = intent.getStringExtra(PickupCollectionDetailsActivity.EXTRA_PICKUP_COUNTRY)
        provider = intent.getStringExtra(PickupCollectionDetailsActivity.EXTRA_PICKUP_PROVIDER)

        CheckoutRestClient.getPickupStoreInfo(storeId, country, provider, {
            storeInfo = it
            view?.setAddress(it.storeInfo)

            view?.hideLoader()

            view?.setStickySummary(CheckoutManager.data.checkoutBasket)
        }, {
            // Without the store info this screen has nothing to show, so a failed load shows a
            // toast and closes the screen.
            it.toast()
            view?.finishActivity()
        })
    }
}

/*
 * Declares the two halves of the collection details screen: the calls the presenter makes into the
 * activity, and the user actions the activity forwards to the presenter.
 */
package com.ixnevia.android.checkout.pickup.collectiondetails

import android.content.Intent
import com.ixnevia.android.checkout.CheckoutContract
import com.ixnevia.android.checkout.pickup.model.PickupStore
import com.ixnevia.android.checkout.pickup.model.PickupStoreInfo

interface PickupCollectionDetailsContract {

    interface View : CheckoutContract.View {
        fun openStoreInfo(storeInfo: PickupStoreInfo)
        fun setAddress(store: PickupStore)
        fun continueToShippingMethods()
        /**
         * A null or empty value clears the error state, and any other value is shown on the phone
         * field.
         */
        fun showPhoneError(error: String?)
    }

    interface Presenter {
        fun init(intent: Intent)
        fun continueClicked(phone: String)
        fun infoClicked()
    }
}

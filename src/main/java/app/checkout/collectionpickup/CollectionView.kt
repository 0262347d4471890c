/*
 * Screen operations the collection presenter calls: showing the address and phone errors, opening
 * either store-info screen, and moving on to shipping methods.
 */
package app.checkout.collectionpickup

import app.checkout.callbacks.CheckoutView2
import com.ixnevia.android.account.checkoutpreferences.model.CollectionStorePointData

interface CollectionView : CheckoutView2 {
    /**
     * A null message clears the phone field's error.
     */
    fun showPhoneError(message: String?)
    fun setAddress(name: String?, address: String)
    fun openRIStoreInfo(storeId: String)
    fun openLocalStoreInfo(userData: CollectionStorePointData)
    fun continueToShippingMethods()    //Go to Delivery Options screen
}

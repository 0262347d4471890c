/*
 * Opens the collection details bottom sheet with the settings title, the required flag and the
 * session's mobile number. Submitting goes to MobileNumberSubmitAction, and the last flag is true
 * only in click-and-collect mode.
 */
package com.ixnevia.android.checkout.ordersummary

import com.ixnevia.android.utils.NNSettingsString
import app.checkout.callbacks.CheckoutSession
import com.ixnevia.android.utils.bottomsheets.CollectionDetailsBottomSheet

class MobileInputSheetAction(private val required: Boolean, private val activity: OrderSummaryActivity) : () -> Unit {
    override fun invoke() {
        val text = NNSettingsString("MobileInputBottomSheetTitle")
        CollectionDetailsBottomSheet.newInstance(text,
            required,
            CheckoutSession.data.fakePickupMobileNumber,
            MobileNumberSubmitAction(activity), CheckoutSession.data.checkoutMode == "CheckoutClickAndCollectDeliveryTag").show(activity.supportFragmentManager, "BottomSheetTag")
    }
}

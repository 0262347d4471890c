package com.ixnevia.android.checkout.ordersummary

import app.settings2.NNSettings
import app.store.core.checkout.CheckoutSession
import com.ixnevia.android.utils.bottomsheets.CollectionDetailsBottomSheet

class MobileInputSheetAction(private val mobileEditable: Boolean, private val activity: OrderSummaryActivity) : () -> Unit {
    override fun invoke() {
        val text = NNSettings.NNSettingsString("MobileInputBottomSheetTitle")
        CollectionDetailsBottomSheet.newInstance(text,
            mobileEditable,
            CheckoutSession.data.fakePickupMobileNumber,
            MobileNumberSubmitAction(activity), CheckoutSession.data.checkoutMode == "CheckoutClickAndCollectDeliveryTag").show(activity.supportFragmentManager, "BottomSheetTag")
    }
}

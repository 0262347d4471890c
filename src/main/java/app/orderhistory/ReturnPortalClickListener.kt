package app.orderhistory

import android.view.View
import app.DeepLinkHandler
import app.settings2.NNSettings
import com.ixnevia.android.orderhistory.SelectedOrderHistoryActivity

/**
 * Opens the returns portal matching the order's channel.
 */
class ReturnPortalClickListener(private val channel: String,
                                private val activity: SelectedOrderHistoryActivity,
                                private val orderId: String,
                                private val zipCode: String?,
                                private val email: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A channel equal to the global service level text goes to the global portal, which takes
        // no order details.
        if (channel == NNSettings.NNSettingsString("GlobalOrderServiceLevelText")) {
            activity.performAction(
                    DeepLinkHandler.FACTORY
                            .buildAction("GOTO_URL",
                                    NNSettings.NNSettingsUrl("GlobalReturnPortalUrl")))
        } else {
            activity.performAction(
                    DeepLinkHandler.FACTORY
                            .buildAction("GOTO_URL",
                                    NNSettings.NNSettingsUrl("ThirdPartyReturnPortalUrl",
                                            mapOf("{ORDER_ID}" to orderId,
                                                    "{ZIP_CODE}" to (zipCode ?: email)))))
        }
    }
}

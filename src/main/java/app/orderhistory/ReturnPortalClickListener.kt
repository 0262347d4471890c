/*
 * Opens a returns portal through the activity's deep link GOTO_URL action when tapped. Orders
 * whose channel equals the GlobalOrderServiceLevelText setting go to the fixed global portal URL.
 * All others go to a third-party portal URL filled with the order id and a postcode.
 */
package app.orderhistory

import android.view.View
import app.DeepLinkHandler
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.orderhistory.SelectedOrderHistoryActivity

class ReturnPortalClickListener(private val channel: String,
                                private val activity: SelectedOrderHistoryActivity,
                                private val orderId: String,
                                private val zipCode: String?,
                                private val email: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (channel == NNSettingsString("GlobalOrderServiceLevelText")) {
            activity.performAction(
                    DeepLinkHandler.FACTORY
                            .buildAction("GOTO_URL",
                                    NNSettingsUrl("GlobalReturnPortalUrl")))
        } else {
            activity.performAction(
                    DeepLinkHandler.FACTORY
                            .buildAction("GOTO_URL",
                                    NNSettingsUrl("ThirdPartyReturnPortalUrl",
                                            mapOf("{ORDER_ID}" to orderId,
                                                    "{ZIP_CODE}" to (zipCode ?: email)))))
        }
    }
}

package app.orderhistory

import app.home.MainScreenView
import com.ixnevia.android.orderhistory.OrderCancellationPromptFragment
import com.ixnevia.android.orderhistory.model.OrderDetails

/**
 * What OrderDetailsPresenter and its listeners ask of the order details screen.
 */
interface OrderDetailsView : MainScreenView {
    fun setOrderStatusDetails(details: OrderDetails)
    fun setOrderProductDetails(details: OrderDetails)
    fun setExpectedDeliveryDetails(details: OrderDetails)
    fun setEstimatedTime(time: String)
    fun displayOrderCancelled(cancelReason: String?)
    fun displayHelpAndSupportOptions()
    fun displayCancellationPrompt(fragment: OrderCancellationPromptFragment)
    fun refreshContent(isCancellationProcessing: Boolean)
    fun closeScreen()
}

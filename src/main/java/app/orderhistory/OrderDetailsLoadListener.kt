/*
 * Handles a loaded order. It fills the view, stores the details on the presenter, and sets
 * orderStatusData according to the order's status setting. Cancelled orders only show a reason.
 * Despatched orders need both dates, or the screen closes with an error. Collected orders publish
 * only when the grace end parses. Any other order is Placed or Processing. Help options are shown
 * in every case.
 */
package app.orderhistory

import androidx.lifecycle.MutableLiveData
import app.extensions.safeLet
import app.extensions.toDate
import app.net.request.ResponseListener
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.orderhistory.model.OrderDetails
import com.ixnevia.android.orderhistory.model.OrderStatus

class OrderDetailsLoadListener(private val presenter: OrderDetailsPresenter, private val refreshing: Boolean) : ResponseListener<OrderDetails> {
    override fun onResponse(orderDetails: OrderDetails) {
        presenter.view?.hideLoader()
        presenter.view?.setOrderStatusDetails(orderDetails)
        presenter.view?.setOrderProductDetails(orderDetails)

        // Stored so that CancelOrderErrorListener can read backendStatus if a later cancellation
        // fails.
        presenter.orderDetails = orderDetails
        if (orderDetails.orderStatus == NNSettingsString("OrderHistoryCancelledStatus")) {
            // The reason is the last comment of the first line item. It is null if there are no
            // items or no comments.
            presenter.view?.displayOrderCancelled(orderDetails.productLineItems.firstOrNull()?.comments?.lastOrNull()?.reason)
        } else {
            presenter.view?.setExpectedDeliveryDetails(orderDetails)
            if (orderDetails.orderStatus == NNSettingsString("OrderHistoryDespatchedStatus")) {
                val deliveryDate = orderDetails.deliveryDetails.firstOrNull()?.latestDeliveryDate?.toDate()
                val gracePeriod = orderDetails.cancellationGracePeriodEndDate?.toDate()

                // Without both dates the status can't be shown, so leave the screen with an error
                safeLet(deliveryDate, gracePeriod, DespatchedStatusUpdater(presenter, orderDetails)) ?: apply {
                    presenter.view?.closeScreen()
                    presenter.view?.displayToast(NNSettingsString("DefaultApiErrorMessage"))
                }
            } else if (orderDetails.orderStatus == NNSettingsString("OrderHistoryCollectedStatus")) {
                // If the grace end is missing or fails to parse, orderStatusData keeps its
                // previous value. Otherwise the first flag is true while now is still before that
                // end.
                orderDetails.cancellationGracePeriodEndDate?.run {
                    this.toDate()?.also {
                        presenter.orderStatusData.value = OrderStatus.Collected(System.currentTimeMillis() < it.time, presenter.isChristmasReturnsAvailable(orderDetails.orderPlacedDate?.toDate()))
                    }
                }


            } else {
                // all is true for an empty list, so an order with no line items counts as Placed.
                // A single item with another backend status makes the order Processing.
                presenter.orderStatusData.value = if (orderDetails.productLineItems.all { it.backendItemStatus == NNSettingsString("CancellableBackendItemStatus") }) OrderStatus.Placed else OrderStatus.Processing
            }

            (presenter.cancellationProcessingData as MutableLiveData).value = refreshing
        }
        // Runs for cancelled orders too, since it sits outside the if/else.
        presenter.view?.displayHelpAndSupportOptions()
    }
}

/*
 * Publishes a Despatched status to the presenter's orderStatusData from two parsed dates.
 * OrderDetailsLoadListener hands it to safeLet with the latest delivery date and the cancellation
 * grace-period end.
 */
package app.orderhistory

import app.extensions.toDate
import com.ixnevia.android.orderhistory.model.OrderDetails
import com.ixnevia.android.orderhistory.model.OrderStatus
import java.util.Date

class DespatchedStatusUpdater(
  private val presenter: OrderDetailsPresenter,
  private val details: OrderDetails)
  : (Date, Date) -> Unit
{
  override fun invoke(parsedDeliveryDate: Date, parsedReturnDate: Date) {
    // The clock is read at call time, so a delivery date one hour ago makes the first flag true.
    presenter.orderStatusData.value = OrderStatus.Despatched(
      System.currentTimeMillis() > parsedDeliveryDate.time,
      System.currentTimeMillis() < parsedReturnDate.time,
      presenter.isChristmasReturnsAvailable(details.orderPlacedDate?.toDate())
    )
  }
}

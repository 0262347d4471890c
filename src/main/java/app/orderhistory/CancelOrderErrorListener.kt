/*
 * Turns a failed request into the cancellation prompt the presenter shows, or sends a 401 to the
 * home screen. Errors that are not HTTP status errors get TRY_AGAIN.
 */
package app.orderhistory

import app.net.error.HttpStatusException
import app.net.request.ErrorListener
import com.ixnevia.android.utils.NNSettingsString

class CancelOrderErrorListener(private val presenter: OrderDetailsPresenter) : ErrorListener {

  override fun onErrorResponse(e: Throwable) {
    // A 401 with no attached view also ends up at the retry prompt
    (e as? HttpStatusException)?.let {
      // Checked before the status code, so an order under fraud review gets FRAUD_REVIEW for any
      // status. The return leaves onErrorResponse itself, not just the let.
      if (presenter.orderDetails?.backendStatus == NNSettingsString("FraudCheckStatus")) {
        presenter.showCancellationPrompt(OrderActionResult.FRAUD_REVIEW)
        return
      }

      when (it.statusCode) {
        409 -> presenter.showCancellationPrompt(
          OrderActionResult.UNABLE
        )
        401 -> presenter.view?.performAction("GOTO_HOME")
        else -> presenter.showCancellationPrompt(OrderActionResult.TRY_AGAIN)
      }
    } ?: presenter.showCancellationPrompt(OrderActionResult.TRY_AGAIN)
  }
}

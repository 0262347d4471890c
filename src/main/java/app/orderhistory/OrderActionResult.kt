/*
 * Outcome codes that CancelOrderErrorListener passes to showCancellationPrompt.
 */
package app.orderhistory

enum class OrderActionResult {
  SUCCESS,
  TRY_AGAIN,
  UNABLE,
  FRAUD_REVIEW,
}

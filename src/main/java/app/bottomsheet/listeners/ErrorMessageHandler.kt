/*
 * Handles a gift card failure by hiding the spinner, then showing the message as the PIN error.
 */
package app.bottomsheet.listeners

import com.ixnevia.android.utils.bottomsheets.GiftCardBottomSheet

class ErrorMessageHandler(private val sheet: GiftCardBottomSheet): (String) -> Unit {
    override fun invoke(message: String) {
        sheet.hideSpinner() // Failed
        sheet.showPinErrorMessage(message)
    }
}

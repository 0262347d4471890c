/*
 * Reloads applied gift cards, calling buttonCallback with true when the load's callback runs, then
 * sets an empty PIN error message.
 */
package app.bottomsheet.listeners

import com.ixnevia.android.utils.bottomsheets.GiftCardBottomSheet

class GiftCardResetAction(private val sheet: GiftCardBottomSheet): () -> Unit {
    override fun invoke() {
        sheet.loadAppliedGiftCards {
            sheet.buttonCallback?.invoke(true)
        }
        sheet.showPinErrorMessage("")
    }
}

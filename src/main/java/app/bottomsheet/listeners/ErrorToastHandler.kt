/*
 * Handles a gift card failure by hiding the spinner and showing the message as a toast.
 */
package app.bottomsheet.listeners

import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.utils.bottomsheets.GiftCardBottomSheet

class ErrorToastHandler(private val sheet: GiftCardBottomSheet): (String) -> Unit{
    override fun invoke(message: String) {
        sheet.hideSpinner() // Failed
        toast(message)
    }


}

/*
 * Checks the CVV in the payment row each time the field loses focus. It reads the typed text from
 * CheckoutSession.data rather than from the view, and writes the outcome back to that object's
 * showCVVError flag. Only the outline colour and error text of the holder's cvvEditLayout are
 * changed here.
 */
package app.checkout.fulfilment.adapters

import android.view.View
import app.checkout.callbacks.CheckoutSession
import app.checkout.fulfilment.adapters.PaymentDelegate.PaymentViewHolder
import com.ixnevia.android.R
import core.android.extensions.color
import com.ixnevia.android.utils.NNSettingsString

/**
 * Validates the entered CVV when the field loses focus and updates the error state.
 */
class CvvFocusListener(private val viewHolder: PaymentViewHolder): View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val cvv = CheckoutSession.data.userInputCVV
            // Only an exact length match counts as valid. If validCvvLength is 3, both 2 and 4
            // characters fall to the error branch.
            if(cvv.length == viewHolder.validCvvLength) {
                CheckoutSession.data.showCVVError = false
                viewHolder.cvvEditLayout.boxStrokeColor = viewHolder.itemView.context.color(R.color.colorAccent)
                viewHolder.cvvEditLayout.error = ""

            } else if (cvv.isNotEmpty()) {
                viewHolder.cvvEditLayout.boxStrokeColor = viewHolder.itemView.context.color(R.color.nri_title_now_price_text_color)
                viewHolder.cvvEditLayout.error = NNSettingsString("CVVErrorInputValidation")
                CheckoutSession.data.showCVVError = true
            } else if (cvv.isEmpty()) {
                // An empty field raises the flag but leaves the outline colour and error text as
                // they were.
                CheckoutSession.data.showCVVError = true
            }
        } else {
            // Regaining focus on an empty field clears the flag that was set when it last lost
            // focus while empty.
            if(CheckoutSession.data.userInputCVV.isEmpty()) {
                CheckoutSession.data.showCVVError = false
            }
        }
    }
}

/*
 * Defines the calls a card-processing screen must support for the presenter to show errors, choose
 * a state, load 3-D Secure HTML forms and finish the order.
 */
package app.checkout.card.processing

import app.checkout.callbacks.CheckoutView2
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.checkout.model.State
import java.util.ArrayList

interface CardProcessingView : CheckoutView2 {
    fun genericError(message: String = NNSettingsString("DefaultApiErrorMessage"))

    fun basketError(message: String, maximumFailures: Boolean)

    fun goToStateSelection(deliveryRequired: Boolean, states: ArrayList<State>)

    /**
     * The legacy 3-D Secure form is loaded without a timeout, so it gets the default -1.
     */
    fun loadHtml(html: String, timeout: Long = -1)

    fun cancelTimeout()

    fun orderComplete()
}

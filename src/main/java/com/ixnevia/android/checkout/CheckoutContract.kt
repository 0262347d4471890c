/*
 * Declares the checkout screen's view and presenter interfaces on top of the base contract pair.
 * The view handles exit dialogs, state selection, summary values and a sticky summary button that
 * can be shown, hidden, expanded, collapsed or re-animated. The presenter adds exiting checkout
 * and session checks.
 */
package com.ixnevia.android.checkout

import com.ixnevia.android.base.BaseContract
import com.ixnevia.android.checkout.model.CheckoutBasket
import com.ixnevia.android.checkout.model.State

interface CheckoutContract {

    interface View : BaseContract.View {
        fun showExitCheckoutDialog()
        fun goToStateSelection(shipping: Boolean, states: ArrayList<State>? = null, summary: Boolean)
        fun nominatedDayError()
        fun setSummaryValues(total: String?, additionalRows: List<Triple<String, String, Int>>, hasShipping: Boolean, termsText: Boolean = false)

        fun showSummaryButton(title: String, backgroundColour: Int, textColour: Int, backgroundTint: Int? = null, icon: String = "")
        fun reanimateExpandedView(title: String? = null, backgroundColour: Int = 0, textColour: Int = 0, backgroundTint: Int? = null)
        fun hideSummaryButton()
        fun expandSummary()
        fun collapseSummary()
        fun setStickySummary(checkoutBasket: CheckoutBasket?, animate: Boolean = true, termsText: Boolean = false)
        fun viewTermsClicked()
    }

    /**
     * The in variance lets a presenter typed for a View supertype be used where a subtype's
     * presenter is expected.
     */
    interface Presenter<in V : View> : BaseContract.Presenter<V> {
        fun exitCheckout()

        fun checkValidSession()
    }
}

/*
 * Screen contract for checkout on top of MainScreenView. It mainly covers the sticky order
 * summary, with its expanded state, animated button and rows, plus nominated day errors and state
 * selection. Default values let callers leave out badge, size and animation arguments.
 */
package app.checkout.callbacks

import com.ixnevia.android.checkout.model.CheckoutBasket
import com.ixnevia.android.checkout.model.State
import app.home.MainScreenView

interface CheckoutView2: MainScreenView {
    fun reanimateExpandedView(badgeGiftCardCount: String? = null, cardWidth: Int = 0, cardHeight: Int = 0, badgeChange: Int? = null)
    fun expandSummary()
    fun showSummaryButton(totalPrice: String, cardWidth: Int, cardHeight: Int, badgeChange: Int? = null, badgeText: String = "")
    fun hideSummaryButton()
    fun setStickySummary(data: CheckoutBasket?, reanimate: Boolean = true, showReanimated: Boolean = false)
    fun nominatedDayError()
    fun goToStateSelection(stateSelectionRequired: Boolean, states: ArrayList<State>, showGiftCard: Boolean)
    fun setSummaryValues(headerText: String?, rowItems: List<Triple<String,String,Int>>, showButton:Boolean, enabledCheckout: Boolean = false)
}

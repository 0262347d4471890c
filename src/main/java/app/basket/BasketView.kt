/*
 * The contract the basket presenter calls through its view to render items, the summary, the empty
 * state and the delivery pass. It also covers navigation to checkout, the order summary or login,
 * and tracking.
 */
package app.basket

import com.ixnevia.android.login.LoginActivity
import com.ixnevia.android.utils.ViewType
import app.home.MainScreenView

interface BasketView : MainScreenView {
    fun setItems(items: List<ViewType>)
    fun updateSummary(
        deliveryMessage: String,
        items: List<Triple<String, String, Int>>,
        showBalance: Boolean
    )

    fun setTitleQuantity(quantity: Int)
    fun basketStockChangesAlert(messages: List<String>)
    fun showBagEmpty()
    fun hideBagEmpty()
    fun expandPromoSummary()
    fun updateDeliveryPassView()
    fun cancelDeliveryPassAnimation()
    fun goToCheckout()
    fun goToOrderSummary()
    /**
     * The checkout start passes animate true with CHECKOUT_CONTINUE when the user has no
     * credentials.
     */
    fun goToLogin(animate: Boolean, type: LoginActivity.LoginType)
    fun trackBasket()
    fun trackAddToWishlist(itemQuantity: String, itemsValue: Double, basketValue: String)
}

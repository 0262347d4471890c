/*
 * Handles a successful quantity change by storing and tracking the new basket, then tracking the
 * change for the matching line, then notifying the caller or hiding the loader.
 */
package app.basket

import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem
import app.net.request.ResponseListener
import app.tracking.TrackingManager

internal class BasketChangeResponseHandler(
    private val presenter: BasketPresenter,
    private val callback: ((Basket) -> Unit)?,
    private val item: LineItem,
    private val increase: Boolean
) : ResponseListener<Basket> {
    override fun onResponse(response: Basket) {
        val basket = response as Basket
        presenter.updateBasket(basket)
        TrackingManager.trackBasket(basket)

        // Lines are matched by variant group id, and if the line is gone then quantity tracking is
        // skipped.
        val updatedItem: LineItem? = basket.lineItems.firstOrNull { element ->
            element.variantGroupIdentifier.id == item.variantGroupIdentifier.id
        }

        updatedItem?.let {
            TrackingManager.trackQuantityChange(basket, it, increase, item.quantity)
        }

        // The loader is hidden only when no callback was given; a callback must handle it.
        callback?.invoke(basket) ?: presenter.view?.hideLoader()
    }
}

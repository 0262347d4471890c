/*
 * Basket callback for one step of a per-item sync that records this item's name and hands the rest
 * back to the presenter.
 */
package app.basket

import com.ixnevia.android.basket.model.Basket
import com.ixnevia.android.basket.model.LineItem

internal class AddItemNameStep(
    private val names: ArrayList<String>,
    private val item: LineItem,
    private val items: ArrayList<LineItem>,
    private val presenter: BasketPresenter,
    private val callback: (() -> Unit)?
) : (Basket) -> Unit {
    override fun invoke(basket: Basket) {
        names.add(item.displayName)
        // Assumes the head is this step's item, and an empty list throws.
        items.removeAt(0)
        presenter.syncItems(items, names, callback)
    }
}

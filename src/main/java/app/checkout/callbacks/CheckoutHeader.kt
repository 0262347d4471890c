/*
 * A checkout list row that carries a title and reports the header view type.
 */
package app.checkout.callbacks

import com.ixnevia.android.utils.ViewType

data class CheckoutHeader(
    val title: String
) : ViewType {
    override val viewType: Int get() = CheckoutAdapter.CHECKOUT_HEADER_VIEW_TYPE
}

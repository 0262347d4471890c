/*
 * A ViewType that always reports CheckoutAdapter.CHECKOUT_SPACE as its view type.
 */
package app.checkout.callbacks

import com.ixnevia.android.utils.ViewType

class ConstantViewType : ViewType {
    override val viewType = CheckoutAdapter.CHECKOUT_SPACE
}

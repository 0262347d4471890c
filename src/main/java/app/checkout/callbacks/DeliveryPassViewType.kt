/*
 * Row type mapped to the checkout adapter's alert view type.
 */
package app.checkout.callbacks

import com.ixnevia.android.utils.ViewType

class DeliveryPassViewType: ViewType {

    override val viewType: Int get() = CheckoutAdapter.CHECKOUT_ALERT_VIEW_TYPE

}

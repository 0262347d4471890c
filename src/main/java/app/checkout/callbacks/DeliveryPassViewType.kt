package app.checkout.callbacks

import com.ixnevia.android.utils.ViewType

class DeliveryPassViewType: ViewType {

    /**
     * Fixed view type id for the delivery pass row.
     */
    override fun getViewType(): Int = 1002

}

/*
 * Drives a checkout order-summary list in which every row kind is rendered by its own delegate,
 * picked by an integer view type. The delegate map is built once from the presenter, so user
 * actions in rows call back into the presenter. New lists go through setItems, which computes a
 * diff against the current rows and dispatches only the changes. Creating and binding rows both
 * look up the same map, so a view type with no entry throws instead of showing an empty row.
 */
package app.checkout.fulfilment.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.checkout.callbacks.CheckoutAdapter
import app.checkout.delivery.preference.CheckoutPresenter
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.utils.ViewType

class OrderSummaryAdapter(checkoutInterface: CheckoutPresenter) : CheckoutAdapter() {

    companion object Defaults {
        const val HEADER_SUMMARY = 10
        const val NOMINATED_DETAILS = 2
        const val BAG_DETAILS = 3
        const val LINE_ITEM_DETAILS = 6
        const val ORDER_SUMMARY_SPACE = 7
        const val ORDER_SUMMARY_STATE = 9
        const val COLLECTION_INFO = 8
        const val PAY_METHOD = 4
        const val DELIVERY_METHOD = 1
        const val DELIVERY_INFO = 0
        const val BAG_PROMO = 14
        const val GIFT_CARD_INSTANCE = 5
        const val GIFT_CARD_SUMMARY = 11
        const val GIFT_CARD_STATE = 12
        const val ALERT_MESSAGE = 13
        const val DELIVERY_PASS_PAYMENT = 17
        const val DELIVERY_PASS_REMOVAL = 15
        const val DELIVERY_PASS_UPSELL = 16
    }

    /**
     * Each constant maps to its own delegate instance; ORDER_SUMMARY_STATE and GIFT_CARD_STATE use
     * separate OrderSummaryStateDelegate instances that report to the same updateState callback.
     */
    private val holdersByType = mapOf<Int, BaseOrderSummaryDelegate>(
        ALERT_MESSAGE to AlertMessageAdapter(),
        DELIVERY_INFO to DeliveryAddressAdapter(checkoutInterface::deliveryTypeInteraction),
        DELIVERY_METHOD to DeliveryMethodAdapter(checkoutInterface::updateDeliveryMethod),
        NOMINATED_DETAILS to NominatedAdapter(),
        BAG_DETAILS to BagProductAdapter(),
        PAY_METHOD to PaymentSectionAdapter(
            paymentCallback = { checkoutInterface.showPaymentOptionsBottomSheet() },
            billingCallback = { checkoutInterface.showBillingAddressList() }
        ),
        GIFT_CARD_INSTANCE to GiftCardButtonAdapter(
            { checkoutInterface.extraOptionPressed() },
            { checkoutInterface.giftCardBottomSheet() }),
        LINE_ITEM_DETAILS to LineItemDelegate(),
        ORDER_SUMMARY_SPACE to OrderSummarySpaceDelegate(),
        COLLECTION_INFO to CollectionInfoDelegate({ checkoutInterface.showMobilePhoneInputBottomSheet(it) }),
        ORDER_SUMMARY_STATE to OrderSummaryStateDelegate(checkoutInterface::updateState),
        HEADER_SUMMARY to HeaderSummaryDelegate(),
        GIFT_CARD_SUMMARY to GiftCardSummaryDelegate(checkoutInterface::giftCardBottomSheet),
        GIFT_CARD_STATE to OrderSummaryStateDelegate(checkoutInterface::updateState),
        BAG_PROMO to BagPromoDelegate(checkoutInterface::applyPromo),
        DELIVERY_PASS_PAYMENT to DeliveryPassAdapter(),
        DELIVERY_PASS_REMOVAL to DeliveryPassAdapter2(
            { p, v, c -> checkoutInterface.showDeliveryPassBottomSheet(p.orEmpty(), v.orEmpty(), c.orEmpty()) },
            checkoutInterface::removeDeliveryPass),
        DELIVERY_PASS_UPSELL to DeliveryPassAdapter3(
            checkoutInterface::removeDeliveryPass,
            checkoutInterface::updateAdapterFromAnimation)
    )

    // One past the payment section's index, or 0 when there is none.
    val paymentItemPosition get() =
            then(items.indexOfFirst { it.viewType == PAY_METHOD } > -1) {
                // For example, with the payment row at index 3 this gives 4; a payment row at
                // index 0 gives 1, so 0 means only that no payment row exists.
                items.indexOfFirst { it.viewType == PAY_METHOD } + 1
            } ?: 0

    /**
     * Returns 0 both when the type is absent and when its first row sits at index 0, so callers
     * cannot tell these two cases apart from the result.
     */
    fun getFirstInstanceOfViewType(viewType: Int) =
            then(items.indexOfFirst { it.viewType == viewType } > -1) {
                items.indexOfFirst { it.viewType == viewType }
            } ?: 0

    fun refreshPromoView() {
        // The index is looked up on every call, so it follows rows shifted by the latest setItems.
        notifyItemChanged(items.indexOfFirst { it.viewType == BAG_PROMO })
    }

    override fun setItems(items: List<ViewType>) {
        // The old rows are copied before clearing, so the diff still compares against the previous
        // contents; the new items are stored before dispatch so that rebinding reads the updated
        // list.
        val result = DiffUtil.calculateDiff(OrderSummaryDiffCallback(this.items.toList(), items))
        this.items.clear()
        this.items.addAll(items)
        result.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding goes through the row's view type; a type with no delegate in the map throws.
        holdersByType[getItemViewType(position)]
                ?.onBindViewHolder(holder, items[position])
                ?: throw IllegalArgumentException("Unknown holder $holder")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {

        // An empty payload list means a full rebind; otherwise the delegate receives the payloads
        // for a partial update of the same row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holdersByType[getItemViewType(position)]
                    ?.onBindViewHolder(holder, items[position], payloads)
                    ?: throw IllegalArgumentException("Unknown holder $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The delegate for the type inflates the holder, and an unmapped type fails here, when the
        // row is created.
        return holdersByType[viewType]?.onCreateViewHolder(parent)
                ?: throw IllegalArgumentException("Unknown view type $viewType")
    }
}

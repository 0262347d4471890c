/*
 * Renders the checkout order summary as one RecyclerView list of ViewType rows, handing each row
 * to a delegate adapter chosen by its integer view type. The delegates get lambdas that pass row
 * actions back to the QuickCheckoutInterface. Creating and binding a row both use the same
 * delegate map, so any type without an entry throws. New lists come in through setItems, which
 * diffs them against the current rows.
 */
package com.ixnevia.android.checkout.ordersummary.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.checkout.CheckoutBaseAdapter
import com.ixnevia.android.checkout.ordersummary.QuickCheckoutInterface
import com.ixnevia.android.utils.ViewType

class OrderSummaryElectricBAdapter(checkoutInterface: QuickCheckoutInterface) :
    CheckoutBaseAdapter() {

    /**
     * Keyed by the companion constants. Both state row types get their own
     * OrderSummaryStateAdapter, but both report to the same updateState callback.
     */
    val delegateAdapters: Map<Int, OrderSummaryViewTypeDelegateAdapter> = mapOf(
        MESSAGE_BOX to OrderSummaryMessageBoxAdapter(),
        DELIVERY_TYPE to OrderSummaryDeliveryTypeAdapter { checkoutInterface.deliveryTypeInteraction(it) },
        DELIVERY_METHOD to OrderSummaryDeliveryMethod { checkoutInterface.updateDeliveryMethod(it) },
        NOMINATED_DELIVERY to OrderSummaryNominatedAdapter(),
        LINE_ITEM to OrderSummaryProductAdapter(),
        PAYMENT_METHOD to OrderSummaryPaymentMethodAdapter(
            { checkoutInterface.showPaymentOptionsBottomSheet() },
            { checkoutInterface.showBillingAddressList() }
        ),
        MORE_BUTTON to OrderSummaryExtraButton(
            { checkoutInterface.extraOptionPressed() },
            { checkoutInterface.giftCardBottomSheet() }
        ),
        PRODUCTS to ProductDelegateAdapter(),
        SPACE to OrderSummarySpaceAdapter(),
        MOBILE_NUMBER to OrderSummaryMobileNumberAdapter { checkoutInterface.showMobilePhoneInputBottomSheet(it) },
        SHIPPING_STATE to OrderSummaryStateAdapter { checkoutInterface.updateState(it) },
        HEADER to OrderSummaryHeaderAdapter(),
        GIFT_CARD_ITEMS to OrderSummaryGiftCardAdapter() {
            checkoutInterface.giftCardBottomSheet()
        },
        BILLING_STATE to OrderSummaryStateAdapter { checkoutInterface.updateState(it) }
    )

    /**
     * Returns the position just after the first payment method row: for example, a payment row at
     * index 3 gives 4. If there is no such row, the index is -1 and the result falls back to 0.
     */
    fun getPaymentItemPosition(): Int {
        val index = items.indexOfFirst { it.viewType == PAYMENT_METHOD }
        return (index > -1).then(index + 1) ?: 0
    }

    /**
     * Same lookup without the offset, so 0 means either a match at the top or no match at all.
     */
    fun getFirstInstanceOfViewType(viewType: Int): Int {
        val index = items.indexOfFirst { it.viewType == viewType }
        return (index > -1).then(index) ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (delegateAdapters[getItemViewType(position)]
            ?: throw IllegalArgumentException("Unknown holder $holder"))
            .onBindViewHolder(holder, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegateAdapters[viewType]?.onCreateViewHolder(parent)
            ?: throw IllegalArgumentException("Unknown view type $viewType")

    override fun setItems(items: List<ViewType>) {
        // The diff must run against the old list before it is cleared, or it would compare the new
        // rows against an empty list.
        val result = DiffUtil.calculateDiff(SummaryDiffUtil(this.items, items))
        this.items.clear()
        this.items.addAll(items)
        // Dispatched only after the backing list is replaced, so the notified positions match the
        // new contents.
        result.dispatchUpdatesTo(this)
    }

    /**
     * These values must stay distinct because they key delegateAdapters, and mapOf keeps only the
     * last entry for a duplicate key.
     */
    companion object {
        const val HEADER = 10
        const val DELIVERY_TYPE = 0
        const val DELIVERY_METHOD = 1
        const val NOMINATED_DELIVERY = 2
        const val LINE_ITEM = 3
        const val PAYMENT_METHOD = 4
        const val MORE_BUTTON = 5
        const val PRODUCTS = 6
        const val SPACE = 7
        const val MOBILE_NUMBER = 8
        const val SHIPPING_STATE = 9
        const val GIFT_CARD_ITEMS = 11
        const val BILLING_STATE = 12
        const val MESSAGE_BOX = 13
    }
}

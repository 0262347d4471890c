/*
 * Shows the checkout preferences list in a RecyclerView by handing each row to a delegate adapter
 * chosen by the row's view type. The delegates' callbacks forward user actions to the
 * CheckoutPreferencesInterface given at construction. setItems replaces the rows and animates the
 * difference. forceUpdatePayment rebinds one alternate payment row without changing the list.
 */
package com.ixnevia.android.account.checkoutpreferences.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.ixnevia.android.account.checkoutpreferences.CheckoutPreferencesInterface
import com.ixnevia.android.utils.ViewType

class CheckoutPreferencesAdapter(prefInterface: CheckoutPreferencesInterface) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: ArrayList<ViewType> = arrayListOf()
    /**
     * Every view type a row can report needs an entry here, or creating or binding that row
     * throws. The alternate payment lambda swaps its arguments into the (id, type) order that the
     * interface takes.
     */
    private val delegateAdapters: Map<Int, CheckoutPreferencesTypeDelegateAdapter> = mapOf(
        HEADER to CheckoutPreferencesHeaderAdapter(
            { prefInterface.enableState() },
            { prefInterface.disableState() }
        ),
        SECTION_HEADER to CheckoutPreferencesSectionHeaderAdapter { prefInterface.sectionHeaderButton() },
        DELIVERY_TYPE to CheckoutPreferencesDeliveryTypeAdapter { prefInterface.changeDeliveryType(it) },
        DELIVERY_ADDRESS to CheckoutPreferencesDeliveryAddressAdapter(
            { prefInterface.updateDeliveryAddress(it) },
            { prefInterface.addNewAddress() },
            { prefInterface.searchLocalCollection() }
        ),
        DELIVERY_METHOD to CheckoutPreferencesDeliveryMethodAdapter { prefInterface.changeDeliveryMethod(it) },
        PAYMENT to CheckoutPreferencesPaymentAdapter { id, preferenceType, billingAddressId ->
            prefInterface.changePaymentMethod(id, preferenceType, billingAddressId)
        },
        ALTERNATE_PAYMENT to CheckoutPreferencesAlternatePaymentAdapter { paymentType, id ->
            prefInterface.changePaymentMethod(id, paymentType)
        }
    )

    override fun getItemViewType(position: Int) = getItem(position).viewType

    override fun getItemCount() = items.size

    /**
     * Rebinds only the first alternate payment row with this id. Nothing happens when no row
     * matches.
     */
    fun forceUpdatePayment(id: String) {
        val index: Int = items.indexOfFirst {
            it is CheckoutPreferencesAlternatePaymentAdapter.AlternateType && it.id == id
        }
        if(index != -1) notifyItemChanged(index)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder is assumed to have been created by this same delegate for this view type.
        val delegate = delegateAdapters[getItemViewType(position)] ?: throw IllegalArgumentException("Unknown holder $holder")
        delegate.onBindViewHolder(holder, getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        delegateAdapters[viewType]?.onCreateViewHolder(parent)
            ?: throw IllegalArgumentException("Unknown view type $viewType")

    fun getItem(position: Int): ViewType = items[position]

    fun setItems(list: ArrayList<ViewType>) {
        // The callback keeps a reference to items, not a copy, so the diff has to run before items
        // is cleared. Otherwise the old list would look empty.
        val result = DiffUtil.calculateDiff(CheckoutPreferenceDiffUtil(this.items, list))
        items.clear()
        items.addAll(list)
        // Dispatching after the swap means getItemCount already returns the new size when the
        // notifications arrive.
        result.dispatchUpdatesTo(this)
    }

    /**
     * These codes must equal the viewType values the rows report. For example, a row reporting 5
     * is bound by the payment delegate.
     */
    companion object {
        const val HEADER = 0
        const val SECTION_HEADER = 1
        const val DELIVERY_TYPE = 2
        const val DELIVERY_ADDRESS = 3
        const val DELIVERY_METHOD = 4
        const val PAYMENT = 5
        const val ALTERNATE_PAYMENT = 6
    }
}

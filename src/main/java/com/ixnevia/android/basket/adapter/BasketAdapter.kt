/*
 * RecyclerView adapter for the basket that routes each view type to a delegate in
 * delegateAdapters, keyed by BasketConsts values. Types with no delegate fall back to
 * CheckoutBaseAdapter when creating and binding. An item's viewType must match a map key for its
 * delegate to be used.
 */
package com.ixnevia.android.basket.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.basket.BasketInterface
import com.ixnevia.android.basket.model.LineItem
import com.ixnevia.android.checkout.CheckoutBaseAdapter
import com.ixnevia.android.utils.ViewType

class BasketAdapter(private val basketInterface: BasketInterface) : CheckoutBaseAdapter() {
    override val checkout: Boolean
        get() = false

    private val delegateAdapters = mapOf(
        BasketConsts.MESSAGE_BOX to BagMessageBoxViewDelegateAdapter(),
        BasketConsts.PROMO to BagPromoViewDelegateAdapter(),
        BasketConsts.BANNER to BagBannerViewDelegateAdapter(),
        BasketConsts.LINE_ITEM to BagProductViewDelegateAdapter(),
        BasketConsts.MIGRATED_HEADER to BagMigratedHeaderViewDelegateAdapter(),
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When a delegate exists, the item is cast to ViewType, so a non-ViewType item at that
        // position throws here.
        delegateAdapters[holder.itemViewType]?.onBindViewHolder(holder, items[position] as ViewType, basketInterface) ?: super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegateAdapters[viewType]?.onCreateViewHolder(parent) ?: super.onCreateViewHolder(parent, viewType)

    /**
     * Types with no delegate get no attach handling, and super is not called.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegateAdapters[holder.itemViewType]?.onViewAttachedToWindow(holder)
    }

    /**
     * Finds the first LineItem and requests a partial rebind with payload 1, then reports whether
     * one was found. For items [promo, line item, …] this calls notifyItemChanged(1, 1) and
     * returns true.
     */
    fun showDemo(): Boolean =
        items.indexOfFirst { it is LineItem }.let {
            if (it != -1) {
                notifyItemChanged(it, 1)
                true
            } else {
                false
            }
        }

    /**
     * Empty payloads go to super for a full bind. Otherwise the delegate's payload overload is
     * used, and unmapped types are not rebound at all.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            delegateAdapters[holder.itemViewType]?.onBindViewHolder(holder, items[position] as ViewType, basketInterface, payloads)
        }
    }
}

/*
 * Base RecyclerView adapter for checkout screens. setItems filters and reorders ViewType rows into
 * items, and getItemViewType reads each row's viewType. onCreateViewHolder maps that type to one
 * of three holders and throws for any other. onBindViewHolder hands each row to its holder, which
 * ignores rows of the wrong class.
 */
package com.ixnevia.android.checkout

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.ViewType

abstract class CheckoutBaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When false, setItems skips the alert insertion and keeps header rows.
     */
    open val checkout = true

    val items = mutableListOf<ViewType>()

    override fun getItemCount() = items.count()

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CheckoutProgressViewHolder -> holder.bind(items[position])
            is CheckoutHeaderViewHolder -> holder.bind(items[position])
            is CheckoutAlertMessageViewHolder -> holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CHECKOUT_PROGRESS -> CheckoutProgressViewHolder(parent.context)
            CHECKOUT_HEADER -> CheckoutHeaderViewHolder(parent.layoutInflater().inflate(R.layout.item_checkout_header, parent, false))
            CHECKOUT_ALERT -> CheckoutAlertMessageViewHolder(parent.layoutInflater().inflate(R.layout.view_alert_message_bag, parent, false))

            else -> {
                throw IllegalArgumentException("Unknown view type $viewType")
            }
        }
    }

    open fun setItems(items: List<ViewType>) {
        val temItems = items.toMutableList()
        // Quick checkout drops every progress row before the alert placement below looks for one.
        if (CheckoutManager.data.quickCheckout)
            temItems.removeAll { it.viewType == CHECKOUT_PROGRESS }

        if (checkout && NNSettingsBool("CheckOutExtraMessageEnabled")) {
            temItems.removeAll { it.viewType == CHECKOUT_HEADER }
            val isProgressListVisible = temItems.any { it.viewType == CHECKOUT_PROGRESS }
            // Index 1 when any progress row remains, else 0: [progress, header, X] becomes
            // [progress, alert, X], and [header, X] becomes [alert, X].
            val addAlert = isProgressListVisible.then(1) ?: 0
            temItems.add(addAlert, CheckoutAlertMessage())
        }
        // The caller's list is never modified; the filtered copy replaces the contents, then every
        // row is rebound.
        this.items.clear()
        this.items.addAll(temItems)
        notifyDataSetChanged()
    }

    companion object {
        const val CHECKOUT_PROGRESS = 1000
        const val CHECKOUT_HEADER = 1001
        const val CHECKOUT_ALERT = 1002
    }
}

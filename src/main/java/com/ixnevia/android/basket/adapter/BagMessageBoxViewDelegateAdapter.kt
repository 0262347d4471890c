/*
 * Supplies a RecyclerView delegate for a message-box row. It inflates the bag alert layout and, on
 * every bind, initialises the RIAlertMessage with a fixed config key. It also passes an action
 * handler that forwards each action to the BasketInterface. The bound item's contents are never
 * read.
 */
package com.ixnevia.android.basket.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.basket.BasketInterface
import com.ixnevia.android.utils.ViewType
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.views.RIAlertMessage

class BagMessageBoxViewDelegateAdapter : BagViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(parent.layoutInflater().inflate(R.layout.view_alert_message_bag, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType, basketInterface: BasketInterface) = when (holder) {
        is ViewHolder -> {

            holder.message.init("BasketExtraMessageConfig",
                { basketInterface.performAction(it) })

            // Gives this branch a Unit value whatever init returns, so both arms of the when
            // agree.
            Unit
        }
        else -> Unit
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val message: RIAlertMessage = itemView.findViewById(R.id.bag_alert_message)
    }

    class BagMessageBoxItem() : ViewType {
        override val viewType: Int = 5
    }
}

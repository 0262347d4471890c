/*
 * Supplies a RecyclerView delegate that inflates a banner row and binds a BagBannerItem to it. The
 * bound row shows the HTML-parsed message, and its background switches on the qualified flag.
 * Holders or items of any other type are left untouched.
 */
package com.ixnevia.android.basket.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.basket.BasketInterface
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.utils.color
import com.ixnevia.android.utils.fromHtml
import com.cyrolor.framework.nnbase.extensions.layoutInflater

public class BagBannerViewDelegateAdapter : BagViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(parent.layoutInflater().inflate(R.layout.item_bag_banner, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType, basketInterface: BasketInterface) = when (holder) {
        is ViewHolder -> when (item) {
            is BagBannerItem -> {
                holder.message.text = item.message.fromHtml()
                // Qualified banners get a drawable background, and all others get a flat colour
                // resolved from the secondary_button resource.
                if (item.qualified)
                    holder.message.setBackgroundResource(R.drawable.background_basket_free_delivery)
                else
                    holder.message.setBackgroundColor(holder.message.context.color(R.color.secondary_button))
            }
            else -> Unit
        }
        else -> Unit
    }

    public class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The inflated layout's root must itself be a TextView, or this cast throws when the
         * holder is built.
         */
        public val message = itemView as TextView
    }


    public data class BagBannerItem(val message: String, val qualified: Boolean) : ViewType {
        /**
         * Fixed row type; every banner item reports 2 regardless of its contents.
         */
        override val viewType: Int = 2
    }

}

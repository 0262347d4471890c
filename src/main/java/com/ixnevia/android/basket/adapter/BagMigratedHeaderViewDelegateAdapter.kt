/*
 * Supplies a RecyclerView delegate for the header shown above migrated bag items. Binding a
 * BagMigratedHeaderView fills a header text and an underlined button text from pluralised settings
 * strings chosen by the item's count. Button clicks are routed to the BasketInterface. Other
 * holder or item types are left untouched.
 */
package com.ixnevia.android.basket.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.basket.BasketInterface
import com.ixnevia.android.utils.NNSettingsPlural
import com.ixnevia.android.utils.ViewType
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.ixnevia.android.utils.underline

public class BagMigratedHeaderViewDelegateAdapter : BagViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(parent.layoutInflater().inflate(R.layout.item_bag_migrated_header, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType, basketInterface: BasketInterface) = when (holder) {
        is ViewHolder -> when (item) {
            is BagMigratedHeaderView -> {

                // The plural form is picked from count, not from the size of items. Nothing here
                // ties the two together.
                holder.header.text = "BagMigratedHeaderFormat".NNSettingsPlural(item.count)

                holder.button.text = "BagMigratedButton".NNSettingsPlural(item.count).underline()

                // Set on every bind, replacing any listener left over from a previously bound
                // item.
                holder.button.setOnClickListener { basketInterface.moveMigratedToWishlistClicked() }

            }
            else -> Unit
        }
        else -> Unit
    }

    public class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val header = itemView.findViewById<TextView>(R.id.bag_migrated_header)
        val button = itemView.findViewById<TextView>(R.id.bag_migrated_button)
    }


    public data class BagMigratedHeaderView(val items: List<String>, val count: Int) : ViewType {
        override val viewType: Int = 4
    }

}

/*
 * Renders a bag banner: an HTML-formatted message whose background shows whether the basket
 * qualifies. The item carries the text and the flag. Bind parses the text and sets either a
 * drawable background or a plain colour. One of the two is applied on every bind, so a recycled
 * view never keeps the other state.
 */
package app.basket.bag

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.utils.ViewType
import app.basket.BasketActions
import app.extensions.color
import app.extensions.fromHtml
import com.cyrolor.framework.nnbase.extensions.layoutInflater

internal class BagBannerDelegate : ItemDelegate {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = parent.layoutInflater().inflate(R.layout.item_bag_banner, parent, false)
        return BagBannerViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ViewType, basketInterface: BasketActions) {
        val h = holder as? BagBannerViewHolder ?: return
        // Both casts must succeed; with a mismatched holder or item the view is left untouched.
        val i = item as? BagBannerItem ?: return
        h.message.text = i.message.fromHtml()
        // When qualified is true the row gets the free-delivery drawable; when it is false it gets
        // the secondary button colour.
        if (i.qualified) {
            h.message.setBackgroundResource(R.drawable.background_basket_free_delivery)
        } else {
            h.message.setBackgroundColor(h.message.context.color(R.color.secondary_button))
        }
    }

    internal class BagBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The whole item layout is the banner text view
        val message: TextView = itemView as TextView
    }

    internal data class BagBannerItem(
            val message: String,
            val qualified: Boolean
    ): ViewType {
        override val viewType: Int
            get() = 2
    }
}

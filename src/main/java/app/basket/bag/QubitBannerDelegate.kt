/*
 * Shows a QubitBannerView row. On each bind it passes the item's payload and the constructor's URL
 * callback to the banner, and it skips the bind when the holder or item type does not match.
 * BasketAdapter wires that callback to performAction.
 */
package app.basket.bag

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.R
import com.ixnevia.android.shop.plp.model.QubitBannerPayload
import com.ixnevia.android.utils.ViewType
import com.ixnevia.android.views.QubitBannerView
import app.basket.BasketActions
import com.cyrolor.framework.nnbase.extensions.layoutInflater

class QubitBannerDelegate(private val callback: (String) -> Unit) : ItemDelegate {

    class QubitBannerItem(val payload: QubitBannerPayload?) : ViewType {
        override val viewType: Int = 7
    }

    class QubitBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The root of the inflated layout must be a QubitBannerView, or this cast throws when the
         * holder is created.
         */
        val banner: QubitBannerView = view as QubitBannerView
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return QubitBannerViewHolder(parent.layoutInflater().inflate(R.layout.partial_qubit_banner, parent, false))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        item: ViewType,
        basketInterface: BasketActions
    ) {
        if (holder !is QubitBannerViewHolder) {
            return
        }

        if (item !is QubitBannerItem) {
            return
        }

        // The payload may be null and is handed to setData as it is.
        holder.banner.setData(item.payload, callback)
    }
}

/*
 * Binds ProductScrollItem entries to inflated trending-item views. Each bound view shows a spinner
 * while Picasso loads the product image, and hides the spinner when the load succeeds or fails. A
 * tap records a product-click impression under HOME_WISHLIST and passes a GOTO_PRODUCT action
 * string for the item's product id to the callback given to the constructor.
 */
package com.ixnevia.android.homescreen.modules

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.utilities.NNUtils
import com.cyrolor.framework.nnsettings.settings.NNSettings
import com.ixnevia.android.R
import com.ixnevia.android.RIActionManager
import com.ixnevia.android.homescreen.model.ProductScrollItem
import com.ixnevia.android.tracking.ImpressionAdapter
import com.ixnevia.android.tracking.ImpressionListName
import com.ixnevia.android.tracking.RITracking
import com.ixnevia.android.tracking.model.ProductImpression
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class ProductScrollAdapter(val callback: (String) -> Unit) : ImpressionAdapter<RecyclerView.ViewHolder, ProductScrollItem>() {

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val item = items[position]
		val productId = item.productId

		val progressBar = holder.itemView.findViewById<ProgressBar>(R.id.trending_image_progress)
		// The spinner is shown again on every bind because a recycled view may still have it
		// hidden from its previous item.
		progressBar.show()

        // The ProductImage URL template gets {WIDTH} replaced by 150 dp converted to pixels and
        // {0} replaced by the product id, so the requested image size follows screen density.
        val cleanedUrl = Picasso.with(holder.itemView.context).load(NNSettings.url("ProductImage")
            .replace("{WIDTH}", NNUtils.convertDpToPixel(150f).toString())
            .replace("{0}",productId))

		cleanedUrl.into(holder.itemView.findViewById<ImageView>(R.id.trending_image), object : Callback {
			override fun onSuccess() {
				holder.itemView.findViewById<ProgressBar>(R.id.trending_image_progress).gone()
			}

			override fun onError() {
				holder.itemView.findViewById<ProgressBar>(R.id.trending_image_progress).gone()
			}
		})

		holder.itemView.setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				// adapterPosition is read when the tap happens rather than at bind time, so the
				// impression records the row's current position even if items shifted after
				// binding.
				RITracking.trackProductClick(ProductImpression(item, holder.adapterPosition), ImpressionListName.HOME_WISHLIST)
				callback(RIActionManager.buildAction("GOTO_PRODUCT", productId))
			}
		})
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// viewType is not used, so every row gets the same layout; attachToRoot is false because
		// RecyclerView attaches the view itself.
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_homescreen_trending, parent, false)

		return ProductViewHolder(view)
	}
}

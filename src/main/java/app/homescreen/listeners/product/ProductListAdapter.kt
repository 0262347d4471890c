package app.homescreen.listeners.product

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.extensions.loadImage
import app.settings.SettingsManager
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.ixnevia.android.R
import com.ixnevia.android.homescreen.model.HomescreenModuleType
import com.ixnevia.android.homescreen.model.HomescreenProduct
import com.ixnevia.android.utils.NNSettingsUrl
import com.squareup.picasso.Callback

/**
 * A homescreen row of product images (new in, trending, recently viewed); a tap is tracked with
 * the row's type and hands the product id to the callback.
 */
class ProductListAdapter(
    val items: List<HomescreenProduct>,
    val type: HomescreenModuleType,
    val callback: (String) -> Unit
) : RecyclerView.Adapter<ProductListAdapter.ProductViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProductViewHolder(parent.layoutInflater().inflate(R.layout.item_homescreen_trending, parent, false))

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) = holder.bind(items[position])

    inner class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(product: HomescreenProduct) {
            val progress = itemView.findViewById<ProgressBar>(R.id.trending_image_progress)
            progress.show()
            val url = NNSettingsUrl("ProductImage", mapOf("{WIDTH}" to SettingsManager.instance.screenWidth.toString(), "{0}" to product.productId))
            itemView.findViewById<ImageView>(R.id.trending_image).loadImage(url, object : Callback {
                override fun onSuccess() = progress.gone()
                override fun onError() = progress.gone()
            })
            itemView.contentDescription = product.name
            itemView.setOnClickListener {
                ProductClickListener(this@ProductListAdapter, product, this).onClick(it)
                callback(product.productId)
            }
        }
    }
}

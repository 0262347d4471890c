/*
 * Shows a product's colour options in a RecyclerView, highlighting the one whose product id
 * matches selectedProductId. Each row first shows a progress bar and loads a product image from
 * one settings-keyed URL, then falls back to a second URL if that fails. Its swatch image is
 * loaded separately through Picasso. Changing the selection or calling updateSwatches rebinds
 * every row. A tap on an unselected row reports its swatch through onSwatchSelected and leaves the
 * selection for the caller to set.
 */
package app.shop.pdp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.showIf
import com.ixnevia.android.R
import com.ixnevia.android.shop.pdp.model.Swatch
import com.ixnevia.android.utils.NNSettingsUrl
import com.ixnevia.android.utils.SwatchTransformation
import app.extensions.loadImage
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class SwatchAdapter(@JvmField val onSwatchSelected: (Swatch) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val swatches: MutableList<Swatch> = arrayListOf()
    /**
     * The setter rebinds only when the id actually changes, so assigning the current id again
     * costs nothing; the empty default matches no row unless a swatch has an empty productId.
     */
    var selectedProductId: String = ""
        internal set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun getItemCount(): Int {
        return swatches.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val swatch = swatches[position]
        (holder as ColourViewHolder).run {
            val selected = swatch.productId == selectedProductId
            selectedBorder.showIf { selected }

            // The URL parameters are the swatch's product id and this holder's width in pixels,
            // given as text.
            val urlParams = mapOf("{SKU}" to swatch.productId, "{WIDTH}" to widthPx)
            progressBar.show()
            productImage.loadImage(NNSettingsUrl("Alt2ImageUrl", urlParams),
                    object : Callback {
                        override fun onSuccess() {
                            progressBar.gone()
                        }

                        // If the Alt2ImageUrl load fails, the same parameters are retried with
                        // BaseImageUrl; the progress bar is hidden whether that retry succeeds or
                        // fails, so it never stays spinning.
                        override fun onError() {
                            productImage.loadImage(NNSettingsUrl("BaseImageUrl", urlParams),
                                    object : Callback {
                                        override fun onSuccess() {
                                            progressBar.gone()
                                        }

                                        override fun onError() {
                                            progressBar.gone()
                                        }
                                    })
                        }
                    })

            Picasso.with(swatchImage.context)
                    .load(swatch.image).fit()
                    .transform(SwatchTransformation())
                    .into(swatchImage)

            // selectedProductId is read at tap time, not bind time, so tapping the already
            // selected row does nothing.
            holder.itemView.setOnClickListener {
                if (swatch.productId != selectedProductId) {
                    onSwatchSelected(swatch)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return ColourViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pdp_colour, parent, false))
    }

    class ColourViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val productImage: ImageView = view.findViewById(R.id.pdp_colour_product_image)
        val swatchImage: ImageView = view.findViewById(R.id.pdp_colour_swatch)
        val progressBar: ProgressBar = view.findViewById(R.id.pdp_colour_progress)
        val selectedBorder: View = view.findViewById(R.id.pdp_colour_selected)
        /**
         * The width is fixed at 88dp converted to pixels and worked out once per holder.
         */
        val widthPx = 88.dpToPx().toString()
    }

    /**
     * Refreshes the swatches data in the adapter.
     * @param swatches the new swatch data
     * @param selectedId the ID of the newly selected product
     * @return true if the swatches have changed, false if the data is the same
     */
    fun updateSwatches(swatches: List<Swatch>, selectedId: String = selectedProductId): Boolean {
        // Update the swatch data
        val hasChanges = if ((this.swatches.size != swatches.size) ||
            !this.swatches.containsAll(swatches)) {
            // This runs when the sizes differ or a new swatch is missing from the current list.
            // Same-size lists with equal elements in another order, e.g. [A,B] then [B,A], skip it
            // and keep the old order.
            this.swatches.clear()
            this.swatches.addAll(swatches)
            true
        } else {
            false
        }

        // Update the selected product ID
        selectedProductId = selectedId
        // This rebinds all rows even when neither the list nor the selection changed.
        notifyDataSetChanged()

        // The result reflects only the list, not whether the selection moved.
        return hasChanges
    }
}

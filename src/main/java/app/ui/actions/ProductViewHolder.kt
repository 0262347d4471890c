/*
 * Binds one product row: title, display price, first image, a row click listener and a wishlist
 * toggle icon. The icon's click is handled by a listener that updates this holder's icon. Each
 * bind replaces both listeners, so a recycled holder does not keep acting on the previous product.
 */
package app.ui.actions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.showIf
import com.cyrolor.framework.nnbase.extensions.then
import app.extensions.loadImage
import app.wishlist.WishListManager
import com.ixnevia.android.R
import com.ixnevia.android.usergeneratedcontent.model.Product

internal class ProductViewHolder(view: View, @JvmField val actionCallback: (String) -> Unit) : RecyclerView.ViewHolder(view) {
    val productImage: ImageView = view.findViewById(ViewIds.user_generated_content_product_image)
    val productTitle: TextView = view.findViewById(ViewIds.user_generated_content_product_title)
    val productPrice: TextView = view.findViewById(ViewIds.user_generated_content_product_price)
    val wishlistIcon: ImageView = view.findViewById(ViewIds.user_generated_content_product_wishlist_icon)

    fun bind(product: Product) {
        // A missing product id becomes an empty string, which hides the wishlist icon below.
        val productId = product.metadata.productId.orEmpty()

        itemView.setOnClickListener(ProductClickListener(productId, this))

        productTitle.text = product.name
        productPrice.text = product.price?.displayPrice.orEmpty()

        // Only the first image's large square link is used; with no link the image resource is set
        // to 0, clearing any image left by a previous bind.
        product.images.firstOrNull()?.largeSquare?.link?.let {
            productImage.loadImage(it)
        } ?: productImage.setImageResource(0)

        // Update the wishlist icon
        wishlistIcon.showIf { productId.isNotEmpty() }

        val iconResource = WishListManager.itemExistsInWishlist(productId).then {
            R.drawable.icn_wishlist_full
        } ?: R.drawable.icn_wishlist_empty
        wishlistIcon.setImageResource(iconResource)
        wishlistIcon.setOnClickListener(WishlistClickListener(productId, this, product))
    }
}

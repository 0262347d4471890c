/*
 * Function object supplying the full shop wishlist drawable id as an Int.
 */
package app.plp.adapters

import com.ixnevia.android.R

object ShopWishlistFullIconSupplier : () -> Int {
    override fun invoke(): Int {
        return R.drawable.icn_wishlist_full_shop
    }
}

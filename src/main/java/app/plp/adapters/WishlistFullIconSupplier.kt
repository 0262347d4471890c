/*
 * Returns the full shop wishlist drawable id; the product holder uses it for items already in the
 * wishlist.
 */
package app.plp.adapters

import com.ixnevia.android.R

object WishlistFullIconSupplier : () -> Int {
    override fun invoke(): Int {
        return R.drawable.icn_wishlist_full_shop
    }
}

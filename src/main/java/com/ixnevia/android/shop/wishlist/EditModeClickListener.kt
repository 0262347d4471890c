/*
 * In edit mode, a tap anywhere on a wishlist row flips that row's edit checkbox. Outside edit mode
 * the tap does nothing.
 */
package com.ixnevia.android.shop.wishlist

import android.view.View
import android.widget.CheckBox
import com.ixnevia.android.R
import com.ixnevia.android.shop.plp.model.ListProduct

class EditModeClickListener(
    private val itemView: View,
    private val holder: WishlistDatabaseAdapter.ViewHolder,
    productItem: ListProduct,
    wishlistView: WishListContract.View
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (holder.adapter.editMode) {
            val checkbox = itemView.findViewById<CheckBox>(R.id.wishlist_edit_icon)
            // Both lookups use the same id on the same row view, so they find the same checkbox,
            // and this is a plain toggle.
            checkbox.isChecked = !itemView.findViewById<CheckBox>(R.id.wishlist_edit_icon).isChecked
        }
    }
}

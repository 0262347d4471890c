/*
 * Shows a store row's provider image when Picasso loads it, and hides the image when loading
 * fails.
 */
package com.ixnevia.android.utils.bottomsheets

import com.squareup.picasso.Callback
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.show

/**
 * Holds the view holder, so the result applies to whatever row that holder shows when loading
 * finishes.
 */
class ProviderImageCallback(private val holder: CollectionBottomSheet.StoreAdapter.StoreViewHolder) : Callback {
    override fun onSuccess() {
        holder.providerImage.show()
    }

    override fun onError() {
        holder.providerImage.gone()
    }
}

/*
 * Looks up one of four product-page dimension resources through the dimen extension, chosen by
 * kind, each time it is invoked. The activity is held as Any and cast on every call, so it must be
 * a ProductDetailsActivity, and any other kind throws.
 */
package com.ixnevia.android.shop.pdp2

import com.cyrolor.framework.nnbase.extensions.dimen
import com.ixnevia.android.R

class DimenProvider(
    private val kind: Int,
    private val activity: Any
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> (activity as ProductDetailsActivity).dimen(R.dimen.pdp_colour_close_default_bottom_margin)
        1 -> (activity as ProductDetailsActivity).dimen(R.dimen.pdp_colour_scroll_value)
        2 -> (activity as ProductDetailsActivity).dimen(R.dimen.pdp_top_padding_colours_closed)
        3 -> (activity as ProductDetailsActivity).dimen(R.dimen.pdp_top_padding_colours_open)
        else -> throw NullPointerException()
    }
}

/*
 * Opens the wishlist through a deep-link action when run, and does nothing while the fragment has
 * no riActivity.
 */
package com.ixnevia.android.trendinghub

import app.DeepLinkHandler

class OpenWishlistAction(private val fragment: TrendingFragment) : () -> Unit {
    override fun invoke() {
        fragment.riActivity?.performAction(DeepLinkHandler.buildAction("GOTO_WISHLIST"))
    }
}

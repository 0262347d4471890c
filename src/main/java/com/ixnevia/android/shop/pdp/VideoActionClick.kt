/*
 * With a null or empty video id, it hands a DeliveryInfoSelector to the activity's
 * toolbarItemClick. Otherwise it performs a GOTO_VIDEO deep-link action built from the id and tag,
 * with a null tag passed as an empty string.
 */
package com.ixnevia.android.shop.pdp

import app.DeepLinkHandler

class VideoActionClick(val videoId: String?, val activity: ProductDetailsActivity, val tag: String?) : () -> Unit {
    override fun invoke() {
        if (videoId.isNullOrEmpty()) {
            activity.toolbarItemClick(DeliveryInfoSelector(activity))
        } else {
            activity.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_VIDEO", videoId, tag ?: ""))
        }
    }
}

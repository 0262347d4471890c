/*
 * Holds a tracking page, a root event id and a content id for one content interaction; the page
 * defaults to PDP.
 */
package com.ixnevia.android.shop.britetro.model

import com.ixnevia.android.shop.pdp.model.WearWithProducts
import app.tracking.britetro.BritetroTrackingManager

data class BritetroContentInteractionEvent(
        val eventType: BritetroTrackingManager.Page = BritetroTrackingManager.Page.PDP,
        val rootEventId: String,
        val contentId: String
) {
    /**
     * Builds an event from a product's eventId and contentId, always leaving the page at PDP.
     */
    constructor(product: WearWithProducts) : this(
            rootEventId = product.eventId,
            contentId = product.contentId
    )
}

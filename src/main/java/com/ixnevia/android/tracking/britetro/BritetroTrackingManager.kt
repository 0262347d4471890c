/*
 * Forwards Britetro token setup, authorisation and tracking events to BritetroValidation and
 * BritetroRestClient, each in its own fire-and-forget coroutine on the IO dispatcher, so callers
 * return at once. Because every call launches independently, nothing here makes token setup finish
 * before a tracking request starts.
 */
package com.ixnevia.android.tracking.britetro

import android.app.Application
import android.content.Context

import com.ixnevia.android.checkout.CheckoutData
import com.ixnevia.android.shop.britetro.BritetroRestClient
import com.ixnevia.android.shop.britetro.BritetroValidation
import com.ixnevia.android.shop.britetro.model.BritetroContentInteractionEvent
import com.ixnevia.android.shop.pdp.model.ProductDetails
import com.ixnevia.android.tracking.TrackingInterface

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Only the Britetro-specific events are handled here; all other tracking calls use the interface defaults.
class BritetroTrackingManager : TrackingInterface {

    @JvmField
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    enum class BritetroEventType {
        PDP
    }

    override fun init(application: Application) {
        scope.launch {
            BritetroValidation.initToken()
        }
    }

    override fun hasEnteredForeground() {
        scope.launch {
            BritetroValidation.frontendAuthorise()
        }
    }

    override fun trackPdp(context: Context, product: ProductDetails) {
        scope.launch {
            // Only the product ID is sent; the context is not used.
            BritetroRestClient.trackPDP(product.productId)
        }
    }

    override fun trackOrderComplete(context: Context, checkoutData: CheckoutData) {
        scope.launch {
            BritetroRestClient.trackOrderComplete(checkoutData)
        }
    }

    override fun trackBritetroPLP(breadcrumb: String) {
        scope.launch {
            BritetroRestClient.trackPLP(breadcrumb)
        }
    }

    override fun trackBritetroEventInteraction(
        productId: String,
        eventInteraction: BritetroContentInteractionEvent?
    ) {
        scope.launch {
            // A null interaction is passed through unchanged to the client.
            BritetroRestClient.trackInteraction(productId, eventInteraction)
        }
    }
}

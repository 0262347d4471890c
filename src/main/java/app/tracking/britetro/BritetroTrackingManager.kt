/*
 * Forwards analytics lifecycle and tracking calls to the Britetro client and validation objects,
 * each inside a coroutine launched on this instance's IO scope, so callers return without waiting
 * on network work. Init starts token setup and entering the foreground triggers frontend
 * authorisation. Launches run independently, so nothing here orders token setup before the
 * tracking calls.
 */
package app.tracking.britetro

import android.app.Application
import android.content.Context
import app.checkout.callbacks.CheckoutState
import app.britetro.BritetroRestClient
import app.britetro.BritetroValidation
import app.tracking.AnalyticsTracker
import com.ixnevia.android.shop.britetro.model.BritetroContentInteractionEvent
import com.ixnevia.android.shop.pdp.model.ProductDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BritetroTrackingManager : AnalyticsTracker {
    private val scope = CoroutineScope(Dispatchers.IO)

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

    override fun trackOrderComplete(context: Context, checkoutData: CheckoutState) {
        scope.launch {
            BritetroRestClient.trackOrderComplete(checkoutData)
        }
    }

    override fun trackPdp(context: Context, product: ProductDetails) {
        scope.launch {
            // Only the product id is sent; the context and the rest of the product details are not
            // used.
            BritetroRestClient.trackPDP(product.productId)
        }
    }

    override fun trackBritetroPLP(breadcrumb: String) {
        scope.launch {
            BritetroRestClient.trackPLP(breadcrumb)
        }
    }

    override fun trackBritetroEventInteraction(productId: String, event: BritetroContentInteractionEvent?) {
        scope.launch {
            // A null event is passed through unchanged.
            BritetroRestClient.trackInteraction(productId, event)
        }
    }

    enum class Page {
        PDP
    }
}

/*
 * Fetches recommendations for a product list's breadcrumb and canonical URL, looks up each
 * recommended product concurrently, and moves the in-stock ones found on the loaded page from
 * list.productList into presenter.listProducts. A watchdog coroutine in backgroundScope bounds the
 * fetch and lookups, and is cancelled once they finish. The final step runs on Main: it shows the
 * list if enough products were moved, then calls onComplete.
 */
package app.plp

import app.britetro.BritetroRestClient
import timber.log.Timber
import com.ixnevia.android.utils.NNSettingsInt
import app.telemetry.Telemetry
import app.tracking.TrackingManager
import app.tracking.britetro.BritetroTrackingManager
import com.ixnevia.android.shop.britetro.model.BritetroContentInteractionEvent
import com.ixnevia.android.shop.plp.model.ProductList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.round

class BritetroRecommendationsLoader(
        private val list: ProductList,
        private val onComplete: () -> Unit,
        private val presenter: ProductListPresenter
) {
    /**
     * Suspends through the recommendation call and every product lookup; the lookups run as
     * children of backgroundScope, so cancelling that scope abandons them.
     */
    suspend fun run(backgroundScope: CoroutineScope) {
        val startTime = System.currentTimeMillis()
        // Watchdog: if the fetches outlast BritetroMaxDelay ms, it completes on Main and cancels
        // the whole scope, abandoning any pending lookups.
        val maxTimeout = backgroundScope.launch {
            delay(NNSettingsInt("BritetroMaxDelay").toLong())
            Timber.d("Cancelling Britetro - ${System.currentTimeMillis() - startTime}")
            Telemetry.logEvent("BritetroLoadFail", mapOf("Reason" to "Timeout"))
            withContext(Dispatchers.Main) {
                onComplete()
                backgroundScope.cancel()
            }
        }

        val breadcrumb = list.metaData?.breadcrumb
        val canonicalUrl = list.metaData?.canonicalUrl
        val recs = BritetroRestClient.getRawRecommendations(breadcrumb, canonicalUrl)?.let {
            // A response with fewer recommendations than BritetroMinProductCount counts as no
            // response.
            if(it.recommendations.size < NNSettingsInt("BritetroMinProductCount")) {
                null
            } else {
                it
            }
        }

        if(recs == null) {
            Telemetry.logEvent("BritetroLoadFail", mapOf("Reason" to "Below minimum", "Breadcrumb" to breadcrumb.orEmpty()))
        } else {
            // Each recommendation gets its own async lookup, so they run concurrently; awaiting
            // them in list order keeps recommendation order, null results are dropped, and a
            // product stays only if at least one size has positive quantity.
            val productDetails = recs.recommendations.map {
                backgroundScope.async {
                    BritetroRestClient.searchProductAggregator(it.productId)
                }
            }.mapNotNull {
                it.await()
            }.filter {
                it.sizes.any {
                    it.quantity > 0
                }
            }
            // Lookups are done, so the watchdog must not fire and call onComplete a second time.
            maxTimeout.cancel()
            val products = productDetails.map {
                it.productId
            }

            // This counts in-stock ids, not ids present on the page; the check on Main counts the
            // products actually moved.
            if(products.size >= NNSettingsInt("BritetroMinProductCount")) {
                // Each matching product is moved, not copied, in recommendation order, and ids
                // absent from the page are skipped: 5 in-stock ids with 3 on the page move 3
                // products.
                products.forEach { id ->
                    list.productList.indexOfFirst { it.productId == id }.let { position ->
                        if(position != -1) {
                            presenter.listProducts.add(list.productList.removeAt(position))
                        }
                    }
                }
                list.updateBackup()
                presenter.britetroEvent = BritetroContentInteractionEvent(BritetroTrackingManager.Page.PDP, recs.eventId, recs.contentId)

                // load time rounded to the nearest 100 ms
                val loadTime = round((System.currentTimeMillis() - startTime) / 100.0) * 100.0

                Telemetry.logEvent("BritetroLoaded", mapOf("Breadcrumb" to breadcrumb.orEmpty(), "Load time" to "$loadTime"))
            } else {
                Telemetry.logEvent("BritetroLoadFail", mapOf("Reason" to "Below minimum", "Breadcrumb" to breadcrumb.orEmpty()))
            }
        }

        // The watchdog is cancelled again here because the null-response path never reaches the
        // earlier cancel; onComplete runs whether or not the list is displayed.
        withContext(Dispatchers.Main) {
            maxTimeout.cancel()
            if(presenter.listProducts.size >= NNSettingsInt("BritetroMinProductCount")) {
                TrackingManager.trackBritetroPLP(breadcrumb.orEmpty())
                presenter.view?.displayBritetroList(presenter.listProducts)
            }
            onComplete()
        }
    }
}

package app.shop.pdp

import app.ApiRequest
import currency.select.CurrencyManager
import app.britetro.BritetroRestClient
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.ixnevia.android.shop.pdp.model.RelatedProducts
import com.ixnevia.android.shop.pdp.model.WearWithProducts
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import com.cyrolor.framework.nnbase.extensions.orFalse
import app.telemetry.Telemetry
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlin.math.round

/**
 * Fetches the two product rails for a product page, preferring Britetro results and falling back
 * to the shop's own API endpoints.
 */
object RelatedProductRestClient {

    /**
     * A failed request yields an empty list rather than an error, so callers cannot tell failure
     * from no results.
     */
    private fun loadWearWith(id: String) : List<WearWithProducts> {
        with (ApiRequest(RelatedProducts::class.java)
                .apiKey("GetWearWith")
                .replacements(mapOf(
                        "{ID}" to id,
                        "{CURRENCY}" to CurrencyManager.currencyCode
                ))
                .sync()) { return when (this) {
            is SyncResponse.Success -> response.products.map { WearWithProducts(it) }
            is SyncResponse.Failure -> emptyList()
        }}
    }

    /**
     * The item count comes from the SimilarItemsDefaultNumber setting and is substituted into the
     * {NUMBEROFITEMS} placeholder.
     */
    private fun loadSimilarItems(id: String) : List<WearWithProducts> {
        with (ApiRequest.FACTORY.init(RelatedProducts::class.java)
                .apiKey("GetSimilarItems")
                .replacements(mapOf(
                        "{ID}" to id,
                        "{NUMBEROFITEMS}" to NNSettingsInt("SimilarItemsDefaultNumber").toString(),
                        "{CURRENCY}" to CurrencyManager.currencyCode
                ))
                .sync()) { return when (this) {
            is SyncResponse.Success -> response.products.map { WearWithProducts(it) }
            is SyncResponse.Failure -> emptyList()
        }}
    }

    suspend fun retrieveRelatedProducts(id: String): Pair<List<WearWithProducts>, List<WearWithProducts>> {
        return withContext(Dispatchers.IO) {
            val startTime = System.currentTimeMillis()

            val wiwDeferred: Deferred<List<WearWithProducts>>
            val similarProductsDeferred: Deferred<List<WearWithProducts>>
            // When Britetro is disabled, both rails come straight from the shop API; otherwise a
            // null Britetro result falls back to the shop API for that rail only.
            if (NNSettingsBool("BritetroPDPDisabled")) {
                wiwDeferred = async { loadWearWith(id) }
                similarProductsDeferred = async { loadSimilarItems(id) }
            } else {
                wiwDeferred = async { BritetroRestClient.loadBritetroWIWItems(id) ?: loadWearWith(id) }
                similarProductsDeferred = async {
                    BritetroRestClient.loadBritetroSimilarItems(id) ?: loadSimilarItems(id)
                }
            }
            // Both requests are already running, so awaiting them in turn costs only as long as
            // the slower one.
            val wiwResult = wiwDeferred.await()
            val similarProductsResult = similarProductsDeferred.await()

            // Only the first item is checked, so an empty list is logged as "false".
            val isWiwBritetro = wiwResult.firstOrNull()?.isBritetro.orFalse().toString()
            val isSimilarBritetro = similarProductsResult.firstOrNull()?.isBritetro.orFalse().toString()
            // load time rounded to the nearest 100 ms
            val loadTime = round((System.currentTimeMillis() - startTime) / 100.0) * 100.0

            // This event is logged even when Britetro is disabled, so the load time covers either
            // path.
            Telemetry.logEvent("BritetroPDPLoaded", mapOf(
                    "Load time" to "$loadTime",
                    "BritetroWearWithItems" to "$isWiwBritetro",
                    "BritetroSimilarItems" to "$isSimilarBritetro"
            ))
            wiwResult to similarProductsResult
        }
    }
}

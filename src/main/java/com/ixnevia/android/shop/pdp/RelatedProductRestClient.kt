/*
 * Loads two lists of related products for a product page, "wear with" items and similar items, at
 * the same time on the IO dispatcher. Each standard list comes from a blocking RIRequest whose URL
 * placeholders are filled with the product id, the currency code and, for similar items, a
 * configured item count. Unless the BritetroPDPDisabled setting is true, BritetroRestClient is
 * asked first and the standard request runs only when it returns null. After both lists arrive, an
 * event logs the rounded load time and whether each list's first item is flagged as Britetro.
 */
package com.ixnevia.android.shop.pdp

import com.cyrolor.framework.nnbase.extensions.orFalse
import com.cyrolor.framework.nnbase.utilities.ExceptionLogging
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.ixnevia.android.RIRequest
import com.ixnevia.android.currency.CurrencyUtils
import com.ixnevia.android.shop.britetro.BritetroRestClient
import com.ixnevia.android.shop.pdp.model.RelatedProducts
import com.ixnevia.android.shop.pdp.model.WearWithProducts
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

object RelatedProductRestClient {

    /**
     * Blocks on sync(), so it relies on retrieveRelatedProducts running it on Dispatchers.IO; a
     * failed response yields an empty list rather than an exception.
     */
    private fun loadSimilarItems(productId: String): List<WearWithProducts> {
        val productlist = RIRequest.init(RelatedProducts::class.java)
            .apiKey("GetSimilarItems")
            .replacements(
                    mapOf(
                            Pair("{ID}", productId),
                            Pair("{NUMBEROFITEMS}", NNSettingsInt("SimilarItemsDefaultNumber").toString()),
                            Pair("{CURRENCY}", CurrencyUtils.getCurrencyCode())
                    )
            )
            .sync()

        return when (productlist) {
            is SyncResponse.Success -> productlist.response.products.map { WearWithProducts(it) }
            is SyncResponse.Failure -> emptyList()
        }
    }

    /**
     * Same request shape as loadSimilarItems but with no item-count placeholder, so the endpoint
     * decides how many items to return.
     */
    private fun loadWearWith(productId: String): List<WearWithProducts> {
        val productlist = RIRequest.init(RelatedProducts::class.java)
            .apiKey("GetWearWith")
            .replacements(
                    mapOf(
                            Pair("{ID}", productId),
                            Pair("{CURRENCY}", CurrencyUtils.getCurrencyCode())
                    )
            )
            .sync()

        return when (productlist){
            is SyncResponse.Success -> productlist.response.products.map { WearWithProducts(it) }
            is SyncResponse.Failure -> emptyList()
        }
    }

    suspend fun retrieveRelatedProducts(productId: String): Pair<List<WearWithProducts>, List<WearWithProducts>> {
        return withContext(Dispatchers.IO) {
            val time = System.currentTimeMillis()
            val wearWithItemsPromise: Deferred<List<WearWithProducts>>
            val similarItemsPromise: Deferred<List<WearWithProducts>>
            // When true, Britetro is never called and both lists come only from the standard
            // endpoints.
            if (NNSettingsBool("BritetroPDPDisabled")) {
                wearWithItemsPromise = async { loadWearWith(productId) }
                similarItemsPromise = async { loadSimilarItems(productId) }
            } else {
                // Britetro results are preferred; fall back to the standard endpoints when they return null
                wearWithItemsPromise = async { BritetroRestClient.loadBritetroWIWItems(productId) ?: loadWearWith(productId) }
                similarItemsPromise = async { BritetroRestClient.loadBritetroSimilarItems(productId) ?: loadSimilarItems(productId) }
            }

            // Both async blocks are started before either await, so the two requests run in
            // parallel and the await order does not change the total wait.
            val wearWithItems = wearWithItemsPromise.await()
            val similarItems = similarItemsPromise.await()

            // Only the first item is checked; an empty list logs "false".
            val isBritetroWearWithItems = wearWithItems.firstOrNull()?.isBritetro.orFalse().toString()
            val isBritetroSimilarItems = similarItems.firstOrNull()?.isBritetro.orFalse().toString()
            val time2 = System.currentTimeMillis()
            // load time rounded to the nearest 100 ms
            val roundtime = kotlin.math.round((((time2 - time).toDouble() / 100.0))) * 100
            // round() sends ties to even, so 1249 ms and 1250 ms both log 1200, while 1350 ms logs
            // 1400; the value is a Double, so it logs as "1200.0".
            ExceptionLogging.logEvent("BritetroPDPLoaded", mapOf(Pair("Load time", roundtime.toString()), Pair("BritetroWearWithItems", isBritetroWearWithItems), Pair("BritetroSimilarItems", isBritetroSimilarItems)))

            // The first element holds the wear-with items and the second holds the similar items.
            Pair(wearWithItems, similarItems)
        }
    }
}

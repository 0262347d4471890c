/*
 * Fetches the outfit rail for a product page through the "GetTheOutfit" endpoint, putting the
 * product id and current currency code into the request and wrapping each returned product as
 * WearWithProducts. The public suspend function moves the blocking synchronous call onto the IO
 * dispatcher.
 */
package app.shop.pdp

import app.ApiRequest
import currency.select.CurrencyManager
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.ixnevia.android.shop.pdp.model.RelatedProducts
import com.ixnevia.android.shop.pdp.model.WearWithProducts
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

object OutfitProductRestClient {


    /**
     * A Failure response yields an empty list, so an empty result can mean either a failed request
     * or no outfits.
     */
    private fun loadOutfits(id: String) : List<WearWithProducts> {
        with (ApiRequest(RelatedProducts::class.java)
                .apiKey("GetTheOutfit")
                .replacements(mapOf(
                        "{ID}" to id,
                        "{CURRENCY}" to CurrencyManager.currencyCode
                ))
                .sync()) { return when (this) {
            is SyncResponse.Success -> response.products.map { WearWithProducts(it) }
            is SyncResponse.Failure -> emptyList()
        }}
    }


    suspend fun retrieveRelatedProducts(id: String): List<WearWithProducts> {
        return withContext(Dispatchers.IO) {

            val outfitsDeferred: Deferred<List<WearWithProducts>>
        outfitsDeferred = async { loadOutfits(id) }

            val outfitsResult = outfitsDeferred.await()
            outfitsResult
        }
    }
}

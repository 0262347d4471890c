package app.britetro

import app.ApiRequest
import app.checkout.callbacks.CheckoutState
import app.extensions.UserSession
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.ixnevia.android.shop.britetro.model.BritetroAggregatorProduct
import com.ixnevia.android.shop.britetro.model.BritetroAggregatorResponse
import com.ixnevia.android.shop.britetro.model.BritetroContentInteractionEvent
import com.ixnevia.android.shop.britetro.model.BritetroGrantToken
import com.ixnevia.android.shop.britetro.model.BritetroRawJWToken
import com.ixnevia.android.shop.britetro.model.BritetroRecommendations
import com.ixnevia.android.shop.britetro.model.CustomBritetroToken
import com.ixnevia.android.shop.pdp.model.ProductDetailsResponse
import com.ixnevia.android.shop.pdp.model.WearWithProducts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The Britetro recommender (a third-party service): OAuth with PKCE (BritetroGrantCode,
 * BritetroToken; the token is kept in UserSession), recommendations for a product list
 * (BritetroRecommendations) and a product page (BritetroWearWith, BritetroSimilarItems), product
 * look-ups (BritetroProductAggregator) and tracking (BritetroTrack). Calls block, so they run on
 * the IO dispatcher; any failure answers null and the caller falls back to the shop's own lists.
 * Authorised calls send the token as {TOKEN}.
 */
object BritetroRestClient {

    private suspend fun <T> call(type: Class<T>, apiKey: String, replacements: Map<String, String>, authorised: Boolean = true): T? =
        withContext(Dispatchers.IO) {
            val token = if (authorised) BritetroValidation.frontendAuthorise()?.accessToken ?: return@withContext null else ""
            when (val result = ApiRequest.init(type).apiKey(apiKey).replacements(replacements + ("{TOKEN}" to token)).sync()) {
                is SyncResponse.Success -> result.response
                is SyncResponse.Failure -> null
            }
        }

    suspend fun downloadBritetroGrantCode(codeChallenge: String, state: String): String? =
        call(BritetroGrantToken::class.java, "BritetroGrantCode", mapOf("{CODE_CHALLENGE}" to codeChallenge, "{STATE}" to state), false)
            // An answer for another request's state is not ours.
            ?.takeIf { it.state == state }?.code

    suspend fun downloadBritetroToken(grantCode: String, codeVerifier: String): CustomBritetroToken? =
        call(BritetroRawJWToken::class.java, "BritetroToken", mapOf("{CODE}" to grantCode, "{CODE_VERIFIER}" to codeVerifier, "{REFRESH_TOKEN}" to ""), false)
            ?.let { saveToken(it) }

    suspend fun refreshBritetroToken(token: CustomBritetroToken): CustomBritetroToken? =
        call(BritetroRawJWToken::class.java, "BritetroToken", mapOf("{CODE}" to "", "{CODE_VERIFIER}" to "", "{REFRESH_TOKEN}" to token.refreshToken), false)
            ?.let { saveToken(it) }

    private fun saveToken(raw: BritetroRawJWToken): CustomBritetroToken {
        val token = CustomBritetroToken(raw.accessToken, System.currentTimeMillis() / 1000, raw.refreshToken, raw.tokenType)
        UserSession.saveBritetroToken(token)
        return token
    }

    /** Recommendations for a product list, by its breadcrumb and web address. */
    suspend fun getRawRecommendations(breadcrumb: String?, canonicalUrl: String?): BritetroRecommendations? =
        call(BritetroRecommendations::class.java, "BritetroRecommendations",
            mapOf("{BREADCRUMB}" to breadcrumb.orEmpty(), "{CANONICAL_URL}" to canonicalUrl.orEmpty()))

    suspend fun searchProductAggregator(productId: String): BritetroAggregatorProduct? =
        call(BritetroAggregatorResponse::class.java, "BritetroProductAggregator", mapOf("{ID}" to productId))?.product

    suspend fun loadBritetroWIWItems(productId: String): List<WearWithProducts>? = loadRail("BritetroWearWith", productId)

    suspend fun loadBritetroSimilarItems(productId: String): List<WearWithProducts>? = loadRail("BritetroSimilarItems", productId)

    /** A product page rail: the recommended products' details, marked with the recommendation's ids. */
    private suspend fun loadRail(apiKey: String, productId: String): List<WearWithProducts>? {
        val recommendations = call(BritetroRecommendations::class.java, apiKey, mapOf("{ID}" to productId)) ?: return null
        val products = recommendations.recommendations.mapNotNull {
            call(ProductDetailsResponse::class.java, "BritetroProductAggregator", mapOf("{ID}" to it.productId))?.productDetails
        }
        return products.takeIf { it.isNotEmpty() }
            ?.map { WearWithProducts(it, recommendations.eventId, recommendations.contentId) }
    }

    /** Every event fills every placeholder of the payload; ITEMS is a JSON list. */
    private suspend fun track(event: String, replacements: Map<String, String>) {
        val empty = mapOf("{ID}" to "", "{BREADCRUMB}" to "", "{EVENT_ID}" to "", "{CONTENT_ID}" to "", "{ITEMS}" to "[]")
        call(String::class.java, "BritetroTrack", empty + replacements + ("{EVENT}" to event))
    }

    suspend fun trackPLP(breadcrumb: String) = track("PLP", mapOf("{BREADCRUMB}" to breadcrumb))

    suspend fun trackPDP(productId: String) = track("PDP", mapOf("{ID}" to productId))

    suspend fun trackInteraction(productId: String, event: BritetroContentInteractionEvent?) =
        track("INTERACTION", mapOf("{ID}" to productId, "{EVENT_ID}" to event?.rootEventId.orEmpty(),
            "{CONTENT_ID}" to event?.contentId.orEmpty()))

    suspend fun trackOrderComplete(checkoutData: CheckoutState) =
        track("ORDER_COMPLETE", mapOf("{ITEMS}" to BritetroValidation.assembleItemsObject(checkoutData)))
}

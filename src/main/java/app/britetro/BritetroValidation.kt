/*
 * Gets and keeps a token for the Britetro service through a PKCE grant-then-token exchange, and
 * turns a checkout basket into a JSON item list. frontendAuthorise loads the stored token and
 * reads the expiry claim from its access token. It refreshes the token when expired and falls back
 * to initToken when there is no stored token or the refresh yields null. forceTokenRefresh uses
 * the same fallback without checking expiry.
 */
package app.britetro

import android.util.Base64
import app.checkout.callbacks.CheckoutState
import app.extensions.UserSession
import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.shop.britetro.model.CustomBritetroToken
import org.json.JSONObject
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

object BritetroValidation {
    suspend fun frontendAuthorise(): CustomBritetroToken? {
        val refreshToken = UserSession.instance.loadBritetroToken()

        var tokenToReturn = refreshToken?.let {
            // Takes the JWT payload, which is the second dot-separated segment; a token without a
            // dot throws here.
            val jwtDecoded = it.accessToken.split(".")[1]
            val parsedString = JSONObject(String(Base64.decode(jwtDecoded, Base64.URL_SAFE)))
            // The claim is in seconds, so it is scaled to milliseconds before comparing; a missing
            // claim reads as 0 and therefore counts as expired.
            val isExpired = TimeUnit.SECONDS.toMillis(parsedString.optLong(NNSettingsString("BritetroTokenExpiryKey"))) <= System.currentTimeMillis()
            if (isExpired) {
                BritetroRestClient.refreshBritetroToken(refreshToken)
            } else {
                refreshToken
            }
        }

        if (tokenToReturn == null) {
            // reset everything and try and download a new set of tokens
            tokenToReturn = initToken()
        }

        tokenToReturn ?: return null

        return tokenToReturn
    }

    suspend fun forceTokenRefresh() {
        val refreshedToken = UserSession.instance.loadBritetroToken()?.let {
            BritetroRestClient.refreshBritetroToken(it)
        }

        // refreshing failed or there was no stored token, so start over
        if (refreshedToken == null) {
            initToken()
        }
    }

    fun hasRefreshTokenExpired(refreshToken: CustomBritetroToken): Boolean {
        // Tokens downloaded before the configured threshold date count as expired, so raising the
        // setting invalidates every older stored token.
        return refreshToken.tokenDownloadDate < NNSettingsInt("BritetroAllRefreshTokensGetNewDate")
    }

    suspend fun initToken(): CustomBritetroToken? {
        // 1) get /grant code using code verifier and challenge
        val (codeVerifier, codeChallenge) = code()

        val state = state()
        // The stored token is cleared before the grant request, so a failed flow leaves no token
        // behind.
        UserSession.instance.clearBritetroToken()
        val grantCode = BritetroRestClient.downloadBritetroGrantCode(codeChallenge, state)

        // A null grant code ends the flow with null and skips the token request.
        grantCode ?: return null

        // 2) /token using /grant code and code verifier (PKCE)
        return BritetroRestClient.downloadBritetroToken(grantCode, codeVerifier)
    }

    /**
     * Returns the verifier as 32 random bytes in unpadded base64url (43 characters). The challenge
     * is the SHA-256 of that verifier's text, encoded the same way, which is also 43 characters.
     */
    private fun code(): Pair<String, String> {
        val secureRandom = SecureRandom()
        val bytes = ByteArray(32)
        secureRandom.nextBytes(bytes)
        val messageDigest = MessageDigest.getInstance("SHA-256")
        val encodedCodeVerifier = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        val codeChallengeDigest = messageDigest.digest(encodedCodeVerifier.toByteArray())
        val encodedCodeChallenge = Base64.encodeToString(codeChallengeDigest, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return encodedCodeVerifier to encodedCodeChallenge
    }

    private fun state(): String {
        // Defaults to 13 characters drawn from the 62-character alphanumeric alphabet.
        val length = NNSettingsInt("BritetroStateLength", 13)
        val src = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        val rnd = SecureRandom()
        val sb = StringBuilder(length)
        for (i in 0 until length)
            sb.append(src[rnd.nextInt(src.length)])
        return sb.toString()
    }

    fun assembleItemsObject(checkoutData: CheckoutState): String {
        // When the mapper returns null, for example when there is no basket, the result is an
        // empty string.
        val itemsJSONString: String = JsonMapper.string(
            checkoutData.checkoutBasket?.basket?.lineItems?.mapIndexed { _, it ->
                val removeTrailingCountryCode = NNSettingsBool("BritetroRemoveTrailingCountryCode")
                mapOf(
                    "quantity" to it.quantity,
                    "subtotal" to it.totalPrice,
                    "sku" to it.variantGroupIdentifierString.replace(",", NNSettingsString("BritetroSKUSeparatorReplacement")),
                    "id" to it.productId,
                    "size" to  if (removeTrailingCountryCode) it.sizeName.split("(").first().trim() else it.sizeName
                )
            }
        ) ?: ""
        return itemsJSONString
    }
}

/*
 * Chooses the API base URL from the shape of an API key. Keys without the publishable prefix get
 * the default URL, as do keys whose second-to-last segment is test, live or missing. Any other
 * segment becomes a URL-encoded subdomain of the same host.
 */
package com.garsatia.core.repository

import java.net.URLEncoder

object EnvironmentManager {

    private const val BEFORE_API_KEY_INDEX = 2
    private const val PUBLISHABLE_KEY = "publishable_key_"
    private const val UTF8 = "UTF-8"
    private const val API_URL = "https://live.garsatia.click/v2/"
    private const val TEST = "test"
    private const val LIVE = "live"

    /**
     * Example: for publishable_key_acme_abc123 the remainder acme_abc123 splits into [acme,
     * abc123], the segment before last is acme, and the acme subdomain URL results. For
     * publishable_key_abc123 there is one part, getOrNull(-1) returns null, and the default is
     * used.
     */
    fun getApiUrl(apiKey: String): String {
        return if (apiKey.startsWith(PUBLISHABLE_KEY)) {
            val keyPart = apiKey.substring(PUBLISHABLE_KEY.length)
            val parts = keyPart.split("_")
            val keyName = parts.getOrNull(parts.size - BEFORE_API_KEY_INDEX)

            if (parts.size >= BEFORE_API_KEY_INDEX && (keyName != TEST && keyName != LIVE) && keyName != null) {
                // URL encoding turns characters such as slashes into percent escapes, so the
                // segment cannot change where the host part of the URL ends.
                val keyNameUrl = URLEncoder.encode(keyName, UTF8)
                "https://${keyNameUrl}.garsatia.click/v2/"
            } else {
                API_URL
            }
        }
        else API_URL
    }
}

/*
 * Builds API requests for a response type T on top of RequestBuilder. Setting an API key records
 * it for later error reports, picks a collection from settings, and may add a tracking entry. The
 * caller's success and error callbacks are passed to the base builder inside ApiResponseListener
 * and ApiErrorListener wrappers that also hold this request. Just before content is prepared, URLs
 * under the ApiBasePathUrl setting get extra headers parsed from a DeviceInformationHeader
 * setting.
 */
package app

import app.net.request.ErrorListener
import app.net.util.JsonMapper
import app.net.request.ResponseListener
import app.net.task.RequestBuilder
import com.ixnevia.android.utils.jsonEncode
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsUrl
import app.telemetry.Telemetry
import app.telemetry.ViewUtils
import app.tracking.TrackingManager
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.type.TypeFactory

class ApiRequest<T> constructor(responseType: Class<T>) : RequestBuilder<T, ApiRequest<T>>(responseType) {

    /**
     * Only apiKey sets this, and logApiError reports it, so errors logged before apiKey is called
     * carry the initial empty value.
     */
    private var apiKeyValue = ""

    /**
     * Runs apiKey right after the primary constructor, so the key, collection and tracking entry
     * are set during construction.
     */
    constructor(responseType: Class<T>, apiKey: String) : this(responseType) {
        apiKey(apiKey)
    }

    companion object FACTORY {
        /**
         * Lets callers start a chain from a class alone, as in
         * ApiRequest.init(NewArrivals::class.java).url(...).
         */
        fun <Z> init(responseType: Class<Z>): ApiRequest<Z> {
            return ApiRequest(responseType)
        }
    }

    /**
     * Sends the error to two places. A tracking entry is added unless DisableApiErrorJTLogging is
     * set. A Telemetry event is always logged, and its map gains device and session ids unless
     * DisableFabricElratecKeys is set.
     */
    fun logApiError(error: String) {
        if (!disableApiErrorJTLogging()) {
            TrackingManager.trackEntry("RIRequest", hashMapOf("APIKey" to apiKeyValue, "APIError" to error))
        }

        var map = mutableMapOf("APIKey" to apiKeyValue)
        if (!disableFabricElratecKeys()) {
            map["CL_DEVICE_ID"] = TrackingManager.deviceId()
            map["CL_ML_SESSION_ID"] = TrackingManager.sessionId()
        }

        Telemetry.logEvent(error, map)
    }

    private fun disableApiErrorJTLogging(): Boolean {
        return NNSettingsBool("DisableApiErrorJTLogging")
    }

    private fun disableFabricElratecKeys(): Boolean {
        return NNSettingsBool("DisableFabricElratecKeys")
    }

    /**
     * Returns the result of collection so calls can keep chaining; the collection comes from the
     * settings for this key.
     */
    fun apiKey(apiKey: String): ApiRequest<T> {
        apiKeyValue = apiKey

        if (!disableApiErrorJTLogging()) {
            TrackingManager.trackEntry("RIRequest", hashMapOf("NetworkCall" to apiKey))
        }

        return collection(SettingsAccessor.apiCollection(apiKey))
    }

    /**
     * The base builder gets a wrapper holding this request and the callback, not the bare
     * callback.
     */
    override fun errorListener(callback: ErrorListener) = super.errorListener(ApiErrorListener(this, callback))

    override fun listener(callback: ResponseListener<T>) = super.listener(ApiResponseListener(callback, this) as ResponseListener<T>)

    override fun prepareContent() {
        // Only requests under the API base URL get device headers; all others go straight to the
        // base preparation.
        if (url.startsWith(NNSettingsUrl("ApiBasePathUrl"))) {
            // Maps the "{VERSION}" key to the JSON-encoded app version and passes it as parameters
            // to the settings lookup below.
            val params = mapOf(
                    "{VERSION}" to ViewUtils.INSTANCE.appVersion
            )
                    .map { it.key to it.value.jsonEncode() }
                    .toMap()

            // The default is "{}" and blank results are also replaced by "{}", so an unset or
            // blank setting parses to an empty map.
            val device = SettingsAccessor.string("DeviceInformationHeader", "{}",
                    params, false)
                    .ifBlank { "{}" }

            val objectMapper = JsonMapper.get()
            val headersMapType = TypeFactory.defaultInstance().constructMapType(Map::class.java, String::class.java, String::class.java)

            // Only JsonProcessingException is caught; on that error the request gets no extra
            // headers, its location info is cleared, and nothing is thrown.
            val headers = try {
                objectMapper.readValue<Map<String, String>>(device, headersMapType)
            } catch (exception: JsonProcessingException) {
                exception.clearLocation()
                // Don't throw if parsing fails.
                mapOf<String, String>()
            }
            headers(headers)
        }

        // Runs after headers are added, so the base preparation already sees them.
        super.prepareContent()
    }
}

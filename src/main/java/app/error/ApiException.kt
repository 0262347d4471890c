/*
 * Defines a closed set of API failures, each a Throwable whose message is its error string.
 */
package app.error

import app.network.callbacks.ApiRequest
import app.network.callbacks.SuccessResponse

sealed class ApiException(val error: String) : Throwable(error) {

    class PlainException(error: String) :
        ApiException(error)

    class ResponseException(error: String, val response: SuccessResponse) :
        ApiException(error)

    /**
     * Message joins the response error, request URL and status code.
     */
    class RequestException(request: ApiRequest, response: SuccessResponse) :
        ApiException("${response.error}, request: ${request.url}, code: ${response.statusCode}")

    /**
     * Message is the response error when non-null, otherwise fallback text including the status
     * code.
     */
    class ServerException(val response: SuccessResponse) :
        ApiException(response.error ?: "Server error ${response.error}, code: ${response.statusCode}")
}

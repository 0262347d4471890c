/*
 * Base for server responses decoded by Jackson: HasErrors and Errors bind directly, while the
 * "Result" payload goes through the any-setter into response as the constructor's type.
 * errorMessage builds display text from the first error, and the hasError overloads test error
 * types by exact match.
 */
package com.ixnevia.android.base.model

import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

import app.net.util.JsonMapper
import com.ixnevia.android.utils.NNSettingsString

@JsonIgnoreProperties(ignoreUnknown = true)
abstract class ApiResponse<T : Any>(private val responseType: Class<T>) {

    @JsonIgnore open var response: T? = null

    @JsonProperty("HasErrors")
    var hasErrors: Boolean = false
        private set

    /**
     * With context data, the first entry is a template whose {0}, {1} placeholders take the later
     * entries in order, e.g. ["Hi {0} {1}", "a", "b"] gives "Hi a b"; without it the default
     * message stands. The key is "APIError" plus the first error's type.
     */
    val errorMessage: String
        get() = when {
            errors.isEmpty() -> NNSettingsString("DefaultApiErrorMessage")
            else -> {
                var errorString = NNSettingsString("DefaultApiErrorMessage")
                val contextData = errors.first().contextData
                if (!contextData.isNullOrEmpty()) {
                    errorString = contextData.first()
                    if (contextData.size > 1) {
                        for (i in 1 until contextData.size) {
                            errorString = errorString.replace("{${i - 1}}", contextData[i])
                        }
                    }
                }
                NNSettingsString("APIError${errors.first().errorType}", errorString)
            }
        }

    @JsonProperty("Errors")
    val errors: List<ServerErrorResponse> = ArrayList()

    class ServerErrorResponse {
        @JsonProperty("ErrorType") val errorType: String = ""
        @JsonProperty("ContextData") val contextData: List<String>? = ArrayList()
    }

    // Maps the untyped "Result" payload onto the expected response type
    @JsonAnySetter
    fun setAdditionalProperty(name: String, value: Any?) {
        // Only "Result" is kept; other unknown names are dropped.
        if (name == "Result") {
            when {
                // Boolean::class.java is the primitive boolean class that BooleanApiResponse
                // passes, so boxed Boolean results match.
                responseType == Boolean::class.java && value is Boolean -> {
                    response = value as T?
                }
                responseType == String::class.java && value is String -> {
                    response = value as T?
                }
                // Jackson gives untyped objects as LinkedHashMap and arrays as List; any other
                // value, such as a number or null, leaves response unchanged.
                value is LinkedHashMap<*, *> || value is List<*> -> {
                    response = JsonMapper.get().convertValue(value, responseType)
                }
            }
        }
    }

    /**
     * True if any listed type is present; an empty list gives false.
     */
    fun hasError(errorType: List<String>): Boolean {
        for (it in errorType) {
            if (hasError(it)) {
                return true
            }
        }
        return false
    }

    fun hasError(errorType: String): Boolean {
        val error = errors.find { it.errorType == errorType }
        return error != null
    }
}

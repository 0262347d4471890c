package app.core.json

import org.json.JSONObject

/**
 * Escapes a value for use inside a JSON string literal (without the quotes); null or empty gives
 * "".
 */
object JsonEncoder {
    @JvmStatic
    fun jsonEncode(value: String?): String {
        if (value.isNullOrEmpty()) return ""
        val quoted = JSONObject.quote(value)
        return quoted.substring(1, quoted.length - 1)
    }
}

fun jsonEncode(value: String?): String = JsonEncoder.jsonEncode(value)

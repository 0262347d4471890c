/*
 * Holds an error's status code, message, trace id and timestamp; message and trace id default to
 * empty strings.
 */
package com.garsatia.core.model

data class GarsatiaJSONError (
    val status: Int,
    val message: String? = "",
    val traceId: String? = "",
    val timestamp: Long,
)

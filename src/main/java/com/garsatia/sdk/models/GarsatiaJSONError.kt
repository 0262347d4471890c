/*
 * Holds the status, message and timestamp parsed from a JSON error body.
 */
package com.garsatia.sdk.models

internal data class GarsatiaJSONError(
    val status: String,
    val message: String,
    val timestamp: Long
)

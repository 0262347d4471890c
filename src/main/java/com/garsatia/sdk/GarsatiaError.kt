package com.garsatia.sdk

/**
 * Garsatia specific error.
 * @property message error message describing the type of error.
 */
data class GarsatiaError(val message: String)

/*
 * Carries a single optional error message as a value-equal data object.
 */
package com.garsatia.core.model

data class GarsatiaError(val message: String?)

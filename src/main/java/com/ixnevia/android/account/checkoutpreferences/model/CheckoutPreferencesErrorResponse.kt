/*
 * Wraps the "errors" JSON array as a list of error codes.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CheckoutPreferencesErrorResponse(@JsonProperty("errors") val errors: List<CheckoutPreferencesError>)

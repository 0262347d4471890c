/*
 * Wraps the checkout preferences found under the JSON "data" key.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CheckoutPreferencesResponse(@JsonProperty("data") val data: CheckoutPreferences)

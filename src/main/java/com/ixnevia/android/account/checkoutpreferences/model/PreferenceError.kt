/*
 * One error entry with a code and a message; the JSON field message maps to errorMessage.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PreferenceError(
        @JsonProperty("code")
        val code: String = "",
        @JsonProperty("message")
        val errorMessage: String = "")

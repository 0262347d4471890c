/*
 * Jackson model mapping IsAuthenticated to isAuthenticated, defaulting to false.
 */
package com.ixnevia.android.login.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LoginCheck(
        @JsonProperty("IsAuthenticated") val isAuthenticated: Boolean = false,
)

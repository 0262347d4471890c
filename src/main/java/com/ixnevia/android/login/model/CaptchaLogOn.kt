/*
 * Jackson model for captcha login: the Key token and its User.
 */
package com.ixnevia.android.login.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CaptchaLogOn(
        @JsonProperty("Key") val hmacToken: String,
        @JsonProperty("User") val user: User)

/*
 * Carries a public key and its integer params version, read from PublicKey and ParamsVersion;
 * unrecognized JSON fields are ignored.
 */
package com.ixnevia.android.checkout.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class EncryptionKeyResponse(
    @JsonProperty(value = "PublicKey")
    val publicKey: String,
    @JsonProperty(value = "ParamsVersion")
    val paramsVersion: Int
)

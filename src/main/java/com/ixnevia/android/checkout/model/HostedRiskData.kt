/*
 * Wraps an optional device fingerprint under the lowercase key externalDeviceFingerprint.
 */
package com.ixnevia.android.checkout.model

import com.fasterxml.jackson.annotation.JsonProperty

data class HostedRiskData(
    @JsonProperty(value = "externalDeviceFingerprint")
    val externalDeviceFingerprint: String?
)

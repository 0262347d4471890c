/*
 * Envelope that exposes the PreferenceAddress nested under the JSON data field.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PreferenceAddressData(
        @JsonProperty("data") val data: PreferenceAddress
)

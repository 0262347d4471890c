/*
 * Describes a stored payment preference by type and id. The type stays private and is read only
 * through the two checks.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.utils.NNSettingsString

data class PaymentPreference(
        @JsonProperty("preferenceType")
        private val preferenceType: String?,
        @JsonProperty("id")
        val id: String?
) {
    fun isCard() = preferenceType == NNSettingsString("SavedCardPaymentPreference")
    /**
     * A null type means no preference is set; id is not consulted.
     */
    fun isSet() = preferenceType != null
}

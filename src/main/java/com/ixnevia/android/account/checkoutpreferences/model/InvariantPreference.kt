/*
 * Wraps one nullable preference string read from the JSON field preference.
 */
package com.ixnevia.android.account.checkoutpreferences.model

import com.fasterxml.jackson.annotation.JsonProperty

data class InvariantPreference(
        @JsonProperty("preference")
        val preference:String?)

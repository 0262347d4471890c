/*
 * Holds a 3-D Secure callback. A non-empty PaRes marks a 3DS1 challenge, and a non-empty cres
 * marks a 3DS2 challenge.
 */
package com.ixnevia.android.checkout.card.model

import android.util.Base64

import com.fasterxml.jackson.annotation.JsonProperty

import org.json.JSONObject

data class ThreeDSCallbackResponse(
    @JsonProperty("cres") private val cres: String? = null,
    @JsonProperty("PaRes") val paRes: String? = null
) {
    fun is3DS1Challenge() = !paRes.isNullOrEmpty()
    fun is3DS2Challenge() = !cres.isNullOrEmpty()
    /**
     * Meant for 3DS2 callbacks: cres is Base64-decoded as UTF-8 JSON. optString returns an empty
     * string when transStatus is absent, and malformed JSON throws.
     */
    fun transStatus(): String {
        val decoded = String(Base64.decode(cres, Base64.DEFAULT), Charsets.UTF_8)
        return JSONObject(decoded).optString("transStatus")
    }
}

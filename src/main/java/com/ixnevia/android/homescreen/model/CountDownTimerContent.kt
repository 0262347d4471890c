/*
 * Supplies the text shown before a countdown, upper-cased when a settings flag asks for it (on by
 * default).
 */
package com.ixnevia.android.homescreen.model

import com.fasterxml.jackson.annotation.JsonProperty

import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.utils.NNSettingsBool

import java.util.Locale

data class CountDownTimerContent(
    @JsonProperty("textBefore")
    private val _textBefore: String? = ""
) {
    fun getTextBefore() =
        NNSettingsBool("SaleCountDownForceUpperCase", true).then {
            // Uses the default locale's case rules, and null text gives an empty string.
            _textBefore?.uppercase(Locale.getDefault()) ?: ""
        } ?: _textBefore ?: ""
}

package com.ixnevia.android.homescreen.model

import com.fasterxml.jackson.annotation.JsonProperty

import app.core.util.then
import app.settings2.NNSettings

import java.util.Locale

data class CountDownTimerContent(
    @JsonProperty("textBefore")
    private val _textBefore: String? = ""
) {
    /**
     * Uppercases with the default locale unless the setting, which defaults to true, turns that
     * off. A null value always gives an empty string.
     */
    fun getTextBefore() =
        then(NNSettings.NNSettingsBool("SaleCountDownForceUpperCase", true)) {
            _textBefore?.toUpperCase(Locale.getDefault()) ?: ""
        } ?: _textBefore ?: ""
}

/*
 * Parses a timer's end timestamp as UTC using a format taken from settings, and reports whether
 * that moment has passed. The content and styling are carried along for display.
 */
package com.ixnevia.android.homescreen.model

import android.annotation.SuppressLint

import com.fasterxml.jackson.annotation.JsonProperty

import com.ixnevia.android.utils.NNSettingsString

import timber.log.Timber

import java.text.SimpleDateFormat
import java.util.TimeZone

data class CountDownTimer(
        @JsonProperty("endDateTime")
        private val endDateTime: String,
        @JsonProperty("content")
        val content: CountDownTimerContent,
        @JsonProperty("styling")
        val styling: CountDownTimerStyling
) {
    @SuppressLint("SimpleDateFormat")
    fun endTime(): Long {
        return try {
            val dateFormat = SimpleDateFormat(NNSettingsString("SaleCountdownTimerDateFormat")).apply {
                // The end string is read as UTC regardless of the device's time zone.
                timeZone = TimeZone.getTimeZone("UTC")
            }

            dateFormat.parse(endDateTime).time
        } catch (e: Exception) {
            Timber.e(e, "Couldn't parse countdown timer end")
            // Any parse failure yields epoch zero, so hasCountDownExpired then reports the timer
            // as expired.
            0
        }
    }

    fun hasCountDownExpired(): Boolean = endTime() < System.currentTimeMillis()
}

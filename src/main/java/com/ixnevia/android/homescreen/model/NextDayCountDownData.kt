/*
 * Holds the countdown flag and a UTC cut-off string from JSON, and turns that cut-off into epoch
 * milliseconds so it can be compared with the device clock.
 */
package com.ixnevia.android.homescreen.model

import android.annotation.SuppressLint
import timber.log.Timber
import com.ixnevia.android.utils.NNSettingsString
import com.fasterxml.jackson.annotation.JsonProperty
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * next day delivery countdown timer models
 */

data class NextDayCountDownData(

    @JsonProperty("showTimer")
    val showTimer: Boolean? = false,

    @JsonProperty("cutOffDateTimeUtc")
    val cutOffTime: String? = ""
) {
    @SuppressLint("SimpleDateFormat")
    fun endTime(): Long {
        return try {
            // The pattern comes from the "DeliveryCountdownTimerDateFormat" setting. Any failure,
            // including a null or empty cutOffTime, is logged and yields 0, which makes
            // hasCountDownExpired return true.
            val dateFormat = SimpleDateFormat(NNSettingsString("DeliveryCountdownTimerDateFormat"))
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            dateFormat.parse(cutOffTime).time
        } catch (e: Exception) {
            Timber.e(e, "Couldn't parse countdown timer end")
            0L
        }
    }

    /**
     * The comparison is strict, so a cut-off equal to the current millisecond still counts as not
     * expired.
     */
    fun hasCountDownExpired(): Boolean {
        return endTime() < System.currentTimeMillis()
    }
}

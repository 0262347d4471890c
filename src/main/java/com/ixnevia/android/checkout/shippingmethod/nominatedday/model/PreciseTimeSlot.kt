/*
 * Maps one JSON time slot and builds its display text from settings templates. The start and end
 * times fill the display template. An unavailable slot has that text wrapped in a second template.
 * A green slot gets an icon in place of a placeholder.
 */
package com.ixnevia.android.checkout.shippingmethod.nominatedday.model

import android.text.SpannableStringBuilder
import android.text.style.ImageSpan

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.ixnevia.android.R

import app.core.BaseApplication
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.utils.NNSettingsString

@JsonIgnoreProperties(ignoreUnknown = true)
data class PreciseTimeSlot(

    @JsonProperty("PreciseTimeSlotId")
    val timeSlotId: String,

    @JsonProperty("StartTime")
    val startTime: String,

    @JsonProperty("EndTime")
    val endTime: String,

    @JsonProperty("GreenSlot")
    val greenSlot: Boolean = false,

    @JsonProperty("IsReserved")
    val reserved: Boolean = false,

    @JsonProperty("Available")
    val available: Boolean = false

) {

    @JsonIgnore
    private val greenSlotReplacement = "{GREEN_SLOT}"

    fun formattedDeliveryTimes(): String = "$startTime - $endTime"

    /**
     * A getter, so the templates are read again and a new builder is returned on each access.
     */
    val formattedDisplayText: SpannableStringBuilder
        get() {

            val template = NNSettingsString(
                "PreciseDeliveryDisplayTime", mapOf(
                    "{START_TIME}" to startTime,
                    "{END_TIME}" to endTime
                )
            )

            // When the `then` expression yields null, the display text is passed as {VALUE} into
            // the unavailable template.
            val rawValue = (available then { template }) ?: NNSettingsString(
                "NominatedPickerUnavailableTemplate",
                mapOf("{VALUE}" to template)
            )

            val sanitisedValue = if (!greenSlot) rawValue.replace(greenSlotReplacement, "") else rawValue

            val span = SpannableStringBuilder(sanitisedValue)

            // Only the first placeholder gets the icon; the span covers exactly its characters.
            if (greenSlot) {
                sanitisedValue.indexOf(greenSlotReplacement).takeIf { it != -1 }?.let { index ->
                    span.setSpan(
                        ImageSpan(BaseApplication.getContext(), R.drawable.icn_green_slot),
                        index,
                        index + greenSlotReplacement.length, 0
                    )
                }
            }

            return span
        }
}

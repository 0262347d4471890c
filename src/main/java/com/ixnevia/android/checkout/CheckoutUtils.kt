/*
 * Turns date strings from the API into display text for checkout. deliveryEstimate parses with a
 * format from settings and picks a display format by delivery mode, and for home delivery also by
 * service level and shipping country. formatNominatedDayDate reformats with two formats built once
 * from settings. Both log parse failures: the estimate then returns an empty string, the nominated
 * day its input unchanged.
 */
package com.ixnevia.android.checkout

import android.text.TextUtils
import com.cyrolor.framework.nnsettings.settings.NNSettings
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.getOrdinal
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object CheckoutUtils {

    /**
     * Used only by formatNominatedDayDate; deliveryEstimate declares a local parser of the same
     * name that shadows this one.
     */
    private val apiDateFormat: SimpleDateFormat =
        SimpleDateFormat(NNSettingsString("NominatedApiDateFormat"), Locale.UK)

    private val displayDateFormat: SimpleDateFormat =
        SimpleDateFormat(
            NNSettingsString("NominatedDayDateDisplayFormat"),
            Locale.UK
        )

    /**
     * Returns an empty string when mode matches no branch or the date fails to parse; the
     * getOrdinal text for the day of month replaces each {ORDINAL} in the chosen pattern's output.
     */
    fun deliveryEstimate(data: String, mode: String, serviceLevel: String): String {
        var dateString = ""

        val apiDateFormat = SimpleDateFormat(
            NNSettings.string("DeliveryEstimateApiDateFormat"),
            Locale.UK
        )

        try {
            val calendar = Calendar.getInstance()
            calendar.time = apiDateFormat.parse(data)
            val ordinal = getOrdinal(calendar.get(Calendar.DAY_OF_MONTH))
            when (mode) {
                "CheckoutClickAndCollectDeliveryTag" -> {
                    val displayDateFormat = SimpleDateFormat(
                        NNSettings.string("ClickAndCollectEstimateFormat"),
                        Locale.UK
                    )


                    // Re-parses data for formatting; the literal text 12:00 AM in the output is
                    // swapped for the configured opening replacement.
                    dateString = displayDateFormat.format(apiDateFormat.parse(data))
                        .replace("{ORDINAL}", ordinal)
                        .replace("12:00 AM", NNSettings.string("ClickAndCollectEstimateOpeningReplacement"))
                }

                "CheckoutPickupDeliveryTag" -> {
                    val displayDateFormat = SimpleDateFormat(
                        NNSettings.string("PickupProviderEstimateFormat"),
                        Locale.UK
                    )

                    // Strips every :00 from the output, so a formatted 3:00 becomes 3.
                    dateString = displayDateFormat.format(apiDateFormat.parse(data))
                        .replace("{ORDINAL}", ordinal)
                        .replace(":00", "")
                }

                "CheckoutHomeDeliveryTag" -> {
                    var dateFormat = ""
                    // The next-day format is used only when it is set, the service level equals
                    // the express setting and the shipping country code equals the GB setting.
                    if (!TextUtils.isEmpty(NNSettingsString("NextDayDeliveryEstimateFormat")) && NNSettingsString("ExpressServiceLevel") == serviceLevel && NNSettingsString(
                            "AddressPostcodeCountryCodeGB"
                        ) == CheckoutManager.data.shippingAddress?.countryCode
                    ) {
                        dateFormat = NNSettingsString("NextDayDeliveryEstimateFormat")
                    }

                    if (TextUtils.isEmpty(dateFormat) && !TextUtils.isEmpty(serviceLevel)) {
                        // Otherwise a per-level key is built, e.g. service level Standard reads
                        // StandardDeliveryEstimateFormat.
                        dateFormat = NNSettingsString(serviceLevel.plus("DeliveryEstimateFormat"))
                    }

                    if (TextUtils.isEmpty(dateFormat)) {
                        // Last fallback, reached when both earlier lookups give empty text.
                        dateFormat = NNSettingsString("HomeDeliveryEstimateFormat")
                    }

                    dateString = SimpleDateFormat(dateFormat, Locale.UK).format(calendar.time)
                        .replace("{ORDINAL}", ordinal)
                }
            }
        } catch (e: ParseException) {
            // Only ParseException is caught, so dateString stays empty here.
            Timber.e(e, "Failed formatting date")
            e.printStackTrace()
        }
        return dateString
    }

    fun formatNominatedDayDate(date: String): String {
        var result = date
        try {
            result = displayDateFormat.format(apiDateFormat.parse(date))
        } catch (e: ParseException) {
            Timber.e(e, "Failed formatting nominated day date")

        }
        return result
    }

}

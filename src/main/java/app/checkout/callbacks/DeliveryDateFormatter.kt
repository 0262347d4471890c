/*
 * Turns date strings from checkout API responses into display text. deliveryEstimate parses with a
 * pattern from settings, chooses an output pattern by delivery mode tag and fills {ORDINAL} with
 * the ordinal of the day of the month. formatNominatedDayDate converts between two patterns from
 * settings that are held from first use. All patterns use Locale.UK. Parse failures are logged;
 * deliveryEstimate then returns an empty string, and formatNominatedDayDate returns its input
 * unchanged.
 */
package app.checkout.callbacks

import android.text.TextUtils
import app.extensions.getOrdinal
import app.settings.SettingsAccessor
import com.ixnevia.android.utils.NNSettingsString
import timber.log.Timber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DeliveryDateFormatter {

    /**
     * Built once, when the object is first used, so later changes to these settings are not seen
     * here. The patterns in deliveryEstimate, by contrast, are read on each call.
     */
    private val apiDateFormat = SimpleDateFormat(
        NNSettingsString("NominatedApiDateFormat"),
        Locale.UK
    )

    private val displayDateFormat = SimpleDateFormat(
        NNSettingsString("NominatedDayDateDisplayFormat"),
        Locale.UK
    )

    /**
     * mode is a delivery type tag, and a tag not listed below yields an empty string. serviceLevel
     * is used only for CheckoutHomeDeliveryTag.
     */
    fun deliveryEstimate(data: String, mode: String, serviceLevel: String) =
        try {

            val deliveryEstimateApiDate =
                SimpleDateFormat(
                    SettingsAccessor.string("DeliveryEstimateApiDateFormat"),
                    Locale.UK
                )
            val dateTme = Calendar.getInstance()
            // A string that does not parse throws ParseException, which is caught at the end and
            // turns the result into an empty string.
            dateTme.setTime(deliveryEstimateApiDate.parse(data))
            val ordinal = dateTme.get(Calendar.DAY_OF_MONTH).let { getOrdinal(it) }

            when (mode) {
                "CheckoutPickupDeliveryTag" -> {
                    // Every ":00" in the formatted text is removed, so a time formatted as "5:00
                    // PM" shows as "5 PM".
                    SimpleDateFormat(
                        SettingsAccessor.string("PickupProviderEstimateFormat"),
                        Locale.UK
                    )
                        .format(deliveryEstimateApiDate.parse(data))
                        .replace(
                            "{ORDINAL}",
                            ordinal
                        )
                        .replace(
                            ":00",
                            ""
                        )
                }
                "CheckoutClickAndCollectDeliveryTag" -> {
                    // Only the exact text "12:00 AM" in the output is replaced by the
                    // ClickAndCollectEstimateOpeningReplacement setting.
                    SimpleDateFormat(
                        SettingsAccessor.string(
                            "ClickAndCollectEstimateFormat"
                        ),
                        Locale.UK
                    )
                        .format(deliveryEstimateApiDate.parse(data))
                        .replace(
                            "{ORDINAL}",
                            ordinal
                        )
                        .replace(
                            "12:00 AM",
                            SettingsAccessor.string(
                                "ClickAndCollectEstimateOpeningReplacement"
                            )
                        )
                }
                "CheckoutHomeDeliveryTag" -> {
                    // The pattern is chosen in three steps. First comes
                    // NextDayDeliveryEstimateFormat, when it is non-empty, the service level
                    // equals ExpressServiceLevel and the shipping country equals
                    // AddressPostcodeCountryCodeGB. Next comes the setting named
                    // "<serviceLevel>DeliveryEstimateFormat", when serviceLevel is non-empty. Last
                    // comes HomeDeliveryEstimateFormat. For serviceLevel "Standard", the second
                    // step reads StandardDeliveryEstimateFormat and falls through to the third if
                    // that setting is empty.
                    val nextDayEstimateFormatOrEmpty =
                        NNSettingsString("NextDayDeliveryEstimateFormat")
                            .takeIf {
                                !TextUtils.isEmpty(it) && NNSettingsString(
                                    "ExpressServiceLevel"
                                ) == serviceLevel && NNSettingsString(
                                    "AddressPostcodeCountryCodeGB"
                                ) == CustomerSession.getData()
                                    .shippingAddress?.countryCode
                            }
                            ?: ""

                    val defaultFormatOrEmpty = if (TextUtils.isEmpty(nextDayEstimateFormatOrEmpty) && !TextUtils.isEmpty(serviceLevel)) {
                        NNSettingsString("${serviceLevel}DeliveryEstimateFormat")
                    } else {
                        nextDayEstimateFormatOrEmpty
                    }

                    val defaultFormat = if (TextUtils.isEmpty(defaultFormatOrEmpty)) {
                        NNSettingsString("HomeDeliveryEstimateFormat")
                    } else {
                        defaultFormatOrEmpty
                    }

                    // Formats the date already parsed into dateTme rather than parsing data again.
                    SimpleDateFormat(defaultFormat, Locale.UK)
                        .format(dateTme.time)
                        .replace(
                            "{ORDINAL}",
                            ordinal
                        )
                }
                else -> {
                    ""
                }
            }
        } catch (e: ParseException) {
            Timber.e(e, "Failed formatting date")
            e.printStackTrace()
            ""
        }

    fun formatNominatedDayDate(date: String): String {

        var formattedDate = date
        try {
            // DateFormat.parse reads from the start of the string and may stop before its end, so
            // trailing text after a valid date does not cause a failure.
            formattedDate = displayDateFormat.format(apiDateFormat.parse(date))
        } catch (e: ParseException) {
            Timber.e(e, "Failed formatting nominated day date")
        }

        return formattedDate
    }


}

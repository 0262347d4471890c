package com.garsatia.core.model

import android.app.Application
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.garsatia.core.repository.EventTracker
import com.garsatia.core.util.GarsatiaUtils
import com.garsatia.core.util.toBcp47Language
import java.util.Locale
import java.util.TimeZone

/**
 * What the device tells about itself, read when the fingerprint is made. A part that cannot be
 * read is left null and reported through the tracker instead of failing the fingerprint.
 */
class Fingerprint(application: Application, @Transient private val eventTracker: EventTracker) {
    val manufacturer: String? = Build.MANUFACTURER
    val model: String? = Build.MODEL
    val osVersion: String? = Build.VERSION.RELEASE
    val sdkInt: Int = Build.VERSION.SDK_INT
    val language: String? = Locale.getDefault().toBcp47Language()
    val emulator: Boolean? = GarsatiaUtils.isProbablyEmulator()
    val rooted: Boolean? = GarsatiaUtils.isProbablyRooted(application)
    val screen: ScreenInfo? = read {
        application.resources.displayMetrics.let { ScreenInfo(it.densityDpi, it.heightPixels, it.widthPixels) }
    }
    val timezone: TimezoneInfo? = read {
        TimeZone.getDefault().let { TimezoneInfo(it.getOffset(System.currentTimeMillis()) / 60000, it.id) }
    }
    val carrier: CarrierInfo? = read {
        (application.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.let {
            CarrierInfo(it.networkOperatorName, it.networkOperator, it.simCountryIso, it.simOperatorName, it.phoneType == TelephonyManager.PHONE_TYPE_GSM)
        }
    }

    private fun <T> read(block: () -> T?): T? = try {
        block()
    } catch (e: Exception) {
        eventTracker.sendMobileReport(MobileError(System.currentTimeMillis(), e.stackTraceToString(), "fingerprint", e.message))
        null
    }
}

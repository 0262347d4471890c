/*
 * Builds session payloads and gathers device signals. createPayload fills a Payload with the
 * source constant and a fresh random session. The emulator and root checks pass their result to
 * the logger, and a negative emulator result comes back as null.
 */
package com.garsatia.core.util

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.model.Payload
import com.scottyab.rootbeer.RootBeer

class GarsatiaUtils {

    @Keep
    companion object {
        /**
         * The optional callback gets the same instance that is returned, synchronously, before the
         * return. Each call makes a new session value.
         */
        fun createPayload(
            libVer: String,
            deviceId: String,
            customerId: String? = null,
            tempCustomerId: String? = null,
            callback: GarsatiaCallback<Payload>? = null
        ): Payload =
            Payload(
                libVer,
                deviceId,
                StringUtils.source,
                randomSession(),
                customerId,
                tempCustomerId
            ).apply { callback?.success(this) }

        // Only a positive result is reported; otherwise null is returned
        @Suppress("DEPRECATION")
        fun isProbablyEmulator(): Boolean? =
            (Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.BOARD == "QC_Reference_Phone"
                    || Build.MANUFACTURER.contains("Genymotion")
                    || Build.HOST.startsWith("Build")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk" == Build.PRODUCT)
                .also { LogUtils.log("IsProbablyEmulator", it) }
                .takeIf { it }

        /**
         * Any exception from the root check is caught and logged and becomes null, so callers can
         * tell an unknown result apart from false.
         */
        fun isProbablyRooted(context: Context): Boolean? =
            try {
                RootBeer(context).apply {
                    setLogging(false)
                }.isRootedWithoutBusyBoxCheck().also { LogUtils.log("IsProbablyRooted", it) }
            } catch (e: Exception) {
                LogUtils.log(e)

                LogUtils.log("IsProbablyRooted", null)
                null
            }

        /**
         * Ten random bytes give a 20-character uppercase hex string.
         */
        fun randomSession(): String? =
            ByteUtils.bytesToHexString(ByteUtils.getSomeBytes(10))
    }
}

/*
 * Registers this device with the push server by POSTing a form of device, app and push-type
 * details. refreshRegistration throttles this using the last successful time and id saved in
 * preferences. registerDevice and registerDeviceInboxOnly start a new thread for each call.
 * postRegistration makes a blocking OkHttp call, so it must run off the main thread. Every attempt
 * that reaches the request posts a RegisteredForPushEvent with its outcome.
 */
package app.push.registration

import android.annotation.SuppressLint
import android.provider.Settings
import app.core.BaseApplication
import app.net.request.HttpClientManager
import app.settings.SettingsAccessor
import app.settings.SettingsManager
import app.telemetry.Preferences
import app.telemetry.Telemetry
import app.telemetry.ViewUtils
import okhttp3.FormBody
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import java.util.HashMap
import java.util.concurrent.TimeUnit

object DeviceRegistrar {

    /**
     * The interval in seconds defaults to 86400, one day. It is read once, when the object is
     * first used.
     */
    private val registrationFrequency: Long = SettingsAccessor.integer(
        "PushRegistrationFrequencyInSeconds",
        86400
    ).toLong()

    private val registerDeviceUrl: String = SettingsManager.getInstance().getUrl(
        "RegisterDevice",
        "https://push.example/pushServiceV6/androidDevicePushRegistration.php"
    )

    @SuppressLint("HardwareIds")
    fun postRegistration(registrationId: String) {
        // Check for valid FCM token
        if (registrationId.isEmpty()) {
            // An empty token is logged and nothing is sent. No RegisteredForPushEvent is posted in
            // this case.
            Telemetry.logException(InvalidTokenException(registrationId))
            return
        }

        //Register app
        val appVersion = SettingsManager.getInstance().appVersion
        val nnDeviceId = ViewUtils.INSTANCE.nnDeviceId ?: ""
        val androidId = Settings.Secure.getString(
            BaseApplication.getContext().contentResolver,
            Settings.Secure.ANDROID_ID
        )

        val lang = SettingsManager.getInstance().appLanguageLocale.language

        // Maps form field names to preference keys. Each entry adds a field set to "1" or "0" from
        // that preference, which defaults to true. For example, if newsletter_push is false, the
        // form gets newsletter=0.
        val configuredTypes = SettingsAccessor.`object`(
            "NNPushTypes",
            "{\"newsletter\":\"newsletter_push\",\"product\":\"product_push\",\"location\":\"location_push\",\"adhoc\":\"adhoc_push\",\"promotion\":\"promo_push\"}",
            HashMap::class.java
        )

        val formBuilder = FormBody.Builder()
            .add("regID", registrationId)
            .add("deviceID", nnDeviceId)
            .add("androidID", androidId.toString())
            .add("package", BaseApplication.getContext().packageName)
            .add("version", appVersion)
            .add("pushSystem", SettingsAccessor.string("PushSystem", "FCM"))
            .add("language", lang)

        configuredTypes?.let {
            for (key in it.keys) {
                formBuilder.add(
                    key.toString(),
                    if (Preferences.getBoolean(it[key].toString(), true)) "1" else "0"
                )
            }
        }

        val request = Request.Builder()
            .url(registerDeviceUrl)
            .post(formBuilder.build())
            .header("User-Agent", ViewUtils.INSTANCE.userAgent)
            .build()

        try {
            HttpClientManager.INSTANCE.okHttpClient.newCall(request).execute().use { response ->

                if (response.isSuccessful) {
                    // The time and id are saved only on success, and refreshRegistration compares
                    // against them. A failed attempt therefore leaves the next refresh free to
                    // retry.
                    Preferences.putLong(
                        "LAST_REGISTERED_TIME",
                        TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                    )
                    Preferences.putString("REGISTRATION_ID", registrationId)
                }

                EventBus.getDefault().post(RegisteredForPushEvent(response.isSuccessful))
            }
        } catch (e: IOException) {
            e.printStackTrace()
            EventBus.getDefault().post(RegisteredForPushEvent(false))
        }
    }

    fun refreshRegistration(regId: String) {
        // The current time in seconds is the receiver, so this below means now.
        with(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) {
            var lastRegistrationTime: Long = 0
            var registrationId = ""

            // Without a context, the values stay 0 and an empty string, so any non-empty regId
            // registers.
            BaseApplication.getContext()?.let {
                lastRegistrationTime =
                    Preferences.getLong("LAST_REGISTERED_TIME", 0) + registrationFrequency
                registrationId = Preferences.getString("REGISTRATION_ID", "")
            }

            // Example: last registered at 1000 with the default 86400 gives 87400. At 87401 the
            // device re-registers, and it also re-registers at any time if the id changed.
            if (regId != registrationId ||
                this > lastRegistrationTime
            ) {
                registerDevice(regId)
            }
        }
    }

    fun registerDevice(fcmId: String) {
        // Each call starts its own thread; overlapping calls are not merged.
        Thread(FcmIdTask(fcmId)).start()
    }

    fun registerDeviceInboxOnly() {
        Thread(InboxOnlyTask.INSTANCE).start()
    }

    class InvalidTokenException(token: String) :
        Exception("FCM Token Invalid, value : <$token> is not valid")
}

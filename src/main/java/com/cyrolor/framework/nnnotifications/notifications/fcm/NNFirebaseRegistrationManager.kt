/*
 * Registers this device with a push backend by posting form data over OkHttp, and stores the
 * result in Prefs. The public entry points start background threads that run the blocking
 * registerWithNNBackend. refreshRegistration throttles those threads using REGISTRATION_ID and
 * LAST_REGISTERED_TIME, which only a successful registration writes. Each attempt that reaches the
 * network reports its outcome as a RegisteredForPushEvent on the default EventBus.
 * unregisterDevice first deletes the Firebase instance id and then posts an unregister form to the
 * same URL.
 */
package com.cyrolor.framework.nnnotifications.notifications.fcm

import android.os.AsyncTask
import android.provider.Settings
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.iid.FirebaseInstanceId
import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.utilities.ExceptionLogging
import com.cyrolor.framework.nnbase.utilities.NNUtils
import com.cyrolor.framework.nnbase.utilities.Prefs
import com.cyrolor.framework.nnnetwork.network.OKHttpManager
import com.cyrolor.framework.nnsettings.settings.NNSettings
import com.cyrolor.framework.nnsettings.settings.SettingsManager
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.Request
import org.greenrobot.eventbus.EventBus

object NNFirebaseRegistrationManager {
    const val INBOX_ONLY = "INBOXONLY"
    const val REGISTRATION_ID = "REGISTRATION_ID"

    /**
     * Minimum number of seconds between routine re-registrations, with a default of 86400.
     */
    private val REGISTRATION_FREQUENCY_SECONDS = NNSettings.integer("PushRegistrationFrequencyInSeconds", 86400) // one day
    /**
     * The same URL serves both registration and unregistration; only the form fields differ.
     */
    private val PUSH_REGISTRATION_URL = SettingsManager.getInstance().getUrl("RegisterDevice", "https://push.vendor.example/push/pushServiceV6/androidDevicePushRegistration.php")

    /**
     * True only when an application context exists and Play services reports SUCCESS for it.
     */
    val isPlayServicesValid: Boolean
        get() = NNApplication.getContext() != null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(NNApplication.getContext()) == ConnectionResult.SUCCESS

    /**
     * Makes a blocking HTTP call, so callers run it on a worker thread. An empty token is logged
     * and returns early, and no event is posted.
     */
    private fun registerWithNNBackend(token: String) {
        if (token.isEmpty()) {
            val exception = InvalidTokenException(token)
            ExceptionLogging.logException(exception)
            return
        }

        val appVersion = SettingsManager.getInstance().appVersion
        val nnDeviceId = NNUtils.getNNDeviceId() ?: ""
        val androidId = Settings.Secure.getString(NNApplication.getContext().contentResolver, Settings.Secure.ANDROID_ID)
        val language = SettingsManager.getInstance().appLanguageLocale.language

        // Maps each form field name to a Prefs key. Each category is sent as "1" or "0" from that
        // boolean preference, which defaults to true. For example, with the default map and no
        // stored value, the field newsletter is sent as "1".
        val categoryPreferences = NNSettings.`object`("NNPushTypes", "{\"newsletter\":\"newsletter_push\",\"product\":\"product_push\",\"location\":\"location_push\",\"adhoc\":\"adhoc_push\",\"promotion\":\"promo_push\"}", HashMap<String, String>()::class.java)


        val formBuilder = FormBody.Builder()
                .add("regID", token)
                .add("deviceID", nnDeviceId)
                .add("androidID", androidId.toString())
                .add("package", NNApplication.getContext().packageName)
                .add("version", appVersion)
                .add("pushSystem", NNSettings.string("PushSystem", "FCM"))
                .add("language", language)

        categoryPreferences?.let {
            for (category in categoryPreferences.keys)
                formBuilder.add(category.toString(), if (Prefs.getBoolean(categoryPreferences[category].toString(), true)) "1" else "0")
        }

        val form = formBuilder.build()

        val request = Request.Builder()
                .url(PUSH_REGISTRATION_URL)
                .post(form)
                .header("User-Agent", NNUtils.getUserAgent())
                .build()

        try {
            OKHttpManager.getOkHttpClient().newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val currentDateInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                    Prefs.putLong("LAST_REGISTERED_TIME", currentDateInSeconds)
                    Prefs.putString(REGISTRATION_ID, token)
                }
                // Posted for both success and failure, with the flag taken from the HTTP status.
                EventBus.getDefault().post(RegisteredForPushEvent(response.isSuccessful))
            }
        } catch (e: IOException) {
            e.printStackTrace()
            EventBus.getDefault().post(RegisteredForPushEvent(false))
        }

    }

    // Tells the push backend that this device no longer receives push messages
    private fun unregisterWithNNBackend() {
        // Runs on its own thread because execute blocks. The response is closed without checking
        // its status.
        Thread {
            val form = FormBody.Builder()
                    .add("deviceID", NNUtils.getNNDeviceId() ?: "")
                    .add("package", NNApplication.getContext().packageName)
                    .build()

            val request = Request.Builder()
                    .url(PUSH_REGISTRATION_URL)
                    .post(form)
                    .header("User-Agent", NNUtils.getUserAgent())
                    .build()

            try {
                OKHttpManager.getOkHttpClient().newCall(request).execute().close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }.start()
    }

    fun refreshRegistration(regId: String) {
        val currentDateInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

        var lastRegistered: Long = 0
        var registrationId = ""
        if (NNApplication.getContext() != null) {
            // This value is the moment the registration expires. For example, a registration at
            // second 1000 with the default interval allows a refresh after second 87400. Without a
            // context, both values stay at 0 and "", so any non-empty id triggers registration.
            lastRegistered = Prefs.getLong("LAST_REGISTERED_TIME", 0L) + REGISTRATION_FREQUENCY_SECONDS
            registrationId = Prefs.getString(REGISTRATION_ID, "")
        }

        // Registers again when the id differs from the stored one or when the expiry has passed.
        if (regId != registrationId || currentDateInSeconds > lastRegistered) {
            registerDevice(regId)
        }
    }

    fun registerDevice(fcmId: String) {
        Thread(RegisterDeviceTask(fcmId)).start()
    }

    fun registerDeviceInboxOnly() {
        Thread(RegisterInboxOnlyTask()).start()
    }

    /**
     * deleteInstanceId blocks, so it runs in doInBackground. onPostExecute then starts the backend
     * unregister, even if deletion threw IOException or was skipped for lack of a context.
     */
    fun unregisterDevice() {
        object : AsyncTask<Void, Void, Void>() {
            override fun doInBackground(vararg params: Void): Void? {
                try {
                    if (NNApplication.getContext() != null) {
                        FirebaseInstanceId.getInstance().deleteInstanceId()
                    }
                } catch (e: IOException) {
                    // ignored
                }

                return null
            }

            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
                unregisterWithNNBackend()
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * The message embeds the rejected token between angle brackets.
     */
    private class InvalidTokenException (token: String?) : Exception("FCM Token Invalid, value : <$token> is not valid")

    private class RegisterDeviceTask(private val fcmToken: String) : Runnable {

        override fun run() {
            registerWithNNBackend(fcmToken)
        }
    }

    private class RegisterInboxOnlyTask : Runnable {

        override fun run() {
            // The backend receives the INBOX_ONLY constant as regID, and a successful call stores
            // it as REGISTRATION_ID.
            registerWithNNBackend(NNFirebaseRegistrationManager.INBOX_ONLY)
        }
    }

}

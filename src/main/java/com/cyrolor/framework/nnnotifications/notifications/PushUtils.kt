/*
 * Keeps the user's push choice in Prefs and turns it into calls on NNFirebaseRegistrationManager.
 * enablePush and disablePush first store the new status and then force a fresh registration, so
 * refreshRegistration reads the status they just wrote. From that status, refreshRegistration
 * either registers the current FCM token, registers inbox-only, or does nothing while the user is
 * undecided. getPushPreferences is separate from this flow and fetches preferences through a
 * callback-based request.
 */
package com.cyrolor.framework.nnnotifications.notifications

import com.google.firebase.iid.FirebaseInstanceId
import com.cyrolor.framework.nnbase.utilities.Prefs
import com.cyrolor.framework.nnnetwork.network.ErrorListener
import app.net.task.BasicRequest as NNRequest
import com.cyrolor.framework.nnnotifications.notifications.fcm.NNFirebaseRegistrationManager
import com.cyrolor.framework.nnnotifications.notifications.model.PushPreferences
import com.cyrolor.framework.nnsettings.settings.NNSettings

object PushUtils {

    enum class PushStatus {
        ENABLED,
        INBOX_ONLY,
        UNDECIDED;
    }

    private const val PREF_PUSH_STATUS = "PREF_PUSH_STATUS"

    fun disablePush() {
        PushUtils::class.java.simpleName
        Prefs.putString(PREF_PUSH_STATUS, PushStatus.INBOX_ONLY.name)
        refreshRegistration(true)
    }

    fun enablePush() {
        PushUtils::class.java.simpleName
        Prefs.putString(PREF_PUSH_STATUS, PushStatus.ENABLED.name)
        refreshRegistration(true)
    }

    fun pushStatus(): PushStatus {
        // UNDECIDED is the default until either enable or disable has run. A stored string that
        // names no constant makes valueOf throw IllegalArgumentException.
        val status = Prefs.getString(PREF_PUSH_STATUS, PushStatus.UNDECIDED.name)
        return PushStatus.valueOf(status)
    }

    /**
     * Gives the last id the backend accepted, or an empty string before any successful
     * registration. After an inbox-only registration it gives the INBOX_ONLY constant.
     */
    fun token() = Prefs.getString(NNFirebaseRegistrationManager.REGISTRATION_ID, "")

    /**
     * With forceRefresh the device registers at once. Without it, the manager re-registers only
     * when the id changed or the interval has passed.
     */
    fun refreshRegistration(forceRefresh: Boolean = false) {
        PushUtils::class.java.simpleName
        when (pushStatus()) {
            PushStatus.ENABLED -> {
                val token = FirebaseInstanceId.getInstance().token
                // When Firebase has no token yet, nothing is sent.
                token?.let {
                    if (forceRefresh) {
                        NNFirebaseRegistrationManager.registerDevice(token)
                    } else {
                        NNFirebaseRegistrationManager.refreshRegistration(token)
                    }
                }
            }
            PushStatus.INBOX_ONLY -> {
                if (forceRefresh) {
                    NNFirebaseRegistrationManager.registerDeviceInboxOnly()
                } else {
                    // This passes the same constant that inbox-only registration stores, so the
                    // manager's id comparison matches and only the interval can trigger a new
                    // call.
                    NNFirebaseRegistrationManager.refreshRegistration(NNFirebaseRegistrationManager.INBOX_ONLY)
                }
            }
            PushStatus.UNDECIDED -> PushUtils::class.java.simpleName
        }
    }

    /**
     * The error callback receives no throwable, so callers cannot tell failures apart.
     */
    fun getPushPreferences(success: (PushPreferences) -> Unit, error: () -> Unit) {
        val request = NNRequest.init(PushPreferences::class.java)
                .url(NNSettings.url("GetPushPreferences"))
                .listener { success(it) }
                .errorListener(object : ErrorListener {
                    override fun onErrorResponse(e: Throwable) {
                        error()
                    }
                })

        request.go()
    }
}

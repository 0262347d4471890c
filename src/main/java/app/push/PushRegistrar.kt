/*
 * Keeps the user's push choice in preferences and turns it into device registration calls.
 * enablePush and disablePush store the new status and then force a registration. Any other caller
 * can ask for a throttled refresh.
 */
package app.push

import app.push.registration.DeviceRegistrar
import app.telemetry.Preferences
import com.google.firebase.iid.FirebaseInstanceId

object PushRegistrar {

    fun disablePush() {
        Preferences.putString("PREF_PUSH_STATUS", PushStatus.INBOX_ONLY.toString())
        refreshRegistration(true)
    }

    fun enablePush() {
        Preferences.putString("PREF_PUSH_STATUS", PushStatus.ENABLED.toString())
        refreshRegistration(true)
    }

    /**
     * valueOf throws if the stored text is not an enum name. A missing value reads as UNDECIDED.
     */
    fun pushStatus() = PushStatus.valueOf(
        Preferences.getString(
            "PREF_PUSH_STATUS",
            PushStatus.UNDECIDED.toString()
        )
    )

    /**
     * With force, registration happens at once. Without it, DeviceRegistrar re-registers only if
     * the id changed or its interval passed. UNDECIDED does nothing, and neither does ENABLED when
     * there is no token yet.
     */
    fun refreshRegistration(force: Boolean = false) {
        when (pushStatus()) {
            PushStatus.ENABLED -> {
                FirebaseInstanceId.getInstance().token?.let { token ->
                    if (force) {
                        DeviceRegistrar.registerDevice(token)
                    } else {
                        DeviceRegistrar.refreshRegistration(token)
                    }
                }
            }

            PushStatus.INBOX_ONLY -> if (force) {
                DeviceRegistrar.registerDeviceInboxOnly()
            } else {
                DeviceRegistrar.refreshRegistration("INBOXONLY")
            }

            else -> {
            }
        }
    }

    enum class PushStatus {
        ENABLED,
        INBOX_ONLY,
        UNDECIDED
    }
}

package app.telemetry

import android.app.Application
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.analytics.EventProperties
import com.microsoft.appcenter.crashes.AbstractCrashesListener
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog
import com.microsoft.appcenter.crashes.model.ErrorReport

/** A telemetry object for initialising & logging data to AppCenter
 */
object Telemetry {
    @JvmField val instance = this

    /**
     * Initialise the appcenter provider with the context, [telemetryDisabled] and [secretKey] arguments.
     * @param application: this object's [Application] object
     * @param telemetryDisabled: Boolean, true if Telemetry has been disabled
     * @param secretKey: this object's AppCenter API key
     */
    @JvmStatic
    fun initialise(application: Application,
                   telemetryDisabled: Boolean,
                   secretKey: String) {
        // Returning here leaves AppCenter unstarted, so every later track call waits on an enabled
        // state that start never set.
        if (telemetryDisabled || secretKey.isEmpty()) return

        // Attaches the stored AppCenter keys as a text file to every crash report
        Crashes.setListener(object : AbstractCrashesListener() {
            // The report is ignored; the same key text is attached to every crash, read when the
            // listener runs rather than when keys were set.
            override fun getErrorAttachments(report: ErrorReport?): Iterable<ErrorAttachmentLog> {
                val lines = synchronized(appCenterKeys) { appCenterKeys.map { (key, value) -> "$key: $value" } }
                return mutableListOf(ErrorAttachmentLog.attachmentWithText(lines.joinToString("\n"), "attachment.txt"))
            }
        })
        // The listener is set before start so crashes from a previous session already get the
        // attachment.
        AppCenter.start(application, secretKey, Analytics::class.java, Crashes::class.java)
    }

    /** Wait until Appcenter reports its enabled state before invoking the [action] operation
     * @param action: the action to invoke once the enabled state is known
     */
    fun trackWhenEnabled(action: ()->(Unit)) {
        // The enabled flag is not checked; the action runs once the future completes, whatever its
        // value.
        AppCenter.isEnabled().thenAccept { _ ->
            action()
        }
    }

    /** Log a breadcrumb to AppCenter
     * @param crumb: the String object to log
     */
    @JvmStatic
    fun log(crumb: String) {
        fun step() {
            Analytics.trackEvent("BreadCrumb", EventProperties().set("BreadCrumb", crumb))
        }

        // The breadcrumb text goes under a single property, so each call is a separate
        // "BreadCrumb" event.
        trackWhenEnabled(::step)
    }

    /**
     * Submit a log event to AppCenter
     * @param eventName: the title of the event to display in AppCenter
     * @param properties: a key-values map of properties to associate with the event
     */
    fun logEvent(eventName: String, properties: Map<String,String>? = emptyMap()) {
        // A null properties map is passed straight through to trackEvent.
        trackWhenEnabled { Analytics.trackEvent(eventName, properties) }
    }

    /**
     * Submit an exception to AppCenter
     * @param exception: the Exception to submit
     */
    @JvmStatic
    fun logException(exception: Throwable?) {
        // A null exception is dropped without sending anything.
        exception ?: return
        trackWhenEnabled {
            Crashes.trackError(exception)
        }
    }

    /**
     * Keys persist for the process lifetime and are never cleared; a repeated key overwrites the
     * earlier value.
     */
    private var appCenterKeys = mutableMapOf<String, String>()

    /** Set a [Map] of key-value pairs as keys to be included when submitting exceptions to Appcenter
     * @param keys: a [Map] of key-value pairs to add to the map of keys to submit
     */
    @JvmStatic
    fun setAppCenterKeys(keys: Map<String, String>) = synchronized(appCenterKeys) { appCenterKeys.putAll(keys) }

    /** Set a [key] with any [value] as a String to be sent to AppCenter in the exception data in the AppCenterKeys dictionary
     * @param key: the identifier for the value
     * @param value: Any object to store in the dictionary
     */
    @JvmStatic
    fun setProperty(key: String, value: Any) = synchronized(appCenterKeys) { appCenterKeys.set(key, value.toString()) }

    /** Set a [key] with any [value] as a String to be sent to AppCenter in the exception data in the AppCenterKeys dictionary
     * @param key: the identifier for the value
     * @param value: the value to store
     */
    @JvmStatic
    fun setString(key: String, value: String) = setProperty(key, value)

    /**
     * Set the user identifier [userId] associated with the exceptions sent to Appcenter
     */
    @JvmStatic
    fun setUserId(userId: String) = trackWhenEnabled { AppCenter.setUserId(userId)  }
}

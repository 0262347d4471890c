/*
 * Wraps App Center crash and analytics reporting in one object, and nothing is sent until
 * initialise starts the SDK. Properties set through setProperty and its typed helpers build up in
 * a shared map. The crash listener attaches that map as a text file to crash reports. Errors,
 * events, breadcrumbs and the user id all go through whenEnabled, which asks App Center
 * asynchronously whether it is enabled and runs the call only when the answer is true.
 */
package com.cyrolor.framework.nnbase.utilities

import android.app.Application
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.analytics.EventProperties
import com.microsoft.appcenter.crashes.AbstractCrashesListener
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.crashes.ingestion.models.ErrorAttachmentLog
import com.microsoft.appcenter.crashes.model.ErrorReport
import com.microsoft.appcenter.utils.async.AppCenterConsumer

object ExceptionLogging {

    /**
     * Written by the setters and read by the crash listener; entries are only added or
     * overwritten, never removed.
     */
    private var appCenterKeys: MutableMap<String, String> = mutableMapOf()

    @JvmStatic
    fun initialise(application: Application, disable: Boolean, secretKey: String) {

        // A disabled flag or an empty key skips both registering the listener and starting the
        // SDK.
        if (disable || secretKey.isEmpty()) return

        Crashes.setListener(object : AbstractCrashesListener() {

            override fun getErrorAttachments(report: ErrorReport?): Iterable<ErrorAttachmentLog> {
                // The map is read when the report is built, so it holds the latest values; for
                // example {a=1, b=x} becomes the two lines "a: 1" and "b: x".
                return mutableListOf(ErrorAttachmentLog.attachmentWithText(appCenterKeys.map { "${it.key}: ${it.value}" }.joinToString(separator = "\n"), "attachment.txt"))
            }
        })

        AppCenter.start(application, secretKey, Analytics::class.java, Crashes::class.java)
    }

    @JvmStatic
    fun setAppCenterKeys(keys: Map<String, String>) {
        appCenterKeys.putAll(keys)
    }

    @JvmStatic
    fun logException(throwable: Throwable?) {
        // A null throwable is ignored.
        throwable ?: return

        whenEnabled {
            Crashes.trackError(throwable)
        }
    }

    fun logEvent(eventName: String, attributes: Map<String, String>? = mapOf()) {
        whenEnabled {
            Analytics.trackEvent(eventName, attributes)
        }
    }

    @JvmStatic
    fun log(crumb: String) {
        whenEnabled {
            // Each breadcrumb is sent as an event named "BreadCrumb" with that one property.
            Analytics.trackEvent("BreadCrumb", EventProperties().set("BreadCrumb", crumb))
        }
    }

    @JvmStatic
    fun setLong(key: String, value: Long) {
        setProperty(key, value)
    }

    @JvmStatic
    fun setString(key: String, value: String) {
        setProperty(key, value)
    }

    @JvmStatic
    fun setProperty(key: String, value: Any) {
        // Any value is stored as its toString, so 42L becomes "42".
        appCenterKeys[key] = value.toString()
    }

    @JvmStatic
    fun setUserId(userId: String) {
        whenEnabled {
            AppCenter.setUserId(userId)
        }
    }

    // Runs the function only once App Center reports that it is enabled
    fun whenEnabled(function: () -> Unit) {
        AppCenter.isEnabled().thenAccept(EnabledCallbackConsumer<Boolean>(function))
    }

    /**
     * Receives the result of isEnabled; a false result drops the function without running it.
     */
    class EnabledCallbackConsumer<in T>(private val function: () -> Unit) : AppCenterConsumer<Boolean> {
        override fun accept(enabled: Boolean) {
            if (enabled)
                function()
        }
    }
}

package app.navigation

import android.app.Application
import app.telemetry.Telemetry
import timber.log.Timber

/**
 * Keeps the deep-link actions the app has navigated through, most recent last, for the crash
 * reports: each one is a breadcrumb and the trail is a crash-report key.
 */
object NavigationHelper {

    private const val MAX_TRAIL = 10

    private val trail = ArrayDeque<String>()

    fun init(application: Application) {
        trail.clear()
        Timber.d(null as Throwable?, "Navigation trail started for ${application.packageName}")
    }

    fun navigationAction(action: String) {
        if (trail.size == MAX_TRAIL) trail.removeFirst()
        trail.addLast(action)
        Telemetry.log("Navigation: $action")
        Telemetry.setString("navigation", trail.joinToString(" > "))
    }
}

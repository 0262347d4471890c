package testsupport

import app.core.ForegroundTracker
import app.settings.SettingsDatabase
import app.settings.SettingsManager
import org.greenrobot.eventbus.EventBus

/**
 * Robolectric makes a new Application for every test but keeps the process's static state. A
 * device starts each process once, so test classes with several tests call reset() after each
 * test; the next test's application then starts as on a fresh process.
 */
object AppState {
    fun reset() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        SettingsManager.instance = null
        SettingsDatabase.instance = null
        ForegroundTracker.instance = null
    }
}

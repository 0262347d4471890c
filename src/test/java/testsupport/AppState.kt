package testsupport

import app.cache.executor.ExecutorProvider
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
        // The last test's requests answer on the one main looper: let them end before the test's looper
        // is cleared, or an answer lands in the next test's start
        val requests = ExecutorProvider.instance?.networkExecutor
        val end = System.currentTimeMillis() + 15_000
        while (requests != null && (requests.activeCount > 0 || requests.queue.isNotEmpty()) && System.currentTimeMillis() < end) Thread.sleep(20)
        // and so do the app's coroutines (a tracker's token request starts with each application): one
        // that reads the settings after they are cleared below fails, and the app's crash handler ends the JVM
        while (Thread.getAllStackTraces().any { (thread, stack) -> thread.name.startsWith("DefaultDispatcher-worker") && stack.any { it.className.startsWith("app.") } } && System.currentTimeMillis() < end) Thread.sleep(20)
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        SettingsManager.instance = null
        SettingsDatabase.instance = null
        ForegroundTracker.instance = null
    }
}

/*
 * Decides when page takeovers are shown and reloads them remotely. Resume and settings updates
 * call refresh, which clears the main handler's queue and sends one request whose listener
 * receives this object. showPage checks the active window and the exception views, then posts the
 * page on the default EventBus or queues a retry. Pausing clears the queue too, so no delayed page
 * fires in the background.
 */
package com.cyrolor.framework.nnviews.pagetakeover

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.core.BaseApplication
import app.net.util.JsonMapper
import app.pagetakeover.PageTakeoverErrorHandler
import app.pagetakeover.PageTakeoversListener
import app.pagetakeover.PendingPageTask
import app.pagetakeover.ShowPageTask
import app.settings.SettingsAccessor
import app.settings.SettingsUpdatedEvent
import com.ixnevia.android.utils.NNSettingsLong
import com.ixnevia.android.utils.NNSettingsString
import app.telemetry.Preferences
import app.net.task.BasicRequest
import app.text.LayoutInflaterUtils
import com.cyrolor.framework.nnviews.pagetakeover.model.PageTakeover
import com.cyrolor.framework.nnviews.pagetakeover.model.PageTakeoversResponse
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

/**
 * Singleton that loads, schedules and displays Page Takeovers
 */
object PageTakeoverManager : LifecycleObserver {

    /** A handler that posts to the main thread, used for activation timing */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** All Page Takeovers, injected from settings */
    internal var pages = emptyList<PageTakeover>()

    /**
     * Display the page if its matches criteria and
     * will display the page if there is a handler present
     *
     * @param page Page Takeover to display if the device matches requirements
     * @return True if shown or scheduled to show, False if inactive or held back by an exception view
     */
    fun showPage(page: PageTakeover) : Boolean {
        // A page outside its start/end window is rejected at once, and nothing is scheduled.
        if (!page.active) return false

        val currentActivity = BaseApplication.getInstance().currentTopActivity

        // if this page is not a hard kill, check for a running exception view
        if (!page.hardKill) {
            // Exception views come from a settings string holding a JSON array, which the
            // collection type makes the mapper read as a List of Strings.
            val javaListType = LayoutInflaterUtils.createCollectionType(List::class.java, String::class.java)
            var pageTakeoverExceptionViews: List<String>
            pageTakeoverExceptionViews = try {
                JsonMapper.get().readValue(NNSettingsString("PageTakeoverExceptionViews"), javaListType)
            } catch (e: Exception) {
                // Unreadable or missing JSON gives an empty list, so no view holds the page back.
                listOf()
            }

            // When the top activity is listed, the page is requeued as a PendingPageTask after the
            // repeat interval, read in seconds (default 60, so 60000 ms), and false is returned
            // although a retry is queued.
            if (currentActivity in pageTakeoverExceptionViews) {
                // Try again later, once the exception view may have been left
                val timeout = TimeUnit.SECONDS.toMillis(NNSettingsLong("PageTakeoverActivePageTimerRepeatInterval", 60))
                mainHandler.postDelayed(PendingPageTask(page), timeout)
                return false
            }
        }

        // Posting needs a live subscriber for PageTakeover events. With none, ShowPageTask retries
        // after the same interval. True is returned either way.
        if (EventBus.getDefault().hasSubscriberForEvent(PageTakeover::class.java)) {
            EventBus.getDefault().post(page)
        } else {
            val timeout = TimeUnit.SECONDS.toMillis(NNSettingsLong("PageTakeoverActivePageTimerRepeatInterval", 60))
            mainHandler.postDelayed(ShowPageTask(page), timeout)
        }
        return true
    }

    /** Called to clear page takeovers when app enters background */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun appEnteredBackground() {
        // Don't display any PageTakeovers when app is in background
        mainHandler.removeCallbacksAndMessages(null)
    }

    /** Called to load page takeovers when app enters foreground  */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun appEnteredForeground() {
        refresh()
    }

    /** The device has seen the give page **/
    internal fun markAsSeen(page: PageTakeover) {
        // Adding the id builds a new set, and an id that is already present leaves the stored set
        // unchanged.
        val seenPageTakeovers = Preferences.getStringSet("PREF_SEEN_PAGE_TAKEOVERS") + page.id
        Preferences.putStringSet("PREF_SEEN_PAGE_TAKEOVERS", seenPageTakeovers)
    }

    /** Settings have been updated, inject all page takeovers for display */
    @Subscribe
    fun onSettingsDownloadedEvent(event: SettingsUpdatedEvent) {
        // Because info has changed, send all available pages
        refresh()
    }

    /** Retrieve all page takeovers */
    fun refresh() {
        // Only one request runs at a time, so later calls return here until refreshing is set back
        // to false.
        if (refreshing) return

        refreshing = true
        // Queued PendingPageTask and ShowPageTask callbacks are dropped, so pages scheduled from
        // the previous list do not fire.
        mainHandler.removeCallbacksAndMessages(null)

        BasicRequest.init(PageTakeoversResponse::class.java)
                .collection(SettingsAccessor.apiCollection("PageTakeovers"))
                .listener(PageTakeoversListener(this))
                .errorListener(PageTakeoverErrorHandler)
                .go()
    }

    /**
     * Uses the epoch time we get from settings to calculate an uptime that works with SystemClock
     */
    fun upTimeForHandler(epochTime: Long) : Long {
        // We need current epoch time and the current app uptime to figure this out.
        // Subtracting the uptime from currenttime creates uptime 0 in epoch time
        val msSinceBoot = SystemClock.uptimeMillis()
        // Example: a wall clock of 10,000,000 ms and an uptime of 4,000,000 ms give a boot time of
        // 6,000,000 ms, so an epochTime of 7,000 s maps to an uptime of 1,000,000 ms.
        val bootTime = System.currentTimeMillis() - msSinceBoot
        return TimeUnit.SECONDS.toMillis(epochTime) - bootTime
    }

    /**
     * Set by refresh before its request starts, and checked there to skip overlapping calls.
     */
    internal var refreshing = false
}

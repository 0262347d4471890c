/*
 * Records which buttons in on-screen hotspot modules are seen, keyed by each module's description.
 * addView registers RIHotspotModule holders and schedules a check on the main looper 100 ms later,
 * with at most one check pending. The check walks the visible modules' buttons and lists the
 * matching action strings. Once any are listed, an ImpressionFlushRunnable is posted 3 seconds
 * later. Construction also adds a PreDrawListener to the activity's decor view.
 */
package app.homescreen2

import android.app.Activity
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.children
import app.homescreen.ModuleViewHolder
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.homescreen.modules.RIHotspotModule
import java.util.WeakHashMap

class ImpressionTracker(activity: Activity) {

    /**
     * Weak keys let collected module views drop out. Only the keys are read; the values are always
     * "".
     */
    private val trackedViews = WeakHashMap<RIHotspotModule, String>()
    private val handler = Handler(Looper.getMainLooper())
    private val runnable = ImpressionCheckTask()
    /**
     * Strong list of buttons already recorded, so each button adds its action only once.
     */
    private val trackedButtons = arrayListOf<View>()
    /**
     * Module description mapped to one action string per first-seen visible button; JvmField
     * exposes it as a plain field.
     */
    @JvmField val buttonActions = mutableMapOf<String, MutableList<String>>()
    /**
     * Set when a check is posted and cleared at the end of run, so extra scheduleCheck calls in
     * between post nothing.
     */
    private var isTrackingScheduled = false

    init {
        val decor = activity.window.decorView
        val observer = decor.viewTreeObserver
        // When the observer is no longer alive, no pre-draw listener is added.
        if (observer.isAlive) {
            val listener = PreDrawListener(this)
            observer.addOnPreDrawListener(listener)
        }
    }

    fun scheduleCheck() {
        // A check is posted only when none is pending and tracking is not disabled.
        if (!isTrackingScheduled && !NNSettingsBool("HomescreenImpressionTrackerDisable")) {
            isTrackingScheduled = true
            handler.postDelayed(runnable, 100)
        }
    }

    fun addView(holder: ModuleViewHolder) {
        val moduleView = holder.itemView
        if (moduleView !is RIHotspotModule) {
            return
        }

        // Only a module's first registration schedules a check; rebinding the same view does
        // nothing.
        if (!trackedViews.containsKey(moduleView)) {
            scheduleCheck()
            trackedViews.put(moduleView, "")
        }
    }

    /**
     * The tracker makes one instance and reuses it. Nothing in this class resets actionsPosted, so
     * it posts a flush at most once.
     */
    inner class ImpressionCheckTask : Runnable {
        @JvmField var actionsPosted = false
        private val visibleRect = Rect()

        private fun isViewVisible(view: View): Boolean {
            // Hidden, detached or zero-height views fail here. getGlobalVisibleRect then reports
            // whether any part is on screen.
            if (view.visibility != View.VISIBLE || view.parent == null || view.height == 0) {
                return false
            }
            return view.getGlobalVisibleRect(visibleRect)
        }

        override fun run() {

            trackedViews.keys.forEach { key ->
                if (isViewVisible(key)) {
                    val actions = key.actionStrings
                    // Only the direct children of the module's first child are scanned for
                    // buttons.
                    val moduleChild = key.getChildAt(0)
                    if (moduleChild is ViewGroup) {
                        moduleChild.children.forEach { child ->
                            if (isViewVisible(child)) {
                                if (child is Button && !trackedButtons.contains(child)) {
                                    // The button at child index i takes action i-1. For example, a
                                    // button at index 2 takes actions[1], while index 0 or a
                                    // missing action gives "".
                                    val i = moduleChild.children.indexOf(child)
                                    trackedButtons.add(child)
                                    val actionsForModule = buttonActions.getOrPut(key.description, { mutableListOf() })
                                    actionsForModule.add(actions.getOrNull(i - 1) ?: "")
                                }
                            }
                        }
                    }

                    // Checked after each visible module, so the flush is posted as soon as the
                    // first actions exist.
                    if (buttonActions.isNotEmpty() && !actionsPosted) {
                        actionsPosted = true
                        // Hand the collected button actions on after a delay
                        val handler = Handler()
                        handler.postDelayed(ImpressionFlushRunnable(this, this@ImpressionTracker), 3000)
                    }
                }
            }
            // Reset after the scan so the next addView or scheduleCheck can post a new check.
            isTrackingScheduled = false
        }
    }

    companion object {}
}

/*
 * Runs a search on the bottom sheet with a fixed query when its timer fires.
 */
package com.ixnevia.android.utils.bottomsheets

import java.util.TimerTask

class SearchTimerTask(
    private val sheet: CollectionBottomSheet,
    private val query: String
) : TimerTask() {
    override fun run() {
        // Runs on the Timer's own thread, not the main thread.
        sheet.search(query)
    }
}

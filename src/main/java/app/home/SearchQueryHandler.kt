/*
 * Debounces search input: each query restarts a delay timer, and only the last query within the
 * delay reaches SearchPredictionTask on the UI thread.
 */
package app.home

import com.ixnevia.android.utils.NNSettingsInt
import com.ixnevia.android.base.RIActivity
import java.util.Timer
import java.util.TimerTask

class SearchQueryHandler(private val activity: RIActivity<*, *>) : (String) -> Unit {

    override fun invoke(query: String) {
        activity.searchTimer.cancel()
        // A cancelled Timer cannot schedule again, so a fresh one replaces it.
        activity.searchTimer = Timer()
        activity.searchTimer.schedule(PredictionTimerTask(activity, query), NNSettingsInt("SearchPredictionDelay").toLong())
    }

    private class PredictionTimerTask(
        private val activity: RIActivity<*, *>,
        private val query: String
    ) : TimerTask() {
        override fun run() {
            activity.runOnUiThread(SearchPredictionTask(activity, query))
        }
    }
}

package app.home

import app.search.SearchRepository
import com.ixnevia.android.base.RIActivity

/**
 * Runs on the UI thread once typing pauses: asks for predictions for the query, or empties the
 * list when the query is blank.
 */
class SearchPredictionTask(private val activity: RIActivity<*, *>, private val query: String) : Runnable {
    override fun run() {
        if (query.isBlank()) activity.clearAdapter() else SearchRepository.predict(query.trim(), activity)
    }
}

package app.trending2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixnevia.android.trendinghub.TrendingFragment

/**
 * As the trending list scrolls, the rows that come into view slide in (and report their products).
 */
class TrendingScrollListener(private val view: View, private val fragment: TrendingFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && fragment.view === view) {
            fragment.animateInView()
        }
    }
}

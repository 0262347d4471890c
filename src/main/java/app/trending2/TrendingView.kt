package app.trending2

import app.home.MainScreenView
import com.ixnevia.android.trendinghub.model.TrendingDivision

/**
 * The trending hub: one tab per division that has trending products.
 */
interface TrendingView : MainScreenView {
    fun setAdapter(list: MutableList<TrendingDivision>)
}

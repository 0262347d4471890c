package app.trending2

import android.os.Bundle
import app.ApiRequest
import app.home.MainScreenPresenterImpl
import app.tracking.TrackingManager
import app.tracking.TrackingSource
import com.ixnevia.android.tracking.model.ProductImpression
import com.ixnevia.android.trendinghub.model.TrendingHub
import com.ixnevia.android.utils.NNSettingsString

/**
 * Loads the trending hub (API key TrendingHub) for the view, and reports the products shown.
 */
class TrendingPresenter : MainScreenPresenterImpl<TrendingView>() {

    fun downloadTrendingItems() {
        ApiRequest.init(TrendingHub::class.java)
            .apiKey("TrendingHub")
            .listener(TrendingHubResponseCallback(this))
            .errorListener {
                view?.displayToast(NNSettingsString("DefaultApiErrorMessage"))
                view?.finishActivity()
            }
            .go()
    }

    fun trackVisibleItem(visibleItems: List<ProductImpression>, bundle: Bundle) {
        TrackingManager.trackImpression(visibleItems.toMutableList(), TrackingSource.TRENDING, bundle)
    }
}

/*
 * Keeps an in-memory list of trending products fetched from the API and uses it to watch for user
 * idleness. A successful fetch replaces the list, posts TrendingEmptyHolder and starts the idle
 * timer. notifyBasketTrending then reschedules itself every poll interval. While no dialog shows
 * and the idle timeout has passed since the last interaction, each poll posts InactiveUserEvent
 * for each basket item found in the list. A persisted seen flag stops polling until
 * resetInactivity clears it.
 */
package app.trending

import android.os.Handler
import app.basket.BasketManager
import app.ApiRequest
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import app.telemetry.Preferences
import com.ixnevia.android.shop.trending.model.TrendingProduct
import com.ixnevia.android.shop.trending.model.TrendingResponse
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

object TrendingTracker {
    @JvmField val instance = this

    @JvmField val trendingProducts = mutableListOf<TrendingProduct>()

    private var pollIntervalMs = 0L
    private var idleTimeoutMs = 0L

    private var lastInteractionTime = System.currentTimeMillis()
    private var dialogShowing = false

    private val handler = Handler()
    /**
     * Blocks overlapping requests; both the success and error listeners clear it so a later call
     * can fetch again.
     */
    @JvmField var fetchStarted = false

    class InactiveUserEvent(val product: TrendingProduct)

    class TrendingEmptyHolder

    fun fetchTrending() {
        val disableTrending = NNSettingsBool("TrendingDisabled")
        if (disableTrending || fetchStarted) {
            return
        }

        fetchStarted = true
        ApiRequest.init(TrendingResponse::class.java).apiKey("TopTrending")
            .listener { response: TrendingResponse ->
                trendingProducts.clear()
                trendingProducts.addAll(response.trending.orEmpty())
                fetchStarted = false
                EventBus.getDefault().post(TrendingEmptyHolder())
                startInactivityTimer()
            }
            .errorListener {
                fetchStarted = false
                Timber.e(it, "Trending fetch failed")
            }
            .go()
    }

    fun inactivityMessageSeen() {
        Preferences.putBoolean("PREF_SEEN_INACTIVITY", true)
        cancelInactivityTimer()
    }

    fun resetInactivity() {
        Preferences.putBoolean("PREF_SEEN_INACTIVITY", false)
        startInactivityTimer()
    }

    fun isProductTrending(productId: String): Boolean {
        if (trendingProducts.isEmpty()) {
            fetchTrending()
        } else {
            // While the list is empty this triggers a fetch and returns false, so it can return
            // true only on a later call after the response arrives.
            return trendingProducts.any { it.productId == productId }
        }
        return false
    }

    fun roundedNumberBought(productId: String): Int {
        var numberBought = -1
        if (trendingProducts.isNotEmpty()) {
            val trendingProduct = trendingProducts.firstOrNull { it.productId == productId }
            numberBought = trendingProduct?.numberBought ?: -1
        } else {
            fetchTrending()
        }

        // Rounds down to a multiple of ten and reports -1 for counts below ten or unknown
        // products; for example 47 gives 40 and 9 gives -1.
        return if (numberBought >= 10) (numberBought / 10) * 10 else -1
    }

    fun setDialogShowing(showing: Boolean) {
        this.dialogShowing = showing
        trackInteraction()
    }

    fun startInactivityTimer() {
        if (Preferences.getBoolean("PREF_SEEN_INACTIVITY", false)) {
            return
        }

        idleTimeoutMs = NNSettingsInt("InactivitySocialProofIdleTime", 10000).toLong()
        pollIntervalMs = NNSettingsInt("InactivitySocialProofPollTime", 1000).toLong()

        // Drops any pending poll so that repeated starts do not run parallel loops.
        handler.removeCallbacksAndMessages(null)
        lastInteractionTime = System.currentTimeMillis()

        // Polling begins only when both settings are positive.
        if (idleTimeoutMs > 0 && pollIntervalMs > 0)
            notifyBasketTrending()
        else
            Timber.e(IllegalStateException("Invalid idle time or poll time"), "Invalid idle time or poll time")
    }

    private val trendingRefreshRunnable = Runnable { notifyBasketTrending() }

    // Polls while idle and posts an event for each basket item that is trending.
    fun notifyBasketTrending() {
        if (Preferences.getBoolean("PREF_SEEN_INACTIVITY", false)) {
            return
        }
        // With a timeout of 10000, an interaction 12000 ms ago passes; a showing dialog suppresses
        // events but polling still continues.
        if (!dialogShowing && System.currentTimeMillis() - lastInteractionTime > idleTimeoutMs) {
            if (trendingProducts.isNotEmpty()) {
                val basket = BasketManager.basket
                // Walks the line items from last to first, posting one event for each item whose
                // productId matches.
                basket?.lineItems?.reversed()?.forEach { lineItem ->
                    trendingProducts.firstOrNull { it.productId == lineItem.productId }?.let {
                        EventBus.getDefault().post(InactiveUserEvent(it))
                    }
                }
            }
        }
        // Reschedules on every pass, so events repeat each poll while idle until the timer is
        // cancelled or the seen flag is set.
        handler.postDelayed(trendingRefreshRunnable, pollIntervalMs)
    }

    fun cancelInactivityTimer() {
        handler.removeCallbacksAndMessages(null)
    }

    fun trackInteraction() {
        lastInteractionTime = System.currentTimeMillis()
    }

    fun getFreshData() {
        // After clearing, the lookup methods report nothing until the new response arrives.
        trendingProducts.clear()
        fetchTrending()
    }
}

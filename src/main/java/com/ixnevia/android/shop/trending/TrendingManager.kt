/*
 * Keeps a process-wide list of trending products from the "TopTrending" request. It answers
 * lookups on whether a product trends and roughly how many were bought. It also runs an inactivity
 * loop that posts an event for trending basket items once the user stays idle. The loop re-posts
 * itself on a Handler each poll interval. trackInteraction restarts the idle clock, and the saved
 * seen flag stops the loop until resetInactivity clears it.
 */
package com.ixnevia.android.shop.trending

import android.os.Handler

import com.cyrolor.framework.nnbase.utilities.Prefs
import com.ixnevia.android.basket.BasketManager
import com.ixnevia.android.shop.trending.model.TrendingProduct
import com.ixnevia.android.shop.trending.model.TrendingResponse
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

import web.data.builder.api.RequestFactory

object TrendingManager {

    /**
     * Set before a request starts and cleared by both its success and error listeners, so requests
     * never overlap.
     */
    private var retrievingTrendingData = false

    private var inactivityIdleTime: Long = 0
    private var inactivityPollTime: Long = 0

    var dialogShowing = false

        set(value) {
            field = value

            /** This means that the inactivity timer will be prolonged while the inactivity quick add
             * dialog is showing */
            trackInteraction()
        }

    private val trendingProducts = mutableListOf<TrendingProduct>()

    private var lastInteractionTime = System.currentTimeMillis()
    /**
     * The no-argument constructor binds it to the looper of the thread that first initializes this
     * object.
     */
    private val handler = Handler()


    fun notifyInactiveUser() {

        /** Don't show the dialog if the user has already seen it */

        if (Prefs.getBoolean("PREF_SEEN_INACTIVITY", false)) {

            return
        }

        // Fires only when no dialog is up and the idle gap exceeds the threshold, e.g. 12000 ms
        // since the last interaction against 10000.
        if (!dialogShowing && System.currentTimeMillis() - lastInteractionTime > inactivityIdleTime) {

            val basket = BasketManager.basket

            if (trendingProducts.isNotEmpty()) {

                // Walks line items last to first and posts one event per trending item.
                basket?.lineItems?.asReversed()?.forEach { lineItem ->

                    val trendingProduct = trendingProducts.find { it.productId == lineItem.productId }

                    if (trendingProduct != null) {

                        EventBus.getDefault().post(InactiveUserEvent(trendingProduct))
                    }
                }
            }
        }

        // Re-posting forms the polling loop, which only removeCallbacksAndMessages ends.
        handler.postDelayed({ notifyInactiveUser() }, inactivityPollTime)
    }

    fun fetchTrendingProducts() {

        if (NNSettingsBool("TrendingDisabled") || retrievingTrendingData) {

            return
        }

        retrievingTrendingData = true

        RequestFactory.request(TrendingResponse::class.java, "TopTrending")
            .listener {
                trendingProducts.clear()
                trendingProducts.addAll(it.trending)

                EventBus.getDefault().post(TrendingDataRetrievedEvent())

                retrievingTrendingData = false
            }
            .errorListener {
                retrievingTrendingData = false
            }
            .go()
    }

    fun cancelInactivityTimer() {
        handler.removeCallbacksAndMessages(null)
    }

    fun getFreshData() {

        // Emptied first, so lookups before the reply answer false or -1.
        trendingProducts.clear()

        fetchTrendingProducts()
    }

    fun inactivityMessageSeen() {
        Prefs.putBoolean("PREF_SEEN_INACTIVITY", true)

        cancelInactivityTimer()
    }

    fun isProductTrending(productId: String): Boolean {

        return if (trendingProducts.isNotEmpty()) {

            trendingProducts.find { it.productId == productId } != null
        }

        else {

            // An empty list starts a fetch and answers false for now; ask again after
            // TrendingDataRetrievedEvent.
            fetchTrendingProducts()

            false
        }
    }

    fun resetInactivity() {

        Prefs.putBoolean("PREF_SEEN_INACTIVITY", false)

        startInactivityTimer()
    }
    fun roundedNumberBought(productId: String): Int {

        val trendingCount = if (trendingProducts.isNotEmpty()) {

            trendingProducts.find { it.productId == productId }?.numberBought ?: -1
        } else {

            fetchTrendingProducts()

            -1
        }

        // Counts of 10 or more are floored to tens, e.g. 57 gives 50; 9 or a missing product gives
        // -1.
        return if (trendingCount.dec() >= 9) {

            (trendingCount/10)*10
        } else -1
    }

    fun startInactivityTimer() {

        if (Prefs.getBoolean("PREF_SEEN_INACTIVITY", false)) {

            return
        }

        inactivityIdleTime = NNSettingsInt("InactivitySocialProofIdleTime", 10000).toLong()
        inactivityPollTime = NNSettingsInt("InactivitySocialProofPollTime", 1000).toLong()

        // Drops pending polls so repeated starts leave one loop, and restarts the idle clock so
        // the first check cannot fire.
        handler.removeCallbacksAndMessages(null)
        lastInteractionTime = System.currentTimeMillis()

        if (inactivityIdleTime > 0 && inactivityPollTime > 0) {
            notifyInactiveUser()
        }

        else {

            Timber.e(IllegalStateException("Invalid idle time or poll time"), "Invalid idle time or poll time")
        }
    }

    fun trackInteraction() {

        lastInteractionTime = System.currentTimeMillis()
    }

    class InactiveUserEvent(val product: TrendingProduct)
    class TrendingDataRetrievedEvent

}

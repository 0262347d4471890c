/*
 * Sends app-start and completed-order data to a stats tracker singleton. init records the start
 * time. trackOrderComplete sets a delivery-mode flag and the order number, basket total and
 * currency through trackValueForKey, then flushes the usage data and starts a new session, so
 * later values belong to the next session.
 */
package com.ixnevia.android.tracking.legacy

import android.app.Application
import android.content.Context

import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnstats.stats.NNStatsTracker
import com.ixnevia.android.checkout.CheckoutData
import com.ixnevia.android.tracking.TrackingInterface
import com.ixnevia.android.tracking.legacy.LegacyStatConstants.ORDER_CURRENCY
import com.ixnevia.android.tracking.legacy.LegacyStatConstants.ORDER_NUMBER
import com.ixnevia.android.tracking.legacy.LegacyStatConstants.ORDER_TOTAL
import com.ixnevia.android.tracking.legacy.LegacyStatConstants.USED_CFS
import com.ixnevia.android.tracking.legacy.LegacyStatConstants.USED_HOME
import com.ixnevia.android.tracking.legacy.LegacyStatConstants.USED_PICKUP

import timber.log.Timber

class LegacyTrackingManager : TrackingInterface {
    override fun init(application: Application) {
        NNStatsTracker.getInstance().appStartTime = System.currentTimeMillis()
    }

    override fun trackOrderComplete(context: Context, checkoutData: CheckoutData) {
        Timber.d("Tracking order with legacy: ${checkoutData.orderNumber}")
        // Only these three mode tags set a flag; any other mode, or null, sets none, and the order
        // fields are still recorded.
        when (checkoutData.checkoutMode) {
            "CheckoutHomeDeliveryTag" -> trackValueForKey(USED_HOME, true)
            "CheckoutClickAndCollectDeliveryTag" -> trackValueForKey(USED_CFS, true)
            "CheckoutPickupDeliveryTag" -> trackValueForKey(USED_PICKUP, true)
        }
        trackValueForKey(ORDER_NUMBER, checkoutData.orderNumber)
        // The total is null when checkoutBasket or its basket is missing, and trackValueForKey
        // then skips it.
        trackValueForKey(ORDER_TOTAL, checkoutData.checkoutBasket?.basket?.total)
        trackValueForKey(ORDER_CURRENCY, checkoutData.billingCurrency)
        // The flush comes after every value is set, so this order's values go out with the current
        // usage data.
        NNStatsTracker.getInstance().flushCurrentUsageData(NNApplication.getContext())
        NNStatsTracker.getInstance().startNewSession()
    }

    override fun trackValueForKey(key: String, value: Any?) {
        // Null values are dropped, so a missing field leaves any earlier value for that key in
        // place.
        if (value != null) {
            Timber.d("Legacy value track: key = [$key], value = [$value]")
            NNStatsTracker.getInstance().setValueForKey(key, value)
        }
    }

}

/*
 * Sends analytics to the Stats singleton. init records the app start time. On order completion it
 * records the delivery mode, order number, total and currency, then flushes usage data and starts
 * a new session.
 */
package app.tracking.legacy

import android.app.Application
import android.content.Context
import app.checkout.callbacks.CheckoutState
import app.core.BaseApplication
import app.stats.Stats
import app.tracking.AnalyticsTracker
import timber.log.Timber

class LegacyAnalyticsTracker : AnalyticsTracker {

    override fun init(application: Application) {
        Stats.getInstance()
            .setAppStartTime(System.currentTimeMillis())
    }

    override fun trackOrderComplete(context: Context, checkoutData: CheckoutState) {

        Timber.d("Tracking order with legacy: " + checkoutData.orderNumber)

        // A checkout mode that matches none of these tags records no delivery flag, and each
        // matched mode sets one boolean key.
        when (checkoutData.checkoutMode) {
            "CheckoutHomeDeliveryTag" -> {
                trackValueForKey("used_home_delivery", true)
            }
            "CheckoutClickAndCollectDeliveryTag" -> {
                trackValueForKey("used_click_and_collect", true)
            }
            "CheckoutPickupDeliveryTag" -> {
                trackValueForKey("used_pickupprovider", true)
            }
        }

        trackValueForKey("order_number", checkoutData.orderNumber)
        // A missing checkout basket or basket yields null, which trackValueForKey skips.
        trackValueForKey("order_total", checkoutData.checkoutBasket?.basket?.total)
        trackValueForKey("currency", checkoutData.billingCurrency)

        // Flushing uses the application context from BaseApplication, not the context passed in.
        Stats.getInstance().flushCurrentUsageData(BaseApplication.getContext())
        Stats.getInstance().startNewSession()
    }

    override fun trackValueForKey(key: String, value: Any?) {
        // Null values are dropped silently, so absent fields never reach Stats.
        if (value != null) {
            Timber.d("Legacy value track: key = [$key], value = [$value]")
            Stats.getInstance().setValueForKey(key, value)
        }
    }
}

/*
 * Starts the basket swipe demo only when the setting is on, no demo is running, the seen flag is
 * unset and the adapter agrees.
 */
package app.basket

import com.ixnevia.android.basket.BasketActivity
import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.utils.NNSettingsInt
import app.telemetry.Preferences

class BasketSwipeDemoRunnable(private val activity: BasketActivity) : Runnable {
    override fun run() {
        if (NNSettingsBool("BasketSwipeDemoEnabled") && !activity.touchInterceptEnabled &&
            !Preferences.getBoolean("PREF_SEEN_BASKET_DEMO", false) && activity.basketAdapter.showDemo()
        ) {
            // Setting this first makes any later run return early while the flag stays true.
            activity.touchInterceptEnabled = true
            // Completion fires after twice the configured length, so 800 gives 1600 ms.
            activity.handler.postDelayed(
                BasketDemoCompletedRunnable(activity),
                NNSettingsInt("BagProductSwipeDemoLength").toLong() * 2
            )
        }
    }
}

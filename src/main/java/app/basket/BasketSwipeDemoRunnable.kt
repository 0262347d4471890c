package app.basket

import com.ixnevia.android.basket.BasketActivity
import app.settings2.NNSettings
import app.telemetry.Preferences

class BasketSwipeDemoRunnable(private val activity: BasketActivity) : Runnable {
    override fun run() {
        if (NNSettings.NNSettingsBool("BasketSwipeDemoEnabled") && !activity.touchInterceptEnabled &&
            !Preferences.getBoolean("PREF_SEEN_BASKET_DEMO", false) && activity.basketAdapter.showDemo()
        ) {
            activity.touchInterceptEnabled = true
            activity.handler.postDelayed(
                BasketDemoCompletedRunnable(activity),
                NNSettings.NNSettingsInt("BagProductSwipeDemoLength").toLong() * 2
            )
        }
    }
}

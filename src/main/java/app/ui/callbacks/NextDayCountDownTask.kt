/*
 * A Runnable that advances the next-day delivery countdown by calling tick on each run.
 */
package app.ui.callbacks

import com.ixnevia.android.views.NextDayDeliveryCountDown

class NextDayCountDownTask internal constructor(private val countDown: NextDayDeliveryCountDown) : Runnable {

    override fun run() {
        countDown.tick()
    }
}

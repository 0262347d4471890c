/*
 * A Runnable that advances the sale countdown timer one tick per run.
 */
package app.ui.callbacks

import com.ixnevia.android.views.SaleCountDownTimer

class SaleCountDownTask internal constructor(private val timer: SaleCountDownTimer) : Runnable {

    override fun run() {
        timer.tick()
    }
}

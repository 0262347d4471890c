/*
 * Supplies the timer's days indicator followed by a single space, read fresh on every call.
 */
package app.ui.callbacks

import com.ixnevia.android.views.SaleCountDownTimer

class SaleTimerFirstSegmentSupplier internal constructor(private val timer: SaleCountDownTimer) : Function0<String> {

    override fun invoke(): String {
        return "${timer.daysIndicator} "
    }
}

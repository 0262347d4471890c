/*
 * Yields the timer's minutes indicator with one space appended, evaluated at each call.
 */
package app.ui.callbacks

import com.ixnevia.android.views.SaleCountDownTimer

class SaleTimerThirdSegmentSupplier internal constructor(private val timer: SaleCountDownTimer) : Function0<String> {

    override fun invoke(): String {
        return "${timer.minutesIndicator} "
    }
}

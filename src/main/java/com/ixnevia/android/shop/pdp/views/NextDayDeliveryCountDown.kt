/*
 * Shows a next-day delivery countdown in hours, minutes and seconds, and hides itself once no time
 * remains. init stores the end time and calls setupCountDown, which puts the inflated timer layout
 * in place and runs the first tick. Each tick redraws the three digit switchers and their unit
 * labels, then posts the next tick one second later on the shared handler. endTimeMillis is the
 * state every step reads, with 0 meaning no countdown. Detaching from the window cancels pending
 * ticks, and reattaching resumes them if an end time was set.
 */
package com.ixnevia.android.shop.pdp.views

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.then
import com.ixnevia.android.R
import com.ixnevia.android.homescreen.model.NextDayCountDownData
import com.ixnevia.android.utils.NNSettingsString
import com.ixnevia.android.utils.semiBoldFont
import com.ixnevia.android.views.SaleCountDownTimer
import java.util.concurrent.TimeUnit

/**
 * Next Day Delivery count down Timer
 */

class NextDayDeliveryCountDown : SaleCountDownTimer {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * End of the countdown in epoch milliseconds; 0 means unset, which makes onAttachedToWindow
     * skip restarting the loop.
     */
    private var endTimeMillis = 0L
    /**
     * Inflated without attaching; setupCountDown adds it, and each tick looks its child views up
     * by ID.
     */
    private val countDownView: View = layoutInflater().inflate(R.layout.partial_old_next_day_timer, this, false)
    private val handler: Handler

    init {
        // Handler() binds to the looper of the thread that constructs the view, so every posted
        // tick runs on that thread.
        handler = Handler()
    }

    /**
     * Countdown
     *
     * 1. the countdown won't be initialized unless a timer is passed to it.
     * 2. Timer is set to zero [endTimeMillis] then hide the view
     *
     */

    fun init(timers: NextDayCountDownData) {
        // Drops any tick already posted, so calling init again does not leave two once-a-second
        // loops running.
        handler.removeCallbacksAndMessages(null)
        if (!timers.hasCountDownExpired()) {
            endTimeMillis = timers.endTime()
            setupCountDown()
        } else {
            endTimeMillis = 0L
            gone()
        }
    }

    /**
     * Builds a digit label at 20sp. Its width is the measured width of "00", computed on the first
     * call and then shared through textLayoutParams by every later label.
     */
    override fun makeView(): View {
        val coutDownLabel = TextView(context)
        coutDownLabel.semiBoldFont()
        coutDownLabel.textSize = 20F
        coutDownLabel.setTextColor(Color.BLACK)
        if (textLayoutParams == null) {
            textLayoutParams = FrameLayout.LayoutParams(
                coutDownLabel.paint.measureText("00").toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        coutDownLabel.layoutParams = textLayoutParams
        return coutDownLabel // Return the View
    }

    override fun setupCountDown() {
        // Clears children first, so a repeated init does not try to add countDownView while this
        // view is already its parent.
        this.removeAllViews()
        setupTextSwitchers()
        addView(countDownView)
        show()

        // Passing true makes the first tick set the texts directly with setCurrentText instead of
        // setTextIfDifferent.
        tick(true)
    }

    override fun setupTextSwitchers() {
        setupTextSwitcher(countDownView.findViewById<TextSwitcher>(R.id.sale_countdown_large_unit_value), this)
        setupTextSwitcher(countDownView.findViewById<TextSwitcher>(R.id.sale_countdown_middle_unit_value), this)
        setupTextSwitcher(countDownView.findViewById<TextSwitcher>(R.id.sale_countdown_small_unit_value), this)
    }

    /**
     * Counts whole seconds left, because both times are cut to seconds before subtracting: an end
     * of 10,900 ms and a current time of 9,100 ms give 10 - 9 = 1.
     */
    private val remainingTime: Long get() = TimeUnit.MILLISECONDS.toSeconds(endTimeMillis) - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

    override fun tick(startingCountDown: Boolean) {
        // Hides the view only once the value goes negative, so at exactly 0 the zeros are drawn
        // and one more tick is scheduled. Returning here skips postDelayed, which ends the loop.
        if (remainingTime < 0L) {
            gone()
            return
        }

        // Worked example: 3725 seconds left gives hours 1, minutes 62 % 60 = 2 and seconds 5,
        // shown as 01, 02 and 05.
        val remainingTime = this.remainingTime
        val hours = remainingTime / 3600
        val minutes = remainingTime / 60 % 60
        val seconds = remainingTime % 60

        // A value of 0 or 1 selects the singular settings key and larger values the plural one,
        // with the then/elvis pair choosing the first key when the condition holds.
        val hoursUnitStringKey = (hours <= 1).then("DeliveryCountdownTimerSingleHour") ?: "DeliveryCountdownTimerHours"
        val hoursUnitString = NNSettingsString(hoursUnitStringKey)

        val minutesUnitStringKey = (minutes <= 1).then("DeliveryCountdownTimerSingleMinute") ?: "DeliveryCountdownTimerMinutes"
        val minutesUnitString = NNSettingsString(minutesUnitStringKey)

        val secondsUnitStringKey = (seconds <= 1).then("DeliveryCountdownTimerSingleSecond") ?: "DeliveryCountdownTimerSeconds"
        val secondsUnitString = NNSettingsString(secondsUnitStringKey)

        val hoursString = "%02d".format(hours)
        val minutesString = "%02d".format(minutes)
        val secondsString = "%02d".format(seconds)

        if (startingCountDown) {
            countDownView.findViewById<TextSwitcher>(R.id.sale_countdown_large_unit_value)?.setCurrentText(hoursString)
            countDownView.findViewById<TextSwitcher>(R.id.sale_countdown_middle_unit_value)?.setCurrentText(minutesString)
            countDownView.findViewById<TextSwitcher>(R.id.sale_countdown_small_unit_value)?.setCurrentText(secondsString)
        } else {
            countDownView.findViewById<TextSwitcher>(R.id.sale_countdown_large_unit_value)?.setTextIfDifferent(hoursString)
            countDownView.findViewById<TextSwitcher>(R.id.sale_countdown_middle_unit_value)?.setTextIfDifferent(minutesString)
            countDownView.findViewById<TextSwitcher>(R.id.sale_countdown_small_unit_value)?.setTextIfDifferent(secondsString)
        }

        countDownView.findViewById<TextView>(R.id.sale_countdown_large_unit_label)?.text = "$hoursUnitString "
        countDownView.findViewById<TextView>(R.id.sale_countdown_middle_unit_label)?.text = "$minutesUnitString "
        countDownView.findViewById<TextView>(R.id.sale_countdown_small_unit_label)?.text = "$secondsUnitString "

        val nextDayTitleTextView: TextView = countDownView.findViewById(R.id.next_day_timer_title)
        nextDayTitleTextView.text = NNSettingsString("DeliveryCountdownTimerTitle")

        // Each tick schedules exactly one successor. tick() with no argument uses the default
        // declared on the overridden method.
        handler.postDelayed({ tick() }, TimeUnit.SECONDS.toMillis(1))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the loop after the view is reattached, clearing pending ticks first so only one
        // chain runs.
        if (endTimeMillis > 0L) {
            handler.removeCallbacksAndMessages(null)
            tick()
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the loop while the view is detached, so no ticks update a view that is off the
        // window.
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    companion object {}
}

/*
 * Shows a live hours-and-minutes countdown to an end time, on top of SaleCountDownTimer. init
 * clears any pending handler posts, then either reports hidden through visibilityChangeListener
 * (no data or already expired) or stores the end time and calls setupCountDown. setupCountDown
 * inflates a fresh timer layout, shows it, draws the first tick and reports visible. Each tick
 * recomputes the remaining seconds, rebuilds only the text switchers whose value changed, sets
 * values and labels, and posts NextDayCountDownTask one second later. hoursText and minutesText
 * carry the last drawn values between ticks, and detaching the view drops any pending post.
 */
package com.ixnevia.android.views

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import app.ViewIds
import com.cyrolor.framework.nnbase.extensions.ContextInflaterUtils
import com.cyrolor.framework.nnbase.extensions.show
import androidx.core.view.updatePadding
import app.extensions.regularFont
import com.ixnevia.android.utils.NNSettingsString
import app.ui.callbacks.CountDownTextViewFactory
import app.ui.callbacks.NextDayCountDownTask
import app.ui.callbacks.NoOpBooleanHandler
import com.ixnevia.android.R
import com.ixnevia.android.homescreen.model.NextDayCountDownData
import java.util.concurrent.TimeUnit

class NextDayDeliveryCountDown @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet
) : SaleCountDownTimer(context, attrs) {

  /**
   * End time in epoch milliseconds; 0 when no countdown runs, which makes getRemainingTime
   * negative so tick reports hidden.
   */
  private var endTimeMillis: Long = 0
  /**
   * Inflated without attaching; setupCountDown replaces it with a new inflation that it adds
   * itself.
   */
  private var timeView: View = ContextInflaterUtils
      .layoutInflater(this)
      .inflate(R.layout.partial_next_day_timer, this, false)
  /**
   * Created with no looper argument, so posts run on the looper of the thread that built this
   * view.
   */
  private val handler = Handler()
  var visibilityChangeListener: (Boolean) -> Unit = NoOpBooleanHandler

  /**
   * Last drawn values; setupTextSwitchers compares against them before tick overwrites them.
   */
  private var hoursText = ""
  private var minutesText = ""

  fun init(timers: NextDayCountDownData?) {
    // Drops ticks from an earlier init so only one chain of posts is running.
    handler.removeCallbacksAndMessages(null)

    if (timers == null || timers.hasCountDownExpired()) {
      endTimeMillis = 0
      visibilityChangeListener(false)
      return
    }

    endTimeMillis = timers.endTime()
    setupCountDown()
    updatePadding(0, 0, 0, 0)

  }

  // Zeros as wide as the remaining day count, but at least minLength digits
  fun largeUnitMeasureReference(minLength: Int): String =
    "0".repeat((getRemainingTime() / 86400).toString().length.coerceAtLeast(minLength))

  /**
   * Both times are cut to whole seconds before subtracting, e.g. end 10_000_999 ms and now
   * 9_999_000 ms give 10000 - 9999 = 1 second.
   */
  private fun getRemainingTime(): Long {
    val current = java.lang.System.currentTimeMillis()
    return TimeUnit.MILLISECONDS.toSeconds(endTimeMillis) - TimeUnit.MILLISECONDS.toSeconds(
        current
    )
  }

  override fun makeView(): View =
    TextView(context).apply {
      this.regularFont()
      this.textSize = 12f
      this.setTextColor(Color.BLACK)

      if (textLayoutParams == null) {
        // The slot width is measured once from "00" in this text's paint and shared by every later
        // view through textLayoutParams.
        val digitSpace = paint.measureText("00").toInt()
        textLayoutParams = FrameLayout.LayoutParams(
            digitSpace, FrameLayout.LayoutParams.WRAP_CONTENT
        )
      }
      this.layoutParams = textLayoutParams
    }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    removeCallbacks()
  }

  fun removeCallbacks() {
    handler.removeCallbacksAndMessages(null)
  }

  override fun setupCountDown() {
    // Clears the old layout first so repeated setup does not stack timer layouts.
    removeAllViews()
    timeView = ContextInflaterUtils
        .layoutInflater(this)
        .inflate(R.layout.partial_next_day_timer, this, false)
    addView(timeView)
    show()
    // The first tick sets text with setCurrentText, which skips the switch animation.
    tick(true)
    visibilityChangeListener(true)

  }

  override fun tick(startingCountDown: Boolean) {

    // Only a negative value stops; at exactly 0 it still draws "0" and "0" and posts again.
    if (getRemainingTime() < 0) {
      visibilityChangeListener(false)
      return
    }

    // Runs before hoursText and minutesText are updated, so it compares the previous values with
    // the new ones.
    setupTextSwitchers(startingCountDown)

    val remaining = getRemainingTime()
    // Hours are total hours, not hours within a day: 93784 seconds gives 26 hours and (1563 % 60)
    // = 3 minutes.
    val remainingHours = remaining / 3600
    val remainingMinutes = (remaining / 60) % 60

    val hourLabel = NNSettingsString("PdpInfoBannerTimerLableHour")
    val minuteLabel =
      NNSettingsString("PdpInfoBannerTimerLableMinute")

    hoursText = "$remainingHours"
    minutesText = "$remainingMinutes"

    if (startingCountDown) {
      timeView.findViewById<TextSwitcher?>(ViewIds.sale_countdown_large_unit_value)?.setCurrentText("$remainingHours")
      timeView.findViewById<TextSwitcher?>(ViewIds.sale_countdown_middle_unit_value)?.setCurrentText("$remainingMinutes")
    } else {
      timeView.findViewById<TextSwitcher?>(ViewIds.sale_countdown_large_unit_value)?.let { setTextIfDifferent(it, "$remainingHours") }
      timeView.findViewById<TextSwitcher?>(ViewIds.sale_countdown_middle_unit_value)?.let { setTextIfDifferent(it, "$remainingMinutes") }
    }

    timeView.findViewById<TextView?>(ViewIds.sale_countdown_large_unit_label)?.text = hourLabel
    timeView.findViewById<TextView?>(ViewIds.sale_countdown_middle_unit_label)?.text = minuteLabel
    timeView.findViewById<TextView>(ViewIds.next_day_timer_title).text =
      NNSettingsString("PdpInfoBannerTimerSubTitle")

    // The count down has not expired yet, so try again in a second
    handler.removeCallbacksAndMessages(null)
    handler.postDelayed(
        NextDayCountDownTask(
            this

        ), 1000
    )
  }

  private fun setupTextSwitchers(firstDraw: Boolean) {
    val hoursOld = hoursText
    val hours = "${(getRemainingTime() / 3600)}"

    timeView.findViewById<TextSwitcher>(
        ViewIds.sale_countdown_large_unit_value
    ).let {
      // firstDraw forces a new factory even when the value is unchanged, since setupCountDown has
      // just inflated a fresh timeView.
      if (hoursOld != hours || firstDraw == true) {
        setupTextSwitcher(
            textSwitcher = it,
            factory = CountDownTextViewFactory(
                hours, countDown = this
            )
        )
      }
    }

    val minutesOld = minutesText
    val minutes = "${(getRemainingTime() / 60) % 60}"
    timeView.findViewById<TextSwitcher>(
        ViewIds.sale_countdown_middle_unit_value
    ).let {
      if (minutesOld != minutes || firstDraw) {
        setupTextSwitcher(
            textSwitcher = it,
            factory = CountDownTextViewFactory(
                minutes, countDown = this
            )
        )
      }
    }
  }
}

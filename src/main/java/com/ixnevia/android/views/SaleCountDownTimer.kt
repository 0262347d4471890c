/*
 * Displays a sale's remaining time as wrapped lead-in text above or beside a time row of three
 * TextSwitcher values and unit labels, refreshed once per second by a Handler loop. init picks the
 * first unexpired timer, stores its end time and calls setupCountDown, which rebuilds every child
 * and starts tick. Each tick reads endTime, updates values and labels, and reposts itself. Attach
 * and resume restart the loop, and detach and pause clear it. setupCountDown must inflate timeView
 * and set up its switchers before tick looks them up.
 */
package com.ixnevia.android.views

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import com.ixnevia.android.R
import com.ixnevia.android.homescreen.model.CountDownTimer
import app.extensions.boldFont
import app.extensions.regularFont
import app.settings.SettingsManager
import com.ixnevia.android.utils.NNSettingsString
import com.cyrolor.framework.nnbase.extensions.dpToPx
import com.cyrolor.framework.nnbase.extensions.gone
import com.cyrolor.framework.nnbase.extensions.layoutInflater
import com.cyrolor.framework.nnbase.extensions.orZero
import com.cyrolor.framework.nnbase.extensions.show
import com.cyrolor.framework.nnbase.extensions.then
import androidx.core.view.updatePadding
import java.util.concurrent.TimeUnit.MILLISECONDS

open class SaleCountDownTimer @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs), ViewSwitcher.ViewFactory {

    companion object {
        /**
         * Serves as the no-end-time value; an endTime of 0 puts remainingTime far below zero, so
         * tick hides the view.
         */
        const val zeroValue = 0
    }

    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * view, and every tick runs there.
     */
    private val handler = Handler()
    private var countDownTimer: CountDownTimer? = null

    internal val daysIndicator = NNSettingsString("SalesCountDownDaysIndicator")
    internal val hoursIndicator = NNSettingsString("SalesCountDownHoursIndicator")
    internal val minutesIndicator = NNSettingsString("SalesCountDownMinutesIndicator")
    private val secondsIndicator = NNSettingsString("SalesCountDownSecondsIndicator")

    /**
     * Shared LayoutParams for every TextView made by makeView on this instance, sized once to the
     * width of two digits.
     */
    var textLayoutParams: FrameLayout.LayoutParams? = null
    /**
     * Read on the same millisecond clock as System.currentTimeMillis by remainingTime.
     */
    private var endTime = zeroValue.toLong()

    private lateinit var timeView: View

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        dpToPx(8).apply {

            updatePadding(this, this, this, this)
        }

        // Inflated unattached so tick can look up its views before setupCountDown replaces it and
        // adds it to the layout.
        timeView = layoutInflater().inflate(R.layout.partial_sale_countdown_time, this, false)

        gone()
    }

    private val remainingTime: Long
        get() = (MILLISECONDS.toSeconds(endTime) - MILLISECONDS.toSeconds(System.currentTimeMillis()))

    fun createTextView(countDownTimer: CountDownTimer): TextView {

        return TextView(context).apply {
            regularFont()
            gravity = Gravity.CENTER_HORIZONTAL
            setTextColor(countDownTimer.styling.fontColour)
            textSize = 14f
        }
    }

    private fun setCountDownTimer(countDownTimer: CountDownTimer?) {

        // A null timer is stored but leaves endTime unchanged.
        this.countDownTimer = countDownTimer

        countDownTimer?.let {

            endTime = it.endTime()
        }
    }

    // Zeros as wide as the remaining days, at least two digits
    fun dayPlaceholder(): String {

        // Example: 10_800_000 seconds left is 125 days, giving 000; 3 days gives 00.
        val days = (remainingTime / 86400).toString()
        val minDigits = days.length.coerceAtLeast(2)

        return "0".repeat(minDigits)
    }

    fun init(timers: List<CountDownTimer>) {

        // Clears any pending tick first so a previous timer's loop stops before the new one
        // starts.
        handler.removeCallbacksAndMessages(null)

        // Only the first unexpired timer in list order is used; an empty or all-expired list
        // resets endTime and hides the view.
        timers.find { !it.hasCountDownExpired() }?.let {

            setCountDownTimer(it)

            setupCountDown()

        } ?: run {
            // With endTime at 0, later attach or resume ticks see a negative remaining time and
            // keep the view hidden.
            endTime = zeroValue.toLong()

            gone()
        }
    }

    /**
     * Factory for the middle and small unit switchers: bold 14sp end-aligned values, with white
     * text when no timer is set.
     */
    override fun makeView(): View {

        return TextView(context).apply {
            boldFont()
            textSize = 14f
            gravity = Gravity.END
            setTextColor(countDownTimer?.styling?.fontColour ?: Color.WHITE)

            // Ensure the layout params are only calculated once
            if (textLayoutParams == null) {
                // Measured with the first view's bold paint, so every later value view gets the
                // same fixed two-digit width.
                val textWidth = paint.measureText("00").toInt()
                textLayoutParams = FrameLayout.LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            layoutParams = textLayoutParams
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Ticking with true sets values without animation; with endTime still 0 it only hides the
        // view.
        tick(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        handler.removeCallbacksAndMessages(null)
    }

    fun pause() {

        handler.removeCallbacksAndMessages(null)
    }

    fun resume() {

        tick(true)
    }

    open fun setTextIfDifferent(textSwitcher: TextSwitcher, newText: String) {

        // The cast holds because both factories used here make TextViews; skipping equal text
        // keeps the slide animations from replaying on digits that didn't change.
        if ((textSwitcher.currentView as TextView).text.toString() != newText) {

            textSwitcher.setText(newText)
        }
    }

    open fun setupCountDown() {

        val screenWidth = SettingsManager.getInstance().screenWidth

        val paddingStart = paddingStart.orZero()
        val marginStart = (layoutParams as? MarginLayoutParams)?.marginStart.orZero()

        // Assumes equal space on both sides: a 1080 px screen with 24 px start padding and no
        // margin gives 1080 - 48 = 1032 px.
        val availableWidth = screenWidth - (paddingStart * 2) - (marginStart * 2)

        countDownTimer?.let { countDownTimer ->

            setBackgroundColor(countDownTimer.styling.backgroundColour)

            // Clears earlier lines and the old time row so repeated setups don't stack children.
            removeAllViews()

            // Create the initial TextView
            var currentTextView = createTextView(countDownTimer)

            // Split the textBefore into words to handle wrapping
            val bodyWords = countDownTimer.content.getTextBefore().split(" ")
            var currentLine = ""

            for (word in bodyWords) {
                val potentialLine = "$currentLine $word"

                // Greedy wrapping: when adding the word would pass availableWidth, the line built
                // so far becomes its own TextView and the word starts the next line. The final
                // line stays in currentLine for the fit check below.
                if (currentTextView.paint.measureText(potentialLine) > availableWidth) {
                    // Adding this word exceeds the available width
                    currentTextView.text = currentLine
                    addView(currentTextView)

                    // Reset and start a new line
                    currentTextView = createTextView(countDownTimer)
                    currentLine = word
                } else {
                    // Append the word to the current line
                    currentLine += " $word"
                }
            }

            // A fresh time row on each setup, so the switchers configured next start without old
            // views.
            timeView = layoutInflater().inflate(R.layout.partial_sale_countdown_time, this, false)

            // Must run before tick, which looks the switchers up in this timeView.
            setupTextSwitchers()

            timeView.apply {

                val fontColour = countDownTimer.styling.fontColour

                findViewById<TextView>(R.id.sale_countdown_large_unit_label).setTextColor(fontColour)
                findViewById<TextView>(R.id.sale_countdown_middle_unit_label).setTextColor(fontColour)
                findViewById<TextView>(R.id.sale_countdown_small_unit_label).setTextColor(fontColour)
            }

            // Placeholder used to measure the width of the time
            val placeholder = dayPlaceholder() + daysIndicator + " 00" + hoursIndicator + " 00" + minutesIndicator

            // Determine if the dynamic textView and time can fit side by side
            if (currentLine.isNotEmpty()) {

                currentTextView.text = currentLine

                val fullBodyTextWidth = currentTextView.paint.measureText(currentLine)
                val availableWidthForText = availableWidth - fullBodyTextWidth
                // The placeholder is measured with the large label's paint and always in the day
                // layout, even when less than a day remains.
                val timeLabelWidth = timeView.findViewById<TextView>(R.id.sale_countdown_large_unit_label).paint.measureText(placeholder)

                // Strict comparison: the last line shares a row with the time only when it leaves
                // more room than the time row needs; otherwise the two stack vertically.
                if (availableWidthForText > timeLabelWidth) {
                    // If the text fits, use a horizontal LinearLayout
                    val horizontalLayout = LinearLayout(context).apply {
                        orientation = HORIZONTAL
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                    horizontalLayout.addView(currentTextView)
                    horizontalLayout.addView(timeView)
                    addView(horizontalLayout)

                } else {
                    // If the text doesn't fit, add it as a separate line
                    addView(currentTextView)
                    addView(timeView)
                }

            } else {
                // Handle the case where there is no text before the time
                addView(timeView)
            }

            // Finally, show the view and call tick(true)
            show()
            tick(true)
        }
    }

    open fun setupTextSwitcher(textSwitcher: TextSwitcher?, factory: ViewSwitcher.ViewFactory) {

        textSwitcher?.apply {
            setInAnimation(context, R.anim.slide_up)
            setOutAnimation(context, R.anim.slide_up_out)

            // setFactory makes and adds two views, and a ViewSwitcher refuses a third child, so
            // existing children are removed first; a null switcher is skipped.
            removeAllViews()

            setFactory(factory)
        }
    }

    open fun setupTextSwitchers() {

        // A new factory on each setup, so the large unit width is measured again each time
        // setupCountDown runs.
        var viewFactory = object : ViewSwitcher.ViewFactory {

            private var largeUnitLayoutParams: FrameLayout.LayoutParams? = null
            override fun makeView(): View {

                return TextView(context).apply {
                    boldFont()
                    textSize = 14f
                    gravity = Gravity.END
                    setTextColor(countDownTimer?.styling?.fontColour ?: Color.WHITE)

                    // Ensure the layout params are only calculated once
                    if (largeUnitLayoutParams == null) {
                        // Width of dayPlaceholder at setup time, so three-digit day counts fit; it
                        // stays fixed until the next setup even as the days drop.
                        val textWidth = paint.measureText(dayPlaceholder()).toInt()
                        largeUnitLayoutParams = FrameLayout.LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END)
                    }
                    layoutParams = largeUnitLayoutParams
                }
            }
        }

        timeView.findViewById<TextSwitcher?>(R.id.sale_countdown_large_unit_value).apply {

            setupTextSwitcher(this, viewFactory)
        }

        timeView.findViewById<TextSwitcher?>(R.id.sale_countdown_middle_unit_value).apply {

            // Middle and small units share makeView and its two-digit width.
            setupTextSwitcher(this, this@SaleCountDownTimer)
        }

        timeView.findViewById<TextSwitcher?>(R.id.sale_countdown_small_unit_value).apply {

            setupTextSwitcher(this, this@SaleCountDownTimer)
        }
    }

    open fun tick(startingCountDown: Boolean = false) {

        // Returning without posting ends the loop; a remaining time of exactly 0 still renders and
        // reposts, and the next tick hides the view.
        if (remainingTime < 0) {
            gone()

            return
        }

        val secondsLeft = remainingTime

        // Calculate days, hours, minutes, and seconds from the remaining time
        val days = secondsLeft / 86400 // 86400 seconds in a day
        val hours = (secondsLeft / 3600) % 24 // 3600 seconds in an hour
        val minutes = (secondsLeft / 60) % 60 // 60 seconds in a minute
        val seconds = secondsLeft % 60

        var largeUnitTextFormat: String
        var middleUnitTextFormat: String
        var smallUnitTextFormat: String

        // If remainingTime is greater than or equal to a day, adjust the formats accordingly
        if (days >= 1) {
            // With a day or more left the units become days, hours and minutes: 93784 s shows 01,
            // 02, 03, while 3725 s shows hours, minutes and seconds as 01, 02, 05. %02d pads to
            // two digits but keeps longer values, so 125 days shows 125.
            largeUnitTextFormat = String.format("%02d", days)
            middleUnitTextFormat = String.format("%02d", hours)
            smallUnitTextFormat = String.format("%02d", minutes)
        } else {
            largeUnitTextFormat = String.format("%02d", hours)
            middleUnitTextFormat = String.format("%02d", minutes)
            smallUnitTextFormat = String.format("%02d", seconds)
        }

        // setCurrentText swaps without animation when starting; later ticks go through
        // setTextIfDifferent so only changed units slide.
        if (startingCountDown) {
            timeView.findViewById<TextSwitcher>(R.id.sale_countdown_large_unit_value)?.setCurrentText(largeUnitTextFormat)
            timeView.findViewById<TextSwitcher>(R.id.sale_countdown_middle_unit_value)?.setCurrentText(middleUnitTextFormat)
            timeView.findViewById<TextSwitcher>(R.id.sale_countdown_small_unit_value)?.setCurrentText(smallUnitTextFormat)

        } else {
            timeView.findViewById<TextSwitcher>(R.id.sale_countdown_large_unit_value)?.apply {

                setTextIfDifferent(this, largeUnitTextFormat)
            }
            timeView.findViewById<TextSwitcher>(R.id.sale_countdown_middle_unit_value)?.apply {

                setTextIfDifferent(this, middleUnitTextFormat)
            }
            timeView.findViewById<TextSwitcher>(R.id.sale_countdown_small_unit_value)?.apply {

                setTextIfDifferent(this, smallUnitTextFormat)
            }
        }

        timeView.findViewById<TextView>(R.id.sale_countdown_large_unit_label)?.apply {
            // Labels follow the same one-day threshold, and each has a trailing space.
            val text = ((days >= 1) then { "$daysIndicator " }) ?: "$hoursIndicator "
            setText(text)
        }
        timeView.findViewById<TextView>(R.id.sale_countdown_middle_unit_label)?.apply {
            val text = ((days >= 1) then { "$hoursIndicator " }) ?: "$minutesIndicator "
            setText(text)
        }
        timeView.findViewById<TextView>(R.id.sale_countdown_small_unit_label)?.apply {
            val text = ((days >= 1) then { "$minutesIndicator " }) ?: "$secondsIndicator "
            setText(text)
        }

        // Clearing before posting keeps at most one pending tick, so calls from setup, attach and
        // resume don't start parallel loops; reposted ticks pass false.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ tick() }, 1_000L)
    }
}

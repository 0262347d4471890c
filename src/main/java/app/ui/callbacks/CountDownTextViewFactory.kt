/*
 * Builds the small, black, centred text views that a ViewSwitcher in the next-day countdown swaps
 * between, and gives each of them one shared fixed width.
 */
package app.ui.callbacks

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewSwitcher
import app.extensions.regularFont
import com.ixnevia.android.views.NextDayDeliveryCountDown

class CountDownTextViewFactory internal constructor(text: String, private val countDown: NextDayDeliveryCountDown) : ViewSwitcher.ViewFactory {

    private val textLength: Int = text.length
    private var params: FrameLayout.LayoutParams? = null

    override fun makeView(): View {
        val textView = TextView(countDown.context)
        textView.textSize = 12f
        textView.regularFont()
        textView.setTextColor(Color.BLACK)
        textView.gravity = Gravity.CENTER

        // The width is measured once, from the countdown's reference string for the text's length.
        // The same params object is then reused for each later view, so all the switcher's views
        // stay equally wide.
        if (params == null) {
            params = FrameLayout.LayoutParams(textView.paint.measureText(countDown.largeUnitMeasureReference(textLength)).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END)
        }

        textView.layoutParams = params

        return textView
    }
}

package app.ui.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Class to allow you to make some text of TextView clickable via Clickable span
 */
class CallbackClickableSpan(val onClick: (view: View) -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClick.invoke(widget)
    }

    /**
     * Leaving the paint untouched keeps the text from getting the default link colour and
     * underline.
     */
    override fun updateDrawState(ds: TextPaint) {
        // NO-OP
    }
}

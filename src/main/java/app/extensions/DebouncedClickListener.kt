/*
 * Wraps a click action so it runs only when more than the configured debounce interval has passed
 * since the previous tap.
 */
package app.extensions

import android.view.View
import com.ixnevia.android.utils.NNSettingsInt

class DebouncedClickListener(private val action: (View) -> Unit) : View.OnClickListener {

    private var lastClickTime: Long = 0
    private val debounceMillis = NNSettingsInt("ButtonDebounceTime", 1000)

    override fun onClick(v: View) {
        val lastClick = lastClickTime
        // Recorded on every tap, including suppressed ones, so steady rapid tapping stays blocked.
        lastClickTime = System.currentTimeMillis()
        val millisSinceLastClick = System.currentTimeMillis() - lastClick

        if (millisSinceLastClick > debounceMillis) {
            action.invoke(v)
        }
    }
}

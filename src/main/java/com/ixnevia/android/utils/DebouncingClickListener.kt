/*
 * Wraps a click callback and ignores clicks that arrive within the configured debounce time, 1000
 * ms by default, of the previous click.
 */
package com.ixnevia.android.utils

import android.view.View

class DebouncingClickListener(private val onClick: (View) -> Unit) : View.OnClickListener {

    private var lastClickTime = 0L
    private val debounceTime = NNSettingsInt(
        "ButtonDebounceTime",
        1000
    )

    override fun onClick(v: View) {
        val previousClickTime = lastClickTime
        // The time is recorded even for ignored clicks. For example, with a 1000 ms window, taps
        // at 0, 600 and 1200 ms run only the first, because 1200 is only 600 ms after 600.
        lastClickTime = System.currentTimeMillis()
        if (( System.currentTimeMillis() - previousClickTime) > debounceTime) {
            onClick.invoke(v)
        }
    }

}

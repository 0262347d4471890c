package app.extensions

import android.view.View

/**
 * Wraps the handler so taps closer together than the configured debounce time are dropped.
 */
fun View.onClickDebounced(onClick: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener(onClick))
}

package app.extensions

import android.view.View

/**
 * Wraps the handler so taps closer together than the configured debounce time are dropped.
 */
fun View.onClickDebounced(onClick: (View) -> Unit) {
    setOnClickListener(DebouncedClickListener(onClick))
}

/** The same, with the view as the first argument (the address book calls it this way). */
@JvmName("onClickDebouncedOn")
fun onClickDebounced(view: View, onClick: (View) -> Unit) = view.onClickDebounced(onClick)

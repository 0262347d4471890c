package app.extensions

import com.google.android.material.snackbar.Snackbar

/**
 * Snackbar callback with an empty body, so invoking it has no effect.
 */
object ViewSnackbarCallback : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        /* Empty body */
    }
}

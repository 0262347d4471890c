package app.extensions

import com.google.android.material.snackbar.Snackbar

/**
 * A Snackbar callback that does nothing, usable wherever one is required.
 */
object SnackbarDefaultCallback : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        /* Empty body */
    }
}

package app.extensions

import com.google.android.material.snackbar.Snackbar

/**
 * A no-op Snackbar callback for places that must pass one.
 */
object FragmentSnackbarCallback : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        /* Empty body */
    }
}

/*
 * Applies one fixed duration, given at construction, to each Snackbar it is invoked with.
 */
package com.ixnevia.android.base

import com.google.android.material.snackbar.Snackbar

class SnackbarDurationSetter(private val duration: Int) : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
        snackbar.setDuration(duration)
    }
}

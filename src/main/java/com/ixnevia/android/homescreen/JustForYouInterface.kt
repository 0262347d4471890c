/*
 * Lets homescreen modules show a snackbar, optionally configured by the caller.
 */
package com.ixnevia.android.homescreen

import com.google.android.material.snackbar.Snackbar

interface JustForYouInterface {
    fun moduleLevelSnackBar(message: String, callback: Snackbar.() -> Unit = {})
}

/*
 * Contract for showing a module-level snackbar with a message, and an action that receives the
 * Snackbar.
 */
package app.homescreen2

import com.google.android.material.snackbar.Snackbar

interface ModuleSnackBarHandler {
    fun moduleLevelSnackBar(message: String, action: (snackBar: Snackbar) -> Unit)
}

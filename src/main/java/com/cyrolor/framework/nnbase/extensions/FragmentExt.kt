/*
 * Keyboard helpers that do nothing while the fragment is not attached to an activity.
 */
package com.cyrolor.framework.nnbase.extensions

import android.view.View
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard() {
    if (!isAdded) return
    activity?.findViewById<View>(android.R.id.content)?.hideKeyboard()
}

fun Fragment.showKeyboard() {
    if (!isAdded) return
    activity?.showKeyboard()
}

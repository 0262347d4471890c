/*
 * App-wide helpers that need no Context argument; toasts use NNApplication.getContext().
 */
package com.cyrolor.framework.nnbase.extensions

import android.widget.Toast
import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.utilities.NNUtils

fun dpToPx(dp: Int): Int {
    return NNUtils.convertDpToPixel(dp.toFloat())
}

@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)

fun notImplemented(): Unit {
    toast("Not implemented")
}

fun toast(message: String, length: Int = Toast.LENGTH_SHORT) {
    // An empty message is dropped without showing a toast.
    if (message.isNotEmpty()) {
        Toast.makeText(NNApplication.getContext(), message, length).show()
    }
}

@JvmName("toastString")
fun String.toast(length: Int = Toast.LENGTH_SHORT) = toast(this, length)

/**
 * Parses a colour such as "#FF0000" or "FF0000"; an empty or bad value gives [defaultValue].
 */
fun String?.parseColour(defaultValue: Int = android.graphics.Color.BLACK): Int = app.telemetry.ViewUtils.parseColour(this, defaultValue)

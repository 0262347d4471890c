/*
 * Keyboard helpers hand off to the View extension on the activity's content root and do nothing
 * once the activity is finishing.
 */
package com.cyrolor.framework.nnbase.extensions

import android.app.Activity
import android.content.Intent
import android.view.View

fun Activity.hideKeyboard() {
    if (isFinishing) return

    findViewById<View>(android.R.id.content).hideKeyboard()
}

fun Activity.showKeyboard() {
    if (isFinishing) return

    findViewById<View>(android.R.id.content).showKeyboard()
}

/**
 * configIntent runs on the explicit intent before launch, so extras set there are delivered.
 */
inline fun <reified A : Activity> Activity.startForResult(requestCode: Int, configIntent: Intent.() -> Unit = {}) {
    val intent = Intent(this, A::class.java)
    configIntent(intent)
    startActivityForResult(intent, requestCode)
}

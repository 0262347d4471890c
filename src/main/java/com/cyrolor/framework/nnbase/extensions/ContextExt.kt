@file:JvmName("ColorUtils")
/*
 * Resource lookups and activity launching for any Context; the name-based drawable lookup resolves
 * an identifier, then reuses the id-based overload.
 */
package com.cyrolor.framework.nnbase.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun Context.color(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

fun Context.dimen(@DimenRes dimenRes: Int): Int {
    return resources.getDimensionPixelSize(dimenRes)
}

fun Context.drawable(@DrawableRes drawableRes: Int): Drawable? {
    // Zero is never a valid resource id, so it yields null instead of a lookup.
    return if (drawableRes == 0) null else ContextCompat.getDrawable(this, drawableRes)
}

fun Context.drawable(drawableName: String): Drawable? {
    // getIdentifier returns 0 when no drawable has this name, and the id overload turns that into
    // null.
    val drawableRes = resources.getIdentifier(drawableName, "drawable", packageName)
    return drawable(drawableRes)
}

fun Context.jsonFileDir(fileName: String): String = filesDir.absolutePath + "/json_cache/" + fileName

inline fun <reified A : Activity> Context.start(configIntent: Intent.() -> Unit = {}) {
    val intent = Intent(this, A::class.java)
    configIntent(intent)
    startActivity(intent)
}

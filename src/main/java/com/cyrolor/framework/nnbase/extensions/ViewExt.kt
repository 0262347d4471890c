@file:JvmName("ViewVisibility")
/*
 * View helpers: visibility, size, margins and the soft keyboard.
 */
package com.cyrolor.framework.nnbase.extensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Visible when the predicate holds, else [hiddenVisibility] (GONE unless given).
 */
fun View.showIf(hiddenVisibility: Int = View.GONE, predicate: (View) -> Boolean) {
    visibility = if (predicate(this)) View.VISIBLE else hiddenVisibility
}

fun View.goneIf(predicate: () -> Boolean) {
    visibility = if (predicate()) View.GONE else View.VISIBLE
}

fun View.hideIf(predicate: () -> Boolean) {
    visibility = if (predicate()) View.INVISIBLE else View.VISIBLE
}

fun View.setHeight(height: Int) {
    layoutParams = layoutParams.apply { this.height = height }
}

fun View.setWidth(width: Int) {
    layoutParams = layoutParams.apply { this.width = width }
}

/**
 * Changes only the margins given; the view's layout params must be margin layout params.
 */
fun View.updateMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null, start: Int? = null, end: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    left?.let { params.leftMargin = it }
    top?.let { params.topMargin = it }
    right?.let { params.rightMargin = it }
    bottom?.let { params.bottomMargin = it }
    start?.let { params.marginStart = it }
    end?.let { params.marginEnd = it }
    layoutParams = params
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

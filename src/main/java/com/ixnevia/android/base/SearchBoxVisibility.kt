/*
 * Wraps a fixed Boolean as a (View) -> Boolean function whose result never depends on the view.
 */
package com.ixnevia.android.base

import android.view.View

class SearchBoxVisibility(private val value: Boolean) : (View) -> Boolean {
    override fun invoke(view: View): Boolean = value
}

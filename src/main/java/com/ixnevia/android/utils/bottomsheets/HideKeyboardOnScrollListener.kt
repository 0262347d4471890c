/*
 * Hides the soft keyboard whenever the given list's scroll state changes.
 */
package com.ixnevia.android.utils.bottomsheets

import androidx.recyclerview.widget.RecyclerView
import com.cyrolor.framework.nnbase.extensions.hideKeyboard

class HideKeyboardOnScrollListener(private val list: RecyclerView) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // This fires on every state change, including a return to idle, and acts on the stored
        // list rather than the callback's view.
        list.hideKeyboard()
    }
}

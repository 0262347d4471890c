package com.ixnevia.android.utils.bottomsheets

import androidx.recyclerview.widget.RecyclerView
import app.shared.core.ui.extensions.hideKeyboard

class HideKeyboardOnScrollListener(private val list: RecyclerView) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        list.hideKeyboard()
    }
}

/*
 * Extension that sets a DebouncingClickListener wrapping the given callback as the view's click
 * listener.
 */
@file:JvmName("DebouncingClickListenerKt")

package com.ixnevia.android.utils

import android.view.View

fun View.onClickDebounced(onClick: (View) -> Unit) {
    setOnClickListener(DebouncingClickListener(onClick))
}

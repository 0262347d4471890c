package com.cyrolor.framework.nnbase.extensions

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Returns the [LayoutInflater] for the view's context.
 */
public fun ViewGroup.layoutInflater(): LayoutInflater = LayoutInflater.from(this.context)

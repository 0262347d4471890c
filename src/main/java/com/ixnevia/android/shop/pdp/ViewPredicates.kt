package com.ixnevia.android.shop.pdp

import android.view.View
import com.cyrolor.framework.nnbase.extensions.goneIf
import com.cyrolor.framework.nnbase.extensions.showIf

/**
 * The product page's visibility helpers take their predicates as (View) -> Boolean classes
 * (FlagValuePredicate, WasPricePresencePredicate …), which are given the view.
 */
fun View.showIf(hiddenVisibility: Int = View.GONE, predicate: (View) -> Boolean) = showIf(hiddenVisibility) { predicate(this) }

fun View.goneIf(predicate: (View) -> Boolean) = goneIf { predicate(this) }

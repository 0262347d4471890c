package com.ixnevia.android.utils

/**
 * A row of a multi-type adapter: it names the view type that shows it.
 */
interface ViewType {
    val viewType: Int
}

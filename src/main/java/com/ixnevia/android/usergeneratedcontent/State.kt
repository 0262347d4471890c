/*
 * Load states reported by the data source to its observers.
 */
package com.ixnevia.android.usergeneratedcontent

enum class State {
    DONE, LOADING, ERROR
}

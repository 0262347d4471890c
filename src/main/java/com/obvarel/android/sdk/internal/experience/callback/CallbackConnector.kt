/*
 * Defines an internal contract with one method that takes nothing and returns nothing.
 */
package com.obvarel.android.sdk.internal.experience.callback

internal interface CallbackConnector {
    fun shown()
}

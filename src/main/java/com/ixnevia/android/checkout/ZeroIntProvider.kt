/*
 * Function object that returns 0 on every call, for callers that need an integer supplier.
 */
package com.ixnevia.android.checkout

object ZeroIntProvider : () -> Int {
    override fun invoke() = 0
}

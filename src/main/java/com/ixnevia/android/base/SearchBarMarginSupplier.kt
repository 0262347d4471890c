/*
 * Wraps a fixed Int as a () -> Int function that returns the constructor value on each call.
 */
package com.ixnevia.android.base

class SearchBarMarginSupplier(private val value: Int) : () -> Int {
    override fun invoke() = value
}

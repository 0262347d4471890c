/*
 * Wraps a fixed Int as a no-argument function that returns it on every call.
 */
package com.ixnevia.android.base

class ContentMarginSupplier(private val value: Int) : () -> Int {
    override fun invoke() = value
}

/*
 * Wraps a fixed Int as a () -> Int function that returns the same value on each call.
 */
package com.ixnevia.android.base

class SocialProofMarginSupplier(private val value: Int) : () -> Int {
    override fun invoke() = value
}

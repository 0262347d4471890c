/*
 * Supplies the constant zero whenever it is invoked.
 */
package com.ixnevia.android.shop.pdp

object ZeroIntProvider : () -> Int {
    override fun invoke() = 0
}

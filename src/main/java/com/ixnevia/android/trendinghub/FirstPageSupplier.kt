/*
 * Always returns the constant 1 to any caller.
 */
package com.ixnevia.android.trendinghub

object FirstPageSupplier: () -> Int {
    override fun invoke(): Int = 1
}

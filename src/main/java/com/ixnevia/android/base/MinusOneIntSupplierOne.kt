/*
 * Supplies the constant -1 on every call.
 */
package com.ixnevia.android.base

object MinusOneIntSupplierOne : () -> Int {
    override fun invoke(): Int {
        return -1
    }
}

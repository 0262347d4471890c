/*
 * Supplies the constant -1 on every call, exactly as MinusOneIntSupplierOne does.
 */
package com.ixnevia.android.base

object MinusOneIntSupplierTwo : () -> Int {
    override fun invoke(): Int {
        return -1
    }
}

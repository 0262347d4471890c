/*
 * Supplies the settings string key used for the bar video label.
 */
package com.ixnevia.android.shop.pdp

object BarVideoLabel : () -> String {
    override fun invoke() = "PDPBarVideo"
}

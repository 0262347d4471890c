/*
 * Marks the alert-message row in checkout lists with view type 1002.
 */
package com.ixnevia.android.checkout

import com.ixnevia.android.utils.ViewType

class CheckoutAlertMessage : ViewType {
    override val viewType: Int
        get() = VIEW_TYPE
    companion object {
        private const val VIEW_TYPE = 1002
    }
}

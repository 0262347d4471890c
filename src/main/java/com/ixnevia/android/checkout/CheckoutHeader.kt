/*
 * A checkout list row that carries a section title, identified by view type 1001.
 */
package com.ixnevia.android.checkout

import com.ixnevia.android.utils.ViewType

data class CheckoutHeader(val title: String) : ViewType {
    override val viewType: Int
        get() = 1001
}

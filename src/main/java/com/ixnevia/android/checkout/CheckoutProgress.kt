/*
 * A checkout list row that carries a progress value, identified by view type 1000.
 */
package com.ixnevia.android.checkout

import com.ixnevia.android.utils.ViewType

data class CheckoutProgress(val progress: Int) : ViewType {
    override val viewType: Int
        get() = 1000
}

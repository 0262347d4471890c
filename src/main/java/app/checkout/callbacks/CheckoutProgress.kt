/*
 * Wraps a progress value as the checkout adapter's progress-header list item.
 */
package app.checkout.callbacks

import com.ixnevia.android.utils.ViewType

data class CheckoutProgress(val progress: Int) : ViewType {
    override val viewType: Int get() {
        return CheckoutAdapter.PROGRESS_HEADER_VIEW_TYPE
    }
}

package app.checkout.delivery.preference

import app.core.util.DimensionUtils

/**
 * Shows the failure text as a toast.
 */
internal object ToastFailureHandler : Function1<String, Unit> {
    override fun invoke(p1: String) {
        DimensionUtils.toast(p1)
    }
}

/*
 * Reports a failed fetch as a null payload, like a missing experience, then logs the error.
 */
package app.tracking

import timber.log.Timber
import com.ixnevia.android.shop.plp.model.QubitBannerPayload

class QubitBannerErrorCallback(private val callback: (payload: QubitBannerPayload?) -> Unit) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        callback.invoke(null)
        Timber.e(error, "Qubit failed to retrieva data")
    }
}

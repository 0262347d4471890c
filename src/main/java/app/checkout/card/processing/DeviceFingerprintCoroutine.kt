/*
 * Produces a device fingerprint string when the RedBlackboxEnabled setting is on, and an empty
 * string when it is off.
 */
package app.checkout.card.processing

import com.ixnevia.android.utils.NNSettingsBool
import com.ixnevia.android.checkout.card.processing.CardProcessingActivity

class DeviceFingerprintCoroutine(
        private val activity: CardProcessingActivity
) {
    suspend operator fun invoke(): String {
        return if (NNSettingsBool("RedBlackboxEnabled"))
            e.g.a.a.a.getBlackbox(activity)
        else
            ""
    }
}

/*
 * A stateless singleton callback that copies a banner payload, null included, into the shared
 * basket manager.
 */
package app.basket

import com.ixnevia.android.shop.plp.model.QubitBannerPayload

internal object QubitPayloadSetter : (QubitBannerPayload?) -> Unit {
    override fun invoke(p: QubitBannerPayload?) {
        BasketManager.qubitExperiencePayload = p
    }
}

/*
 * Turns a Qubit experience list into a banner payload for one experience id. The callback always
 * receives either the parsed payload or null.
 */
package app.tracking

import timber.log.Timber
import app.net.util.JsonMapper
import com.obvarel.android.sdk.internal.experience.Experience
import com.ixnevia.android.shop.plp.model.QubitBannerPayload

class QubitBannerCallback(private val callback: (payload: QubitBannerPayload?) -> Unit, private val id: Int,
                          private val markShown: Boolean) : (List<Experience>) -> Unit {
    override fun invoke(experiences: List<Experience>) {
        // Only the first experience with a matching id is used, and any later duplicates are
        // ignored.
        val experience = experiences.firstOrNull { it.experiencePayload.id == id }
        if (experience == null) {
            callback.invoke(null)
        } else {

            // When enabled, the experience is marked as shown before its payload is parsed.
            if (markShown) {
                experience.shown()
            }
            // The payload is re-serialised to a string and mapped into QubitBannerPayload.
            val payload = JsonMapper.`object`(experience.experiencePayload.payload.toString(), QubitBannerPayload::class.java)
            callback.invoke(payload)
            Timber.i("Qubit managed to retrieva data")
        }
    }
}

package app.homescreen.modules.actions

import app.ApiRequest
import com.ixnevia.android.homescreen.model.QubitInfoStripData
import com.ixnevia.android.homescreen.model.QubitInfoStripResponse

/**
 * Fetches the homescreen info strip's promo texts and links; the callback gets null on failure.
 */
object InfoStripRepository {

    fun retrieveInfoStripData(callback: (QubitInfoStripData?) -> Unit) {
        ApiRequest.init(QubitInfoStripResponse::class.java)
            .apiKey("InfoStrip")
            .listener(InfoStripResponseCallback(callback))
            .errorListener(InfoStripErrorCallback(callback))
            .go()
    }
}
